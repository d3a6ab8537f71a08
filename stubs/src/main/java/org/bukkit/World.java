// Stand-in for the Bukkit API (not the real server): only the members the plug-in calls.
package org.bukkit;

import java.util.List;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

public interface World {
    String getName();

    Block getBlockAt(int x, int y, int z);

    List<Entity> getNearbyEntities(Location location, double x, double y, double z);

    List<Entity> getEntities();

    List<Player> getPlayers();
}
