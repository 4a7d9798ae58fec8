/*
 * At startup, fetches this site's running tasks from the remote timer service and adds each one to
 * a local Quartz scheduler. The site comes from the deployment path stored by setServletContext,
 * which Spring calls before afterPropertiesSet. The remote call is made only when the status
 * service reports the server as started.
 */
package utry.task.client.util;

import java.util.List;

import javax.servlet.ServletContext;

import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.scheduling.quartz.SchedulerFactoryBean;
import org.springframework.stereotype.Component;
import org.springframework.web.context.ServletContextAware;

import utry.remote.client.IRemoteService;
import utry.task.client.service.TaskInfoClientService;
import utry.task.client.service.TaskStartStatusService;
import utry.task.common.util.UtrySchedulerManager;
import utry.task.common.util.UtryTaskConstants;
import utry.task.common.util.UtryTaskPool;
import utry.task.common.vo.TaskInfoVo;
import utry.task.exception.TaskException;

/**
 * 子站系统启动任务列队
 */
@Component
public class UtryTaskSystemStartInit implements InitializingBean,ServletContextAware{
	
	@Autowired 
	private TaskStartStatusService taskStartStatusService;
	@Autowired
	@Qualifier("remoteServiceHession")
	private IRemoteService remoteService;
	@Autowired
	private TaskInfoClientService	taskInfoClientService;
	@Autowired
	private SchedulerFactoryBean schedulerFactoryBean;

	/**
	 * Shared by all instances and created lazily on the first running task, so it stays null when
	 * there are no tasks.
	 */
	private static Scheduler scheduler = null;
	
	private static ServletContext servletContext;

	/**
	 * 总站系统启动以后 :
	 * 1、检测定时器服务是否启动,
	 * 2、如果启动则委托定时器服务执行提交任务
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void afterPropertiesSet() throws Exception {
		try {
			String website=servletContext.getRealPath("/");
			//获取子站
			String currWebsite=getCurrWebsite(website);
			String currWebsiteDb=getWebSiteDb(currWebsite);
			if("workflow".equals(currWebsiteDb)){
				currWebsiteDb="work";
			}
			
			List<TaskInfoVo> listVo=null;
			//定时器服务已经启动 从定时器服务取得本站运行中的任务
			if("true".equals(taskStartStatusService.checkServerIsStart())){
				// The types and values must line up in order with findTaskInRunningByWebSite's
				// parameters: the site database name, then the status "running".
				Class[] parameterTypes={String.class, String.class};
				Object[] obj={currWebsiteDb, "running"};
				listVo=(List) remoteService.sendRemoteService(UtryTaskConstants.SYS_WEBSITE, "utryTaskOutServiceImpl",
						"findTaskInRunningByWebSite", parameterTypes, List.class, obj);
			}
			if(null!=listVo&&listVo.size()>0){
				for(TaskInfoVo taskInfoVo:listVo){
					//启动quartz
					if(null==scheduler){
						scheduler=UtrySchedulerManager.getUrtyTaskScheduler(schedulerFactoryBean);
					}
					// A TaskException for one task is printed and the loop moves on, but a
					// SchedulerException while creating the scheduler ends the whole loop through
					// the outer catch.
					try {
						UtryTaskPool.taskAddScheduler(scheduler, taskInfoVo);
					} catch (TaskException e) {
						e.printStackTrace();
					}
				}
			}
		} catch (SchedulerException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 获取当前系统
	 * @param path
	 * @return
	 */
	private String getCurrWebsite(String path){
		// Skips "webapps" plus the following separator (7 + 1 characters) and drops the trailing
		// separator, so "/srv/tomcat/webapps/task/" gives "task".
		String path1=path.substring(path.indexOf("webapps")+8,path.length()-1);
		return path1;
	}
	//取得服务器路径
	public void setServletContext(ServletContext sc) {
		servletContext=sc;
	}
	/**
	 * Maps the folder name to the site database name: "workflow" becomes "work", and any name not
	 * listed gives an empty string.
	 */
	private String getWebSiteDb(String website){
		String returnWebSiteDb="";
		if("task".equals(website)){
			returnWebSiteDb="task";
		}else if("sys".equals(website)){
			returnWebSiteDb="sys";
		}else if("workflow".equals(website)){
			returnWebSiteDb="work";
		}else if("report".equals(website)){
			returnWebSiteDb="report";
		}
		return returnWebSiteDb;
	}

}
