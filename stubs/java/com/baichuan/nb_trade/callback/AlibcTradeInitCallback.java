// Stand-in for the Alibaba Baichuan trade SDK (com.baichuan.nb_trade): the result of init.
package com.baichuan.nb_trade.callback;

public interface AlibcTradeInitCallback {

    void onSuccess();

    void onFailure(int code, String message);
}
