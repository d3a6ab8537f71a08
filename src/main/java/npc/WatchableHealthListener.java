/*
 * Rewrites outgoing entity-metadata packets so a player does not get the real health of other
 * living entities. The settings key is decoded once in the static block, and onPacketSending
 * replaces each matching float with the integer stored under that key. Nothing happens when
 * Config.ENTITY_METADATA has no permission or is disabled.
 */
package npc;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketEvent;
import com.comphenix.protocol.reflect.StructureModifier;
import com.comphenix.protocol.wrappers.WrappedWatchableObject;

import java.util.List;

import org.bukkit.entity.Damageable;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

final class WatchableHealthListener extends PacketAdapter {
	private SneakConfig check;
	private static final String configKey;

	static {
		// "health-hide.value"
		char[] chars = "qO\\o7O\u007fqCYfmQ3u_X".toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 7) {
				case 0:
					key = 25;
					break;
				case 1:
					key = 42;
					break;
				case 2:
					key = 61;
					break;
				case 3:
					key = 3;
					break;
				case 4:
					key = 67;
					break;
				case 5:
					key = 39;
					break;
				default:
					key = 82;
					break;
			}
			// XORs each char with one of seven keys, picked by the char's position modulo 7, so
			// the cycle repeats every seven chars.
			chars[i] = (char) (chars[i] ^ key);
		}
		configKey = new String(chars).intern();
	}

	WatchableHealthListener(SneakConfig owner, Plugin plugin, PacketType[] types) {
		super(plugin, types);
	}

	public final void onPacketSending(PacketEvent event) {
		if (Config.ENTITY_METADATA.permission == null) {
			return;
		}
		if (!Config.ENTITY_METADATA.isEnabled()) {
			return;
		}
		Player player = event.getPlayer();
		if (player == null) {
			return;
		}
		// ProtocolLib can send one packet object to several players, so the packet is cloned
		// before editing. Without the clone, the change would reach the other receivers too.
		event.setPacket(event.getPacket().deepClone());
		// The entity is resolved in the receiver's world. A null result fails the instanceof test
		// below.
		Entity entity = event.getPacket().getEntityModifier(player.getWorld()).read(0);
		if (!(entity instanceof LivingEntity)) {
			return;
		}
		double health = ((Damageable) entity).getHealth();
		StructureModifier<List<WrappedWatchableObject>> watchableModifier = event.getPacket().getWatchableCollectionModifier();
		// Replace the health float (the value equal to the entity's health) of other living entities with the configured value
		for (WrappedWatchableObject watchable : watchableModifier.read(0)) {
			// These three tests do not depend on the watchable, so they give the same result on
			// every pass. The negated form also skips a NaN health, and an entity below 1.0 health
			// keeps its real value.
			if (!(health >= 1.0)) {
				continue;
			}
			if (entity == player) {
				continue;
			}
			if (entity.isDead()) {
				continue;
			}
			// Matches by value alone. For health 20.0, every Float watchable equal to 20.0f is
			// replaced, including a non-health float that happens to hold that value.
			if (watchable.getValue() instanceof Float && (Float) watchable.getValue() == (float) health) {
				watchable.setValue((float) AntiCheatPlugin.getSettings().getInt(configKey));
			}
		}
	}
}
