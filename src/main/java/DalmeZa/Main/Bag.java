/*
 * Handles right-clicks with the expansion item. When the held item's display name equals config
 * "ExpansionItemName", one item is consumed and the player's bag slot count rises by config
 * "addslot", capped at 54. The count is kept in the PLAYERBAG table when MySQL.UseSQL is true, and
 * under "<name>.slot" in BagsYML otherwise. At 54 or more the item is kept and
 * "ExpansionCompleted" is sent.
 */
package DalmeZa.Main;

import DalmeZa.SQL.SQL;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

public class Bag implements Listener{
	/**
	 * Set by the constructor and read for every config lookup, so a Bag must be constructed before
	 * events reach it.
	 */
	static Main main;
	public Bag(Main instance) {
		main = instance;
	}
	@EventHandler
	public void onLottery(PlayerInteractEvent e) throws SQLException {
		Player p = e.getPlayer();
		String PlayerName = p.getName();
		@SuppressWarnings("deprecation")
		ItemStack hand = p.getItemInHand();
		// Read before the action is checked, even for clicks that are ignored; a player with no
		// entry reads as 0.
		int bagSlot = BagsYML.getBags().getInt(PlayerName + ".slot");
		if(e.getAction() == Action.RIGHT_CLICK_AIR|| e.getAction() == Action.RIGHT_CLICK_BLOCK) {
			if(hand != null) {
				if(hand.hasItemMeta()) {
					if(hand.getItemMeta().getDisplayName() != null) {
						// Only the display name is compared, so any item type carrying that name
						// counts as an expansion item.
						if(hand.getItemMeta().getDisplayName().equals(main.getConfig().getString("ExpansionItemName"))){
							if(main.getConfig().getBoolean("MySQL.UseSQL") == true) {
								Statement stmt = SQL.con().createStatement();
								String query = "SELECT * FROM PLAYERBAG WHERE PlayerName = " + "'" + p.getName().toLowerCase() + "'";
								ResultSet rs = stmt.executeQuery(query);
								if(rs.next()) {
									int bagSlot1 = rs.getInt("Slot");
									// 54 is the size of the bag inventory, so it is the ceiling
									// for the slot count.
									if(bagSlot1 >= 54) {
											p.sendMessage(main.getConfig().getString("ExpansionCompleted"));
										stmt.getConnection().close();
										return;
									}else {
										// A stack loses one item and a single item is removed;
										// cancelling keeps the item from also doing its normal
										// use.
										if(hand.getAmount() > 1) {
											hand.setAmount(hand.getAmount() - 1);
											p.getInventory().setItemInHand(hand);
											e.setCancelled(true);
											
										}else {
											p.getInventory().remove(hand);
											e.setCancelled(true);
										}
										p.updateInventory();
										
										// Example: Slot 50 with addslot 9 gives 59, which is
										// clamped to 54.
										bagSlot1 += main.getConfig().getInt("addslot");
										if(bagSlot1 > 54) {
											bagSlot1 = 54;
										}
										// The row is read by lowercased name but updated by UUID,
										// so the row must hold both for this player.
										String sql = "UPDATE PlayerBag SET Slot=" + bagSlot1 + " WHERE UUID='" + p.getUniqueId().toString() + "'";
										stmt.executeUpdate(sql);
										p.sendMessage(main.getConfig().getString("addslotlsit"));
									}
								}
								stmt.getConnection().close();
								stmt.close();
								rs.close();
							}else {
							// Mirrors the SQL branch, using the count read from BagsYML at the
							// top.
							if(bagSlot >= 54) {
								p.sendMessage(main.getConfig().getString("ExpansionCompleted"));
								return;
							}else {
								if(hand.getAmount() > 1) {
									hand.setAmount(hand.getAmount() - 1);
									p.getInventory().setItemInHand(hand);
									e.setCancelled(true);
									
								}else {
									p.getInventory().remove(hand);
									e.setCancelled(true);
								}
								p.updateInventory();
								
								bagSlot += main.getConfig().getInt("addslot");
								if(bagSlot > 54) {
									bagSlot = 54;
								}
								// Saved at once so the new count persists across restarts.
								BagsYML.getBags().set(PlayerName + ".slot",bagSlot);
								BagsYML.saveBags();
								p.sendMessage(main.getConfig().getString("addslotlsit"));
							}
							}
						}else {
							return;
						}
					}else {
						return;
					}
				}else {
					return;
				}
			}else { 
				return;
			}
		}
	}
}
