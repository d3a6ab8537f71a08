package npc;

import org.bukkit.entity.Player;

final class PlayerRemovalTask implements Runnable {
    private final Player player;
    private DecoyManager manager;
    
    @Override
    public final void run() {
        final int n = Config.controlFlag ? 1 : 0;
        boolean containsKey = this.manager.targetPlayers.containsKey(this.player);
        if (n == 0) {
            if (containsKey) {
                this.manager.targetPlayers.remove(this.player);
            }
            containsKey = this.manager.livingTargets.containsKey(this.player);
        }
        if (!containsKey) {
            return;
        }
        this.manager.livingTargets.remove(this.player);
    }
    
    PlayerRemovalTask(final DecoyManager manager, final Player player) {
        this.manager = manager;
        this.player = player;
    }
}
