package npc;

import org.bukkit.entity.Player;

// The player's ping, for alerts.
public final class PingText
{
    public static String describe(Player player)
    {
        return String.valueOf(PingChecker.getPing(player));
    }
}
