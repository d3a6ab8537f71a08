// Stand-in for the Bukkit API (not the real server): only the members the plug-in calls.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import standin.ItemMetaImpl;

public class ItemStack {
    private Material type;
    private int amount;
    private ItemMetaImpl meta;

    public ItemStack(Material type) { this(type, 1); }

    public ItemStack(Material type, int amount) { this.type = type; this.amount = amount; }

    public Material getType() { return type; }

    public void setType(Material type) { this.type = type; }

    public int getTypeId() { return type.getId(); }

    /** A copy: changes show only after setItemMeta. Air has none. */
    public ItemMeta getItemMeta() { return type == Material.AIR ? null : meta == null ? new ItemMetaImpl() : meta.clone(); }

    public boolean setItemMeta(ItemMeta itemMeta) {
        meta = itemMeta == null ? null : ((ItemMetaImpl) itemMeta).clone();
        return true;
    }

    @Override
    public String toString() {
        String name = meta == null ? null : meta.getDisplayName();
        return type + (amount == 1 ? "" : " x" + amount) + (name == null ? "" : " \"" + name + "\"");
    }
}
