package npc;

import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;

import org.bukkit.entity.Player;

public interface PacketFilter {
    public int checkPacket(PacketContainer packet);

    public boolean isTracked(Player player);

    public boolean acceptEvent(PacketEvent event);
}
