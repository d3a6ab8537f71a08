package npc;

import java.util.HashMap;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerMoveEvent;

public final class GroundCheck {
    public static HashMap fallStates = new HashMap();

    // the player stands on a block (the block just under the feet is not air)
    public static boolean isOnBlock(Player player) {
        Location location = player.getLocation();
        return new Location(location.getWorld(), location.getX(), location.getY() - 0.1, location.getZ()).getBlock().getType() != Material.AIR;
    }

    // the fall since the last contact with solid ground
    public static void trackMovement(PlayerMoveEvent event) {
        Player player = event.getPlayer();
        if (!fallStates.containsKey(player)) {
            fallStates.put(player, new FallSettings());
        }
        FallSettings fallSettings = (FallSettings)fallStates.get(player);
        if (isOnBlock(player)) {
            fallSettings.fallOffset = 0.0;
        } else if (event.getTo().getY() < event.getFrom().getY()) {
            fallSettings.fallOffset += event.getFrom().getY() - event.getTo().getY();
        }
    }
}
