package npc;

import java.util.HashMap;

import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;

public final class FastBreakCheck extends PluginMain {
	private HashMap<Player, ServerVersionHelper> lastBreak;

	public FastBreakCheck() {
		super(Config.FAST_BREAK);
		lastBreak = new HashMap<>();
	}

	@Override
	public final void onBlockBreak(final BlockBreakEvent event) {
		if (!Config.FAST_BREAK.isEnabled()) {
			return;
		}
		final Player player = event.getPlayer();
		if (player.hasPermission(Config.FAST_BREAK.permission)) {
			return;
		}
		if (!lastBreak.containsKey(player)) {
			lastBreak.put(player, new ServerVersionHelper(this));
		}
		final ServerVersionHelper record = lastBreak.get(player);
		long time = System.currentTimeMillis();
		if (record.timestamp + AntiCheatPlugin.getSettings().getLong(Config.FAST_BREAK.keys[0]) > time) {
			final VersionChecker flag = Messenger.getPunishment(player, Config.FAST_BREAK);
			if (flag.getEnabled()) {
				event.setCancelled(true);
			}
			NotifyUtil.sendNotice(new CheckEntry(Config.FAST_BREAK, player.getName(), -1, null, 1), flag.getVerbose());
		} else {
			record.timestamp = time;
		}
	}
}
