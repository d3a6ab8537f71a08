/*
 * Static geometry helpers for Bukkit locations: the yaw and pitch facing from one point to
 * another, wrapping angles into one turn, and distance on the horizontal plane; instances only
 * carry a fall value and a counter.
 */
package anticheat;

import org.bukkit.Location;
import org.bukkit.util.Vector;
import npc.MovementCheck2;

public class MathUtil{
    // Yaw and pitch, in degrees, for looking from one location towards the other.
    public static Vector directionBetween(final Location one, final Location other){
        double dX, dY, dZ;
        dX = other.getX() - one.getX();
        dY = other.getY() - one.getY();
        dZ = other.getZ() - one.getZ();
        final double phi = Math.atan2(dZ, dX);
        final double theta = Math.atan2(dY, Math.sqrt(dX * dX + dZ * dZ));
        // atan2 measures yaw from the +X axis, so subtracting 90 makes a target straight along +Z
        // give 0 (dX=0, dZ=1: phi=90°, yaw 0); pitch is negated so looking upward is negative.
        return new Vector((float) (phi * 180.0 / Math.PI) - 90.0F, (float) -(theta * 180.0 / Math.PI), 0.0F);
    }

    /*
     * Wraps an angle in degrees into the range [-180, 180).
     */
    public static double normalizeAngle(double angle){
        // Java's % keeps the dividend's sign, so the result lies in (-360, 360) before shifting;
        // 190 becomes -170, 180 becomes -180.
        angle %= 360;
        if(angle >= 180.0){
            angle -= 360.0;
        }
        if(angle < -180.0){
            angle += 360.0;
        }
        return angle;
    }

    public double lastFall;
    public int count;
    private MovementCheck2 check;

    public MathUtil(MovementCheck2 check, double lastFall, int count){
        this.lastFall = lastFall;
        this.count = count;
    }

    public MathUtil(){


    }

    public static double horizontalDistance(Location from, Location to){
        // Get squared delta X and Z
        double differenceX = (to.getX() - from.getX()) * (to.getX() - from.getX());
        double differenceZ = (to.getZ() - from.getZ()) * (to.getZ() - from.getZ());
        double distance = Math.sqrt(differenceX + differenceZ);
        return Math.abs(distance);
    }
}
