// Stand-in for the Bukkit API (not the real server): only the members the plug-in calls.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public interface Block {
    Material getType();

    void setType(Material type);

    Block getRelative(BlockFace face);

    Location getLocation();

    int getX();

    int getY();

    int getZ();

    World getWorld();
}
