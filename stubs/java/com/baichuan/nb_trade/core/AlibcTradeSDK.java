// Stand-in for the Alibaba Baichuan trade SDK (com.baichuan.nb_trade): init. There is nothing to set up, so init
// succeeds, answering on the main thread.
package com.baichuan.nb_trade.core;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.baichuan.nb_trade.callback.AlibcTradeInitCallback;

import java.util.Map;

public final class AlibcTradeSDK {

    public enum InitStrategy {
        INIT
    }

    private AlibcTradeSDK() {
    }

    public static void init(Application application, Map<String, String> params,
                            AlibcTradeInitCallback callback, InitStrategy strategy) {
        new Handler(Looper.getMainLooper()).post(callback::onSuccess);
    }
}
