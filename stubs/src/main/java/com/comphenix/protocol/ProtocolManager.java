// Stand-in for ProtocolLib (not the real library): only the members the plug-in calls.
// The server side (receiveClientPacket, sendServerPacket, reset) is how the stand-in server moves packets.
package com.comphenix.protocol;

import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;
import com.comphenix.protocol.events.PacketListener;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import standin.Console;

public class ProtocolManager
{
    private final List<PacketListener> listeners = new CopyOnWriteArrayList<>();

    public void addPacketListener(PacketListener listener)
    {
        listeners.add(listener);
    }

    public void removePacketListeners(Plugin plugin)
    {
        listeners.removeIf(listener -> listener.getPlugin() == plugin);
    }

    public void reset()
    {
        listeners.clear();
    }

    /** A client packet arrives from the player: true when a listener cancelled it. */
    public boolean receiveClientPacket(Player player, PacketContainer packet)
    {
        return fire(player, packet, PacketType.Sender.CLIENT).isCancelled();
    }

    /** The server sends a packet to the player: the packet to deliver (maybe replaced), or null if cancelled. */
    public PacketContainer sendServerPacket(Player player, PacketContainer packet)
    {
        PacketEvent event = fire(player, packet, PacketType.Sender.SERVER);
        if (event.isCancelled())
        {
            return null;
        }
        Console.print("packet to " + (player == null ? null : player.getName()) + ": " + event.getPacket());
        return event.getPacket();
    }

    /** A server packet announcing the metadata (index = value) of an entity. */
    public static PacketContainer entityMetadata(int entityId, List<com.comphenix.protocol.wrappers.WrappedWatchableObject> values)
    {
        PacketContainer packet = new PacketContainer(PacketType.Play.Server.ENTITY_METADATA);
        packet.getIntegers().write(0, entityId);
        packet.getWatchableCollectionModifier().write(0, values);
        return packet;
    }

    private PacketEvent fire(Player player, PacketContainer packet, PacketType.Sender sender)
    {
        PacketType type = packet.getType();
        if (type.getSender() != sender)
        {
            throw new IllegalArgumentException(type + " is not sent by the " + sender);
        }
        PacketEvent event = new PacketEvent(packet, player);
        for (PacketListener listener : listeners)
        {
            if (!listener.getTypes().contains(type))
            {
                continue;
            }
            try
            {
                if (sender == PacketType.Sender.CLIENT)
                {
                    listener.onPacketReceiving(event);
                }
                else
                {
                    listener.onPacketSending(event);
                }
            }
            catch (Exception | LinkageError e)
            {
                StackTraceElement[] at = e.getStackTrace();
                Console.print("packet listener " + listener.getClass().getName() + " failed on " + type + ": " + e
                        + (at.length == 0 ? "" : " at " + at[0]));
            }
        }
        return event;
    }
}
