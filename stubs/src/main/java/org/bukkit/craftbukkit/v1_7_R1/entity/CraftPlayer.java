// Stand-in for CraftBukkit (not the real server): only the members the plug-in calls.
package org.bukkit.craftbukkit.v1_7_R1.entity;

import net.minecraft.server.v1_7_R1.EntityPlayer;
import net.minecraft.server.v1_7_R1.MinecraftServer;
import net.minecraft.server.v1_7_R1.PlayerConnection;
import net.minecraft.server.v1_7_R1.PlayerInteractManager;
import net.minecraft.server.v1_7_R1.WorldServer;
import net.minecraft.util.com.mojang.authlib.GameProfile;
import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.v1_7_R1.CraftServer;
import org.bukkit.craftbukkit.v1_7_R1.CraftWorld;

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
        WorldServer world = getWorld() instanceof CraftWorld ? ((CraftWorld) getWorld()).getHandle() : new WorldServer(getWorld());
        if (handle == null)
        {
            MinecraftServer server = Bukkit.getServer() instanceof CraftServer ? ((CraftServer) Bukkit.getServer()).getServer() : new MinecraftServer();
            handle = new EntityPlayer(server, world, new GameProfile(getUniqueId(), getName()), new PlayerInteractManager(world), getEntityId());
            handle.playerConnection = new PlayerConnection(handle);
            handle.ping = ping;
        }
        handle.world = world;
        return handle;
    }

    @Override
    public synchronized void setPing(int ping)
    {
        super.setPing(ping);
        this.ping = ping;
        if (handle != null)
        {
            handle.ping = ping;
        }
    }
}
