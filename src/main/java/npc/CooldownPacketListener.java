package npc;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketEvent;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

final class CooldownPacketListener
  extends PacketAdapter
{
  static
  {
    char[] chars = "".toCharArray();
    for (int i = 0, l = chars.length; i < l; i++) {switch (i % 7)
      {

      case 0: 
        chars[i] = ((char)(chars[i] ^ 'x'));
        break;
      case 1: 
        chars[i] = ((char)(chars[i] ^ '>'));
        break;
      case 2: 
        chars[i] = ((char)(chars[i] ^ 'l'));
        break;
      case 3: 
        chars[i] = ((char)(chars[i] ^ 'U'));
        break;
      case 4: 
        chars[i] = ((char)(chars[i] ^ '&'));
        break;
      case 5: 
        chars[i] = ((char)(chars[i] ^ 'B'));break;
      default: 
        chars[i] = ((char)(chars[i] ^ 'g'));
      }
    }
    tag = new String(chars).intern();
  }

  private SignUpdateModule context;
  private static final String tag;
  
  CooldownPacketListener(SignUpdateModule module, Plugin plugin, PacketType[] types)
  {
    super(plugin, types);
    this.context = module;
  }
  

  public final void onPacketReceiving(PacketEvent event)
  {
    if ((!Config.enabled) && (Config.settings.permission == null)) {
      return;
    }
    if (!Config.settings.isEnabled()) {
      return;
    }
    Player player = event.getPlayer();
    if (player == null) {
      return;
    }
    if ((!Config.enabled) && (this.context.view.acceptEvent(event))) {
      return;
    }
    boolean contains = this.context.sessions.containsKey(player);
    if ((!Config.enabled) && ((!contains) || (this.context.sessions.get(player).longValue() <= System.currentTimeMillis()))) {
      this.context.sessions.put(player, Long.valueOf(System.currentTimeMillis() + 1000L));
      contains = false;
    }
    if ((!Config.enabled) && (contains)) {
      return;
    }
    VersionChecker result = CheckRunner.run(player, Config.settings);
    CheckEntry entry = new CheckEntry(Config.settings, player.getName(), -1, tag, 1);
    
    NotifyUtil.sendNotice(entry, result.getVerbose());
    
    if (result.getEnabled()) {
      event.setCancelled(true);
    }
  }
}
