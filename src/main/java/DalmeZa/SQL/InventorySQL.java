/*
 * Saves and restores the contents of the bag inventory, recognised by its title matching the
 * BagName config value, in a MySQL table named after the lowercased player name. On open, InvOpen
 * reads the player's Slot count from PLAYERBAG and fills every slot from that index on with a
 * barrier. It then loads each stored row's YAML item into its slot and empties the table. On
 * close, InvClose turns each occupied slot into YAML and inserts it with its index. Both handlers
 * share the stmt and rs fields and the one connection.
 */
package DalmeZa.SQL;

import DalmeZa.Main.Main;
import DalmeZa.Main.data;

import com.google.common.base.Objects;

import java.io.UnsupportedEncodingException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Material;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class InventorySQL implements Listener {
	static Main main;
	public InventorySQL(Main instance) {
		main = instance;
	}
	/**
	 * This connection is opened once, when the listener is built, and InvOpen and InvClose reuse it
	 * for every open and close event.
	 */
	Connection conn = SQL.con();
	Statement stmt = null;
	ResultSet rs = null;
	private static String quoteIdentifier(String name) {
		return "`" + name.replace("`", "``") + "`";
	}
	public static String unicodeToString(String str) {
		Pattern pattern = Pattern.compile("(\\\\u(\\p{XDigit}{4}))");
		Matcher matcher = pattern.matcher(str);
		char ch;
		while (matcher.find()) {
			ch = (char) Integer.parseInt(matcher.group(2), 16);
			str = str.replace(matcher.group(1), ch + "");
		}
		return str;
	}
    @EventHandler
    public void InvClose(InventoryCloseEvent e) throws UnsupportedEncodingException {
        // Objects.equal also matches when both titles are null, and returns false when just one
        // is.
        if (Objects.equal(e.getInventory().getName(),main.getConfig().getString("BagName"))) {
        	Player p = (Player) e.getPlayer();
        	for (int i = 0; i < e.getInventory().getSize(); i++) {
        		try {
	        		stmt = conn.createStatement();
	        		if(e.getInventory().getItem(i)!=null) {
	        			// Reaching a slot that holds data.item closes the statement and ends the
	        			// save, so later slots are not stored.
	        			if (e.getInventory().getItem(i).equals(data.item)) {
	        				stmt.close();
	        				return;
	        			}
		        		// The item is stored under the key "i", which is the key InvOpen reads
		        		// back with getItemStack("i").
		        		YamlConfiguration config = new YamlConfiguration();
		        		config.set("i", e.getInventory().getItem(i));
	        			String str = config.saveToString();
	        			str = str.replaceAll("xa7", "§");
	        			String sql = "INSERT INTO "+quoteIdentifier(p.getName().toLowerCase())+"(Inventory,Item) VALUES(?,?)";
	        			PreparedStatement ps = conn.prepareStatement(sql);
	        			ps.setInt(1, i);
	        			ps.setString(2, InventorySQL.unicodeToString(str));
	        			ps.executeUpdate();
	        			ps.close();
	        		}else {
	        			try {
							// An empty slot inserts no row; it runs an UPDATE that blanks Item for
							// that Inventory index.
							String sql = "UPDATE "+quoteIdentifier(p.getName().toLowerCase()) +" SET Item='' WHERE Inventory="+i;
							stmt.executeUpdate(sql);
						} catch (SQLException e1) {
							e1.printStackTrace();
						}
	        		}
	        		stmt.close();
	        		// rs is assigned only in InvOpen, so it is null here when this listener has seen
	        		// no open, e.g. after a reload while the bag was open.
	        		if(rs != null) {
	        			rs.close();
	        		}
        		} catch (SQLException e1) {
					e1.printStackTrace();
				}
        	}
        }
    }
    @EventHandler
    public void InvOpen(InventoryOpenEvent e) throws InvalidConfigurationException {
        if(Objects.equal(e.getInventory().getName(),main.getConfig().getString("BagName"))) {
        	try {
        		 Player p = (Player) e.getPlayer();
	        	 stmt = conn.createStatement();
	        	 String query1 = "SELECT * FROM PLAYERBAG WHERE UUID = '"+p.getUniqueId().toString()+"'";
	        	 rs = stmt.executeQuery(query1);
	        	 if(rs.next()) {
	        		 int bagSlot = rs.getInt("Slot");
	        		 ItemStack item = new ItemStack(Material.BARRIER);
	        		 ItemMeta meta = item.getItemMeta();
	        		 meta.setDisplayName(main.getConfig().getString("Notyetopen"));
	        		 meta.setLore(main.getConfig().getStringList("Notyetopenlist"));
	        		 item.setItemMeta(meta);
	        		 // Slots from the unlocked count to the end are covered. For example, Slot 9
	        		 // in a 27-slot bag fills indexes 9 to 26.
	        		 for (int c = bagSlot;c<e.getInventory().getSize();c++) {
	        			 e.getInventory().setItem(c, item);
	        		 }
	        		 
	        	 }
	        	 // The stored rows are read after the barriers are placed, so a stored item in a
	        	 // locked slot replaces its barrier.
	        	 String query = "SELECT * FROM " + quoteIdentifier(p.getName().toLowerCase());
	        	 rs = stmt.executeQuery(query);
	        	 while(rs.next()) {
	        		 int itemslot = rs.getInt("Inventory");
	        		 String str = rs.getString("Item");
	        		 YamlConfiguration config = new YamlConfiguration();
	        		 config.loadFromString(str);
	        		 ItemStack item = config.getItemStack("i");
	        		 item.getItemMeta();
	        		 e.getInventory().setItem(itemslot, item);
	        	 }
	        	 // Inventory is the table's primary key, so the rows are cleared here. Otherwise
	        	 // the INSERTs that InvClose runs for the same indexes would collide with the rows
	        	 // already there.
	        	 String sql = "TRUNCATE TABLE " + quoteIdentifier(p.getName().toLowerCase());
	        	 stmt.executeUpdate(sql);
	        	 stmt.close();
	        	 rs.close();
        	}catch(SQLException e1) {
				e1.printStackTrace();
			}
        }
    }
}
