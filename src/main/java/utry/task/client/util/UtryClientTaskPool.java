package utry.task.client.util;

import utry.task.common.bo.TaskInfoBo;

/**
 * Site-side task control. Each method reports its result as the string "true" or "false".
 */
public interface UtryClientTaskPool {

	/**
	 * 任务启动
	 * @param taskInfo
	 * @return
	 */
	String taskStart(TaskInfoBo taskInfo);
	
	/**
	 * 任务暂停
	 * @param taskInfo
	 * @return
	 */
	String taskPause(TaskInfoBo taskInfo);
	
	
	
	
	/**
	 * 立即运行
	 */
	String taskImmediatelyRun(TaskInfoBo taskInfo);
	
}
