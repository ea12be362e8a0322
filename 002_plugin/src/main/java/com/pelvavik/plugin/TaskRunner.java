/*
 * Download handler for package tasks: start accepts only PackageDownloadTask instances, and both
 * failure and completion schedule the same ContextTask built from the application context. That
 * task runs on the delegate of the TaskExecutor returned by TaskExecutors.get(), wrapped in an
 * ExecutorTask; when the delegate is null nothing runs.
 */
package com.pelvavik.plugin;

import android.content.Context;

import java.io.File;
import java.util.concurrent.Executor;

public class TaskRunner extends BaseDownloadHandler {

    @Override
    public boolean start(DownloadJob task, DownloadCallback callback) {
        // Any other DownloadJob type throws ClassCastException here.
        return super.start((PackageDownloadTask) task, callback);
    }

    @Override
    public void onFailed(DownloadJob task, int code, String message) {
        Context context = SeekOperationToken.appContext;
        Executor executor = TaskExecutors.get();
        ContextTask contextTask = new ContextTask(context);
        // TaskExecutors.get() must return a TaskExecutor, or this cast throws.
        TaskExecutor delegatingExecutor = (TaskExecutor) executor;
        Executor realExecutor = delegatingExecutor.delegate;
        if (realExecutor != null) {
            realExecutor.execute(new ExecutorTask(delegatingExecutor, contextTask));
        }
    }

    @Override
    public void onCompleted(DownloadJob task, File file) {
        Context context = SeekOperationToken.appContext;
        Executor executor = TaskExecutors.get();
        ContextTask contextTask = new ContextTask(context);
        TaskExecutor delegatingExecutor = (TaskExecutor) executor;
        Executor realExecutor = delegatingExecutor.delegate;
        if (realExecutor != null) {
            realExecutor.execute(new ExecutorTask(delegatingExecutor, contextTask));
        }
    }

}
