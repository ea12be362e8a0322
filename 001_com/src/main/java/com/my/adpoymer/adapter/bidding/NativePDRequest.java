/*
 * Loads a list of native ad configs in parallel on a fixed thread pool, trying the highest-priced
 * configs first, until one loads or the list runs out. The constructor sorts the list by price and
 * starts the first batch. Each finished request frees its slot through onRequestFinished, which
 * starts the next config from the end of the list. Every result is forwarded to
 * mSpreadConutListener, and each started request adds an origin report body to mMyReportBodyList.
 * destory ends the run: it blocks new requests, reports onReComplete once and shuts the pool down.
 */
package com.my.adpoymer.adapter.bidding;

import android.content.Context;

import com.my.adpoymer.ad.tailor.custom.ChannelFreemeControl;
import com.my.adpoymer.interfaces.NativeKeepListener;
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

public class NativePDRequest {

    /**
     * Static, so it is shared by every instance and overwritten by each constructor; it caps how
     * many requests startAdRequests launches at once.
     */
    private static int MAX_REQUESTS = 5;
    private ExecutorService executorService;
    private List<ConfigResponseModel.Config> adRequests;
    private List<ConfigResponseModel.Config> currentRequests;
    private Context mContext;
    private NativeKeepListener mKeepListener;
    private PdRequestListener mpdRequestListener;
    private List<MyReportBody> mMyReportBodyList;
    private int mNativeCount;
    private SwicthAdDisplayListener swicthAdDisplayListener;
    SpreadConutListener mSpreadConutListener;
    private boolean bdpricewin;
    /**
     * Ensures onReComplete is reported only once, even if destory runs several times.
     */
    private boolean hasComplete = false;
    boolean highpriceloaded;

    public NativePDRequest(Context context, List<ConfigResponseModel.Config> adRequests,
                           List<MyReportBody> myReportBodyList, int nativecount, int spConfig,
                           NativeKeepListener keepListener,
                           SpreadConutListener spreadConutListener, PdRequestListener pdRequestListener, SwicthAdDisplayListener swicth) {
        if(ChannelFreemeControl.isXiachufang("ubix")){
            MAX_REQUESTS=20;
        }
        // A spConfig of zero or less falls back to 5, and the cap on concurrent starts then equals
        // the pool size; for example, spConfig 3 gives 3 threads and 3 initial requests.
        int threadPoolSize = spConfig>0?spConfig:5;
        MAX_REQUESTS = threadPoolSize;
        this.executorService = Executors.newFixedThreadPool(threadPoolSize);
        currentRequests = new ArrayList<>();
        this.adRequests = adRequests;
        mContext = context;
        mKeepListener = keepListener;
        mSpreadConutListener = spreadConutListener;
        mpdRequestListener = pdRequestListener;
        mMyReportBodyList = myReportBodyList;
        mNativeCount = nativecount;
        swicthAdDisplayListener = swicth;
        // Sorted ascending by price, so removing from the end takes the most expensive config
        // first: prices 10, 30, 20 sort to 10, 20, 30, and 30 is requested first.
        Collections.sort(adRequests, new Comparator<ConfigResponseModel.Config>() {
            @Override
            public int compare(ConfigResponseModel.Config config, ConfigResponseModel.Config config2) {
                return Float.compare(config.getPrice(), config2.getPrice());
            }
        });
        startAdRequests();
    }

    private synchronized void addRequest() {
        try {
            // Once the list is empty, an ad has loaded, or destory has run, no request is started
            // and destory is called, which reports completion only the first time.
            if (adRequests.isEmpty() || highpriceloaded || bdpricewin) {
                destory();
                return;
            }
            // The config is taken off the shared list under this method's lock, so each config is
            // requested at most once.
            final ConfigResponseModel.Config config = adRequests.remove(adRequests.size() - 1);
            currentRequests.add(config);
            executorService.submit(new Runnable() {
                @Override
                public void run() {

                    NativeReuqest nativereuqest = new NativeReuqest(mContext, config, mKeepListener, new SpreadConutListener() {
                        @Override
                        public void onHasResult(ConfigResponseModel.Config config1, int price, int status, String code) {
                            // The outer listener sees every result before this class marks the
                            // config requested and decides whether to continue.
                            mSpreadConutListener.onHasResult(config1, price, status, code);
                            config.setIsrequested(true);
                            // a loaded ad stops further requests and ends the run through
                            // destory; otherwise the next one is started
                            if ("0".equals(code)&&status==1){
                                highpriceloaded =  true;
                            }
                            onRequestFinished(config);
                        }
                    }, swicthAdDisplayListener,mNativeCount);
                    // An origin report body is added for each started request, after the
                    // NativeReuqest has been constructed on the worker thread.
                    MyReportBody origin = BodyUtil.originReportBody(mContext, config, "0", 100, 0.0);
                    mMyReportBodyList.add(origin);
                }
            });
        } catch (Exception e) {
        }
    }

    final synchronized void onRequestFinished(ConfigResponseModel.Config adRequest) {
        // Remove the completed request from the current requests list
        currentRequests.remove(adRequest);
        // Chaining here keeps the number of running requests at the pool size until the list is
        // exhausted.
        addRequest();
    }

    private void startAdRequests() {
        // the loop stops once the config list is empty; an empty list still reaches destory once
        for (int i = 0; i < MAX_REQUESTS && (i == 0 || !adRequests.isEmpty()); i++) {
            addRequest();
        }
    }

    public synchronized void destory() {
        bdpricewin = true;
        if (null != mpdRequestListener && !hasComplete) {
            hasComplete = true;
            mpdRequestListener.onReComplete();
        }
        if (executorService != null && !executorService.isShutdown()) {
            // shutdown stops new submissions but lets requests that are already running finish, so
            // their results still arrive.
            executorService.shutdown();
        }
    }

}
