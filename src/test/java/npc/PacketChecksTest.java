package npc;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Console;
import standin.StandInServer;

// J26 ping limit and faked ping, J27 swing statistics, J28 no-swing hits, J31 knockback probe.
class PacketChecksTest
{
    @TempDir
    static Path data;

    @BeforeAll
    static void start()
    {
        StandInServer.start(data.toFile());
    }

    static List<String> run(String... lines)
    {
        Console.clear();
        for (String line : lines)
            StandInServer.line(line);
        return Console.lines();
    }

    @Test
    void aHighPingIsKickedAndAPingTheAddressBeliesIsFlagged()
    {
        run("join Pia", "join Quinn", "join Rex");
        assertEquals(List.of(), run("keepalive Pia 250"));
        assertTrue(run("keepalive Quinn 1200").contains("kick Quinn: Ping"));
        // 400 ms reported, yet the 127.x address answers within 400 - 300 - 40 ms
        List<String> lines = run("keepalive Rex 400");
        assertTrue(lines.contains("kick Rex: Ping"), lines.toString());
        assertTrue(lines.stream().anyMatch(l -> l.contains("Rex §ffailed §cPing")));
    }

    @Test
    void tenHitsBroadcastTheSwingAndHitCountsAndTheAim()
    {
        run("join Ada", "join Ben", "move Ben 0.5 64 3.5", "move Ada 0.5 64 0.5 0 0", "swing Ada", "hit Ada Ben noswing");
        for (int i = 0; i < 8; i++)
            run("swing Ada", "swing Ada", "hit Ada Ben noswing");
        List<String> lines = run("hit Ada Ben noswing");
        assertTrue(lines.containsAll(List.of("§7Hit packets: 9", "§7Arm swings: 16", "§7Misses: 7.0", "§7Aim accuracy: 100.0")), lines.toString());
    }

    @Test
    void aHitWithoutASwingIsCancelledAndAtFourTheCommandsRun()
    {
        AntiCheatPlugin.getSettings().set("punish-commands", List.of("pac version"));
        run("join Cy", "join Dee", "swing Cy", "hit Cy Dee noswing");
        List<String> lines = run("hit Cy Dee noswing");
        assertTrue(lines.contains("cancelled EntityDamageByEntityEvent Cy"), lines.toString());
        assertTrue(lines.stream().anyMatch(l -> l.endsWith("Cy §ffailed §cNoSwing§f §7VL: 1 §7Ping: 0 §7- hit without a swing")));
        assertFalse(run("swing Cy", "hit Cy Dee noswing").contains("cancelled EntityDamageByEntityEvent Cy"));
        assertFalse(run("hit Cy Dee noswing", "hit Cy Dee noswing", "hit Cy Dee noswing").toString().contains("Plug-in version"));
        assertTrue(run("hit Cy Dee noswing").toString().contains("Plug-in version"));
        // switched off, a swung hit (no swing recorded while off) is neither flagged nor cancelled
        AntiCheatPlugin.getSettings().set("noswing.enabled", false);
        lines = run("hit Cy Dee", "hit Cy Dee");
        AntiCheatPlugin.getSettings().set("noswing.enabled", true);
        assertFalse(lines.toString().contains("NoSwing") || lines.contains("cancelled EntityDamageByEntityEvent Cy"), lines.toString());
    }

    @Test
    void aHitPlayerThatHardlyMovedInFourTicksIsReported()
    {
        run("tick 4", "join Eli", "join Fen");
        assertFalse(run("hit Eli Fen", "move Fen 0.5 64.9 0.5 air", "tick 4").toString().contains("Knockback"));
        assertTrue(run("hit Eli Fen", "tick 4").contains("Knockback probe: a player hardly moved after a hit"));
    }
}
