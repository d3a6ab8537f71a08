/*
 * Runnable that empties a PlayerValueStore's values and then cancels the scheduler task whose id
 * that store holds.
 */
package npc;

import org.bukkit.Bukkit;

final class CleanupTask implements Runnable {
    private PlayerValueStore target;

    CleanupTask(PlayerValueStore target) {
        this.target = target;
    }

    @Override
    public final void run() {
        this.target.values.clear();
        Bukkit.getScheduler().cancelTask(this.target.taskId);
    }
}
