// Stand-in for a Bukkit 1.13.2 server (its package's last part names that version), with Vault
// and an economy unless started with "novault". It loads plugins/*.jar and takes its console's
// lines on standard input.
package standin.v1_13_R2;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server {
	private final PluginManager pluginManager = new PluginManager();
	private final ServicesManager servicesManager = new ServicesManager();
	private final Map<String, Player> players = new HashMap<>();
	public final Economy economy = new Economy();

	public StandInServer(boolean vault) {
		Bukkit.server = this;
		if (vault) {
			JavaPlugin plugin = new JavaPlugin();
			plugin.description = new PluginDescriptionFile("Vault");
			pluginManager.plugins.put("Vault", plugin);
			servicesManager.services.put(Economy.class, economy);
		}
	}

	@Override
	public PluginManager getPluginManager() {
		return pluginManager;
	}

	@Override
	public ServicesManager getServicesManager() {
		return servicesManager;
	}

	/** Creates the main class that the loader's plugin.yml names, registers it and its commands, and enables it. */
	public JavaPlugin load(ClassLoader loader) throws ReflectiveOperationException {
		Map<String, Object> yml = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) yml.get("main")).newInstance();
		plugin.description = new PluginDescriptionFile((String) yml.get("name"));
		plugin.loader = loader;
		// Only command names are registered, and plugin.yml aliases are ignored, unlike Bukkit,
		// which registers the aliases too.
		for (Object name : ((Map<?, ?>) yml.get("commands")).keySet()) {
			pluginManager.commands.put(name.toString().toLowerCase(), new Command(plugin));
		}
		pluginManager.plugins.put(plugin.getDescription().getName(), plugin);
		// The plugin is enabled as soon as it loads, with no onLoad call, unlike Bukkit, which
		// calls onLoad on each plugin first and enables them later.
		pluginManager.enablePlugin(plugin);
		return plugin;
	}

	public Player player(String name) {
		return players.computeIfAbsent(name, Player::new);
	}

	/** Runs one console line. */
	public void run(String line) {
		String[] a = line.trim().split(" ");
		Player p = a.length > 1 ? player(a[1]) : null;
		switch (a[0]) {
		case "join":
			pluginManager.callEvent(new PlayerJoinEvent(p));
			break;
		case "op":
			p.op = true;
			break;
		case "eco":
			economy.balances.put(a[1], Double.valueOf(a[2]));
			break;
		case "hand":
			ItemStack item = new ItemStack(Material.valueOf(a[2]), Integer.parseInt(a[3]));
			if (a.length > 4) {
				ItemMeta meta = item.getItemMeta();
				meta.setDisplayName(String.join(" ", Arrays.copyOfRange(a, 4, a.length)));
				item.setItemMeta(meta);
			}
			p.getInventory().setItemInHand(item);
			break;
		case "cmd":
			Command command = pluginManager.commands.get(a[2].toLowerCase());
			if (command == null) {
				System.out.println("Unknown command: " + a[2]);
			} else if (!command.plugin.isEnabled()) {
				System.out.println("Cannot execute command '" + a[2] + "': its plugin is disabled");
			} else {
				// The result is ignored, unlike Bukkit, which sends the command's usage message
				// when its executor returns false.
				command.executor.onCommand(p, command, a[2], Arrays.copyOfRange(a, 3, a.length));
			}
			break;
		case "use":
			pluginManager.callEvent(new PlayerInteractEvent(p, Action.RIGHT_CLICK_AIR));
			break;
		case "put":
			p.view.inventory.setItem(Integer.parseInt(a[2]), new ItemStack(Material.valueOf(a[3]), Integer.parseInt(a[4])));
			break;
		case "click":
			InventoryClickEvent click = new InventoryClickEvent(p.view, Integer.parseInt(a[2]));
			click.cursor = a.length > 3 ? new ItemStack(Material.valueOf(a[3])) : null;
			pluginManager.callEvent(click);
			System.out.println(click.isCancelled() ? "click cancelled" : "click allowed");
			break;
		case "show":
			if (p.view != null) {
				Inventory inv = p.view.inventory;
				System.out.println("title: " + inv.getName());
				for (int i = 0, j; i < inv.getSize(); i = j) {
					for (j = i + 1; j < inv.getSize() && Objects.equals(inv.getItem(j), inv.getItem(i)); j++) {
					}
					if (inv.getItem(i) != null) {
						System.out.println("slot " + i + (j - 1 > i ? "-" + (j - 1) : "") + ": " + inv.getItem(i));
					}
				}
			}
			System.out.println("hand: " + p.getItemInHand());
			break;
		case "close":
			p.closeInventory();
			break;
		default:
			System.out.println("Lines: join|op <p>, eco <p> <amount>, hand <p> <material> <amount> [name], cmd <p> <command> [args],"
					+ " use <p>, put <p> <slot> <material> <amount>, click <p> <slot> [cursor material], show|close <p>, stop");
		}
	}

	public static void main(String[] args) throws Exception {
		System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] [%3$s] %5$s%6$s%n");
		StandInServer server = new StandInServer(!Arrays.asList(args).contains("novault"));
		File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
		for (File jar : jars == null ? new File[0] : jars) {
			// Plugins load in the order the directory lists the jars, ignoring depend and
			// softdepend, unlike Bukkit, which uses them to order loading.
			server.load(new URLClassLoader(new URL[] {jar.toURI().toURL()}, StandInServer.class.getClassLoader()));
		}
		System.out.println("Done; the console takes a line");
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			try {
				server.run(line);
			} catch (RuntimeException e) {
				System.out.println("Could not run that line: " + e);
			}
		}
		server.pluginManager.plugins.values().forEach(server.pluginManager::disablePlugin);
	}
}
