// Stand-in for the Bukkit API (not the real server): only the members the plug-in calls.
package org.bukkit.event.entity;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.*;

public class FoodLevelChangeEvent extends EntityEvent implements Cancellable {
    private boolean cancelled;

    public boolean isCancelled() { return cancelled; }

    public void setCancelled(boolean cancel) { cancelled = cancel; }

    public FoodLevelChangeEvent(HumanEntity what) { super(what); }

    private static final HandlerList handlers = new HandlerList();

    public static HandlerList getHandlerList() { return handlers; }

    @Override
    public HandlerList getHandlers() { return handlers; }
}
