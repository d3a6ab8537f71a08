package npc;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import me.themuhammed2188.pac.api.PACPlayerMoveEvent;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Console;
import standin.StandInServer;

// J5 alerts and violation counts, J7 the lock of unverified players, J8 the API move event.
class AlertsTest
{
    static final String ALERT = "§c§lPAC§f§l: §7Bob §ffailed §cSpam§f §7VL: ";

    @TempDir
    static Path data;

    @BeforeAll
    static void start()
    {
        StandInServer.start(data.toFile());
        StandInServer.line("join Op op");
        StandInServer.line("join Eve");
        StandInServer.line("join Bob");
    }

    static List<String> spam()
    {
        Console.clear();
        StandInServer.line("chat Bob hello");
        StandInServer.line("chat Bob hello again");
        return Console.lines();
    }

    @Test
    void alertsGoToStaffOncePerCooldownAndCountsReset() throws Exception
    {
        List<String> lines = spam();
        assertTrue(lines.contains("[console] " + ALERT + "1 §7Ping: 0"));
        assertTrue(lines.contains("[to Op] " + ALERT + "1 §7Ping: 0"));
        assertFalse(lines.toString().contains("[to Eve] §c§lPAC"));
        Console.clear();
        StandInServer.line("chat Bob within the cooldown");
        assertTrue(Console.lines().contains("[console] " + ALERT + "2 §7Ping: 0"));
        assertFalse(Console.lines().contains("[to Op] " + ALERT + "2 §7Ping: 0"));
        Thread.sleep(1100);
        assertTrue(spam().contains("[to Op] " + ALERT + "3 §7Ping: 0"));
        StandInServer.line("tick 201");
        Thread.sleep(1100);
        assertTrue(spam().contains("[console] " + ALERT + "1 §7Ping: 0"));
    }

    @Test
    void lockdownCancelsChatAndCommandsOfPlayersNotVerifiedOnTheChannel()
    {
        AntiCheatPlugin.getSettings().set("antibot.verified-only", true);
        StandInServer.line("pac reload");
        StandInServer.line("join Ann");
        StandInServer.line("payload Ann REGISTER");
        StandInServer.line("move Ann 0.6 64 0.5");
        AntiCheatPlugin.getSettings().set("antibot.lockdown.enabled", true);
        Console.clear();
        StandInServer.line("chat Ann /help");
        assertEquals(List.of("cancelled PlayerCommandPreprocessEvent Ann"), Console.lines());
        StandInServer.line("payload Ann MC|Brand");
        Console.clear();
        StandInServer.line("chat Ann hi");
        assertTrue(Console.lines().contains("<Ann> hi"), Console.lines().toString());
        AntiCheatPlugin.getSettings().set("antibot.lockdown.enabled", false);
    }

    @Test
    void everyMovementPacketFiresTheApiEvent()
    {
        final List<String> moved = new ArrayList<>();
        Bukkit.getPluginManager().registerEvents(new Listener()
        {
            @EventHandler
            void onMove(PACPlayerMoveEvent event)
            {
                moved.add(event.getPlayer().getName());
            }
        }, AntiCheatPlugin.getPlugin());
        StandInServer.line("move Eve 1 64 1");
        StandInServer.line("move Eve 1 64 1 90 0");
        assertEquals(List.of("Eve", "Eve"), moved);
    }
}
