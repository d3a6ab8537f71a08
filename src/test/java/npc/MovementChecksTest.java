package npc;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Console;
import standin.StandInServer;

// J18 fast fall, J22 fly / high jump / slow fall, J23 speed, J24 NoFall, J25 aim readout.
class MovementChecksTest
{
    @TempDir
    Path data;

    @BeforeEach
    void start()
    {
        StandInServer.start(data.toFile());
        run("join Bob", "block 0 63 0 STONE");
        Console.clear();
    }

    private static void run(String... lines)
    {
        for (String line : lines)
            StandInServer.line(line);
    }

    private static boolean printed(String text)
    {
        return Console.lines().stream().anyMatch(line -> line.contains(text));
    }

    @Test
    void fastFallIsAlertedAndSetBack()
    {
        // the first moves of a vanilla fall pass, a drop of 4.5 blocks in one move does not
        run("teleport Bob 0.5 80 0.5", "move Bob 0.5 79.9216 0.5 air", "move Bob 0.5 79.7664 0.5 air",
                "move Bob 0.5 79.5359 0.5 air", "move Bob 0.5 75 0.5 air");
        assertFalse(printed("failed §cFastFall"), Console.lines().toString());
        run("move Bob 0.5 74.9 0.5 air");
        assertTrue(Console.lines().stream().anyMatch(l -> l.matches(".*failed §cFastFall.*- fall speed: 4[.,]536 > max 0[.,]361")),
                Console.lines().toString());
        assertTrue(printed("teleport Bob 0.5 75 0.5"));
    }

    @Test
    void highJumpIsSetBackToTheLastGround()
    {
        run("move Bob 0.6 64 0.5 ground", "move Bob 0.6 65 0.5 air", "move Bob 0.6 65.2 0.5 air");
        assertFalse(printed("failed §cFly"), Console.lines().toString());
        run("move Bob 0.6 66.5 0.5 air");
        assertTrue(printed("failed §cFly§f §7VL: 1 §7Ping: 0 §7- rose 2.5 blocks over the ground, max 1.5"), Console.lines().toString());
        assertTrue(printed("teleport Bob 0.6 64 0.5"));
    }

    @Test
    void slowFallIsSetBackToTheGroundBelow()
    {
        run("teleport Bob 0.5 68 0.5", "move Bob 0.5 67.95 0.5 air", "move Bob 0.5 67.9 0.5 air", "move Bob 0.5 67.85 0.5 air",
                "move Bob 0.5 67.8 0.5 air", "move Bob 0.5 67.75 0.5 air");
        assertTrue(printed("failed §cFly§f §7VL: 1 §7Ping: 0 §7- slow fall: 0.05 then 0.05"), Console.lines().toString());
        assertTrue(printed("teleport Bob 0.5 64.95 0.5"));
    }

    @Test
    void speedInTheAirIsSetBackOverTheLimit()
    {
        run("payload Bob MC|Brand", "move Bob 0.6 64 0.5", "move Bob 0.5 64 0.5", "tick", "move Bob 1.0 64 0.5 air", "tick");
        assertFalse(printed("teleport Bob"), Console.lines().toString());
        run("move Bob 2.5 64 0.5 air", "tick");
        assertTrue(printed("teleport Bob 1 64 0.5"), Console.lines().toString());
    }

    @Test
    void aWorldChangeLeavesTheOtherPlayersChecked()
    {
        run("join Ann", "payload Ann MC|Brand", "move Ann 0.6 64 0.5", "tick", "teleport Bob 0.5 64 0.5 world_nether", "tick",
                "move Ann 2.5 64 0.5 air", "tick");
        assertTrue(printed("teleport Ann 0.6 64 0.5"), Console.lines().toString());
    }

    @Test
    void speedPotionRaisesTheLimit()
    {
        run("payload Bob MC|Brand", "move Bob 0.6 64 0.5", "move Bob 0.5 64 0.5", "effect Bob SPEED 1", "tick", "move Bob 1.5 64 0.5 air", "tick");
        assertFalse(printed("teleport Bob"), Console.lines().toString());
        run("move Bob 3.0 64 0.5 air", "tick");
        assertTrue(printed("teleport Bob 1.5 64 0.5"), Console.lines().toString());
    }

    @Test
    void noFallLandingTakesItsFall()
    {
        run("teleport Bob 0.5 70 0.5", "move Bob 0.5 69.9216 0.5 ground", "move Bob 0.5 69.7664 0.5 ground",
                "move Bob 0.5 69.5359 0.5 ground", "move Bob 0.5 69.2321 0.5 ground", "move Bob 0.5 68.8569 0.5 ground",
                "move Bob 0.5 68.4122 0.5 ground", "move Bob 0.5 67.9 0.5 ground", "move Bob 0.5 67.32 0.5 ground");
        assertFalse(printed("failed §cNoFall"), Console.lines().toString());
        run("move Bob 0.5 66.69 0.5 ground", "move Bob 0.5 66.0 0.5 ground");
        assertTrue(printed("failed §cNoFall§f §7VL: 1"), Console.lines().toString());
        assertTrue(printed("teleport Bob 0.5 64.99 0.5"));
        run("move Bob 0.5 64.99 0.5 ground");
        assertTrue(printed("damage Bob 3 FALL"));
    }

    @Test
    void aimReadoutSendsTheAngle()
    {
        run("move Bob 0.5 64 0.5 0 -40 ground", "move Bob 0.5 64 0.5 0 -20 ground", "move Bob 0.5 64 0.5 0 0 ground",
                "move Bob 0.5 64 0.5 0 20 ground");
        assertTrue(printed("[to Bob] Samples: 2"), Console.lines().toString());
        assertFalse(printed("[to Bob] Angle is"));
        run("move Bob 0.5 64 0.5 0 40 ground");
        assertTrue(printed("[to Bob] Linear aim (angle <= 1)"), Console.lines().toString());
        assertTrue(printed("[to Bob] Angle is "));
    }
}
