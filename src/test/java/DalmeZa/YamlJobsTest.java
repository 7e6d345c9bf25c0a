/*
 * Runs the plugin in its default file mode, with one server started for the class with an economy
 * and no config. Console lines check each bag feature: file creation, the default count on join,
 * opening, saving on close, the click guard, help, reload, buying and expansion items up to 54
 * slots, and the admin view. Tests share the server and playerbag.yml, so each uses its own player
 * names.
 */
package DalmeZa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.Inventory;
import org.junit.BeforeClass;
import org.junit.Test;

public class YamlJobsTest extends ServerTest {
	@BeforeClass
	public static void startServer() throws Exception {
		start(true, null);
	}

	@Test
	public void startHooksVaultAndWritesItsFiles() {
		assertTrue(started, started.contains("INFO [Vault] - Ecomomy API was loading successful!!"));
		assertTrue(new File("plugins/DalmeZa/config.yml").exists() && new File(BAGS).exists());
	}

	@Test
	public void joinGivesDefaultSlotOnceAndAKnownPlayerKeepsHisCount() throws Exception {
		run("join Jo");
		assertEquals(9, slots("Jo"));
		// The second join must keep the 18 that the buy set, not reset it to the default 9.
		run("eco Jo 1000", "cmd Jo bag buy", "join Jo");
		assertEquals(18, slots("Jo"));
	}

	@Test
	public void bagAndBpOpenTheBagWithLockedSlotsFromTheCount() throws Exception {
		run("join Ann", "cmd Ann bp");
		Inventory bag = open("Ann");
		assertEquals("Bag", bag.getName());
		assertEquals(54, bag.getSize());
		// With 9 slots, indexes 0 to 8 are free and 9 to 53 hold the lock item in the 54-slot
		// window.
		assertNull(bag.getItem(8));
		assertTrue(locked(bag.getItem(9)) && locked(bag.getItem(53)));
	}

	@Test
	public void closeSavesTheItemsAndTheyComeBack() throws Exception {
		run("join Bob", "cmd Bob bag", "put Bob 0 DIAMOND 3", "close Bob", "cmd Bob bag");
		YamlConfiguration saved = YamlConfiguration.loadConfiguration(new File("plugins/DalmeZa/Player/Bob.yml"));
		assertEquals("3 x DIAMOND", saved.getItemStack("0.Inventory.Item").toString());
		assertEquals("3 x DIAMOND", open("Bob").getItem(0).toString());
		// Putting AIR empties slot 0, so the next close must drop the saved item and the reopened
		// bag shows nothing there.
		run("put Bob 0 AIR 1", "close Bob", "cmd Bob bag");
		assertNull(open("Bob").getItem(0));
	}

	@Test
	public void clickGuardCancelsLockedSlotsAndAnOutsideClickCloses() throws Exception {
		run("join Cid", "cmd Cid bag", "put Cid 0 DIAMOND 1");
		// Slot 9 is locked in a 9-slot bag; slot 1 is empty but within the count, so clicking it
		// is allowed.
		assertEquals("click cancelled\n", run("click Cid 9"));
		assertEquals("click allowed\n", run("click Cid 0"));
		assertEquals("click allowed\n", run("click Cid 1"));
		// A click outside the window (-999) with an item on the cursor drops it and is allowed;
		// with an empty cursor the bag closes instead.
		assertEquals("click allowed\n", run("click Cid -999 DIAMOND"));
		run("click Cid -999");
		assertNull(open("Cid"));
	}

	@Test
	public void helpShowsFiveLines() throws Exception {
		assertEquals("[Dan] §7/bag - opens your bag\n[Dan] §7/bag Help - shows this help\n"
				+ "[Dan] §7/bag view <Player> - opens a player's bag to look at\n"
				+ "[Dan] §7/bag reload - reloads the config\n[Dan] §7/bag buy - buys more slots\n", run("cmd Dan bag help"));
	}

	@Test
	public void reloadNeedsThePermissionAndKeepsThePluginWorking() throws Exception {
		assertEquals("[Eli] §cYou are not OP !\n", run("join Eli", "cmd Eli bag reload"));
		String said = run("op Eli", "cmd Eli bag reload");
		assertTrue(said, said.contains("[Vault] - Ecomomy API was loading successful!!") && said.endsWith("[Eli] §aDalmeZa reload complete!!\n"));
		run("cmd Eli bag");
		assertTrue(locked(open("Eli").getItem(9)));
	}

	@Test
	public void buyAddsSlotsForMoneyUpTo54() throws Exception {
		// 999 is below the price of 1000, so the count and the balance stay as they were.
		assertEquals("[Fay] You have not enough money!\n", run("join Fay", "eco Fay 999", "cmd Fay bag buy"));
		assertEquals(9, slots("Fay"));
		run("eco Fay 9000");
		assertEquals("[Fay] Your bag has 9 more slots!\n", run("cmd Fay bag buy"));
		assertEquals(18, slots("Fay"));
		assertEquals(8000, server.economy.balances.get("Fay"), 0);
		// Four more buys take the count from 18 to 54 and the balance from 8000 to 4000; the buy
		// at 54 is refused and charges nothing.
		run("cmd Fay bag buy", "cmd Fay bag buy", "cmd Fay bag buy", "cmd Fay bag buy");
		assertEquals(54, slots("Fay"));
		assertEquals("[Fay] Your bag has all 54 slots already!\n", run("cmd Fay bag buy"));
		assertEquals(54, slots("Fay"));
		assertEquals(4000, server.economy.balances.get("Fay"), 0);
	}

	@Test
	public void viewShowsAnotherBagReadOnlyToAnAdminOnly() throws Exception {
		run("join Gil", "cmd Gil bag", "put Gil 2 DIAMOND 5", "close Gil");
		assertEquals("[Hal] §cYou are not OP !\n", run("cmd Hal bag view Gil"));
		assertNull(open("Hal"));
		// A player with no saved bag opens no window for the admin.
		run("op Hal", "cmd Hal bag view Nobody");
		assertNull(open("Hal"));
		run("cmd Hal bag view Gil");
		Inventory bag = open("Hal");
		assertEquals("Gil", bag.getName());
		assertEquals("5 x DIAMOND", bag.getItem(2).toString());
		assertTrue(locked(bag.getItem(9)));
		// The viewed bag is read-only: even a click on a stored item is cancelled.
		assertEquals("click cancelled\n", run("click Hal 2"));
	}

	@Test
	public void expansionItemUsesOneAndAddsSlotsUpTo54() throws Exception {
		// Paper not named Bag Expansion does nothing.
		run("join Ida", "hand Ida PAPER 6 Other Paper", "use Ida");
		assertEquals(9, slots("Ida"));
		assertEquals("[Ida] Your bag has 9 more slots!\n", run("hand Ida PAPER 6 Bag Expansion", "use Ida"));
		assertEquals(18, slots("Ida"));
		assertEquals(5, server.player("Ida").getItemInHand().getAmount());
		run("use Ida", "use Ida", "use Ida", "use Ida");
		assertEquals(54, slots("Ida"));
		assertEquals("[Ida] Your bag has all 54 slots already!\n", run("use Ida"));
		// One use took 6 to 5 and four more took it to 1; the refused use at 54 keeps the item.
		assertEquals(1, server.player("Ida").getItemInHand().getAmount());
		run("hand Ida PAPER 1 Bag Expansion");
		assertFalse(run("use Ida").contains("more slots"));
	}
}
