/*
 * Shared string constants for the task module: log phrases, site keys and names, action keys, task
 * states and flag strings; TASK_BEANlOCAL_FUNCTION names the method that UtryTaskPool calls
 * remotely and UtryTaskValid checks for.
 */
package utry.task.common.util;

/**
 * 任务定义程序中枚举常量
 */
public interface UtryTaskConstants {
	
	String SYS_NAME = "task";
	
	/*
	 * 系统常量
	 */
	String SYS_NULL="null";
	
	String SYS_EMPTY="";
	
	String SYS_COMMA_EN = ",";
	
	String SYS_ZAI = "在";
	
	String SYS_TASK_ID_IS = "任务编号为:";
	
	String SYS_ZHUCE_NEW_TASK = "注册新任务";
	
	String SYS_DELETE_TASK = "删除任务";
	
	String SYS_UPDATE_TASK = "修改任务";
	
	String SYS_BRACKETS_LEFT_EN = "{"; //左括号
	
	String SYS_BRACKETS_RIGHT_EN = "}";//右括号
	
	String SYS_DEFAULT_CODE = "utf-8";
	
	String SYS_IS_START = "taskserverstart"; //起
	
	String SYS_IS_END = "taskserverend";
	
	
	/*
	 * 子站的常量定义
	 */
	String SYS_WEBSITE = "100022";
	
	String UKONW_WEBSITE = "未知子站";
	
	String UKONW_TASKSTATUS = "未知状态";
	
	
	String SYS_SITE_CODE = "sys";
	
	String SYS_SITE_NAME = "系统管理子站";
	
	String WORK_FLOW = "workflow";
	
	String WORK_SITE_CODE = "work";
	
	String WORK_SITE_NAME = "流程子站";
	
	/**
	 * UtryTaskValid maps this site key to SYS_WEBSITE, while the other site keys map to codes
	 * written in place there.
	 */
	String TASK_SITE_CODE = "task";
	
	String TASK_SITE_NAME = "任务子站";
	
	String REPORT_SITE_CODE = "report";
	
	String REPORT_SITE_NAME = "报表子站";
	
	String MYCENTER_SITE_CODE = "myCenter";
	
	String CAS_SITE_CODE = "casSite";
	
	
	
    /*
     * 操作
     */
    String TASK_START = "start";
    
    String TASK_START_CHI = "启动";
    
    String TASK_PAUSE = "pause";
    
    String TASK_PAUSE_CHI = "暂停";
    
    /**
     * Compared with equals in saveTaskLog, so the space is part of the key.
     */
    String TASK_IMMEDIATE_EXECUTION = "immediate execution";
    
    String TASK_IMMEDIATE_EXECUTION_CHI = "立即执行了一次";
    
    String TASK_INSERT = "insert";
    
    /**
     * Has no branch in saveTaskLog; update entries are built by saveTaskUpdateLog instead.
     */
    String TASK_UPDATE = "update";
    
    String TASK_DELETE = "delete";
    
    String TASK_NAME_CHI = "任务";
    
    /*
     * 任务状态
     */
    String TASK_TOSTART = "tostart";
    
    String TASK_TOSTART_NAME = "待启动";
    
    String TASK_RUNNING = "running";
    
    String TASK_RUNNING_NAME = "运行中";
    
    String TASK_HANGUP = "hunguping";
    
    String TASK_HANGUP_NAME = "挂起中";
    
    /***
     * 布尔
     */
    String TASK_TRUE = "true";
    
    /**
     * Paired with TASK_TRUE as the string result of taskPause and taskImmediatelyRun.
     */
    String TASK_FLASE = "false";
    
    
    /*
     * utry task 常量
     */
    String TASK_IS_HAS = "taskIsHas";
    
    String TASK_NO_HAS = "taskNoHas";
    
    String TASK_UNLEGITIMATE = "unLegitimate";
    
    
    /**
     * 任务调度存在，beanLocal有效性
     */
    String TASK_BEANlOCAL_STATUS = "beanlocalunok";
    
    
    /*
     * taskbean function
     */
    String TASK_BEANlOCAL_FUNCTION = "doTask";

}
