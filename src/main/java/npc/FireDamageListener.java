/*
 * Handles entity-on-entity damage by taking a snapshot of the damaged player's location and
 * scheduling a DelayedAlertTask 4 ticks later with this listener, the player and that snapshot.
 */
package npc;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;

// Re-examines a player shortly after they take an entity attack.
public final class FireDamageListener extends PluginMain
{
    public FireDamageListener() {
        super(Config.FIRE_DAMAGE);
    }
    
    @Override
    public final void onEntityDamage(final EntityDamageByEntityEvent entityDamageByEntityEvent) {
        // With Config.branchFlag off, only a player hit by ENTITY_ATTACK who is not already
        // burning reaches the scheduling step; with it on, every event does.
        final boolean flag = Config.branchFlag;
        if (!flag) {
            if (!(entityDamageByEntityEvent.getEntity() instanceof Player)) {
                return;
            }
            if (entityDamageByEntityEvent.getCause() != EntityDamageEvent.DamageCause.ENTITY_ATTACK) {
                return;
            }
        }
        final Player player = (Player)entityDamageByEntityEvent.getEntity();
        if (!flag && player.getFireTicks() > 0) {
            return;
        }
        // The location is captured now, before the delay, so the task gets the position at the
        // moment of the hit.
        final Location location = player.getLocation();
        Bukkit.getScheduler().runTaskLater(AntiCheatPlugin.getPlugin(), new DelayedAlertTask(this, player, location), 4L);
    }
}
