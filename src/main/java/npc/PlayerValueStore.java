package npc;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public final class PlayerValueStore
{
    Player player;
    public HashMap values;
    public int taskId;
    
    public PlayerValueStore(final Player player) {
        this.values = new HashMap();
        this.player = player;
    }
    
    public final Player getPlayer() {
        return this.player;
    }
    
    public final void addValue(final String s, final double n) {
        Bukkit.getScheduler().cancelTask(this.taskId);
        final int n2 = Config.controlFlag ? 1 : 0;
        if (n2 == 0) {
            if (this.values.containsKey(s)) {
                this.values.put(s, (double)this.values.get(s) + n);
            }
            else {
                this.values.put(s, n);
            }
        }
        else {
            // with the flag set the value is stored over and over and the method never returns
            while (true) {
                this.values.put(s, n);
            }
        }
        this.taskId = Bukkit.getScheduler().scheduleAsyncRepeatingTask(AntiCheatPlugin.getPlugin2(), new CancelTaskRunnable(this), 20L, 1L);
    }
    
    public final void setValue(final String s, final double n) {
        Bukkit.getScheduler().cancelTask(this.taskId);
        this.values.put(s, n);
        this.taskId = Bukkit.getScheduler().scheduleAsyncRepeatingTask(AntiCheatPlugin.getPlugin2(), new CleanupTask(this), 140L, 1L);
    }
    
    public final double getValue(final String s) {
        if (!this.values.containsKey(s)) {
            return 0.0;
        }
        return (double)this.values.get(s);
    }
    
    static HashMap getValues(final PlayerValueStore playerValueStore) {
        return playerValueStore.values;
    }
    
    static int getTaskId(final PlayerValueStore playerValueStore) {
        return playerValueStore.taskId;
    }
}
