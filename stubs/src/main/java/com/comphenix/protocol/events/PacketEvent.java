// Stand-in for ProtocolLib (not the real library): only the members the plug-in calls.
package com.comphenix.protocol.events;

import com.comphenix.protocol.PacketType;
import org.bukkit.entity.Player;

public class PacketEvent
{
    private final Player player;
    private PacketContainer packet;
    private boolean cancelled;

    public PacketEvent(PacketContainer packet, Player player)
    {
        this.packet = packet;
        this.player = player;
    }

    public Player getPlayer()
    {
        return player;
    }

    public PacketContainer getPacket()
    {
        return packet;
    }

    public void setPacket(PacketContainer packet)
    {
        this.packet = packet;
    }

    public PacketType getPacketType()
    {
        return packet.getType();
    }

    public boolean isCancelled()
    {
        return cancelled;
    }

    public void setCancelled(boolean cancelled)
    {
        this.cancelled = cancelled;
    }
}
