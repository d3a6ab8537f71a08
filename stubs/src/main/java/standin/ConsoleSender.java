// Stand-in server (not the real Minecraft server): the console as a command sender; what it is told goes to
// the log as "[console] text".
package standin;

import org.bukkit.command.ConsoleCommandSender;

public class ConsoleSender implements ConsoleCommandSender {
    public void sendMessage(String message) { Log.info("[console] " + message); }

    public String getName() { return "CONSOLE"; }

    public boolean isOp() { return true; }

    public boolean hasPermission(String permission) { return true; }
}
