/*
 * Provides start, pause and immediate-run operations on tasks, each reporting its outcome as the
 * text "true" or "false". Start and pause share one lazily created Quartz scheduler, held in a
 * static field, and use the task code as the job key: start adds the job only if it is absent, and
 * pause acts only if it is present. Immediate run bypasses the triggers and calls the named Spring
 * bean's doTask directly.
 */
package utry.task.client.util.impl;

import java.lang.reflect.InvocationTargetException;

import org.quartz.JobKey;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.quartz.SchedulerFactoryBean;
import org.springframework.stereotype.Service;

import utry.bo.LoginBean;
import utry.task.client.util.UtryClientTaskPool;
import utry.task.common.bo.TaskInfoBo;
import utry.task.common.bo.TaskParameterVo;
import utry.task.common.util.ApplicationContextUtil;
import utry.task.common.util.UtrySchedulerManager;
import utry.task.common.util.UtryTaskPool;

@Service("utryClientTaskPool")
public class UtryClientTaskPoolImpl implements UtryClientTaskPool {

	private static Scheduler scheduler;
	
	@Autowired
	private SchedulerFactoryBean schedulerFactoryBean;
	
	@Override
	public String taskStart(TaskInfoBo taskInfo) {
		// Also "true" when the job already exists, because a duplicate start does nothing.
		String flag="true";
		try {
			if (null == scheduler) {
				scheduler=getScheduler();
			}
			// The one-argument JobKey.jobKey uses Quartz's default group, so two tasks with the
			// same code share one job key.
			JobKey jobKey = JobKey.jobKey(taskInfo.getTaskCode());
			boolean jobIsExists=scheduler.checkExists(jobKey);
			if(!jobIsExists){
				UtryTaskPool.taskSart(scheduler, taskInfo);
			}
		} catch (SchedulerException e) {
			flag="false";
			e.printStackTrace();
		}
		return flag;
	}

	@Override
	public String taskPause(TaskInfoBo taskInfo) {
		String flag="true";
		if (null == scheduler) {
			scheduler=getScheduler();
		}
		JobKey jobKey = JobKey.jobKey(taskInfo.getTaskCode());
		try {
			boolean jobIsExists=scheduler.checkExists(jobKey);
			// Pausing an unknown task code does nothing and still returns "true".
			if(jobIsExists){
				UtryTaskPool.taskPause(scheduler, taskInfo.getTaskCode());
			}
		} catch (SchedulerException e) {
			flag="false";
			e.printStackTrace();
		}
		return flag;
	}
	
	/**
	 * 获取登录用户信息
	 * @return
	 */
	private LoginBean getLoginBean(){
		LoginBean loginBean=new LoginBean();
		loginBean.setAccountID("7f2b815be57541549b7c4cd1e81f2923");
		loginBean.setCompanyID("08d181119a7b4c0e94ff368942fd4420");
		loginBean.setLoginName("admin@mail.example");
		loginBean.setRealName("realName");
		return loginBean;
	}
	
	/**
	 * 获取scheduler
	 * @return
	 */
	private Scheduler getScheduler(){
		if (null == scheduler) {
			try {
				scheduler=UtrySchedulerManager.getUrtyTaskScheduler(schedulerFactoryBean);
			} catch (SchedulerException e) {
				e.printStackTrace();
			}
		}
		return scheduler;
	}

	@Override
	public String taskImmediatelyRun(TaskInfoBo taskInfo) {
		// Becomes "true" only after doTask returns without throwing.
		String flag="false";
		try {
			if (null == scheduler) {
				scheduler=getScheduler();
			}
			// beanLocal is a Spring bean name; an unknown name makes getBean throw a
			// BeansException, which none of the catches below handle, so it reaches the caller.
			Object beanService=ApplicationContextUtil.applicationContext.getBean(taskInfo.getBeanLocal());
			
			TaskParameterVo taskParameterVo=TaskParameterVo.taskConver(taskInfo);
			//通过反射调用方法
			beanService.getClass().getMethod("doTask", TaskParameterVo.class).invoke(beanService, taskParameterVo);
			flag="true";
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
		return flag;
	}
	
}
