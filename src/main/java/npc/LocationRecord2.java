/*
 * Groups a start location, a start time and a jump id; the constructor assigns none of them.
 */
package npc;

import org.bukkit.Location;

final class LocationRecord2 {

	Location startLocation;
	long startTime;
	int jumpId;
	private FlyCheck owner;

	LocationRecord2(FlyCheck owner){
	}

}
