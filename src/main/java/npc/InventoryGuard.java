package npc;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import me.themuhammed2188.pac.api.PACInventoryOpenEvent;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.event.player.PlayerVelocityEvent;
import org.bukkit.inventory.ItemStack;

public final class InventoryGuard extends PluginMain {
    Map locations = Collections.synchronizedMap(new HashMap());
    private HashMap ignoreUntil = new HashMap();
    Map inventoryOpen = Collections.synchronizedMap(new HashMap());
    private HashMap lastCheck = new HashMap();
    private static final String[] messages;

    public InventoryGuard() {
        super(Config.INVENTORY_GUARD);
    }

    @Override
    public final void onEnable() {
        for(Player p : Bukkit.getOnlinePlayers()) {
            this.initPlayer(p);
        }

        ProtocolLibrary.getProtocolManager().addPacketListener(new InventoryOpenListener(this, AntiCheatPlugin.getPlugin(), new PacketType[]{PacketType.Play.Client.CLOSE_WINDOW, PacketType.Play.Client.CLIENT_COMMAND}));
    }

    @Override
    public final void onInventoryClick(InventoryClickEvent event) {
        if(Config.INVENTORY_GUARD.isEnabled()) {
            if(event.getAction() != InventoryAction.PLACE_ALL) {
                if(event.getWhoClicked() instanceof Player) {
                    Player player = (Player)event.getWhoClicked();
                    if(!player.hasPermission(Config.INVENTORY_GUARD.permission) && !player.isOp()) {
                        if(!this.inventoryOpen.containsKey(player)) {
                            this.inventoryOpen.put(player, Boolean.valueOf(true));
                            this.locations.put(player, player.getLocation());
                        } else if(!((Boolean)this.inventoryOpen.get(player)).booleanValue()) {
                            VersionChecker punishment = Messenger.getPunishment(player, Config.INVENTORY_GUARD);
                            NotifyUtil.sendNotice(new CheckEntry(Config.INVENTORY_GUARD, player.getName(), -1, messages[0], 1), punishment.getVerbose());
                            if(punishment.getEnabled()) {
                                event.setCancelled(true);
                                player.closeInventory();
                                player.updateInventory();
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void onPlayerMove(PlayerMoveEvent event) {
        boolean flag = Config.flag;
        Player player = event.getPlayer();
        if(!Config.INVENTORY_GUARD.isEnabled()) {
            return;
        }

        boolean hasPermission = player.hasPermission(Config.INVENTORY_GUARD.permission);
        if(flag) {
            int i = hasPermission ? 1 : 0;
            do {
                VersionChecker punishment = Messenger.getPunishment(player, Config.INVENTORY_GUARD);
                NotifyUtil.sendNotice(new CheckEntry(Config.INVENTORY_GUARD, player.getName(), -1, messages[1], 1), punishment.getVerbose());
                player.updateInventory();
                ++i;
            } while(i < player.getOpenInventory().getTopInventory().getContents().length);
            return;
        }

        if(hasPermission || player.isOp()) {
            return;
        }

        if(!this.ignoreUntil.containsKey(player)) {
            // movement is ignored for a short time while another player is within two blocks
            Iterator iterator = player.getWorld().getNearbyEntities(player.getLocation(), 2.0D, 2.0D, 2.0D).iterator();
            while(iterator.hasNext()) {
                Entity e = (Entity)iterator.next();
                if(e instanceof Player && !e.equals(player)) {
                    this.ignoreUntil.put(player, Long.valueOf(System.currentTimeMillis() + 500L));
                }
            }
        }

        if(!this.inventoryOpen.containsKey(player)) {
            this.inventoryOpen.put(player, Boolean.valueOf(false));
            this.locations.remove(event.getPlayer());
            return;
        }

        if(!((Boolean)this.inventoryOpen.get(player)).booleanValue()) {
            // items in the top inventory while no inventory is marked open
            for(int i = 0; i < player.getOpenInventory().getTopInventory().getContents().length; ++i) {
                ItemStack item = player.getOpenInventory().getTopInventory().getContents()[i];
                if(item != null && item.getType() != Material.AIR) {
                    VersionChecker punishment = Messenger.getPunishment(player, Config.INVENTORY_GUARD);
                    NotifyUtil.sendNotice(new CheckEntry(Config.INVENTORY_GUARD, player.getName(), -1, messages[1], 1), punishment.getVerbose());
                    if(punishment.getEnabled()) {
                        event.setCancelled(true);
                        player.closeInventory();
                        player.updateInventory();
                    }
                    break;
                }
            }
            return;
        }

        if(this.ignoreUntil.containsKey(player)) {
            long ignoreTime = ((Long)this.ignoreUntil.get(player)).longValue();
            if(ignoreTime < System.currentTimeMillis()) {
                this.ignoreUntil.remove(player);
            }
        }

        if(!this.locations.containsKey(player)) {
            return;
        }

        if(this.ignoreUntil.containsKey(player)) {
            this.locations.put(player, player.getLocation());
            return;
        }

        Location oldPlayerLoc = (Location)this.locations.get(player);
        Location newPlayerLoc = player.getLocation();
        Location oldPlayerLocZeroY = new Location(oldPlayerLoc.getWorld(), oldPlayerLoc.getX(), 0.0D, oldPlayerLoc.getZ());
        Location newPlayerLocZeroY = new Location(player.getWorld(), newPlayerLoc.getX(), 0.0D, newPlayerLoc.getZ());
        double distance = oldPlayerLocZeroY.distance(newPlayerLocZeroY);
        if(distance > 5.3D) {
            VersionChecker punishment = Messenger.getPunishment(player, Config.INVENTORY_GUARD);
            NotifyUtil.sendNotice(new CheckEntry(Config.INVENTORY_GUARD, player.getName(), -1, messages[2], 1), punishment.getVerbose());
            boolean cancel = punishment.getEnabled();
            if(!cancel) {
                return;
            }

            player.teleport(oldPlayerLoc);
            player.closeInventory();
            player.updateInventory();
            this.inventoryOpen.put(player, Boolean.valueOf(false));
            this.locations.remove(player);
        }
    }

    @Override
    public final void onPlayerTeleport(PlayerTeleportEvent event) {
        if(this.inventoryOpen.containsKey(event.getPlayer())) {
            if(((Boolean)this.inventoryOpen.get(event.getPlayer())).booleanValue()) {
                this.locations.put(event.getPlayer(), event.getTo());
            }
        }
    }

    @Override
    public final void onPlayerJoin(PlayerJoinEvent event) {
        this.initPlayer(event.getPlayer());
    }

    private void initPlayer(Player player) {
        if(!this.inventoryOpen.containsKey(player)) {
            this.inventoryOpen.put(player, Boolean.valueOf(false));
            this.locations.remove(player);
        }

        if(!this.lastCheck.containsKey(player)) {
            this.lastCheck.put(player, Long.valueOf(0L));
        }

    }

    @Override
    public final void onInventoryOpen(InventoryOpenEvent event) {
        PACInventoryOpenEvent inventoryOpenEvent;
        if(event.getPlayer() instanceof Player) {
            inventoryOpenEvent = new PACInventoryOpenEvent((Player)event.getPlayer());
            Bukkit.getServer().getPluginManager().callEvent(inventoryOpenEvent);
            if(inventoryOpenEvent.isCancelled()) {
                event.setCancelled(true);
            } else {
                this.inventoryOpen.put((Player)event.getPlayer(), Boolean.valueOf(true));
                this.locations.put((Player)event.getPlayer(), ((Player)event.getPlayer()).getLocation());
            }
        }
    }

    @Override
    public final void onEntityDamage(EntityDamageByEntityEvent event) {
        if(Config.INVENTORY_GUARD.isEnabled()) {
            if(event.getDamager() instanceof Player) {
                Player player = (Player)event.getDamager();
                if(player.hasPermission(Config.INVENTORY_GUARD.permission) || player.isOp()) {
                    return;
                }

                if(!this.inventoryOpen.containsKey(player)) {
                    this.inventoryOpen.put(player, Boolean.valueOf(false));
                    this.locations.remove(player);
                } else if(((Boolean)this.inventoryOpen.get(player)).booleanValue()) {
                    VersionChecker punishment = Messenger.getPunishment(player, Config.INVENTORY_GUARD);
                    NotifyUtil.sendNotice(new CheckEntry(Config.INVENTORY_GUARD, player.getName(), -1, messages[3], 1), punishment.getVerbose());
                    if(punishment.getEnabled()) {
                        event.setCancelled(true);
                        player.closeInventory();
                        player.updateInventory();
                    }
                }
            }

            if(event.getEntity() instanceof Player) {
                Player player = (Player)event.getEntity();
                this.ignoreUntil.put(player, Long.valueOf(System.currentTimeMillis() + 800L));
            }

        }
    }

    @Override
    public final void onPlayerVelocity(PlayerVelocityEvent event) {
        Player player = event.getPlayer();
        this.ignoreUntil.put(player, Long.valueOf(System.currentTimeMillis() + 800L));
    }

    static Map getInventoryOpen(InventoryGuard guard) {
        return guard.inventoryOpen;
    }

    static Map getLocations(InventoryGuard guard) {
        return guard.locations;
    }

    static {
        // messages are kept XOR-encoded in two blocks of length-prefixed chunks
        String[] decoded = new String[4];
        int count = 0;
        // "Clicked closed", "Items in a closed inventory"
        String data = "%\u0013[\u001fU~jF\u001c^\u0013M~j\u001b/\u000bW\u0011M;g\u0008_S\\]wa\u0015\u001aV\\Wux\u0003\u0011F\u0013Lb";
        int length = data.length();
        char chunkLength = '\u000e';
        int pos = -1;
        boolean secondBlock = false;

        while(true) {
            ++pos;
            char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
            int j = 0;
            do {
                int key;
                switch(j % 7) {
                case 0:
                    key = 102;
                    break;
                case 1:
                    key = 127;
                    break;
                case 2:
                    key = 50;
                    break;
                case 3:
                    key = 124;
                    break;
                case 4:
                    key = 62;
                    break;
                case 5:
                    key = 27;
                    break;
                default:
                    key = 14;
                    break;
                }

                chars[j] = (char)(chars[j] ^ key);
                ++j;
            } while(j < chars.length);

            decoded[count++] = (new String(chars)).intern();
            pos += chunkLength;
            if(pos < length) {
                chunkLength = data.charAt(pos);
                continue;
            }

            if(secondBlock) {
                break;
            }

            // "Moved too far with inventory open", "Hit with inventory open"
            data = "+\u0010D\u0019Z;z\u0009\u0010\u0012\u001a_i.\u0011\u0016F\u0014\u001er`\u0010\u001a\\\u0008QiwF\u0010B\u0019P\u0017.\u0016F\\Irz\u000e_[\u0012H~`\u0012\u0010@\u0005\u001et~\u0003\u0011";
            length = data.length();
            chunkLength = '!';
            pos = -1;
            secondBlock = true;
        }

        messages = decoded;
    }
}
