/*
 * Static geometry helpers over Bukkit locations: yaw and pitch in degrees from one point toward
 * another, wrapping an angle into -180 up to below 180, and distance ignoring height.
 */
package npc;

import org.bukkit.Location;
import org.bukkit.util.Vector;

public final class LocationMath {
    public static Vector directionVector(Location from, Location to) {

        double dx = to.getX() - from.getX();
        double dy = to.getY() - from.getY();
        double dz = to.getZ() - from.getZ();
        double flat = Math.sqrt(dx * dx + dz * dz);

        // Subtracting 90 makes facing +Z yield 0: dx=0, dz=1 gives atan2 of 90, minus 90, so 0.
        float yawDeg = (float) (Math.atan2(dz, dx) * 180.0D / 3.141592653589793D) - 90.0F;
        float pitchDeg = (float) -(Math.atan2(dy, flat) * 180.0D / 3.141592653589793D);

        // The vector holds yaw in x and pitch in y, not a direction.
        return new Vector(yawDeg, pitchDeg, 0.0F);
    }

    public static double normalizeAngle(double degrees) {
        // Java's % keeps the sign, so -270 stays -270 and then becomes 90; 190 becomes -170.
        double angle = degrees % 360.0D;
        if (angle >= 180.0D) {
            angle -= 360.0D;
        }
        if (angle < -180.0D) {
            angle += 360.0D;
        }
        return angle;

    }

    public static double horizontalDistance(Location from, Location to) {
        double dx = to.getX() - from.getX();
        dx *= dx;
        double dz = to.getZ() - from.getZ();
        dz *= dz;
        return Math.abs(Math.sqrt(dx + dz));
    }
}
