/*
 * Declares one operation that loads a list of task descriptions into the local scheduler.
 */
package utry.task.client.service;

import java.util.List;

import utry.task.common.vo.TaskInfoVo;

public interface UtryTaskInitClientService {
    void taskInit(List<TaskInfoVo> taskInfoVoList);
}
