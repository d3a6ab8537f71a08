// Stand-in for the Bukkit API (not the real server): only the members the plug-in calls.
package org.bukkit.event;

/** One per event type; the plug-in manager keeps the registered handlers for it. */
public class HandlerList {
}
