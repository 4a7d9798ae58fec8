/*
 * Serializable record of one task log entry, tying a task to a business id, the updating user, a
 * note, the insert time and a site.
 */
package utry.task.common.bo;

import java.io.Serializable;

public class TaskLogBo implements Serializable{
	
	/**
	 * Fixed serialization id; changing it breaks reading instances serialized earlier.
	 */
	private static final long serialVersionUID = -387534782014120902L;
	 //实例变量
	private String taskId;//任务id
	private String bussinessId;//业务id
	private String updateUser;//更新人ID
	private String updateMemo;//更新描述
	/**
	 * Stored as text rather than as a Date, so no format is enforced here.
	 */
	private String insertDate;//插入时间
	private String taskSite;//所属系统
	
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
	public String getUpdateUser() {
		return updateUser;
	}
	public void setUpdateUser(String updateUser) {
		this.updateUser = updateUser;
	}
	public String getUpdateMemo() {
		return updateMemo;
	}
	public void setUpdateMemo(String updateMemo) {
		this.updateMemo = updateMemo;
	}
	public String getInsertDate() {
		return insertDate;
	}
	public void setInsertDate(String insertDate) {
		this.insertDate = insertDate;
	}
	public String getTaskSite() {
		return taskSite;
	}
	public void setTaskSite(String taskSite) {
		this.taskSite = taskSite;
	}
	
	
}
