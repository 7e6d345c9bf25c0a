/*
 * Executes /Bag and /bp. With no arguments it opens an empty 54-slot inventory titled with config
 * "BagName", which BagEvent fills on open. One argument selects "reload", "help" or "buy", and two
 * arguments run "view <player>". Buy raises the slot count the same way Bag's expansion item does
 * and then charges through Vault. View lets DalmeZa.Admin holders inspect another player's bag
 * from SQL tables or YAML files. Every path returns true.
 */
package DalmeZa.Main;

import DalmeZa.SQL.SQL;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class BagCommand implements CommandExecutor {
	static Main main;
	public BagCommand(Main instance) {
		main = instance;
	}

	@SuppressWarnings("static-access")
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// The barrier marks locked slots; it is rebuilt on each command and stored in data.item,
		// which BagEvent.onClose compares slots against.
		ItemStack item = new ItemStack(Material.BARRIER);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(main.getConfig().getString("Notyetopen"));
		meta.setLore(main.getConfig().getStringList("Notyetopenlist"));
		item.setItemMeta(meta);
		
		data.item = item;
		// y is consulted only by the YAML view branch, to check that the target name has an entry.
		File file = new File("plugins/DalmeZa/playerbag.yml");
		YamlConfiguration y = YamlConfiguration.loadConfiguration(file);
		if(sender instanceof Player) {
			Player p = (Player)sender;
			if(args.length == 0) {
				// The inventory starts empty; BagEvent.onOpen recognises the title and loads the
				// contents and barriers.
				Inventory inv = Bukkit.createInventory(null, 54, main.getConfig().getString("BagName"));
				p.openInventory(inv);
			}else if(args.length == 1) {
				if(args[0].equalsIgnoreCase("reload")||args[0].equalsIgnoreCase("help")|| args[0].equalsIgnoreCase("buy")){
					if(args[0].equalsIgnoreCase("reload")) {
						// Reloads the config and bag YAML, then disables and re-enables the
						// plugin, which runs Main.onEnable again.
						if(sender.hasPermission("DalmeZa.reload")) {
							main.reloadConfig();
							BagsYML.getBags();
							BagsYML.reloadBags();
							Bukkit.getServer().getPluginManager().disablePlugin(main);
							Bukkit.getServer().getPluginManager().enablePlugin(main);
							sender.sendMessage(ChatColor.GREEN + "DalmeZa reload complete!!");
						}else {
							sender.sendMessage(ChatColor.RED + "You are not OP !");
						}
					}else if(args[0].equalsIgnoreCase("help")){
						Message.HELP(p);
					}else if(args[0].equalsIgnoreCase("buy") && main.getConfig().getBoolean("Vault.useCommandBuy") == true) {
						if(Main.econ.getBalance(p) >= main.getConfig().getInt("Vault.BuySlot")) {
							if(main.getConfig().getBoolean("MySQL.UseSQL") == true) {
								try (Connection con = SQL.con())
								{
									// Without a connection the command ends silently and no money
									// is taken.
									if(con == null) {
										return true;
									}
									Statement stmt = con.createStatement();
									String query = "SELECT * FROM PLAYERBAG WHERE PlayerName = " + "'" + p.getName().toLowerCase() + "'";
									ResultSet rs = stmt.executeQuery(query);
									// A missing row, or a count already at 54, returns before the
									// withdrawal below, so the player is not charged.
									if(rs.next()) {
										int bagSlot = rs.getInt("Slot");
										if(bagSlot >= 54) {
											p.sendMessage(main.getConfig().getString("ExpansionCompleted"));
											return true;
										}else {
											// Example: Slot 48 with addslot 9 gives 57, which is
											// clamped to 54.
											bagSlot += main.getConfig().getInt("addslot");
											if(bagSlot > 54) {
												bagSlot = 54;
											}
											String sql = "UPDATE PlayerBag SET Slot=" + bagSlot + " WHERE UUID='" + p.getUniqueId().toString() + "'";
											stmt.executeUpdate(sql);
											p.sendMessage(main.getConfig().getString("addslotlsit"));
										}
										rs.close();
										stmt.close();
										con.close();
									}else {
										return true;
									}
								} catch (SQLException e) {
									e.printStackTrace();
									return true;
								}
							}else {
							String PlayerName = p.getName();
							int bagSlot = BagsYML.getBags().getInt(PlayerName + ".slot");
							if(bagSlot >= 54) {
							p.sendMessage(main.getConfig().getString("ExpansionCompleted"));
							return true;
							}else {
								bagSlot += main.getConfig().getInt("addslot");
								if(bagSlot > 54) {
									bagSlot = 54;
								}
								BagsYML.getBags().set(PlayerName + ".slot", bagSlot);
								BagsYML.saveBags();
								p.sendMessage(main.getConfig().getString("addslotlsit"));
							}
							}
							// Reached only after a successful increase in either store; the amount
							// is the config value read as an int.
							Main.econ.withdrawPlayer(p.getName(), main.getConfig().getInt("Vault.BuySlot"));
						}else {
							p.sendMessage(main.getConfig().getString("Vault.nomoney"));
						}
						
					}
				}else {
					return true;
				}
			}else if(args.length == 2) {
				if(args[0].equalsIgnoreCase("view")) {
					if(args[1] == null) {
						return true;
					}else {
						if(sender.hasPermission("DalmeZa.Admin")) {
							if(main.getConfig().getBoolean("MySQL.UseSQL") == true) {
								try (Connection con = SQL.con())
								{
									if(con == null) {
										return true;
									}
									// The row lookup uses the lowercased name, but the title and
									// data.player keep the typed case. BagEvent.onClick compares
									// against that title to cancel clicks in this view.
									PreparedStatement stmt = con.prepareStatement("SELECT * FROM PLAYERBAG WHERE PlayerName=?");
									Inventory inv = Bukkit.createInventory(null, 54, args[1]);
									data.player = args[1];
									stmt.setString(1, args[1].toLowerCase());
									ResultSet rs = stmt.executeQuery();
									if(rs.next()) {
										int BagSlot = rs.getInt("Slot");
										// Slots below the stored count are cleared and the rest
										// get the barrier; for example, Slot 27 leaves 0–26 open
										// and fills 27–53.
										for (int s = 0; s < BagSlot; ++s) {
											inv.setItem(s, new ItemStack(Material.AIR));
										}
										for (int c = BagSlot; c < inv.getSize() ; ++c) {
											inv.setItem(c, item);
										}
										p.openInventory(inv);
										String tableName = rs.getString("PlayerName");
										rs.close();
										// The player's table name matches the stored PlayerName found above
										Statement stmt1 = con.createStatement();
										// Backticks in the name are doubled so the name stays a
										// single quoted identifier.
										String query = "SELECT * FROM `" + tableName.replace("`", "``") + "`";
										rs = stmt1.executeQuery(query);
										while(rs.next()) {
											// Each row holds a slot index and a YAML text whose
											// key "i" is the item; malformed text throws
											// InvalidConfigurationException, which is caught
											// below.
											int itemslot = rs.getInt("Inventory");
											String str = rs.getString("Item");
											YamlConfiguration config = new YamlConfiguration();
											config.loadFromString(str);
											ItemStack item1 = config.getItemStack("i");
											inv.setItem(itemslot, item1);
											p.openInventory(inv);
										}
										rs.close();
										stmt.close();
									}
								}catch (SQLException e) {
									e.printStackTrace();
								} catch (InvalidConfigurationException e) {
									e.printStackTrace();
								}
							}else {
								// Only names present in playerbag.yml can be viewed; otherwise
								// nothing is sent.
								if(y.contains(args[1])) {
									Inventory inv = Bukkit.createInventory(null, 54, args[1]);
									p.openInventory(inv);	
									// Items are stored under "<slot>.Inventory.Item" in this file,
									// which is the same file BagEvent writes when a bag is closed.
									File file1 = new File("plugins/DalmeZa/Player/" + args[1] + ".yml");
									YamlConfiguration y1 = YamlConfiguration.loadConfiguration(file1);
									data.player = args[1];
									// The BagsYML key uses the name as typed, so it must match the
									// case the player's entry was written with.
									int bagSlot = BagsYML.getBags().getInt(data.player + ".slot");
				                	for (int s = 0; s < bagSlot; ++s) {
										inv.setItem(s, new ItemStack(Material.AIR));
									}
									for (int c = bagSlot; c < inv.getSize() ; ++c) {
										inv.setItem(c, item);
									}
									// Saved items are placed after the barriers, so a stored item
									// replaces a barrier in the same slot.
									for (int i = 0; i < inv.getSize(); ++i) {
										if(y1.get(i + ".Inventory.Item") != null) {
											ItemStack Item = y1.getItemStack(i + ".Inventory.Item");
											inv.setItem(i, Item);
										}
									}
								}
							}
						}else {
							sender.sendMessage(ChatColor.RED + "You are not OP !");
						}
					}
				}
			}
		}
		return true;
	}

}
