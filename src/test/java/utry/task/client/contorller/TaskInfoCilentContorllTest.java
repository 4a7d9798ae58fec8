package utry.task.client.contorller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletResponse;

import utry.task.TestSite;
import utry.task.client.service.TaskInfoClientService;
import utry.task.common.bo.TaskInfoBo;

/**
 * The seven endpoints of TaskInfoCilentContorll with the scheduling site up.
 */
public class TaskInfoCilentContorllTest {

	private static TestSite site;

	@BeforeClass
	public static void startSite() throws Exception {
		site = new TestSite().start(true);
	}

	@AfterClass
	public static void stopSite() {
		site.stop();
	}

	/** Calls the endpoint; it must answer 200 with a view that the site ships. */
	private static String call(String endpoint, String taskId) throws Exception {
		// The mark is the printed byte count before the request, so the text returned holds only
		// what was printed since then.
		int mark = site.mark();
		MockHttpServletResponse response = site.call(endpoint, taskId);
		assertEquals(200, response.getStatus());
		// A null forward would make the path end in "null", which is no file, so that case fails
		// too; the message shows the path.
		assertTrue(response.getForwardedUrl(), new File("src/main/webapp" + response.getForwardedUrl()).isFile());
		return site.printedSince(mark);
	}

	private static TaskInfoBo addedTask(String cron) {
		TaskInfoBo task = TestSite.task(cron);
		site.standIn.addTaskInfo(task);
		return task;
	}

	@Test
	public void checkServerIsStartFindsTheSchedulingSite() throws Exception {
		assertTrue(call("checkServerIsStart", null).contains("调度服务子站已启动"));
	}

	@Test
	public void addStoresTheTaskOnTheSchedulingSite() throws Exception {
		int before = site.standIn.findALLTask("sys").size();
		assertTrue(call("clientAddTask", null).contains("添加成功"));
		assertEquals(before + 1, site.standIn.findALLTask("sys").size());
	}

	@Test
	public void updateChangesAKnownTaskOnly() throws Exception {
		TaskInfoBo task = addedTask("0 0 0 1 1 ? 2099");
		assertTrue(call("clientUpdateTask", task.getTaskId()).contains("修改成功"));
		// The stored name must become "client update task", the value the update endpoint writes
		// over the found task.
		assertEquals("client update task", site.standIn.findTaskById(task.getTaskId()).getTaskName());
		// An unknown id must print the not-found text instead of changing anything.
		assertTrue(call("clientUpdateTask", "nosuchtask").contains("未找到有此任务"));
	}

	@Test
	public void deleteRemovesTheTask() throws Exception {
		TaskInfoBo task = addedTask("0 0 0 1 1 ? 2099");
		call("clientDeleteTask", task.getTaskId());
		assertNull(site.standIn.findTaskById(task.getTaskId()));
	}

	@Test
	public void startSchedulesTheTaskHereAndHangupTakesItOut() throws Exception {
		TaskInfoBo task = addedTask("0 0 0 1 1 ? 2099");
		call("clientStartTask", task.getTaskId());
		// The endpoint takes the taskId, but Quartz jobs are keyed by taskCode.
		assertTrue(site.scheduled(task.getTaskCode()));
		// Exactly one running "sys" task is expected, so no other task in the shared store may be
		// in that status at this point.
		assertEquals(1, site.standIn.findTaskInRunningByWebSite("sys", "running").size());
		assertTrue(call("clientHangupTask", task.getTaskId()).contains("true"));
		assertFalse(site.scheduled(task.getTaskCode()));
		assertEquals(1, site.standIn.findTaskInRunningByWebSite("sys", "hunguping").size());
	}

	@Test
	public void immediatelyRunCallsTheTaskBeanOnceAndSaysWhetherItRan() throws Exception {
		TaskInfoBo task = TestSite.task("0 0 0 1 1 ? 2099");
		site.context().getBean(TaskInfoClientService.class).addTaskInfo(task);
		String printed = call("clientImmediatelyRun", task.getTaskId());
		assertTrue(printed, printed.contains("业务子站执行task....") && printed.contains("true"));
		// An immediate run calls the bean once and leaves no Quartz job behind.
		assertFalse(site.scheduled(task.getTaskCode()));
		TaskInfoBo noParameter = TestSite.task("0 0 0 1 1 ? 2099");
		// A null parameter must still run, because taskConver gives an empty map for it.
		noParameter.setTaskParameter(null);
		site.standIn.addTaskInfo(noParameter);
		printed = call("clientImmediatelyRun", noParameter.getTaskId());
		assertTrue(printed, printed.contains("业务子站执行task....") && printed.contains("true"));
		TaskInfoBo noDoTask = TestSite.task("0 0 0 1 1 ? 2099");
		// A bean that the test expects to lack the task method; the run must print "false" and
		// never "true".
		noDoTask.setBeanLocal("utryClientTaskPool");
		site.standIn.addTaskInfo(noDoTask);
		printed = call("clientImmediatelyRun", noDoTask.getTaskId());
		assertTrue(printed, printed.contains("false") && !printed.contains("true"));
	}

	@Test
	public void aStartedTaskRunsItsBeanAtItsCron() throws Exception {
		// Fires every second, so the bean should print within waitForPrinted's five seconds.
		TaskInfoBo task = addedTask("0/1 * * * * ?");
		int mark = site.mark();
		call("clientStartTask", task.getTaskId());
		site.waitForPrinted(mark, "业务子站执行task....");
		// Hung up before the assert, so the every-second job is removed even when the assert
		// fails.
		call("clientHangupTask", task.getTaskId());
		assertTrue(site.printedSince(mark).contains("业务子站执行task...."));
	}
}
