package npc;

import org.bukkit.entity.Player;

final class PlayerCleanupTask implements Runnable {
    private final Player viewer;
    private AttackHandler holder;

    PlayerCleanupTask(AttackHandler holder, Player viewer) {
        this.holder = holder;
        this.viewer = viewer;
    }

    @Override
    public void run() {
        if (!PacketReceiveListener.getHandler(holder.plugin).invisibleDecoys.containsKey(viewer)) {
            return;
        }
        PacketReceiveListener.getHandler(holder.plugin).invisibleDecoys.remove(viewer);
    }
}
