/*
 * Declares one reachability check of the scheduling server, returned as a string flag.
 */
package utry.task.client.service;

/**
 * 检查服务端是否启动
 */
public interface TaskStartStatusService {
	String checkServerIsStart();
}
