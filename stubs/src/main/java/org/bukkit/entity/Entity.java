// Stand-in for the Bukkit API (not the real server): only the members the plug-in calls.
package org.bukkit.entity;

import java.util.UUID;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.util.Vector;

public interface Entity {
    int getEntityId();

    UUID getUniqueId();

    Location getLocation();

    World getWorld();

    boolean teleport(Location location);

    boolean isOnGround();

    boolean isDead();

    Vector getVelocity();

    float getFallDistance();

    void setFallDistance(float distance);

    int getFireTicks();

    Entity getVehicle();
}
