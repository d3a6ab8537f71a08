/*
 * Records in check.swung every player who sends one of the registered packet types, while the
 * packet check is enabled. The packets themselves are never cancelled.
 */
package npc;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketEvent;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

final class ViewerRegistrar extends PacketAdapter {

	private HitCooldownCheck check;

	ViewerRegistrar(HitCooldownCheck check, Plugin plugin, PacketType[] types) {
		super(plugin, types);
		this.check = check;
	}

	@Override
	public final void onPacketReceiving(PacketEvent event) {
		if (!Config.PACKET_CHECK.isEnabled()) {
			return;
		}
		final Player player = event.getPlayer();
		// Entries are only ever set to true here; nothing in this listener clears them.
		check.swung.put(player, true);
	}
}
