package npc;

import org.bukkit.entity.Player;

final class JumpTimeoutTask implements Runnable {
    private FlyCheck check;
    private Player player;
    private LocationRecord2 record;

    JumpTimeoutTask(FlyCheck flyCheck, Player player, LocationRecord2 record) {
        this.check = flyCheck;
        this.player = player;
        this.record = record;
    }

    @Override
    public final void run() {
        if (FlyCheck.getPendingJumps(this.check).get(this.player) == this.record) {
            FlyCheck.getPendingJumps(this.check).remove(this.player);
        }
    }
}
