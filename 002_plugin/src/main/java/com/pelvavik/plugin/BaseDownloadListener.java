/*
 * Turns low-level download callbacks into per-task progress state and passes that state on to a
 * progress listener. Each callback that handles progress finds the task's DownloadModel in the
 * dispatcher's modelStore. onStartFromBeginning and onResumeFromBreakpoint hand the task and its
 * metadata to the dispatcher's initModel. onProgress adds byte counts to the model block by block,
 * and onTaskEnd removes the model from the store. When the dispatcher holds a SpeedAssist,
 * progress also feeds SpeedCalculator objects and, through that assist's listener, AdHelper
 * progress, completion and error notices for the owning DownloadTask.
 */
package com.pelvavik.plugin;

import android.os.SystemClock;

import java.util.Map;

/**
 * 下载任务状态监听器
 * 该类实现DownloadEventListener接口，用于处理下载过程中的回调事件，
 * 并将进度和结束事件分发到相应的监听器中。
 */
public abstract class BaseDownloadListener implements DownloadEventListener {
    /**
     * Shared with the dispatcher. The constructor registers this listener through attach, and the
     * progress, block-end and task-end callbacks read the dispatcher's modelStore and speedAssist.
     */
    public final DownloadProgressAssist dispatcher;

    public BaseDownloadListener(DownloadProgressAssist dispatcher) {
        this.dispatcher = dispatcher;
        // 绑定监听器到分发器
        dispatcher.attach(this);
    }

    /**
     * 设置或更新listener
     */
    public void setListener(SpeedAssist listener) {
        // The value is stored on the dispatcher rather than on this object, so every callback that
        // reads dispatcher.speedAssist sees the change. Null sends onProgress, onBlockEnd and
        // onTaskEnd down their branch without speed tracking.
        this.dispatcher.speedAssist = listener;
    }

    @Override
    public final void onProgress(DownloadRequest downloadTask, int chunkIndex, long increaseBytes) {
        DownloadProgressAssist dispatcher = this.dispatcher;
        // 从缓存中获取状态信息
        DownloadModel state = (DownloadModel) dispatcher.modelStore.getOrRecover(downloadTask, downloadTask.getInfo());
        // If the store gives back no model, the event is dropped and no state changes.
        if (state != null) {
            // 更新分片进度
            long currentChunk = (Long) state.blockOffsets.get(chunkIndex) + increaseBytes;
            state.blockOffsets.put(chunkIndex, currentChunk);

            // 更新总体进度
            state.currentOffset += increaseBytes;

            SpeedAssist listener = dispatcher.speedAssist;
            if (listener != null) {
                // These casts assume that, while a SpeedAssist is set, the store holds
                // SpeedDownloadModel instances with one SpeedCalculator per block index.
                SpeedDownloadModel progressState = (SpeedDownloadModel) state;

                // 更新分片速率与总体速率
                ((SpeedCalculator) progressState.blockSpeeds.get(chunkIndex)).onBytesDownloaded(increaseBytes);
                progressState.taskSpeed.onBytesDownloaded(increaseBytes);

                // The assist's listener must be a ProgressDownloadListener that is also a
                // TaskDownloadListener, because the casts below and in onTaskEnd rely on both.
                SpeedDownloadListener dashboards = listener.listener;
                if (dashboards != null) {
                    ((Long) state.blockOffsets.get(chunkIndex)).longValue();
                    SpeedCalculator trackUi = (SpeedCalculator) progressState.blockSpeeds.get(chunkIndex);
                    ProgressDownloadListener mainDashboard = (ProgressDownloadListener) dashboards;
                    SpeedDownloadListener listener2 = listener.listener;
                    // The listener receives the task-wide offset, not the block's offset,
                    // alongside the total length it already holds. AdHelper is then notified for
                    // the listener's task.
                    long updated = state.currentOffset;
                    ProgressDownloadListener progressListener = (ProgressDownloadListener) listener2;
                    progressListener.currentOffset = updated;
                    long total = progressListener.totalLength;
                    AdHelper.notifyProgress(((TaskDownloadListener) progressListener).task, updated, total);
                }
            } else {
                BaseDownloadListener basicDashboards = dispatcher.callback;
                if (basicDashboards != null) {
                    SpeedDownloadListener speedListener = (SpeedDownloadListener) basicDashboards;
                    ((SpeedDownloadListener) basicDashboards).getClass();
                }
            }
        }
    }

    @Override
    public final void onStartFromBeginning(DownloadRequest downloadTask, DownloadInfo metadata, DirtyCause cause) {
        // A fresh start passes false to initModel, while the resume path below passes true with
        // the same task and metadata.
        dispatcher.initModel(downloadTask, metadata, false);
    }

    @Override
    public final void onResumeFromBreakpoint(DownloadRequest downloadTask, DownloadInfo metadata) {
        dispatcher.initModel(downloadTask, metadata, true);
    }

    @Override
    public void onBlockEnd(DownloadRequest downloadTask, int chunkIndex, long contentLength) {
        DownloadProgressAssist dispatcher = this.dispatcher;
        // This uses the same store lookup as onProgress, so a task with no model is skipped.
        DownloadModel state = (DownloadModel) dispatcher.modelStore.getOrRecover(downloadTask, downloadTask.getInfo());
        if (state != null) {
            SpeedAssist listener = dispatcher.speedAssist;
            if (listener != null) {
                SpeedDownloadModel progressState = (SpeedDownloadModel) state;
                // 结束该分片的速率统计
                synchronized ((SpeedCalculator) progressState.blockSpeeds.get(chunkIndex)) {
                    SystemClock.uptimeMillis();
                }
                SpeedDownloadListener dashboards = listener.listener;
                if (dashboards != null) {
                    BlockInfo chunkInfo = (BlockInfo) state.info.blocks.get(chunkIndex);
                    SpeedCalculator trackUi = (SpeedCalculator) progressState.blockSpeeds.get(chunkIndex);
                    ProgressDownloadListener mainDashboard = (ProgressDownloadListener) dashboards;
                }
            } else {
                BaseDownloadListener basicDashboards = dispatcher.callback;
                if (basicDashboards != null) {
                    BlockInfo chunkInfo = (BlockInfo) state.info.blocks.get(chunkIndex);
                    SpeedDownloadListener speedListener = (SpeedDownloadListener) basicDashboards;
                }
            }
        }
    }

    @Override
    public final void onTaskEnd(DownloadRequest downloadTask, EndCause endReason, Exception exception) {
        DownloadProgressAssist dispatcher = this.dispatcher;
        // The end sequence holds the dispatcher's monitor, and the removal below also takes the
        // store's monitor, in that order. Any other code that locks both should keep the same
        // order to avoid deadlock.
        synchronized (dispatcher) {
            ModelStore cache = dispatcher.modelStore;
            DownloadInfo info = downloadTask.getInfo();
            cache.getClass();
            int taskId = downloadTask.id;
            ProgressModel model;
            // 取出并移除该任务的状态信息
            synchronized (cache) {
                // The store keeps one task in the singleModel field and the rest in the models
                // map. Whichever of the two holds this id is cleared, so the ended task's state
                // leaves the store.
                if (cache.singleModel != null && cache.singleModel.getId() == taskId) {
                    model = cache.singleModel;
                    cache.singleModel = null;
                } else {
                    model = (ProgressModel) cache.models.get(taskId);
                    cache.models.remove(taskId);
                }
            }
            // If the task was never tracked, a new model is built from its id and filled from the
            // task's info when that info is not null. This way the end event is still handled.
            if (model == null) {
                model = cache.modelCreator.create(taskId);
                if (info != null) {
                    model.onInfoLoaded(info);
                }
            }
            DownloadModel state = (DownloadModel) model;
            SpeedAssist listener = dispatcher.speedAssist;
            if (listener != null) {
                SpeedCalculator trackUi = ((SpeedDownloadModel) state).taskSpeed;
                if (trackUi != null) {
                    synchronized (trackUi) {
                        SystemClock.uptimeMillis();
                    }
                }

                SpeedDownloadListener dashboards = listener.listener;
                if (dashboards != null) {
                    ProgressDownloadListener progressListener = (ProgressDownloadListener) dashboards;
                    // On completion, the listener's offset and length are reset to zero and the
                    // task is marked not downloading before the completion notice is sent.
                    if (endReason == EndCause.COMPLETED) {
                        progressListener.currentOffset = 0L;
                        progressListener.totalLength = 0L;
                        TaskDownloadListener taskListener = (TaskDownloadListener) progressListener;
                        DownloadTask.setDownloading(taskListener.task, false);

                        // 发送下载成功事件
                        AdHelper.notifyDownloadComplete(taskListener.task);
                    } else {
                        TaskDownloadListener taskListener = (TaskDownloadListener) progressListener;
                        DownloadTask.setDownloading(taskListener.task, false);
                        // The downloading flag is cleared in every case, but the error notice with
                        // code 100201 is sent only when the task has a listener.
                        if (taskListener.task.listener != null) {
                            // The message is the end cause's string form when there is no
                            // exception. Otherwise it is the exception's message. When both the
                            // exception and the cause are null, it is "downloadFail".
                            String message = exception == null && endReason != null ? String.valueOf(endReason)
                                    : exception != null ? exception.getMessage() : "downloadFail";
                            AdHelper.notifyDownloadError(taskListener.task, 100201, message);
                        }
                    }
                }
            } else {
                BaseDownloadListener basicDashboards = dispatcher.callback;
                if (basicDashboards != null) {
                    SpeedDownloadListener speedListener = (SpeedDownloadListener) basicDashboards;
                }
            }
        }
    }

    @Override
    public void onConnectTrialStart(DownloadRequest downloadTask, Map headers) {
    }

    @Override
    public void onBlockStart(DownloadRequest downloadTask, int index, long progress) {
    }

    @Override
    public void onBlockHeaders(DownloadRequest downloadTask, int index, Map headers) {
    }
}
