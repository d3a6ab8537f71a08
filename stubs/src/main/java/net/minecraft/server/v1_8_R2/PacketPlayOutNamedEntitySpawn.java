// Stand-in for NMS (not the real Minecraft server): only the members the plug-in calls.
package net.minecraft.server.v1_8_R2;

public class PacketPlayOutNamedEntitySpawn extends standin.nms.NamedSpawnPacket implements Packet
{
    public PacketPlayOutNamedEntitySpawn(EntityHuman human)
    {
        super(human);
    }
}
