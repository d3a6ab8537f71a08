package npc;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketEvent;

import org.bukkit.plugin.Plugin;

final class RateLimitListener extends PacketAdapter {

	private LoginLimiter state;

	RateLimitListener(LoginLimiter state, Plugin plugin, PacketType[] types) {
		super(plugin, types);
		this.state = state;
	}

	@Override
	public final void onPacketReceiving(PacketEvent event) {
		if (!Config.packetLimit.isEnabled()) {
			return;
		}
		if (!state.blocked) {
			return;
		}
		state.loginAttempts++;
		state.kickCount++;
		if (state.blockStart + 1000L < System.currentTimeMillis()) {
			state.blockStart = System.currentTimeMillis();
			NotifyUtil.broadcast(state.kickCount + Config.packetLimit.messages[0]);
			state.kickCount = 0;
		}
		if (state.windowStart + 3000L < System.currentTimeMillis()) {
			state.windowStart = System.currentTimeMillis();
			if (state.loginAttempts < 3) {
				state.blocked = false;
			}
			state.loginAttempts = 0;
		}
		if (state.windowStart + 10000L < System.currentTimeMillis()) {
			state.windowStart = System.currentTimeMillis();
			state.blocked = false;
			state.loginAttempts = 0;
		}
		if (state.blocked) {
			event.setCancelled(true);
		}
	}
}
