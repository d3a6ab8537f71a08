package npc;

import static org.junit.jupiter.api.Assertions.*;

import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.ProtocolManager;
import com.comphenix.protocol.wrappers.WrappedWatchableObject;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Console;
import standin.StandInServer;

// J16: the health of other living entities in outgoing metadata is replaced (SneakConfig + WatchableHealthListener).
class HealthHideTest
{
    @TempDir
    Path data;

    private static void sendHealth(Player receiver, Player entity, float health)
    {
        List<WrappedWatchableObject> values = new ArrayList<>();
        values.add(new WrappedWatchableObject(0, (byte) 0));
        values.add(new WrappedWatchableObject(6, health));
        ProtocolLibrary.getProtocolManager().sendServerPacket(receiver, ProtocolManager.entityMetadata(entity.getEntityId(), values));
    }

    @Test
    void othersHealthIsReplacedAndTheReceiversOwnStays()
    {
        StandInServer.start(data.toFile());
        StandInServer.line("join Alice");
        StandInServer.line("join Bob");
        Player alice = Bukkit.getPlayerExact("Alice"), bob = Bukkit.getPlayerExact("Bob");
        Console.clear();
        sendHealth(alice, bob, 7.0F);
        sendHealth(alice, alice, 7.0F);
        assertEquals(List.of("packet to Alice: ENTITY_METADATA integers=[" + bob.getEntityId() + "] watchables=[[0=0, 6=20.0]]",
                "packet to Alice: ENTITY_METADATA integers=[" + alice.getEntityId() + "] watchables=[[0=0, 6=7.0]]"), Console.lines());
    }
}
