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
    
    public final void addValue(final String key, final double amount) {
        Bukkit.getScheduler().cancelTask(this.taskId);
        final int flag = Config.controlFlag ? 1 : 0;
        if (flag == 0) {
            if (this.values.containsKey(key)) {
                this.values.put(key, (double)this.values.get(key) + amount);
            }
            else {
                this.values.put(key, amount);
            }
        }
        else {
            // with the flag set the value is stored over and over and the method never returns
            while (true) {
                this.values.put(key, amount);
            }
        }
        this.taskId = Bukkit.getScheduler().scheduleAsyncRepeatingTask(AntiCheatPlugin.getPlugin(), new CancelTaskRunnable(this), 20L, 1L);
    }
    
    public final void setValue(final String key, final double value) {
        Bukkit.getScheduler().cancelTask(this.taskId);
        this.values.put(key, value);
        this.taskId = Bukkit.getScheduler().scheduleAsyncRepeatingTask(AntiCheatPlugin.getPlugin(), new CleanupTask(this), 140L, 1L);
    }
    
    public final double getValue(final String key) {
        if (!this.values.containsKey(key)) {
            return 0.0;
        }
        return (double)this.values.get(key);
    }
    
    static HashMap getValues(final PlayerValueStore playerValueStore) {
        return playerValueStore.values;
    }
    
    static int getTaskId(final PlayerValueStore playerValueStore) {
        return playerValueStore.taskId;
    }
}
