/*
 * Clears the store's value collection and then cancels the scheduler task whose id the store
 * holds.
 */
package npc;

import org.bukkit.Bukkit;

public final class CancelTaskRunnable implements Runnable {

	private PlayerValueStore store;

	public CancelTaskRunnable(PlayerValueStore store) {
		super();
		this.store = store;
	}

	@Override
	public final void run() {
		this.store.values.clear();
		Bukkit.getScheduler().cancelTask(this.store.taskId);
	}
}
