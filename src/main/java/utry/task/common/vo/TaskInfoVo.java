/*
 * Serializable holder of one task's fields as plain strings, with a getter and setter for each; it
 * does no checks and sets no defaults, so every field stays null until set.
 */
package utry.task.common.vo;

import java.io.Serializable;

/**
 * Task as the scheduling site sends it back in lists; UtryTaskPool.taskAddScheduler rebuilds a
 * TaskInfoBo from it.
 */
public class TaskInfoVo implements Serializable{
	
	/**
	 * Declared explicitly so that Java serialization does not derive a value from the class shape,
	 * which would change whenever a member is added.
	 */
	private static final long serialVersionUID = -387534782014120904L;
	 //实例变量
	private String taskId;//任务key
	private String taskName;//任务名称
	private String taskCode;//任务标示
	/**
	 * A Quartz cron with seconds first; for example "0/1 * * * * ?" fires every second.
	 */
	private String taskCron;//任务表达式
	private String taskSite;//任务所属系统
	private String taskMemo;//任务描述
	/**
	 * Text such as "{k1:v1,k2:v2}" that taskConver turns into a map; null or "" gives an empty
	 * map.
	 */
	private String taskParameter;//任务参数
	/**
	 * The bean on the task's own site whose task method the job calls.
	 */
	private String beanLocal;//本地spring bean名称

	public String getBeanLocal() {
		return beanLocal;
	}
	public void setBeanLocal(String beanLocal) {
		this.beanLocal = beanLocal;
	}
	public String getTaskId() {
		return taskId;
	}
	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}
	public String getTaskName() {
		return taskName;
	}
	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}
	public String getTaskCode() {
		return taskCode;
	}
	public void setTaskCode(String taskCode) {
		this.taskCode = taskCode;
	}
	public String getTaskCron() {
		return taskCron;
	}
	public void setTaskCron(String taskCron) {
		this.taskCron = taskCron;
	}
	public String getTaskSite() {
		return taskSite;
	}
	public void setTaskSite(String taskSite) {
		this.taskSite = taskSite;
	}
	public String getTaskMemo() {
		return taskMemo;
	}
	public void setTaskMemo(String taskMemo) {
		this.taskMemo = taskMemo;
	}
	public String getTaskParameter() {
		return taskParameter;
	}
	public void setTaskParameter(String taskParameter) {
		this.taskParameter = taskParameter;
	}
	
}
