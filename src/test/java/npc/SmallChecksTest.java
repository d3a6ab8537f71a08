package npc;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Console;
import standin.StandInServer;

// J12 the pitch limit, J13 fast bow, J15 liquid interact.
class SmallChecksTest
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

    static String alert(String player, String check)
    {
        return "[console] §c§lPAC§f§l: §7" + player + " §ffailed §c" + check + "§f §7VL: 1 §7Ping: 0";
    }

    @Test
    void pitchBeyondNinetyIsSetBackExceptForOpsAndTheBypassPermission()
    {
        run("join Ann", "join Op op", "join Ben perm=pac.bypass.pitch");
        assertFalse(run("move Ann 0.5 64 0.5 0 45", "move Ann 0.5 64 0.5 0 80").toString().contains("Pitch"));
        // the check reads the player's location, which the server updates after the move event
        final List<String> lines = run("move Ann 0.5 64 0.5 0 95", "move Ann 0.5 64 0.5 0 20");
        assertTrue(lines.contains("packet to Ann: POSITION doubles=[0.5, 64.0, 0.5] floats=[0.0, 89.0]"), lines.toString());
        assertTrue(lines.contains(alert("Ann", "Pitch")));
        assertFalse(run("move Op 0.5 64 0.5 0 95", "move Op 0.5 64 0.5 0 -95", "move Ben 0.5 64 0.5 0 95", "move Ben 0.5 64 0.5 0 20").toString().contains("Pitch"));
    }

    @Test
    void fastBowFlagsAShotSoonerThanForceTimesTheFactor() throws Exception
    {
        run("join Cem", "join Dan perm=pac.bypass.fastbow", "shoot Cem 1.0", "shoot Dan 1.0");
        assertEquals(List.of(alert("Cem", "FastBow") + " §7- Shot too fast", "cancelled EntityShootBowEvent Cem"), run("shoot Cem 1.0"));
        assertEquals(List.of(), run("shoot Dan 1.0"));
        Thread.sleep(100);
        assertEquals(List.of(), run("shoot Cem 0.1"));
    }

    @Test
    void liquidInteractFlagsAClickOnWaterOrLavaUnlessTheHandHoldsABoat()
    {
        run("join Eda", "join Fay perm=pac.bypass.liquidinteract", "block 2 64 2 STATIONARY_WATER", "block 3 64 3 LAVA", "block 4 64 4 STONE");
        assertEquals(List.of(alert("Eda", "LiquidInteract") + " §7- Clicked a liquid", "cancelled PlayerInteractEvent Eda"), run("interact Eda 2 64 2"));
        assertTrue(run("interact Eda 3 64 3 DIRT").contains("cancelled PlayerInteractEvent Eda"));
        assertEquals(List.of(), run("interact Eda 2 64 2 BOAT", "interact Eda 4 64 4", "interact Fay 2 64 2"));
    }
}
