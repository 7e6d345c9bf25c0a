package DalmeZa.SQL;

import DalmeZa.Main.Main;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import org.bukkit.Bukkit;

public class MySQL {
	private final static Main mb = (Main) Bukkit.getPluginManager()
			.getPlugin("DalmeZa");
	//create the database dalmeza, which SQL.con() connects to, when it is missing
	public static void main() {
		final String DB_URL = "jdbc:mysql://" + mb.getConfig().getString("MySQL.Host") + ":"
				+ mb.getConfig().getString("MySQL.port") + "/?" + SQL.TLS;
		try (Connection conn = DriverManager.getConnection(DB_URL, mb.getConfig().getString("MySQL.user"),
				mb.getConfig().getString("MySQL.password"))) {
			conn.createStatement().executeUpdate("CREATE DATABASE IF NOT EXISTS dalmeza");
		} catch (SQLException e) {
			mb.getLogger()
			.warning("Exception :" + e.toString());
		}
	}
}
