/*
 * Points the SQL config at port 1, checks that startup logs the failed connection as a WARNING,
 * and checks that a join logs a warning and nothing SEVERE.
 */
package DalmeZa;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** SQL mode with nothing listening at the configured port. */
public class SqlDownTest extends ServerTest {
	@Test
	public void startAndJoinLogTheFailedConnectionAndGoOn() throws Exception {
		start(true, sqlConfig().replace("port: 3306", "port: 1"));
		assertTrue(started, started.contains("WARNING Exception :com.mysql.jdbc.exceptions.jdbc4.CommunicationsException"));
		String joined = run("join Zed");
		assertTrue(joined, joined.startsWith("WARNING Exception :") && !joined.contains("SEVERE"));
	}
}
