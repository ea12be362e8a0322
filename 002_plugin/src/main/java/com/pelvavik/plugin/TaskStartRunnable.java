package com.pelvavik.plugin;

/**
 * Passes a task's start to the task's own listener.
 */
public class TaskStartRunnable implements Runnable {
    public final DownloadRequest task;

    public TaskStartRunnable(HandlerDownloadListener handlerDownloadListener, DownloadRequest task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.listener.taskStart(this.task);
    }
}
