/*
 * Declares the client-side task operations: add, update, delete, lookup by id, list all, and
 * start, pause and run-now control. Each returns either a string flag or task data fetched from
 * the scheduling server.
 */
package utry.task.client.service;

import java.util.List;

import utry.task.common.bo.TaskInfoBo;
import utry.task.common.vo.TaskInfoVo;

/**
 * 任务添加、修改、删除服务接口定义
 */
public interface TaskInfoClientService {
	String addTaskInfo(TaskInfoBo taskInfoBo);
	
	String updateTaskInfo(TaskInfoBo taskInfoBo);
	
	String deleteTaskInfo(String taskId);
	
	TaskInfoBo findTaskById(String taskId);
	
	List<TaskInfoVo> findALLTask();
	
	public String taskStart(String taskId);
	
	/**
	 * 暂停任务
	 * @param taskId
	 */
	public String taskPause(String taskId);
	
	/**
	 * 立即执行任务
	 * @param taskId
	 */
	public String taskImmediatelyRun(String taskId);
}
