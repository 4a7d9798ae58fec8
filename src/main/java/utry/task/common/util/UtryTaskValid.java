/*
 * Checks a task before it is scheduled: whether its cron text parses as a Quartz expression and
 * whether its remote bean exposes doTask.
 */
package utry.task.common.util;

import org.quartz.CronExpression;

import utry.remote.client.IRemoteService;
import utry.task.common.bo.TaskInfoBo;

/**
 * 校验工具类 1 校验Cron表达式的合法性 2 校验beanLocal的合法性
 */
public class UtryTaskValid {

	/**
	 * 校验Cron表达式的合法性
	 * @param taskCron
	 * @return
	 */
	public static boolean checkCronIsValidExpression(String taskCron) {

		// Null or empty text is rejected without asking Quartz.
		if (null != taskCron && !UtryTaskConstants.SYS_EMPTY.equals(taskCron)) {

			return CronExpression.isValidExpression(taskCron);

		} else {

			return false;
		}

	}

	/**
	 * 校验beanlocation是否有效
	 * @param remoteService
	 * @param taskInfo
	 * @return
	 */
	public static boolean checkBeamLocal(IRemoteService remoteService, TaskInfoBo taskInfo) {

		boolean returnFlag = true;
		String site = taskInfo.getTaskSite();
		String siteCode = UtryTaskConstants.SYS_EMPTY;
		// Translates the site key into the code the remote service expects; an unknown or null
		// site leaves the code empty.
		if(UtryTaskConstants.SYS_SITE_CODE.equals(site)){
			
			siteCode = "100001";
			
		}else if(UtryTaskConstants.WORK_SITE_CODE.equals(site)){
			
			siteCode = "100021";
		}	
		else if(UtryTaskConstants.REPORT_SITE_CODE.equals(site)){
			
			siteCode = "100020";
		}
		else if(UtryTaskConstants.TASK_SITE_CODE.equals(site)){
			
			siteCode = UtryTaskConstants.SYS_WEBSITE;
		}
		else if(UtryTaskConstants.MYCENTER_SITE_CODE.equals(site)){
			
			siteCode = "100002";
		}
		else if(UtryTaskConstants.CAS_SITE_CODE.equals(site)){
			
			siteCode = "100004";
		}
		String beanLocal = taskInfo.getBeanLocal();
		try {
			
			 // The result of existMethod is ignored; only a thrown exception marks the bean
			 // invalid, and any exception does.
			 remoteService.existMethod(siteCode, beanLocal, UtryTaskConstants.TASK_BEANlOCAL_FUNCTION);
			
		} catch (Exception e) {
			returnFlag = false;
			
		}
		return returnFlag;

	}

}
