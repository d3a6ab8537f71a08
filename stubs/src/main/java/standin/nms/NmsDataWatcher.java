// Stand-in for NMS (not the real Minecraft server): metadata values of every version's DataWatcher.
package standin.nms;

import java.util.Map;
import java.util.TreeMap;

public abstract class NmsDataWatcher
{
    private final Map<Integer, Object> values = new TreeMap<>();

    protected void put(int index, Object value)
    {
        values.put(index, value);
    }

    @Override
    public String toString()
    {
        return values.toString();
    }
}
