package DalmeZa.SQL;

import DalmeZa.Main.Main;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import org.bukkit.Bukkit;

public class SQL {
	/**
	 * Resolved once when the class loads; DalmeZa must be registered first.
	 */
	private final static Main main = (Main) Bukkit.getPluginManager()
			.getPlugin("DalmeZa");
	/**
	 * TLS when the server offers it, with no check of its certificate; TLSv1.2 is named since the
	 * driver offers MariaDB only older versions.
	 */
	static final String TLS = "useSSL=true&verifyServerCertificate=false&enabledTLSProtocols=TLSv1.2";

	public static Connection con () {
		try {	
			final String PORT = main.getConfig().getString("MySQL.port");
			final String JDBC_DRIVER = "com.mysql.jdbc.Driver";
			final String HOST = main.getConfig().getString("MySQL.Host");
			// The database name is always dalmeza; only host, port, user and password come from
			// config.
			final String DB_URL = "jdbc:mysql://" + HOST + ":" + PORT + "/"
					+ "dalmeza" + "?" + TLS
					+ "&useUnicode=true&characterEncoding=UTF-8";
			final String USER = main.getConfig().getString("MySQL.user");
			final String PASS = main.getConfig().getString("MySQL.password");
			try {
				Class.forName(JDBC_DRIVER);
				return DriverManager.getConnection(DB_URL, USER, PASS);
			} catch (ClassNotFoundException e) {
				main.getLogger().warning("DriverClassNotFound :" + e.toString());
				// A failure is logged and null is returned, so callers receive null rather than an
				// exception.
				return null;
			} catch (SQLException e) {
				main.getLogger().warning("Exception :" + e.toString());
				return null;
			}
		} catch (Exception e) {
			main.getLogger().warning(e.toString());
		}
		return null;
	}
}
