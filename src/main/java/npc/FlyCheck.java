package npc;

import java.util.HashMap;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerVelocityEvent;
import org.bukkit.util.Vector;

public final class FlyCheck
extends PluginMain {
    private HashMap glideAllowance = new HashMap();
    private HashMap lastSafeLocations = new HashMap();
    private HashMap exemptUntil = new HashMap();
    private HashMap velocityExpiry = new HashMap();
    private HashMap fallRecords = new HashMap();
    HashMap pendingJumps = new HashMap();
    private Random random = new Random();
    private static final String[] configKeys;

    static HashMap getPendingJumps(FlyCheck fc) {
        return fc.pendingJumps;
    }

    public FlyCheck() {
        super(Config.FLY);
    }

    @Override
    public final void onPlayerVelocity(PlayerVelocityEvent playerVelocityEvent) {
        Vector velocityDifference = playerVelocityEvent.getVelocity().clone().add(new Vector(3, 3, 3));
        if (this.pendingJumps.containsKey(playerVelocityEvent.getPlayer())) {
            this.pendingJumps.remove(playerVelocityEvent.getPlayer());
        }
        if (this.fallRecords.containsKey(playerVelocityEvent.getPlayer())) {
            this.fallRecords.remove(playerVelocityEvent.getPlayer());
        }
        this.velocityExpiry.put(playerVelocityEvent.getPlayer(), System.currentTimeMillis() + (long)700 + (long)velocityDifference.getY() * 100 / 2);
    }

    private static boolean isInLiquid(Player player) {
        Block block = player.getLocation().getBlock();
        Material matFeet = block.getType();
        Block below = new Location(player.getWorld(), player.getLocation().getX(), player.getLocation().getY() - 1.0, player.getLocation().getZ()).getBlock();
        Material matBelow = below.getType();
        Block above = new Location(player.getWorld(), player.getLocation().getX(), player.getLocation().getY() + 1.0, player.getLocation().getZ()).getBlock();
        Material matAbove = above.getType();
        if (matFeet == Material.STATIONARY_LAVA || matFeet == Material.STATIONARY_WATER || matBelow == Material.STATIONARY_LAVA || matBelow == Material.STATIONARY_WATER || matAbove == Material.STATIONARY_LAVA || matAbove == Material.STATIONARY_WATER) {
            return true;
        }
        return false;
    }

    private static boolean isOnClimbable(Player player) {
        Block feet = player.getLocation().getBlock();
        Material matFeet = feet.getType();
        Block head = new Location(player.getWorld(), player.getLocation().getX(), player.getLocation().getY() + 1.0, player.getLocation().getZ()).getBlock();
        Material matHead = head.getType();
        if (matFeet == Material.VINE || matFeet == Material.LADDER || matHead == Material.VINE || matHead == Material.LADDER) {
            return true;
        }
        return false;
    }

    @Override
    public final void onPlayerQuit(PlayerQuitEvent playerQuitEvent) {
        if (this.pendingJumps.containsKey(playerQuitEvent.getPlayer())) {
            this.pendingJumps.remove(playerQuitEvent.getPlayer());
        }
        this.glideAllowance.remove(playerQuitEvent.getPlayer());
        this.lastSafeLocations.remove(playerQuitEvent.getPlayer());
        this.exemptUntil.remove(playerQuitEvent.getPlayer());
        this.velocityExpiry.remove(playerQuitEvent.getPlayer());
        this.fallRecords.remove(playerQuitEvent.getPlayer());
    }

    @Override
    public final void onPlayerJoin(PlayerJoinEvent playerJoinEvent) {
        if (this.pendingJumps.containsKey(playerJoinEvent.getPlayer())) {
            this.pendingJumps.remove(playerJoinEvent.getPlayer());
        }
    }

    private void checkPendingJump(PlayerMoveEvent playerMoveEvent) {
        Player player = playerMoveEvent.getPlayer();
        if (this.pendingJumps.containsKey(player) && playerMoveEvent.getTo().getY() > playerMoveEvent.getFrom().getY()) {
            if (((LocationRecord2)this.pendingJumps.get(player)).startTime + AntiCheatPlugin.getSettings().getLong(FlyCheck.configKeys[7]) <= System.currentTimeMillis()) {
                VersionChecker punishment = Messenger.getPunishment(player, Config.FLY);
                if (punishment.getEnabled()) {
                    player.teleport(((LocationRecord2)this.pendingJumps.get(player)).startLocation);
                }
                CheckEntry alertMessage = new CheckEntry(Config.FLY, player.getName(), -1, FlyCheck.configKeys[2] + ((LocationRecord2)this.pendingJumps.get(player)).jumpId + "", 1);
                if (punishment.getVerbose()) {
                    NotifyUtil.sendNotice(alertMessage, true);
                } else {
                    NotifyUtil.sendNotice(alertMessage, false);
                }
                this.pendingJumps.remove(player);
            }
        }
    }

    private void recordJump(PlayerMoveEvent playerMoveEvent) {
        Player player = playerMoveEvent.getPlayer();
        if (playerMoveEvent.getTo().getY() > playerMoveEvent.getFrom().getY()) {
            if (!this.pendingJumps.containsKey(player)) {
                LocationRecord2 jump = new LocationRecord2(this);
                jump.startLocation = player.getLocation();
                jump.startLocation.setY(Math.floor(jump.startLocation.getY()));
                // Lower the start point towards the ground below the player
                for (int i = 0; i < 100; ++i) {
                    if (jump.startLocation.getBlock().getRelative(BlockFace.DOWN).getType() != Material.AIR) continue;
                    jump.startLocation.setY(jump.startLocation.getY() - 0.05);
                }
                jump.startTime = System.currentTimeMillis();
                jump.jumpId = this.random.nextInt(999999);
                this.pendingJumps.put(player, jump);
                Bukkit.getScheduler().runTaskLater(AntiCheatPlugin.getPlugin(), new JumpTimeoutTask(this, player, jump), 40);
            }
        } else if (playerMoveEvent.getTo().getY() < playerMoveEvent.getFrom().getY() && this.pendingJumps.containsKey(player)) {
            this.pendingJumps.remove(player);
        }
    }

    @Override
    public final void onBlockPlace(BlockPlaceEvent blockPlaceEvent) {
        Player player = blockPlaceEvent.getPlayer();
        if (blockPlaceEvent.getBlockPlaced().getLocation().getY() < player.getLocation().getY()) {
            this.lastSafeLocations.put(player, player.getLocation());
        }
        if (this.fallRecords.containsKey(player)) {
            this.fallRecords.remove(player);
        }
    }

    private void checkGlide(PlayerMoveEvent playerMoveEvent) {
        Player player = playerMoveEvent.getPlayer();
        if ((playerMoveEvent.getTo().getY() < playerMoveEvent.getFrom().getY() || playerMoveEvent.getTo().getY() == playerMoveEvent.getFrom().getY()) && this.glideAllowance.containsKey(player)) {
            this.glideAllowance.remove(player);
        }
        if (playerMoveEvent.getTo().getY() > playerMoveEvent.getFrom().getY() && this.lastSafeLocations.containsKey(player)) {
            double locationDifference = playerMoveEvent.getTo().getY() - ((Location)this.lastSafeLocations.get(player)).getY();
            double maxPermitted = AntiCheatPlugin.getSettings().getDouble(FlyCheck.configKeys[8]);
            if (this.glideAllowance.containsKey(player) && (Double)this.glideAllowance.get(player) + maxPermitted > locationDifference) {
                this.glideAllowance.put(player, (Double)this.glideAllowance.get(player) - locationDifference / 6.0);
                if ((Double)this.glideAllowance.get(player) <= 0.01) {
                    this.glideAllowance.remove(player);
                }
                return;
            }
            if (locationDifference > maxPermitted && !GroundCheck.isOnBlock(player)) {
                VersionChecker punishment = Messenger.getPunishment(player, Config.FLY);
                if (punishment.getEnabled()) {
                    player.setFallDistance(player.getFallDistance() + (float)Math.abs(player.getLocation().getY() - ((Location)this.lastSafeLocations.get(player)).getY()));
                    player.teleport((Location)this.lastSafeLocations.get(player));
                }
                CheckEntry alertMessage = new CheckEntry(Config.FLY, player.getName(), -1, FlyCheck.configKeys[6] + locationDifference + FlyCheck.configKeys[3] + maxPermitted + "", 1);
                if (punishment.getVerbose()) {
                    NotifyUtil.sendNotice(alertMessage, true);
                    return;
                }
                NotifyUtil.sendNotice(alertMessage, false);
            }
        }
    }

    private void trackFall(PlayerMoveEvent playerMoveEvent) {
        Player player = playerMoveEvent.getPlayer();
        if (playerMoveEvent.getTo().getY() < playerMoveEvent.getFrom().getY() && player.getFallDistance() != 0.0f) {
            if (!this.fallRecords.containsKey(player)) {
                CommandRunner commandRunner = new CommandRunner(this);
                commandRunner.location = player.getLocation();
                commandRunner.location.setY(Math.floor(commandRunner.location.getY()));
                for (int i = 0; i < 100; ++i) {
                    if (commandRunner.location.getBlock().getRelative(BlockFace.DOWN).getType() != Material.AIR) continue;
                    commandRunner.location.setY(commandRunner.location.getY() - 0.05);
                }
                commandRunner.entries.add(Float.valueOf(player.getFallDistance()));
                this.fallRecords.put(player, commandRunner);
            } else if (!((CommandRunner)this.fallRecords.get(player)).active) {
                if (((CommandRunner)this.fallRecords.get(player)).entries.size() >= 3) {
                    float firstFall = ((Float)((CommandRunner)this.fallRecords.get(player)).entries.get(0)).floatValue();
                    float secondFall = ((Float)((CommandRunner)this.fallRecords.get(player)).entries.get(1)).floatValue();
                    float thirdFall = ((Float)((CommandRunner)this.fallRecords.get(player)).entries.get(2)).floatValue();
                    float firstDelta = secondFall - firstFall;
                    float secondDelta = thirdFall - secondFall;
                    if (firstDelta == 0.0f && secondDelta == 0.1523352f) {
                        this.fallRecords.remove(player);
                        return;
                    }
                    if (firstDelta < AntiCheatPlugin.getSettings().getDouble(FlyCheck.configKeys[0]) || secondDelta < AntiCheatPlugin.getSettings().getDouble(FlyCheck.configKeys[1])) {
                        VersionChecker punishment = Messenger.getPunishment(player, Config.FLY);
                        if (punishment.getEnabled()) {
                            player.setFallDistance(player.getFallDistance() + (float)Math.abs(player.getLocation().getY() - ((CommandRunner)this.fallRecords.get(player)).location.getY()));
                            player.teleport(((CommandRunner)this.fallRecords.get(player)).location);
                        }
                        CheckEntry alertMessage = new CheckEntry(Config.FLY, player.getName(), -1, FlyCheck.configKeys[13] + firstDelta + FlyCheck.configKeys[11] + secondDelta + "", 1);
                        if (punishment.getVerbose()) {
                            NotifyUtil.sendNotice(alertMessage, true);
                        } else {
                            NotifyUtil.sendNotice(alertMessage, false);
                        }
                        ((CommandRunner)this.fallRecords.get(player)).active = true;
                        return;
                    }
                    this.fallRecords.remove(player);
                    return;
                }
                ((CommandRunner)this.fallRecords.get(player)).entries.add(Float.valueOf(player.getFallDistance()));
            } else {
                this.fallRecords.remove(player);
                return;
            }
        }
    }

    @Override
    public final void onPlayerMove(PlayerMoveEvent playerMoveEvent) {
        boolean bypass = Config.bypassAll;
        if (!Config.FLY.isEnabled()) {
            return;
        }
        Player player = playerMoveEvent.getPlayer();
        boolean hasPermission = player.hasPermission(Config.FLY.permission);
        if (bypass || hasPermission || player.isOp()) {
            return;
        }
        // Flying players stay exempt for a short while after they stop flying
        if (player.isFlying()) {
            this.exemptUntil.put(player, System.currentTimeMillis() + 1500L);
            if (this.pendingJumps.containsKey(player)) {
                this.pendingJumps.remove(player);
            }
            if (this.fallRecords.containsKey(player)) {
                this.fallRecords.remove(player);
            }
            return;
        }
        if (this.exemptUntil.containsKey(player)) {
            if (!((Long)this.exemptUntil.get(player) < System.currentTimeMillis())) {
                return;
            }
            this.exemptUntil.remove(player);
        }
        if (isInLiquid(player) || isOnClimbable(player)) {
            if (this.pendingJumps.containsKey(player)) {
                this.pendingJumps.remove(player);
            }
            if (this.fallRecords.containsKey(player)) {
                this.fallRecords.remove(player);
            }
            return;
        }
        if (GroundCheck.isOnBlock(player)) {
            this.lastSafeLocations.put(player, player.getLocation());
            if (this.pendingJumps.containsKey(player)) {
                this.pendingJumps.remove(player);
            }
            if (this.fallRecords.containsKey(player)) {
                this.fallRecords.remove(player);
            }
            return;
        }
        if (new NpcHolder().view.isGliding(player)) {
            if (this.pendingJumps.containsKey(player)) {
                this.pendingJumps.remove(player);
            }
            if (this.fallRecords.containsKey(player)) {
                this.fallRecords.remove(player);
            }
            return;
        }
        // Rising too far above the last safe location
        if ((playerMoveEvent.getTo().getY() < playerMoveEvent.getFrom().getY() || playerMoveEvent.getTo().getY() == playerMoveEvent.getFrom().getY()) && this.glideAllowance.containsKey(player)) {
            this.glideAllowance.remove(player);
        }
        if (playerMoveEvent.getTo().getY() > playerMoveEvent.getFrom().getY() && this.lastSafeLocations.containsKey(player)) {
            double locationDifference = playerMoveEvent.getTo().getY() - ((Location)this.lastSafeLocations.get(player)).getY();
            double maxPermitted = AntiCheatPlugin.getSettings().getDouble(FlyCheck.configKeys[5]);
            if (this.glideAllowance.containsKey(player) && (Double)this.glideAllowance.get(player) + maxPermitted > locationDifference) {
                this.glideAllowance.put(player, (Double)this.glideAllowance.get(player) - locationDifference / 6.0);
                if ((Double)this.glideAllowance.get(player) <= 0.01) {
                    this.glideAllowance.remove(player);
                }
            } else if (locationDifference > maxPermitted && !GroundCheck.isOnBlock(player)) {
                VersionChecker punishment = Messenger.getPunishment(player, Config.FLY);
                if (punishment.getEnabled()) {
                    player.setFallDistance(player.getFallDistance() + (float)Math.abs(player.getLocation().getY() - ((Location)this.lastSafeLocations.get(player)).getY()));
                    player.teleport((Location)this.lastSafeLocations.get(player));
                }
                CheckEntry alertMessage = new CheckEntry(Config.FLY, player.getName(), -1, FlyCheck.configKeys[12] + locationDifference + FlyCheck.configKeys[9] + maxPermitted + "", 1);
                if (punishment.getVerbose()) {
                    NotifyUtil.sendNotice(alertMessage, true);
                } else {
                    NotifyUtil.sendNotice(alertMessage, false);
                }
            }
        }
        // Skip the remaining checks while a velocity change is still in effect
        if (this.velocityExpiry.containsKey(player)) {
            if (!((Long)this.velocityExpiry.get(player) < System.currentTimeMillis())) {
                return;
            }
            this.velocityExpiry.remove(player);
        }
        // Still rising too long after the jump started
        if (this.pendingJumps.containsKey(player) && playerMoveEvent.getTo().getY() > playerMoveEvent.getFrom().getY()) {
            if (((LocationRecord2)this.pendingJumps.get(player)).startTime + AntiCheatPlugin.getSettings().getLong(FlyCheck.configKeys[4]) <= System.currentTimeMillis()) {
                VersionChecker punishment = Messenger.getPunishment(player, Config.FLY);
                if (punishment.getEnabled()) {
                    player.teleport(((LocationRecord2)this.pendingJumps.get(player)).startLocation);
                }
                CheckEntry alertMessage = new CheckEntry(Config.FLY, player.getName(), -1, FlyCheck.configKeys[10] + ((LocationRecord2)this.pendingJumps.get(player)).jumpId + "", 1);
                if (punishment.getVerbose()) {
                    NotifyUtil.sendNotice(alertMessage, true);
                } else {
                    NotifyUtil.sendNotice(alertMessage, false);
                }
                this.pendingJumps.remove(player);
            }
        }
        this.trackFall(playerMoveEvent);
        this.recordJump(playerMoveEvent);
    }

    // Decodes the XOR-packed key table
    static {
        String[] keys = new String[14];
        int count = 0;
        // "fly.slowfall.first-delta", "fly.slowfall.second-delta", "rising for too long #", " blocks over the ground, max ", "fly.rise-time", "fly.max-height", "rose ", "fly.rise-time", "fly.max-height", " blocks over the ground, max "
        String blob = "\u0016`Uf7yt\u0007jM$(;}\u0019~_<iq~\u001cxM\u0019\u0016`Uf7yt\u0007jM$(;h\u0015oC& 8\u007f\u0015`X)\u0015\u0002e_!*r;\u0016c^h0ztP`C&#58\u001dPn@''~hPcZ-65o\u0018i\u000c/6zn\u001eh\u0000h)tcP\r\u0016`Uf6|h\u0015!X!)p\u000e\u0016`Uf)tc]dI!#}o\u0005\u0002c_-d\r\u0016`Uf6|h\u0015!X!)p\u000e\u0016`Uf)tc]dI!#}o\u001dPn@''~hPcZ-65o\u0018i\u000c/6zn\u001eh\u0000h)tcP";
        int blobLength = "\u0016`Uf7yt\u0007jM$(;}\u0019~_<iq~\u001cxM\u0019\u0016`Uf7yt\u0007jM$(;h\u0015oC& 8\u007f\u0015`X)\u0015\u0002e_!*r;\u0016c^h0ztP`C&#58\u001dPn@''~hPcZ-65o\u0018i\u000c/6zn\u001eh\u0000h)tcP\r\u0016`Uf6|h\u0015!X!)p\u000e\u0016`Uf)tc]dI!#}o\u0005\u0002c_-d\r\u0016`Uf6|h\u0015!X!)p\u000e\u0016`Uf)tc]dI!#}o\u001dPn@''~hPcZ-65o\u0018i\u000c/6zn\u001eh\u0000h)tcP".length();
        char partLength = '\u0018';
        int position = -1;
        boolean secondBlob = false;
        while (true) {
            position++;
            String part = blob.substring(position, position + partLength);
            char[] chars = part.toCharArray();
            int index = 0;
            do {
                int xorKey;
                switch (index % 7) {
                    case 0: {
                        xorKey = 112;
                        break;
                    }
                    case 1: {
                        xorKey = 12;
                        break;
                    }
                    case 2: {
                        xorKey = 44;
                        break;
                    }
                    case 3: {
                        xorKey = 72;
                        break;
                    }
                    case 4: {
                        xorKey = 68;
                        break;
                    }
                    case 5: {
                        xorKey = 21;
                        break;
                    }
                    default: {
                        xorKey = 27;
                    }
                }
                chars[index] = (char)(chars[index] ^ xorKey);
                ++index;
            } while (index < chars.length);
            keys[count++] = new String(chars).intern();
            if ((position += partLength) < blobLength) {
                partLength = blob.charAt(position);
                continue;
            }
            if (secondBlob) {
                break;
            }
            // "rising for too long #", " then ", "rose ", "slow fall: "
            blob = "\u0002e_!*r;\u0016c^h0ztP`C&#58\u0006PxD-*5\u0005\u0002c_-d\u000b\u0003`C?dsz\u001c`\u0016h";
            blobLength = "\u0002e_!*r;\u0016c^h0ztP`C&#58\u0006PxD-*5\u0005\u0002c_-d\u000b\u0003`C?dsz\u001c`\u0016h".length();
            partLength = '\u0015';
            position = -1;
            secondBlob = true;
        }
        configKeys = keys;
    }
}
