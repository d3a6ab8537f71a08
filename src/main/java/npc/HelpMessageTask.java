package npc;

import org.bukkit.command.CommandSender;

final class HelpMessageTask implements Runnable {

    private ChatCommands owner;
    private final CommandSender sender;
    private static final String[] lookupStrings;

    static {
        String[] ss = new String[5];
        int index = 0;
        // "Failed!", "Latest version: ", "Your version: ", "You are running the latest version", "A new version is available!"
        String encoded = "5\u0016\u001a\u0010r\u0018)\u0010?\u0016\u0007\u0019d\u0008(\u0005\u0012\u0001\u000f~\u0013fIW\u000e*\u0018\u0006\u000e7\nm\u0001\u0004\u001a\u0013yF(";
        int length = "5\u0016\u001a\u0010r\u0018)\u0010?\u0016\u0007\u0019d\u0008(\u0005\u0012\u0001\u000f~\u0013fIW\u000e*\u0018\u0006\u000e7\nm\u0001\u0004\u001a\u0013yF(".length();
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
                                    encoded = "*\u0018\u0006\\v\u000emS\u0005\u0006\u0012y\u0015f\u0014W\u0007\u0014r\\d\u0012\u0003\u0016\u000fc\\~\u0016\u0005\u0000\u0015x\u0012\u001b2W\u001d\u0019`\\~\u0016\u0005\u0000\u0015x\u0012(\u001a\u0004S\u001da\u001da\u001f\u0016\u0011\u0010r]";
                                    length = "*\u0018\u0006\\v\u000emS\u0005\u0006\u0012y\u0015f\u0014W\u0007\u0014r\\d\u0012\u0003\u0016\u000fc\\~\u0016\u0005\u0000\u0015x\u0012\u001b2W\u001d\u0019`\\~\u0016\u0005\u0000\u0015x\u0012(\u001a\u0004S\u001da\u001da\u001f\u0016\u0011\u0010r]".length();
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
        UpdateStatus state = UpdateChecker.checkForUpdate();
        UpdateStatus expected = UpdateStatus.UPDATE_AVAILABLE;
        if (!flag) {
            if (state == expected) {
                this.sender.sendMessage((new StringBuilder(String.valueOf(SettingsLoader.name))).append(StringDecoder.decode(lookupStrings[4])).toString());
                this.sender.sendMessage((new StringBuilder(String.valueOf(SettingsLoader.name))).append(StringDecoder.decode(lookupStrings[1])).append(state.latestVersion).toString());
                this.sender.sendMessage((new StringBuilder(String.valueOf(SettingsLoader.name))).append(StringDecoder.decode(lookupStrings[2])).append(AntiCheatPlugin.expectedVersion).toString());
                return;
            }
            expected = UpdateStatus.UP_TO_DATE;
        }

        if (state == expected) {
            this.sender.sendMessage((new StringBuilder(String.valueOf(SettingsLoader.name))).append(StringDecoder.decode(lookupStrings[3])).toString());
        }
        else {
            this.sender.sendMessage((new StringBuilder(String.valueOf(SettingsLoader.name))).append(StringDecoder.decode(lookupStrings[0])).toString());
        }

    }
}
