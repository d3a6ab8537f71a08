package npc;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

public final class HitCooldownCheck extends PluginMain {

	HashMap swung = new HashMap();

	private static final String eventTag;
	
	public HitCooldownCheck() {
		super(Config.PACKET_CHECK);
	}

	@Override
	public final void onEnable() {
		for (Player p : Bukkit.getOnlinePlayers()) {
			swung.put(p, false);
		}
		try {
			ProtocolLibrary.getProtocolManager()
					.addPacketListener(new ViewerRegistrar(this, AntiCheatPlugin.getPlugin(), new PacketType[] { PacketType.Play.Client.ARM_ANIMATION }));
		} catch (Exception e) {
			return;
		}
	}

	@Override
	public final void onEntityDamage(final EntityDamageByEntityEvent event) {
		if (!Config.PACKET_CHECK.isEnabled()) {
			return;
		}
		boolean flag = Config.enabled;

		Entity damager = event.getDamager();
		if (!flag) {
			if (!(damager instanceof Player)) {
				return;
			}
			damager = event.getDamager();
		}
		final Player player = (Player) damager;
		if (player.hasPermission(Config.PACKET_CHECK.permission) || player.isOp()) {
			return;
		}

		Object previous;
		if (!flag && swung.containsKey(player)) {
			previous = swung.get(player);
		} else {
			// first hit of a player only registers the player
			previous = swung.put(player, false);
			if (!flag) {
				return;
			}
		}

		int count = ((Boolean) previous).booleanValue() ? 1 : 0;
		if (!flag) {
			if (count != 0) {
				swung.put(player, false);
				return;
			}
			PlayerStatistics entry = NotifyUtil.findEntry(player);
			count = entry.getCount(Config.PACKET_CHECK);
		}
		if (count >= 4) {
			CheckEntry check = new CheckEntry(Config.PACKET_CHECK, player.getName(), -1, eventTag, 1);
			CommandRunner.runConfiguredCommands(check);
		}
		final VersionChecker punishment = Messenger.getPunishment(player, Config.PACKET_CHECK);
		if (count < 4) NotifyUtil.sendNotice(new CheckEntry(Config.PACKET_CHECK, player.getName(), -1, eventTag, 1), punishment.getVerbose());
		if (punishment.getEnabled()) event.setCancelled(true);
	}

	static HashMap getSwung(HitCooldownCheck check) {
		return check.swung;
	}

	static {
		// "hit without a swing"
		char[] string = "\u0000-M\u0016Vl1\u0000+LB\u0001de\u001b3PXF".toCharArray();
		int length = string.length;
		int n = 0;

		// each character is XORed with a key that repeats every seven characters
		do {
			string[n] ^= n % 7 != 0 ? n % 7 != 1 ? n % 7 != 2 ? n % 7 != 3 ? n % 7 != 4 ? n % 7 != 5 ? 69 : 5 : 33 : 54 : 57 : 68
					: 104;
			n++;
		} while (n < length);

		eventTag = new String(string).intern();
	}
}
