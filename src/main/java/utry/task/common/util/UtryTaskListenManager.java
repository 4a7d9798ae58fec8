/*
 * A Quartz job listener that prints a fixed console message before each job runs and, after it
 * runs, the job's result followed by a second fixed message.
 */
package utry.task.common.util;

import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.quartz.listeners.JobListenerSupport;

/**
 * 任务监听管理类
 */
public class UtryTaskListenManager extends JobListenerSupport{
	
	 @Override  
	    public String getName() {  
	        // Every instance reports the same name, the class name.
	        return UtryTaskListenManager.class.getName();  
	    }  
	  
	    @Override  
	    public void jobToBeExecuted(JobExecutionContext context) {  
	        System.out.println("\u5355\u6b21\u4efb\u52a1\u6267\u884c\u6267\u884c\u524d\u76d1\u542c\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002");  
	    }  
	  
	    @Override  
	    public void jobWasExecuted(JobExecutionContext context, JobExecutionException jobException) {  
	    	
	    	// getResult is null unless the job set one, which prints as "null.......".
	    	System.out.println(context.getResult()+".......");
	    	
	        System.out.println("\u5355\u6b21\u4efb\u52a1\u6267\u884c\u5b8c\u6210\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002");  
	        
	    }  

}
