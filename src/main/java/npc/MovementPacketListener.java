package npc;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketEvent;

import me.themuhammed2188.pac.api.PACPlayerMoveEvent;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

// Fires the API move event for every movement packet; the listener hands it to every check.
public final class MovementPacketListener extends PacketAdapter
{
    public MovementPacketListener(VanishListener listener, Plugin plugin, PacketType[] types)
    {
        super(plugin, types);
    }

    @Override
    public void onPacketReceiving(PacketEvent event)
    {
        Bukkit.getPluginManager().callEvent(new PACPlayerMoveEvent(event.getPlayer()));
    }
}
