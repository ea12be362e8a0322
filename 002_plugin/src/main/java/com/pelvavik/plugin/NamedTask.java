/*
 * A Runnable that carries a name and runs its TaskHandler on whichever thread calls run.
 */
package com.pelvavik.plugin;

public class NamedTask implements Runnable {
    public final String name;
    public final TaskHandler handler;

    public NamedTask(String name, TaskHandler handler) {
        this.name = name;
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.run();
    }
}
