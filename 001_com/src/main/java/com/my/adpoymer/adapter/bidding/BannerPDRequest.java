/*
 * Runs a batch of banner ad configs through a fixed thread pool, highest price first, with at most
 * taskpoolcount requests in flight. The constructor sorts the list and starts the first batch.
 * Each BannerRequest reports back through a wrapping SpreadConutListener that forwards the result
 * and calls onRequestFinished, which pulls the next config. Scheduling stops when the list is
 * empty or a result arrives with code "0" and status 1; destory then fires onReComplete once and
 * shuts the pool down.
 */
package com.my.adpoymer.adapter.bidding;

import android.content.Context;

import com.my.adpoymer.interfaces.KeepListener;
import com.my.adpoymer.interfaces.PdRequestListener;
import com.my.adpoymer.interfaces.SpreadConutListener;
import com.my.adpoymer.interfaces.SwicthAdDisplayListener;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.model.MyReportBody;
import com.my.adpoymer.util.BodyUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BannerPDRequest {


    private List<ConfigResponseModel.Config> adRequests;
    private List<ConfigResponseModel.Config> currentRequests;
    private ExecutorService executorService;
    private Context mContext;
    /**
     * Static, so each new instance overwrites the limit for all instances; it only bounds the loop
     * in startAdRequests.
     */
    private static int MAX_REQUESTS = 5; // 设置最大并发请求数
    private KeepListener mKeepListener;
    SpreadConutListener mSpreadConutListener;
    private PdRequestListener mpdRequestListener;
    private List<MyReportBody> mMyReportBodyList;
    /**
     * Guards onReComplete so that repeated destory calls from several finishing requests signal
     * completion once.
     */
    private boolean hasComplete=false;
    private final SwicthAdDisplayListener swicthAdDisplayListener;

    public BannerPDRequest(Context context, List<ConfigResponseModel.Config> adList,
                           List<MyReportBody> myReportBodyList, int taskpoolcount, KeepListener keepListener,
                           SpreadConutListener spreadConutListener, PdRequestListener pdRequestListener,
                           final SwicthAdDisplayListener swicthAdDisplayListener){
        // A zero or negative pool size falls back to 5, since Executors.newFixedThreadPool rejects
        // sizes below one.
        if(taskpoolcount<=0){
            taskpoolcount=5;
        }
        MAX_REQUESTS=taskpoolcount;
        executorService = Executors.newFixedThreadPool(taskpoolcount);
        currentRequests = new ArrayList<>();
        adRequests=adList;
        mContext=context;
        mKeepListener=keepListener;
        mSpreadConutListener=spreadConutListener;
        mpdRequestListener=pdRequestListener;
        mMyReportBodyList=myReportBodyList;
        this.swicthAdDisplayListener = swicthAdDisplayListener;
        // 根据价格字段从低到高进行排序
        Collections.sort(adList, new Comparator<ConfigResponseModel.Config>() {
            @Override
            public int compare(ConfigResponseModel.Config o1, ConfigResponseModel.Config o2) {
                // 比较 Config 对象的 getPrice() 返回值
                return Float.compare(o1.getPrice(), o2.getPrice());
            }
        });
        startAdRequests();
    }

    private synchronized void addRequest() {

        /**
         *如果请求列表不为空，并且任务未结束，则继续添加新的请求任务。
         * 从请求列表中取出最后一个请求任务，将其添加到当前请求列表中，并提交给线程池执行。
         * 在任务执行完成后，调用onRequestFinished()回调函数。
         * 根据线程的数量，循环添加请求
         */
        if(adRequests.isEmpty()||highpriceloaded||bdpricewin){  //请求列表为空、高价已加载或已结束时，
            // 调用 destory() 方法。

            destory();
            return;
        }
        ConfigResponseModel.Config adRequest = adRequests.remove(adRequests.size() - 1); // 逆向删除后面网络请求

        currentRequests.add(adRequest); //除掉之后并发集合添加

        // Runs on a pool thread; BannerRequest's result callback re-enters the synchronized
        // onRequestFinished on this object, which takes the lock before touching either list.
        executorService.submit(() -> {
            new BannerRequest(mContext, adRequest, mKeepListener, new SpreadConutListener() {

                @Override
                public void onHasResult(ConfigResponseModel.Config config, int price, int status,String code) {
                    mSpreadConutListener.onHasResult(config,price,status,code);
                    adRequest.setIsrequested(true);
                    // A "0" code with status 1 stops scheduling; onRequestFinished then ends the
                    // run through destory().
                    if("0".equals(code)&&status==1){  //结束，本次高价
                        highpriceloaded=true;
                        onRequestFinished(adRequest);
                    }else{
                        onRequestFinished(adRequest);
                    }
                }
            },swicthAdDisplayListener);
            // Appended to the caller's list from pool threads, after BannerRequest has been
            // constructed.
            mMyReportBodyList.add(BodyUtil.originReportBody(mContext, adRequest, "0", 100, 0.0));
        });
        }


        /**
         * 完成了一次广告请求就调用此方法，从当前请求任务列表中删除完成的请求任务，
         * 然后调用 addRequest() 方法来添加新的请求任务。
         */

    final synchronized void onRequestFinished(ConfigResponseModel.Config adRequest) {
        currentRequests.remove(adRequest);
        addRequest();
    }

    private void startAdRequests() {
        // The loop stops once the config list is empty; an empty list still reaches destory() once.
        for (int i = 0; i < MAX_REQUESTS && (i == 0 || !adRequests.isEmpty()); i++) {
            addRequest();
        }
    }

    boolean highpriceloaded;
    private boolean bdpricewin; // 用于标记请求是否已结束

    /**
     * Setting bdpricewin first makes any later addRequest from a still-running callback return
     * through here without submitting. Nothing reaches the shut-down pool, and shutdown lets
     * already submitted tasks finish.
     */
    public synchronized void destory() {
        bdpricewin = true;
        if(mpdRequestListener!=null&&!hasComplete){ // 只回调一次完成
            hasComplete=true;
            mpdRequestListener.onReComplete();
        }
        if (executorService != null) {
            executorService.shutdown(); // 关闭线程池
        }
    }
}
