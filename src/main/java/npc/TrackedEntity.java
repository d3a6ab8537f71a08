/*
 * Package-visible holder for a location, a count and a time. Both constructors are empty, so
 * listener and index keep their default values.
 */
package npc;

import org.bukkit.Location;

public class TrackedEntity {
    Location location;
    int count;
    long time;
    private int index;
    private MovementListener listener;

    TrackedEntity(MovementListener outer) {
    }

    public TrackedEntity() {
    }

    private static void adjust(int first, int second, int third, int fourth, int fifth, int sixth) {
    }
}
