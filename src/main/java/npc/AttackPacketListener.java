package npc;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;
import com.comphenix.protocol.wrappers.EnumWrappers;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

	/**
	 * The AttackPacketListener class
	 * it extends the PacketAdapter class and it is a listener
	 * for Packet use entity
	 */
	final class AttackPacketListener extends PacketAdapter {
		private DamageGuard owner;
		AttackPacketListener(DamageGuard owner, Plugin plugin, PacketType[] types) {
			super(plugin, types);
			this.owner = owner;
		}
		
		/**
		 * If a packet is to be sent from a client to a server,
		 * this method is called before the packet is actually processed.
		 * attack packets are checked against the recorded target here.
		 */
		@Override
		public final void onPacketReceiving(PacketEvent packetEvent) {
			// if the check is disabled, do nothing.
			if (!Config.settings.isEnabled()) return;

			/*
			 * check if the received packet is of the Packet use entity packet.
			 * ignore all others.
			 */
			if (packetEvent.getPacketType() != PacketType.Play.Client.USE_ENTITY) return;

			// get the packet
			PacketContainer packet = packetEvent.getPacket();

			// get the type of use entity action
			EnumWrappers.EntityUseAction act = packet.getEntityUseActions().read(0);

			// makes sure the action is attacking
			if (act.equals(EnumWrappers.EntityUseAction.ATTACK)) {
				// get player that hit
				Player player = packetEvent.getPlayer();

				// players with the bypass permission and operators are not checked
				boolean bypassesWatch = player.hasPermission(Config.settings.permission) || player.isOp();
				if (bypassesWatch) return;

				int entityIdFromAttackPacket = packetEvent.getPacket().getIntegers().read(0);
				int targetId = 0;
				LivingEntity target;
				// do they have an active hit recorded?
				if (this.owner.activeHits.containsKey(player)) {
					target = ((ConnectionRecord) this.owner.activeHits.get(player)).entity;
					targetId = target.getEntityId();
				} else {
					return;
				}

				// makes sure the attack packet entity id matches
				// the one recorded
				if (!((ConnectionRecord) this.owner.activeHits.get(player)).holds(entityIdFromAttackPacket) && !(this.owner.pendingHits.containsKey(player) && ((ConnectionRecord) this.owner.pendingHits.get(player)).holds(entityIdFromAttackPacket))) return;

				ConnectionRecord connectionRecord = (ConnectionRecord) this.owner.activeHits.get(player);
				// get time the target was first recorded
				long lookingTime = connectionRecord.firstSeen;
				// get time now
				long currentTime = System.currentTimeMillis();
				// make sure they were aiming for at least the configured time
				if (((currentTime - lookingTime)) < AntiCheatPlugin.getPlugin().getConfig().getLong(Config.settings.keys[0])) return;

				// check if user is flagged for scrutiny.
				// and get time of last hit
				long lastHit;
				if (this.owner.trackedPlayers.containsKey(player)) {
					lastHit = (Long) this.owner.trackedPlayers.get(player);
				} else {
					// first hit: start tracking the player
					this.owner.trackedPlayers.put(player, System.currentTimeMillis());
					return;
				}

				// the diff between timestamp of the 2nd to last and
				//the first to last hits
				long lastHitDiff = currentTime - lastHit;
				if (lastHitDiff < 1000L) {
					// the player was detected

					VersionChecker versionChecker = Messenger.getPunishment(player, Config.settings);
					if (versionChecker.getEnabled()) {
						long timeToShutoffAfter = currentTime + AntiCheatPlugin.getPlugin().getConfig().getLong(Config.settings.keys[1]);
						this.owner.cooldowns.put(player, timeToShutoffAfter);
					}

					// send the alert
					CheckEntry message = new CheckEntry(Config.settings, player.getName(), -1, null, 1);
					if (versionChecker.getVerbose()) {
						NotifyUtil.sendNotice(message, true);
					} else {
						NotifyUtil.sendNotice(message, false);
					}
				}
				this.owner.trackedPlayers.remove(player);
			}
		}
	}
