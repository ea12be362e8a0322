/*
 * Runs one insert ad request for a single config and routes its callbacks back to the shared
 * InsertRequestManager. Results and received events are posted to the main looper through the
 * manager's handlerOS, which is created on first use, so manager state such as tempCount changes
 * on that one thread. Display, dismiss and click events are forwarded to baseInsertListener
 * directly, on whatever thread raises them.
 */
package com.my.adpoymer.adapter.bidding;

import android.os.Handler;
import android.os.Looper;

import com.my.adpoymer.interfaces.InsertKeepListener;
import com.my.adpoymer.interfaces.InsertTestListener;
import com.my.adpoymer.interfaces.SpreadConutListener;
import com.my.adpoymer.model.ConfigResponseModel;

class InsertRequestTask implements Runnable {
    final InsertRequestManager manager;
    final ConfigResponseModel.Config config;
    final InsertKeepListener insertKeepListener;

    public InsertRequestTask(InsertRequestManager manager, ConfigResponseModel.Config config, InsertKeepListener insertKeepListener) {
        this.manager = manager;
        this.config = config;
        this.insertKeepListener = insertKeepListener;
    }

    @Override
    public void run() {
        new InsertRequest(this.manager.mContext, this.config, this.insertKeepListener, new SpreadConutListener() {
            @Override
            public void onHasResult(ConfigResponseModel.Config config, int price, int status, String code) {
                if (InsertRequestTask.this.manager.handlerOS == null) {
                    InsertRequestTask.this.manager.handlerOS = new Handler(Looper.getMainLooper());
                }

                InsertRequestTask.this.manager.handlerOS.post(new Runnable() {
                    @Override
                    public void run() {
                        // Order matters: tempCount is raised before handleConfigAndStatus sees the
                        // result, and cellPrices runs last, after this result has been counted and
                        // handled.
                        InsertRequestTask.this.manager.tempCount++;
                        InsertRequestTask.this.manager.handleConfigAndStatus(config, price, status, code);
                        InsertRequestTask.this.manager.cellPrices();
                    }
                });
            }
        }, new InsertTestListener() {
            @Override
            public void onAdDisplay() {
                // Unlike results, these events are not posted to the main looper, and they pass
                // the same empty string as InsertDisplayListener.
                InsertRequestTask.this.manager.baseInsertListener.onAdDisplay("");
            }

            @Override
            public void onAdDismiss() {
                InsertRequestTask.this.manager.baseInsertListener.onAdDismiss("");
            }

            @Override
            public void onAdClick() {
                InsertRequestTask.this.manager.baseInsertListener.onAdClick("");
            }

            @Override
            public void onAdReceived() {
                if (InsertRequestTask.this.manager.handlerOS == null) {
                    InsertRequestTask.this.manager.handlerOS = new Handler(Looper.getMainLooper());
                }

                InsertRequestTask.this.manager.handlerOS.post(new Runnable() {
                    @Override
                    public void run() {
                        // isFetchDelay is read when the posted runnable runs on the main thread,
                        // not when the ad arrives, so a flag set in between suppresses the
                        // onAdReceived forward.
                        if (!InsertRequestTask.this.manager.isFetchDelay) {
                            InsertRequestTask.this.insertKeepListener.onAdReceived();
                        }

                    }
                });
            }
        });
    }
}
