/*
 * Connects to the configured MySQL host and port with no database selected and creates dalmeza if
 * it is missing. Any SQLException is logged as a warning and not rethrown.
 */
package DalmeZa.SQL;

import DalmeZa.Main.Main;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import org.bukkit.Bukkit;

public class MySQL {
	/**
	 * Resolved once when the class initializes, so the plugin named DalmeZa must be registered
	 * before MySQL is first touched.
	 */
	private final static Main main = (Main) Bukkit.getPluginManager()
			.getPlugin("DalmeZa");
	//create the database dalmeza, which SQL.con() connects to, when it is missing
	public static void main() {
		final String DB_URL = "jdbc:mysql://" + main.getConfig().getString("MySQL.Host") + ":"
				+ main.getConfig().getString("MySQL.port") + "/?" + SQL.TLS;
		try (Connection conn = DriverManager.getConnection(DB_URL, main.getConfig().getString("MySQL.user"),
				main.getConfig().getString("MySQL.password"))) {
			conn.createStatement().executeUpdate("CREATE DATABASE IF NOT EXISTS dalmeza");
		} catch (SQLException e) {
			main.getLogger()
			.warning("Exception :" + e.toString());
		}
	}
}
