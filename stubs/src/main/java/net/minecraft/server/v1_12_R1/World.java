// Stand-in for NMS (not the real Minecraft server): only the members the plug-in calls.
package net.minecraft.server.v1_12_R1;

public class World extends standin.nms.NmsWorld
{
    public World(org.bukkit.World bukkitWorld)
    {
        super(bukkitWorld);
    }

    public TileEntity getTileEntity(BlockPosition position)
    {
        Boolean editable = signAt(position.getX(), position.getY(), position.getZ());
        if (editable == null)
        {
            return null;
        }
        TileEntitySign sign = new TileEntitySign();
        sign.isEditable = editable;
        return sign;
    }
}
