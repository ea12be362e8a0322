/*
 * Runs one banner bidding round on the main thread. startTasks copies the parent's settings onto
 * each entry, reports a request row per direct entry, arms the timeout and starts the requests.
 * Every result comes back through resultListener and is buffered as a report row; cb 1 results
 * also count toward requetCount. The round closes in endDeal when all counted requests answered or
 * when the timeout fires, whichever comes first. endDeal picks the winner, notifies the host and
 * reports the buffered rows; the host then uses showAd, getWinConfig and getPrice, and finally
 * onBannerDestroy.
 */
package com.my.adpoymer.adapter.bidding;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.my.adpoymer.ad.tailor.model.TailorResultForm;
import com.my.adpoymer.ad.tailor.template.ITemplateBannerStub;
import com.my.adpoymer.edimob.manager.MyBannerManager;
import com.my.adpoymer.http.AdNetInterfaceManager;
import com.my.adpoymer.interfaces.KeepListener;
import com.my.adpoymer.interfaces.SpreadConutListener;
import com.my.adpoymer.interfaces.SwicthAdDisplayListener;
import com.my.adpoymer.model.BinInfo;
import com.my.adpoymer.model.ClientParam;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.model.MyReportBody;
import com.my.adpoymer.util.BodyUtil;
import com.my.adpoymer.util.LogUtil;
import com.my.adpoymer.util.ProjectUtil;
import com.my.adpoymer.view.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Bidding round of a banner: requests the entries (cb 1 directly, cb 2 through BannerPDRequest),
 * picks the highest loaded price when every direct request answered or at the timeout, and shows
 * the winner in the host's container.
 */
public class BannerRequestManager {
    /**
     * Every entry of the round in the order given; endDeal scans it for the winner and for loss
     * notices.
     */
    private final List<ConfigResponseModel.Config> tasksDTOS = new ArrayList<>();
    /**
     * Result rows buffered by handleConfigAndStatus until endDeal fills in the bid outcome and
     * reports them together.
     */
    private final List<MyReportBody> tasksresultDTOS = new ArrayList<>();
    /**
     * Request rows, one per direct entry, created in startTasks and reported either at once or
     * from the callback given to BannerPDRequest.
     */
    private List<MyReportBody> myReportBodyList;
    /**
     * The winner, null until endDeal finds a loaded entry, and still null after a round where none
     * loaded.
     */
    private ConfigResponseModel.Config mTasksDTO;
    private BannerPDRequest bannerPDRequest;
    private Context mContext;
    private KeepListener baseKeepListener;
    private final Handler handlerOS = new Handler(Looper.getMainLooper());
    /**
     * The timeout and the all-answered path both end in endDeal, which removes this runnable and
     * guards with hasOpen so the round closes once.
     */
    private final Runnable timeoutRunnable = this::endDeal;
    /**
     * Answered cb 1 requests, compared with requetCount to close the round before the timeout.
     */
    private int tempCount = 0;
    private int requetCount = 0;
    /**
     * Set once by endDeal; afterwards results are pushed as single statistics instead of buffered,
     * and endDeal returns at once.
     */
    private boolean hasOpen = false;
    /**
     * True after the first successful result, so every later success is recorded with status 11.
     */
    private boolean isfirstreceive = false;
    /**
     * Rate copied from the parent config; each winning row's outPrice is winprice times this,
     * truncated to int.
     */
    private double brt = 1.0;
    /**
     * Stays 0 until a winner is chosen, so getPrice returns 0 before then and after a round where
     * nothing loaded.
     */
    private int winprice;
    private String mSpaceId;

    /**
     * Passes the shown ad's events on; loads and failures are decided by the round.
     */
    private final KeepListener keepListener = new KeepListener() {
        @Override
        public void onAdReceived() {
        }

        @Override
        public void onAdDisplay(String id) {
            // Host callbacks are posted to the main thread, whatever thread the ad calls from.
            handlerOS.post(() -> baseKeepListener.onAdDisplay(id));
        }

        @Override
        public void onAdClick() {
            handlerOS.post(() -> baseKeepListener.onAdClick());
        }

        @Override
        public void onAdClose() {
            handlerOS.post(() -> baseKeepListener.onAdClose());
        }

        @Override
        public void onAdFailed(String message) {
        }
    };

    /**
     * Posting keeps tempCount, the buffers and hasOpen on the main thread. Only cb 1 results
     * count; if no entry has cb 1, requetCount is 0 and the first result of any kind ends the
     * round, since 0 >= 0.
     */
    private final SpreadConutListener resultListener = (config, price, status, code) -> handlerOS.post(() -> {
        if (config.getCb() == 1) {
            tempCount++;
        }
        handleConfigAndStatus(config, price, status, code);
        if (tempCount >= requetCount && !hasOpen) {
            endDeal();
        }
    });

    /**
     * Each impression of a loaded ad is pushed as an im statistic with code "0".
     */
    private final SwicthAdDisplayListener displayListener = (config, object, price) ->
            ViewUtils.pushStatistics(mContext, ClientParam.StatisticsType.im, config, "0", null);

    public void startTasks(Context context, ConfigResponseModel.Config config, int outTime,
                           List<ConfigResponseModel.Config> reConfigList, KeepListener listener) {
        LogUtil.i("Banner request Manager outtime: " + outTime);
        mContext = context;
        baseKeepListener = listener;
        // cbrt, tc and the request time are copied onto every entry below so each entry's own
        // reports carry the round's values.
        brt = config.getCbrt();
        mSpaceId = config.getSpaceId();
        tasksDTOS.addAll(reConfigList);
        myReportBodyList = new ArrayList<>();
        List<ConfigResponseModel.Config> direct = new ArrayList<>();
        List<ConfigResponseModel.Config> pd = new ArrayList<>();
        for (ConfigResponseModel.Config task : tasksDTOS) {
            task.setCbrt(brt);
            task.setTc(config.getTc());
            task.setAdqingqiuTime(System.currentTimeMillis());
            // Only cb 2 goes through BannerPDRequest; every other value is requested directly.
            if (task.getCb() == 2) {
                pd.add(task);
            } else {
                direct.add(task);
            }
        }
        // Only cb 1 among the direct entries is counted, so direct entries with another cb are
        // requested but never awaited.
        requetCount = 0;
        for (ConfigResponseModel.Config task : direct) {
            if (task.getCb() == 1) {
                requetCount++;
            }
        }
        // The round ends 50 ms before the given timeout, clamped at 0: outTime 3000 fires at 2950
        // ms, outTime 30 fires on the next loop.
        handlerOS.postDelayed(timeoutRunnable, Math.max(outTime - 50, 0));
        for (ConfigResponseModel.Config task : direct) {
            // Request row with status 100 and price 0.0 for each direct entry.
            myReportBodyList.add(BodyUtil.originReportBody(mContext, task, "0", 100, 0.0));
            // Construction is posted, so every request object is built after startTasks returns
            // and after the timeout is armed.
            handlerOS.post(() -> new BannerRequest(mContext, task, keepListener, resultListener, displayListener));
        }
        if (pd.isEmpty()) {
            // With no PD entries the request rows go out now; otherwise the same list is handed to
            // BannerPDRequest and the report runs from the callback it is given.
            AdNetInterfaceManager.getInstance(mContext).report(mContext, myReportBodyList, mSpaceId);
        } else {
            bannerPDRequest = new BannerPDRequest(mContext, pd, myReportBodyList, config.getQps(), keepListener,
                    resultListener, () -> AdNetInterfaceManager.getInstance(mContext).report(mContext, myReportBodyList, mSpaceId),
                    displayListener);
        }
    }

    private void handleConfigAndStatus(ConfigResponseModel.Config config, int price, int status, String code) {
        // Success needs status 1 and code "0" together; any other combination is reported as a
        // failure.
        boolean success = status == 1 && "0".equals(code);
        int realStatus = status;
        if (success) {
            config.setCurrentPirce(price);
            if (isfirstreceive) {
                realStatus = 11;
            }
            isfirstreceive = true;
        }
        // A null or empty code is reported as "0".
        String realCode = TextUtils.isEmpty(code) ? "0" : code;
        // After the round ended a late result cannot join the round report, so it is pushed alone:
        // twoar for a success, fl for a failure.
        if (hasOpen) {
            ViewUtils.pushStatistics(mContext, success ? ClientParam.StatisticsType.twoar : ClientParam.StatisticsType.fl,
                    config, realCode, null);
        } else {
            tasksresultDTOS.add(BodyUtil.originReportBody(mContext, config, realCode, realStatus, price));
        }
    }

    /**
     * Picks the loaded entry with the highest price; runs once.
     */
    private void endDeal() {
        if (hasOpen) {
            return;
        }
        hasOpen = true;
        handlerOS.removeCallbacks(timeoutRunnable);
        if (bannerPDRequest != null) {
            bannerPDRequest.destory();
        }
        for (ConfigResponseModel.Config config : tasksDTOS) {
            // Strict > keeps the earlier entry on a price tie: loaded prices 400, 500, 500 pick
            // the second entry.
            if (config.isLoaded() && (mTasksDTO == null || config.getPrice() > mTasksDTO.getPrice())) {
                mTasksDTO = config;
            }
        }
        if (mTasksDTO == null) {
            String failReason = "";
            for (ConfigResponseModel.Config config : tasksDTOS) {
                if (!TextUtils.isEmpty(config.getFailMessage())) {
                    failReason = config.getFailMessage();
                    break;
                }
            }
            // The first non-empty fail message in list order explains the failure, followed by the
            // fixed suffix; with none the message is the suffix alone.
            baseKeepListener.onAdFailed(failReason + "[ bidding code : 8515]");
        } else {
            winprice = mTasksDTO.getPrice();
            for (ConfigResponseModel.Config config : tasksDTOS) {
                // Every other bidding entry, loaded or not, is told it lost at winprice with its
                // own price.
                if (config != mTasksDTO && config.isBidding()) {
                    ProjectUtil.biddingloss(config.getPlatformId(), config.getObject(), winprice, config.getPrice(), 0, 0, 0);
                }
            }
            baseKeepListener.onAdReceived();
        }
        for (MyReportBody body : tasksresultDTOS) {
            BinInfo bidInfo = body.getBidInfo();
            // A row counts as won when its upper price equals winprice: with winprice 500 and brt
            // 0.9 it gets outPrice 450. Every other row, and every row when nothing loaded, gets
            // fail reason 3.
            if (mTasksDTO != null && bidInfo.getUpperPrice() == winprice) {
                bidInfo.setOutPrice((int) (winprice * brt));
                bidInfo.setBidSucPlatform(ProjectUtil.changePlantCode(mTasksDTO.getPlatformId()));
            } else {
                bidInfo.setBidFailReason(3);
                bidInfo.setUndisplayReason(3);
            }
            bidInfo.setCurrerntRate(brt);
            // Every row carries the rate and winprice, which is 0 when nothing loaded.
            bidInfo.setBidFailPrice(winprice);
        }
        AdNetInterfaceManager.getInstance(mContext).report(mContext, tasksresultDTOS, mSpaceId);
    }

    public ConfigResponseModel.Config getWinConfig() {
        return mTasksDTO;
    }

    public int getPrice() {
        return winprice;
    }

    public void showAd(ViewGroup container) {
        // Nothing is shown before a winner exists or without a container.
        if (mTasksDTO == null || container == null) {
            return;
        }
        Object object = mTasksDTO.getObject();
        if (object instanceof MyBannerManager) {
            ((MyBannerManager) object).showBanner(container);
        } else if (mTasksDTO.getContainerLayout() != null && mTasksDTO.getContainerLayout().getParent() == null) {
            // The layout is added only when it has no parent, so a second showAd does not add it
            // again; Android's addView throws when the child already has a parent.
            container.addView(mTasksDTO.getContainerLayout());
        }
    }

    public void onBannerDestroy() {
        // Drops the timeout and any posted request or forwarded event still queued on this
        // handler.
        handlerOS.removeCallbacksAndMessages(null);
        if (mTasksDTO == null) {
            return;
        }
        Object object = mTasksDTO.getObject();
        // Only the winner is released; the other entries' objects are left as they are.
        if (object instanceof MyBannerManager) {
            ((MyBannerManager) object).destoryAd();
        } else if (object instanceof TailorResultForm) {
            Object stub = ((TailorResultForm) object).getAdObjectStub();
            if (stub instanceof ITemplateBannerStub) {
                ((ITemplateBannerStub) stub).destroyObject(object);
            }
        }
    }
}
