// Stand-in for the Bukkit API (not the real server): only the members the plug-in calls.
package org.bukkit.event.inventory;

import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;
import org.bukkit.event.*;
import org.bukkit.inventory.*;

public class InventoryClickEvent extends InventoryEvent implements Cancellable {
    private boolean cancelled;

    public boolean isCancelled() { return cancelled; }

    public void setCancelled(boolean cancel) { cancelled = cancel; }

    private final int rawSlot;
    private final InventoryAction action;

    public InventoryClickEvent(InventoryView view, int rawSlot, InventoryAction action) {
        super(view);
        this.rawSlot = rawSlot;
        this.action = action;
    }

    public HumanEntity getWhoClicked() { return transaction.getPlayer(); }

    public InventoryAction getAction() { return action; }

    private int slot() { return rawSlot < topSize() ? rawSlot : rawSlot - topSize(); }

    private int topSize() { return transaction.getTopInventory().getSize(); }

    public Inventory getClickedInventory() {
        return rawSlot < 0 ? null : rawSlot < topSize() ? transaction.getTopInventory() : transaction.getBottomInventory();
    }

    /** Air for an empty slot, as CraftBukkit's view gives. */
    public ItemStack getCurrentItem() {
        ItemStack item = getClickedInventory().getItem(slot());
        return item != null ? item : new ItemStack(Material.AIR);
    }

    public void setCurrentItem(ItemStack stack) { getClickedInventory().setItem(slot(), stack); }

    private static final HandlerList handlers = new HandlerList();

    public static HandlerList getHandlerList() { return handlers; }

    @Override
    public HandlerList getHandlers() { return handlers; }
}
