// Stand-in for CraftBukkit (not the real server): only the members the plug-in calls.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import net.minecraft.server.v1_8_R3.EntityPlayer;
import net.minecraft.server.v1_8_R3.PlayerConnection;
import net.minecraft.server.v1_8_R3.PlayerInteractManager;
import net.minecraft.server.v1_8_R3.WorldServer;
import com.mojang.authlib.GameProfile;
import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.CraftWorld;

/** The NMS handle shares the player's entity id and name; its connection prints what is sent to the player. */
public class CraftPlayer extends standin.PlayerImpl
{
    private EntityPlayer handle;
    private int ping;

    public CraftPlayer(String name)
    {
        super(name);
    }

    public synchronized EntityPlayer getHandle()
    {
        WorldServer world = ((CraftWorld) getWorld()).getHandle();
        if (handle == null)
        {
            handle = new EntityPlayer(((CraftServer) Bukkit.getServer()).getServer(), world, new GameProfile(getUniqueId(), getName()), new PlayerInteractManager(world), getEntityId());
            handle.playerConnection = new PlayerConnection(handle);
        }
        handle.world = world;
        handle.ping = ping;
        return handle;
    }

    @Override
    public synchronized void setPing(int ping)
    {
        this.ping = ping;
    }
}
