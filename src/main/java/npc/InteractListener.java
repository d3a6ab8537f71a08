/*
 * Catches players clicking directly on water or lava blocks, which the interact check flags unless
 * the check is disabled, the player is exempt or the player holds one of the listed items. A
 * flagged click fetches the punishment settings for this check from Messenger, sends a notice
 * whose verbosity follows that result, and cancels the event only when the result is enabled.
 */
package npc;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

public final class InteractListener extends PluginMain
{
    public InteractListener() {
        super(Config.interact);
    }
    
    @Override
    public final void onPlayerInteract(final PlayerInteractEvent playerInteractEvent) {
        if (!Config.interact.isEnabled()) {
            return;
        }
        final Player player = playerInteractEvent.getPlayer();
        // Holders of the interact check's permission and server operators are exempt.
        if (player.hasPermission(Config.interact.permission) || player.isOp()) {
            return;
        }
        // Boats may legitimately be used on liquids
        final int itemId = player.getItemInHand().getType().getId();
        if (itemId == 333 || itemId == 444 || itemId == 445 || itemId == 446 || itemId == 447 || itemId == 448) {
            return;
        }
        // Only block clicks pass, which also means getClickedBlock below is not null.
        if (playerInteractEvent.getAction() != Action.LEFT_CLICK_BLOCK
                && playerInteractEvent.getAction() != Action.RIGHT_CLICK_BLOCK) {
            return;
        }
        final Block block = playerInteractEvent.getClickedBlock();
        final Material type = block.getType();
        if (type != Material.WATER && type != Material.STATIONARY_WATER
                && type != Material.LAVA && type != Material.STATIONARY_LAVA) {
            return;
        }
        final VersionChecker result = Messenger.getPunishment(player, Config.interact);
        final CheckEntry alertMessage = new CheckEntry(Config.interact, player.getName(), -1, Config.interact.keys[0], 1);
        NotifyUtil.sendNotice(alertMessage, result.getVerbose());
        if (result.getEnabled()) {
            playerInteractEvent.setCancelled(true);
        }
    }
}
