/*
 * Serializable record of a task's status change for one business id, with the time and the action
 * of the change.
 */
package utry.task.common.bo;

import java.io.Serializable;
import java.util.Date;

public class TaskStatusBo implements Serializable {

	/**
	 * Fixed serialization id; altering it breaks deserializing earlier instances.
	 */
	private static final long serialVersionUID = -387534782014120903L;
	//实例变量
	private String taskId;//任务id
	private String bussinessId;//业务id
	/**
	 * Free text; this class checks no set of allowed statuses.
	 */
	private String taskStatus;//任务状态
	/**
	 * A mutable Date that the getter and setter pass through without copying, so callers share the
	 * same instance.
	 */
	private Date updateDate;//修改时间
	private String updateAction;//修改记录
	public String getTaskId() {
		return taskId;
	}
	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}
	public String getBussinessId() {
		return bussinessId;
	}
	public void setBussinessId(String bussinessId) {
		this.bussinessId = bussinessId;
	}
	public String getTaskStatus() {
		return taskStatus;
	}
	public void setTaskStatus(String taskStatus) {
		this.taskStatus = taskStatus;
	}
	public Date getUpdateDate() {
		return updateDate;
	}
	public void setUpdateDate(Date updateDate) {
		this.updateDate = updateDate;
	}
	public String getUpdateAction() {
		return updateAction;
	}
	public void setUpdateAction(String updateAction) {
		this.updateAction = updateAction;
	}
	
	
}
