/*
 * Runs one interstitial bidding round on the main thread and keeps its state for display.
 * startTasks copies the parent's settings onto each entry, arms message 1 as the timeout, reports
 * request rows, posts an InsertRequestTask per direct entry and passes cb 2 entries to
 * InsertPDRequest. handleConfigAndStatus and cellPrices are not called within this class; they
 * buffer results and can close the round early. endDeal closes the round either from cellPrices or
 * at the timeout. It picks the winner, gives the price to mInsertKeepListener and reports the
 * buffered rows. showAd then shows the winner and onInsertDestroy releases it.
 */
package com.my.adpoymer.adapter.bidding;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.my.adpoymer.ad.tailor.model.TailorResultForm;
import com.my.adpoymer.ad.tailor.template.ITemplateInsertStub;
import com.my.adpoymer.ad.tailor.template.ITemplateRewardStub;
import com.my.adpoymer.edimob.adapter.MobZxrAdapter;
import com.my.adpoymer.edimob.manager.MyInsertManager;
import com.my.adpoymer.edimob.manager.MyVideoManger;
import com.my.adpoymer.edimob.model.MobNativeInfo;
import com.my.adpoymer.edimob.view.insert.MobAdInsertChangeView;
import com.my.adpoymer.edimob.view.insert.MobBlueCircleInsertAdView;
import com.my.adpoymer.edimob.view.insert.MobOnePicInsertView;
import com.my.adpoymer.http.AdNetInterfaceManager;
import com.my.adpoymer.interfaces.InsertKeepListener;
import com.my.adpoymer.interfaces.InsertListener;
import com.my.adpoymer.interfaces.PdRequestListener;
import com.my.adpoymer.model.BinInfo;
import com.my.adpoymer.model.ClientParam;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.model.MyReceivedData;
import com.my.adpoymer.model.MyReportBody;
import com.my.adpoymer.util.BodyUtil;
import com.my.adpoymer.util.LogUtil;
import com.my.adpoymer.util.ProjectUtil;
import com.my.adpoymer.view.ViewUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Bidding round of an interstitial: requests the entries (cb 1 directly, cb 2 through
 * InsertPDRequest), picks the highest price when all direct requests answered or at the timeout,
 * reports the round and shows the winner on showAd.
 */
public class InsertRequestManager {
    /**
     * Every entry of the round in the order given; endDeal and comparepdAndBd scan it.
     */
    private final List<ConfigResponseModel.Config> tasksDTOS = new ArrayList<>();
    private ConfigResponseModel.Config mTasksDTO;
    private final List<MyReportBody> tasksresultDTOS = new ArrayList<>();
    private List<MyReportBody> myReportBodyList;
    private InsertPDRequest insertPDRequest;
    Context mContext;
    Handler handlerOS;
    /**
     * Package-private because InsertDisplayListener calls these listeners directly.
     */
    InsertListener baseInsertListener;
    InsertKeepListener mInsertKeepListener;
    /**
     * Read by cellPrices against requetCount; not changed in this class.
     */
    int tempCount = 0;
    /**
     * Set only when the timeout ends the round.
     */
    boolean isFetchDelay = false;
    private int requetCount = 0;
    private boolean hasOpen = false;
    private boolean isfirstreceive = false;
    /**
     * Turns true only after endDeal's report went out; until then handleConfigAndStatus buffers
     * rows, afterwards it pushes them one at a time.
     */
    private boolean isDTOSReportStatus = false;
    private double brt = 1.0;
    private int winprice;
    /**
     * Second highest loaded price, or winprice when only one entry loaded; passed to the winner's
     * biddingWin.
     */
    private int secondprice;
    private String mSpaceId;
    /**
     * Recomputed by comparepdAndBd on every cellPrices call, together with pdhighprice.
     */
    private int bdhighprice;
    private int pdhighprice;

    /**
     * Message 1 is the timeout of the round; 624 reports the request rows once the PD requests
     * finished.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == 1) {
                isFetchDelay = true;
                endDeal();
            } else if (msg.what == 624) {
                // Sends the shared request rows, the same list InsertPDRequest was given, once it
                // calls onReComplete.
                AdNetInterfaceManager.getInstance(mContext).report(mContext, myReportBodyList, mSpaceId);
            }
        }
    };

    public void startTasks(Context context, ConfigResponseModel.Config config, int outTime,
                           List<ConfigResponseModel.Config> reConfigList, InsertListener insertListener,
                           InsertKeepListener keepListener) {
        // Any exception is only printed; because the timeout is armed before the loop, a setup
        // that fails partway still ends in endDeal.
        try {
            LogUtil.i("Insert request Manager outtime: " + outTime);
            mContext = context;
            baseInsertListener = insertListener;
            mInsertKeepListener = keepListener;
            brt = config.getCbrt();
            mSpaceId = config.getSpaceId();
            tasksDTOS.addAll(reConfigList);
            myReportBodyList = new ArrayList<>();
            List<ConfigResponseModel.Config> direct = new ArrayList<>();
            List<ConfigResponseModel.Config> pd = new ArrayList<>();
            List<ConfigResponseModel.Config> others = new ArrayList<>();
            // For outTime under 50 the delay is negative, which Handler treats as 0, so the
            // timeout fires on the next loop.
            handler.sendEmptyMessageDelayed(1, outTime - 50);
            for (ConfigResponseModel.Config task : tasksDTOS) {
                task.setCbrt(brt);
                task.setTc(config.getTc());
                task.setAdqingqiuTime(System.currentTimeMillis());
                // The fetch delay is copied along with cbrt, tc and request time so every entry
                // carries the parent's values.
                task.setFetchDelay(config.getFetchDelay());
                if (task.getCb() == 1) {
                    direct.add(task);
                } else if (task.getCb() == 2) {
                    pd.add(task);
                } else {
                    others.add(task);
                }
            }
            // Counted before the fallback below, so when only other cb values exist requetCount is
            // 0 and cellPrices may end the round as soon as anything loaded.
            requetCount = direct.size();
            // Entries with other cb values are requested only when no cb 1 or cb 2 entry exists;
            // otherwise they are not requested here.
            if (direct.isEmpty() && pd.isEmpty()) {
                direct.addAll(others);
            }
            // Created only if not already set.
            if (handlerOS == null) {
                handlerOS = new Handler(Looper.getMainLooper());
            }
            for (ConfigResponseModel.Config task : direct) {
                // Request row with status 100 and price 0.0 for each requested direct entry.
                myReportBodyList.add(BodyUtil.originReportBody(mContext, task, "0", 100, 0.0));
                handlerOS.post(new InsertRequestTask(this, task, mInsertKeepListener));
            }
            // Without PD entries the rows go out now; otherwise message 624 sends them when
            // InsertPDRequest calls onReComplete.
            if (pd.isEmpty()) {
                AdNetInterfaceManager.getInstance(mContext).report(mContext, myReportBodyList, mSpaceId);
            } else {
                insertPDRequest = new InsertPDRequest(mContext, pd, myReportBodyList, config.getQps(), mInsertKeepListener,
                        new InsertResultListener(this), new InsertDisplayListener(this), new PdRequestListener() {
                            @Override
                            public void onReComplete() {
                                handler.sendEmptyMessage(624);
                            }
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ends the round early once every direct request answered and no unrequested PD entry could
     * pay more than the best loaded one.
     */
    final void cellPrices() {
        // Waits until every counted direct request answered; after the round ended it does
        // nothing.
        if (hasOpen || tempCount < requetCount) {
            return;
        }
        comparepdAndBd();
        // The round ends early only when something loaded and no unrequested cb 2 entry is priced
        // above it. A best loaded price of 300 against a waiting 250 or 300 ends now; against 400
        // it waits for more results or the timeout.
        if (bdhighprice > 0 && bdhighprice >= pdhighprice) {
            endDeal();
            // endDeal runs first, so the winner is chosen before InsertPDRequest is stopped.
            if (insertPDRequest != null) {
                insertPDRequest.destory();
            }
        }
    }

    private void comparepdAndBd() {
        // Reset on each call so maxima from an earlier call never count.
        bdhighprice = 0;
        pdhighprice = 0;
        for (ConfigResponseModel.Config config : tasksDTOS) {
            // Loaded entries of any cb set the loaded maximum; only cb 2 entries not yet requested
            // set the waiting maximum.
            if (config.isLoaded()) {
                bdhighprice = Math.max(bdhighprice, config.getPrice());
            } else if (!config.isIsrequested() && config.getCb() == 2) {
                pdhighprice = Math.max(pdhighprice, config.getPrice());
            }
        }
    }

    /**
     * Picks the loaded entry with the highest price (then priority); runs once.
     */
    private void endDeal() {
        if (hasOpen) {
            return;
        }
        hasOpen = true;
        // Drops a pending timeout when cellPrices ended the round first.
        handler.removeMessages(1);
        List<Integer> prices = new ArrayList<>();
        for (ConfigResponseModel.Config config : tasksDTOS) {
            if (config.isLoaded()) {
                prices.add(config.getPrice());
                // Higher price wins; on equal price the higher priority wins, and on equal both
                // the earlier entry stays: (500, priority 1) then (500, priority 3) picks the
                // second.
                if (mTasksDTO == null || config.getPrice() > mTasksDTO.getPrice()
                        || (config.getPrice() == mTasksDTO.getPrice() && config.getPriority() > mTasksDTO.getPriority())) {
                    mTasksDTO = config;
                }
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
            mInsertKeepListener.onAdFailed(failReason + "[ bidding code : 8515]");
        } else {
            // Sorted ascending so the last item is winprice and the one before it secondprice:
            // loaded 300, 500, 500 gives 500 and 500; a single loaded 400 gives 400 and 400.
            Collections.sort(prices);
            winprice = prices.get(prices.size() - 1);
            secondprice = prices.size() > 1 ? prices.get(prices.size() - 2) : winprice;
            // Only bidding entries get the win or loss notice.
            if (mTasksDTO.isBidding()) {
                ProjectUtil.biddingWin(mTasksDTO.getPlatformId(), mTasksDTO.getObject(), winprice, secondprice, 0, 0, 0);
            }
            for (ConfigResponseModel.Config config : tasksDTOS) {
                if (config != mTasksDTO && config.isBidding()) {
                    ProjectUtil.biddingloss(config.getPlatformId(), config.getObject(), winprice, config.getPrice(), 0, 0, 0);
                }
            }
            mInsertKeepListener.onAdPresent(winprice);
        }
        for (MyReportBody body : tasksresultDTOS) {
            BinInfo bidInfo = body.getBidInfo();
            // Rows whose upper price equals winprice are marked won, with outPrice winprice times
            // brt truncated (500 at 0.9 gives 450). All other rows get reason 3, and so do all
            // rows when nothing loaded and winprice is 0.
            if (mTasksDTO != null && bidInfo.getUpperPrice() == winprice) {
                bidInfo.setOutPrice((int) (winprice * brt));
                bidInfo.setBidSucPlatform(ProjectUtil.changePlantCode(mTasksDTO.getPlatformId()));
            } else {
                bidInfo.setBidFailReason(3);
                bidInfo.setUndisplayReason(3);
            }
            bidInfo.setCurrerntRate(brt);
            bidInfo.setBidFailPrice(winprice);
        }
        // Set only after the report, so later results are pushed alone rather than added to a list
        // already sent.
        isDTOSReportStatus = true;
        AdNetInterfaceManager.getInstance(mContext).report(mContext, tasksresultDTOS, mSpaceId);
    }

    /**
     * Buffers each result into the round report until the round ended, then pushes it alone.
     */
    final void handleConfigAndStatus(ConfigResponseModel.Config config, int price, int status, String code) {
        // Drops results that arrive before startTasks set the context.
        if (mContext == null) {
            return;
        }
        boolean success = status == 1 && "0".equals(code);
        if (success) {
            config.setCurrentPirce(price);
        }
        ClientParam.StatisticsType type = ClientParam.StatisticsType.fl;
        int realStatus = status;
        if (success) {
            // The first success is an ar statistic; every later one is twoar with status 11;
            // failures stay fl.
            if (!isfirstreceive) {
                isfirstreceive = true;
                type = ClientParam.StatisticsType.ar;
            } else {
                type = ClientParam.StatisticsType.twoar;
                realStatus = 11;
            }
        }
        // A null or empty code becomes "0".
        String realCode = TextUtils.isEmpty(code) ? "0" : code;
        if (isDTOSReportStatus) {
            ViewUtils.pushStatistics(mContext, type, config, realCode, null);
        } else {
            tasksresultDTOS.add(BodyUtil.originReportBody(mContext, config, realCode, realStatus, price));
        }
    }

    public ConfigResponseModel.Config getWinConfig() {
        return mTasksDTO;
    }

    /**
     * Shows the winner: a network's interstitial through its stub, or the aggregator's own ADX
     * interstitial in the view its draw type asks for.
     */
    public void showAd(Context context) {
        if (mTasksDTO == null) {
            return;
        }
        // Reports status 22 for the winner before showing it.
        ViewUtils.ReportStatus(context, mTasksDTO, 22, "0");
        // outPrice uses the price stored on success, scaled by brt and truncated: 450 at 0.9 gives
        // 405.
        mTasksDTO.setOutPrice((int) (mTasksDTO.getCurrentPirce() * brt));
        Object object = mTasksDTO.getObject();
        // A form holding a reward stub is shown as a reward ad; an object of any other type is not
        // shown.
        if (object instanceof TailorResultForm) {
            TailorResultForm form = (TailorResultForm) object;
            Object stub = form.getAdObjectStub();
            if (stub instanceof ITemplateInsertStub) {
                ((ITemplateInsertStub) stub).showInsert(form.getAdObject(), null);
            } else if (stub instanceof ITemplateRewardStub) {
                ((ITemplateRewardStub) stub).showReward(form.getAdObject());
            }
        } else if (object instanceof MyVideoManger) {
            ((MyVideoManger) object).showAd();
        } else if (object instanceof MyReceivedData) {
            showMyInsert(context, (MyReceivedData) object);
        }
    }

    private void showMyInsert(Context context, MyReceivedData data) {
        MyInsertManager manager = data.getInsertManager();
        MobZxrAdapter adapter = manager.getMobZxrAdapter();
        MobNativeInfo info = (MobNativeInfo) data.getObjectInfo();
        int drawType = data.getDrawType();
        // Draw types 11 to 18 share one view class that receives the type, 2 has its own view, and
        // every other value falls back to the single picture view.
        if (drawType >= 11 && drawType <= 18) {
            adapter.setMobAdInsertChangeView(new MobAdInsertChangeView(drawType, context, info, data.getBidObject(),
                    data.getOptimizeObject(), data.getInsertListener()));
        } else if (drawType == 2) {
            adapter.setMobBlueCircleInsertAdView(new MobBlueCircleInsertAdView(context, info, data.getBidObject(),
                    data.getOptimizeObject(), data.getInsertListener()));
        } else {
            adapter.setMobOnePicInsertView(new MobOnePicInsertView(context, info, data.getBidObject(),
                    data.getOptimizeObject(), data.getInsertListener()));
        }
        // The chosen view is installed on the adapter before manager.showAd is called.
        manager.showAd();
    }

    public void onInsertDestroy() {
        // Also drops a pending timeout and a pending 624 report.
        handler.removeCallbacksAndMessages(null);
        if (mTasksDTO == null || mTasksDTO.getObject() == null) {
            return;
        }
        // Any exception while releasing is swallowed; for a form only an insert stub is destroyed.
        try {
            Object object = mTasksDTO.getObject();
            if (object instanceof TailorResultForm) {
                Object stub = ((TailorResultForm) object).getAdObjectStub();
                if (stub instanceof ITemplateInsertStub) {
                    ((ITemplateInsertStub) stub).destroyObject(object);
                }
            } else if (object instanceof MyReceivedData) {
                ((MyReceivedData) object).getInsertManager().destoryAd();
            }
        } catch (Exception ignored) {
        }
    }
}
