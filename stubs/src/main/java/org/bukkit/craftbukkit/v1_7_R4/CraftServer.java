// Stand-in for CraftBukkit (not the real server): only the members the plug-in calls.
package org.bukkit.craftbukkit.v1_7_R4;

import net.minecraft.server.v1_7_R4.MinecraftServer;

public class CraftServer extends standin.ServerImpl
{
    private MinecraftServer console;

    public synchronized MinecraftServer getServer()
    {
        if (console == null)
        {
            console = new MinecraftServer();
        }
        return console;
    }
}
