package npc;

import org.bukkit.command.CommandSender;

final class HelpMessageTask implements Runnable {

    private ChatCommands owner;
    private final CommandSender sender;
    private static final String[] lookupStrings;

    static {
        String[] ss = new String[5];
        int index = 0;
        String encoded = "";
        int length = "".length();
        char ch = '\u0007';
        int pos = -1;
        l1: while (true) {
            pos++;
            String chunk = encoded.substring(pos, pos + ch);
            int next = -1;

            while (true) {
                int mode = next;
                char[] chars = chunk.toCharArray();
                int n = chars.length;
                int k = 0;
                char[] buf = chars;
                int more = n <= 1 ? 0 : 1;
                while (true) {
                    if (more != 0) {
                        if (n <= k) {
                            String str = new String(buf).intern();
                            switch (mode) {
                                case 0:
                                    ss[index++] = str;
                                    if ((pos += ch) < length) {
                                        ch = encoded.charAt(pos);
                                        break;
                                    }
                                    lookupStrings = ss;
                                    break l1;
                                default:
                                    ss[index++] = str;
                                    if ((pos += ch) < length) {
                                        ch = encoded.charAt(pos);
                                        continue l1;
                                    }
                                    encoded = "";
                                    length = "".length();
                                    ch = '"';
                                    pos = -1;
                                    break;
                            }
                            pos++;
                            chunk = encoded.substring(pos, pos + ch);
                            next = 0;
                            break;
                        }
                        more = 0;
                        continue;
                    }
                    // decode the character at position k
                    char[] cur = buf;
                    int idx = k;
                    while (true) {
                        char value = cur[idx];
                        int key;
                        switch (k % 7) {
                            case 0:
                                key = 's';
                                break;
                            case 1:
                                key = 'w';
                                break;
                            case 2:
                                key = 's';
                                break;
                            case 3:
                                key = '|';
                                break;
                            case 4:
                                key = '\027';
                                break;
                            case 5:
                                key = '|';
                                break;
                            default:
                                key = '\b';
                                break;
                        }
                        cur[idx] = (char) (value ^ key);
                        k++;
                        if (n != 0) {
                            more = 1;
                            break;
                        }
                        cur = buf;
                        idx = n;
                    }
                }
            }
        }
    }

    HelpMessageTask(ChatCommands commands, CommandSender sender) {
        this.sender = sender;
    }

    @Override
    public final void run() {
        boolean flag = Config.disabled;
        CommandState state = UpdateChecker.checkForUpdate();
        CommandState expected = CommandState.STATE_A;
        if (!flag) {
            if (state == expected) {
                this.sender.sendMessage((new StringBuilder(String.valueOf(SettingsLoader.name))).append(StringDecoder.decode(lookupStrings[4])).toString());
                this.sender.sendMessage((new StringBuilder(String.valueOf(SettingsLoader.name))).append(StringDecoder.decode(lookupStrings[1])).append(state.message).toString());
                this.sender.sendMessage((new StringBuilder(String.valueOf(SettingsLoader.name))).append(StringDecoder.decode(lookupStrings[2])).append(AntiCheatPlugin.expectedVersion).toString());
                return;
            }
            expected = CommandState.STATE_B;
        }

        if (state == expected) {
            this.sender.sendMessage((new StringBuilder(String.valueOf(SettingsLoader.name))).append(StringDecoder.decode(lookupStrings[3])).toString());
        }
        else {
            this.sender.sendMessage((new StringBuilder(String.valueOf(SettingsLoader.name))).append(StringDecoder.decode(lookupStrings[0])).toString());
        }

    }
}
