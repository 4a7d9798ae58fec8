/*
 * Carries a task's data into a bean's doTask call. taskConver copies the fields of a TaskInfoBo,
 * parses the raw parameter text into a map through getTaskParameterMap, and replaces the site name
 * with a site code. main only runs the parser on a sample and discards the result.
 */
package utry.task.common.bo;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import utry.task.common.util.UtryTaskConstants;

public class TaskParameterVo implements Serializable{
	
	private static final long serialVersionUID = -387534782014122901L;
	 //实例变量
	private String taskId;//任务key
	private String taskName;//任务名称
	private String taskCode;//任务标示
	private String taskCron;//任务表达式
	private String taskSite;//任务所属系统
	private String taskMemo;//任务描述
	/**
	 * Keys and values are Strings as built by getTaskParameterMap, and the map is never null after
	 * taskConver.
	 */
	private Map taskParameterMap;//任务参数
	private Date taskBegintime;//开始时间
	private String beanLocal;//本地spring bean名称
	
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
	public Map getTaskParameterMap() {
		return taskParameterMap;
	}
	public void setTaskParameterMap(Map taskParameterMap) {
		this.taskParameterMap = taskParameterMap;
	}
	public Date getTaskBegintime() {
		return taskBegintime;
	}
	public void setTaskBegintime(Date taskBegintime) {
		this.taskBegintime = taskBegintime;
	}
	
	public String getBeanLocal() {
		return beanLocal;
	}
	public void setBeanLocal(String beanLocal) {
		this.beanLocal = beanLocal;
	}
	/**
	 * 静态转换方法
	 * @param taskInfoBo
	 * @return
	 */
	public static TaskParameterVo taskConver(TaskInfoBo taskInfoBo){
		// Requires a non-null taskInfoBo; its other fields may be null and are copied as they are.
		TaskParameterVo taskParameterVo=new TaskParameterVo();
		taskParameterVo.setTaskId(taskInfoBo.getTaskId());
		taskParameterVo.setTaskName(taskInfoBo.getTaskName());
		taskParameterVo.setTaskCode(taskInfoBo.getTaskCode());
		taskParameterVo.setTaskCron(taskInfoBo.getTaskCron());
		taskParameterVo.setTaskMemo(taskInfoBo.getTaskMemo());
		taskParameterVo.setTaskBegintime(taskInfoBo.getTaskBegintime());
		taskParameterVo.setBeanLocal(taskInfoBo.getBeanLocal());
		taskParameterVo.setTaskParameterMap(getTaskParameterMap(taskInfoBo.getTaskParameter()));
		// Null, empty and unlisted site names all leave the site as an empty string, while "task"
		// takes the shared system site constant.
		String taskSite=taskInfoBo.getTaskSite();
		String taskSiteParameter="";
		if(null!=taskSite&&!"".equals(taskSite)){
			if(taskSite.equals("work")){
				taskSiteParameter="100021";
			}else if(taskSite.equals("casSite")){
				taskSiteParameter="100004";
			}else if(taskSite.equals("myCenter")){
				taskSiteParameter="220001";
			}else if(taskSite.equals("sys")){
				taskSiteParameter="100001";
			}else if(taskSite.equals("report")){
				taskSiteParameter="100020";
			}else if(taskSite.equals("task")){
				taskSiteParameter=UtryTaskConstants.SYS_WEBSITE;
			}
		}
		taskParameterVo.setTaskSite(taskSiteParameter);
		return taskParameterVo;
	}
	/**
	 * 获取执行参数map
	 * @return
	 */
	private static Map getTaskParameterMap(String taskParameter){
		// Returns an empty map, never null, for null or empty input.
		Map<String, String> taskParameterMap=new HashMap<String, String>();
		if(null==taskParameter||"".equals(taskParameter)){
			return taskParameterMap;
		}
		//去掉头尾{}
		String param = taskParameter.substring(1,taskParameter.length()-1);
		//加“,”为了断点
		param += ",";
		String paramKey="";
		String paramValue="";

		// The first and last characters are removed whatever they are, so the input must be
		// wrapped in braces. For example, "{a:1,b:2}" becomes "a:1,b:2,"; the first pass takes
		// "a:1" and puts a→1, the second takes "b:2" and puts b→2, and what remains is "" with no
		// comma, which ends the loop.
		while (param.indexOf(",") != -1) {
			String paramEnd = param.substring(param.indexOf(",")+1,
					param.length());

			String paramWhile = param.substring(0, param.indexOf(","));

			// Segments without a colon are skipped, and the split happens at the first colon, so
			// "k:x:y" gives key k and value "x:y". No whitespace is trimmed, and a repeated key
			// keeps its last value.
			if (paramWhile.indexOf(":") != -1) {
				paramKey = paramWhile.substring(0, paramWhile.indexOf(":"));
			     paramValue = paramWhile.substring(paramWhile.indexOf(":") + 1,
						paramWhile.length());
			     taskParameterMap.put(paramKey, paramValue);
			}

			param = paramEnd;
		}
		return taskParameterMap;
	}
	public static void main(String[] args) {
		getTaskParameterMap("{key1:value1,key2:value2,key3:value3,key4:value4}");
	}
	
}
