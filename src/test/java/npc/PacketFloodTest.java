package npc;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Console;
import standin.StandInServer;

// J14: plugin-message, tab-complete and sneak floods, movement-packet rate (MovementListener + MovementCheckListener).
class PacketFloodTest
{
    @TempDir
    Path data;

    @BeforeEach
    void start()
    {
        StandInServer.start(data.toFile());
        StandInServer.line("join Bob");
        StandInServer.line("payload Bob MC|Brand");
        StandInServer.line("move Bob 0.6 64 0.5");
        StandInServer.line("move Bob 0.5 64 0.5");
        Console.clear();
    }

    private static void run(int times, String line)
    {
        for (int i = 0; i < times; i++)
            StandInServer.line(line);
    }

    private static long count(String text)
    {
        return Console.lines().stream().filter(line -> line.contains(text)).count();
    }

    @Test
    void tabCompletesAboveTheLimitAreCancelledInTheWindowAndAlertedAtItsEnd() throws Exception
    {
        AntiCheatPlugin.getSettings().set("packets.tab-complete.window", 200);
        run(10, "tabcomplete Bob /he");
        assertEquals(0, count("cancelled packet TAB_COMPLETE Bob"), Console.lines().toString());
        run(11, "tabcomplete Bob /he");
        assertEquals(11, count("cancelled packet TAB_COMPLETE Bob"));
        assertEquals(0, count("failed §cPacketFlood"));
        Thread.sleep(300);
        run(1, "tabcomplete Bob /he");
        assertEquals(1, count("failed §cPacketFlood§f §7VL: 1 §7Ping: 0 §7- sent 22 tab-complete packets in one window"), Console.lines().toString());
        assertEquals(1, count("teleport Bob 0.5 64 0.5"));
        assertEquals(12, count("cancelled packet TAB_COMPLETE Bob"));
    }

    @Test
    void sneakTogglesAreReadThroughTheVersionHelperAndSprintIsNotCounted()
    {
        run(10, "sprint Bob on");
        run(5, "sneak Bob on");
        run(5, "sneak Bob off");
        assertEquals(0, count("cancelled packet ENTITY_ACTION Bob"), Console.lines().toString());
        run(1, "sneak Bob on");
        assertEquals(1, count("cancelled packet ENTITY_ACTION Bob"));
    }

    @Test
    void movementPacketsAboveTheLimitRaisedAfterTheJoinAreSetBack()
    {
        // limit 5, plus 40 for the 3 s after the join; the sixth packet over it (two were the verifying moves) is cancelled and set back
        AntiCheatPlugin.getSettings().set("packets.movement.limit", 5);
        run(48, "move Bob 0.5 64 0.5");
        assertEquals(0, count("cancelled packet POSITION Bob"), Console.lines().toString());
        run(1, "move Bob 0.5 64 0.5");
        assertEquals(1, count("cancelled packet POSITION Bob"), Console.lines().toString());
        assertEquals(1, count("teleport Bob 0.5 64 0.5"));
    }
}
