package npc;

import org.bukkit.Bukkit;

public final class NmsClassLoader {
	
	private static final String nmsPrefix;
	
	static {
		// the prefix is stored XOR-encoded with a repeating seven-value key
		// "net.minecraft.server."
		char[] chars = "\u0014j?,\u001bFk\u001fl9c\u0010[+\u0009j9t\u0013]+".toCharArray();
		for(int i = 0; i < chars.length; i++){
			int key;
			switch(i % 7){
				case 0:
					key = 122;
					break;
				case 1:
					key = 15;
					break;
				case 2:
					key = 75;
					break;
				case 3:
					key = 2;
					break;
				case 4:
					key = 118;
					break;
				case 5:
					key = 47;
					break;
				default:
					key = 5;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		nmsPrefix = new String(chars).intern();
	}
	
	
	private static Class findNmsClass(String name) throws ClassNotFoundException {
		String pack = Bukkit.getServer().getClass().getPackage().getName().replace("", "").split("")[3];
		return Class.forName(NameResolver.resolveClass((nmsPrefix + pack + "" + name)));
	}
	
	
}
