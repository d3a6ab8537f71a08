// Stand-in for the Bukkit API (not the real server): only the members the plug-in calls.
package org.bukkit.entity;

import java.net.InetSocketAddress;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;

public interface Player extends HumanEntity, CommandSender, OfflinePlayer {
    String getName();

    InetSocketAddress getAddress();

    void kickPlayer(String reason);

    boolean isSneaking();

    boolean isSprinting();

    boolean isFlying();

    boolean getAllowFlight();

    void updateInventory();
}
