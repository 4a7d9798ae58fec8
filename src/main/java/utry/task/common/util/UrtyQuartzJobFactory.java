/*
 * A Quartz job that, at each firing, takes the TaskInfoBo stored under "scheduleJob" and looks up
 * the Spring bean its beanLocal names. It then calls that bean's method named by
 * UtryTaskConstants.TASK_BEANlOCAL_FUNCTION by reflection, passing the TaskParameterVo that
 * TaskParameterVo.taskConver builds.
 */
package utry.task.common.util;

import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

import utry.task.common.bo.TaskInfoBo;
import utry.task.common.bo.TaskParameterVo;

/**
 * 定时任务执行类: 触发时取出 "scheduleJob" 中的任务, 调用其 beanLocal 的 doTask
 */
public class UrtyQuartzJobFactory implements Job {

	@Override
	public void execute(JobExecutionContext context) throws JobExecutionException {
		// The merged map joins the JobDetail's data with the trigger's. A missing entry gives null
		// here, and the NullPointerException from getBeanLocal is then wrapped like any other
		// failure.
		TaskInfoBo taskInfo = (TaskInfoBo) context.getMergedJobDataMap().get("scheduleJob");
		try {
			Object beanService = ApplicationContextUtil.applicationContext.getBean(taskInfo.getBeanLocal());
			//通过反射调用方法
			beanService.getClass().getMethod(UtryTaskConstants.TASK_BEANlOCAL_FUNCTION, TaskParameterVo.class)
					.invoke(beanService, TaskParameterVo.taskConver(taskInfo));
		} catch (Exception e) {
			// A missing bean or method, or an exception thrown by the task itself, all reach
			// Quartz as JobExecutionException with the cause kept.
			throw new JobExecutionException(e);
		}
	}

}
