/*
 * Keeps per-key integer counts for one player. Each add restarts a repeating async task that is
 * built around this object and first runs 200 ticks after the latest add.
 */
package npc;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public final class PlayerStatistics {
	
	Player player;
	HashMap counts;
	/**
	 * Id of the last scheduled task; add cancels it before scheduling again, so repeated adds keep
	 * pushing the task's start back.
	 */
	int taskId;
	
	public PlayerStatistics(Player player) {
		counts = new HashMap();
		this.player = player;
	}
	
	public final Player getPlayer() {
		return player;
	}

	@SuppressWarnings("unchecked")
	public final void add(String key, int value) {
		Bukkit.getScheduler().cancelTask(taskId);
		// Raw map of boxed Integers, so adding 3 and then 2 under one key stores 5.
		if (counts.containsKey(key)) {
			counts.put(key, ((Integer) counts.get(key)) + value);
		} else {
			counts.put(key, value);
		}
		taskId = Bukkit.getScheduler().scheduleAsyncRepeatingTask(AntiCheatPlugin.getPlugin(), new SessionCleanupTask(this), 200L, 1L);
	}

	/**
	 * Looks up by the check's name field, and a key never added reads as 0.
	 */
	public final int getCount(Config check) {
		String key = check.name;
		if (!counts.containsKey(key)) return 0;
		return (Integer) counts.get(key);
	}
	
	public final int getCount(String key) {
		if (!counts.containsKey(key)) return 0;
		return (Integer) counts.get(key);
	}

	static HashMap getCounts(PlayerStatistics stats) {
		return stats.counts;
	}
}
