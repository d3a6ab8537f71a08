package npc;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.Marker;
import org.apache.logging.log4j.core.Filter;
import org.apache.logging.log4j.core.LifeCycle;
import org.apache.logging.log4j.core.LogEvent;
import org.apache.logging.log4j.core.Logger;
import org.apache.logging.log4j.message.Message;

final class ChatLogFilter implements Filter
{
    private static final String deniedText;
    private LoginHook tracker;
    
    static {
        // "lost connection"
        char[] charArray = "A|^.\u00100\u0014C}H9D:\u0014C".toCharArray();
        final int length = charArray.length;
        int i = 0;
        // XOR every character with a repeating seven-value key
        do {
            char c2 = '\0';
            switch (i % 7) {
                case 0: {
                    c2 = '-';
                    break;
                }
                case 1: {
                    c2 = '\u0013';
                    break;
                }
                case 2: {
                    c2 = '-';
                    break;
                }
                case 3: {
                    c2 = 'Z';
                    break;
                }
                case 4: {
                    c2 = '0';
                    break;
                }
                case 5: {
                    c2 = 'S';
                    break;
                }
                default: {
                    c2 = '{';
                    break;
                }
            }
            charArray[i] = (char)(charArray[i] ^ c2);
            ++i;
        } while (length > i);
        deniedText = new String(charArray).intern();
    }
    
    ChatLogFilter(final LoginHook tracker) {
    }
    
    private static void resetState() {
    }
    
    private static boolean isPassive() {
        return false;
    }
    
    private static boolean isActive() {
        return false;
    }
    
    private static void cleanup() {
    }
    
    private static void clearState() {
    }
    
    public final Result getOnMismatch() {
        return null;
    }
    
    public final Result getOnMatch() {
        return null;
    }
    
    private static LifeCycle lifeCycleState() {
        return null;
    }
    
    private static Result neutralResult() {
        return null;
    }
    
    private static Result passResult() {
        return null;
    }
    
    private static Result acceptResult() {
        return null;
    }
    
    private static Result denyResult() {
        return null;
    }
    
    private static Result emptyResult() {
        return null;
    }
    
    private static Result blankResult() {
        return null;
    }
    
    private static Result absentResult() {
        return null;
    }
    
    private static Result missingResult() {
        return null;
    }
    
    private static Result unsetResult() {
        return null;
    }
    
    private static Result noResult() {
        return null;
    }
    
    public final Result filter(final Logger logger, final Level level, final Marker marker, final String s, final Object[] array) {
        return Result.NEUTRAL;
    }
    
    public final Result filter(final Logger logger, final Level level, final Marker marker, final Object o, final Throwable t) {
        return Result.NEUTRAL;
    }
    
    public final Result filter(final Logger logger, final Level level, final Marker marker, final Message message, final Throwable t) {
        return Result.NEUTRAL;
    }
    
    public final Result filter(final LogEvent logEvent) {
        if (logEvent.getMessage().toString().contains(ChatLogFilter.deniedText)) {
            return Result.DENY;
        }
        return Result.NEUTRAL;
    }
}
