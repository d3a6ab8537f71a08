// Stand-in for the Bukkit API (not the real server): only the members the plug-in calls.
package org.bukkit.block;

public enum BlockFace {
    NORTH(0, 0, -1), EAST(1, 0, 0), SOUTH(0, 0, 1), WEST(-1, 0, 0), UP(0, 1, 0), DOWN(0, -1, 0);

    public final int modX, modY, modZ;

    BlockFace(int x, int y, int z) { modX = x; modY = y; modZ = z; }
}
