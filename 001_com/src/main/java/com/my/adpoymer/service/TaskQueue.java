/*
 * Holds tasks in arrival order in an unbounded queue; poll returns null at once when the queue is
 * empty.
 */
package com.my.adpoymer.service;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * Tasks waiting for the scheduler, in order.
 */
public class TaskQueue {

    private final LinkedBlockingQueue<ConcreteTask> tasks = new LinkedBlockingQueue<>();

    public void addTask(ConcreteTask task) {
        tasks.offer(task);
    }

    ConcreteTask poll() {
        return tasks.poll();
    }
}
