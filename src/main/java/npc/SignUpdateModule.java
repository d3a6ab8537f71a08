/*
 * Registers a ProtocolLibrary listener for client sign-update packets, passing this module so the
 * listener can reach its cooldowns map through getCooldowns.
 */
package npc;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;

import java.util.HashMap;

public final class SignUpdateModule extends PluginMain {
	HashMap cooldowns;
	PacketFilter view;

	public SignUpdateModule() {
		super(Config.SIGN_UPDATE);
		cooldowns = new HashMap<>();
		view = new NpcHolder().view;
	}

	@Override
	public final void onEnable() {
		// Any failure while registering is swallowed, leaving the module enabled without the
		// listener.
		try {
			ProtocolLibrary.getProtocolManager().addPacketListener(
					new CooldownPacketListener(this, AntiCheatPlugin.getPlugin(),
							new PacketType[] { PacketType.Play.Client.UPDATE_SIGN }));
		} catch (Exception ignored) { /* Ignore */ }
	}

	static HashMap getCooldowns(final SignUpdateModule module) {
		return module.cooldowns;
	}
}
