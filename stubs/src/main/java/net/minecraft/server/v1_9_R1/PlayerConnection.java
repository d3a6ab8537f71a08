// Stand-in for NMS (not the real Minecraft server): only the members the plug-in calls.
package net.minecraft.server.v1_9_R1;

public class PlayerConnection
{
    public final EntityPlayer player;

    public PlayerConnection(EntityPlayer player)
    {
        this.player = player;
    }

    public void sendPacket(Packet packet)
    {
        standin.Console.print("packet to " + player.getName() + ": " + packet);
    }
}
