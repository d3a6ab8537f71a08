package npc;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Console;
import standin.StandInServer;

// J20: sign updates for signs that are not editable (SignUpdateModule + CooldownPacketListener + NpcHolder's helper).
class SignUpdateTest
{
    @TempDir
    Path data;

    @BeforeEach
    void start()
    {
        StandInServer.start(data.toFile());
        StandInServer.line("join Bob");
        StandInServer.line("block 5 64 5 SIGN_POST");
        StandInServer.line("place Bob 6 64 6 SIGN");
        Console.clear();
    }

    private static long count(String text)
    {
        return Console.lines().stream().filter(line -> line.contains(text)).count();
    }

    @Test
    void updateOfASignThatIsNotEditableIsAlertedAndCancelled()
    {
        StandInServer.line("sign Bob 6 64 6 hello");
        assertEquals(0, count("cancelled packet UPDATE_SIGN Bob"), Console.lines().toString());
        StandInServer.line("sign Bob 5 64 5 evil");
        assertEquals(1, count("failed §cSignUpdate§f §7VL: 1 §7Ping: 0 §7- sign update for a sign that is not editable"), Console.lines().toString());
        assertEquals(1, count("cancelled packet UPDATE_SIGN Bob"));
    }

    @Test
    void updatesWithinTheAlertCooldownAreCancelledWithoutAnotherAlert()
    {
        StandInServer.line("sign Bob 5 64 5 evil");
        StandInServer.line("sign Bob 5 64 5 evil");
        assertEquals(1, count("failed §cSignUpdate"), Console.lines().toString());
        assertEquals(2, count("cancelled packet UPDATE_SIGN Bob"));
    }
}
