// Stand-in for ProtocolLib (not the real library): only the members the plug-in calls.
package com.comphenix.protocol.events;

import com.comphenix.protocol.PacketType;
import java.util.Set;
import org.bukkit.plugin.Plugin;

public interface PacketListener
{
    void onPacketSending(PacketEvent event);

    void onPacketReceiving(PacketEvent event);

    Plugin getPlugin();

    /** Stand-in: the packet types this listener hears. */
    Set<PacketType> getTypes();
}
