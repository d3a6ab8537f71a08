package npc;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Console;
import standin.StandInServer;

// J16: the health of other living entities in outgoing metadata is replaced (SneakConfig + WatchableHealthListener).
class HealthHideTest
{
    @TempDir
    Path data;

    @Test
    void othersHealthIsReplacedAndTheReceiversOwnStays()
    {
        StandInServer.start(data.toFile());
        StandInServer.line("join Alice");
        StandInServer.line("join Bob");
        Console.clear();
        StandInServer.line("hit Alice Bob");
        assertTrue(Console.lines().contains("packet to Alice: ENTITY_METADATA integers=[5] watchables=[[6=20.0]]"), Console.lines().toString());
        assertTrue(Console.lines().contains("packet to Bob: ENTITY_METADATA integers=[5] watchables=[[6=19.0]]"));
    }
}
