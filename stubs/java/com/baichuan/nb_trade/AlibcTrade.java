// Stand-in for the Alibaba Baichuan trade SDK (com.baichuan.nb_trade): opening a trade link. There is no Taobao
// app or trade page here, so it reports failure on the main thread and the caller falls back to
// opening the link itself.
package com.baichuan.nb_trade;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.alibcprotocol.callback.AlibcTradeCallback;
import com.alibaba.alibcprotocol.param.AlibcShowParams;

import java.util.Map;

public final class AlibcTrade {

    /** The code reported when the trade page can't be opened. */
    private static final int CODE_UNSUPPORTED = -1;

    private AlibcTrade() {
    }

    public static void openByUrl(Activity activity, String url, AlibcShowParams showParams,
                                 Object taokeParams, Map<String, String> trackParams,
                                 AlibcTradeCallback callback) {
        new Handler(Looper.getMainLooper()).post(() ->
                callback.onFailure(CODE_UNSUPPORTED, "trade SDK not available; open the link directly"));
    }
}
