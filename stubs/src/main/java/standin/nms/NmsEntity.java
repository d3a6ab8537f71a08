// Stand-in for NMS (not the real Minecraft server): state shared by every version's net.minecraft.server Entity.
package standin.nms;

import standin.Ids;

public abstract class NmsEntity
{
    private static final int INVISIBLE = 5;

    private final int id;
    private byte flags;
    public double locX, locY, locZ;
    public float yaw, pitch;
    protected float health = 20.0F;

    /** id 0 draws a new id from {@link Ids}. */
    protected NmsEntity(int id)
    {
        this.id = id > 0 ? id : Ids.next();
    }

    public int getId()
    {
        return id;
    }

    public String getName()
    {
        return getClass().getSimpleName();
    }

    public void setPosition(double x, double y, double z)
    {
        locX = x;
        locY = y;
        locZ = z;
    }

    public void setLocation(double x, double y, double z, float yaw, float pitch)
    {
        setPosition(x, y, z);
        this.yaw = yaw;
        this.pitch = pitch;
    }

    public boolean getFlag(int bit)
    {
        return (flags & 1 << bit) != 0;
    }

    protected void setFlag(int bit, boolean on)
    {
        flags = (byte) (on ? flags | 1 << bit : flags & ~(1 << bit));
    }

    public boolean isInvisible()
    {
        return getFlag(INVISIBLE);
    }

    public void setInvisible(boolean invisible)
    {
        setFlag(INVISIBLE, invisible);
    }

    /** The item shown in hand by a spawn packet, or null. */
    protected Object heldItem()
    {
        return null;
    }
}
