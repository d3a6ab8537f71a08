// Stand-in for the Bukkit API (not the real server): only the members the plug-in calls.
package org.bukkit.event.entity;

import org.bukkit.entity.LivingEntity;
import org.bukkit.event.*;

public class EntityShootBowEvent extends EntityEvent implements Cancellable {
    private boolean cancelled;

    public boolean isCancelled() { return cancelled; }

    public void setCancelled(boolean cancel) { cancelled = cancel; }

    private final float force;

    public EntityShootBowEvent(LivingEntity shooter, float force) { super(shooter); this.force = force; }

    @Override
    public LivingEntity getEntity() { return (LivingEntity) entity; }

    public float getForce() { return force; }

    private static final HandlerList handlers = new HandlerList();

    public static HandlerList getHandlerList() { return handlers; }

    @Override
    public HandlerList getHandlers() { return handlers; }
}
