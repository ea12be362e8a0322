package com.pelvavik.plugin;

import android.util.SparseArray;

/**
 * The progress of one download with the speed of the whole download and of each block.
 */
public class SpeedDownloadModel extends DownloadModel {
    public SpeedCalculator taskSpeed;
    public final SparseArray<SpeedCalculator> blockSpeeds = new SparseArray<>();

    public SpeedDownloadModel(int id) {
        super(id);
    }

    @Override
    public void onInfoLoaded(DownloadInfo info) {
        super.onInfoLoaded(info);
        taskSpeed = new SpeedCalculator();
        blockSpeeds.clear();
        for (int i = 0; i < info.blocks.size(); i++) {
            blockSpeeds.put(i, new SpeedCalculator());
        }
    }
}
