package com.my.adpoymer.service;

/**
 * Runs the queued tasks one after the other on a background thread.
 */
public class TaskScheduler {

    private final TaskQueue queue;

    public TaskScheduler(TaskQueue queue) {
        this.queue = queue;
    }

    public void start() {
        new Thread(() -> {
            ConcreteTask task;
            while ((task = queue.poll()) != null) {
                try {
                    task.run();
                } catch (RuntimeException ignored) {
                    // the next task still runs
                }
            }
        }, "adpoymer-tasks").start();
    }
}
