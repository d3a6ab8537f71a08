package npc;

import org.bukkit.Bukkit;

public final class NpcHolder {
	public PacketFilter view;

	public NpcHolder() {
		String version;
		try {
			version = Bukkit.getServer().getClass().getPackage().getName().replace(".", ",").split(",")[3];
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		if (version.equals("v1_7_R1")) {
			this.view = new PacketFilter2();
			return;
		}
		if (version.equals("v1_7_R2")) {
			this.view = new SlotIndexReader();
			return;
		}
		if (version.equals("v1_7_R3") || version.equals("v1_7_R4")) {
			this.view = new NoOpVisibility();
			return;
		}
		if (version.equals("v1_8_R1")) {
			this.view = new SignSneakView_v1_8_R1();
			return;
		}
		if (version.equals("v1_8_R2")) {
			this.view = new SignSneakView_v1_8_R2();
			return;
		}
		if (version.equals("v1_8_R3")) {
			this.view = new SneakSignHandler();
			return;
		}
		if (version.equals("v1_9_R1")) {
			this.view = new SignEditCheck();
			return;
		}
		if (version.equals("v1_9_R2")) {
			this.view = new SneakSignHandlerV19R2();
			return;
		}
		if (version.equals("v1_10_R1")) {
			this.view = new SneakSignHandlerV110();
			return;
		}
		if (version.equals("v1_11_R1")) {
			this.view = new SneakSignHandlerV111();
			return;
		}
		if (version.equals("v1_12_R1")) {
			this.view = new SignEditChecker();
		}
	}
}
