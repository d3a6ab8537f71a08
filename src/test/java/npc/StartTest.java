package npc;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Console;
import standin.StandInServer;

// J1: the plug-in's start on the stand-in server.
class StartTest
{
    @TempDir
    Path data;

    @BeforeEach
    void clear()
    {
        Console.clear();
    }

    @Test
    void writesTheDefaultConfigAndLoadsEveryCheck() throws Exception
    {
        StandInServer.start(data.toFile());
        assertTrue(Console.lines().contains("Loaded 24 checks."));
        assertTrue(Files.readString(data.resolve("config.yml")).contains("config-version: '1.0'"));
    }

    @Test
    void movesAnOutdatedConfigAsideAndUsesTheFreshOne() throws Exception
    {
        Files.writeString(data.resolve("config.yml"), "config-version: '0.9'\nprefix: 'OLD: '\n");
        StandInServer.start(data.toFile());
        assertTrue(Files.readString(data.resolve("config.old.yml")).contains("OLD: "));
        Console.clear();
        StandInServer.line("pac version");
        assertTrue(Console.lines().get(0).startsWith("[console] §c§lPAC§f: Plug-in version is"), Console.lines().toString());
    }

    @Test
    void disablesItselfWithoutProtocolLib()
    {
        System.setProperty("standin.protocollib", "false");
        try
        {
            StandInServer.start(data.toFile());
        }
        finally
        {
            System.clearProperty("standin.protocollib");
        }
        assertTrue(Console.lines().contains("ProtocolLib was not found, disabling PAC."));
        assertFalse(new File(data.toFile(), "config.yml").exists());
    }
}
