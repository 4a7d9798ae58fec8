/*
 * Implements the client task operations by calling methods of utryTaskOutServiceImpl on the
 * SYS_WEBSITE site through the remoteServiceHession bean. Parameter types and arguments are passed
 * as parallel arrays. Add, start, pause and run-now first check reachability through
 * TaskStartStatusService. On a "true" reply, start and pause fetch the full task from the server
 * and mirror the change in a local Quartz scheduler, while run-now hands the task to
 * UtryClientTaskPool. The servlet context and the scheduler are static fields shared by all
 * instances. Spring must set the context before any method derives the current site name from the
 * deployment path.
 */
package utry.task.client.service.impl;

import java.util.List;

import javax.servlet.ServletContext;

import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.scheduling.quartz.SchedulerFactoryBean;
import org.springframework.stereotype.Service;
import org.springframework.web.context.ServletContextAware;

import utry.remote.client.IRemoteService;
import utry.task.client.service.TaskInfoClientService;
import utry.task.client.service.TaskStartStatusService;
import utry.task.client.util.UtryClientTaskPool;
import utry.task.common.bo.TaskInfoBo;
import utry.task.common.util.UtrySchedulerManager;
import utry.task.common.util.UtryTaskConstants;
import utry.task.common.util.UtryTaskPool;
import utry.task.common.vo.TaskInfoVo;

@Service
public class TaskInfoClientServiceImpl implements TaskInfoClientService,ServletContextAware {
	@Autowired
	@Qualifier("remoteServiceHession")
	private IRemoteService remoteService;
	
	@Autowired
	private TaskStartStatusService taskStartStatusService;
	
	@Autowired
	private UtryClientTaskPool utryClientTaskPool;
	
	@Autowired
	private SchedulerFactoryBean schedulerFactoryBean;
	
	/**
	 * Static, so the context set through setServletContext is visible to every instance; it is
	 * read only to derive the current site from the deployed path.
	 */
	private static ServletContext servletContext;
	
	/**
	 * Created lazily on the first successful start or pause and reused for later calls.
	 */
	private static Scheduler scheduler = null;
	
	@Override
	public String addTaskInfo(TaskInfoBo taskInfoBo) {
		String addFlag = "";
		// When the server does not answer, no remote add is attempted and the method returns the
		// empty string.
		if("true".equals(taskStartStatusService.checkServerIsStart()))
		{
		  Class[] parameterTypes = {TaskInfoBo.class};
		  Object[] obj = {taskInfoBo};
		  addFlag = (String) remoteService.sendRemoteService(UtryTaskConstants.SYS_WEBSITE, "utryTaskOutServiceImpl",
					"addTaskInfo",parameterTypes, String.class, obj);
		 if(addFlag.equals("true")){
	          System.out.println("添加成功");
	      }else
	      {
	    	  System.out.println(addFlag);
	          System.out.println("添加失败");
	      }
		}else
		{
			System.out.println("任务子站未启动,不能执行添加任务操作!");
		}
	    return addFlag;
	}

	@Override
	public String updateTaskInfo(TaskInfoBo taskInfoBo) {
		String updateFlag = "";
		 // Unlike add, there is no reachability check and no catch here, so an exception from the
		 // remote call reaches the caller.
		 Class[] parameterTypes = {TaskInfoBo.class};
		 Object[] obj = {taskInfoBo};
		 updateFlag = (String) remoteService.sendRemoteService(UtryTaskConstants.SYS_WEBSITE, "utryTaskOutServiceImpl",
				"updateTaskInfo",parameterTypes, String.class, obj);
		 if(updateFlag.equals("true")){
	          System.out.println("修改成功");
	      }else if(updateFlag.equals("notask")){
	          System.out.println("未找到有此任务..");
	      }else
	      {
	    	  System.out.println(updateFlag);
	          System.out.println("修改失败");
	      }
		return updateFlag;
	}

	@Override
	public TaskInfoBo findTaskById(String taskId) {
		  Class[] parameterTypes = {String.class};
		  Object[] obj = {taskId};
		  TaskInfoBo infoBo =  (TaskInfoBo) remoteService.sendRemoteService(UtryTaskConstants.SYS_WEBSITE, "utryTaskOutServiceImpl",
					"findTaskById",parameterTypes, TaskInfoBo.class, obj);
		  return infoBo;
	}

	@Override
	public String deleteTaskInfo(String taskId) {
		String deleteFlag = "";
		Class[] parameterTypes = {String.class};
		Object[] obj = {taskId};
		// Any exception from the remote call is turned into "false" instead of being thrown.
		try {
			deleteFlag = (String) remoteService.sendRemoteService(UtryTaskConstants.SYS_WEBSITE, "utryTaskOutServiceImpl",
						"deleteTaskById",parameterTypes, String.class, obj);
		}catch(Exception e)
		{
			deleteFlag = "false";
		}
		return deleteFlag;
	}

	@Override
	public String taskStart(String taskId) {
		// Stays "false" when the server does not answer, because the remote branch is then
		// skipped.
		String startFlag = "false";
		try {
			if("true".equals(taskStartStatusService.checkServerIsStart()))
			{
			    Class[] parameterTypes = {String.class};
				Object[] obj = {taskId};
				startFlag = (String) remoteService.sendRemoteService(UtryTaskConstants.SYS_WEBSITE, "utryTaskOutServiceImpl",
							"taskStart",parameterTypes, String.class, obj);
				// Local scheduling happens only after the server has accepted the start; the task
				// is fetched again so the local scheduler gets the server's full task data.
				if(startFlag.equals("true"))
				{
					TaskInfoBo infoBo = getServerTaskInfoBobyTaskId(taskId);
					if(null==scheduler)
					{
						scheduler = utryClientScheduler(schedulerFactoryBean);
					}
					UtryTaskPool.taskSart(scheduler, infoBo);
					startFlag="true";
				}else
				{
					startFlag="false";
				}
			}
		}catch(Exception e)
		{
			// An exception at any step, including local scheduling after the server already
			// replied "true", makes the method return "false".
			startFlag = "false";
		}
		return startFlag;
	}
	
	private TaskInfoBo getServerTaskInfoBobyTaskId(String taskId)
	{
        // Example: if getRealPath("/") returns "/opt/tomcat/webapps/report/", the site name
        // becomes "report" and the database key sent to the server is "report".
        String website=  servletContext.getRealPath("/");
		String currWebsite = getCurrWebsite(website);
		String currWebsiteDb = getWebSiteDb(currWebsite);
		if("workflow".equals(currWebsiteDb))
		{
			currWebsiteDb="work";
		}
        Class[] parameterTypes = {String.class,String.class};
		Object[] obj = {taskId,currWebsiteDb};
		TaskInfoBo taskInfoBo = (TaskInfoBo) remoteService.sendRemoteService(UtryTaskConstants.SYS_WEBSITE, "utryTaskOutServiceImpl",
					"getServerTaskInfoBobyTaskId",parameterTypes, TaskInfoBo.class, obj);
		return taskInfoBo;
	}

	@Override
	public String taskPause(String taskId) {
		String taskPauseFlag = "";
		try {
			if("true".equals(taskStartStatusService.checkServerIsStart()))
			{
			  Class[] parameterTypes = {String.class};
			  Object[] obj = {taskId};
			  taskPauseFlag = (String) remoteService.sendRemoteService(UtryTaskConstants.SYS_WEBSITE, "utryTaskOutServiceImpl",
						"taskPauseServer",parameterTypes, String.class, obj);
			  if(taskPauseFlag.equals("true")) {
			 	  	TaskInfoBo infoBo = getServerTaskInfoBobyTaskId(taskId);
					if(null==scheduler)
					{
						scheduler = utryClientScheduler(schedulerFactoryBean);
					}
					// The local job is addressed by the task code from the server's copy of the
					// task, not by the task id.
					UtryTaskPool.taskPause(scheduler, infoBo.getTaskCode());
			  	}
			}else
			{
				// Returns a readable message rather than "false" when the server does not answer,
				// so callers can tell this case from a failed pause.
				taskPauseFlag = "调度子站未启动...";
			}
		}catch(Exception  e)
		{
			taskPauseFlag="false";
		}
		return taskPauseFlag;
	}

	@Override
	public String taskImmediatelyRun(String taskId) {
		String taskImmediatelyRunFlag = "";
		try {
			if("true".equals(taskStartStatusService.checkServerIsStart()))
			{
			  Class[] parameterTypes = {String.class};
			  Object[] obj = {taskId};
			  taskImmediatelyRunFlag = (String) remoteService.sendRemoteService(UtryTaskConstants.SYS_WEBSITE, "utryTaskOutServiceImpl",
						"taskImmediatelyRunServer",parameterTypes, String.class, obj);
			  if(taskImmediatelyRunFlag.equals("true")) {
			 	  	TaskInfoBo infoBo = getServerTaskInfoBobyTaskId(taskId);
			 	  	// On success the result becomes whatever UtryClientTaskPool returns, replacing
			 	  	// the server's "true".
			 	  	taskImmediatelyRunFlag = utryClientTaskPool.taskImmediatelyRun(infoBo);
			  	}
			}else
			{
				taskImmediatelyRunFlag = "调度子站未启动...";
			}
		}catch(Exception  e)
		{
			  System.out.println("根据bean 名称没找到bean方法!");
			taskImmediatelyRunFlag="false";
		}
		return taskImmediatelyRunFlag;
	}
	
	/**
	 * Assigns the static scheduler as a side effect and returns it. On SchedulerException it
	 * returns the field's current value, which can still be null.
	 */
	private Scheduler utryClientScheduler(SchedulerFactoryBean schedulerFactoryBeanParm)
	{
		  try {
			scheduler = UtrySchedulerManager.getUrtyTaskScheduler(schedulerFactoryBeanParm);
		} catch (SchedulerException e) {
			e.printStackTrace();
		}
		  return scheduler;
	}

	@Override
	public void setServletContext(ServletContext sc) {
		servletContext  = sc;
		
	}
	
	/**
	 * 从部署路径中截取 webapps 后的子站目录名
	 */
	private  String getCurrWebsite(String path) {
		// Adding 8 skips the 7 letters of "webapps" plus one separator, and length - 1 drops the
		// trailing separator. For example, ".../webapps/sys/" gives "sys". If "webapps" is absent,
		// indexOf is -1 and the cut starts at index 7.
		String path1 = path.substring(path.indexOf("webapps") + 8,
				path.length() - 1);
		return path1;
	}
	
	private String getWebSiteDb(String website)
	{
		// Site names other than the four listed map to the empty string, which is then sent to the
		// server unchanged.
		String returnWebSiteDb = "";
		if("task".equals(website))
		{
			returnWebSiteDb="task";
		}else if("sys".equals(website))
		{
			returnWebSiteDb="sys";
		}else if("workflow".equals(website))
		{
			returnWebSiteDb="work";
		}else if("report".equals(website)){
			returnWebSiteDb="report";
		}
		return returnWebSiteDb;
	}

	@Override
	public List<TaskInfoVo> findALLTask() {
		String website=  servletContext.getRealPath("/");
		String currWebsite = getCurrWebsite(website);
		String currWebsiteDb = getWebSiteDb(currWebsite);
		if("workflow".equals(currWebsiteDb))
		{
			currWebsiteDb="work";
		}
        Class[] parameterTypes = {String.class};
		Object[] obj = {currWebsiteDb};
		// The expected type is the raw List.class, so the element type is not checked on this side
		// of the call.
		List<TaskInfoVo> taskAll = (List<TaskInfoVo>) remoteService.sendRemoteService(UtryTaskConstants.SYS_WEBSITE, "utryTaskOutServiceImpl",
					"findALLTask",parameterTypes, List.class, obj);
		return taskAll;
	}

}
