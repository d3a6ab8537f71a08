// Stand-in for CraftBukkit (not the real server): only the members the plug-in calls.
package org.bukkit.craftbukkit.v1_9_R1;

import net.minecraft.server.v1_9_R1.MinecraftServer;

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
