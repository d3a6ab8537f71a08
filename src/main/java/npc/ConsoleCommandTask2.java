/*
 * Holds a command string fixed at construction and, when run, dispatches it through Bukkit with
 * the console sender as the issuer.
 */
package npc;

import org.bukkit.Bukkit;

// Runs the stored command as the console.
final class ConsoleCommandTask2 implements Runnable
{
    private final String command;
    
    @Override
    public final void run() {
        Bukkit.dispatchCommand(Bukkit.getConsoleSender(), this.command);
    }
    
    ConsoleCommandTask2(final String command) {
        this.command = command;
    }
}
