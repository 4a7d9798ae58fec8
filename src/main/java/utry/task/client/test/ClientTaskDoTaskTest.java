/*
 * Sample doTask implementation registered as a Spring service; it only prints a fixed message and
 * the received parameter object's toString.
 */
package utry.task.client.test;

import org.springframework.stereotype.Service;

import utry.task.client.util.ITaskService;
import utry.task.common.bo.TaskParameterVo;

@Service
public class ClientTaskDoTaskTest implements ITaskService {

	@Override
	public void doTask(TaskParameterVo taskParameterVo) {
		System.out.println("业务子站执行task....");
		System.out.println(taskParameterVo.toString());
		
	}

}
