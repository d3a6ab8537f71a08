package npc;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Console;
import standin.StandInServer;

// J9: the kill-aura fake-player ring (DamageGuard), on the default stand-in version v1_8_R3 unless a test names another.
class KillAuraBotsTest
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
    void aFarHitShowsSixFakesToTheAttackerAndTwoHitsOnThemFlagAndCancelHisHits()
    {
        run("join Ann", "join Ben", "teleport Ben 5.5 64 0.5");
        List<String> spawns = run("hit Ann Ben").stream().filter(l -> l.contains("PacketPlayOutNamedEntitySpawn")).collect(Collectors.toList());
        assertEquals(6, spawns.size(), spawns.toString());
        assertTrue(spawns.stream().allMatch(l -> l.startsWith("packet to Ann: ") && l.contains("invisible=true")), spawns.toString());
        List<String> ids = spawns.stream().map(l -> l.split(" ")[4].substring(3)).collect(Collectors.toList());
        // the third is the copy of Ann east of Ben, two blocks away
        assertTrue(run("teleport Ben 6.5 64 0.5", "tick 2").contains("packet to Ann: PacketPlayOutEntityTeleport id=" + ids.get(2) + " x=8.5 y=64 z=0.5 yaw=0 pitch=0 onGround=false"));
        assertFalse(run("hit Ann " + ids.get(2)).toString().contains("KillAuraBots"));
        assertTrue(run("hit Ann " + ids.get(0)).contains("[console] §c§lPAC§f§l: §7Ann §ffailed §cKillAuraBots§f §7VL: 1 §7Ping: 0"));
        assertTrue(run("hit Ann Ben").contains("cancelled EntityDamageByEntityEvent Ann"));
        List<String> later = run("tick 40");
        for (String id : ids)
            assertTrue(later.contains("packet to Ann: PacketPlayOutEntityDestroy ids=[" + id + "]"), id);
        // an attacker who left: his records go when the fakes' time is up, nothing moves them after
        run("join Flo", "hit Flo Ben", "quit Flo", "tick 40");
        assertFalse(run("tick 4").toString().contains("packet to Flo"));
    }

    @Test
    void onV1_10_R1TheFakesAreDestroyedWhenTheirTimeIsUp()
    {
        System.setProperty("standin.version", "v1_10_R1");
        try
        {
            StandInServer.start(data.toFile());
            run("join Eli", "join Fay", "teleport Fay 5.5 64 0.5");
            List<String> ids = run("hit Eli Fay").stream().filter(l -> l.contains("PacketPlayOutNamedEntitySpawn"))
                    .map(l -> l.split(" ")[4].substring(3)).collect(Collectors.toList());
            assertEquals(6, ids.size(), ids.toString());
            List<String> later = run("tick 40");
            for (String id : ids)
                assertTrue(later.contains("packet to Eli: PacketPlayOutEntityDestroy ids=[" + id + "]"), id);
        }
        finally
        {
            System.clearProperty("standin.version");
            StandInServer.start(data.toFile());
        }
    }

    @Test
    void aHitFromUnderTheMinimumDistanceShowsNoFakes()
    {
        run("join Cid", "join Dee", "teleport Dee 2.5 64 0.5");
        assertFalse(run("hit Cid Dee").toString().contains("PacketPlayOutNamedEntitySpawn"));
    }
}
