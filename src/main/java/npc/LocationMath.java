package npc;

import org.bukkit.Location;
import org.bukkit.util.Vector;

public final class LocationMath {
    public static Vector directionVector(Location paramLocation1, Location paramLocation2) {

        double dx = paramLocation2.getX() - paramLocation1.getX();
        double dy = paramLocation2.getY() - paramLocation1.getY();
        double dz = paramLocation2.getZ() - paramLocation1.getZ();
        double flat = Math.sqrt(dx * dx + dz * dz);

        float yawDeg = (float) (Math.atan2(dz, dx) * 180.0D / 3.141592653589793D) - 90.0F;
        float pitchDeg = (float) -(Math.atan2(dy, flat) * 180.0D / 3.141592653589793D);

        return new Vector(yawDeg, pitchDeg, 0.0F);
    }

    public static double normalizeAngle(double paramDouble) {
        double angle = paramDouble % 360.0D;
        if (angle >= 180.0D) {
            angle -= 360.0D;
        }
        if (angle < -180.0D) {
            angle += 360.0D;
        }
        return angle;

    }

    public static double horizontalDistance(Location paramLocation1, Location paramLocation2) {
        double dx = paramLocation2.getX() - paramLocation1.getX();
        dx *= dx;
        double dz = paramLocation2.getZ() - paramLocation1.getZ();
        dz *= dz;
        return Math.abs(Math.sqrt(dx + dz));
    }
}
