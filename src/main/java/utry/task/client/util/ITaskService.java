/*
 * Contract for beans run by name: doTask receives the converted task parameters.
 */
package utry.task.client.util;

import utry.task.common.bo.TaskParameterVo;

public interface ITaskService {

	public void doTask(TaskParameterVo taskParameterVo);
	
}
