// Stand-in for the Bukkit API (not the real server): only the members the plug-in calls.
package org.bukkit.event;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The handlers registered for one event type; the plug-in manager keeps them sorted by priority. */
public class HandlerList {
    public final List<Object> handlers = new CopyOnWriteArrayList<>();
}
