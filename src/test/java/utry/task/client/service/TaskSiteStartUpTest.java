package utry.task.client.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.quartz.CronTrigger;
import org.quartz.JobKey;
import org.quartz.TriggerKey;

import utry.task.TestSite;
import utry.task.client.util.UtryClientTaskPool;
import utry.task.common.bo.TaskInfoBo;
import utry.task.common.vo.TaskInfoVo;
import utry.task.exception.TaskException;

/**
 * The start-up reload of running tasks, taskInit, the finds and the site-side start and pause.
 */
public class TaskSiteStartUpTest {

	/**
	 * Its one firing lies far ahead, so a job scheduled with it runs nothing during the test.
	 */
	private static final String NEVER = "0 0 0 1 1 ? 2099";

	/**
	 * Its only firing time is already past, so Quartz refuses a trigger built from it with "will
	 * never fire".
	 */
	private static final String PAST = "0 0 0 1 1 ? 2000";

	private static TestSite site;

	private static TaskInfoBo running;

	private static TaskInfoBo toStart;

	@BeforeClass
	public static void startSiteWithARunningTask() throws Exception {
		site = new TestSite();
		running = TestSite.task(NEVER);
		toStart = TestSite.task(NEVER);
		site.standIn.addTaskInfo(running);
		site.standIn.addTaskInfo(toStart);
		site.standIn.taskStart(running.getTaskId());
		TaskInfoBo past = TestSite.task(PAST);
		site.standIn.addTaskInfo(past);
		site.standIn.taskStart(past.getTaskId());
		// Starting after seeding lets the start-up reload find the running tasks; the start must
		// succeed even with the past running task among them.
		site.start(true);
		// Removed so that findALLTask later sees exactly the running and toStart tasks.
		site.standIn.deleteTaskById(past.getTaskId());
	}

	@AfterClass
	public static void stopSite() {
		site.stop();
	}

	private static TaskInfoVo vo(String taskCode, String cron) {
		TaskInfoVo vo = new TaskInfoVo();
		// taskId and taskCode are both the given code, so the Quartz job key equals the name
		// passed in.
		vo.setTaskId(taskCode);
		vo.setTaskCode(taskCode);
		vo.setTaskName("init task");
		vo.setTaskSite("sys");
		vo.setTaskCron(cron);
		vo.setTaskParameter("{k1:v1}");
		vo.setBeanLocal("clientTaskDoTaskTest");
		return vo;
	}

	@Test
	public void startUpReloadsTheRunningTasksOfThisSite() throws Exception {
		assertTrue(site.scheduled(running.getTaskCode()));
		assertFalse(site.scheduled(toStart.getTaskCode()));
	}

	@Test
	public void taskInitSchedulesNewTasksThatRunTheirBean() throws Exception {
		int mark = site.mark();
		try {
			// The list mixes four entries: a past cron, a new every-second task, a new task that
			// never fires, and one whose code matches the running task already scheduled.
			site.context().getBean(UtryTaskInitClientService.class).taskInit(Arrays.asList(vo("past", PAST),
					vo("init1", "0/1 * * * * ?"), vo("init2", NEVER), vo(running.getTaskCode(), "0/1 * * * * ?")));
			// Reached only if taskInit returns normally, which the past task must prevent.
			fail("a task that cannot be scheduled must come out as TaskException");
		} catch (TaskException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("will never fire"));
		}
		assertFalse(site.scheduled("past"));
		// "past" comes first and fails, yet init1 and init2 are still scheduled, so one failure
		// does not stop the rest of the list.
		assertTrue(site.scheduled("init1") && site.scheduled("init2"));
		CronTrigger kept = (CronTrigger) site.scheduler().getTrigger(TriggerKey.triggerKey(running.getTaskCode()));
		// The trigger still holds the NEVER cron, so taskInit leaves an existing job as it was
		// instead of replacing it.
		assertEquals(NEVER, kept.getCronExpression());
		site.waitForPrinted(mark, "业务子站执行task....");
		// Deleted so the every-second job stops printing during later tests.
		site.scheduler().deleteJob(JobKey.jobKey("init1"));
		assertTrue(site.printedSince(mark).contains("业务子站执行task...."));
	}

	@Test
	public void findsReturnWhatTheSchedulingSiteHolds() throws Exception {
		TaskInfoClientService service = site.context().getBean(TaskInfoClientService.class);
		assertEquals(running.getTaskName(), service.findTaskById(running.getTaskId()).getTaskName());
		// An unknown id gives null rather than an exception.
		assertNull(service.findTaskById("nosuchtask"));
		List<TaskInfoVo> all = service.findALLTask();
		assertEquals(2, all.size());
		assertEquals("clientTaskDoTaskTest", all.get(0).getBeanLocal());
		site.standIn.deleteTaskById(running.getTaskId());
		site.standIn.deleteTaskById(toStart.getTaskId());
		assertTrue(service.findALLTask().isEmpty());
	}

	@Test
	public void siteSideStartKeepsOneJobAndPauseRemovesIt() throws Exception {
		UtryClientTaskPool pool = site.context().getBean(UtryClientTaskPool.class);
		TaskInfoBo task = TestSite.task(NEVER);
		assertEquals("true", pool.taskStart(task));
		// Starting the same task a second time also answers "true" and still leaves a single job
		// under its code.
		assertEquals("true", pool.taskStart(task));
		assertTrue(site.scheduled(task.getTaskCode()));
		assertEquals("true", pool.taskPause(task));
		assertFalse(site.scheduled(task.getTaskCode()));
	}
}
