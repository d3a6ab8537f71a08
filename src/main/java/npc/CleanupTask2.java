/*
 * Runnable that removes a player's entry from the owner's pendingHits map, first despawning both
 * of its views in one case.
 */
package npc;

import org.bukkit.entity.Player;

final class CleanupTask2 implements Runnable {
    private DamageGuard owner;
    private final Player player;

    CleanupTask2(DamageGuard damageGuard, Player player) {
        this.owner = damageGuard;
        this.player = player;
    }

    @Override
    public final void run() {
        // Views are despawned only while the flag is off and the player is still online; otherwise
        // the entry is simply removed.
        if (!Config.enabled && this.player.isOnline()) {
            if (!this.owner.pendingHits.containsKey(this.player)) {
                return;
            }
            ((ConnectionRecord)this.owner.pendingHits.get(this.player)).leftView.despawn();
            ((ConnectionRecord)this.owner.pendingHits.get(this.player)).rightView.despawn();
        }
        this.owner.pendingHits.remove(this.player);
    }
}
