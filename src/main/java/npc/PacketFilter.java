/*
 * Contract for packet handling: it maps a packet to an int, tests a player for gliding, and
 * returns a boolean for a packet event.
 */
package npc;

import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;

import org.bukkit.entity.Player;

public interface PacketFilter {
    public int handlePacket(PacketContainer packet);

    public boolean isGliding(Player player);

    public boolean onPacket(PacketEvent event);
}
