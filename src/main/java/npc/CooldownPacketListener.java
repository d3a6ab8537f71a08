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
    // "sign update for a sign that is not editable"
    char[] chars = "\u000bW\u000b;\u00067\u0017\u001c_\u00180\u0006$\u0008\n\u001e\ruU+\u0000\u0016\u001e\u0018=G6G\u0011ML;I6G\u001dZ\u0005!G \u000b\u001d".toCharArray();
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

  private SignUpdateModule module;
  private static final String tag;
  
  CooldownPacketListener(SignUpdateModule module, Plugin plugin, PacketType[] types)
  {
    super(plugin, types);
    this.module = module;
  }
  

  public final void onPacketReceiving(PacketEvent event)
  {
    if ((!Config.enabled) && (Config.SIGN_UPDATE.permission == null)) {
      return;
    }
    if (!Config.SIGN_UPDATE.isEnabled()) {
      return;
    }
    Player player = event.getPlayer();
    if (player == null) {
      return;
    }
    if ((!Config.enabled) && (this.module.view.onPacket(event))) {
      return;
    }
    boolean contains = this.module.cooldowns.containsKey(player);
    if ((!Config.enabled) && ((!contains) || (((Long) this.module.cooldowns.get(player)).longValue() <= System.currentTimeMillis()))) {
      this.module.cooldowns.put(player, Long.valueOf(System.currentTimeMillis() + 1000L));
      contains = false;
    }
    if ((!Config.enabled) && (contains)) {
      if (Messenger.getPunishment(player, Config.SIGN_UPDATE).getEnabled()) event.setCancelled(true);
      return;
    }
    VersionChecker result = Messenger.getPunishment(player, Config.SIGN_UPDATE);
    CheckEntry entry = new CheckEntry(Config.SIGN_UPDATE, player.getName(), -1, tag, 1);
    
    NotifyUtil.sendNotice(entry, result.getVerbose());
    
    if (result.getEnabled()) {
      event.setCancelled(true);
    }
  }
}
