package npc;

import anticheat.FastBowCheck;

import java.util.ArrayList;
import java.util.logging.Logger;

// Registers the checks and logs how many were loaded.
public final class TaskRegistry
{
    public ArrayList tasks;
    
    public TaskRegistry()
    {
        this.tasks = new ArrayList();
    }
    
    public final void registerTasks(final Logger logger)
    {
        this.tasks.add(new DamageGuard());
        this.tasks.add(new WordFilterListener());
        this.tasks.add(new ChatThrottleModule());
        this.tasks.add(new PitchLimitListener());
        this.tasks.add(new FastBowCheck());
        this.tasks.add(new MovementListener());
        this.tasks.add(new InteractListener());
        this.tasks.add(new SneakConfig());
        this.tasks.add(new InventoryGuard());
        this.tasks.add(new MovementCheck2());
        this.tasks.add(new FastBreakCheck());
        this.tasks.add(new SignUpdateModule());
        this.tasks.add(new PlayerTracker());
        logger.info(String.valueOf(StringDecoder.decode(strings[0])) + this.tasks.size() + StringDecoder.decode(strings[1]));
    }
    
    private static final String[] strings;
    
    static {
        final String[] decoded = new String[2];
        int count = 0;
        // "Checks ready: ", " checks."
        final String packed = "\u0013~0\u0014vg\u0013\"s4\u0013d.\u0013\u0008pu=\u0012~\u007f@~";
        final int packedLength = packed.length();
        char chunkLength = '\u000e';
        int offset = -1;
        while (true) {
            ++offset;
            final char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
            int index = 0;
            do {
                chars[index] = (char)(chars[index] ^ switch (index % 7) {
                    case 0 -> 80;
                    case 1 -> 22;
                    case 2 -> 85;
                    case 3 -> 119;
                    case 4 -> 29;
                    case 5 -> 20;
                    default -> 51;
                });
                ++index;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            if ((offset += chunkLength) < packedLength) {
                chunkLength = packed.charAt(offset);
                continue;
            }
            break;
        }
        strings = decoded;
    }
}
