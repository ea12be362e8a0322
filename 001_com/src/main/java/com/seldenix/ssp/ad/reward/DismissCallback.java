/*
 * Adapts the timer's task-finished callback so that the given reward task dialog closes through
 * its own dismiss method.
 */
package com.seldenix.ssp.ad.reward;

import com.seldenix.ssp.ad.utils.TimedBase;

public final class DismissCallback implements TimedBase.TaskFinishListener {
    private final RewardTaskDialog dialog;
    public DismissCallback(RewardTaskDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public void onTaskFinished() {
        dialog.dismiss();
    }
}
