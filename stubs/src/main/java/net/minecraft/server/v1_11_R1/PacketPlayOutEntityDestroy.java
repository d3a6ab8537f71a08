// Stand-in for NMS (not the real Minecraft server): only the members the plug-in calls.
package net.minecraft.server.v1_11_R1;

public class PacketPlayOutEntityDestroy implements Packet
{
    private final int[] a;

    public PacketPlayOutEntityDestroy(int... ids)
    {
        a = ids.clone();
    }

    @Override
    public String toString()
    {
        return "PacketPlayOutEntityDestroy ids=" + java.util.Arrays.toString(a);
    }
}
