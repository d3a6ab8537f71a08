// Stand-in for NMS (not the real Minecraft server): only the members the plug-in calls.
package net.minecraft.server.v1_10_R1;

import java.util.ArrayList;
import java.util.List;

public class PacketPlayOutPlayerInfo implements Packet
{
    public enum EnumPlayerInfoAction { ADD_PLAYER, REMOVE_PLAYER }

    private final EnumPlayerInfoAction a;
    private final List<String> b = new ArrayList<>();

    public PacketPlayOutPlayerInfo(EnumPlayerInfoAction action, EntityPlayer... players)
    {
        a = action;
        for (EntityPlayer player : players)
        {
            b.add(player.getName());
        }
    }

    @Override
    public String toString()
    {
        return "PacketPlayOutPlayerInfo action=" + a + " players=" + b;
    }
}
