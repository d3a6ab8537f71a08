// Stand-in for NMS (not the real Minecraft server): only the members the plug-in calls.
package net.minecraft.server.v1_12_R1;

public abstract class Entity extends standin.nms.NmsEntity
{
    public World world;

    protected Entity(World world, int id)
    {
        super(id);
        this.world = world;
    }

    public World getWorld()
    {
        return world;
    }
}
