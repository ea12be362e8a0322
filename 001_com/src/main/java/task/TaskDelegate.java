package task;

/**
 * TaskExecutor 的任务委托基类，默认实现不改变任务的执行方式。
 */
public abstract class TaskDelegate {
}
