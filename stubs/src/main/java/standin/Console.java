// Stand-in server (not the real Minecraft server): everything the server shows goes through here,
// printed one line each and kept for tests.
package standin;

import java.util.ArrayList;
import java.util.List;

public final class Console
{
    private static final List<String> lines = new ArrayList<>();

    private Console()
    {
    }

    public static synchronized void print(String line)
    {
        lines.add(line);
        System.out.println(line);
    }

    /** Lines printed so far, oldest first. */
    public static synchronized List<String> lines()
    {
        return new ArrayList<>(lines);
    }

    public static synchronized void clear()
    {
        lines.clear();
    }
}
