/*
 * Unchecked exception with only a message, so callers need not declare it.
 */
package utry.task.exception;

/**
 * 任务操作失败,非受检异常
 */
public class TaskException extends RuntimeException {

	private static final long serialVersionUID = -387534782014120905L;

	public TaskException(String message) {
		super(message);
	}
}
