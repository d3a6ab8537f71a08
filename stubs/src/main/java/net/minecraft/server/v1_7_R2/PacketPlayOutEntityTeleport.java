// Stand-in for NMS (not the real Minecraft server): only the members the plug-in calls.
package net.minecraft.server.v1_7_R2;

import standin.nms.Fmt;

/** Fields as on the wire (the plug-in also writes them by reflection): id, x/y/z in 1/32 block, yaw/pitch bytes. */
public class PacketPlayOutEntityTeleport implements Packet
{
    private int a, b, c, d;
    private byte e, f;
    private boolean g;

    public PacketPlayOutEntityTeleport()
    {
    }

    public PacketPlayOutEntityTeleport(Entity entity)
    {
        a = entity.getId();
        b = Fmt.fixed(entity.locX);
        c = Fmt.fixed(entity.locY);
        d = Fmt.fixed(entity.locZ);
        e = Fmt.angle(entity.yaw);
        f = Fmt.angle(entity.pitch);
    }

    @Override
    public String toString()
    {
        return Fmt.teleport(a, b, c, d, e, f, g);
    }
}
