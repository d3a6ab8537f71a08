package npc;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketEvent;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

// Join verification: a client is verified once it has sent a plug-in message (its brand) and a move of its own;
// an unverified client asking for tab completion is kicked.
final class PacketGuard2 extends PacketAdapter {
	private GuardListener guard;

	PacketGuard2(GuardListener guard, Plugin plugin, PacketType[] types) {
		super(plugin, types);
		this.guard = guard;
	}

	@Override
	public final void onPacketReceiving(PacketEvent event) {
		// a login has no joined player to verify yet
		if (event.getPacketType() == PacketType.Login.Client.START) {
			return;
		}
		Player player = event.getPlayer();
		if (GuardListener.accessVerifiedPlayers(guard).contains(player)) {
			return;
		}
		if (!GuardListener.accessWaitingPlayers(guard).containsKey(player)) {
			GuardListener.accessWaitingPlayers(guard).put(player, new PingChecker(guard, false, false));
		}
		PingChecker state = (PingChecker) GuardListener.accessWaitingPlayers(guard).get(player);
		if (event.getPacketType() == PacketType.Play.Client.TAB_COMPLETE) {
			event.setCancelled(true);
			Bukkit.getScheduler().runTask(AntiCheatPlugin.getPlugin(), new KickTask(this, event));
			return;
		}
		if (event.getPacketType() == PacketType.Play.Client.CUSTOM_PAYLOAD) {
			state.active = true;
		} else {
			Location location = player.getLocation();
			if (GuardListener.accessDistance(guard, event.getPacket().getDoubles().read(0), event.getPacket().getDoubles().read(1), event.getPacket().getDoubles().read(2), location.getX(), location.getY(), location.getZ()) > 0.0) {
				state.sendOnChange = true;
			}
		}
		GuardListener.accessTryVerify(guard, player);
	}
}
