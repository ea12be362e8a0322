/*
 * Contract for handing off a named Runnable to be run.
 */
package com.ixvovo.openadsdk.executor;

public interface TaskExecutor {
    void execute(String name, Runnable runnable);
}
