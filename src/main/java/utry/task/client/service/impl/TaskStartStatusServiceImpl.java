/*
 * Reports whether the scheduling server answers by calling returnServerStatus on the remote
 * utryTaskOutServiceImpl with no arguments. It returns "true" unless that call throws, and "false"
 * otherwise. The other client services compare this string with "true" before sending task
 * operations to the server.
 */
package utry.task.client.service.impl;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

import utry.remote.client.IRemoteService;
import utry.task.client.service.TaskStartStatusService;
import utry.task.common.util.UtryTaskConstants;

@Service
public class TaskStartStatusServiceImpl implements TaskStartStatusService {
	
	@Autowired
	@Qualifier("remoteServiceHession")
    private IRemoteService remoteService;

	@Override
	public String checkServerIsStart() {
		String startFlag = "true";
		try {
			Class[] parameterTypes = {};
			Object[] obj = {};
		// The reply value is ignored; only the absence of an exception counts as the server being
		// up.
		remoteService.sendRemoteService(UtryTaskConstants.SYS_WEBSITE, "utryTaskOutServiceImpl",
						"returnServerStatus",parameterTypes, String.class, obj);
		}catch(Exception e)
		{
			startFlag="false";
		}
		if("true".equals(startFlag))
		{
			System.out.println("调度服务子站已启动........");
		}else
		{
			System.out.println("调度服务子站未启动........");
		}
		return startFlag;
	}

}
