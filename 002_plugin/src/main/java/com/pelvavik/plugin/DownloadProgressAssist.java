package com.pelvavik.plugin;

/**
 * Keeps the progress models of a progress listener, and its speed listener when it has one.
 */
public class DownloadProgressAssist {
    public final ModelStore modelStore = new ModelStore(SpeedDownloadModel::new);
    public BaseDownloadListener callback;
    public SpeedAssist speedAssist;

    public void attach(BaseDownloadListener callback) {
        this.callback = callback;
    }

    /**
     * Makes the task's model as its download starts or resumes, and tells a progress listener the
     * download's length and where it resumes.
     */
    public void initModel(DownloadRequest task, DownloadInfo info, boolean fromBreakpoint) {
        DownloadModel model = (DownloadModel) modelStore.addModel(task, info);
        SpeedAssist assist = speedAssist;
        if (assist != null && assist.listener instanceof ProgressDownloadListener) {
            ProgressDownloadListener listener = (ProgressDownloadListener) assist.listener;
            listener.totalLength = info.getTotalLength();
            listener.currentOffset = fromBreakpoint ? model.currentOffset : 0L;
        }
    }
}
