// Stand-in server (not the real Minecraft server): the scheduler. Sync tasks run on the server tick (the tick
// console line); async ones run on a pool thread, one at a time so that output is deterministic: delayed and
// repeating ones are timed by ticks and the tick waits for them; immediate ones run once the current console line
// or tick is done, which waits for them too.
package standin;

import java.util.*;
import java.util.concurrent.*;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.*;

public class SchedulerImpl implements BukkitScheduler {
    private final List<Task> tasks = new CopyOnWriteArrayList<>();
    private final Queue<Task> immediate = new ConcurrentLinkedQueue<>();
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "standin-async");
        t.setDaemon(true);
        return t;
    });
    private int nextId = 1;
    private volatile long tick;

    private class Task implements BukkitTask {
        final int id;
        final Plugin plugin;
        final Runnable runnable;
        final boolean async;
        final long period;
        long next;

        Task(Plugin plugin, Runnable runnable, boolean async, long delay, long period) {
            synchronized (SchedulerImpl.this) {
                id = nextId++;
            }
            next = tick + Math.max(0, delay);
            this.plugin = plugin;
            this.runnable = runnable;
            this.async = async;
            this.period = period == 0 ? 1 : period;
        }

        public int getTaskId() { return id; }

        public void cancel() { cancelTask(id); }

        void run() {
            try {
                if (async)
                    pool.submit(runnable).get(30, TimeUnit.SECONDS);
                else
                    runnable.run();
            } catch (TimeoutException e) {
                Log.warn("Task #" + id + " for " + plugin.getName() + " still runs after 30 s; not waiting for it");
            } catch (Throwable t) {
                Log.error("Task #" + id + " for " + plugin.getName() + " generated an exception",
                        t instanceof ExecutionException ? t.getCause() : t);
            }
        }
    }

    private Task add(Plugin plugin, Runnable r, boolean async, long delay, long period) {
        Task t = new Task(plugin, r, async, delay, period);
        tasks.add(t);
        return t;
    }

    public BukkitTask runTask(Plugin plugin, Runnable task) { return add(plugin, task, false, 0, -1); }

    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) { return add(plugin, task, false, delay, -1); }

    public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
        return add(plugin, task, false, delay, period).id;
    }

    public BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task) {
        Task t = new Task(plugin, task, true, 0, -1);
        immediate.add(t);
        return t;
    }

    public int scheduleAsyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
        return add(plugin, task, true, delay, period).id;
    }

    public void cancelTask(int taskId) {
        tasks.removeIf(t -> t.id == taskId);
        immediate.removeIf(t -> t.id == taskId);
    }

    public void cancelTasks(Plugin plugin) {
        tasks.removeIf(t -> t.plugin == plugin);
        immediate.removeIf(t -> t.plugin == plugin);
    }

    /** One server tick: runs the tasks due, in the order they were scheduled. */
    public void tick() {
        tick++;
        for (Task t : tasks) {
            if (t.next > tick || !tasks.contains(t))
                continue;
            if (t.period > 0)
                t.next = tick + t.period;
            else
                tasks.remove(t);
            t.run();
        }
        awaitAsync();
    }

    public long currentTick() { return tick; }

    /** Runs the immediate async tasks scheduled so far, and those they schedule. */
    public void awaitAsync() {
        for (Task t; (t = immediate.poll()) != null; )
            t.run();
    }
}
