package npc;

import static org.junit.jupiter.api.Assertions.*;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

import standin.Console;
import standin.StandInServer;

// J30 join verification, J21 anti-bot (login flood, attack mode, blocked address, console filter), J32 packet blocker.
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class AntiBotTest
{
    @TempDir
    static Path data;

    @BeforeAll
    static void start() throws Exception
    {
        String config;
        try (InputStream in = AntiBotTest.class.getResourceAsStream("/config.yml")) {
            config = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // at most 3 logins a second; names verified only through the channel; unverified players locked
        config = config.replace("  max-logins: 10", "  max-logins: 3").replace("  verified-only: false", "  verified-only: true")
                .replace("  lockdown:\n    enabled: false", "  lockdown:\n    enabled: true");
        Files.writeString(data.resolve("config.yml"), config);
        StandInServer.start(data.toFile());
        StandInServer.line("tick");
    }

    static List<String> run(String... lines)
    {
        Console.clear();
        for (String line : lines)
            StandInServer.line(line);
        return Console.lines();
    }

    static boolean has(List<String> lines, String end)
    {
        return lines.stream().anyMatch(l -> l.endsWith(end));
    }

    @Test
    @Order(1)
    void joinVerificationHoldsAPlayerUntilItsClientSentAMessageAndAMove()
    {
        assertTrue(run("join Vic", "join Tom").contains("packet to Vic: PacketPlayOutPlayerInfo action=ADD_PLAYER players=[PAC-Verification]"));
        List<String> lines = run("place Vic 1 63 1", "move Vic 2.5 64 0.5");
        assertTrue(lines.contains("cancelled BlockPlaceEvent Vic"), lines.toString());
        assertTrue(has(lines, "You can't do that until you are verified: move a little."), lines.toString());
        assertTrue(lines.contains("teleport Vic 0.5 64 0.5"));
        assertTrue(run("payload Vic MC|Brand vanilla", "move Vic 0.7 64 0.6", "chat Vic hello").contains("<Vic> hello"));
        // an unverified client asking for tab completion is kicked; the console filter hides its "lost connection" line
        lines = run("tabcomplete Tom /he", "tick");
        assertTrue(lines.contains("kick Tom: You were kicked by the bot verification."), lines.toString());
        assertFalse(lines.toString().contains("lost connection"));
    }

    @Test
    @Order(2)
    void aLoginFloodStartsAnAttackBlocksTheAddressAndLocksUnverifiedPlayers()
    {
        run("login Val 127.0.0.2", "payload Val MC|Brand vanilla", "move Val 0.6 64 0.5", "login Uma 127.0.0.3");
        List<String> lines = run("login Bot1 127.0.0.9", "login Bot2 127.0.0.9", "login Bot3 127.0.0.9", "login Bot4 127.0.0.9", "login Bot5 127.0.0.9", "login Bot6 127.0.0.9");
        assertTrue(has(lines, "Bot attack: only verified players can join now."), lines.toString());
        assertTrue(has(lines, "Blocked address: 127.0.0.9"));
        assertTrue(lines.contains("cancelled packet START Bot6"));
        lines = run("login New 127.0.0.20", "chat Val hi", "chat Uma hi");
        assertTrue(lines.contains("cancelled packet START New"), lines.toString());
        assertTrue(lines.contains("<Val> hi"));
        assertTrue(lines.contains("cancelled AsyncPlayerChatEvent Uma"));
    }

    @Test
    @Order(3)
    void thePacketBlockerRefusesEveryLoginUntilAQuietWindow() throws Exception
    {
        AntiCheatPlugin.getSettings().set("antibot.packet-limit.enabled", true);
        List<String> lines = run("login Ida 127.0.0.22");
        assertTrue(lines.get(0).startsWith("[console] ") && has(lines, "1 logins blocked in the last second"), lines.toString());
        assertTrue(lines.contains("cancelled packet START Ida"));
        Thread.sleep(3100);
        lines = run("login Jo 127.0.0.23");
        assertTrue(lines.stream().anyMatch(l -> l.startsWith("Jo[/127.0.0.23:50000] logged in")), lines.toString());
    }
}
