// Stand-in server (not the real Minecraft server): a block position in a world; its type is read from and
// written to the world.
package standin;

import org.bukkit.*;
import org.bukkit.block.*;

public class BlockImpl implements Block {
    private final WorldImpl world;
    private final int x, y, z;

    public BlockImpl(WorldImpl world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Material getType() { return world.getType(x, y, z); }

    public void setType(Material type) { world.setType(x, y, z, type); }

    public Block getRelative(BlockFace face) { return world.getBlockAt(x + face.modX, y + face.modY, z + face.modZ); }

    public Location getLocation() { return new Location(world, x, y, z); }

    public int getX() { return x; }

    public int getY() { return y; }

    public int getZ() { return z; }

    public World getWorld() { return world; }
}
