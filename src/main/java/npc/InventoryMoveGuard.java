/*
 * Cancels a player's move and closes their inventory when its top inventory holds any non-air
 * item. Config.enabled decides whether the permission selects or exempts players, and whether the
 * velocity and horizontal-movement filters apply.
 */
package npc;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public final class InventoryMoveGuard extends PluginMain {

    public InventoryMoveGuard() {
        super(Config.checkSetting);
    }

    @Override
    public final void onPlayerMove(PlayerMoveEvent event) {
        boolean enabled = Config.enabled;
        if (!Config.checkSetting.isEnabled()) {
            return;
        }

        Player player = event.getPlayer();
        boolean hasPermission = player.hasPermission(Config.checkSetting.permission);

        // When enabled, only permission holders are checked; otherwise permission holders are
        // exempt and the filters below apply.
        if (enabled) {
            if (!hasPermission) {
                return;
            }
        } else {
            if (hasPermission) {
                return;
            }
            // Only react to horizontal movement that is not caused by velocity
            if (player.getVelocity().getX() != 0.0D) {
                return;
            }
            if (player.getVelocity().getZ() != 0.0D) {
                return;
            }
            // Purely vertical moves, such as jumping in place, leave X and Z unchanged and return
            // here.
            if (event.getTo().getX() == event.getFrom().getX()
                    && event.getTo().getZ() == event.getFrom().getZ()) {
                return;
            }
        }

        InventoryView view = player.getOpenInventory();
        int slot = 0;
        // With the flag set, the first slot is inspected before the bounds check
        boolean checkBounds = !enabled;
        // Alternates a bounds test and a slot inspection; for three slots it tests, inspects 0,
        // tests, inspects 1, and stops once slot reaches 3.
        while (true) {
            if (checkBounds) {
                if (slot >= view.getTopInventory().getContents().length) {
                    break;
                }
                checkBounds = false;
            } else {
                ItemStack item = view.getTopInventory().getContents()[slot];
                if (item != null && item.getType() != Material.AIR) {
                    // Runs for each occupied slot, so several items repeat the cancel and close.
                    event.setCancelled(true);
                    player.closeInventory();
                }
                slot++;
                checkBounds = true;
            }
        }
    }
}
