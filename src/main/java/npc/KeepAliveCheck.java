/*
 * Registers a client keep-alive packet listener that is handed this check instance, and holds a
 * map and a list that two static package-level accessors return for a given check.
 */
package npc;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;

import java.util.ArrayList;
import java.util.HashMap;

public final class KeepAliveCheck extends PluginMain {

	HashMap respawnGraceEnds = new HashMap();
	ArrayList respawningPlayers = new ArrayList();

	public KeepAliveCheck() {
		super(Config.PING);
	}

	@Override
	public final void onEnable() {
		// Any exception during registration ends onEnable quietly, leaving no keep-alive listener.
		try {
			ProtocolLibrary.getProtocolManager()
					.addPacketListener(new PacketGuard(this, AntiCheatPlugin.getPlugin(), new PacketType[] { PacketType.Play.Client.KEEP_ALIVE }));
		} catch (Exception e) {
			return;
		}
	}

	static ArrayList getRespawningPlayers(KeepAliveCheck check) {
		return check.respawningPlayers;
	}

	static HashMap getRespawnGraceEnds(KeepAliveCheck check) {
		return check.respawnGraceEnds;
	}

}
