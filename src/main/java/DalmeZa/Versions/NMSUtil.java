package DalmeZa.Versions;

import org.bukkit.Bukkit;

public class NMSUtil {
	public static String version;

	//the last part of the server class's package, e.g. v1_8_R3
	public static void setupNMS() {
		String name = Bukkit.getServer().getClass().getPackage().getName();
		// Text after the last dot; a name with no dot is kept whole.
		version = name.substring(name.lastIndexOf('.') + 1);
	}
}
