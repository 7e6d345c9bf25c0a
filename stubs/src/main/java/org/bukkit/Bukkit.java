// Stand-in for Bukkit's static entry point, set by the stand-in server.
package org.bukkit;

import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {
	public static Server server;

	public static Server getServer() {
		return server;
	}

	public static PluginManager getPluginManager() {
		return server.getPluginManager();
	}

	public static Inventory createInventory(Object owner, int size, String title) {
		// The owner is ignored here; Bukkit keeps it as the inventory's holder.
		return new Inventory(size, title);
	}
}
