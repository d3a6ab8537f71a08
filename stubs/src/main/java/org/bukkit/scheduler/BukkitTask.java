// Stand-in for the Bukkit API (not the real server): only the members the plug-in calls.
package org.bukkit.scheduler;

public interface BukkitTask {
    int getTaskId();

    void cancel();
}
