// Stand-in for NMS (not the real Minecraft server): only the members the plug-in calls.
package net.minecraft.server.v1_10_R1;

import com.mojang.authlib.GameProfile;

public abstract class EntityHuman extends Entity
{
    private final GameProfile profile;

    protected EntityHuman(World world, GameProfile profile, int id)
    {
        super(world, id);
        this.profile = profile;
    }

    @Override
    public String getName()
    {
        return profile.getName();
    }

    public void setHealth(float health)
    {
        this.health = health;
    }
}
