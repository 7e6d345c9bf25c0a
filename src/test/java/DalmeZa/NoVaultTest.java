/*
 * Checks that without an economy the plugin logs a SEVERE Vault error and is disabled: /bag is
 * refused and a join stores no slot count.
 */
package DalmeZa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class NoVaultTest extends ServerTest {
	@Test
	public void withoutAnEconomyThePluginLogsAndDisablesItself() throws Exception {
		start(false, null);
		assertTrue(started, started.contains("SEVERE [Vault] - not found any economy, please go to download"));
		assertEquals("Cannot execute command 'bag': its plugin is disabled\n", run("cmd Ned bag"));
		run("join Ned");
		assertEquals(0, slots("Ned"));
	}
}
