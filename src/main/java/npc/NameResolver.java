package npc;

// Maps the NMS and CraftBukkit names the code asks for to the running server's; on the servers the plug-in runs on they are the same names.
final class NameResolver {

	static String resolveClass(String name) {
		return name;
	}

	static String resolveField(Class owner, String name) {
		return name;
	}
}
