/*
 * Loads tasks into the local Quartz scheduler: each task whose task code is not already a job key
 * in the scheduler is passed to UtryTaskPool.taskAddScheduler. The scheduler is obtained once
 * through UtrySchedulerManager and kept in a static field shared by all instances. A failed add
 * does not stop the loop; the most recent TaskException is rethrown after every task has been
 * tried.
 */
package utry.task.client.service.impl;

import java.util.List;

import org.quartz.JobKey;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.scheduling.quartz.SchedulerFactoryBean;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import utry.remote.client.IRemoteService;
import utry.task.client.service.TaskInfoClientService;
import utry.task.client.service.UtryTaskInitClientService;
import utry.task.common.util.UtrySchedulerManager;
import utry.task.common.util.UtryTaskPool;
import utry.task.common.vo.TaskInfoVo;
import utry.task.exception.TaskException;

@Service("utryTaskInitClientServiceImpl")
@Transactional
public class UtryTaskInitClientServiceImpl implements UtryTaskInitClientService {
	
	@Autowired
    private TaskInfoClientService taskInfoClientService;
	
	@Autowired
	private SchedulerFactoryBean schedulerFactoryBean;
	
	  @Autowired
	  @Qualifier("remoteServiceHession")
    private IRemoteService remoteService;
	
	private static Scheduler scheduler = null;

	@Override
	public void taskInit(List<TaskInfoVo> taskInfoVoList) {
		try {
			// A null or empty list does nothing, not even a scheduler lookup.
			if(null!=taskInfoVoList&&taskInfoVoList.size()>0)
			{
				// Holds only the latest add failure, so earlier failures are overwritten when
				// several tasks fail.
				TaskException addFailed = null;
				for(TaskInfoVo taskInfoVo:taskInfoVoList)
				{
					if(null==scheduler)
					{
					 scheduler = UtrySchedulerManager.getUrtyTaskScheduler(schedulerFactoryBean);
					}
					// The key uses the task code as the job name in Quartz's default group, so two
					// tasks with the same code count as the same job.
					JobKey jobKey = JobKey.jobKey(taskInfoVo.getTaskCode());
					if(scheduler.checkExists(jobKey))
					{
						// An existing job is skipped without being replaced, so a repeated init
						// does not reschedule running tasks.
						System.out.println("任务已存在,正在执行,不添加到调度池再进行调度");
						continue;
					}
					try {
						UtryTaskPool.taskAddScheduler(scheduler, taskInfoVo);
					} catch (TaskException e) {
						addFailed = e;
					}
				}
				if(null!=addFailed)
				{
					throw addFailed;
				}
			}
		} catch (SchedulerException e) {
			e.printStackTrace();
		}
	}

}
