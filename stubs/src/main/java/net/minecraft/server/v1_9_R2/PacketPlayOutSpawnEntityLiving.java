// Stand-in for NMS (not the real Minecraft server): only the members the plug-in calls.
package net.minecraft.server.v1_9_R2;

/** Written by reflection: id, type, x/y/z in 1/32 block, yaw/pitch/head bytes, metadata. */
public class PacketPlayOutSpawnEntityLiving implements Packet
{
    private int a, b, c, d, e;
    private byte i, j, k;
    private DataWatcher l;

    @Override
    public String toString()
    {
        return standin.nms.Fmt.living(a, b, c, d, e, i, j, k, l);
    }
}
