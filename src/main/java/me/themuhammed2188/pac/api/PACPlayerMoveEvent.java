package me.themuhammed2188.pac.api;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

// API event: a movement packet from a player.
public class PACPlayerMoveEvent extends Event
{
    private static final HandlerList handlers = new HandlerList();
    private final Player player;

    public PACPlayerMoveEvent(Player player)
    {
        this.player = player;
    }

    public Player getPlayer()
    {
        return player;
    }

    @Override
    public HandlerList getHandlers()
    {
        return handlers;
    }

    public static HandlerList getHandlerList()
    {
        return handlers;
    }
}
