/*
 * Flags players whose head pitch goes past ninety degrees either way, unless they hold the check's
 * permission or are operators. If the punishment lookup enables it, the view is pulled back just
 * inside the range by a teleport. A notice is sent in every flagged case.
 */
package npc;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerMoveEvent;

public final class PitchLimitListener extends PluginMain {

	public PitchLimitListener() {
		super(Config.pitchLimit);
	}

	@Override
	public final void onPlayerMove(final PlayerMoveEvent event) {
		if (!Config.pitchLimit.isEnabled()) {
			return;
		}
		final float pitch = event.getPlayer().getLocation().getPitch();
		// Example: a pitch of 95 passes this test and is reset to 89 below; exactly 90 or -90 is
		// left alone.
		if (pitch > 90.0f || pitch < -90.0f) {
			final Player player = event.getPlayer();
			if (player.hasPermission(Config.pitchLimit.permission)) {
				return;
			}
			if (player.isOp()) {
				return;
			}
			final Location location = player.getLocation();
			final VersionChecker flag = Messenger.getPunishment(player, Config.pitchLimit);
			if (flag.getEnabled()) {
				if (pitch > 90.0f) {
					location.setPitch(89.0f);
					player.teleport(location);
				} else if (pitch < -90.0f) {
					location.setPitch(-89.0f);
					player.teleport(location);
				}
			}
			final CheckEntry entry = new CheckEntry(Config.pitchLimit, player.getName(), -1, null, 1);
			if (flag.getVerbose()) {
				NotifyUtil.sendNotice(entry, true);
			} else {
				NotifyUtil.sendNotice(entry, false);
			}

		}
	}
}
