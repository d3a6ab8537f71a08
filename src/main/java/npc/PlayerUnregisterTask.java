package npc;

import org.bukkit.entity.Player;

final class PlayerUnregisterTask implements Runnable {
    private DamageGuard owner;
    private final Player player;

    PlayerUnregisterTask(DamageGuard damageGuard, Player player) {
        this.owner = damageGuard;
        this.player = player;
    }

    @Override
    public final void run() {
        if (!DamageGuard.getActiveHits(this.owner).containsKey(this.player)) {
            return;
        }
        if (this.player.isOnline()) {
            ConnectionRecord record = (ConnectionRecord) DamageGuard.getActiveHits(this.owner).get(this.player);
            record.eastView.despawn();
            record.westView.despawn();
            record.southView.despawn();
            record.northView.despawn();
        }
        DamageGuard.getActiveHits(this.owner).remove(this.player);
    }
}
