// Stand-in for the Bukkit API (not the real server): only the members the plug-in calls.
package org.bukkit.event.player;

import java.net.InetAddress;
import java.util.UUID;
import org.bukkit.event.*;

public class AsyncPlayerPreLoginEvent extends Event {
    private final String name;
    private final InetAddress address;
    private final UUID uniqueId;

    public AsyncPlayerPreLoginEvent(String name, InetAddress address, UUID uniqueId) {
        super(true); this.name = name; this.address = address; this.uniqueId = uniqueId;
    }

    public String getName() { return name; }

    public InetAddress getAddress() { return address; }

    public UUID getUniqueId() { return uniqueId; }

    private static final HandlerList handlers = new HandlerList();

    public static HandlerList getHandlerList() { return handlers; }

    @Override
    public HandlerList getHandlers() { return handlers; }
}
