/*
 * Plugin entry point. onEnable registers the command executors and listeners, stores the instance,
 * sets up NMS version detection and the Vault economy, and stops if the economy check disabled the
 * plugin. It then writes the default config and makes sure playerbag.yml exists. Only when
 * MySQL.UseSQL is true does it start the SQL classes and register the SQL inventory listener.
 */
package DalmeZa.Main;

import DalmeZa.SQL.InventorySQL;
import DalmeZa.SQL.MySQL;
import DalmeZa.SQL.PlayerSQL;
import DalmeZa.Versions.NMSUtil;

import java.io.File;
import java.io.IOException;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin{
	static Main plugin;
	/**
	 * Filled by setupEconomy; BagCommand's buy reads balances and withdraws through it.
	 */
	public static Economy econ = null;
	@Override
	public void onEnable() {
		registerCommands();
		registerEvents();
		plugin = this;
		NMSUtil.setupNMS();
		checkVault();
		// checkVault disables the plugin when no economy is found, so isEnabled reads false and
		// the rest of setup is skipped.
		if(!isEnabled()) {
			return;
		}
		saveDefaultConfig();
		BagsYML.getBags().options().copyDefaults(true);
		checkDefaultfile();
		setupMySQL();
	}
	private void checkDefaultfile() {
		File bag = new File(getDataFolder() + File.separator + "playerbag.yml");
		if(!bag.exists()) {
			try {
				bag.createNewFile();
			}catch(IOException e) {
				e.printStackTrace();
			}
		}
	}
	@Override
	public void onDisable() {
	}
	private void registerCommands() {
		// Each name gets its own executor; BagCommand keeps main in a static field, so both see
		// the same plugin.
		getCommand("Bag").setExecutor(new BagCommand(this));
		getCommand("bp").setExecutor(new BagCommand(this));
	}
	private void registerEvents() {
		getServer().getPluginManager().registerEvents(new Bag(this), this);
		getServer().getPluginManager().registerEvents(new BagEvent(this), this);
		getServer().getPluginManager().registerEvents(new PlayerJoin(this), this);
	}
	private void setupMySQL() {
		if(getConfig().getBoolean("MySQL.UseSQL") == true) {
			MySQL.main();
			PlayerSQL.main();
			getServer().getPluginManager().registerEvents(new InventorySQL(this), this);
		}
	}
	
	private void checkVault() {
		if(!setupEconomy()) {
			getLogger().severe("[Vault] - not found any economy, please go to download");
			getServer().getPluginManager().disablePlugin(this);
			return;
		}
		getLogger().info("[Vault] - Ecomomy API was loading successful!!");
	}
	
	private boolean setupEconomy() {
		// Needs both the Vault plugin and a registered Economy provider; if either is missing,
		// this returns false.
		if(getServer().getPluginManager().getPlugin("Vault") == null) {
			return false;
		}
		RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
		if(rsp == null) {
			return false;
		}
		econ = rsp.getProvider();
		return econ != null;
	}
	
	public Plugin getInstance() {
		return plugin;
	}

}
