// Stand-in for NMS (not the real Minecraft server): only the members the plug-in calls.
package net.minecraft.server.v1_12_R1;

public class WorldServer extends World
{
    public WorldServer(org.bukkit.World bukkitWorld)
    {
        super(bukkitWorld);
    }
}
