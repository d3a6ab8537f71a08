// Stand-in for NMS (not the real Minecraft server): only the members the plug-in calls.
package net.minecraft.server.v1_12_R1;

public class MathHelper
{
    public static int floor(double value)
    {
        return (int) Math.floor(value);
    }
}
