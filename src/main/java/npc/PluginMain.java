package npc;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import me.themuhammed2188.pac.api.PACPlayerMoveEvent;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.AsyncPlayerPreLoginEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.event.player.PlayerVelocityEvent;

public class PluginMain {
   private static FileConfiguration config;
   private static File dataFile;
   public Config type;
   public static int loaded;
   public static int mode;
   private static final String[] fileNames;

   public PluginMain() {
   }

   private static void ensureFile(File directory, InputStream defaultResource) {
      dataFile = directory;
      File file = directory;

      try {
         boolean existing = file.exists();
         if(!Config.enabled) {
            if(!existing) {
               directory.mkdirs();
            }

            file = new File(directory, fileNames[0]);
            existing = file.exists();
            if(!existing) {
               file.getParentFile().mkdirs();
            }
         } else {
            existing = false;
         }

         while(true) {
            if(!existing) {
               copyStream(defaultResource, file);
            }

            config = new YamlConfiguration();

            try {
               config.load(file);
            } catch (Exception e) {
               e.printStackTrace();
               return;
            }

            if(!Config.enabled) {
               return;
            }

            existing = false;
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   private static FileConfiguration getConfig() {
      return config;
   }

   private static void loadConfig() {
      File file = new File(dataFile, fileNames[1]);
      config = new YamlConfiguration();

      try {
         config.load(file);
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   private static void saveConfig() {
      File file = new File(dataFile, fileNames[1]);

      try {
         config.save(file);
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   private static void copyStream(InputStream in, File output) {
      try {
         OutputStream out = new FileOutputStream(output);
         byte[] buf = new byte[1024];

         int len;
         while((len = in.read(buf)) > 0) {
            out.write(buf, 0, len);
         }

         out.close();
         in.close();
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   public PluginMain(Config type) {
      this.type = type;
   }

   public void onEnable() {
   }

   public void onPacPlayerMove(PACPlayerMoveEvent event) {
   }

   public void onPlayerMove(PlayerMoveEvent event) {
   }

   public static void reload() {
   }

   public void onPreLogin(AsyncPlayerPreLoginEvent event) {
   }

   public void onPlayerJoin(PlayerJoinEvent event) {
   }

   public void onPlayerQuit(PlayerQuitEvent event) {
   }

   public void onInventoryClick(InventoryClickEvent event) {
   }

   public void onPlayerTeleport(PlayerTeleportEvent event) {
   }

   public void onSignChange(SignChangeEvent event) {
   }

   public void onPlayerKick(PlayerKickEvent event) {
   }

   public void onCommandPreprocess(PlayerCommandPreprocessEvent event) {
   }

   public void onPlayerDeath(PlayerDeathEvent event) {
   }

   public void onPlayerVelocity(PlayerVelocityEvent event) {
   }

   public void onPlayerChat(AsyncPlayerChatEvent event) {
   }

   public static void save() {
   }

   public void onBlockPlace(BlockPlaceEvent event) {
   }

   public void onBlockBreak(BlockBreakEvent event) {
   }

   public void onPlayerInteract(PlayerInteractEvent event) {
   }

   public void onShootBow(EntityShootBowEvent event) {
   }

   public static void start() {
   }

   public void onEntityDamage(EntityDamageByEntityEvent event) {
   }

   public void onInventoryOpen(InventoryOpenEvent event) {
   }

   public static void clear() {
   }

   public static void stop() {
   }

   static {
      // chunks are XOR-decoded; the char after each chunk holds the next chunk's length
      String[] decoded = new String[2];
      int index = 0;
      // "settings.yml", "settings.yml"
      String packed = "H2?\u0004\u0001&1Hy2\u001d\u0004\u000cH2?\u0004\u0001&1Hy2\u001d\u0004";
      int packedLength = packed.length();
      int chunkLength = 12;
      int offset = -1;

      while(true) {
         ++offset;
         char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
         int i = 0;

         do {
            int k;
            switch(i % 7) {
            case 0:
               k = 59;
               break;
            case 1:
               k = 87;
               break;
            case 2:
               k = 75;
               break;
            case 3:
               k = 112;
               break;
            case 4:
               k = 104;
               break;
            case 5:
               k = 72;
               break;
            default:
               k = 86;
            }

            chars[i] = (char)(chars[i] ^ k);
            ++i;
         } while(i < chars.length);

         decoded[index++] = (new String(chars)).intern();
         offset += chunkLength;
         if(offset < packedLength) {
            chunkLength = packed.charAt(offset);
         } else {
            break;
         }
      }

      fileNames = decoded;
   }
}
