package npc;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;

public final class MovementCheck extends PluginMain {
	HashMap snapshots;
	private static final String[] strings;

	public MovementCheck() {
		super(Config.movementCheck);
		this.snapshots = new HashMap();
	}

	@Override
	public final void onEnable() {
		Bukkit.getScheduler().scheduleAsyncRepeatingTask(AntiCheatPlugin.getPlugin(), new MoveCheckTask(this), 1L, 1L);
	}

	private void checkPlayer(final Player p) {
        if (!this.snapshots.containsKey(p) || ((NmsReflection) this.snapshots.get(p)).location.getWorld() != p.getWorld()) {
            this.snapshots.put(p, this.takeSnapshot(p));
            return;
        }
        final NmsReflection before = (NmsReflection) this.snapshots.get(p);
        final NmsReflection after = this.takeSnapshot(p);
        final double horizontalSq = after.location.distanceSquared(before.location);
        final Location locAfterY = new Location(after.location.getWorld(), after.location.getX(), after.y, after.location.getZ(), after.location.getYaw(), after.location.getPitch());
        final Location locBeforeY = new Location(before.location.getWorld(), before.location.getX(), before.y, before.location.getZ(), before.location.getYaw(), before.location.getPitch());
        final double distanceSq = locAfterY.distanceSquared(locBeforeY);
        if (horizontalSq != 0.0) {
            this.snapshots.put(p, after);
            if (p.isFlying()) {
                return;
            }
            double smt = 0.0;
            for (final PotionEffect pe : p.getActivePotionEffects()) {
                if (pe.getType().getName() != MovementCheck.strings[0]) {
                    continue;
                }
                smt = pe.getAmplifier() + 1;
            }
            if (before.onGround && after.onGround && before.onBlock && after.onBlock) {
                if (!before.sprinting && !after.sprinting) {
                    if (before.blockType.getData().getTypeName().toLowerCase().contains(MovementCheck.strings[2]) && after.blockType.getData().getTypeName().toLowerCase().contains(MovementCheck.strings[2])) {
                        if (distanceSq > 0.45 + smt * 0.5) {
                            return;
                        }
                    }
                    else {
                        if (before.material == Material.SOUL_SAND && after.material == Material.SOUL_SAND) {
                            if (distanceSq > 0.052 + smt * 0.5) {
                                return;
                            }
                        }
                        if (distanceSq > 0.22 + smt * 0.5) {
                            return;
                        }
                    }
                    return;
                }
                if (before.blockType.getData().getTypeName().toLowerCase().contains(MovementCheck.strings[2]) && after.blockType.getData().getTypeName().toLowerCase().contains(MovementCheck.strings[2])) {
                    if (distanceSq > 1.85 + smt * 0.5) {
                        return;
                    }
                }
                else {
                    if (before.material == Material.SOUL_SAND && after.material == Material.SOUL_SAND) {
                        if (distanceSq > 0.066 + smt * 0.5) {
                            return;
                        }
                    }
                    if (distanceSq > 0.35 + smt * 0.5) {
                        return;
                    }
                }
                return;
            }
            if (!before.sprinting && !after.sprinting) {
                if (horizontalSq > 0.396 + smt * 0.5) {
                    p.teleport(new Location(before.location.getWorld(), before.location.getX(), before.y, before.location.getZ(), before.location.getYaw(), before.location.getPitch()));
                    this.snapshots.remove(p);
                }
            }
            else if (horizontalSq > 1.026 + smt * 0.5) {
                p.teleport(new Location(before.location.getWorld(), before.location.getX(), before.y, before.location.getZ(), before.location.getYaw(), before.location.getPitch()));
                this.snapshots.remove(p);
            }
        }
    }

	private static boolean isStandingOnBlock(Player player) {
		Location location = player.getLocation();
		return (location.getBlock().getRelative(BlockFace.DOWN).getType() != Material.AIR);
	}

	NmsReflection takeSnapshot(final Player player) {
		final NmsReflection snapshot = new NmsReflection(this);
		snapshot.location = new Location(player.getLocation().getWorld(), player.getLocation().getX(), 0.0, player.getLocation().getZ(), player.getLocation().getYaw(), player.getLocation().getPitch());
		snapshot.material = player.getLocation().getBlock().getType();
		snapshot.blockType = player.getLocation().getBlock().getRelative(BlockFace.DOWN).getType();
		snapshot.y = player.getLocation().getY();
		snapshot.onGround = player.isOnGround();
		snapshot.onBlock = (player.getLocation().getBlock().getRelative(BlockFace.DOWN).getType() != Material.AIR);
		snapshot.sprinting = player.isSprinting();
		return snapshot;
	}

	static void handleMove(final MovementCheck checkInstance, final Player player) {
		if (!checkInstance.snapshots.containsKey(player) || ((NmsReflection) checkInstance.snapshots.get(player)).location.getWorld() != player.getWorld()) {
			checkInstance.snapshots.put(player, checkInstance.takeSnapshot(player));
			return;
		}
		final NmsReflection before = (NmsReflection) checkInstance.snapshots.get(player);
		final NmsReflection after = checkInstance.takeSnapshot(player);
		final double horizontalSq = after.location.distanceSquared(before.location);
		final Location locAfterY = new Location(after.location.getWorld(), after.location.getX(), after.y, after.location.getZ(), after.location.getYaw(), after.location.getPitch());
		final Location locBeforeY = new Location(before.location.getWorld(), before.location.getX(), before.y, before.location.getZ(), before.location.getYaw(), before.location.getPitch());
		final double distanceSq = locAfterY.distanceSquared(locBeforeY);
		if (horizontalSq != 0.0) {
			checkInstance.snapshots.put(player, after);
			if (player.isFlying()) {
				return;
			}
			double smt = 0.0;
			for (final PotionEffect pe : player.getActivePotionEffects()) {
				if (pe.getType().getName() == MovementCheck.strings[1]) {
					smt = pe.getAmplifier() + 1;
				}
			}
			if (before.onGround && after.onGround && before.onBlock && after.onBlock) {
				if (before.sprinting || after.sprinting) {
					if (before.blockType.getData().getTypeName().toLowerCase().contains(MovementCheck.strings[2]) && after.blockType.getData().getTypeName().toLowerCase().contains(MovementCheck.strings[2])) {
						if (distanceSq > 1.85 + smt * 0.5) {
							return;
						}
					} else if (before.material == Material.SOUL_SAND && after.material == Material.SOUL_SAND && distanceSq > 0.066 + smt * 0.5) {
						return;
					}
					if (distanceSq > 0.35 + smt * 0.5) {
						return;
					}
					return;
				}
				if (before.blockType.getData().getTypeName().toLowerCase().contains(MovementCheck.strings[3]) && after.blockType.getData().getTypeName().toLowerCase().contains(MovementCheck.strings[2])) {
					if (distanceSq > 0.45 + smt * 0.5) {
						return;
					}
				} else {
					if (before.material == Material.SOUL_SAND && after.material == Material.SOUL_SAND && distanceSq > 0.052 + smt * 0.5) {
						return;
					}
					if (distanceSq > 0.22 + smt * 0.5) {
						return;
					}
				}
				return;
			}
			if (!before.sprinting && !after.sprinting) {
				if (horizontalSq > 0.396 + smt * 0.5) {
					player.teleport(new Location(before.location.getWorld(), before.location.getX(), before.y, before.location.getZ(), before.location.getYaw(), before.location.getPitch()));
					checkInstance.snapshots.remove(player);
				}
			} else if (horizontalSq > 1.026 + smt * 0.5) {
				player.teleport(new Location(before.location.getWorld(), before.location.getX(), before.y, before.location.getZ(), before.location.getYaw(), before.location.getPitch()));
				checkInstance.snapshots.remove(player);
			}
		}
	}

	static {
		final String[] decoded = new String[4];
		int count = 0;
		// "SPEED", "SPEED", "ice"
		String data = "rrf,\"\u0005rrf,\"\u0003HAF";
		int dataLength = data.length();
		int chunkLength = 5;
		int index = -1;
		boolean lastBlock = false;
		while (true) {
			index++;
			final char[] chars = data.substring(index, index + chunkLength).toCharArray();
			int pos = 0;
			// each character is xored with a key that repeats every seven characters
			do {
				int key;
				switch (pos % 7) {
					case 0:
						key = 33;
						break;
					case 1:
						key = 34;
						break;
					case 2:
						key = 35;
						break;
					case 3:
						key = 105;
						break;
					case 4:
						key = 102;
						break;
					case 5:
						key = 19;
						break;
					default:
						key = 94;
						break;
				}
				chars[pos] = (char) (chars[pos] ^ key);
				pos++;
			} while (pos < chars.length);
			decoded[count++] = new String(chars).intern();
			// the character after each chunk holds the length of the next one
			if ((index += chunkLength) < dataLength) {
				chunkLength = data.charAt(index);
				continue;
			}
			if (lastBlock) {
				break;
			}
			// "packed"
			data = "QC@\u0002\u0003w";
			dataLength = data.length();
			chunkLength = 6;
			index = -1;
			lastBlock = true;
		}
		strings = decoded;
	}
}
