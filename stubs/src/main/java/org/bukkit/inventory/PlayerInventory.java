// Stand-in for the Bukkit API (not the real server): only the members the plug-in calls.
package org.bukkit.inventory;

public interface PlayerInventory extends Inventory {
    ItemStack getItemInHand();

    void setItemInHand(ItemStack stack);
}
