// Stand-in for the Bukkit API (not the real server): only the members the plug-in calls.
package org.bukkit.event.inventory;

public enum InventoryAction {
    PICKUP_ALL, PLACE_ALL
}
