// Stand-in for CraftBukkit (not the real server): only the members the plug-in calls.
package org.bukkit.craftbukkit.v1_10_R1;

import net.minecraft.server.v1_10_R1.WorldServer;

public class CraftWorld extends standin.WorldImpl
{
    private WorldServer handle;

    public CraftWorld(String name)
    {
        super(name);
    }

    public synchronized WorldServer getHandle()
    {
        if (handle == null)
        {
            handle = new WorldServer(this);
        }
        return handle;
    }
}
