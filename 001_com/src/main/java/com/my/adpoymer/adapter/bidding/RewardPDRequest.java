/*
 * Sends reward-ad bid requests for a list of configs, highest price first, with at most parallel
 * of them in flight. The constructor sorts the configs and starts the first batch. Each pool task
 * builds a RewardRequest whose RewardPDResultListener calls onRequestFinished, which frees that
 * slot and pulls the next config. Pulling stops on an empty list, on a fill flagged in
 * highpriceloaded, or after destory, which notifies the PdRequestListener once and shuts the pool
 * down.
 */
package com.my.adpoymer.adapter.bidding;

import android.content.Context;

import com.my.adpoymer.interfaces.PdRequestListener;
import com.my.adpoymer.interfaces.RewardKeepListener;
import com.my.adpoymer.interfaces.SpreadConutListener;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.model.MyReportBody;
import com.my.adpoymer.util.BodyUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RewardPDRequest {
    /**
     * The caller's own list, which is sorted and drained in place.
     */
    private List<ConfigResponseModel.Config> adRequests;
    private List<ConfigResponseModel.Config> currentRequests;
    private RewardKeepListener mKeepListener;
    private Context mContext;
    private static int MAX_REQUESTS = 5; // 同时发起的最大请求数量
    private ExecutorService executorService;
    private boolean bdpricewin;
    /**
     * Keeps onReComplete to one call, since every addRequest after a stop reaches destory again.
     */
    private boolean hasComplete = false;
    boolean highpriceloaded;
    SpreadConutListener mSpreadConutListener;
    private PdRequestListener mpdRequestListener;
    private List<MyReportBody> mMyReportBodyList;

    public RewardPDRequest(Context c, List<ConfigResponseModel.Config> adRequests, List<MyReportBody> mMyReportBodyList, int parallel, RewardKeepListener keepListener, SpreadConutListener spreadConutListener, PdRequestListener pdRequestListener) {
        // Non-positive values fall back to 5, so parallel 0 gives five pool threads.
        if(parallel<=0){
            parallel=5;
        }
        MAX_REQUESTS=parallel;
        executorService = Executors.newFixedThreadPool(parallel);
        currentRequests = new ArrayList<>();
        this.adRequests = adRequests;
        mContext = c;
        mKeepListener = keepListener;
        mSpreadConutListener = spreadConutListener;
        mpdRequestListener = pdRequestListener;
        this.mMyReportBodyList = mMyReportBodyList;
        // Ascending order leaves the top price last, which is where addRequest takes from: prices
        // 1.0, 3.0, 2.0 sort to 1.0, 2.0, 3.0, and 3.0 goes first.
        Collections.sort(adRequests, new Comparator<ConfigResponseModel.Config>() {
            @Override
            public int compare(ConfigResponseModel.Config o1, ConfigResponseModel.Config o2) {
                return Float.compare(o1.getPrice(), o2.getPrice());
            }
        });
        // 开启多个线程并发执行广告请求
        startAdRequests();
    }

    // 添加一个广告请求到请求池中
    private synchronized void addRequest() {
        if (adRequests.isEmpty() || highpriceloaded || bdpricewin) {
            destory();
            return;
        }

        final ConfigResponseModel.Config config = adRequests.remove(adRequests.size() - 1);
        currentRequests.add(config);
        // bdpricewin is checked before this point, so nothing is submitted to a pool that destory
        // has shut down.
        executorService.submit(() -> {
            // 发起广告请求
            new RewardRequest(mContext, config, mKeepListener, new RewardPDResultListener( this,  config));
            mMyReportBodyList.add(BodyUtil.originReportBody(mContext, config, String.valueOf(0), 100, 0));
        });
    }

    // 当一个广告请求完成后，从请求池中移除，并继续添加下一个请求
    final synchronized void onRequestFinished(ConfigResponseModel.Config config) {
        // Each finished request frees room for at most one new one, so in-flight requests never
        // exceed the first batch.
        currentRequests.remove(config);
        addRequest();
    }
    // 开启多个线程并发执行广告请求
    private void startAdRequests() {
        // The loop stops once the config list is empty; an empty list still reaches destory once.
        for (int i = 0; i < MAX_REQUESTS && (i == 0 || !adRequests.isEmpty()); i++) {
            addRequest();
        }
    }
    public synchronized void destory() {
        // Set before notifying so that addRequest stops sending from here on.
        bdpricewin=true;
        if (mpdRequestListener != null && !hasComplete) {
            hasComplete = true;
            mpdRequestListener.onReComplete();//竞价请求完成
        }
        if (executorService != null) {
            executorService.shutdown();
        }
    }

}
