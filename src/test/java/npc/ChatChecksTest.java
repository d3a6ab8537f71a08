package npc;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Console;
import standin.StandInServer;

// J10 the word filter, J11 chat and command spam.
class ChatChecksTest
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
    void wordFilterCancelsChatCommandsAndSignsOutsidePlainText()
    {
        run("join Ann", "payload Ann MC|Brand", "move Ann 0.6 64 0.5", "move Ann 0.5 64 0.5", "join Ben", "payload Ben MC|Brand", "move Ben 0.6 64 0.5", "move Ben 0.5 64 0.5", "join Cem", "payload Cem MC|Brand", "move Cem 0.6 64 0.5", "move Cem 0.5 64 0.5", "place Cem 1 64 1 SIGN");
        assertEquals(List.of(alert("Ann", "WordFilter"), "cancelled AsyncPlayerChatEvent Ann"), run("chat Ann héllo"));
        assertEquals(List.of(alert("Ben", "WordFilter"), "cancelled PlayerCommandPreprocessEvent Ben"), run("chat Ben /msg Ann привет"));
        assertEquals(List.of(alert("Cem", "WordFilter"), "cancelled SignChangeEvent Cem"), run("sign Cem 1 64 1 ok ¢"));
    }

    @Test
    void wordFilterPassesPlainAndTurkishTextAndTheBypassPermission()
    {
        run("join Deniz", "payload Deniz MC|Brand", "move Deniz 0.6 64 0.5", "move Deniz 0.5 64 0.5", "join Eda perm=pac.bypass.wordfilter", "payload Eda MC|Brand", "move Eda 0.6 64 0.5", "move Eda 0.5 64 0.5");
        assertTrue(run("chat Deniz çok güzel ğüşöı").contains("<Deniz> çok güzel ğüşöı"));
        assertTrue(run("chat Eda héllo").contains("<Eda> héllo"));
    }

    @Test
    void spamFlagsChatAndCommandsSoonerThanTheDelay() throws Exception
    {
        run("join Fay", "payload Fay MC|Brand", "move Fay 0.6 64 0.5", "move Fay 0.5 64 0.5", "join Gus perm=pac.bypass.spam", "payload Gus MC|Brand", "move Gus 0.6 64 0.5", "move Gus 0.5 64 0.5", "chat Fay one", "chat Fay /help", "chat Gus one", "chat Gus /help");
        assertEquals(List.of(alert("Fay", "Spam"), "cancelled AsyncPlayerChatEvent Fay"), run("chat Fay two"));
        assertTrue(run("chat Fay /help").contains("cancelled PlayerCommandPreprocessEvent Fay"));
        assertTrue(run("chat Gus two").contains("<Gus> two"));
        Thread.sleep(1100);
        assertTrue(run("chat Fay three").contains("<Fay> three"));
        assertEquals(List.of("[to Fay] Unknown command. Type \"/help\" for help."), run("chat Fay /help"));
    }
}
