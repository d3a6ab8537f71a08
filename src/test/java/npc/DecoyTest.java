package npc;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Console;
import standin.StandInServer;

// J29: the decoy bot (DecoyManager), an invisible copy behind each player, on the default stand-in version v1_8_R3.
class DecoyTest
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

    // the id of the player's decoy, from its spawn packet among the lines
    static String decoy(List<String> lines, String player, boolean invisible)
    {
        for (String line : lines)
            if (line.startsWith("packet to " + player + ": PacketPlayOutNamedEntitySpawn") && line.contains("invisible=" + invisible))
                return line.split(" ")[4].substring(3);
        throw new AssertionError(lines.toString());
    }

    // a hit on the decoy counts on the next tick, at most once per decoy.hit-delay (100 ms)
    static List<String> hit(String player, String id) throws InterruptedException
    {
        Thread.sleep(150);
        return run("hit " + player + " " + id, "tick");
    }

    @Test
    void threeHitsOnTheInvisibleDecoyRunThePunishCommands() throws Exception
    {
        run("join Eve");
        String id = decoy(run("tick 2"), "Eve", true);
        hit("Eve", id);
        assertFalse(hit("Eve", id).toString().contains("Decoy"));
        List<String> lines = hit("Eve", id);
        assertTrue(lines.contains("[console] §c§lPAC§f§l: §7Eve §ffailed §cDecoy§f §7VL: 1 §7Ping: 0 §7- hit its decoy 3 times"), lines.toString());
        assertTrue(lines.contains("kick Eve: hit its decoy 3 times"), lines.toString());
    }

    @Test
    void duringAFightTheDecoyIsShownAndTwoHitsOnItAreEnough() throws Exception
    {
        run("join Fin", "join Gus", "tick 2", "teleport Gus 1.5 64 0.5", "hit Fin Gus");
        String id = decoy(run("tick 2"), "Fin", false);
        hit("Fin", id);
        assertTrue(hit("Fin", id).contains("kick Fin: hit its decoy 3 times"));
    }
}
