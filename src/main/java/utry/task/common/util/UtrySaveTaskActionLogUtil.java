/*
 * Builds readable Chinese log lines for task actions: each method takes the user from
 * getLoginBean, stamps the time from getCurrentDate, and joins them with task fields and the
 * phrase constants in UtryTaskConstants. saveTaskLog picks its wording by action key,
 * saveTaskUpdateLog shows the task before and after an edit, and taskExecuteExcption records a
 * failure reason. Only saveTaskStartLog hands its line to LogService itself; the other methods
 * return the text for the caller to store.
 */
package utry.task.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;

import utry.bo.LoginBean;
import utry.common.LoginInfoParams;
import utry.log.LogService;
import utry.task.common.bo.TaskInfoBo;

/**
 * 任务的相关log工具类
 */
public class UtrySaveTaskActionLogUtil {
	
	/**
	 * 获取用户信息
	 * @return
	 */
	public static LoginBean getLoginBean(){
		
		// Falls back to a blank bean when no login is held, so the setters below never run on
		// null.
		LoginBean loginBean = LoginInfoParams.getSp();
		if(null == loginBean){
			loginBean = new LoginBean();
		}
		// Whatever bean was found, these four fields are then overwritten with fixed values, so
		// every log line carries the same user and company.
		loginBean.setAccountID("7f2b815be57541549b7c4cd1e81f2923");
		loginBean.setCompanyID("08d181119a7b4c0e94ff368942fd4420");
		loginBean.setLoginName("admin@sample.example");
		loginBean.setRealName("realName");
		return loginBean;
	}
	
	/**
	 * 获取系统当前时间
	 */
	private static String getCurrentDate(){
		
		// A new formatter is made on each call because SimpleDateFormat is not thread-safe and
		// these methods are static and shared.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return df.format(new Date());
	}
	
	/**
	 * 保存任务日志
	 * @param doAction
	 * @param taskInfoBo
	 * @return
	 */
	public static String saveTaskLog(String doAction, TaskInfoBo taskInfoBo){
		
		LoginBean loginBean = getLoginBean();
		String tasklogInfo = UtryTaskConstants.SYS_EMPTY;
		// doAction must not be null, since equals is called on it; the insert and delete lines end
		// with the task id, while the start, pause and immediate execution lines quote the task
		// name.
		if(doAction.equals(UtryTaskConstants.TASK_INSERT)){
			
				tasklogInfo=loginBean.getLoginName()+"("+loginBean.getRealName()+")"+UtryTaskConstants.SYS_ZAI+getCurrentDate()+UtryTaskConstants.SYS_ZHUCE_NEW_TASK+taskInfoBo.getTaskName()+UtryTaskConstants.SYS_COMMA_EN
						+UtryTaskConstants.SYS_TASK_ID_IS+taskInfoBo.getTaskId();
		}
		else if(doAction.equals(UtryTaskConstants.TASK_DELETE)){
			
				tasklogInfo = loginBean.getLoginName()+"("+loginBean.getRealName()+")"+UtryTaskConstants.SYS_ZAI+getCurrentDate()+UtryTaskConstants.SYS_DELETE_TASK+taskInfoBo.getTaskName()+UtryTaskConstants.SYS_COMMA_EN+UtryTaskConstants.SYS_TASK_ID_IS+taskInfoBo.getTaskId();
		}
		else if(doAction.equals(UtryTaskConstants.TASK_START)){
			
				tasklogInfo = loginBean.getLoginName()+"("+loginBean.getRealName()+")"+UtryTaskConstants.SYS_ZAI+getCurrentDate()+UtryTaskConstants.TASK_START_CHI+UtryTaskConstants.TASK_NAME_CHI+"'"+taskInfoBo.getTaskName()+"'";
		}
		else if(doAction.equals(UtryTaskConstants.TASK_PAUSE)){
			
				tasklogInfo=loginBean.getLoginName()+"("+loginBean.getRealName()+")"+UtryTaskConstants.SYS_ZAI+getCurrentDate()+UtryTaskConstants.TASK_PAUSE_CHI+UtryTaskConstants.TASK_NAME_CHI+"'"+taskInfoBo.getTaskName()+"'";
		}
		else if(doAction.equals(UtryTaskConstants.TASK_IMMEDIATE_EXECUTION)){
			
				tasklogInfo  = loginBean.getLoginName()+"("+loginBean.getRealName()+")"+UtryTaskConstants.SYS_ZAI+getCurrentDate()+UtryTaskConstants.TASK_IMMEDIATE_EXECUTION_CHI+UtryTaskConstants.TASK_NAME_CHI+"'"+taskInfoBo.getTaskName()+"'";
		}
		// An action matching none of the branches, including TASK_UPDATE, returns empty text.
		return tasklogInfo;
	}
	
	/**
	 * 保存修改任务日志
	 * @param taskInfoBoBefore
	 * @param taskInfoBo
	 * @return
	 */
	public static String saveTaskUpdateLog(TaskInfoBo taskInfoBoBefore,TaskInfoBo taskInfoBo){
		
		LoginBean loginBean = getLoginBean();
		// The task is named by its value before the edit, and both states come from
		// taskInfoBoToString, placed before and after the comma.
		String tasklogInfo = loginBean.getLoginName()+"("+loginBean.getRealName()+")"+UtryTaskConstants.SYS_ZAI+getCurrentDate()+UtryTaskConstants.SYS_UPDATE_TASK+"'"+taskInfoBoBefore.getTaskName()+"'"+UtryTaskConstants.SYS_COMMA_EN
				+"任务修改任务前后信息:(修改前:"+taskInfoBoBefore.taskInfoBoToString()+UtryTaskConstants.SYS_COMMA_EN + "修改后:" + taskInfoBo.taskInfoBoToString()+ ")";
		
		return tasklogInfo;
		
	}
	
	/**
	 * 保存启动任务日志
	 * @param taskInfoBo
	 */
	public static void saveTaskStartLog(TaskInfoBo taskInfoBo){
	
		LoginBean loginBean = getLoginBean();
		// Unlike the other builders, this writes the line through LogService and returns nothing.
		String tasklogInfo = loginBean.getLoginName()+"("+loginBean.getRealName()+")"+UtryTaskConstants.SYS_ZAI+getCurrentDate()+"启动了"+"'"+taskInfoBo.getTaskName()+"'";
		LogService.saveLog(tasklogInfo);
	}
	
	
	/**
	 * 任务执行失败
	 * @param taskInfoBo
	 * @param exceptionInfo
	 * @return
	 */
	public static String taskExecuteExcption(TaskInfoBo taskInfoBo, String exceptionInfo){
		
		LoginBean loginBean = getLoginBean();
		// exceptionInfo is appended as given, so null shows as "null".
		String tasklogInfo = loginBean.getLoginName()+"("+loginBean.getRealName()+")"+UtryTaskConstants.SYS_ZAI+getCurrentDate()+"执行"+"'"+taskInfoBo.getTaskName()+"'"+"失败,失败原因"+exceptionInfo;
		return tasklogInfo;
	}
}
