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

    // decodes the XOR-obfuscated string table
    static {
        String[] decoded = new String[21];
        int count = 0;
        String packed = "";
        int packedLength = "".length();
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
            packed = "";
            packedLength = "".length();
            chunkLength = '$';
            offset = -1;
        }
        configPaths = decoded;
    }

    MovementCheckListener(MovementListener checkData, Plugin plugin,
            PacketType[] paramVarArgs) {
        super(plugin, paramVarArgs);
        this.checkData = checkData;
    }

    public final void onPacketSending(PacketEvent packetEvent) {
        packetEvent.getPacketType();
        PacketType localType = PacketType.Play.Server.POSITION;
    }

    public final void onPacketReceiving(PacketEvent packetEvent) {
        if (Config.INSTANCE.permission == null) {
            return;
        }
        if (!Config.INSTANCE.isEnabled()) {
            return;
        }
        Player localPlayer = packetEvent.getPlayer();
        if (localPlayer == null) {
            return;
        }
        // players with the bypass permission and operators are not checked
        if (localPlayer.hasPermission(Config.INSTANCE.permission)) {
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
            if (!this.checkData.payloadRecords.containsKey(localPlayer)) {
                PlayerRecord newRecord = new PlayerRecord(this.checkData);
                newRecord.count = 1;
                newRecord.timestamp = System.currentTimeMillis();
                this.checkData.payloadRecords.put(localPlayer, newRecord);
                return;
            }
            PlayerRecord playerRecord = (PlayerRecord) this.checkData.payloadRecords.get(localPlayer);
            playerRecord.count++;
            this.checkData.payloadRecords.put(localPlayer, playerRecord);
            long windowEnd = playerRecord.timestamp + Settings.getConfig().getLong(configPaths[14]);
            if (windowEnd < System.currentTimeMillis()) {
                if (playerRecord.count > Settings.getConfig().getInt(configPaths[0])) {
                    Punishment punishment = MessengerHolder.getPunishment(localPlayer, Config.INSTANCE);
                    String playerName = localPlayer.getName();
                    AlertMessage alertMessage = new AlertMessage(Config.INSTANCE, playerName, -1,
                            configPaths[6] + playerRecord.count + configPaths[18], 1);
                    NotifyUtil.sendNotice(alertMessage, punishment.getMessages());
                    packetEvent.setCancelled(true);
                    localPlayer.teleport(localPlayer.getLocation());
                }
                playerRecord.count = 1;
                playerRecord.timestamp = System.currentTimeMillis();
                this.checkData.payloadRecords.put(localPlayer, playerRecord);
                return;
            }
            if (playerRecord.count > Settings.getConfig().getInt(configPaths[9])) {
                packetEvent.setCancelled(true);
            }
            return;
        }

        if (packetType == PacketType.Play.Client.TAB_COMPLETE) {
            if (!this.checkData.tabCompleteRecords.containsKey(localPlayer)) {
                PlayerRecord newRecord = new PlayerRecord(this.checkData);
                newRecord.count = 1;
                newRecord.timestamp = System.currentTimeMillis();
                newRecord.location = localPlayer.getLocation();
                this.checkData.tabCompleteRecords.put(localPlayer, newRecord);
                return;
            }
            PlayerRecord playerRecord = (PlayerRecord) this.checkData.tabCompleteRecords.get(localPlayer);
            playerRecord.count++;
            this.checkData.tabCompleteRecords.put(localPlayer, playerRecord);
            long windowEnd = playerRecord.timestamp + Settings.getConfig().getLong(configPaths[3]);
            if (windowEnd < System.currentTimeMillis()) {
                if (playerRecord.count > Settings.getConfig().getInt(configPaths[16])) {
                    Punishment punishment = MessengerHolder.getPunishment(localPlayer, Config.INSTANCE);
                    String playerName = localPlayer.getName();
                    AlertMessage alertMessage = new AlertMessage(Config.INSTANCE, playerName, -1,
                            configPaths[20] + playerRecord.count + configPaths[13], 1);
                    NotifyUtil.sendNotice(alertMessage, punishment.getMessages());
                    packetEvent.setCancelled(true);
                    localPlayer.teleport(playerRecord.location);
                }
                playerRecord.count = 1;
                playerRecord.timestamp = System.currentTimeMillis();
                playerRecord.location = localPlayer.getLocation();
                this.checkData.tabCompleteRecords.put(localPlayer, playerRecord);
                return;
            }
            if (playerRecord.count > Settings.getConfig().getInt(configPaths[1])) {
                packetEvent.setCancelled(true);
            }
            return;
        }

        if (packetType == PacketType.Play.Client.ENTITY_ACTION) {
            int action = this.checkData.tracker.readAction(packetEvent.getPacket());
            // only actions 1 and 2 are counted
            if (action != 1 && action != 2) {
                return;
            }
            if (!this.checkData.entityActionRecords.containsKey(localPlayer)) {
                PlayerRecord newRecord = new PlayerRecord(this.checkData);
                newRecord.count = 1;
                newRecord.timestamp = System.currentTimeMillis();
                newRecord.location = localPlayer.getLocation();
                this.checkData.entityActionRecords.put(localPlayer, newRecord);
                return;
            }
            PlayerRecord playerRecord = (PlayerRecord) this.checkData.entityActionRecords.get(localPlayer);
            playerRecord.count++;
            this.checkData.entityActionRecords.put(localPlayer, playerRecord);
            long windowEnd = playerRecord.timestamp + Settings.getConfig().getLong(configPaths[11]);
            if (windowEnd < System.currentTimeMillis()) {
                if (playerRecord.count > Settings.getConfig().getInt(configPaths[2])) {
                    Punishment punishment = MessengerHolder.getPunishment(localPlayer, Config.INSTANCE);
                    String playerName = localPlayer.getName();
                    AlertMessage alertMessage = new AlertMessage(Config.INSTANCE, playerName, -1,
                            configPaths[20] + playerRecord.count + configPaths[8], 1);
                    NotifyUtil.sendNotice(alertMessage, punishment.getMessages());
                    packetEvent.setCancelled(true);
                    localPlayer.teleport(playerRecord.location);
                }
                playerRecord.count = 1;
                playerRecord.timestamp = System.currentTimeMillis();
                playerRecord.location = localPlayer.getLocation();
                this.checkData.entityActionRecords.put(localPlayer, playerRecord);
                return;
            }
            if (playerRecord.count > Settings.getConfig().getInt(configPaths[19])) {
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
            double x = (Double) packetEvent.getPacket().getDoubles().read(0);
            double y = (Double) packetEvent.getPacket().getDoubles().read(1);
            double z = (Double) packetEvent.getPacket().getDoubles().read(2);
            Location packetLocation = new Location(localPlayer.getWorld(), x, y, z);
            Location currentLocation = new Location(localPlayer.getWorld(), localPlayer.getLocation().getX(),
                    localPlayer.getLocation().getY(), localPlayer.getLocation().getZ());
            if (packetLocation.equals(currentLocation)) {
                this.checkData.teleportTargets.remove(localPlayer);
                return;
            }
            this.checkData.teleportTargets.remove(localPlayer);
        }

        if (this.checkData.correctBlockRecords.containsKey(localPlayer)) {
            long expiry = (Long) this.checkData.correctBlockRecords.get(localPlayer);
            if (expiry < System.currentTimeMillis()) {
                this.checkData.correctBlockRecords.remove(localPlayer);
            }
        }

        if (!this.checkData.movementRecords.containsKey(localPlayer)) {
            PlayerRecord newRecord = new PlayerRecord(this.checkData);
            newRecord.count = 1;
            newRecord.timestamp = System.currentTimeMillis();
            newRecord.location = localPlayer.getLocation();
            this.checkData.movementRecords.put(localPlayer, newRecord);
            return;
        }
        PlayerRecord playerRecord = (PlayerRecord) this.checkData.movementRecords.get(localPlayer);
        playerRecord.count++;
        this.checkData.movementRecords.put(localPlayer, playerRecord);

        int allowanceBonus = 0;
        if (this.checkData.allowanceExpiry.containsKey(localPlayer)) {
            long expiry = (Long) this.checkData.allowanceExpiry.get(localPlayer);
            if (expiry < System.currentTimeMillis()) {
                this.checkData.allowanceExpiry.remove(localPlayer);
            } else {
                allowanceBonus += 40;
            }
        }
        int threshold = Settings.getConfig().getInt(configPaths[15]);
        if (this.checkData.correctBlockRecords.containsKey(localPlayer)) {
            threshold += 40;
        }

        // widen the time window while the server runs below 20 TPS
        double tps = TpsTracker.getTps();
        if (tps > 20.0) {
            tps = 20.0;
        }
        double lagCompensation = (20.0 - tps) * 400.0;

        if (playerRecord.count > threshold + allowanceBonus) {
            PlayerStatistics playerStats = NotifyUtil.getStatistics(localPlayer);
            playerStats.add(configPaths[10], 1);
            if (NotifyUtil.getStatistics(localPlayer).get(configPaths[7]) > 5) {
                packetEvent.setCancelled(true);
                localPlayer.teleport(playerRecord.location);
            }
        }

        double windowEnd = playerRecord.timestamp + Settings.getConfig().getLong(configPaths[4]) - lagCompensation;
        if (!(windowEnd < System.currentTimeMillis())) {
            return;
        }

        if (playerRecord.count > threshold + allowanceBonus
                && NotifyUtil.getStatistics(localPlayer).get(configPaths[7]) > 8) {
            Punishment punishment = MessengerHolder.getPunishment(localPlayer, Config.INSTANCE);
            String playerName = localPlayer.getName();
            AlertMessage alertMessage = new AlertMessage(Config.INSTANCE, playerName, -1,
                    configPaths[20] + playerRecord.count + configPaths[17], 1);
            NotifyUtil.sendNotice(alertMessage, punishment.getMessages());
            packetEvent.setCancelled(true);
            localPlayer.teleport(playerRecord.location);
        }
        playerRecord.count = 1;
        playerRecord.timestamp = System.currentTimeMillis();
        playerRecord.location = localPlayer.getLocation();
        this.checkData.movementRecords.put(localPlayer, playerRecord);
    }
}
