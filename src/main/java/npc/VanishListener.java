package npc;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;

import java.util.ArrayList;
import java.util.HashMap;

import me.themuhammed2188.pac.api.PACPlayerMoveEvent;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityRegainHealthEvent;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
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
import org.bukkit.event.player.PlayerToggleSneakEvent;
import org.bukkit.event.player.PlayerToggleSprintEvent;
import org.bukkit.event.player.PlayerVelocityEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public final class VanishListener implements Listener {
    private HashMap teleportTargets = new HashMap<>();
    static final String[] STRINGS;

    public final void registerPacketListener() {
        try {
            MovementPacketListener listener = new MovementPacketListener(this, AntiCheatPlugin.getPlugin(), new PacketType[]{PacketType.Play.Client.POSITION, PacketType.Play.Client.POSITION_LOOK});
            ProtocolLibrary.getProtocolManager().addPacketListener(listener);
        } catch (Exception e) {
        }

    }

    @EventHandler(
            priority = EventPriority.HIGHEST
    )
    private static void onPacPlayerMove(PACPlayerMoveEvent event) {
        for (PluginMain check : (ArrayList<PluginMain>) AntiCheatPlugin.checkRegistry.tasks) {
            check.onPacPlayerMove(event);
        }
    }

    @EventHandler(
            priority = EventPriority.HIGHEST
    )
    private static void onPlayerMove(PlayerMoveEvent event) {
        for (PluginMain check : (ArrayList<PluginMain>) AntiCheatPlugin.checkRegistry.tasks) {
            check.onPlayerMove(event);
        }
    }

    @EventHandler(
            priority = EventPriority.MONITOR
    )
    private static void onPlayerMoveMonitor(PlayerMoveEvent event) {
        GroundCheck.trackMovement(event);
        for (Object check : AntiCheatPlugin.checkRegistry.tasks) {
        }
    }

    @EventHandler(
            priority = EventPriority.HIGHEST
    )
    private static void onAsyncPreLogin(AsyncPlayerPreLoginEvent event) {
        for (PluginMain check : (ArrayList<PluginMain>) AntiCheatPlugin.checkRegistry.tasks) {
            check.onPreLogin(event);
        }
    }

    @EventHandler
    private static void onJoin(PlayerJoinEvent event) {
        NotifyUtil.addEntry(new PlayerStatistics(event.getPlayer()));
        AntiCheatPlugin.viewerList.addViewer(new PlayerValueStore(event.getPlayer()));
        for (PluginMain check : (ArrayList<PluginMain>) AntiCheatPlugin.checkRegistry.tasks) {
            check.onPlayerJoin(event);
        }
    }

    @EventHandler
    private void onQuit(PlayerQuitEvent event) {
        this.teleportTargets.remove(event.getPlayer());
        NotifyUtil.cooldowns.remove(event.getPlayer());
        for (PluginMain check : (ArrayList<PluginMain>) AntiCheatPlugin.checkRegistry.tasks) {
            check.onPlayerQuit(event);
        }
    }

    @EventHandler
    private static void onInventoryClick(InventoryClickEvent event) {
        Inventory clickedInventory = event.getClickedInventory();
        if (clickedInventory != null
                && event.getClickedInventory().getName() != null
                && event.getCurrentItem() != null
                && event.getCurrentItem().getType() != null
                && event.getCurrentItem().getType() != Material.AIR
                && event.getClickedInventory().getName().equalsIgnoreCase(STRINGS[1])) {
            event.setCancelled(true);
            ItemStack item = event.getCurrentItem();
            String itemName = item.getItemMeta().getDisplayName().replaceAll(STRINGS[3], "").replaceAll(STRINGS[2], "");
            if (itemName.equalsIgnoreCase(STRINGS[0])) {
                ((Player) event.getWhoClicked()).closeInventory();
                ChatCommands.reloadSettings((Player) event.getWhoClicked());
            } else {
                // toggle every check whose name matches the clicked item
                boolean enabled = false;
                for (PluginMain check : (ArrayList<PluginMain>) AntiCheatPlugin.checkRegistry.tasks) {
                    if (check.type.name.equalsIgnoreCase(itemName)) {
                        enabled = !check.type.isEnabled();
                        AntiCheatPlugin.getPlugin().getConfig().set(check.type.configPath, !check.type.isEnabled());
                        AntiCheatPlugin.getPlugin().saveConfig();
                    }
                }

                if (enabled) {
                    item.setType(Material.EMERALD_BLOCK);
                    ItemMeta meta = item.getItemMeta();
                    String plainName = meta.getDisplayName().replaceAll(STRINGS[4], "").replaceAll(STRINGS[5], "");
                    meta.setDisplayName(new StringBuilder(STRINGS[4]).append(plainName).toString());
                    item.setItemMeta(meta);
                } else {
                    item.setType(Material.REDSTONE_BLOCK);
                    ItemMeta meta = item.getItemMeta();
                    String plainName = meta.getDisplayName().replaceAll(STRINGS[4], "").replaceAll(STRINGS[5], "");
                    meta.setDisplayName(new StringBuilder(STRINGS[5]).append(plainName).toString());
                    item.setItemMeta(meta);
                }

                event.setCurrentItem(item);
            }
        }

        for (PluginMain check : (ArrayList<PluginMain>) AntiCheatPlugin.checkRegistry.tasks) {
            check.onInventoryClick(event);
        }
    }

    @EventHandler
    private void onTeleport(PlayerTeleportEvent event) {
        this.teleportTargets.put(event.getPlayer(), event.getTo());
        for (PluginMain check : (ArrayList<PluginMain>) AntiCheatPlugin.checkRegistry.tasks) {
            check.onPlayerTeleport(event);
        }
    }

    @EventHandler
    private static void onSignChange(SignChangeEvent event) {
        for (PluginMain check : (ArrayList<PluginMain>) AntiCheatPlugin.checkRegistry.tasks) {
            check.onSignChange(event);
        }
    }

    @EventHandler
    private static void onKick(PlayerKickEvent event) {
        for (PluginMain check : (ArrayList<PluginMain>) AntiCheatPlugin.checkRegistry.tasks) {
            check.onPlayerKick(event);
        }
    }

    @EventHandler
    private static void onCommandPreprocess(PlayerCommandPreprocessEvent event) {
        if (Config.lockdown.isEnabled()) {
            Player player = event.getPlayer();
            if (!AntiCheatPlugin.channelListener.allowedNames.contains(player.getName())) {
                event.setCancelled(true);
            }
        }

        for (PluginMain check : (ArrayList<PluginMain>) AntiCheatPlugin.checkRegistry.tasks) {
            check.onCommandPreprocess(event);
        }
    }

    @EventHandler
    private static void onDeath(PlayerDeathEvent event) {
        for (PluginMain check : (ArrayList<PluginMain>) AntiCheatPlugin.checkRegistry.tasks) {
            check.onPlayerDeath(event);
        }
    }

    @EventHandler
    private static void onVelocity(PlayerVelocityEvent event) {
        for (PluginMain check : (ArrayList<PluginMain>) AntiCheatPlugin.checkRegistry.tasks) {
            check.onPlayerVelocity(event);
        }
    }

    @EventHandler
    private static void onAsyncChat(AsyncPlayerChatEvent event) {
        if (Config.lockdown.isEnabled()) {
            Player player = event.getPlayer();
            if (!AntiCheatPlugin.channelListener.allowedNames.contains(player.getName())) {
                event.setCancelled(true);
            }
        }

        for (PluginMain check : (ArrayList<PluginMain>) AntiCheatPlugin.checkRegistry.tasks) {
            check.onPlayerChat(event);
        }
    }

    @EventHandler
    private static void onRegainHealth(EntityRegainHealthEvent event) {
        for (Object check : AntiCheatPlugin.checkRegistry.tasks) {
        }
    }

    @EventHandler
    private static void onBlockPlace(BlockPlaceEvent event) {
        for (PluginMain check : (ArrayList<PluginMain>) AntiCheatPlugin.checkRegistry.tasks) {
            check.onBlockPlace(event);
        }
    }

    @EventHandler
    private static void onBlockBreak(BlockBreakEvent event) {
        for (PluginMain check : (ArrayList<PluginMain>) AntiCheatPlugin.checkRegistry.tasks) {
            check.onBlockBreak(event);
        }
    }

    @EventHandler
    private static void onInteract(PlayerInteractEvent event) {
        for (PluginMain check : (ArrayList<PluginMain>) AntiCheatPlugin.checkRegistry.tasks) {
            check.onPlayerInteract(event);
        }
    }

    @EventHandler
    private static void onShootBow(EntityShootBowEvent event) {
        for (PluginMain check : (ArrayList<PluginMain>) AntiCheatPlugin.checkRegistry.tasks) {
            check.onShootBow(event);
        }
    }

    @EventHandler
    private static void onFoodLevelChange(FoodLevelChangeEvent event) {
        for (Object check : AntiCheatPlugin.checkRegistry.tasks) {
        }
    }

    @EventHandler
    private static void onEntityDamage(EntityDamageByEntityEvent event) {
        for (PluginMain check : (ArrayList<PluginMain>) AntiCheatPlugin.checkRegistry.tasks) {
            check.onEntityDamage(event);
        }
    }

    @EventHandler
    private static void onInventoryOpen(InventoryOpenEvent event) {
        for (PluginMain check : (ArrayList<PluginMain>) AntiCheatPlugin.checkRegistry.tasks) {
            check.onInventoryOpen(event);
        }
    }

    @EventHandler
    private static void onToggleSprint(PlayerToggleSprintEvent event) {
        for (Object check : AntiCheatPlugin.checkRegistry.tasks) {
        }
    }

    @EventHandler
    private static void onToggleSneak(PlayerToggleSneakEvent event) {
        for (Object check : AntiCheatPlugin.checkRegistry.tasks) {
        }
    }

    static {
        String[] decoded = new String[6];
        int count = 0;
        // "Reload settings", "PAC Checks", "§c", "§a", "§a", "§c"
        String packed = "k\u000e\u0003l8\u00077J\u000e\u001bw0\rpJ\ni*,#\u001a\u000brZ\u0000\u001c";
        int packedLength = packed.length();
        char partLength = '\u000f';
        int offset = -1;
        boolean lastSource = false;

        while (true) {
            ++offset;
            char[] chars = packed.substring(offset, offset + partLength).toCharArray();
            int index = 0;

            // XOR each character with a seven-value repeating key
            do {
                int key;
                switch (index % 7) {
                    case 0:
                        key = 57;
                        break;
                    case 1:
                        key = 107;
                        break;
                    case 2:
                        key = 111;
                        break;
                    case 3:
                        key = 3;
                        break;
                    case 4:
                        key = 89;
                        break;
                    case 5:
                        key = 99;
                        break;
                    default:
                        key = 23;
                        break;
                }

                chars[index] = (char) (chars[index] ^ key);
                ++index;
            } while (index < chars.length);

            decoded[count++] = new String(chars).intern();
            offset += partLength;
            if (offset < packedLength) {
                partLength = packed.charAt(offset);
                continue;
            }

            if (lastSource) {
                break;
            }

            packed = "\u009e\u0008\u0002\u009e\n\u0002\u009e\n\u0002\u009e\u0008";
            packedLength = packed.length();
            partLength = '\u0002';
            offset = -1;
            lastSource = true;
        }

        STRINGS = decoded;
    }
}
