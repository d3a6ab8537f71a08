// Stand-in for the Bukkit API (not the real server): only the members the plug-in calls.
package org.bukkit.inventory;

import java.util.HashMap;

public interface Inventory {
    String getName();

    String getTitle();

    int getSize();

    ItemStack[] getContents();

    ItemStack getItem(int index);

    void setItem(int index, ItemStack item);

    HashMap<Integer, ItemStack> addItem(ItemStack... items);
}
