/*
 * Cancels incoming packets of the registered types while the shared PlayerTracker is in attack
 * mode, and counts them as they arrive. Nothing here turns attack mode on; the listener can only
 * end it. It ends when fewer than 3 packets arrive in a 3-second window.
 */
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
		if (!state.attackMode) {
			return;
		}
		state.loginAttempts++;
		state.kickCount++;
		// At most once per second, the count since the last broadcast is announced, then reset.
		if (state.blockStart + 1000L < System.currentTimeMillis()) {
			state.blockStart = System.currentTimeMillis();
			NotifyUtil.broadcast(state.kickCount + Config.packetLimit.keys[0]);
			state.kickCount = 0;
		}
		// In each 3-second window, 0, 1 or 2 counted packets end attack mode. Either way, the
		// window count starts again from zero.
		if (state.attackTime + 3000L < System.currentTimeMillis()) {
			state.attackTime = System.currentTimeMillis();
			if (state.loginAttempts < 3) {
				state.attackMode = false;
			}
			state.loginAttempts = 0;
		}
		if (state.attackTime + 10000L < System.currentTimeMillis()) {
			state.attackTime = System.currentTimeMillis();
			state.attackMode = false;
			state.loginAttempts = 0;
		}
		// The packet that ends attack mode is let through; the rest are dropped.
		if (state.attackMode) {
			event.setCancelled(true);
		}
	}
}
