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
	private final static Main mb = (Main) Bukkit.getPluginManager()
			.getPlugin("DalmeZa");
	/**
	 * TLS when the server offers it, with no check of its certificate; TLSv1.2 is named since the
	 * driver offers MariaDB only older versions.
	 */
	static final String TLS = "useSSL=true&verifyServerCertificate=false&enabledTLSProtocols=TLSv1.2";

	public static Connection con () {
		try {	
			final String PORT = mb.getConfig().getString("MySQL.port");
			final String JDBC_DRIVER = "com.mysql.jdbc.Driver";
			final String HOST = mb.getConfig().getString("MySQL.Host");
			// The database name is always dalmeza; only host, port, user and password come from
			// config.
			final String DB_URL = "jdbc:mysql://" + HOST + ":" + PORT + "/"
					+ "dalmeza" + "?" + TLS
					+ "&useUnicode=true&characterEncoding=UTF-8";
			final String USER = mb.getConfig().getString("MySQL.user");
			final String PASS = mb.getConfig().getString("MySQL.password");
			try {
				Class.forName(JDBC_DRIVER);
				return DriverManager.getConnection(DB_URL, USER, PASS);
			} catch (ClassNotFoundException e) {
				mb.getLogger().warning("DriverClassNotFound :" + e.toString());
				// A failure is logged and null is returned, so callers receive null rather than an
				// exception.
				return null;
			} catch (SQLException e) {
				mb.getLogger().warning("Exception :" + e.toString());
				return null;
			}
		} catch (Exception e) {
			mb.getLogger().warning(e.toString());
		}
		return null;
	}
}
