package npc;

import org.bukkit.Bukkit;

public final class VersionAdapterLoader {
	public FakePlayerApi handler;
	private static final String[] versionNames;

	static {
		String[] names = new String[12];
		int count = 0;
		// Each packed string holds length-prefixed segments
		// "v1_9_R2", "v1_8_R1", "v1_9_R1", "v1_10_R1", "v1_11_R1", "v1_8_R2", "v1_7_R4", "v1_12_R1" | "v1_7_R1", "v1_8_R3", "v1_7_R3", "v1_7_R2"
		String[] packedParts = { "&^lmZdi\u0007&^llZdj\u0007&^lmZdj\u0008&^le5i\u0009a\u0008&^le4i\u0009a\u0007&^llZdi\u0007&^lcZdo\u0008&^le7i\u0009a", "&^lcZdj\u0007&^llZdh\u0007&^lcZdh\u0007&^lcZdi" };
		for (String packed : packedParts) {
			int length = packed.length();
			int segmentLength = '\u0007';
			int index = -1;
			do {
				index++;
				char[] chars = packed.substring(index, index + segmentLength).toCharArray();
				for (int i = 0; i < chars.length; i++) {
					int key;
					switch (i % 7) {
						case 0:
							key = 80;
							break;
						case 1:
							key = 111;
							break;
						case 2:
							key = 51;
							break;
						case 3:
							key = 84;
							break;
						case 4:
							key = 5;
							break;
						case 5:
							key = 54;
							break;
						default:
							key = 91;
							break;
					}
					chars[i] = (char) (chars[i] ^ key);
				}
				names[count++] = new String(chars).intern();
				index += segmentLength;
				if (index < length) {
					segmentLength = packed.charAt(index);
				}
			} while (index < length);
		}
		versionNames = names;
	}

	public VersionAdapterLoader() {
		String version;
		try {
			version = Bukkit.getServer().getClass().getPackage().getName().replace(".", ",").split(",")[3];
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		if (version.equals(versionNames[8])) {
			this.handler = new DecoyPlayer();
		}
		if (version.equals(versionNames[11])) {
			this.handler = new NpcPlayer();
		}
		if (version.equals(versionNames[10])) {
			this.handler = new DisguisedPlayer();
		}
		if (version.equals(versionNames[6])) {
			this.handler = new PlayerDouble();
			return;
		}
		if (version.equals(versionNames[1])) {
			this.handler = new FakePlayer();
			return;
		}
		if (version.equals(versionNames[5])) {
			this.handler = new FakePlayerImpl();
			return;
		}
		if (version.equals(versionNames[9])) {
			this.handler = new FakePlayer3();
			return;
		}
		if (version.equals(versionNames[2])) {
			this.handler = new LegacyVersionAdapter8();
			return;
		}
		if (version.equals(versionNames[0])) {
			this.handler = new FakePlayer2();
			return;
		}
		if (version.equals(versionNames[3])) {
			this.handler = new GhostPlayer();
			return;
		}
		if (version.equals(versionNames[4])) {
			this.handler = new FakePlayerView();
			return;
		}
		if (version.equals(versionNames[7])) {
			this.handler = new NpcEntity();
		}
	}
}
