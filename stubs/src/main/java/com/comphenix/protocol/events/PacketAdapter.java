// Stand-in for ProtocolLib (not the real library): only the members the plug-in calls.
package com.comphenix.protocol.events;

import com.comphenix.protocol.PacketType;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import org.bukkit.plugin.Plugin;

public abstract class PacketAdapter implements PacketListener
{
    protected Plugin plugin;
    private final Set<PacketType> types;

    public PacketAdapter(Plugin plugin, PacketType... types)
    {
        this.plugin = plugin;
        this.types = Collections.unmodifiableSet(new LinkedHashSet<>(Arrays.asList(types)));
    }

    @Override
    public void onPacketSending(PacketEvent event)
    {
    }

    @Override
    public void onPacketReceiving(PacketEvent event)
    {
    }

    @Override
    public Plugin getPlugin()
    {
        return plugin;
    }

    @Override
    public Set<PacketType> getTypes()
    {
        return types;
    }
}
