/*
 * Runs the plugin in SQL mode against a live database, reached as user dalmeza on localhost:3306,
 * with one server shared by the whole class. Tests drive joins, bag commands, closes, buys and
 * expansion items through the console. They read results back with direct queries on PlayerBag and
 * on per-player tables named by the lower-cased player name. connections compares the server's
 * connected-thread count before and after, to show a step leaves no connection open.
 */
package DalmeZa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import DalmeZa.SQL.SQL;

import org.bukkit.inventory.Inventory;
import org.junit.BeforeClass;
import org.junit.Test;

/** Against the MariaDB that .ci/run starts, as the shipped config.yml names it. */
public class SqlJobsTest extends ServerTest {
	static Connection db;

	@BeforeClass
	public static void startServer() throws Exception {
		db = DriverManager.getConnection("jdbc:mysql://localhost:3306/?useSSL=false", "dalmeza", "dalmeza");
		// Dropped once for the class, not per test, so the plugin's startup has to create the
		// database; tests share rows and tables and keep apart by using their own player names.
		db.createStatement().executeUpdate("DROP DATABASE IF EXISTS dalmeza");
		start(true, sqlConfig());
	}

	static String query(String sql, String name) throws Exception {
		PreparedStatement ps = db.prepareStatement(sql);
		ps.setString(1, name);
		ResultSet rs = ps.executeQuery();
		return rs.next() ? rs.getString(1) : null;
	}

	static String slot(String name) throws Exception {
		return query("SELECT Slot FROM dalmeza.PlayerBag WHERE PlayerName=?", name);
	}

	/** The server's client connections, once those that were just closed have gone. */
	static int connections() throws Exception {
		Thread.sleep(500);
		return Integer.parseInt(query("SELECT VARIABLE_VALUE FROM information_schema.GLOBAL_STATUS WHERE VARIABLE_NAME=?", "THREADS_CONNECTED"));
	}

	@Test
	public void startCreatesTheDatabaseAndPlayerBag() throws Exception {
		assertTrue(started, started.contains("table PlayerBag create succeessful!!"));
		assertEquals("playerbag", query("SELECT table_name FROM information_schema.tables WHERE table_schema=?", "dalmeza"));
	}

	@Test
	public void joinAddsARowAndThePlayersTable() throws Exception {
		run("join Kai");
		// A new player starts with 9 slots, and PlayerBag stores his name lower-cased.
		assertEquals("9", slot("kai"));
		assertEquals("kai", query("SELECT table_name FROM information_schema.tables WHERE table_name=?", "kai"));
		int before = connections();
		// A second join of a known player must leave no connection open, so the thread count stays
		// equal.
		run("join Kai");
		assertEquals(before, connections());
	}

	@Test
	public void connectionsUseTheTlsThatTheServerOffers() throws Exception {
		try (Connection con = SQL.con()) {
			ResultSet rs = con.createStatement().executeQuery("SHOW SESSION STATUS LIKE 'Ssl_cipher'");
			// A non-empty Ssl_cipher means the session negotiated TLS.
			assertTrue(rs.next() && !rs.getString(2).isEmpty());
		}
	}

	@Test
	public void openShowsLockedSlotsAndCloseStoresTheItems() throws Exception {
		run("join Lou");
		int before = connections();
		run("cmd Lou bag");
		assertTrue(locked(open("Lou").getItem(9)));
		run("put Lou 0 DIAMOND 3", "close Lou");
		// Each slot is a row keyed by its index, holding the item's map as YAML text.
		assertEquals("i:\n  type: DIAMOND\n  amount: 3\n", query("SELECT Item FROM dalmeza.lou WHERE Inventory=?", "0"));
		run("cmd Lou bag");
		assertEquals("3 x DIAMOND", open("Lou").getItem(0).toString());
		assertEquals(before, connections());
	}

	@Test
	public void aReloadWhileABagIsOpenLeavesItsCloseSavingEverySlot() throws Exception {
		run("join Uma", "cmd Uma bag", "put Uma 0 DIAMOND 1", "put Uma 1 STONE 2", "op Vic", "cmd Vic bag reload", "close Uma");
		assertEquals("i:\n  type: STONE\n  amount: 2\n", query("SELECT Item FROM dalmeza.uma WHERE Inventory=?", "1"));
	}

	@Test
	public void buyRaisesTheSlotInPlayerBag() throws Exception {
		run("join Mo", "eco Mo 5000", "cmd Mo bag buy");
		assertEquals("18", slot("mo"));
		// One buy costs 1000 and adds 9 slots, so 5000 becomes 4000 and 9 becomes 18.
		assertEquals(4000, server.economy.balances.get("Mo"), 0);
		// Quin never joined, so he has no PlayerBag row and the buy takes no money.
		run("eco Quin 5000", "cmd Quin bag buy");
		assertEquals(5000, server.economy.balances.get("Quin"), 0);
	}

	@Test
	public void viewShowsTheStoredItemsToAnAdmin() throws Exception {
		run("join Nia", "cmd Nia bag", "put Nia 1 DIAMOND 2", "close Nia", "op Oz", "cmd Oz bag view Nia");
		Inventory bag = open("Oz");
		assertEquals("Nia", bag.getName());
		assertEquals("2 x DIAMOND", bag.getItem(1).toString());
		assertTrue(locked(bag.getItem(9)));
	}

	@Test
	public void expansionItemRaisesTheSlotInPlayerBag() throws Exception {
		run("join Pia", "hand Pia PAPER 1 Bag Expansion");
		assertEquals("[Pia] Your bag has 9 more slots!\n", run("use Pia"));
		assertEquals("18", slot("pia"));
		// With a single expansion in hand, using it leaves the hand empty.
		assertNull(server.player("Pia").getItemInHand());
	}
}
