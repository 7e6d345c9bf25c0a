/*
 * Makes sure the shared PlayerBag table exists, with a UUID key, player name and slot count,
 * creating it when the metadata lookup finds no table by that name. Progress goes to standard
 * output, and SQL errors go to the plugin logger.
 */
package DalmeZa.SQL;

import DalmeZa.Main.Main;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.bukkit.Bukkit;

public class PlayerSQL {
	/**
	 * Looked up by plugin name when the class loads, so DalmeZa must already be registered by
	 * then.
	 */
	private final static Main main = (Main) Bukkit.getPluginManager()
			.getPlugin("DalmeZa");
	public static void main() {
		try (Connection conn =  SQL.con()) {
			if(conn == null) {
				return;
			}
			Statement stmt = conn.createStatement();
			DatabaseMetaData dmd = conn.getMetaData();
			// The lookup uses the name "PlayerBag" while the other queries use PLAYERBAG, so
			// finding it relies on how the server treats table-name case.
			ResultSet rs = dmd.getTables(null, null, "PlayerBag" , null);
			//if table is not exist ,create it
			if(!rs.next()) {
				System.out.println("[DalmeZa] [SQL] table PlayerBag was NOT existed!");
				System.out.println("[DalmeZa] [SQL] table PlayerBag creating...");
				stmt = conn.createStatement();
				// CHAR(50) leaves room for the 36-character text form of a UUID, which is how the
				// UUID is stored.
				String sql = "CREATE TABLE PlayerBag(UUID CHAR(50) PRIMARY KEY NOT NULL,"+"PlayerName VARCHAR(50) NOT NULL,"+"Slot INT)";
				stmt.executeUpdate(sql);
				System.out.println("[DalmeZa] [SQL] table PlayerBag create succeessful!!");
				rs.close();
				stmt.close();
				conn.close();
			}else {
				System.out.println("[DalmeZa] [SQL] table PlayerBag was existed!");
			}
		} catch (SQLException e) {
			main.getLogger()
			.warning("Exception :" + e.toString());
		}
	}
}
