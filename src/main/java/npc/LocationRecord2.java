package npc;

import org.bukkit.Location;

final class LocationRecord2 {

	private Location location;
	private long timestamp;
	private int count;
	private FlyCheck owner;

	LocationRecord2(FlyCheck owner){
	}

}
