package utry.task.client.contorller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import utry.task.TestSite;

/**
 * The site started while the scheduling site is down.
 */
public class SchedulingSiteDownTest {

	@Test
	public void addIsRefusedWhileTheSchedulingSiteIsDown() throws Exception {
		// false: the scheduling site URL points at a closed port.
		TestSite site = new TestSite().start(false);
		try {
			int mark = site.mark();
			// The refusal still answers 200; only the printed text shows it.
			assertEquals(200, site.call("clientAddTask", null).getStatus());
			assertTrue(site.printedSince(mark).contains("任务子站未启动,不能执行添加任务操作!"));
		} finally {
			site.stop();
		}
	}
}
