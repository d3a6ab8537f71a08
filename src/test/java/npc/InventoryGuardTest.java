package npc;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.List;

import me.themuhammed2188.pac.api.PACInventoryOpenEvent;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Console;
import standin.StandInServer;

// J17 the inventory guard, J8 its API event PACInventoryOpenEvent, J32 the inventory move guard.
class InventoryGuardTest
{
    @TempDir
    static Path data;

    @BeforeAll
    static void start()
    {
        StandInServer.start(data.toFile());
        Bukkit.getPluginManager().registerEvents(new Listener()
        {
            @EventHandler
            void refuse(PACInventoryOpenEvent event)
            {
                event.setCancelled(event.getPlayer().getName().startsWith("No"));
            }
        }, AntiCheatPlugin.getPlugin());
    }

    static List<String> run(String... lines)
    {
        Console.clear();
        for (String line : lines)
            StandInServer.line(line);
        return Console.lines();
    }

    static String alert(String player, String text)
    {
        return "[console] §c§lPAC§f§l: §7" + player + " §ffailed §cInventory§f §7VL: 1 §7Ping: 0 §7- " + text;
    }

    @Test
    void flagsAClickWhileClosedAndHittingWithItOpen()
    {
        run("join Ann", "payload Ann MC|Brand", "move Ann 0.6 64 0.5", "move Ann 0.5 64 0.5", "move Ann 20 64 -20", "join Ben", "payload Ben MC|Brand", "move Ben 0.6 64 0.5", "move Ben 0.5 64 0.5", "move Ben 20 64 20", "join Cem perm=pac.bypass.inventory", "payload Cem MC|Brand", "move Cem 0.6 64 0.5", "move Cem 0.5 64 0.5", "move Cem 40 64 40");
        assertEquals(List.of(alert("Ann", "Clicked closed"), "close inventory Ann", "cancelled InventoryClickEvent Ann"), run("click Ann 0"));
        run("open Ann", "tick");
        assertEquals(List.of(), run("click Ann 0", "click Cem 0"));
        final List<String> hit = run("hit Ann Ben");
        assertTrue(hit.contains("[console] §c§lPAC§f§l: §7Ann §ffailed §cInventory§f §7VL: 2 §7Ping: 0 §7- Hit with inventory open"), hit.toString());
        assertTrue(hit.contains("cancelled EntityDamageByEntityEvent Ann"));
        assertFalse(run("open Cem", "hit Cem Ben").toString().contains("failed"));
    }

    @Test
    void setsBackAWalkTooFarWithItOpenButNotRightAfterVelocity()
    {
        run("join Dan", "payload Dan MC|Brand", "move Dan 0.6 64 0.5", "move Dan 0.5 64 0.5", "move Dan 60 64 0", "open Dan", "tick", "move Dan 64 64 0", "move Dan 66 64 0");
        final List<String> lines = run("move Dan 66.5 64 0");
        assertTrue(lines.contains(alert("Dan", "Moved too far with inventory open")), lines.toString());
        assertTrue(lines.contains("teleport Dan 60 64 0"));
        assertTrue(lines.contains("close inventory Dan"));
        assertFalse(run("open Dan", "tick", "velocity Dan 0 0 0", "move Dan 80 64 0", "move Dan 81 64 0").toString().contains("failed"));
    }

    @Test
    void itemsInTheTopInventoryWhileClosedAndMovingWithItemsInIt()
    {
        run("join Eda", "payload Eda MC|Brand", "move Eda 0.6 64 0.5", "move Eda 0.5 64 0.5", "move Eda -60 64 0", "click Eda 1 STONE");
        final List<String> closed = run("move Eda -61 64 0");
        assertTrue(closed.contains(alert("Eda", "Items in a closed inventory")), closed.toString());
        assertTrue(closed.contains("cancelled PlayerMoveEvent Eda"));
        run("join Fay", "payload Fay MC|Brand", "move Fay 0.6 64 0.5", "move Fay 0.5 64 0.5", "move Fay 0 64 60", "open Fay", "tick", "click Fay 1 STONE");
        final List<String> open = run("move Fay 0 64 61");
        assertTrue(open.containsAll(List.of("close inventory Fay", "cancelled PlayerMoveEvent Fay")), open.toString());
        assertFalse(open.toString().contains("failed"));
        run("join Gus perm=pac.bypass.inventorymove", "payload Gus MC|Brand", "move Gus 0.6 64 0.5", "move Gus 0.5 64 0.5", "move Gus 0 64 -60", "open Gus", "tick", "click Gus 1 STONE");
        assertFalse(run("move Gus 0 64 -61").toString().contains("cancelled"));
    }

    @Test
    void aCancelledApiEventClosesTheInventory()
    {
        run("join Nora", "payload Nora MC|Brand", "move Nora 0.6 64 0.5", "move Nora 0.5 64 0.5", "move Nora -40 64 -40", "join Ola", "payload Ola MC|Brand", "move Ola 0.6 64 0.5", "move Ola 0.5 64 0.5", "move Ola -40 64 40");
        // the API event is fired on the main thread, on the next tick, not in the packet callback
        assertEquals(List.of(), run("open Nora"));
        assertTrue(run("tick").contains("close inventory Nora"));
        assertTrue(run("click Nora 0").contains("cancelled InventoryClickEvent Nora"));
        Console.clear();
        Bukkit.getPlayerExact("Nora").openInventory(Bukkit.createInventory(null, 9, "Chest"));
        assertEquals(List.of("cancelled InventoryOpenEvent Nora"), Console.lines());
        Bukkit.getPlayerExact("Ola").openInventory(Bukkit.createInventory(null, 9, "Chest"));
        assertEquals(List.of(), run("click Ola 0"));
    }
}
