/*
 * Feeds insert ad configs to InsertRequest on a fixed thread pool, most expensive first, with at
 * most taskpoolcount running at once. After the price sort, startAdRequests fills the pool. Every
 * finished request is routed back by its wrapping SpreadConutListener into onRequestFinished,
 * which frees its slot and takes the next config. An empty list, or a result with code "0" and
 * status 1, ends the run: destory reports onReComplete a single time and shuts the executor.
 */
package com.my.adpoymer.adapter.bidding;

import android.content.Context;

import com.my.adpoymer.interfaces.InsertKeepListener;
import com.my.adpoymer.interfaces.InsertTestListener;
import com.my.adpoymer.interfaces.PdRequestListener;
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

public class InsertPDRequest {


    private List<ConfigResponseModel.Config> adRequests;
    private List<ConfigResponseModel.Config> currentRequests;
    private ExecutorService executorService;
    private Context mContext;
    /**
     * Shared by every instance because it is static; the last constructor's taskpoolcount sets it,
     * and only the start loop reads it.
     */
    private static int MAX_REQUESTS = 5; // 设置最大并发请求数
    private InsertKeepListener mInsertKeepListener;
    SpreadConutListener mSpreadConutListener;
    private InsertTestListener mInsertTestListener;
    private PdRequestListener mpdRequestListener;
    private List<MyReportBody> mMyReportBodyList;
    /**
     * Makes onReComplete fire at most once even though every later addRequest and destory call
     * passes through destory.
     */
    private boolean hasComplete=false;


    public InsertPDRequest(Context context, List<ConfigResponseModel.Config> adList,
                           List<MyReportBody> myReportBodyList, int taskpoolcount, InsertKeepListener keepListener,
                           SpreadConutListener spreadConutListener, InsertTestListener insertTestListener, PdRequestListener pdRequestListener
                           ){
        // Executors.newFixedThreadPool throws for sizes below one, so non-positive counts become
        // 5.
        if(taskpoolcount<=0){
            taskpoolcount=5;
        }
        MAX_REQUESTS=taskpoolcount;
        executorService = Executors.newFixedThreadPool(taskpoolcount);
        currentRequests = new ArrayList<>();
        adRequests=adList;
        mContext=context;
        mInsertKeepListener=keepListener;
        mSpreadConutListener=spreadConutListener;
        mInsertTestListener=insertTestListener;
        mpdRequestListener=pdRequestListener;
        mMyReportBodyList=myReportBodyList;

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
        // With the list empty, the first request that finishes ends the whole run here, so
        // onReComplete can come before the remaining in-flight requests answer.
        if(adRequests.isEmpty()||highpriceloaded||bdpricewin){
            destory();
            return;
        }
            /*
        如果不满足上述条件，则会继续下面的逻辑
        从 adRequests 列表中获取最后一个请求对象
        将该请求对象从列表中删除
        将该请求对象添加到 currentRequests 列表中
        在 executorService 中提交一个新任务，该任务在线程池中执行
        在新任务中执行广告请求逻辑
        在广告请求完成后，调用 onRequestFinished 方法来处理响应
        这段代码的主要作用是循环请求广告，并在每次请求完成后处理响应结果
        */

        ConfigResponseModel.Config adRequest = adRequests.remove(adRequests.size() - 1); // 逆向删除后面网络请求

        currentRequests.add(adRequest); //除掉之后并发集合添加

        // The task only constructs InsertRequest and appends a report body; the result arrives
        // later through the wrapping listener, which calls the synchronized onRequestFinished.
        executorService.submit(() -> {
            new InsertRequest(mContext, adRequest, mInsertKeepListener, new SpreadConutListener() {

                @Override
                public void onHasResult(ConfigResponseModel.Config config, int price, int status,String code) {
                    mSpreadConutListener.onHasResult(config,price,status,code);
                    adRequest.setIsrequested(true);
                    // This price stops scheduling; onRequestFinished then ends the run.
                    if("0".equals(code)&&status==1){  //结束，本次高价
                        highpriceloaded=true;
                        onRequestFinished(adRequest);
                    }else{
                        onRequestFinished(adRequest);
                    }
                }
            },mInsertTestListener);
            // Each submitted config adds one origin report body to the caller's list, written from
            // a pool thread.
            mMyReportBodyList.add(BodyUtil.originReportBody(mContext, adRequest, "0", 100, 0.0));
        });
    }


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
     * bdpricewin turns every later addRequest into an immediate return here, so no task is
     * submitted after shutdown; tasks already in the pool still run to completion.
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
