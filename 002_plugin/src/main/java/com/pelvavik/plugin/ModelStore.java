package com.pelvavik.plugin;

import android.util.SparseArray;

/**
 * The progress models of the downloads a listener follows, by task id. The first model is kept
 * apart, as a listener mostly follows one download.
 */
public class ModelStore {
    public ProgressModel singleModel;
    public final SparseArray<ProgressModel> models = new SparseArray<>();
    public final ModelCreator modelCreator;

    public ModelStore(ModelCreator modelCreator) {
        this.modelCreator = modelCreator;
    }

    /**
     * The task's model; when it has none, a new one made from the info, or null without info.
     */
    public ProgressModel getOrRecover(DownloadRequest task, DownloadInfo info) {
        synchronized (this) {
            if (singleModel != null && singleModel.getId() == task.id) {
                return singleModel;
            }
            ProgressModel model = models.get(task.id);
            if (model != null || info == null) {
                return model;
            }
        }
        return addModel(task, info);
    }

    /**
     * Makes the task's model from the info, in place of any model the task had.
     */
    public ProgressModel addModel(DownloadRequest task, DownloadInfo info) {
        ProgressModel model = modelCreator.create(task.id);
        model.onInfoLoaded(info);
        synchronized (this) {
            if (singleModel == null || singleModel.getId() == task.id) {
                singleModel = model;
            } else {
                models.put(task.id, model);
            }
        }
        return model;
    }
}
