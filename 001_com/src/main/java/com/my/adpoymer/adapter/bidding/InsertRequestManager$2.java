package com.my.adpoymer.adapter.bidding;

import android.os.Handler;
import android.os.Looper;

import com.my.adpoymer.interfaces.InsertKeepListener;
import com.my.adpoymer.interfaces.InsertTestListener;
import com.my.adpoymer.interfaces.SpreadConutListener;
import com.my.adpoymer.model.ConfigResponseModel;

/**
 * runs one InsertRequest for a config; its result and received callbacks are posted through
 * handlerOs rather than handled on the calling thread
 */
class InsertRequestManager$2 implements Runnable {
    final InsertRequestManager this$0;
    final ConfigResponseModel.Config val$tasksDTO;
    final InsertKeepListener val$insertKeepListener;

    public InsertRequestManager$2(InsertRequestManager manager, ConfigResponseModel.Config config, InsertKeepListener listener) {
        this.this$0 = manager;
        this.val$tasksDTO = config;
        this.val$insertKeepListener = listener;
    }

    @Override
    public void run() {
        new InsertRequest(this.this$0.mContext, this.val$tasksDTO, this.val$insertKeepListener, new SpreadConutListener() {
            @Override
            public void onHasResult(ConfigResponseModel.Config config, int price, int status, String code) {
                // handlerOS is created on first use, bound to the main looper, and reused by later
                // callbacks
                if (InsertRequestManager$2.this.this$0.handlerOS == null) {
                    InsertRequestManager$2.this.this$0.handlerOS = new Handler(Looper.getMainLooper());
                }

                InsertRequestManager$2.this.this$0.handlerOS.post(new Runnable() {
                    @Override
                    public void run() {
                        // order matters here: count first, then handle the result, then
                        // cellPrices, so the price step sees this result already counted and
                        // handled
                        InsertRequestManager$2.this.this$0.tempCount++;
                        InsertRequestManager$2.this.this$0.handleConfigAndStatus(config, price, status, code);
                        InsertRequestManager$2.this.this$0.cellPrices();
                    }
                });
            }
        }, new InsertTestListener() {
            @Override
            public void onAdDisplay() {
                InsertRequestManager$2.this.this$0.baseInsertListener.onAdDisplay("");
            }

            @Override
            public void onAdDismiss() {
                InsertRequestManager$2.this.this$0.baseInsertListener.onAdDismiss("");
            }

            @Override
            public void onAdClick() {
                InsertRequestManager$2.this.this$0.baseInsertListener.onAdClick("");
            }

            @Override
            public void onAdReceived() {
                if (InsertRequestManager$2.this.this$0.handlerOS == null) {
                    InsertRequestManager$2.this.this$0.handlerOS = new Handler(Looper.getMainLooper());
                }

                InsertRequestManager$2.this.this$0.handlerOS.post(new Runnable() {
                    @Override
                    public void run() {
                        // while isFetchDelay is set the received signal is dropped and never
                        // reaches the keep listener
                        if (!InsertRequestManager$2.this.this$0.isFetchDelay) {
                            InsertRequestManager$2.this.val$insertKeepListener.onAdReceived();
                        }

                    }
                });
            }
        });
    }
}
