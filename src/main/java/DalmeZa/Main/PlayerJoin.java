package DalmeZa.Main;

import DalmeZa.SQL.SQL;

import java.io.File;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerJoin implements Listener {
	static Main main;
	public PlayerJoin(Main instance) {
		main = instance;
	}
	private static String quoteIdentifier(String name) {
		// Wraps a name in backticks and doubles any backtick inside it, so a player name can be
		// used as a table name in SQL text.
		return "`" + name.replace("`", "``") + "`";
	}
	//if player join and is not in playerbag.yml ,write the default slot to the bags file
	@EventHandler
    public void onJoin(PlayerJoinEvent e){
		// DefaultSlot is read from config on every join, so a config change applies to players
		// first seen after it.
		int Default = main.getConfig().getInt("DefaultSlot"); 
		String PlayerName = e.getPlayer().getName();
		File file = new File("plugins/DalmeZa/playerbag.yml");
		YamlConfiguration y = YamlConfiguration.loadConfiguration(file);
		// The check reads playerbag.yml from disk, but the write goes through BagsYML, so a player
		// already present is never reset to DefaultSlot.
		if (!y.contains(PlayerName)) {
        	BagsYML.getBags().set(PlayerName + ".slot", Default);
        	BagsYML.saveBags();
		}
	}
	@EventHandler
	public void SQLJoin(PlayerJoinEvent e) {
		int Default = main.getConfig().getInt("DefaultSlot");
		String sql;
		Player p = e.getPlayer();
		Statement stmt;
		//if SQL is used ,record the player to playerbag and create the player table when missing
		if (main.getConfig().getBoolean("MySQL.UseSQL")) {
			// A fresh connection is opened per join and closed when it is handled; SQL.con() returns
			// null, having logged why, when the driver or connection fails.
			try (Connection conn = SQL.con()) {
				if (conn == null) {
					return;
				}
				stmt = conn.createStatement();
				sql = "SELECT * FROM PLAYERBAG WHERE UUID='"+p.getUniqueId().toString()+"'";
				ResultSet rs = stmt.executeQuery(sql);
				if(!rs.next()) {
					main.getLogger().info("player's data is not exist, creating...");
					sql = "INSERT INTO PLAYERBAG(UUID,PlayerName,Slot) VALUES(?,?,?)";
					PreparedStatement insert = conn.prepareStatement(sql);
					insert.setString(1, p.getUniqueId().toString());
					// The name is stored lower-cased, matching the table name built from it.
					insert.setString(2, p.getName().toLowerCase());
					insert.setInt(3, Default);
					insert.executeUpdate();
					insert.close();
					main.getLogger().info(p.getName()+"'s data create successful!");
				}
				DatabaseMetaData dmd = conn.getMetaData();
				// The per-player table is named after the lower-cased player name, the same name
				// InventorySQL uses to read and write items.
				ResultSet rs2 = dmd.getTables(null, null, p.getName().toLowerCase(), null);
				if (!rs2.next()) {
					main.getLogger().info(p.getName()+"'s table is not exist, creating...");
					sql = "CREATE TABLE " + quoteIdentifier(p.getName().toLowerCase()) + "(Page INT,Inventory INT PRIMARY KEY NOT NULL,"
							+ "Item NVARCHAR(7000) NOT NULL)";
					stmt.executeUpdate(sql);
					stmt = conn.createStatement();
					main.getLogger().info(p.getName()+"'s table create successful!");
					conn.close();
					stmt.close();
				}
			} catch (SQLException e1) {
				e1.printStackTrace();
			}
		
		}
	}
}
