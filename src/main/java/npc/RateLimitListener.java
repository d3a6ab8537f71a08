package npc;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketEvent;

import org.bukkit.plugin.Plugin;

final class RateLimitListener extends PacketAdapter {

	private PlayerTracker state;

	RateLimitListener(PlayerTracker state, Plugin plugin, PacketType[] types) {
		super(plugin, types);
		this.state = state;
	}

	@Override
	public final void onPacketReceiving(PacketEvent event) {
		if (!Config.packetLimit.isEnabled()) {
			return;
		}
		if (!state.active) {
			return;
		}
		state.loginAttempts++;
		state.kickCount++;
		if (state.blockStart + 1000L < System.currentTimeMillis()) {
			state.blockStart = System.currentTimeMillis();
			NotifyUtil.broadcast(state.kickCount + Config.packetLimit.keys[0]);
			state.kickCount = 0;
		}
		if (state.timestamp + 3000L < System.currentTimeMillis()) {
			state.timestamp = System.currentTimeMillis();
			if (state.loginAttempts < 3) {
				state.active = false;
			}
			state.loginAttempts = 0;
		}
		if (state.timestamp + 10000L < System.currentTimeMillis()) {
			state.timestamp = System.currentTimeMillis();
			state.active = false;
			state.loginAttempts = 0;
		}
		if (state.active) {
			event.setCancelled(true);
		}
	}
}
