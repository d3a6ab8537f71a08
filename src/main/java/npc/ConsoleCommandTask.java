/*
 * Runs one stored command string as the server console whenever executed, so it can be scheduled
 * as a task.
 */
package npc;

import org.bukkit.Bukkit;

final class ConsoleCommandTask implements Runnable {
   private final String command;

   ConsoleCommandTask(String command) {
      this.command = command;
   }

   @Override
   public final void run() {
      Bukkit.dispatchCommand(Bukkit.getConsoleSender(), this.command);
   }
}
