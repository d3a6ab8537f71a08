// Stand-in for the Bukkit API (not the real server): only the members the plug-in calls.
package org.bukkit.event;

public abstract class Event {
    public Event() { this(false); }

    public Event(boolean isAsync) { }

    public String getEventName() { return getClass().getSimpleName(); }

    public abstract HandlerList getHandlers();
}
