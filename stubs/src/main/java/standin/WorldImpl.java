// Stand-in server (not the real Minecraft server): a world of blocks (air unless set) and the players in it.
package standin;

import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import org.bukkit.*;
import org.bukkit.block.Block;
import org.bukkit.entity.*;

public class WorldImpl implements World {
    private final String name;
    private final Map<String, Material> blocks = new ConcurrentHashMap<>();
    /** Signs placed with the place line and not yet written, by who placed them. */
    private final Map<String, String> editableSigns = new ConcurrentHashMap<>();

    public WorldImpl(String name) { this.name = name; }

    public String getName() { return name; }

    public Block getBlockAt(int x, int y, int z) { return new BlockImpl(this, x, y, z); }

    private static String key(int x, int y, int z) { return x + "," + y + "," + z; }

    public Material getType(int x, int y, int z) { return blocks.getOrDefault(key(x, y, z), Material.AIR); }

    public void setType(int x, int y, int z, Material type) {
        blocks.put(key(x, y, z), type);
        editableSigns.remove(key(x, y, z));
    }

    public boolean isEditableSign(int x, int y, int z) { return editableSigns.containsKey(key(x, y, z)); }

    /** Who may still write the sign at x,y,z (null: nobody). */
    public String signEditor(int x, int y, int z) { return editableSigns.get(key(x, y, z)); }

    public void setSignEditor(int x, int y, int z, String player) {
        if (player == null)
            editableSigns.remove(key(x, y, z));
        else
            editableSigns.put(key(x, y, z), player);
    }

    public List<Player> getPlayers() {
        List<Player> list = new ArrayList<>();
        for (Player p : Bukkit.getOnlinePlayers())
            if (p.getWorld() == this)
                list.add(p);
        return list;
    }

    public List<Entity> getEntities() { return new ArrayList<>(getPlayers()); }

    public List<Entity> getNearbyEntities(Location l, double x, double y, double z) {
        List<Entity> list = new ArrayList<>();
        for (Player p : getPlayers()) {
            Location o = p.getLocation();
            if (Math.abs(o.getX() - l.getX()) <= x && Math.abs(o.getY() - l.getY()) <= y && Math.abs(o.getZ() - l.getZ()) <= z)
                list.add(p);
        }
        return list;
    }
}
