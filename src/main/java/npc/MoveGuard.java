/*
 * On each move, it looks at a player without the bypass permission who has a stored fall state
 * with offset at least 3.0. If that player reports being on ground while GroundCheck finds no
 * block below, it may pull them down and set a fall distance, then sends a notice.
 */
package npc;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerMoveEvent;

public final class MoveGuard extends PluginMain {

	public MoveGuard() {
		super(Config.GUARD);
	}
	@Override
	public final void onPlayerMove(PlayerMoveEvent moveEvent) {
		if (!Config.GUARD.isEnabled())
			return;
		Player suspect = moveEvent.getPlayer();
		if ((suspect.hasPermission(Config.GUARD.permission)
				|| !GroundCheck.fallStates.containsKey(suspect)))
			return;
		FallSettings fallSettings = (FallSettings) GroundCheck.fallStates.get(suspect);
		double fallOffset = fallSettings.fallOffset;
		// The negated comparison also returns when the offset is NaN.
		if (!(fallOffset >= 3.0))
			return;
		boolean onGround = suspect.isOnGround();
		boolean onBlock = GroundCheck.isOnBlock(suspect);
		if (!onGround)
			return;
		if (!onBlock) {
			VersionChecker punishment = Messenger.getPunishment(suspect, Config.GUARD);
			if (punishment.getEnabled()) {
				Location landing = suspect.getLocation();
				// lower the target in small steps while the block below is air
				for (int n = 0; n < 100; ++n) {
					// probe is the same object as landing, so setY moves landing itself, by at
					// most 100 × 0.05 = 5.0 blocks.
					Location probe = landing;
					if (probe.getBlock().getRelative(BlockFace.DOWN).getType() == Material.AIR) {
						probe = landing;
						probe.setY(landing.getY() - 0.05);
					}
				}
				// For example, a drop of 1.5 plus an offset of 3.0 gives a fall distance of 4.5.
				float fallDistance = (float) Math.abs(suspect.getLocation().getY() - landing.getY())
						+ (float) fallSettings.fallOffset;
				suspect.teleport(landing);
				suspect.setFallDistance(fallDistance);
			}
			// The notice is sent whether or not the punishment is enabled.
			CheckEntry alertMessage = new CheckEntry(Config.GUARD, suspect.getName(), -1, null, 1);
			NotifyUtil.sendNotice(alertMessage, punishment.getVerbose());

		}

	}

}
