package npc;

import org.bukkit.Bukkit;

public final class CancelTaskRunnable implements Runnable {

	private PlayerValueStore task;

	public CancelTaskRunnable(PlayerValueStore store) {
		super();
		this.task = store;
	}

	@Override
	public final void run() {
		this.task.values.clear();
		Bukkit.getScheduler().cancelTask(this.task.taskId);
	}
}
