package npc;

import java.util.HashMap;

import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerMoveEvent;

public final class RotationCheck extends PluginMain {

	private HashMap samples = new HashMap();

	public RotationCheck() {
		super(Config.MOVE_CHECK);
	}

	@Override
	public final void onPlayerMove(PlayerMoveEvent event) {
		Player player = event.getPlayer();

		int sampleCount = this.samples.containsKey(player) ? 1 : 0;

		if (!Config.enabled) {
			if (sampleCount == 0) {
				RotationSample sample = new RotationSample(this, (byte) 0);
				sample.yaws.add(player.getLocation().getYaw());
				sample.pitches.add(player.getLocation().getPitch());
				this.samples.put(player, sample);
				return;
			}
			player.sendMessage(messages[1] + ((RotationSample) this.samples.get(player)).count);
			sampleCount = ((RotationSample) this.samples.get(player)).count;
		}

		if (sampleCount < 3) {
			RotationSample rotationSample = (RotationSample) this.samples.get(player);
			++rotationSample.count;
			rotationSample.yaws.add(player.getLocation().getYaw());
			rotationSample.pitches.add(player.getLocation().getPitch());
			this.samples.put(player, rotationSample);
			return;
		}

		RotationSample sample = (RotationSample) this.samples.get(player);
		sample.count++;
		sample.yaws.add(player.getLocation().getYaw());
		sample.pitches.add(player.getLocation().getPitch());
		double yaw1 = 0.0D;
		double pitch1 = 0.0D;
		double yaw2 = 0.0D;
		double pitch2 = 0.0D;
		double yaw3 = 0.0D;
		double pitch3 = 0.0D;
		int current = 0;

		// samples 0, 1 and 3 are the three points of the angle
		while (current < sample.count) {
			double yaw = ((Float) sample.yaws.get(current)).floatValue() * 3.141592653589793D / 180.0D;
			double pitch = ((Float) sample.pitches.get(current)).floatValue() * 3.141592653589793D / 180.0D;
			yaw = Math.cos(yaw);
			pitch = Math.sin(pitch);

			if (current == 0) {
				yaw1 = yaw;
				pitch1 = pitch;
			} else if (current == 1) {
				yaw2 = yaw;
				pitch2 = pitch;
			} else if (current == 3) {
				yaw3 = yaw;
				pitch3 = pitch;
			}
			++current;
		}

		double numerator = pitch1 * (yaw2 - yaw3) + pitch2 * (yaw3 - yaw1) + pitch3 * (yaw1 - yaw2);
		double denominator = (yaw1 - yaw2) * (yaw2 - yaw3) + (pitch1 - pitch2) * (pitch2 - pitch3);
		double q = numerator / denominator;
		double rawAngle = Math.atan(q) * 180.0D / 3.141592653589793D;

		if (rawAngle < 0.0D) {
			rawAngle += 180.0D;
		}

		if (rawAngle <= 1.0D) {
			player.sendMessage(messages[2]);
		}
		player.sendMessage(messages[0] + rawAngle);
		this.samples.remove(player);
	}
	
	private static final String[] messages;
	
	static {
		// "Angle is ", "Samples: ", "Linear aim (angle <= 1)"
		String string = "7@vH\u000e<9\u0005\u000e\u0009%O|T\u0007y#L\u000e\u0017:G\u007fA\nnp\u0017G|\u0004C}>\u0011Bt\u0004W!pG\u0007";
		int stringLength = "7@vH\u000e<9\u0005\u000e\u0009%O|T\u0007y#L\u000e\u0017:G\u007fA\nnp\u0017G|\u0004C}>\u0011Bt\u0004W!pG\u0007".length();
		int partLength = 9;
		int n = -1;
		
		String[] array = new String[3];
		int n2 = 0;
		
		while (true) {
			++n;
			
			char[] c = string.substring(n, n + partLength).toCharArray();
			
			int length = c.length;
			int n4 = 0;
			
			// each character is XORed with a key that repeats every seven characters
			do {
				c[n4] ^= n4 % 7 != 0?n4 % 7 != 1?n4 % 7 != 2?n4 % 7 != 3?n4 % 7 != 4?n4 % 7 != 5?80:28:107:36:17:46:118;
				n4++;
			} while (n4 < length);
			
			array[n2++] = new String(c).intern();
			
			if ((n += partLength) < stringLength) {
				partLength = string.charAt(n);
				continue;
			}
			
			break;
		}
		
		messages = array;
	}
		
	
	private static double computeAngle(double x1, double y1, double x2, double y2, double x3, double y3) {
		double qNumerator = y2 * (x1 - x3) + y1 * (x3 - x2) + y3 * (x2 - x1);
		double qDenominator = (x2 - x1) * (x1 - x3) + (y2 - y1) * (y1 - y3);
		double q = qNumerator / qDenominator;
		double rawAngle = Math.atan(q) * 180.0D / 3.141592653589793D;
		double angle = rawAngle < 0.0D ? rawAngle + 180.0D : rawAngle;
		return angle;
	}
}
