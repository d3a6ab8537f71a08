package npc;

import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;

import org.bukkit.entity.Player;

public final class SlotIndexReader implements PacketFilter {
    @Override
    public final boolean isGliding(final Player player) {
        return false;
    }

    @Override
    public final boolean onPacket(final PacketEvent packetEvent) {
        return true;
    }

    @Override
    public final int handlePacket(final PacketContainer packetContainer) {
        return packetContainer.getIntegers().read(1);
    }
}
