package npc;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public final class PingReader {
    private static final String[] reflectionNames;

    private static boolean isLaggy(Player player) {
        int pingThreshold = 200;

        int ping = PingChecker.getPing(player);
        if (!Config.enabled) {
            ping = ping >= pingThreshold ? 1 : 0;
        }

        return (ping & 1) != 0;
    }

    public static int getPing(Player player) {
        String packageName = Bukkit.getServer().getClass().getPackage().getName();
        String version = packageName.substring(packageName.lastIndexOf(".") + 1, packageName.length());
        try {
            String[] names = reflectionNames;
            String classPrefix = names[2];
            String classSuffix = names[0];
            String methodName = names[1];
            String fieldName = names[3];

            Class<?> playerClass = Class.forName(NameResolver.resolveClass(classPrefix + version + classSuffix));
            Object castPlayer = playerClass.cast(player);
            Method method = castPlayer.getClass().getMethod(methodName);
            Object handle = method.invoke(castPlayer);
            Class<?> handleClass = handle.getClass();
            Field field = handleClass.getDeclaredField(NameResolver.resolveField(handleClass, fieldName));
            return field.getInt(handle);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    static {
        // ".entity.CraftPlayer", "getHandle" | "org.bukkit.craftbukkit.", "ping"
        String encoded = "*\u0003tE^[b*%hPQ[Kh\u0007cTE\u0009c\u0003nyVA\u007fh\u0003";
        int encodedLength = "*\u0003tE^[b*%hPQ[Kh\u0007cTE\u0009c\u0003nyVA\u007fh\u0003".length();
        int partLength = 19;
        int index = -1;
        String[] names = new String[4];
        int i = 0;
        // the names are read from two encoded blocks, one after the other
        boolean secondBlock = false;

        while (true) {
            index++;
            char[] array = encoded.substring(index, index + partLength).toCharArray();
            int j = array.length;
            int k = 0;
            // a basic xor scheme with a key that repeats every seven characters
            do {
                array[k] ^= k % 7 != 0 ? k % 7 != 1 ? k % 7 != 2 ? k % 7 != 3 ? k % 7 != 4 ? k % 7 != 5 ? 27 : 47 : 55 : 49 : 26 : 102 : 4;
                k++;
            } while (k < j);

            names[i++] = new String(array).intern();

            if ((index += partLength) < encodedLength) {
                partLength = encoded.charAt(index);
                continue;
            }

            if (secondBlock) {
                break;
            }

            encoded = "k\u0014}\u001fUZpo\u000fn\u001fT]zb\u0012xD\\DrpH\u0004t\u000ftV";
            encodedLength = "k\u0014}\u001fUZpo\u000fn\u001fT]zb\u0012xD\\DrpH\u0004t\u000ftV".length();
            partLength = 23;
            index = -1;
            secondBlock = true;
        }

        reflectionNames = names;
    }
	
}
