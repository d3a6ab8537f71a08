// Stand-in for NMS (not the real Minecraft server): only the members the plug-in calls.
package net.minecraft.server.v1_8_R2;

import com.mojang.authlib.GameProfile;

public class EntityPlayer extends EntityHuman
{
    public PlayerConnection playerConnection;
    public int ping;

    public EntityPlayer(MinecraftServer server, WorldServer world, GameProfile profile, PlayerInteractManager manager)
    {
        this(server, world, profile, manager, 0);
    }

    /** Stand-in: the entity id to use (0 = a new one); a Bukkit player's handle shares its id. */
    public EntityPlayer(MinecraftServer server, WorldServer world, GameProfile profile, PlayerInteractManager manager, int id)
    {
        super(world, profile, id);
    }
}
