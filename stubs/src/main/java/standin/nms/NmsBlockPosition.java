// Stand-in for NMS (not the real Minecraft server): coordinates of every version's BlockPosition.
package standin.nms;

public abstract class NmsBlockPosition
{
    private final int x, y, z;

    protected NmsBlockPosition(int x, int y, int z)
    {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int getX()
    {
        return x;
    }

    public int getY()
    {
        return y;
    }

    public int getZ()
    {
        return z;
    }

    @Override
    public String toString()
    {
        return x + "," + y + "," + z;
    }
}
