package npc;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class PingChecker {

   public boolean active;
   public boolean sendOnChange;
   private GuardListener owner;
   private static final String[] lookupTable;

   static {
      String[] ss = new String[4];
      int index = 0;
      // "getHandle", "org.bukkit.craftbukkit." | "ping", ".entity.CraftPlayer"
      String encoded = "Fj\u000bdK\u0010LMj\u0017N}\u0018\u0002H\u000bCJf\u000b\u0002I\u000cIG{\u001dYA\u0015AU!";
      int length = "Fj\u000bdK\u0010LMj\u0017N}\u0018\u0002H\u000bCJf\u000b\u0002I\u000cIG{\u001dYA\u0015AU!".length();
      char ch = '\t';
      int pos = -1;
      l1: while (true) {
         pos++;
         String chunk = encoded.substring(pos, pos + ch);
         int next = -1;
         while (true) {
            int mode = next;
            char[] chars = chunk.toCharArray();
            int n = chars.length;
            int k = 0;
            char[] buf = chars;
            int more = n <= 1 ? 0 : 1;
            while (true) {
               if (more != 0) {
                  if (n <= k) {
                     String str = new String(buf).intern();
                     switch (mode) {
                        case 0:
                           ss[index++] = str;
                           if ((pos += ch) < length) {
                              ch = encoded.charAt(pos);
                              break;
                           }
                           lookupTable = ss;
                           break l1;
                        default:
                           ss[index++] = str;
                           if ((pos += ch) < length) {
                              ch = encoded.charAt(pos);
                              continue l1;
                           }
                           encoded = "Qf\u0011K\u0013\u000fj\u0011XC\nQ\u000fL\rML\nxMn\u0006IX";
                           length = "Qf\u0011K\u0013\u000fj\u0011XC\nQ\u000fL\rML\nxMn\u0006IX".length();
                           ch = '\u0004';
                           pos = -1;
                           break;
                     }
                     pos++;
                     chunk = encoded.substring(pos, pos + ch);
                     next = 0;
                     break;
                  }
                  more = 0;
                  continue;
               }
               // decode the character at position k
               char[] cur = buf;
               int idx = k;
               while (true) {
                  char value = cur[idx];
                  int key;
                  switch (k % 7) {
                     case 0:
                        key = 33;
                        break;
                     case 1:
                        key = 15;
                        break;
                     case 2:
                        key = 127;
                        break;
                     case 3:
                        key = 44;
                        break;
                     case 4:
                        key = 42;
                        break;
                     case 5:
                        key = 126;
                        break;
                     default:
                        key = 40;
                        break;
                  }
                  cur[idx] = (char) (value ^ key);
                  k++;
                  if (n != 0) {
                     more = 1;
                     break;
                  }
                  cur = buf;
                  idx = n;
               }
            }
         }
      }
   }

   public PingChecker(GuardListener owner, boolean active, boolean sendOnChange) {
      super();
      this.active = active;
      this.sendOnChange = sendOnChange;
   }

   public PingChecker() {
      super();
   }

   private static boolean isHighPing(Player player) {
      int ping = getPing(player);
      if (!Config.disabled) {
         return ping >= 200;
      }
      return (ping & 1) != 0;
   }

   // reads the ping through reflection on the running server implementation
   public static int getPing(Player player) {
      String packageName;
      String version = (packageName = Bukkit.getServer().getClass().getPackage().getName()).substring(packageName.lastIndexOf(".") + 1, packageName.length());

      try {
         String className = (new StringBuilder(lookupTable[1])).append(version).append(lookupTable[3]).toString();
         Class playerClass = Class.forName(NameResolver.resolveClass(className));
         Object castPlayer = playerClass.cast(player);
         Method method = castPlayer.getClass().getMethod(lookupTable[0]);
         Object handle = method.invoke(castPlayer);
         Class handleClass = handle.getClass();
         Field field = handleClass.getDeclaredField(NameResolver.resolveField(handleClass, lookupTable[2]));
         return field.getInt(handle);
      } catch (Exception e) {
         e.printStackTrace();
         return 0;
      }
   }
}
