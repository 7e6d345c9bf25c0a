package DalmeZa;

import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;

/** SQL mode with nothing listening at the configured port. */
public class SqlDownTest extends ServerTest {
	@Test
	public void startAndJoinLogTheFailedConnectionAndGoOn() throws Exception {
		String config = new String(Files.readAllBytes(Paths.get("../classes/config.yml")), "UTF-8");
		start(true, config.replace("UseSQL: false", "UseSQL: true").replace("port: 3306", "port: 1"));
		assertTrue(started, started.contains("WARNING Exception :com.mysql.jdbc.exceptions.jdbc4.CommunicationsException"));
		String joined = run("join Zed");
		assertTrue(joined, joined.startsWith("WARNING Exception :") && !joined.contains("SEVERE"));
	}
}
