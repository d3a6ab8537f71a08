package npc;

import org.bukkit.Bukkit;

final class SessionCleanupTask implements Runnable {

	private PlayerCounter session;

	SessionCleanupTask(final PlayerCounter session) {
		this.session = session;
	}

	@Override
	public final void run() {
		this.session.counts.clear();
		Bukkit.getScheduler().cancelTask(this.session.taskId);
	}
}
