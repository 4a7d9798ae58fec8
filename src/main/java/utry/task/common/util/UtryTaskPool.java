/*
 * Puts task jobs on a Quartz scheduler and takes them off again. taskSart and taskAddScheduler
 * build the same job: a UrtyQuartzJobFactory job and a cron trigger, both named by the task code,
 * with the task carried in the job data under "scheduleJob". taskPause deletes that job outright,
 * so resuming means scheduling it again from stored data through taskAddScheduler.
 * taskImmediatelyRun bypasses the scheduler and calls the task's remote doTask method once.
 */
package utry.task.common.util;

import org.quartz.CronScheduleBuilder;
import org.quartz.CronTrigger;
import org.quartz.JobBuilder;
import org.quartz.JobDetail;
import org.quartz.JobKey;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.TriggerBuilder;
import org.springframework.stereotype.Component;

import utry.remote.client.IRemoteService;
import utry.task.common.bo.TaskInfoBo;
import utry.task.common.bo.TaskParameterVo;
import utry.task.common.vo.TaskInfoVo;
import utry.task.exception.TaskException;

/**
 * 定义所有的工具方法
 */
@Component
public class UtryTaskPool {
	
	 /**
     * 开启一个定时任务
     * @param scheduler
     * @param job
     * @throws SchedulerException
     */
    public static void taskSart(Scheduler scheduler, TaskInfoBo job) throws SchedulerException {
        
        //构建job信息
        JobDetail jobDetail = JobBuilder.newJob(UrtyQuartzJobFactory.class).
                withIdentity(job.getTaskCode()).build();
        // taskAddScheduler uses the same key, so jobs from either path carry the task the same
        // way.
        jobDetail.getJobDataMap().put("scheduleJob", job);
        // An invalid cron text throws a runtime exception here, before anything is scheduled;
        // checkCronIsValidExpression can test it beforehand.
        CronScheduleBuilder scheduleBuilder = CronScheduleBuilder.cronSchedule(job.getTaskCron());
        CronTrigger trigger = TriggerBuilder.newTrigger().withIdentity(job.getTaskCode())
                .withSchedule(scheduleBuilder).build();
        // Fails with a SchedulerException if a job with this task code is already scheduled.
        scheduler.scheduleJob(jobDetail, trigger);
        UtryTaskListenManager utryTaskListenManager  = new UtryTaskListenManager();
        // Added without a matcher, so it listens to every job; each call adds another instance
        // with the same name.
        scheduler.getListenerManager().addJobListener(utryTaskListenManager);
    }
	
	/**
	 * 根据任务编码挂起任务
	 * @param scheduler
	 * @param taskCode
	 */
	public static String taskPause(Scheduler scheduler,String taskCode) {
		
		String taskPauseFlag  = UtryTaskConstants.SYS_EMPTY;
		try {
			
			JobKey jobKey = JobKey.jobKey(taskCode);
			// Removes the job together with its trigger; the result is "true" even when no job had
			// that code, since the boolean from deleteJob is not checked.
			scheduler.deleteJob(jobKey);
			taskPauseFlag  = UtryTaskConstants.TASK_TRUE;
		} catch (SchedulerException e) {
			taskPauseFlag  = UtryTaskConstants.TASK_FLASE;
		}
		
		return taskPauseFlag;
	}
	
	
	
	/**
	 * 重新加入任务
	 * @param scheduler
	 * @param taskInfoVo
	 */
	public static void taskAddScheduler(Scheduler scheduler,TaskInfoVo taskInfoVo){
		
		try {
			
			// Rebuilds the job from the VO.
			TaskInfoBo infoBo = new TaskInfoBo();
			infoBo.setTaskId(taskInfoVo.getTaskId());
	        infoBo.setTaskCode(taskInfoVo.getTaskCode());
	        infoBo.setTaskCron(taskInfoVo.getTaskCron());
	        infoBo.setTaskName(taskInfoVo.getTaskName());
	        infoBo.setTaskMemo(taskInfoVo.getTaskMemo());
	        infoBo.setTaskParameter(taskInfoVo.getTaskParameter());
	        infoBo.setTaskSite(taskInfoVo.getTaskSite());
	        infoBo.setBeanLocal(taskInfoVo.getBeanLocal());
			 
	        //构建job信息
	        JobDetail jobDetail = JobBuilder.newJob(UrtyQuartzJobFactory.class).
	                withIdentity(infoBo.getTaskCode()).build();
	        jobDetail.getJobDataMap().put("scheduleJob", infoBo);
	        // Only SchedulerException is turned into TaskException; a bad cron text escapes as the
	        // runtime exception from Quartz.
	        CronScheduleBuilder scheduleBuilder = CronScheduleBuilder.cronSchedule(infoBo.getTaskCron());
	        CronTrigger trigger = TriggerBuilder.newTrigger().withIdentity(infoBo.getTaskCode())
	                .withSchedule(scheduleBuilder).build();
	        scheduler.scheduleJob(jobDetail, trigger);
		} catch (SchedulerException e) {
			
			// The caller is told that the task was not re-added.
			throw new TaskException("重新加入任务失败:"+e.getMessage());
		}
		
	}
	

	
	/**
	 * 立即执行一次任务
	 * @param scheduler
	 */
	public static String taskImmediatelyRun(Scheduler scheduler,TaskInfoBo infoBo,IRemoteService remoteService){
		
		String taskImmediatelyFlag = UtryTaskConstants.TASK_TRUE;
		try {
			
			//远程服务
			TaskParameterVo taskParameterVo = TaskParameterVo.taskConver(infoBo);
			Class[] parameterTypes = new Class[] { TaskParameterVo.class };
			Object[] obj = new Object[] { taskParameterVo };
			// Calls doTask(TaskParameterVo), which returns nothing, on the bean named by beanLocal
			// at the task's site.
			remoteService.sendRemoteService(taskParameterVo.getTaskSite(), infoBo.getBeanLocal(), UtryTaskConstants.TASK_BEANlOCAL_FUNCTION,
					parameterTypes, void.class, obj);
		} catch (Exception e) {
			// Every failure ends in the throw below, so when the method returns, it returns
			// "true".
			taskImmediatelyFlag = UtryTaskConstants.TASK_FLASE;
			throw new TaskException("立即执行任务失败,请与管理员联系!");
		}
		return taskImmediatelyFlag;
	}
	

}
