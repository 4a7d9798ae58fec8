/*
 * Stand-in for the task scheduling site (site code "100022"), which is another program and is not
 * rebuilt here. It serves IRemoteService over Hessian on 127.0.0.1 and keeps tasks in memory; for
 * the bean "utryTaskOutServiceImpl" sendRemoteService calls the method of that name below with the
 * parameter types it is sent. Start: mvn compile exec:java (port 8091, or the first argument).
 */
package utry.task.standin;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.remoting.caucho.SimpleHessianServiceExporter;

import com.sun.net.httpserver.HttpServer;

import utry.remote.client.IRemoteService;
import utry.task.common.bo.TaskInfoBo;
import utry.task.common.util.UtryTaskConstants;
import utry.task.common.vo.TaskInfoVo;

public class TaskServerStandIn implements IRemoteService {

	private static final String BEAN_NAME = "utryTaskOutServiceImpl";

	private final Map<String, TaskInfoBo> tasks = new ConcurrentHashMap<String, TaskInfoBo>();

	private final Map<String, String> statuses = new ConcurrentHashMap<String, String>();

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8091;
		new TaskServerStandIn().start(port);
		System.out.println("调度子站 stand-in: http://127.0.0.1:" + port + "/remoteService");
	}

	/**
	 * Serves this stand-in on 127.0.0.1 at the port (0: a free one) under /remoteService.
	 */
	@SuppressWarnings("deprecation")
	public HttpServer start(int port) throws IOException {
		SimpleHessianServiceExporter exporter = new SimpleHessianServiceExporter();
		exporter.setService(this);
		exporter.setServiceInterface(IRemoteService.class);
		exporter.afterPropertiesSet();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/remoteService", exporter);
		server.start();
		return server;
	}

	@Override
	public Object sendRemoteService(String siteCode, String beanName, String methodName, Class[] parameterTypes,
			Class returnType, Object[] args) {
		existMethod(siteCode, beanName, methodName);
		try {
			return getClass().getMethod(methodName, parameterTypes).invoke(this, args);
		} catch (InvocationTargetException e) {
			throw new IllegalStateException(String.valueOf(e.getCause()));
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException(BEAN_NAME + " has no " + methodName + " for those types");
		}
	}

	@Override
	public void existMethod(String siteCode, String beanName, String methodName) {
		if (!BEAN_NAME.equals(beanName)) {
			throw new IllegalArgumentException("no bean " + beanName);
		}
		for (Method method : getClass().getDeclaredMethods()) {
			if (method.getName().equals(methodName)) {
				return;
			}
		}
		throw new IllegalArgumentException(BEAN_NAME + " has no method " + methodName);
	}

	public String returnServerStatus() {
		return UtryTaskConstants.SYS_IS_START;
	}

	public String addTaskInfo(TaskInfoBo taskInfo) {
		tasks.put(taskInfo.getTaskId(), taskInfo);
		statuses.put(taskInfo.getTaskId(), UtryTaskConstants.TASK_TOSTART);
		System.out.println("stored task " + taskInfo.taskInfoBoToString() + ", beanLocal=" + taskInfo.getBeanLocal());
		return UtryTaskConstants.TASK_TRUE;
	}

	public String updateTaskInfo(TaskInfoBo taskInfo) {
		if (!tasks.containsKey(taskInfo.getTaskId())) {
			return "notask";
		}
		tasks.put(taskInfo.getTaskId(), taskInfo);
		return UtryTaskConstants.TASK_TRUE;
	}

	public TaskInfoBo findTaskById(String taskId) {
		return tasks.get(taskId);
	}

	public String deleteTaskById(String taskId) {
		statuses.remove(taskId);
		return null != tasks.remove(taskId) ? UtryTaskConstants.TASK_TRUE : UtryTaskConstants.TASK_FLASE;
	}

	public String taskStart(String taskId) {
		return setStatus(taskId, UtryTaskConstants.TASK_RUNNING);
	}

	public String taskPauseServer(String taskId) {
		return setStatus(taskId, UtryTaskConstants.TASK_HANGUP);
	}

	public String taskImmediatelyRunServer(String taskId) {
		return tasks.containsKey(taskId) ? UtryTaskConstants.TASK_TRUE : UtryTaskConstants.TASK_FLASE;
	}

	public TaskInfoBo getServerTaskInfoBobyTaskId(String taskId, String site) {
		TaskInfoBo taskInfo = tasks.get(taskId);
		return null != taskInfo && site.equals(taskInfo.getTaskSite()) ? taskInfo : null;
	}

	public List<TaskInfoVo> findALLTask(String site) {
		return findTaskInRunningByWebSite(site, null);
	}

	/**
	 * The tasks of the site whose status is the one given (any status for null).
	 */
	public List<TaskInfoVo> findTaskInRunningByWebSite(String site, String status) {
		List<TaskInfoVo> list = new ArrayList<TaskInfoVo>();
		for (TaskInfoBo taskInfo : tasks.values()) {
			if (site.equals(taskInfo.getTaskSite())
					&& (null == status || status.equals(statuses.get(taskInfo.getTaskId())))) {
				TaskInfoVo taskInfoVo = new TaskInfoVo();
				taskInfoVo.setTaskId(taskInfo.getTaskId());
				taskInfoVo.setTaskName(taskInfo.getTaskName());
				taskInfoVo.setTaskCode(taskInfo.getTaskCode());
				taskInfoVo.setTaskCron(taskInfo.getTaskCron());
				taskInfoVo.setTaskSite(taskInfo.getTaskSite());
				taskInfoVo.setTaskMemo(taskInfo.getTaskMemo());
				taskInfoVo.setTaskParameter(taskInfo.getTaskParameter());
				taskInfoVo.setBeanLocal(taskInfo.getBeanLocal());
				list.add(taskInfoVo);
			}
		}
		return list;
	}

	private String setStatus(String taskId, String status) {
		if (!tasks.containsKey(taskId)) {
			return UtryTaskConstants.TASK_FLASE;
		}
		statuses.put(taskId, status);
		return UtryTaskConstants.TASK_TRUE;
	}
}
