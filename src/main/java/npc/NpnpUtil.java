package npc;

import org.bukkit.entity.Player;

// The player's ping, for alerts.
public final class NpnpUtil
{
    public static String describe(Player player)
    {
        return String.valueOf(PingChecker.getPing(player));
    }
}
