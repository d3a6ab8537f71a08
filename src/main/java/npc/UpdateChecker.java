package npc;

import java.io.IOException;
import java.net.URL;

import org.apache.commons.io.IOUtils;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;
import org.json.simple.parser.ParseException;

public final class UpdateChecker {

	// the update url
	private static String updateUrl;

	private static final String[] keys;

	public static UpdateStatus checkForUpdate() {

		UpdateStatus status;
		String proposedUpdateVersion = null;

		try {
			URL url = new URL(String.valueOf(updateUrl));

			// read the returned json string into memory
			String json = IOUtils.toString(url);
			// parse out the data
			JSONArray jsonArray = (JSONArray) JSONValue.parseWithException(json);

			// get the last element of the data
			JSONObject lastVersionData = (JSONObject) jsonArray.get(jsonArray.size() - 1);

			// get the latest repo version
			String latest = lastVersionData.get(StringDecoder.decode(keys[8])).toString();
			proposedUpdateVersion = latest;
			latest = latest.replace("v", "");
			latest = latest.replace("-SNAPSHOT", keys[1]);
			latest = latest.replace("-BETA", keys[10]);
			latest = latest.replace("-ALPHA", keys[3]);
			latest = latest.replace("-RELEASE", keys[9]);
			latest = latest.replace("_", keys[7]);

			// split the latest version into its numbered parts.
			String[] latestParts = latest.trim().split("\\.");

			// get the current plugin version
			String pluginVersion = AntiCheatPlugin.expectedVersion;
			pluginVersion = pluginVersion.replace("v", "");
			pluginVersion = pluginVersion.replace("-SNAPSHOT", keys[11]);
			pluginVersion = pluginVersion.replace("-BETA", keys[0]);
			pluginVersion = pluginVersion.replace("-ALPHA", keys[6]);
			pluginVersion = pluginVersion.replace("-RELEASE", keys[4]);
			pluginVersion = pluginVersion.replace("_", keys[2]);

			// split it the same way and compare part by part; the first part that differs decides.
			String[] pluginParts = pluginVersion.trim().split("\\.");
			int compared = 0;
			for (int i = 0; compared == 0 && i < Math.max(latestParts.length, pluginParts.length); i++) {
				compared = Integer.compare(i < latestParts.length ? Integer.parseInt(latestParts[i].trim()) : 0, i < pluginParts.length ? Integer.parseInt(pluginParts[i].trim()) : 0);
			}

			// the latest is newer than the current version
			if (compared > 0) {
				status = UpdateStatus.UPDATE_AVAILABLE;
			} else {
				status = UpdateStatus.UP_TO_DATE;
			}
		} catch (ParseException | IOException | NumberFormatException e) {
			return UpdateStatus.CHECK_FAILED;
		}
		status.latestVersion = proposedUpdateVersion;

		return status;
	}

	// decode the packed string table, then the update url
	static {
		String[] decoded = new String[12];
		int count = 0;
		// "  ", " ", ".", " ", " ", "https://api.spiget.org/v2/resources/pac/versions", "  ", ".", "name", " ", " ", " "
		String packed = "\u0008p\u0001\u0008\u0001\u0006\u0001\u0008\u0001\u00080@$Lv6\"\u0001\u00071Hokk^A7]rkw\\O\u007fN4jjK[?Mt&}]\u0007 YejnKZ#Qi+k";
		int packedLength = "\u0008p\u0001\u0008\u0001\u0006\u0001\u0008\u0001\u00080@$Lv6\"\u0001\u00071Hokk^A7]rkw\\O\u007fN4jjK[?Mt&}]\u0007 YejnKZ#Qi+k".length();
		int segmentLength = 2;
		int pos = -1;
		boolean secondPart = false;
		while (true) {
			pos++;
			char[] chars = packed.substring(pos, pos + segmentLength).toCharArray();
			int j = 0;
			do {
				int mask;
				switch (j % 7) {
					case 0:
						mask = 40;
						break;
					case 1:
						mask = 80;
						break;
					case 2:
						mask = 56;
						break;
					case 3:
						mask = 6;
						break;
					case 4:
						mask = 69;
						break;
					case 5:
						mask = 24;
						break;
					default:
						mask = 46;
						break;
				}
				chars[j] = (char) (chars[j] ^ mask);
				j++;
			} while (j < chars.length);
			decoded[count++] = new String(chars).intern();
			if ((pos += segmentLength) < packedLength) {
				// the next segment's length is stored in front of it
				segmentLength = packed.charAt(pos);
				continue;
			}
			if (secondPart) {
				break;
			}
			// continue with the second packed string
			packed = "\u0008p\u0001\u0006\u0004F1Uc\u0001\u0008\u0001\u0008\u0001\u0008";
			packedLength = "\u0008p\u0001\u0006\u0004F1Uc\u0001\u0008\u0001\u0008\u0001\u0008".length();
			segmentLength = 2;
			pos = -1;
			secondPart = true;
		}
		keys = decoded;
		updateUrl = System.getProperty("pac.update-url", StringDecoder.decode(keys[5]));
	}
}
