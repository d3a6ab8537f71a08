// Stand-in for NMS (not the real Minecraft server): how the packets print. Positions travel as 1/32 block,
// angles as 1/256 turn, as on the wire; both are printed back in blocks and degrees.
package standin.nms;

import java.math.BigDecimal;
import java.math.RoundingMode;

public final class Fmt
{
    private Fmt()
    {
    }

    /** At most three decimals, no trailing zeros (64, 1.5, -3.125). */
    public static String num(double value)
    {
        return BigDecimal.valueOf(value).setScale(3, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    public static int fixed(double coordinate)
    {
        return (int) Math.floor(coordinate * 32.0D);
    }

    public static byte angle(float degrees)
    {
        return (byte) (int) (degrees * 256.0F / 360.0F);
    }

    static String position(double x, double y, double z)
    {
        return " x=" + num(x) + " y=" + num(y) + " z=" + num(z);
    }

    private static String wire(int x, int y, int z, byte yaw, byte pitch)
    {
        return position(x / 32.0D, y / 32.0D, z / 32.0D) + " yaw=" + num(yaw * 360.0F / 256.0F)
                + " pitch=" + num(pitch * 360.0F / 256.0F);
    }

    public static String teleport(int id, int x, int y, int z, byte yaw, byte pitch, boolean onGround)
    {
        return "PacketPlayOutEntityTeleport id=" + id + wire(x, y, z, yaw, pitch) + " onGround=" + onGround;
    }

    public static String living(int id, int type, int x, int y, int z, byte yaw, byte pitch, byte head, Object meta)
    {
        return "PacketPlayOutSpawnEntityLiving id=" + id + " type=" + type + wire(x, y, z, yaw, pitch)
                + " head=" + num(head * 360.0F / 256.0F) + " metadata=" + meta;
    }
}
