/*
 * Exposes web endpoints under taskClentInfo that build or pick a task id and pass each task
 * operation (add, update, delete, start, pause, run now) to TaskInfoClientService. A further
 * endpoint asks TaskStartStatusService whether the scheduling server answers. Every handler that
 * takes a taskId substitutes a fixed id when the parameter is null or empty, so the service is
 * always called with some id. The views returned do not reflect the service result. Pause and
 * run-now results are only printed to standard output.
 */
package utry.task.client.contorller;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.quartz.SchedulerFactoryBean;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.servlet.ModelAndView;

import utry.task.client.service.TaskInfoClientService;
import utry.task.client.service.TaskStartStatusService;
import utry.task.common.bo.TaskInfoBo;
import utry.task.common.bo.TaskStatusBo;
import utry.util.UUIDUtils;

/**
 * TASK调度子站客户端
 */
@Controller
@RequestMapping("taskClentInfo")
public class TaskInfoCilentContorll {
	@Autowired
	private TaskInfoClientService taskInfoClientService;
	
	@Autowired
	private TaskStartStatusService taskStartStatusService;
	
	@Autowired
	private SchedulerFactoryBean schedulerFactoryBean;
	
	@RequestMapping("/clientAddTask")
	public ModelAndView addTaskInfo()
	{
		// Each call creates a new task with fresh random values for both task id and task code, on
		// site sys, with a Quartz cron that fires at second 0 of every minute.
		TaskInfoBo taskInfo = new TaskInfoBo();
		taskInfo.setTaskId(UUIDUtils.getUUID());
		taskInfo.setTaskName("client task");
		taskInfo.setTaskSite("sys");
		taskInfo.setTaskCron("0 0/1 * * * ?");
		taskInfo.setTaskCode(UUIDUtils.getUUID());
		taskInfo.setTaskMemo("这是客户端向服务端页面发送任务添加的任务描述");
		taskInfo.setTaskParameter("{在这里拼装taskParameter}");
	
		TaskStatusBo taskStatus = new TaskStatusBo();
		taskStatus.setTaskId(taskInfo.getTaskId());
		taskStatus.setTaskStatus("tostart");
		taskStatus.setUpdateAction("insert");
		taskStatus.setBussinessId(UUIDUtils.getUUID());
		// The flag string returned by the service is not used, so the same view comes back whether
		// the add succeeded or not.
		taskInfoClientService.addTaskInfo(taskInfo);
		return new ModelAndView("/job/taskList");
		
	}
	
	@RequestMapping("/checkServerIsStart")
	public ModelAndView checkServerIsStart()
	{
		System.out.println("发起调度子站是否启动检查...");
		taskStartStatusService.checkServerIsStart();
		
		return new ModelAndView("/jobList");
	}
	
	@RequestMapping("/clientUpdateTask")
	public ModelAndView updateTaskInfo(String taskId)
	{
		// A null or empty id falls back to a fixed task id, so the update always targets some
		// task.
		if(null==taskId||"".equals(taskId))
		{
			taskId="f3e2710fe26445d7bd6947763d623cde";
		}
		TaskInfoBo taskInfo = new TaskInfoBo();
		taskInfo.setTaskId(taskId);
		taskInfo.setTaskName("client update task");
		taskInfo.setTaskSite("sys");
		taskInfo.setTaskCron("0 0/1 * * * ?");
		// Every update request carries a newly generated task code rather than the task's earlier
		// one.
		taskInfo.setTaskCode(UUIDUtils.getUUID());
		taskInfo.setTaskMemo("这是客户端向服务端页面发送任务修改的任务描述");
		taskInfo.setTaskParameter("{在这里拼装taskParameter}");

		taskInfoClientService.updateTaskInfo(taskInfo);
		return new ModelAndView("");
	}
	
	@RequestMapping("/clientDeleteTask")
	public ModelAndView deleteTask(String taskId)
	{
		// Same fallback rule as update: a missing id is replaced by a fixed one before the delete
		// call.
		if(null==taskId||"".equals(taskId))
		{
			taskId="151ad945b0fc493992409857252f7973";
		}
		taskInfoClientService.deleteTaskInfo(taskId);
		return new ModelAndView("");
	}
	
	@RequestMapping("/clientStartTask")
	public ModelAndView clientStartTask(String taskId)
	{
		if(null==taskId||"".equals(taskId))
		{
			taskId="fb0edfa6d4b74f988f1c651049f264aa";
		}
		// The start result string is discarded; the response view is the same on success or
		// failure.
		taskInfoClientService.taskStart(taskId);
		return new ModelAndView("");
	}
	
	@RequestMapping("/clientHangupTask")
	public ModelAndView clientHangupTask(String taskId)
	{
		if(null==taskId||"".equals(taskId))
		{
			taskId="fb0edfa6d4b74f988f1c651049f264aa";
		}
		
		// Prints whatever the service returns: the server's flag, "false" after an exception, or a
		// not-started message when the server does not answer.
		System.out.println(taskInfoClientService.taskPause(taskId));
		return new ModelAndView("");
	}
	
	@RequestMapping("/clientImmediatelyRun")
	public ModelAndView clientImmediatelyRunTask(String taskId)
	{
		if(null==taskId||"".equals(taskId))
		{
			taskId="fb0edfa6d4b74f988f1c651049f264aa";
		}
		
		// Prints the run-now result, which follows the same three kinds of values as pause.
		System.out.println(taskInfoClientService.taskImmediatelyRun(taskId));
		return new ModelAndView("");
	}
}
