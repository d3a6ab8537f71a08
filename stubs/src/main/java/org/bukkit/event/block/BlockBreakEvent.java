// Stand-in for the Bukkit API (not the real server): only the members the plug-in calls.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.*;

public class BlockBreakEvent extends BlockEvent implements Cancellable {
    private boolean cancelled;

    public boolean isCancelled() { return cancelled; }

    public void setCancelled(boolean cancel) { cancelled = cancel; }

    private final Player player;

    public BlockBreakEvent(Block theBlock, Player player) { super(theBlock); this.player = player; }

    public Player getPlayer() { return player; }

    private static final HandlerList handlers = new HandlerList();

    public static HandlerList getHandlerList() { return handlers; }

    @Override
    public HandlerList getHandlers() { return handlers; }
}
