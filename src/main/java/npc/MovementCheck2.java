package npc;

import java.text.DecimalFormat;
import java.util.HashMap;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerTeleportEvent;

import anticheat.MathUtil;

public final class MovementCheck2
extends PluginMain {
    private HashMap<Player, Long> lastHitTimes = new HashMap<Player, Long>();
    private HashMap<Player, LocationHelper> lastPositions = new HashMap<Player, LocationHelper>();
    private double speedFactor = 7.841E-2;
    private HashMap<Player, MathUtil> airStates = new HashMap<Player, MathUtil>();
    private static final String[] texts;

    public MovementCheck2() {
        super(Config.instance);
    }

    private void trackFall(PlayerMoveEvent event) {
        Player player = event.getPlayer();
        if (!lastPositions.containsKey(player)) {
            lastPositions.put(player, new LocationHelper(this, 0.0f, player.getLocation().getY()));
            return;
        }
        double lastY = lastPositions.get(player).lastY;
        double currentY = player.getLocation().getY();
        if (currentY <= lastY) {
            float totalFall = lastPositions.get(player).fallDistance + (float)(lastY - currentY);
            lastPositions.put(player, new LocationHelper(this, totalFall, player.getLocation().getY()));
        } else {
            lastPositions.put(player, new LocationHelper(this, 0.0f, player.getLocation().getY()));
        }
    }

    private void checkMove(PlayerMoveEvent event) {
        block21: {
            Player player = event.getPlayer();
            if (!this.lastPositions.containsKey(player)) {
                this.lastPositions.put(player, new LocationHelper(this, 0.0f, player.getLocation().getY()));
            } else {
                double lastY = this.lastPositions.get(player).lastY;
                double currentY = player.getLocation().getY();
                if (currentY <= lastY) {
                    float totalFall = this.lastPositions.get(player).fallDistance + (float)(lastY - currentY);
                    this.lastPositions.put(player, new LocationHelper(this, totalFall, player.getLocation().getY()));
                } else {
                    this.lastPositions.put(player, new LocationHelper(this, 0.0f, player.getLocation().getY()));
                }
            }
            Player player2 = event.getPlayer();
            if (player2.isFlying() || player2.getFireTicks() > 0 || player2.getVehicle() != null) break block21;
            LocationHelper state = this.lastPositions.get(player2);
            double fallDistance = state.fallDistance;
            Material feetBlock = player2.getLocation().getBlock().getType();
            Material headBlock = player2.getLocation().getBlock().getRelative(BlockFace.UP).getType();
            Material topBlock = player2.getLocation().getBlock().getRelative(BlockFace.UP).getRelative(BlockFace.UP).getType();
            Material highestBlock = player2.getLocation().getBlock().getRelative(BlockFace.UP).getRelative(BlockFace.UP).getRelative(BlockFace.UP).getType();
            // enclosed, solid surroundings: restart the fall counter
            if (feetBlock != Material.SIGN && feetBlock != Material.WALL_SIGN && headBlock != Material.SIGN && headBlock != Material.WALL_SIGN
                    && !feetBlock.getData().getTypeName().toLowerCase().contains(texts[0])
                    && !headBlock.getData().getTypeName().toLowerCase().contains(texts[0])
                    && feetBlock != Material.AIR && topBlock != Material.AIR && highestBlock != Material.AIR) {
                this.airStates.put(player2, new MathUtil(this, fallDistance, 1));
                return;
            }
            if (fallDistance > 0.0) {
                if (!this.airStates.containsKey(player2)) {
                    this.airStates.put(player2, new MathUtil(this, fallDistance, 0));
                } else {
                    MathUtil fallState = this.airStates.get(player2);
                    double fallDelta = fallDistance - fallState.lastFall;
                    double flightBonus = 0.0;
                    if (this.lastHitTimes.containsKey(player2)) {
                        if (this.lastHitTimes.get(player2) > System.currentTimeMillis()) {
                            flightBonus += 1.6;
                        } else {
                            this.lastHitTimes.remove(player2);
                        }
                    }
                    if (player2.getAllowFlight()) {
                        flightBonus += 92.6;
                    }
                    if (player2.isSneaking()) {
                        flightBonus += 1.2;
                    }
                    double maxFall = (fallState.count + 1.6 + flightBonus) * this.speedFactor;
                    if (fallDelta > maxFall) {
                        VersionChecker result = Messenger.getPunishment(player2, Config.instance);
                        NotifyUtil.sendNotice(new CheckEntry(Config.instance, player2.getName(), -1, texts[3] + new DecimalFormat(texts[2]).format(fallDelta).replaceAll("", "") + texts[6] + new DecimalFormat(texts[2]).format(maxFall).replaceAll("", "") + "", 1), result.getVerbose());
                        if (result.getEnabled()) {
                            Location stableLocation = player2.getLocation();
                            player2.teleport(stableLocation);
                            if (fallDistance > 3.0) {
                                player2.setFallDistance(player2.getFallDistance());
                            } else {
                                player2.setFallDistance(0.0f);
                            }
                        }
                    }
                    fallState.lastFall = fallDistance;
                    ++fallState.count;
                    this.airStates.put(player2, fallState);
                }
            } else {
                this.airStates.put(player2, new MathUtil(this, fallDistance, 0));
            }
        }
    }

    private static void logY(PlayerMoveEvent event) {
        double startY = event.getFrom().getY();
        double endY = event.getTo().getY();
    }

    @Override
    public final void onEntityDamage(EntityDamageByEntityEvent event) {
        if (event.getEntity() instanceof Player) {
            Player player = (Player)event.getEntity();
            this.lastHitTimes.put(player, System.currentTimeMillis() + 700L);
        }
    }

    @Override
    public final void onPlayerQuit(PlayerQuitEvent event) {
        this.lastHitTimes.remove(event.getPlayer());
        this.lastPositions.remove(event.getPlayer());
        this.airStates.remove(event.getPlayer());
    }

    @Override
    public final void onPlayerTeleport(PlayerTeleportEvent event) {
        Player player = event.getPlayer();
        this.lastPositions.put(player, new LocationHelper(this, 0.0f, event.getTo().getY()));
        this.airStates.put(player, new MathUtil(this, 0.0, 0));
    }

    @Override
    public final void onPlayerMove(PlayerMoveEvent event) {
        if (!Config.instance.isEnabled()) {
            return;
        }
        Player mover = event.getPlayer();
        if (mover.hasPermission(Config.instance.permission) || mover.isOp()) {
            return;
        }
        double fromY = event.getFrom().getY();
        double toY = event.getTo().getY();
        if (!this.lastPositions.containsKey(mover)) {
            this.lastPositions.put(mover, new LocationHelper(this, 0.0f, mover.getLocation().getY()));
        } else {
            double lastY = this.lastPositions.get(mover).lastY;
            double currentY = mover.getLocation().getY();
            if (currentY <= lastY) {
                float totalFall = this.lastPositions.get(mover).fallDistance + (float)(lastY - currentY);
                this.lastPositions.put(mover, new LocationHelper(this, totalFall, mover.getLocation().getY()));
            } else {
                this.lastPositions.put(mover, new LocationHelper(this, 0.0f, mover.getLocation().getY()));
            }
        }
        Player player = event.getPlayer();
        if (player.isFlying() || player.getFireTicks() > 0 || player.getVehicle() != null) {
            return;
        }
        double fallDistance = this.lastPositions.get(player).fallDistance;
        Material feetBlock = player.getLocation().getBlock().getType();
        Material headBlock = player.getLocation().getBlock().getRelative(BlockFace.UP).getType();
        Material topBlock = player.getLocation().getBlock().getRelative(BlockFace.UP).getRelative(BlockFace.UP).getType();
        Material highestBlock = player.getLocation().getBlock().getRelative(BlockFace.UP).getRelative(BlockFace.UP).getRelative(BlockFace.UP).getType();
        // enclosed, solid surroundings: restart the fall counter
        if (feetBlock != Material.SIGN && feetBlock != Material.WALL_SIGN && headBlock != Material.SIGN && headBlock != Material.WALL_SIGN
                && !feetBlock.getData().getTypeName().toLowerCase().contains(texts[4])
                && !headBlock.getData().getTypeName().toLowerCase().contains(texts[0])
                && feetBlock != Material.AIR && topBlock != Material.AIR && highestBlock != Material.AIR) {
            this.airStates.put(player, new MathUtil(this, fallDistance, 1));
            return;
        }
        if (fallDistance > 0.0) {
            if (!this.airStates.containsKey(player)) {
                this.airStates.put(player, new MathUtil(this, fallDistance, 0));
            } else {
                MathUtil fallState = this.airStates.get(player);
                double fallDelta = fallDistance - fallState.lastFall;
                double flightBonus = 0.0;
                if (this.lastHitTimes.containsKey(player)) {
                    if (this.lastHitTimes.get(player) > System.currentTimeMillis()) {
                        flightBonus += 1.6;
                    } else {
                        this.lastHitTimes.remove(player);
                    }
                }
                if (player.getAllowFlight()) {
                    flightBonus += 92.6;
                }
                if (player.isSneaking()) {
                    flightBonus += 1.2;
                }
                double maxFall = (fallState.count + 1.6 + flightBonus) * this.speedFactor;
                if (fallDelta > maxFall) {
                    VersionChecker result = Messenger.getPunishment(player, Config.instance);
                    NotifyUtil.sendNotice(new CheckEntry(Config.instance, player.getName(), -1, texts[1] + new DecimalFormat(texts[5]).format(fallDelta).replaceAll("", "") + texts[7] + new DecimalFormat(texts[2]).format(maxFall).replaceAll("", "") + "", 1), result.getVerbose());
                    if (result.getEnabled()) {
                        Location resetLocation = player.getLocation();
                        player.teleport(resetLocation);
                        if (fallDistance > 3.0) {
                            player.setFallDistance(player.getFallDistance());
                        } else {
                            player.setFallDistance(0.0f);
                        }
                    }
                }
                fallState.lastFall = fallDistance;
                ++fallState.count;
                this.airStates.put(player, fallState);
            }
        } else {
            this.airStates.put(player, new MathUtil(this, fallDistance, 0));
        }
    }

    static {
        // two packed strings of length-prefixed segments, each segment XOR-masked by position
        String[] stringArray = new String[8];
        int count = 0;
        // "ladder", "fall speed: ", "#.###"
        String packed = "2c@}0B\u000c8cHuuCs;g@#u\u0005},\u0007:v";
        int packedLength = packed.length();
        int segmentLength = 6;
        int position = -1;
        boolean lastPart = false;
        while (true) {
            ++position;
            char[] chars = packed.substring(position, position + segmentLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 94;
                        break;
                    case 1:
                        mask = 2;
                        break;
                    case 2:
                        mask = 36;
                        break;
                    case 3:
                        mask = 25;
                        break;
                    case 4:
                        mask = 85;
                        break;
                    case 5:
                        mask = 48;
                        break;
                    default:
                        mask = 3;
                        break;
                }
                chars[index] = (char)(chars[index] ^ mask);
                ++index;
            } while (index < chars.length);
            stringArray[count++] = new String(chars).intern();
            position += segmentLength;
            if (position < packedLength) {
                segmentLength = packed.charAt(position);
                continue;
            }
            if (lastPart) {
                break;
            }
            lastPart = true;
            // "fall speed: ", "ladder", "#.###", " > max ", " > max "
            packed = "8cHuuCs;g@#u\u00062c@}0B\u0005},\u0007:v\u0007~<\u0004t4H#\u0007~<\u0004t4H#";
            packedLength = packed.length();
            segmentLength = 12;
            position = -1;
        }
        texts = stringArray;
    }
}
