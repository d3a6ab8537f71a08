package npc;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Console;
import standin.StandInServer;

// J19 fast break.
class FastBreakTest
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
    void aBreakSoonerThanTheDelayIsCancelledUnlessBypassed() throws Exception
    {
        run("join Ann", "payload Ann MC|Brand", "move Ann 0.6 64 0.5", "move Ann 0.5 64 0.5", "join Ben perm=pac.bypass.fastbreak", "payload Ben MC|Brand", "move Ben 0.6 64 0.5", "move Ben 0.5 64 0.5", "block 1 64 1 STONE", "block 1 64 2 STONE", "block 1 64 3 STONE", "block 1 64 4 STONE", "block 1 64 5 STONE");
        assertEquals(List.of(), run("break Ann 1 64 1"));
        assertEquals(List.of("[console] §c§lPAC§f§l: §7Ann §ffailed §cFastBreak§f §7VL: 1 §7Ping: 0", "cancelled BlockBreakEvent Ann"), run("break Ann 1 64 2"));
        assertEquals(List.of(), run("break Ben 1 64 3", "break Ben 1 64 4"));
        Thread.sleep(150);
        assertEquals(List.of(), run("break Ann 1 64 5"));
    }
}
