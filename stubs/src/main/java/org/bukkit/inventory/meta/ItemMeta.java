// Stand-in for the Bukkit API (not the real server): only the members the plug-in calls.
package org.bukkit.inventory.meta;

public interface ItemMeta {
    String getDisplayName();

    void setDisplayName(String name);
}
