/*
 * Stateless PacketFilter that reports no player as gliding, accepts every packet, and reads its
 * int result straight from the packet.
 */
package npc;

import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;

import org.bukkit.entity.Player;

public final class PacketFilter2 implements PacketFilter {

    @Override
    public final int handlePacket(PacketContainer packetContainer) {
        // Index 1 is the packet's second integer field.
        return packetContainer.getIntegers().read(1);
    }

    @Override
    public final boolean isGliding(Player player) {
        return false;
    }

    @Override
    public final boolean onPacket(PacketEvent packetEvent) {
        return true;
    }
}
