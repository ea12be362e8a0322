package com.pelvavik.plugin;

import android.util.SparseArray;

/**
 * The progress of one download: its stored info, the offset of each block and of the whole file.
 */
public class DownloadModel implements ProgressModel {
    public final int id;
    public DownloadInfo info;
    public final SparseArray<Long> blockOffsets = new SparseArray<>();
    public long currentOffset;

    public DownloadModel(int id) {
        this.id = id;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public void onInfoLoaded(DownloadInfo info) {
        this.info = info;
        this.currentOffset = info.getCurrentLength();
        blockOffsets.clear();
        for (int i = 0; i < info.blocks.size(); i++) {
            blockOffsets.put(i, info.getBlock(i).currentOffset.get());
        }
    }
}
