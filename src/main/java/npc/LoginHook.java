/*
 * When Config.enabled is false, adds a ChatLogFilter to the root log4j logger if the login filter
 * setting is on. It also registers a ProtocolLib listener for the client's login-start packet.
 * Both are given this hook so they can reach its tracker.
 */
package npc;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.Logger;

final class LoginHook implements Runnable {
   private PlayerTracker tracker;

   LoginHook(PlayerTracker tracker) {
      this.tracker = tracker;
   }

   @Override
   public final void run() {
      if(!Config.enabled) {
         if(Config.loginFilterSettings.isEnabled()) {
            ((Logger)LogManager.getRootLogger()).addFilter(new ChatLogFilter(this));
         }

         try {
            // Any registration failure is swallowed, which leaves only the log filter, if there is
            // one, in place.
            ProtocolLibrary.getProtocolManager().addPacketListener(new LoginPacketListener(this, AntiCheatPlugin.getPlugin(), new PacketType[]{PacketType.Login.Client.START}));
         } catch (Exception ignored) {
         }
      }

   }

   /**
    * A static accessor gives the filter and the listener access to the private tracker.
    */
   static PlayerTracker getTracker(LoginHook hook) {
      return hook.tracker;
   }
}
