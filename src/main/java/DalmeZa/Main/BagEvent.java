/*
 * Keeps bag inventories in step with the YAML store through open, click and close events. On the
 * three v1_8 NMS versions an inventory is recognised by Inventory.getName(), and elsewhere by the
 * view title; the two halves of each handler are otherwise the same. Opening a view titled
 * "BagName" fills it from the player's file and BagsYML slot count. Clicks on barrier items, and
 * all clicks in the view titled data.player, are cancelled. Closing writes slots back; with
 * MySQL.UseSQL true, open and close do nothing here.
 */
package DalmeZa.Main;

import DalmeZa.Versions.NMSUtil;

import com.google.common.base.Objects;

import java.io.File;
import java.io.IOException;

import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class BagEvent implements Listener{
	static Main main;
	public BagEvent(Main instance) {
		main = instance;
	}
	@SuppressWarnings("static-access")
	@EventHandler
	public void onClick(InventoryClickEvent e) {
		if(NMSUtil.version.equals("v1_8_R1") || NMSUtil.version.equals("v1_8_R2") || NMSUtil.version.equals("v1_8_R3")) {
			if(Objects.equal(e.getInventory().getName(), main.getConfig().getString("BagName"))) {
				@SuppressWarnings("deprecation")
				Player p = (Player)e.getWhoClicked();
				// A click with no item and action NOTHING, such as one outside the window, closes
				// the bag.
				if(e.getCurrentItem() == null && e.getAction().equals(InventoryAction.NOTHING)){
					p.closeInventory();
					return;
				}else if (e.getCurrentItem() == null || e.getCurrentItem().getType() == null || e.getCurrentItem().getType() == Material.AIR|| e.getCurrentItem().getType().equals(null)) {
					return;
				}else if(e.getCurrentItem() != null) {
					// Only items whose display name equals "Notyetopen" are locked, so a player's
					// own item with that name is locked too.
					if(e.getCurrentItem().getItemMeta().getDisplayName() == null) {
						return;
					}else if(e.getCurrentItem().getItemMeta().getDisplayName().equals(main.getConfig().getString("Notyetopen"))) {
						e.setCancelled(true);
					}else {
						return;
					}
				}
			}else if(Objects.equal(e.getInventory().getName(), data.player)) {
				e.setCancelled(true);
			}
		}else {
			// Same logic as the v1_8 branch, matched by the view title.
			if(Objects.equal(e.getView().getTitle(), main.getConfig().getString("BagName"))) {
				@SuppressWarnings("deprecation")
				Player p = (Player)e.getWhoClicked();
				if(e.getAction().equals(InventoryAction.NOTHING) && e.getCurrentItem() == null) {
					p.closeInventory();
					return;
				}else if(e.getCurrentItem() == null || e.getCurrentItem().getType() == null || e.getCurrentItem().getType() == Material.AIR || e.getCurrentItem().getType().equals(null)) {
					return;
					
				}else if(e.getCurrentItem() != null) {
					if(e.getCurrentItem().getItemMeta().getDisplayName() == null) {
						return;
					}else if(e.getCurrentItem().getItemMeta().getDisplayName().equals(main.getConfig().getString("Notyetopen"))) {
						e.setCancelled(true);
					}else {
						return;
					}
				}
			}else if(Objects.equal(e.getView().getTitle(), data.player)) {
				e.setCancelled(true);
			}
		}
	}
	
	@SuppressWarnings("deprecation")
	@EventHandler
	public void onClose(InventoryCloseEvent e) throws IOException {
		if(NMSUtil.version.equals("v1_8_R1") || NMSUtil.version.equals("v1_8_R2") || NMSUtil.version.equals("v1_8_R3")) {
			if(Objects.equal(e.getInventory().getName(), main.getConfig().getString("BagName"))) {
				if(main.getConfig().getBoolean("MySQL.UseSQL") == true) {
					return;
				}else {
					Player p = (Player)e.getPlayer();
					String PlayerName = p.getName();
					File file = new File("plugins/DalmeZa/Player/" + PlayerName + ".yml");
					YamlConfiguration y = YamlConfiguration.loadConfiguration(file);
					// Slots are written in order and the file is saved after each one. The method
					// returns at the first slot equal to data.item; for example, with a count of
					// 27, slots 0–26 are saved and the loop ends at 27.
					for(int i = 0; i < e.getInventory().getSize(); ++i) {
						if(e.getInventory().getItem(i) != null) {
							if((e.getInventory().getItem(i)).equals(data.item) ) {
								return;
							}else {
								y.set(i + ".Inventory.Item", e.getInventory().getItem(i));
							}				
						}else {
							// Setting null removes the key, so an emptied slot is not refilled on
							// the next open.
							y.set(i + ".Inventory.Item", null);
						}
						y.save(file);
					}
				}
			}
		}else {
			// Same as the v1_8 branch, matched by the view title.
			if(Objects.equal(e.getView().getTitle(), main.getConfig().getString("BagName"))){
				if(main.getConfig().getBoolean("MySQL.UseSQL") == true) {
					return;
				}else {
					Player p = (Player)e.getPlayer();
					String PlayerName = p.getName();
					File file = new File("plugins/DalmeZa/Player/" + PlayerName + ".yml");
					YamlConfiguration y = YamlConfiguration.loadConfiguration(file);
					for(int i = 0; i < e.getInventory().getSize(); ++i) {
						if(e.getInventory().getItem(i) != null) {
							if((e.getInventory().getItem(i)).equals(data.item) ) {
								return;
							}else {
								y.set(i + ".Inventory.Item", e.getInventory().getItem(i));
							}				
						}else {
							y.set(i + ".Inventory.Item", null);
						}
						y.save(file);
					}
				}
			}
		}
	}
	
	@SuppressWarnings("deprecation")
	@EventHandler
	public void onOpen(InventoryOpenEvent e) {
		if(NMSUtil.version.equals("v1_8_R1") || NMSUtil.version.equals("v1_8_R2") || NMSUtil.version.equals("v1_8_R3")) {
			if(Objects.equal(e.getInventory().getName(), main.getConfig().getString("BagName"))){
				if(main.getConfig().getBoolean("MySQL.UseSQL") == true) {
					return;
				}else {
					Player p = (Player)e.getPlayer();
					String PlayerName = p.getName();
					File file = new File("plugins/DalmeZa/Player/" + PlayerName + ".yml");
					YamlConfiguration y = YamlConfiguration.loadConfiguration(file);
                	// A player with no entry reads 0, so every slot becomes a barrier.
                	int bagSlot = BagsYML.getBags().getInt(PlayerName + ".slot");
                	// Built with the same name and lore as BagCommand's barrier, so it equals
                	// data.item on close while the config is unchanged.
                	ItemStack item = new ItemStack(Material.BARRIER);
        			ItemMeta meta = item.getItemMeta();
        			meta.setDisplayName(main.getConfig().getString("Notyetopen"));
        			meta.setLore(main.getConfig().getStringList("Notyetopenlist"));
        			item.setItemMeta(meta);
					for (int s = 0; s < bagSlot; ++s) {
						e.getInventory().setItem(s, new ItemStack(Material.AIR));
					}
					for (int c = bagSlot; c < e.getInventory().getSize() ; ++c) {
						e.getInventory().setItem(c, item);
					}
					// Runs after the barriers are placed, so saved items override them slot by
					// slot.
					for (int i = 0; i < e.getInventory().getSize(); ++i) {
						if(y.get(i + ".Inventory.Item") != null){
							ItemStack Item = y.getItemStack(i + ".Inventory.Item");
							e.getInventory().setItem(i, Item);
						}
					}
				}
			}
		}else {
			// Same as the v1_8 branch, matched by the view title.
			if(Objects.equal(e.getView().getTitle(), main.getConfig().getString("BagName"))){
				if(main.getConfig().getBoolean("MySQL.UseSQL") == true) {
					return;
				}else {
					Player p = (Player)e.getPlayer();
					String PlayerName = p.getName();
					File file = new File("plugins/DalmeZa/Player/" + PlayerName + ".yml");
					YamlConfiguration y = YamlConfiguration.loadConfiguration(file);
                	int bagSlot = BagsYML.getBags().getInt(PlayerName + ".slot");
                	ItemStack item = new ItemStack(Material.BARRIER);
        			ItemMeta meta = item.getItemMeta();
        			meta.setDisplayName(main.getConfig().getString("Notyetopen"));
        			meta.setLore(main.getConfig().getStringList("Notyetopenlist"));
        			item.setItemMeta(meta);
					for (int s = 0; s < bagSlot; ++s) {
						e.getInventory().setItem(s, new ItemStack(Material.AIR));
					}
					for (int c = bagSlot; c < e.getInventory().getSize() ; ++c) {
						e.getInventory().setItem(c, item);
					}
					for (int i = 0; i < e.getInventory().getSize(); ++i) {
						if(y.get(i + ".Inventory.Item") != null){
							ItemStack Item = y.getItemStack(i + ".Inventory.Item");
							e.getInventory().setItem(i, Item);
						}
					}
				}
			}
		}
	}
}
