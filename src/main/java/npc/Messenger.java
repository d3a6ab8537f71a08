package npc;

import org.bukkit.entity.Player;

/**
 * The Messenger class
 *
 * both message helpers do nothing.
 *
 */
public final class Messenger {

	private static void sendMessage(Player player, String message) {
	}

	private static void log(String message) {
	}

	public static boolean muted = false;

	// The violation decision of a check: cancel or set back (enabled) and alert staff (verbose), from the check's config.
	public static VersionChecker getPunishment(Player player, Config check) {
		return new VersionChecker(AntiCheatPlugin.getSettings().getBoolean(check.section + ".cancel"), AntiCheatPlugin.getSettings().getBoolean(check.section + ".alert"));
	}

	// Acts on a check at once: alerts when the decision says so and kicks the player when it says cancel.
	public static void punish(Player player, Config check) {
		VersionChecker result = getPunishment(player, check);
		NotifyUtil.sendNotice(new CheckEntry(check, player.getName(), -1, null, 1), result.getVerbose());
		if (result.getEnabled()) {
			player.kickPlayer(check.name);
		}
	}
}
