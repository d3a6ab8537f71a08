package npc;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketEvent;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

final class MovementCheckListener extends PacketAdapter {
    private MovementListener checkData;
    private static final String[] configPaths;

    // decodes the XOR-masked string table
    static {
        String[] decoded = new String[21];
        int count = 0;
        // "packets.payload-channels.end-of-window-limit"
        String packed = "}P\u0007QSwK#A\u0005CZlYi\u001c\u0007RWmVh]\u0017\u0014Sm\\ ^\u0002\u0017AjVi^\u0013\u0017ZjUdE";
        int packedLength = "}P\u0007QSwK#A\u0005CZlYi\u001c\u0007RWmVh]\u0017\u0014Sm\\ ^\u0002\u0017AjVi^\u0013\u0017ZjUdE".length();
        int chunkLength = ',';
        int offset = -1;
        boolean secondPart = false;
        while (true) {
            offset++;
            char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
            int position = 0;
            do {
                int key;
                switch (position % 7) {
                case 0:
                    key = 13;
                    break;
                case 1:
                    key = 49;
                    break;
                case 2:
                    key = 100;
                    break;
                case 3:
                    key = 58;
                    break;
                case 4:
                    key = 54;
                    break;
                case 5:
                    key = 3;
                    break;
                default:
                    key = 56;
                    break;
                }
                chars[position] = (char) (chars[position] ^ key);
                position++;
            } while (position < chars.length);
            decoded[count++] = new String(chars).intern();
            offset += chunkLength;
            if (offset < packedLength) {
                chunkLength = packed.charAt(offset);
                continue;
            }
            if (secondPart) {
                break;
            }
            secondPart = true;
            // "packets.tab-complete.in-window-limit", "packets.sneak.end-of-window-limit", "packets.tab-complete.window", "packets.movement.window", "MC|BSign", "sent ", "Timer", " sneak toggles in one window", "packets.payload-channels.in-window-limit", "Timer", "packets.sneak.window", "MC|BEdit", " tab-complete packets in one window", "packets.payload-channels.window", "packets.movement.limit", "packets.tab-complete.end-of-window-limit", " movement packets in one window", " MC|BEdit/MC|BSign packets in one window", "packets.sneak.in-window-limit", "sent "
            packed = "}P\u0007QSwK#E\u0005X\u001b`W`A\u0008_Bf\u0016d_IM_m\\bFIV_nQy!}P\u0007QSwK#B\n_Wh\u0016h_\u0000\u0017Ye\u0015zX\n^Yt\u0015aX\u0009SB\u001b}P\u0007QSwK#E\u0005X\u001b`W`A\u0008_Bf\u0016zX\n^Yt\u0017}P\u0007QSwK#\\\u000bLSn]cEJM_m\\bF\u0008@r\u0018xej_c\u0005~T\nN\u0016\u0005YX\u0009_D\u001c-B\n_Wh\u0018y^\u0003]ZfK-X\n\u001aYm]-F\rTRlO(}P\u0007QSwK#A\u0005CZlYi\u001c\u0007RWmVh]\u0017\u0014_m\u0015zX\n^Yt\u0015aX\u0009SB\u0005YX\u0009_D\u0014}P\u0007QSwK#B\n_Wh\u0016zX\n^Yt\u0008@r\u0018xsgQy#-E\u0005X\u001b`W`A\u0008_Bf\u0018}P\u0007QSwK-X\n\u001aYm]-F\rTRlO\u001f}P\u0007QSwK#A\u0005CZlYi\u001c\u0007RWmVh]\u0017\u0014AjVi^\u0013\u0016}P\u0007QSwK#\\\u000bLSn]cEJV_nQy(}P\u0007QSwK#E\u0005X\u001b`W`A\u0008_Bf\u0016h_\u0000\u0017Ye\u0015zX\n^Yt\u0015aX\u0009SB\u001f-\\\u000bLSn]cEDJW`ShE\u0017\u001a_m\u0018b_\u0001\u001aAjVi^\u0013(-|'FtF\\dEKwu\u007fz^X\u0003T\u0016sYnZ\u0001NE#Qc\u0011\u000bTS#Od_\u0000UA\u001d}P\u0007QSwK#B\n_Wh\u0016d_IM_m\\bFIV_nQy\u0005~T\nN\u0016";
            packedLength = "}P\u0007QSwK#E\u0005X\u001b`W`A\u0008_Bf\u0016d_IM_m\\bFIV_nQy!}P\u0007QSwK#B\n_Wh\u0016h_\u0000\u0017Ye\u0015zX\n^Yt\u0015aX\u0009SB\u001b}P\u0007QSwK#E\u0005X\u001b`W`A\u0008_Bf\u0016zX\n^Yt\u0017}P\u0007QSwK#\\\u000bLSn]cEJM_m\\bF\u0008@r\u0018xej_c\u0005~T\nN\u0016\u0005YX\u0009_D\u001c-B\n_Wh\u0018y^\u0003]ZfK-X\n\u001aYm]-F\rTRlO(}P\u0007QSwK#A\u0005CZlYi\u001c\u0007RWmVh]\u0017\u0014_m\u0015zX\n^Yt\u0015aX\u0009SB\u0005YX\u0009_D\u0014}P\u0007QSwK#B\n_Wh\u0016zX\n^Yt\u0008@r\u0018xsgQy#-E\u0005X\u001b`W`A\u0008_Bf\u0018}P\u0007QSwK-X\n\u001aYm]-F\rTRlO\u001f}P\u0007QSwK#A\u0005CZlYi\u001c\u0007RWmVh]\u0017\u0014AjVi^\u0013\u0016}P\u0007QSwK#\\\u000bLSn]cEJV_nQy(}P\u0007QSwK#E\u0005X\u001b`W`A\u0008_Bf\u0016h_\u0000\u0017Ye\u0015zX\n^Yt\u0015aX\u0009SB\u001f-\\\u000bLSn]cEDJW`ShE\u0017\u001a_m\u0018b_\u0001\u001aAjVi^\u0013(-|'FtF\\dEKwu\u007fz^X\u0003T\u0016sYnZ\u0001NE#Qc\u0011\u000bTS#Od_\u0000UA\u001d}P\u0007QSwK#B\n_Wh\u0016d_IM_m\\bFIV_nQy\u0005~T\nN\u0016".length();
            chunkLength = '$';
            offset = -1;
        }
        configPaths = decoded;
    }

    MovementCheckListener(MovementListener checkData, Plugin plugin,
            PacketType[] types) {
        super(plugin, types);
        this.checkData = checkData;
    }

    public final void onPacketSending(PacketEvent packetEvent) {
    }

    public final void onPacketReceiving(PacketEvent packetEvent) {
        if (Config.MOVEMENT_CHECK.permission == null) {
            return;
        }
        if (!Config.MOVEMENT_CHECK.isEnabled()) {
            return;
        }
        Player localPlayer = packetEvent.getPlayer();
        if (localPlayer == null) {
            return;
        }
        // players with the bypass permission and operators are not checked
        if (localPlayer.hasPermission(Config.MOVEMENT_CHECK.permission)) {
            return;
        }
        if (localPlayer.isOp()) {
            return;
        }

        PacketType packetType = packetEvent.getPacketType();

        if (packetType == PacketType.Play.Client.CUSTOM_PAYLOAD) {
            String channel = packetEvent.getPacket().getStrings().read(0);
            if (!channel.equalsIgnoreCase(configPaths[12]) && !channel.equalsIgnoreCase(configPaths[5])) {
                return;
            }
            if (!this.checkData.payloadCounters.containsKey(localPlayer)) {
                TrackedEntity newRecord = new TrackedEntity(this.checkData);
                newRecord.count = 1;
                newRecord.time = System.currentTimeMillis();
                this.checkData.payloadCounters.put(localPlayer, newRecord);
                return;
            }
            TrackedEntity playerRecord = (TrackedEntity) this.checkData.payloadCounters.get(localPlayer);
            playerRecord.count++;
            this.checkData.payloadCounters.put(localPlayer, playerRecord);
            long windowEnd = playerRecord.time + AntiCheatPlugin.getSettings().getLong(configPaths[14]);
            if (windowEnd < System.currentTimeMillis()) {
                if (playerRecord.count > AntiCheatPlugin.getSettings().getInt(configPaths[0])) {
                    VersionChecker punishment = Messenger.getPunishment(localPlayer, Config.MOVEMENT_CHECK);
                    String playerName = localPlayer.getName();
                    CheckEntry alertMessage = new CheckEntry(Config.MOVEMENT_CHECK, playerName, -1,
                            configPaths[6] + playerRecord.count + configPaths[18], 1);
                    NotifyUtil.sendNotice(alertMessage, punishment.getVerbose());
                    packetEvent.setCancelled(true);
                    localPlayer.teleport(localPlayer.getLocation());
                }
                playerRecord.count = 1;
                playerRecord.time = System.currentTimeMillis();
                this.checkData.payloadCounters.put(localPlayer, playerRecord);
                return;
            }
            if (playerRecord.count > AntiCheatPlugin.getSettings().getInt(configPaths[9])) {
                packetEvent.setCancelled(true);
            }
            return;
        }

        if (packetType == PacketType.Play.Client.TAB_COMPLETE) {
            if (!this.checkData.tabCompleteCounters.containsKey(localPlayer)) {
                TrackedEntity newRecord = new TrackedEntity(this.checkData);
                newRecord.count = 1;
                newRecord.time = System.currentTimeMillis();
                newRecord.location = localPlayer.getLocation();
                this.checkData.tabCompleteCounters.put(localPlayer, newRecord);
                return;
            }
            TrackedEntity playerRecord = (TrackedEntity) this.checkData.tabCompleteCounters.get(localPlayer);
            playerRecord.count++;
            this.checkData.tabCompleteCounters.put(localPlayer, playerRecord);
            long windowEnd = playerRecord.time + AntiCheatPlugin.getSettings().getLong(configPaths[3]);
            if (windowEnd < System.currentTimeMillis()) {
                if (playerRecord.count > AntiCheatPlugin.getSettings().getInt(configPaths[16])) {
                    VersionChecker punishment = Messenger.getPunishment(localPlayer, Config.MOVEMENT_CHECK);
                    String playerName = localPlayer.getName();
                    CheckEntry alertMessage = new CheckEntry(Config.MOVEMENT_CHECK, playerName, -1,
                            configPaths[20] + playerRecord.count + configPaths[13], 1);
                    NotifyUtil.sendNotice(alertMessage, punishment.getVerbose());
                    packetEvent.setCancelled(true);
                    localPlayer.teleport(playerRecord.location);
                }
                playerRecord.count = 1;
                playerRecord.time = System.currentTimeMillis();
                playerRecord.location = localPlayer.getLocation();
                this.checkData.tabCompleteCounters.put(localPlayer, playerRecord);
                return;
            }
            if (playerRecord.count > AntiCheatPlugin.getSettings().getInt(configPaths[1])) {
                packetEvent.setCancelled(true);
            }
            return;
        }

        if (packetType == PacketType.Play.Client.ENTITY_ACTION) {
            int action = this.checkData.view.handlePacket(packetEvent.getPacket());
            // only actions 1 and 2 are counted
            if (action != 1 && action != 2) {
                return;
            }
            if (!this.checkData.sneakCounters.containsKey(localPlayer)) {
                TrackedEntity newRecord = new TrackedEntity(this.checkData);
                newRecord.count = 1;
                newRecord.time = System.currentTimeMillis();
                newRecord.location = localPlayer.getLocation();
                this.checkData.sneakCounters.put(localPlayer, newRecord);
                return;
            }
            TrackedEntity playerRecord = (TrackedEntity) this.checkData.sneakCounters.get(localPlayer);
            playerRecord.count++;
            this.checkData.sneakCounters.put(localPlayer, playerRecord);
            long windowEnd = playerRecord.time + AntiCheatPlugin.getSettings().getLong(configPaths[11]);
            if (windowEnd < System.currentTimeMillis()) {
                if (playerRecord.count > AntiCheatPlugin.getSettings().getInt(configPaths[2])) {
                    VersionChecker punishment = Messenger.getPunishment(localPlayer, Config.MOVEMENT_CHECK);
                    String playerName = localPlayer.getName();
                    CheckEntry alertMessage = new CheckEntry(Config.MOVEMENT_CHECK, playerName, -1,
                            configPaths[20] + playerRecord.count + configPaths[8], 1);
                    NotifyUtil.sendNotice(alertMessage, punishment.getVerbose());
                    packetEvent.setCancelled(true);
                    localPlayer.teleport(playerRecord.location);
                }
                playerRecord.count = 1;
                playerRecord.time = System.currentTimeMillis();
                playerRecord.location = localPlayer.getLocation();
                this.checkData.sneakCounters.put(localPlayer, playerRecord);
                return;
            }
            if (playerRecord.count > AntiCheatPlugin.getSettings().getInt(configPaths[19])) {
                packetEvent.setCancelled(true);
            }
            return;
        }

        if (packetType != PacketType.Play.Client.POSITION && packetType != PacketType.Play.Client.POSITION_LOOK
                && packetType != PacketType.Play.Client.FLYING) {
            return;
        }

        // the first packet after a teleport is ignored if it reports the current position
        if (this.checkData.teleportTargets.containsKey(localPlayer)) {
            double x = packetEvent.getPacket().getDoubles().read(0);
            double y = packetEvent.getPacket().getDoubles().read(1);
            double z = packetEvent.getPacket().getDoubles().read(2);
            Location packetLocation = new Location(localPlayer.getWorld(), x, y, z);
            Location currentLocation = new Location(localPlayer.getWorld(), localPlayer.getLocation().getX(),
                    localPlayer.getLocation().getY(), localPlayer.getLocation().getZ());
            if (packetLocation.equals(currentLocation)) {
                this.checkData.teleportTargets.remove(localPlayer);
                return;
            }
            this.checkData.teleportTargets.remove(localPlayer);
        }

        if (this.checkData.teleportCooldowns.containsKey(localPlayer)) {
            long expiry = (Long) this.checkData.teleportCooldowns.get(localPlayer);
            if (expiry < System.currentTimeMillis()) {
                this.checkData.teleportCooldowns.remove(localPlayer);
            }
        }

        if (!this.checkData.movementCounters.containsKey(localPlayer)) {
            TrackedEntity newRecord = new TrackedEntity(this.checkData);
            newRecord.count = 1;
            newRecord.time = System.currentTimeMillis();
            newRecord.location = localPlayer.getLocation();
            this.checkData.movementCounters.put(localPlayer, newRecord);
            return;
        }
        TrackedEntity playerRecord = (TrackedEntity) this.checkData.movementCounters.get(localPlayer);
        playerRecord.count++;
        this.checkData.movementCounters.put(localPlayer, playerRecord);

        int allowanceBonus = 0;
        if (this.checkData.joinTimes.containsKey(localPlayer)) {
            long expiry = (Long) this.checkData.joinTimes.get(localPlayer);
            if (expiry < System.currentTimeMillis()) {
                this.checkData.joinTimes.remove(localPlayer);
            } else {
                allowanceBonus += 40;
            }
        }
        int threshold = AntiCheatPlugin.getSettings().getInt(configPaths[15]);
        if (this.checkData.teleportCooldowns.containsKey(localPlayer)) {
            threshold += 40;
        }

        // widen the time window while the server runs below 20 TPS
        double tps = TpsMonitor.getTps();
        if (tps > 20.0) {
            tps = 20.0;
        }
        double lagCompensation = (20.0 - tps) * 400.0;

        if (playerRecord.count > threshold + allowanceBonus) {
            PlayerStatistics playerStats = NotifyUtil.findEntry(localPlayer);
            playerStats.add(configPaths[7], 1);
            if (NotifyUtil.findEntry(localPlayer).getCount(configPaths[7]) > 5) {
                packetEvent.setCancelled(true);
                localPlayer.teleport(playerRecord.location);
            }
        }

        double windowEnd = playerRecord.time + AntiCheatPlugin.getSettings().getLong(configPaths[4]) - lagCompensation;
        if (!(windowEnd < System.currentTimeMillis())) {
            return;
        }

        if (playerRecord.count > threshold + allowanceBonus
                && NotifyUtil.findEntry(localPlayer).getCount(configPaths[7]) > 8) {
            VersionChecker punishment = Messenger.getPunishment(localPlayer, Config.MOVEMENT_CHECK);
            String playerName = localPlayer.getName();
            CheckEntry alertMessage = new CheckEntry(Config.MOVEMENT_CHECK, playerName, -1,
                    configPaths[20] + playerRecord.count + configPaths[17], 1);
            NotifyUtil.sendNotice(alertMessage, punishment.getVerbose());
            packetEvent.setCancelled(true);
            localPlayer.teleport(playerRecord.location);
        }
        playerRecord.count = 1;
        playerRecord.time = System.currentTimeMillis();
        playerRecord.location = localPlayer.getLocation();
        this.checkData.movementCounters.put(localPlayer, playerRecord);
    }
}
