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
}
