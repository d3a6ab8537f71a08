package npc;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;

public class NmsReflection {
   Location location;
   Material material;
   Material blockType;
   double y;
   boolean onGround;
   boolean onBlock;
   boolean sprinting;
   private MovementCheck check;
   private static final String prefix;

   static {
      // XOR-decoded with a repeating 7-value key
      // "net.minecraft.server."
      char[] chars = ">U\u0008A\u0014Q\u00035S\u000e\u000e\u001fLC#U\u000e\u0019\u001cJC".toCharArray();
      int i = 0;

      do {
         int k;
         switch(i % 7) {
         case 0:
            k = 80;
            break;
         case 1:
            k = 48;
            break;
         case 2:
            k = 124;
            break;
         case 3:
            k = 111;
            break;
         case 4:
            k = 121;
            break;
         case 5:
            k = 56;
            break;
         default:
            k = 109;
         }

         chars[i] = (char)(chars[i] ^ k);
         ++i;
      } while(i < chars.length);

      prefix = (new String(chars)).intern();
   }

   NmsReflection(MovementCheck check) {
   }

   public NmsReflection() {
   }

   private static Class getNmsClass(String name) throws ClassNotFoundException {
      return Class.forName(NameResolver.resolveClass(new StringBuilder(prefix).append(Bukkit.getServer().getClass().getPackage().getName().replace(".", ",").split(",")[3]).append(".").append(name).toString()));
   }
}
