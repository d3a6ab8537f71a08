package npc;

import static org.junit.jupiter.api.Assertions.*;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Console;
import standin.StandInServer;

// J2 the command, J3 the update check, J4 the check-toggle GUI.
class CommandTest
{
    static final String P = "§c§lPAC§f: ";
    static HttpServer versions;
    static String served;

    @TempDir
    static Path data;

    @BeforeAll
    static void startServers() throws Exception
    {
        versions = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        versions.createContext("/versions", exchange -> {
            final byte[] body = served.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        versions.start();
        System.setProperty("pac.update-url", "http://127.0.0.1:" + versions.getAddress().getPort() + "/versions");
        StandInServer.start(data.toFile());
        StandInServer.line("join Op op");
        StandInServer.line("join Bob");
    }

    @AfterAll
    static void stopServers()
    {
        versions.stop(0);
    }

    @BeforeEach
    void clear()
    {
        Console.clear();
    }

    static List<String> run(String line)
    {
        Console.clear();
        StandInServer.line(line);
        return Console.lines();
    }

    @Test
    void consoleGetsHelpVersionUsageAndHooks()
    {
        assertEquals(6, run("pac").size());
        assertEquals("[console] " + P + "PAC commands:", run("pac").get(0));
        assertEquals(List.of("[console] " + P + "Plug-in version is §c1.0", "[console] " + P + "Made by §cTheMuhammed2188"), run("pac version"));
        assertEquals("[console] " + P + "Unknown sub-command. Usage:", run("pac nonsense").get(0));
        assertEquals("[console] " + P + "Unknown sub-command. Usage:", run("pac hooks now").get(0));
        assertEquals(List.of("[console] " + P + "Hooked plug-ins (1): §aProtocolLib"), run("pac hooks"));
    }

    @Test
    void playersUseTheCommandThroughTheChatPacket()
    {
        assertTrue(run("chat Bob /pac version").contains("[to Bob] " + P + "Plug-in version is §c1.0"));
        assertTrue(run("chat Bob /pac hooks").contains("[to Bob] " + P + "§cYou do not have permission to do that."));
        final List<String> lines = run("chat Op /pac hooks");
        assertTrue(lines.contains("[to Op] " + P + "Hooked plug-ins (1): §aProtocolLib"));
        assertTrue(lines.contains("cancelled packet CHAT Op"));
    }

    @Test
    void reloadReadsTheConfigAgain() throws Exception
    {
        final Path config = data.resolve("config.yml");
        Files.writeString(config, Files.readString(config).replace("prefix: '§c§lPAC§f: '", "prefix: 'NEW: '"));
        try
        {
            assertEquals(List.of("[console] NEW: Configuration reloaded."), run("pac reload"));
        }
        finally
        {
            Files.writeString(config, Files.readString(config).replace("prefix: 'NEW: '", "prefix: '§c§lPAC§f: '"));
            run("pac reload");
        }
    }

    @Test
    void updateCheckComparesTheNewestVersion()
    {
        served = "[{\"name\":\"0.9\"},{\"name\":\"2.0\"}]";
        assertEquals(List.of("[console] " + P + "A new version is available!", "[console] " + P + "Latest version: 2.0", "[console] " + P + "Your version: 1.0"), run("pac update"));
        served = "[{\"name\":\"1.0\"}]";
        assertEquals(List.of("[console] " + P + "You are running the latest version"), run("pac update"));
        served = "[{\"name\":\"soon\"}]";
        assertEquals(List.of("[console] " + P + "Failed!"), run("pac update"));
    }

    @Test
    void guiTogglesACheckAndReloads() throws Exception
    {
        assertEquals(List.of("[console] " + P + "Only players can use this."), run("pac gui"));
        assertEquals("[console] " + P + "Unknown sub-command. Usage:", run("pac alerts").get(0));
        final String inventory = run("chat Op /pac gui").get(0);
        final boolean on = inventory.startsWith("open inventory Op: PAC Checks [EMERALD_BLOCK \"§aKillAuraBots\"");
        assertTrue(on || inventory.startsWith("open inventory Op: PAC Checks [REDSTONE_BLOCK \"§cKillAuraBots\""), inventory);
        run("click Op 0");
        assertTrue(Files.readString(data.resolve("config.yml")).contains("killaura-bots:\n  enabled: " + !on));
        assertTrue(run("chat Op /pac gui").toString().contains("open inventory Op: PAC Checks [" + (on ? "REDSTONE_BLOCK \"§c" : "EMERALD_BLOCK \"§a") + "KillAuraBots\""), Console.lines().toString());
        final List<String> reload = run("click Op 26");
        assertTrue(reload.contains("close inventory Op"));
        assertTrue(reload.contains("[to Op] " + P + "Configuration reloaded."));
    }
}
