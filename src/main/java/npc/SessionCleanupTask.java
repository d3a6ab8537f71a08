/*
 * Runnable that empties a session's counts and then cancels the scheduler task whose id the
 * session holds.
 */
package npc;

import org.bukkit.Bukkit;

final class SessionCleanupTask implements Runnable {

	private PlayerStatistics session;

	SessionCleanupTask(final PlayerStatistics session) {
		this.session = session;
	}

	@Override
	public final void run() {
		this.session.counts.clear();
		Bukkit.getScheduler().cancelTask(this.session.taskId);
	}
}
