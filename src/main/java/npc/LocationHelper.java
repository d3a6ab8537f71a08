/*
 * Keeps a fall distance and a last Y value, and provides private helpers that compare or measure
 * two locations after cutting their coordinates to whole numbers. Config.debugMode changes how the
 * full-position checks behave.
 */
package npc;

import org.bukkit.Location;

public class LocationHelper {
	
	float fallDistance;
	double lastY;
	private MovementCheck2 source;
	
	LocationHelper(MovementCheck2 source, float fallDistance, double lastY){
		this.fallDistance = fallDistance;
		this.lastY = lastY;
	}

	public LocationHelper(){
	}

	/**
	 * Compares block X and Z only.
	 */
	private static boolean equalsIgnoreY(Location l1, Location l2){
		if(l1.getWorld().equals(l2.getWorld())){
			// The int cast truncates toward zero, so x = -0.5 and x = 0.7 both become 0 and count
			// as the same column.
			l1 = new Location(l1.getWorld(), (int)l1.getX(), 0.0D, (int)l1.getZ());
			l2 = new Location(l2.getWorld(), (int)l2.getX(), 0.0D, (int)l2.getZ());
			return l1.equals(l2);
		}
		return false;
	}
	
	/**
	 * Compares block X, Y and Z.
	 */
	private static boolean equalsPosition(Location l1, Location l2){
		boolean sameWorld = l1.getWorld().equals(l2.getWorld());
		
		// With debugMode on, only the worlds are compared.
		if(!Config.debugMode && sameWorld){
			l1 = new Location(l1.getWorld(), (int)l1.getX(), (int)l1.getY(), (int)l1.getZ());
			l2 = new Location(l2.getWorld(), (int)l2.getX(), (int)l2.getY(), (int)l2.getZ());
			return l1.equals(l2);
		}
		return sameWorld;
	}
	
	/**
	 * Distance between block X and Z only.
	 */
	private static double distanceXZ(Location l1, Location l2){
		if(l1.getWorld().equals(l2.getWorld())){
			// Example: (0.9, 64, 0.2) and (3.1, 70, 4.8) reduce to (0, 0) and (3, 4), giving 5.0;
			// different worlds give 0.
			l1 = new Location(l1.getWorld(), (int)l1.getX(), 0.0D, (int)l1.getZ());
			l2 = new Location(l2.getWorld(), (int)l2.getX(), 0.0D, (int)l2.getZ());
			return l1.distance(l2);
		}
		return 0d;
	}
	
	/**
	 * Distance between block X, Y and Z.
	 */
	private static double distance3D(Location l1, Location l2){
		// With debugMode on, the raw coordinates are measured without a world check.
		if(!Config.debugMode){
			if(!l1.getWorld().equals(l2.getWorld())) return 0d;
			l1 = new Location(l1.getWorld(), (int)l1.getX(), (int)l1.getY(), (int)l1.getZ());
			l2 = new Location(l2.getWorld(), (int)l2.getX(), (int)l2.getY(), (int)l2.getZ());
		}
		return l1.distance(l2);
	}
}
