/*
 * Base for the plugin tests. start empties the plugins folder, captures System.out and every
 * root-logger record into one buffer, and loads the server with or without an economy. run then
 * replays console lines and returns only what they printed. open, slots and locked read back the
 * bag window, the saved slot count and the lock item.
 */
package DalmeZa;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.stream.Stream;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

import standin.v1_13_R2.StandInServer;

/** Starts the stand-in server in a clean server folder with the plugin as it loads it, and drives its console. */
public abstract class ServerTest {
	static final String BAGS = "plugins/DalmeZa/playerbag.yml";
	static final Logger log = Logger.getLogger("");
	/**
	 * start copies what loading printed into started, and run resets the buffer, so each run call
	 * returns only its own output.
	 */
	static final ByteArrayOutputStream out = new ByteArrayOutputStream();
	static StandInServer server;
	static String started;

	static void start(boolean vault, String config) throws Exception {
		Path plugins = Paths.get("plugins");
		if (Files.exists(plugins)) {
			try (Stream<Path> files = Files.walk(plugins)) {
				// Reverse path order deletes files before the folders holding them, so each folder
				// is already empty when its turn comes.
				files.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
			}
		}
		if (config != null) {
			Files.createDirectories(Paths.get("plugins/DalmeZa"));
			Files.write(Paths.get("plugins/DalmeZa/config.yml"), config.getBytes("UTF-8"));
		}
		System.setOut(new PrintStream(out, true, "UTF-8"));
		log.addHandler(new Handler() {
			public void publish(LogRecord r) {
				System.out.println(r.getLevel() + " " + r.getMessage());
			}
			public void flush() {
			}
			public void close() {
			}
		});
		server = new StandInServer(vault);
		server.load(ServerTest.class.getClassLoader());
		started = out.toString("UTF-8");
	}

	/** The shipped config.yml with MySQL.UseSQL on. */
	static String sqlConfig() throws Exception {
		// The shipped file must contain exactly 'UseSQL: false'. Otherwise replace changes nothing
		// and SQL mode stays off.
		return new String(Files.readAllBytes(Paths.get("../classes/config.yml")), "UTF-8").replace("UseSQL: false", "UseSQL: true");
	}

	static String run(String... lines) throws Exception {
		out.reset();
		for (String line : lines) {
			server.run(line);
		}
		return out.toString("UTF-8");
	}

	static Inventory open(String player) {
		return server.player(player).view == null ? null : server.player(player).view.inventory;
	}

	static int slots(String player) {
		// Rereads the file on each call, so it shows only what the plugin has saved; a player with
		// no entry gives 0.
		return YamlConfiguration.loadConfiguration(new File(BAGS)).getInt(player + ".slot");
	}

	static boolean locked(ItemStack item) {
		return item.toString().equals("1 x BARRIER \"Locked\" [Buy more slots with /bag buy, or use a Bag Expansion]");
	}
}
