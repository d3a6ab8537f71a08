package npc;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;

public final class GuardListener extends PluginMain {
	private HashMap savedLocations;
	HashMap pendingPlayers;
	List verifiedPlayers;
	HashMap waitingPlayers;
	private static final String[] messages;

	public GuardListener() {
        super(Config.VERIFY);
		this.savedLocations = new HashMap();
		this.pendingPlayers = new HashMap();
		this.verifiedPlayers = Collections.synchronizedList(new ArrayList());
		this.waitingPlayers = new HashMap();

	}
	@Override
	public final void onPlayerChat(AsyncPlayerChatEvent asyncPlayerChatEvent) {
		if (!this.verifiedPlayers.contains(asyncPlayerChatEvent.getPlayer())) {
			asyncPlayerChatEvent.getPlayer()
			.sendMessage(new StringBuilder(String.valueOf(SettingsLoader.name)).append(messages[2]).toString());
			asyncPlayerChatEvent.setCancelled(true);
		}
	}

	@Override
	public final void onCommandPreprocess(PlayerCommandPreprocessEvent playerCommandPreprocessEvent) {
		if (!this.verifiedPlayers.contains(playerCommandPreprocessEvent.getPlayer())) {
			playerCommandPreprocessEvent.getPlayer()
			.sendMessage(new StringBuilder(String.valueOf(SettingsLoader.name)).append(messages[1]).toString());
			playerCommandPreprocessEvent.setCancelled(true);
		}
	}

	@Override
	public final void onBlockPlace(BlockPlaceEvent blockPlaceEvent) {
		if (!this.verifiedPlayers.contains(blockPlaceEvent.getPlayer())) {
			blockPlaceEvent.setCancelled(true);
		}
	}

	@Override
	public final void onBlockBreak(BlockBreakEvent blockBreakEvent) {
		if (!this.verifiedPlayers.contains(blockBreakEvent.getPlayer())) {
			blockBreakEvent.setCancelled(true);
		}
	}


	@Override
	public final void onPlayerJoin(PlayerJoinEvent playerJoinEvent) {
		Player player = playerJoinEvent.getPlayer();
		FakePlayerApi entityView = new VersionAdapterLoader().handler;
		entityView.updateWith(player,
				new NpcData(player, messages[0],
						new Location(player.getLocation().getWorld(), player.getLocation().getX() + 2.0,
								player.getLocation().getY() + 50.0, player.getLocation().getZ() + 3.0),
						true));
		this.savedLocations.put(player, player.getLocation());
	}

	@Override
	public final void onPlayerMove(PlayerMoveEvent moveEvent) {
		if (!Config.flowFlag) {
			if (!this.savedLocations.containsKey(moveEvent.getPlayer()))
				this.savedLocations.put(moveEvent.getPlayer(), moveEvent.getPlayer().getLocation());
			if (moveEvent.getFrom().getBlockX() == moveEvent.getTo().getBlockX())
				if (moveEvent.getFrom().getBlockZ() == moveEvent.getTo().getBlockZ())
					return;
			if (!this.verifiedPlayers.contains(moveEvent.getPlayer())) {
				moveEvent.getPlayer()
				.sendMessage(new StringBuilder(String.valueOf(SettingsLoader.name)).append(messages[2])
						.toString());
				moveEvent.getPlayer().teleport(
						new Location(((Location) this.savedLocations.get(moveEvent.getPlayer())).getWorld(),
								((Location) this.savedLocations.get(moveEvent.getPlayer())).getX(),
								moveEvent.getPlayer().getLocation().getY(),
								((Location) this.savedLocations.get(moveEvent.getPlayer())).getZ(),
								moveEvent.getPlayer().getLocation().getYaw(),
								moveEvent.getPlayer().getLocation().getPitch()));
			}
		}
	}

	@Override
	public final void onEnable() {
		try {
			PacketType[] packetTypeArray = new PacketType[] {
					PacketType.Login.Client.START,
					PacketType.Play.Client.CUSTOM_PAYLOAD,
					PacketType.Play.Client.POSITION,
					PacketType.Play.Client.POSITION_LOOK,
					PacketType.Play.Client.TAB_COMPLETE
			};
			PacketGuard2 packetGuard =
					new PacketGuard2(this, AntiCheatPlugin.getPlugin(), packetTypeArray);
			ProtocolLibrary.getProtocolManager().addPacketListener(packetGuard);
		} catch (Exception e) {
			return;
		}
	}
	private void tryVerify(Player player) {
		if (this.waitingPlayers.containsKey(player) && ((PingChecker) this.waitingPlayers.get(player)).active
				&& ((PingChecker) this.waitingPlayers.get(player)).sendOnChange) {
			this.waitingPlayers.remove(player);
			this.verifiedPlayers.add(player);
		}
	}
	private static double distance(double x1, double y1, double z1, double x2, double y2, double z2) {
		double x = Math.pow(x1 - x2, 2.0);
		double y = Math.pow(y1 - y2, 2.0);
		double z = Math.pow(z1 - z2, 2.0);
		return Math.sqrt(x + y + z);
	}

	// static accessors for use from other classes of the package
	static List accessVerifiedPlayers(GuardListener listener) {
		return listener.verifiedPlayers;
	}

	static HashMap accessPendingPlayers(GuardListener listener) {
		return listener.pendingPlayers;
	}

	static double accessDistance(GuardListener listener, double x1, double y1, double z1, double x2, double y2,
			double z2) {
		return distance(x1, y1, z1, x2, y2, z2);
	}

	static HashMap accessWaitingPlayers(GuardListener listener) {
		return listener.waitingPlayers;
	}

	static void accessTryVerify(GuardListener listener, Player player) {
		listener.tryVerify(player);
	}

	static {
		String[] decoded = new String[3];
		int index = 0;
		// "PAC-Verification", "You can't use commands until you are verified.", "You can't do that until you are verified: move a little."
		String message = "0,\u001c{>j&\u0009\u000b65\u0009{=\u000f\u0003.9\u0002*v\u000bn:G\u0019\u007f#\u001bjt\u0003\u00022;\u0009a0\u0013M*8\u001cf8@\u00140#Hn&\u0005M)3\u001af2\u0009\u0008;x89\u0002*v\u000bn:G\u0019\u007f2\u0007/ \u0008\u000c+v\u001da \u0009\u0001\u007f/\u0007zt\u0001\u001f:v\u001ej&\u0009\u000b63\u000c5t\r\u0002)3Hnt\u000c\u0004+\"\u0004jz";
		int messageLength = message.length();
		char key = 16;
		int position = -1;
		while (true) {
			position++;
			char[] chars = message.substring(position, position + key).toCharArray();
			int charCount = chars.length;
			int charIndex = 0;
			// at least one character is decoded, then the rest of the segment
			do {
				chars[charIndex] ^= ((charIndex % 7 == 0) ? 96
						: ((charIndex % 7 == 1) ? 109
								: ((charIndex % 7 == 2) ? 95
										: ((charIndex % 7 == 3) ? 86
												: ((charIndex % 7 == 4) ? 104 : ((charIndex % 7 == 5) ? 15 : 84))))))
						& 0xFF;
				++charIndex;
			} while (charIndex < charCount);
			decoded[index++] = new String(chars).intern();
			if ((position += key) < messageLength) {
				key = message.charAt(position);
				continue;
			}
			break;
		}
		messages = decoded;
	}
}
