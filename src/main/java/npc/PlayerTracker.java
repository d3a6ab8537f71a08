package npc;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;

import java.util.ArrayList;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;

// Anti-bot state: logins per interval and per second, logins per address, the blocked addresses and the attack mode.
public final class PlayerTracker extends PluginMain {
	ArrayList blockedAddresses = new ArrayList();
	HashMap loginsPerAddress = new HashMap();
	int intervalLogins;
	int secondLogins;
	int maxLogins;
	long interval;
	boolean verifiedOnly;
	boolean perAddress;
	boolean attackMode;
	long intervalStart;
	long secondStart;
	long attackTime;
	int loginAttempts;
	int kickCount;
	long blockStart;

	public PlayerTracker() {
		super(Config.PLAYER_TRACKER);
	}

	@Override
	public final void onEnable() {
		FileConfiguration settings = AntiCheatPlugin.getSettings();
		this.interval = settings.getLong(Config.PLAYER_TRACKER.keys[1]);
		this.maxLogins = settings.getInt(Config.PLAYER_TRACKER.keys[2]);
		this.verifiedOnly = settings.getBoolean(Config.PLAYER_TRACKER.keys[3]);
		this.perAddress = settings.getBoolean(Config.PLAYER_TRACKER.keys[5]);
		try {
			ProtocolLibrary.getProtocolManager().addPacketListener(new RateLimitListener(this, AntiCheatPlugin.getPlugin(), new PacketType[] { PacketType.Login.Client.START }));
		} catch (Exception e) {
		}
		Bukkit.getScheduler().runTask(AntiCheatPlugin.getPlugin(), new LoginHook(this));
	}
}
