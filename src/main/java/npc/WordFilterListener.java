/*
 * Screens chat messages, commands and sign text against a configured pattern. All three handlers
 * take the same steps: enabled check, permission bypass, match test, then punishment and notice.
 * On a match the event is cancelled when the punishment lookup enables it, and a notice is sent
 * either way.
 */
package npc;

import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public final class WordFilterListener extends PluginMain {

	public WordFilterListener() {
		super(Config.wordFilter);
	}

	/**
	 * Each configured entry and each fixed extra character is removed from the message in turn;
	 * then the second config key is applied as a pattern, and a change from that last removal
	 * counts as a blocked word. Entries go through replaceAll, so they are read as regular
	 * expressions rather than literal text.
	 */
	private static boolean containsBlockedWord(final String message) {
		String checkMsg = message;
		// The first config key names the string list; the fixed characters are appended to the
		// list returned here before it is iterated.
		List<String> strings = AntiCheatPlugin.getPlugin().getConfig().getStringList(Config.wordFilter.keys[0]);
		strings.add("ı");
		strings.add("ğ");
		strings.add("ü");
		strings.add("ş");
		strings.add("ö");
		strings.add("ç");
		strings.add("Ğ");
		strings.add("Ü");
		strings.add("Ş");
		strings.add("Ö");
		strings.add("Ç");

		strings.add("§");
		// strip the configured and special characters before the filter pattern is applied
		for (final String s : strings) {
			checkMsg = checkMsg.replaceAll(s, "");
		}
		// Example: with a pattern of bad, the message a bad day becomes a  day, which differs from
		// checkMsg, so true is returned; hello is unchanged and gives false.
		final String newMsg = checkMsg.replaceAll(Config.wordFilter.keys[1], "");
		// replaceAll hands back the same instance when nothing matched
		return checkMsg != newMsg;
	}

	@Override
	public final void onPlayerChat(final AsyncPlayerChatEvent event) {
		if (!Config.wordFilter.isEnabled()) {
			return;
		}
		final Player player = event.getPlayer();
		if (player.hasPermission(Config.wordFilter.permission)) {
			return;
		}
		final String message = event.getMessage();
		if (WordFilterListener.containsBlockedWord(message)) {
			final VersionChecker flag = Messenger.getPunishment(player, Config.wordFilter);
			if (flag.getEnabled()) {
				event.setCancelled(true);
			}
			final CheckEntry entry = new CheckEntry(Config.wordFilter, player.getName(), -1, null, 1);
			if (flag.getVerbose()) {
				NotifyUtil.sendNotice(entry, true);
			} else {
				NotifyUtil.sendNotice(entry, false);
			}
		}
	}

	@Override
	public final void onCommandPreprocess(final PlayerCommandPreprocessEvent event) {
		if (!Config.wordFilter.isEnabled()) {
			return;
		}
		final Player player = event.getPlayer();
		if (player.hasPermission(Config.wordFilter.permission)) {
			return;
		}
		final String message = event.getMessage();
		if (WordFilterListener.containsBlockedWord(message)) {
			final VersionChecker flag = Messenger.getPunishment(player, Config.wordFilter);
			if (flag.getEnabled()) {
				event.setCancelled(true);
			}
			final CheckEntry entry = new CheckEntry(Config.wordFilter, player.getName(), -1, null, 1);
			if (flag.getVerbose()) {
				NotifyUtil.sendNotice(entry, true);
			} else {
				NotifyUtil.sendNotice(entry, false);
			}
		}
	}

	@Override
	public final void onSignChange(final SignChangeEvent event) {
		if (!Config.wordFilter.isEnabled()) {
			return;
		}
		final Player player = event.getPlayer();
		if (player.hasPermission(Config.wordFilter.permission)) {
			return;
		}
		// Sign lines are joined with no separator, so a word split across two lines is still
		// tested as one string.
		String message = "";
		for (final String s : event.getLines()) {
			message += s;
		}
		if (WordFilterListener.containsBlockedWord(message)) {
			final VersionChecker flag = Messenger.getPunishment(player, Config.wordFilter);
			if (flag.getEnabled()) {
				event.setCancelled(true);
			}
			final CheckEntry entry = new CheckEntry(Config.wordFilter, player.getName(), -1, null, 1);
			if (flag.getVerbose()) {
				NotifyUtil.sendNotice(entry, true);
			} else {
				NotifyUtil.sendNotice(entry, false);
			}
		}
	}
}
