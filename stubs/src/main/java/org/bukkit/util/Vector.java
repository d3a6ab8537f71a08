// Stand-in for the Bukkit API (not the real server): only the members the plug-in calls.
package org.bukkit.util;

public class Vector implements Cloneable {
    protected double x, y, z;

    public Vector() { }

    public Vector(int x, int y, int z) { this((double) x, y, z); }

    public Vector(float x, float y, float z) { this((double) x, y, z); }

    public Vector(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }

    public double getX() { return x; }

    public double getY() { return y; }

    public double getZ() { return z; }

    public Vector setX(double x) { this.x = x; return this; }

    public Vector setY(double y) { this.y = y; return this; }

    public Vector setZ(double z) { this.z = z; return this; }

    public Vector add(Vector v) { x += v.x; y += v.y; z += v.z; return this; }

    @Override
    public Vector clone() { return new Vector(x, y, z); }
}
