/*
 * Keeps playerbag.yml as one shared in-memory YAML configuration. getBags loads it on first call,
 * reloadBags rereads the file and drops unsaved changes, and saveBags writes it back.
 */
package DalmeZa.Main;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.YamlConfiguration;

public class BagsYML {
	private static final File file = new File("plugins/DalmeZa/playerbag.yml");
	private static YamlConfiguration bags;

	//loaded on first use, Main asks for it before anything else
	public static YamlConfiguration getBags() {
		if (bags == null) {
			reloadBags();
		}
		return bags;
	}

	public static void reloadBags() {
		bags = YamlConfiguration.loadConfiguration(file);
	}

	public static void saveBags() {
		try {
			bags.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
