/*
 * Caches one Quartz scheduler: the first call with a non-null factory stores its scheduler, and
 * later calls return that cached one whatever factory they pass.
 */
package utry.task.common.util;

import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.springframework.scheduling.quartz.SchedulerFactoryBean;

/**
 * 获取schedule
 */
public class UtrySchedulerManager {
	private static Scheduler scheduler = null;
	
	public static Scheduler getUrtyTaskScheduler(SchedulerFactoryBean schedulerFactoryBean) throws SchedulerException{
		
		// Until a factory has been given, a null factory yields null.
		if(null != schedulerFactoryBean && null == scheduler){
			
			scheduler = schedulerFactoryBean.getScheduler();
			return scheduler;
			
		}else{
			
			return scheduler;
		}
		
	}

}
