/*
 * Tests the shared helpers directly, with no servlet container: parameter conversion, the cron and
 * bean checks, immediate run over IRemoteService, Quartz start and pause on a bare scheduler, and
 * the action-log texts. A recording IRemoteService takes the place of the remote calls. Each test
 * can read the site code, bean, method and argument that were passed, and can make the call throw
 * on demand.
 */
package utry.task.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.quartz.JobKey;
import org.quartz.Scheduler;
import org.quartz.impl.StdSchedulerFactory;

import utry.remote.client.IRemoteService;
import utry.task.common.bo.TaskInfoBo;
import utry.task.common.bo.TaskParameterVo;
import utry.task.exception.TaskException;

/**
 * The helpers that both sides share, with no web container.
 */
public class UtryTaskCommonTest {

	/** An IRemoteService that records its last call, and fails when told to. */
	static class RecordingRemote implements IRemoteService {
		/**
		 * When true, both methods throw after recording the call, so the callers' failure paths
		 * can be tested.
		 */
		boolean fail;
		/**
		 * For sendRemoteService: site code, bean, method, first parameter type and first argument;
		 * for existMethod: only the first three.
		 */
		Object[] lastCall;

		@Override
		public Object sendRemoteService(String siteCode, String beanName, String methodName, Class[] parameterTypes,
				Class returnType, Object[] args) {
			// Reads only the first type and argument; each call under test passes exactly one.
			lastCall = new Object[] { siteCode, beanName, methodName, parameterTypes[0], args[0] };
			if (fail) {
				throw new IllegalStateException("site down");
			}
			// Returns null, yet taskImmediatelyRun still answers "true", so its result does not
			// depend on the remote return value.
			return null;
		}

		@Override
		public void existMethod(String siteCode, String beanName, String methodName) {
			lastCall = new Object[] { siteCode, beanName, methodName };
			if (fail) {
				throw new IllegalArgumentException("no such bean");
			}
		}
	}

	private static TaskInfoBo task(String site, String parameter) {
		TaskInfoBo task = new TaskInfoBo();
		task.setTaskId("id1");
		task.setTaskName("nightly report");
		task.setTaskCode("code1");
		task.setTaskCron("0/5 * * * * ?");
		task.setTaskSite(site);
		task.setTaskParameter(parameter);
		task.setBeanLocal("clientTaskDoTaskTest");
		return task;
	}

	@Test
	public void taskConverGivesSiteCodeAndParameterMap() {
		// Site "sys" must come out as "100001", and "{k1:v1,k2:v2}" as the map k1→v1, k2→v2.
		TaskParameterVo vo = TaskParameterVo.taskConver(task("sys", "{k1:v1,k2:v2}"));
		Map<String, String> expected = new HashMap<String, String>();
		expected.put("k1", "v1");
		expected.put("k2", "v2");
		assertEquals("100001", vo.getTaskSite());
		assertEquals(expected, vo.getTaskParameterMap());
		// An unknown site gives an empty site code, not null or an exception; "{}", null and ""
		// all give an empty map.
		assertEquals("", TaskParameterVo.taskConver(task("nowhere", "{}")).getTaskSite());
		assertTrue(TaskParameterVo.taskConver(task("sys", null)).getTaskParameterMap().isEmpty());
		assertTrue(TaskParameterVo.taskConver(task("sys", "")).getTaskParameterMap().isEmpty());
	}

	@Test
	public void cronCheckAcceptsOnlyAValidExpression() {
		assertTrue(UtryTaskValid.checkCronIsValidExpression("0 0/1 * * * ?"));
		// Four fields are too few for a Quartz cron, and the empty string must also give false
		// rather than throw.
		assertFalse(UtryTaskValid.checkCronIsValidExpression("0 0/1 * *"));
		assertFalse(UtryTaskValid.checkCronIsValidExpression(""));
	}

	@Test
	public void beanCheckAsksTheTaskSiteAndFailsWhenTheRemoteThrows() {
		RecordingRemote remote = new RecordingRemote();
		// Calls existMethod for doTask with the task site's code ("report" → "100020") and the
		// bean name, and turns any thrown exception into false.
		assertTrue(UtryTaskValid.checkBeamLocal(remote, task("report", "{}")));
		assertEquals("100020", remote.lastCall[0]);
		assertEquals("clientTaskDoTaskTest", remote.lastCall[1]);
		assertEquals("doTask", remote.lastCall[2]);
		remote.fail = true;
		assertFalse(UtryTaskValid.checkBeamLocal(remote, task("report", "{}")));
	}

	@Test
	public void immediateRunCallsDoTaskOnTheTaskSiteOrThrowsTaskException() {
		RecordingRemote remote = new RecordingRemote();
		// The scheduler argument may be null here, because the call goes only to the remote task
		// site ("work" → "100021").
		assertEquals("true", UtryTaskPool.taskImmediatelyRun(null, task("work", "{a:b}"), remote));
		assertEquals("100021", remote.lastCall[0]);
		assertEquals("clientTaskDoTaskTest", remote.lastCall[1]);
		assertEquals("doTask", remote.lastCall[2]);
		assertEquals(TaskParameterVo.class, remote.lastCall[3]);
		// The TaskParameterVo sent carries the parsed parameter map, here a→b.
		assertEquals("b", ((TaskParameterVo) remote.lastCall[4]).getTaskParameterMap().get("a"));
		remote.fail = true;
		try {
			UtryTaskPool.taskImmediatelyRun(null, task("work", "{a:b}"), remote);
			fail("a failing remote call must come out as TaskException");
		} catch (TaskException e) {
			// The remote exception does not surface; only this fixed message does.
			assertEquals("立即执行任务失败,请与管理员联系!", e.getMessage());
		}
	}

	@Test
	public void startSchedulesTheJobAndPauseRemovesIt() throws Exception {
		// The scheduler is never started, and jobs are still stored; shutdown in finally also
		// drops it from the factory, so a later getScheduler builds a new one.
		Scheduler scheduler = new StdSchedulerFactory().getScheduler();
		try {
			UtryTaskPool.taskSart(scheduler, task("sys", "{}"));
			// The job key is the taskCode, "code1", not the taskId "id1".
			assertTrue(scheduler.checkExists(JobKey.jobKey("code1")));
			assertEquals("true", UtryTaskPool.taskPause(scheduler, "code1"));
			assertFalse(scheduler.checkExists(JobKey.jobKey("code1")));
		} finally {
			scheduler.shutdown();
		}
	}

	@Test
	public void actionLogTextsNameTheTask() {
		String insert = UtrySaveTaskActionLogUtil.saveTaskLog(UtryTaskConstants.TASK_INSERT, task("sys", "{}"));
		assertTrue(insert, insert.contains("注册新任务nightly report,任务编号为:id1"));
		// TASK_UPDATE through saveTaskLog gives an empty text; updates are described only by
		// saveTaskUpdateLog, from the before and after objects.
		assertEquals("", UtrySaveTaskActionLogUtil.saveTaskLog(UtryTaskConstants.TASK_UPDATE, task("sys", "{}")));
		String start = UtrySaveTaskActionLogUtil.saveTaskLog(UtryTaskConstants.TASK_START, task("sys", "{}"));
		assertTrue(start, start.contains("启动任务'nightly report'"));
		TaskInfoBo after = task("sys", "{}");
		after.setTaskName("weekly report");
		String update = UtrySaveTaskActionLogUtil.saveTaskUpdateLog(task("sys", "{}"), after);
		assertTrue(update, update.contains("修改任务'nightly report'"));
		// Besides the old name, the update text lists the changed field as taskName=weekly report.
		assertTrue(update, update.contains("taskName=weekly report"));
	}
}
