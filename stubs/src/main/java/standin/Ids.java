// Stand-in server (not the real Minecraft server): the one entity id counter shared by Bukkit and NMS entities.
package standin;

public final class Ids
{
    private static int next = 1;

    private Ids()
    {
    }

    public static synchronized int next()
    {
        return next++;
    }
}
