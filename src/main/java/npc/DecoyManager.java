/*
 * Keeps a fake player next to every online player who is neither an operator nor holding the decoy
 * permission, and moves it every few ticks. onEnable schedules PlayerTrackingTask and registers a
 * ProtocolLib listener for client USE_ENTITY packets, while updateDecoys sets each decoy's
 * position and visibility from the maps below. onEntityDamage marks an attacker as in combat and
 * schedules PlayerRemovalTask after a configured delay. During combat the decoy is placed using
 * the direction toward the victim, and shown with a player victim as its source. Death and quit
 * drop the player's map entries.
 */
package npc;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;

import java.util.HashMap;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.util.Vector;

public final class DecoyManager extends PluginMain {

	/**
	 * Keyed by the real player who sees the decoy; whether an entry exists decides between the
	 * spawn branch and the move branches in updateDecoys.
	 */
	HashMap<Player, FakePlayerApi> decoys = new HashMap<>();
	
	HashMap<Player, Long> spawnedDecoys = new HashMap<>();
	
	/**
	 * Attacker to the player they hit, or to null when the victim was some other living entity;
	 * updateDecoys tests only containsKey, so a null value still counts as in combat.
	 */
	HashMap<Player, Player> targetPlayers = new HashMap<>();
	
	/**
	 * Attacker to whatever living entity they hit; the combat branch aims the decoy at this
	 * entity.
	 */
	HashMap<Player, LivingEntity> livingTargets = new HashMap<>();
	
	/**
	 * Only containsKey is read in this class, so the Integer value does not affect placement.
	 */
	HashMap<Player, Integer> invisibleDecoys = new HashMap<>();
	
	HashMap<Player, Integer> pendingDecoys = new HashMap<>();
	
	/**
	 * Settings key for the combat delay read in onEntityDamage, built once when the class loads.
	 */
	private static final String delayKey;
	
	// decodes the config key with a repeating xor table
	static {
		// "decoy.fight-ticks"
		char[] chars = "s<l9}p#~>g\")*,t2|".toCharArray();
		for (int index = 0; index < chars.length; index++) {
			int key;
			switch (index % 7) {
				case 0:
					key = 23;
					break;
				case 1:
					key = 89;
					break;
				case 2:
					key = 15;
					break;
				case 3:
					key = 86;
					break;
				case 4:
					key = 4;
					break;
				case 5:
					key = 94;
					break;
				default:
					key = 69;
					break;
			}
			chars[index] = (char) (chars[index] ^ key);
		}
		// Interning returns the pooled String, so equal keys built elsewhere share one instance.
		delayKey = new String(chars).intern();
	}
	
	public DecoyManager() {
		super(Config.DECOY);
	}

	@Override
	public final void onPlayerDeath(PlayerDeathEvent e) {
		// Clearing these entries means the next pass after respawn finds no decoy and builds a new
		// one.
		Player player = e.getEntity();
		
		if(this.pendingDecoys.containsKey(player)) {
			this.pendingDecoys.remove(player);
		}
		
		if(this.decoys.containsKey(player)) {
			this.decoys.remove(player);
		}
		
		if(this.targetPlayers.containsKey(player)) {
			this.targetPlayers.remove(player);
		}
		
		if(this.livingTargets.containsKey(player)) {
			this.livingTargets.remove(player);
		}
		
		if(this.invisibleDecoys.containsKey(player)) {
			this.invisibleDecoys.remove(player);
		}
	}
	
	@Override
	public final void onPlayerQuit(PlayerQuitEvent e) {
		// Removes the player from all six maps, so no entry keyed by a departed Player object is
		// left behind.
		this.decoys.remove(e.getPlayer());
		this.spawnedDecoys.remove(e.getPlayer());
		this.targetPlayers.remove(e.getPlayer());
		this.livingTargets.remove(e.getPlayer());
		this.invisibleDecoys.remove(e.getPlayer());
		this.pendingDecoys.remove(e.getPlayer());
	}

	@Override
	public final void onEnable() {
		// Runs on the main thread, first after 2 ticks and then every 2 ticks.
		Bukkit.getScheduler().scheduleSyncRepeatingTask(AntiCheatPlugin.getPlugin(), new PlayerTrackingTask(this), 2L, 2L);
		// If registering the listener fails, the error is printed and the repeating task scheduled
		// above keeps running.
		try {
			ProtocolLibrary.getProtocolManager().
			addPacketListener(
					new PacketReceiveListener(this, AntiCheatPlugin.getPlugin(), new PacketType[]{PacketType.Play.Client.USE_ENTITY}));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}	
	
	public void updateDecoys() {
		if(Config.DECOY.isEnabled()) {
		for(Player player : Bukkit.getOnlinePlayers()) {
			if (!player.isDead()) {
				// players with the bypass permission and operators are skipped
				if(!(player.hasPermission(Config.DECOY.permission) || player.isOp())) {
					
					if(this.invisibleDecoys.containsKey(player)) {
						// Location.add changes the object it is called on, so the math works on a
						// copy.
						Location l = player.getLocation().clone();
						Random rand = new Random();
						
						double xOffset;
						double yOffset;
						double zOffset;
						
						// Scaling the view direction by 2.5 and negating it puts the decoy behind
						// the player: looking along +Z at pitch 0 the direction is (0,0,1), so the
						// offset is (0,0,-2.5).
						xOffset = l.getDirection().getX()*2.5D;
						yOffset = l.getDirection().getY()*2.5D;
						zOffset = l.getDirection().getZ()*2.5D;
						
						Vector unitDelta = new Vector(-xOffset, -yOffset, -zOffset);
						// nextInt(2) returns 0 or 1, so each horizontal jitter is -1 or 0: the
						// decoy shifts up to one block toward negative X and Z and never toward
						// positive.
						Vector randVector = new Vector(rand.nextInt(2) + -1, 0.0F, rand.nextInt(2) + -1);
						
						Location into = l.add(unitDelta).add(randVector);
						
						this.decoys.get(player).setInvisible(false, null);
						this.decoys.get(player).teleport(into);
						
					} else if(!this.decoys.containsKey(player)) {
						Location l = player.getLocation().clone();
						Random rand = new Random();
						double xOffset;
						double yOffset;
						double zOffset;
						
						xOffset = l.getDirection().getX()*2.5D;
						yOffset = l.getDirection().getY()*2.5D;
						zOffset = l.getDirection().getZ()*2.5D;
						
						Vector unitDelta = new Vector(-xOffset, -yOffset, -zOffset);
						Vector randVector = new Vector(rand.nextInt(2) + -1, 0.0F, rand.nextInt(2) + -1);
						
						Location into = l.add(unitDelta).add(randVector);
						
						// The final true is in the same position where setInvisible passes its
						// visibility flag, so a new decoy starts hidden.
						NpcData fromInfo = new NpcData(player, player.getName(), into, true);
			
						// Each new decoy takes its handler from a fresh VersionAdapterLoader, and
						// updateWith sends the spawn packet to this player only.
						VersionAdapterLoader loader = new VersionAdapterLoader();
						FakePlayerApi view = loader.handler;
						view.updateWith(player, fromInfo);
						this.decoys.put(player, view);
					} else if(this.targetPlayers.containsKey(player)) {
						
					// In combat the offset comes from the yaw toward the stored target combined
					// with the player's own pitch.
					Location l = player.getLocation().clone();
					Random rand = new Random();
					
					double xOffset;
					double yOffset;
					double zOffset;
					
					xOffset =  directionVector(yawTowards(player, this.livingTargets.get(player)), l.getPitch()).getX();
							
					// Negative pitch means looking up. Steeper than -25, X and Z are scaled by 3.5
					// and Y keeps its raw value. Otherwise X and Z shrink to 0.05 and 1.35*2.3 =
					// 3.105 is added to Y. Example: facing a target along +Z at pitch 0 gives
					// about (0, 3.105, 0.05), about three blocks overhead.
					if(player.getLocation().getPitch() < -25F) {
						xOffset *= 3.5D;						
					} else {
						xOffset *= 0.05D;		
					}
					
					yOffset =  directionVector(yawTowards(player, this.livingTargets.get(player)), l.getPitch()).getY();
					if(player.getLocation().getPitch() < -25F) {
						yOffset += 0.0D * 2.3D;						
					} else {
						yOffset += 1.35D * 2.3D;						
					}
					
					zOffset =  directionVector(yawTowards(player, this.livingTargets.get(player)), l.getPitch()).getZ();
					
					if(player.getLocation().getPitch() < -25F) {
						zOffset *= 3.5D;						
					} else {
						zOffset *= 0.05D;		
					}
					
					Vector unitDelta;
					
					// The sign uses -30 while the scaling uses -25. Between -30 and -25 the
					// 3.5-scaled offset points toward the target; below -30 its horizontal part is
					// flipped behind the player.
					if(player.getLocation().getPitch() < -30F) {
						unitDelta = new Vector(-xOffset, yOffset, -zOffset);		
					} else {
						unitDelta = new Vector(xOffset, yOffset, zOffset);
					}
					Vector randVector = new Vector(rand.nextInt(2) + -1, 0.0F, rand.nextInt(2) + -1);
					
					Location into = l.add(unitDelta).add(randVector);
		
					FakePlayerApi decoy = null;
					boolean invisible = false;
					
					if(this.targetPlayers.get(player) != null) {
						decoy = this.decoys.get(player);
						invisible = false;						
					} else {
						decoy = this.decoys.get(player);
						invisible = false;
					}
					
					// When the target is not a player the source is null, so setInvisible keeps
					// the decoy's current player data.
					decoy.setInvisible(invisible, this.targetPlayers.get(player));
					this.decoys.get(player).teleport(into);
					
					} else {
						Location l = player.getLocation().clone();
						Random rand = new Random();
						
						double xOffset;
						double yOffset;
						double zOffset;
						
						xOffset = l.getDirection().getX()*2.5D;
						yOffset = l.getDirection().getY()*2.5D;
						zOffset = l.getDirection().getZ()*2.5D;
						
						Vector unitDelta = new Vector(-xOffset, -yOffset, -zOffset);
						Vector randVector = new Vector(rand.nextInt(2) + -1, 0.0F, rand.nextInt(2) + -1);
						
						Location into = l.add(unitDelta).add(randVector);
			
						// Outside combat the decoy trails hidden; setInvisible only rebuilds it
						// when it was visible.
						this.decoys.get(player).setInvisible(true, null);
						this.decoys.get(player).teleport(into);
					}
				}
			}
		}
		}
	}
	
	/**
	 * Returns yaw in the convention of directionVector. Example: dx=1, dz=1 gives -atan(1) = -45,
	 * and directionVector(-45, 0) is about (0.707, 0, 0.707). For dx=-1, dz=-1 the first quadrant
	 * branch gives 90+45 = 135.
	 */
	static float yawTowards(Player player, LivingEntity target) {
		double dx = target.getLocation().getX()-player.getLocation().getX();
		double dz = target.getLocation().getZ()-player.getLocation().getZ();
		
		float yaw = (float) Math.toDegrees(-Math.atan(dx/dz));
		
		if (dz < 0 && dx < 0) {
			yaw = (float) (90 + Math.toDegrees(Math.atan(dz/dx)));
		} else if (dz < 0 && dx > 0) {
			yaw = (float) (-90 + Math.toDegrees(Math.atan(dz/dx)));
		}
		
		return yaw;
	}
	
	@Override
	public final void onEntityDamage(EntityDamageByEntityEvent e) {
		if(e.getDamager() instanceof Player) {
			// Later hits are ignored while the attacker has an entry, so this method queues at
			// most one PlayerRemovalTask per attacker at a time.
			if(!targetPlayers.containsKey((Player) e.getDamager())) {
				if(!(e.getEntity() instanceof LivingEntity)) {
					return;
				} else {
					if(!(e.getEntity() instanceof Player)) {
						this.targetPlayers.put((Player) e.getDamager(), null);
						this.livingTargets.put((Player) e.getDamager(), (LivingEntity) e.getEntity());
					} else {
						this.targetPlayers.put((Player) e.getDamager(), (Player) e.getEntity());
						this.livingTargets.put((Player) e.getDamager(), (LivingEntity) e.getEntity());
					}
					
					// The delay in ticks is read from the plugin settings under delayKey each
					// time.
					Bukkit.getScheduler().runTaskLater(AntiCheatPlugin.getPlugin(), new PlayerRemovalTask(this, (Player) e.getDamager()), AntiCheatPlugin.getSettings().getLong(delayKey));
				}
			}
		}
	}
	
	/**
	 * Turns yaw and pitch in degrees into a unit vector: yaw 0 and pitch 0 give (0,0,1), and pitch
	 * -90 gives (0,1,0), straight up.
	 */
	public static Vector directionVector(final double yaw, final double pitch) {
		Vector v = new Vector();
		  v.setY(-Math.sin(Math.toRadians(pitch)));

		  double h = Math.cos(Math.toRadians(pitch));
		  v.setX(-h * Math.sin(Math.toRadians(yaw)));
		  v.setZ(h * Math.cos(Math.toRadians(yaw)));
		  
		return v;
	}

	
}
