/*
 * Holds a location, an entity id and a timestamp; its private constructor sets none of them.
 */
package npc;

import org.bukkit.Location;

public final class TrackedLocation {
	private Location location;
	private int entityId;
	private long timestamp;
	private MovementListener owner;

	private TrackedLocation(MovementListener owner){
	}

}
