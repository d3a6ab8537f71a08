package npc;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;

import java.util.HashMap;

public final class SignUpdateModule extends PluginMain {
	HashMap sessions;
	EntityView view;

	public SignUpdateModule() {
		super(CheckType.SIGN_UPDATE);
		sessions = new HashMap<>();
		view = new NpcHolder().entityView;
	}

	@Override
	public final void onEnable() {
		try {
			ProtocolLibrary.getProtocolManager().addPacketListener(
					new CooldownPacketListener(this, AntiCheatPlugin.getPlugin(),
							new PacketType[] { PacketType.Play.Client.UPDATE_SIGN }));
		} catch (Exception ignored) { /* Ignore */ }
	}

	static HashMap getSessions(final SignUpdateModule module) {
		return module.sessions;
	}
}
