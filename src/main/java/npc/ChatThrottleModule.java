/*
 * Throttles chat messages and commands from players who lack the spam bypass permission, keeping
 * the time of each player's last accepted message and last accepted command. A message or command
 * that arrives before the configured interval has passed is reported through NotifyUtil. It is
 * also cancelled when the player's punishment is enabled. Quit events drop both timestamps.
 */
package npc;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerQuitEvent;

/** Module that performs chat throttle checks. */
public final class ChatThrottleModule extends PluginMain {
	/**
	 * Written from the asynchronous chat event, hence a concurrent map; keyed by Player and
	 * cleared on quit.
	 */
	private Map<Player, Long> lastChat;
	private HashMap<Player, Long> lastCommand;

	public ChatThrottleModule() {
		super(Config.SPAM);
		lastChat = new ConcurrentHashMap<>();
		lastCommand = new HashMap<>();
	}

	@Override
	public final void onPlayerChat(final AsyncPlayerChatEvent event) {
		if (!Config.SPAM.isEnabled()) {
			return;
		}
		final Player player = event.getPlayer();
		if (player.hasPermission(Config.SPAM.permission)) {
			return;
		}
		if (!lastChat.containsKey(player)) {
			lastChat.put(player, System.currentTimeMillis());
			return;
		}
		long time = System.currentTimeMillis();
		// Too soon: with an interval of 1000 and a last accepted time of 5000, a message at 5600
		// gives 6000 > 5600 and is flagged. The stored time stays 5000, so a message at 6100
		// passes and becomes the new mark.
		if (lastChat.get(player) + AntiCheatPlugin.getSettings().getLong(Config.SPAM.keys[0]) > time) {
			final VersionChecker punishment = Messenger.getPunishment(player, Config.SPAM);
			if (punishment.getEnabled()) {
				event.setCancelled(true);
			}
			final CheckEntry check = new CheckEntry(Config.SPAM, player.getName(), -1, null, 1);
			if (punishment.getVerbose()) {
				NotifyUtil.sendNotice(check, true);
			} else {
				NotifyUtil.sendNotice(check, false);
			}
		} else {
			lastChat.put(player, System.currentTimeMillis());
		}
	}

	@Override
	public final void onCommandPreprocess(final PlayerCommandPreprocessEvent event) {
		if (!Config.SPAM.isEnabled()) {
			return;
		}
		final Player player = event.getPlayer();
		if (player.hasPermission(Config.SPAM.permission)) {
			return;
		}
		// While Config.flag is set, every command only refreshes the timestamp and is never
		// flagged.
		if (Config.flag || !lastCommand.containsKey(player)) {
			lastCommand.put(player, System.currentTimeMillis());
			return;
		}
		long time = System.currentTimeMillis();
		if (lastCommand.get(player) + AntiCheatPlugin.getSettings().getLong(Config.SPAM.keys[1]) > time) {
			final VersionChecker punishment = Messenger.getPunishment(player, Config.SPAM);
			if (punishment.getEnabled()) {
				event.setCancelled(true);
			}
			final CheckEntry check = new CheckEntry(Config.SPAM, player.getName(), -1, null, 1);
			if (punishment.getVerbose()) {
				NotifyUtil.sendNotice(check, true);
				return;
			}
			NotifyUtil.sendNotice(check, false);
		} else {
			lastCommand.put(player, System.currentTimeMillis());
		}
	}

	@Override
	public final void onPlayerQuit(final PlayerQuitEvent event) {
		lastChat.remove(event.getPlayer());
		lastCommand.remove(event.getPlayer());
	}
}
