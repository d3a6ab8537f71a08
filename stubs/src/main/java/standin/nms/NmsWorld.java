// Stand-in for NMS (not the real Minecraft server): a version's net.minecraft.server World over a Bukkit world.
package standin.nms;

import standin.WorldImpl;

public abstract class NmsWorld
{
    public final org.bukkit.World bukkitWorld;

    protected NmsWorld(org.bukkit.World bukkitWorld)
    {
        this.bukkitWorld = bukkitWorld;
    }

    /** Null when no sign stands at x,y,z, else whether that sign may be edited. */
    protected Boolean signAt(int x, int y, int z)
    {
        if (bukkitWorld == null)
        {
            return null;
        }
        String type = String.valueOf(bukkitWorld.getBlockAt(x, y, z).getType());
        if (!type.equals("SIGN_POST") && !type.equals("WALL_SIGN") && !type.equals("SIGN"))
        {
            return null;
        }
        return bukkitWorld instanceof WorldImpl && ((WorldImpl) bukkitWorld).isEditableSign(x, y, z);
    }
}
