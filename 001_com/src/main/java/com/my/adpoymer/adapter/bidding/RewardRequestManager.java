/*
 * Runs a one-shot price auction for a rewarded-video slot across a list of ad-source configs, then
 * shows the winner. startTasks sorts the configs by their cb value and requests cb 1 configs
 * directly; if there are no cb 1 or cb 2 configs, it requests all the others instead. It hands cb
 * 2 configs to a RewardPDRequest and arms a timeout. Each direct result passes through
 * handleConfigAndStatus and then cellPrices, which decides whether the auction may close. endDeal
 * closes it at most once, picks the winner, sends win and loss notices and reports the collected
 * results, and showAd later displays the config endDeal stored.
 */
package com.my.adpoymer.adapter.bidding;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.my.adpoymer.ad.tailor.model.TailorResultForm;
import com.my.adpoymer.ad.tailor.template.ITemplateRewardStub;
import com.my.adpoymer.edimob.manager.MyVideoManger;
import com.my.adpoymer.http.AdNetInterfaceManager;
import com.my.adpoymer.interfaces.PdRequestListener;
import com.my.adpoymer.interfaces.RewardKeepListener;
import com.my.adpoymer.interfaces.SpreadConutListener;
import com.my.adpoymer.model.BinInfo;
import com.my.adpoymer.model.ClientParam;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.model.MyReportBody;
import com.my.adpoymer.model.TimeInfo;
import com.my.adpoymer.util.BodyUtil;
import com.my.adpoymer.util.LogUtil;
import com.my.adpoymer.util.PreferanceUtil;
import com.my.adpoymer.util.ProjectUtil;
import com.my.adpoymer.view.ViewUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class RewardRequestManager {
    /**
     * Every candidate config for the slot, filled by startTasks; endDeal removes the winner so
     * that only the rest receive loss notices.
     */
    private List<ConfigResponseModel.Config> tasksDTOS = new ArrayList<>();
    /**
     * Winner chosen by endDeal and read by showAd, getWinConfig and onRewardDestroy; until then it
     * is an empty Config, not null.
     */
    private ConfigResponseModel.Config mTasksDTO = new ConfigResponseModel.Config();
    /**
     * Result report bodies gathered before the auction closes; endDeal completes their bid details
     * and sends them as one batch.
     */
    private List<MyReportBody> tasksresultDTOS = new ArrayList<>();
    private RewardPDRequest rewardPDRequest;

    /**
     * Number of cb 1 configs requested in startTasks; cellPrices compares it with tempCount to
     * tell whether every direct request has answered.
     */
    private int requetCount = 0;
    /**
     * Incremented only by the result listener of the direct requests started in startTasks.
     */
    int tempCount = 0;
    /**
     * Set on the first endDeal call, so the closing logic runs at most once whether the timeout or
     * cellPrices triggers it.
     */
    private boolean hasOpen = false;
    /**
     * Shared by both result paths, so only the first successful fill across direct and
     * RewardPDRequest results counts as a first arrival; later ones get status 11.
     */
    private boolean isfirstreceive = false;
    private Context mContext;
    /**
     * Set when a winner is announced through onAdPresent; with hasOpen it tells
     * handleConfigAndStatus that a winner exists.
     */
    private boolean hasover = false;
    /**
     * Rate from the slot config, copied onto each candidate and used to scale the win price into
     * the reported out price.
     */
    private double brt = 1.0;
    private String bidSucName;
    private int secondprice;
    private int winprice;
    /**
     * Time the winner was announced; stays 0 when nothing loaded.
     */
    private long outAdPrepareTime = 0;
    /**
     * Request report bodies with status 100 for each requested config; shared with RewardPDRequest
     * and sent either at start or on message 623.
     */
    private List<MyReportBody> myReportBodyList;
    private RewardKeepListener bitRewardKeepListener;
    private ClientParam.StatisticsType statisticsType = null;
    private boolean isRewardKeepFailed = false;
    private boolean isRewardVerify = false;
    /**
     * Posts request construction onto the main looper; re-created if found null before a post.
     */
    private Handler handlerOs = new Handler(Looper.getMainLooper());


    /**
     * Wraps the caller's listener; endDeal uses it to announce the winner or the failure and hands
     * it to the cb 3 fallback requests.
     */
    private final RewardKeepListener rewardKeepListener = new RewardKeepListener() {
        @Override
        public void onAdClick() {
            if (bitRewardKeepListener != null) {
                bitRewardKeepListener.onAdClick();
            }
        }

        @Override
        public void onAdClose() {
            if (bitRewardKeepListener != null) {
                bitRewardKeepListener.onAdClose();
            }
            // Releases the winning ad's stub once the ad is closed.
            onRewardDestroy();
        }

        @Override
        public void onAdFailed(String s) {
            // Once a failure has been relayed, later onAdReceived calls are dropped.
            isRewardKeepFailed = true;
            if (bitRewardKeepListener != null) {
                bitRewardKeepListener.onAdFailed(s);
            }
        }

        @Override
        public void onAdPresent(int price) {
            if (bitRewardKeepListener != null) {
                bitRewardKeepListener.onAdPresent(price);
            }
        }

        @Override
        public void onAdReceived() {
            if (!isRewardKeepFailed && bitRewardKeepListener != null) {
                bitRewardKeepListener.onAdReceived();
            }
        }

        @Override
        public void onAdShow() {
            if (bitRewardKeepListener != null) {
                bitRewardKeepListener.onAdShow();
            }
            statisticsType = ClientParam.StatisticsType.im;
        }

        @Override
        public void onAdVideoBarClick() {
            if (bitRewardKeepListener != null) {
                bitRewardKeepListener.onAdVideoBarClick();
            }
        }

        @Override
        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
            // Forwards only the first verification to the caller.
            if (!isRewardVerify && bitRewardKeepListener != null) {
                isRewardVerify = true;
                bitRewardKeepListener.onRewardVerify(rewardVerify, rewardAmount, rewardName);
            }
        }

        @Override
        public void onRewardVideoCached() {
            if (bitRewardKeepListener != null) {
                bitRewardKeepListener.onRewardVideoCached();
            }
        }

        @Override
        public void onVideoComplete() {
            if (bitRewardKeepListener != null) {
                bitRewardKeepListener.onVideoComplete();
            }
        }
    };

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    endDeal(2);
                    break;
                case 623:
                    AdNetInterfaceManager.getInstance(mContext).report(mContext, myReportBodyList, mSpaceId);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * calX and calY derive from the winner's rpr and calZ is a random 0 to 99; all three travel
     * with the win and loss notices.
     */
    private int calX, calY, calZ;
    /**
     * True once endDeal has sent tasksresultDTOS; later results then bypass the batch.
     */
    private boolean isDTOSReportStatus = false;
    /**
     * Filled by comparepdAndBd: best loaded cb 1 price and best not-yet-requested cb 2 price.
     */
    private int bdhighprice = 0, pdhighprice = 0;
    private String mSpaceId;

    /**
     * Runs after each result to decide whether the auction can close. It finds the highest loaded
     * price, then the highest priority among configs at that price. If every direct request has
     * answered, a cb 2 leader closes at once, and a cb 1 leader closes only when no pending cb 2
     * price beats it. While direct requests are still pending, it only stops RewardPDRequest when
     * the pd side can no longer win. Nothing happens while nothing has loaded; the timeout decides
     * then.
     */
    final void cellPrices() {
        List<Integer> hPrices = new ArrayList<>();
        for (int i = 0; i < tasksDTOS.size(); i++) {
            if (tasksDTOS.get(i).isLoaded()) {
                hPrices.add(tasksDTOS.get(i).getPrice());
            }
        }
        if (hPrices.size() > 0) {
            Collections.sort(hPrices);
            int hprice = hPrices.get(hPrices.size() - 1);
            List<ConfigResponseModel.Config> priceSame = new ArrayList<>();
            for (int j = 0; j < tasksDTOS.size(); j++) {
                if (tasksDTOS.get(j).getPrice() == hprice) {
                    priceSame.add(tasksDTOS.get(j));
                }
            }
            List<Integer> priorityList = new ArrayList<>();
            for (ConfigResponseModel.Config config : priceSame) {
                priorityList.add(config.getPriority());
            }
            Collections.sort(priorityList);
            int highPriority = priorityList.get(priorityList.size() - 1);
            for (int z = 0; z < priceSame.size(); z++) {
                if (priceSame.get(z).getPriority() == highPriority) {
                    ConfigResponseModel.Config config = priceSame.get(z);
                    // Example: three cb 1 configs give requetCount 3; after the third answer
                    // tempCount is 3 and the auction may close.
                    if (tempCount == requetCount) {
                        if (config.getCb() == 2) {
                            endDeal(1);
                            if (rewardPDRequest != null) {
                                rewardPDRequest.destory();
                            }
                        } else if (config.getCb() == 1) {
                            comparepdAndBd();

                            // Example: loaded cb 1 prices 300 and 500 against an unrequested cb 2
                            // price of 400 give 500 >= 400, so it closes and stops
                            // RewardPDRequest; a cb 2 price of 600 keeps it waiting.
                            if (bdhighprice >= pdhighprice) {
                                endDeal(1);
                                if (rewardPDRequest != null) {
                                    rewardPDRequest.destory();
                                }
                            }
                        }
                    } else {
                        comparepdAndBd();

                        // Direct requests still pending: stop the pd queue if it cannot beat the
                        // best direct bid, but leave closing to later results or the timeout.
                        if (bdhighprice >= pdhighprice && rewardPDRequest != null) {
                            rewardPDRequest.destory();
                        }
                    }
                }
            }
        }
    }

    /**
     * Acts only on the first call. With a loaded config it picks the winner, announces it and
     * sends win and loss notices. Otherwise it reports failure or starts cb 3 fallbacks. Either
     * way it then cancels pending handler messages and sends the completed result batch.
     * Exceptions are printed and swallowed; hasOpen stays true, so a failed close is not retried.
     */
    private void endDeal(int status) {
        try {
            if (!hasOpen) {
                hasOpen = true;

                List<Integer> hPrices = new ArrayList<>();
                for (int i = 0; i < tasksDTOS.size(); i++) {
                    if (tasksDTOS.get(i).isLoaded()) {
                        hPrices.add(tasksDTOS.get(i).getPrice());
                    }
                }
                if (!hPrices.isEmpty()) {
                    Collections.sort(hPrices);
                    int highPrice = hPrices.get(hPrices.size() - 1);
                    winprice = highPrice;
                    // Example: loaded prices 200, 500, 350 sort to 200, 350, 500, giving winprice
                    // 500 and secondprice 350; a single loaded price 500 gives 500 for both.
                    if (hPrices.size() > 1) {
                        secondprice = hPrices.get(hPrices.size() - 2);
                    } else {
                        secondprice = winprice;
                    }
                    List<ConfigResponseModel.Config> priceSame = new ArrayList<>();
                    for (int j = 0; j < tasksDTOS.size(); j++) {
                        if (tasksDTOS.get(j).isLoaded() && tasksDTOS.get(j).getPrice() == highPrice) {
                            priceSame.add(tasksDTOS.get(j));
                        }
                    }

                    List<Integer> priorityList = new ArrayList<>();
                    for (ConfigResponseModel.Config config : priceSame) {
                        priorityList.add(config.getPriority());
                    }
                    Collections.sort(priorityList);
                    int highPriority = priorityList.get(priorityList.size() - 1);
                    calZ = new Random().nextInt(100);
                    for (int k = 0; k < priceSame.size(); k++) {
                        if (priceSame.get(k).getPriority() == highPriority) {
                            mTasksDTO = priceSame.get(k);

                            // Example: rpr 1.5 gives calX 50; calY is then calX/2 plus a random
                            // part below half of calX, an int from 25 to 49.
                            calX = (int) (mTasksDTO.getRpr() * 100.0 - 100.0);
                            calY = (int) (new Random().nextDouble() * (calX - (calX / 2)) + (calX / 2));

                            // Removing the winner keeps it out of the loss loop below.
                            tasksDTOS.remove(mTasksDTO);
                            bidSucName = mTasksDTO.getPlatformId();
                            // In a price-and-priority tie only the first config triggers
                            // onAdPresent and the win notice.
                            if (!hasover) {
                                hasover = true;
                                rewardKeepListener.onAdPresent(highPrice);
                                outAdPrepareTime = System.currentTimeMillis();
                                if (mTasksDTO.isBidding()) {
                                    ProjectUtil.biddingWin(mTasksDTO.getPlatformId(), mTasksDTO.getObject(), mTasksDTO.getPrice(), secondprice, calX, calY, calZ);
                                }
                            }
                        }
                    }
                    // Each remaining bidding config, loaded or not, gets a loss notice with
                    // winprice and its own price.
                    for (int j = 0; j < tasksDTOS.size(); j++) {
                        if (tasksDTOS.get(j).isBidding()) {
                            ProjectUtil.biddingloss(tasksDTOS.get(j).getPlatformId(), tasksDTOS.get(j).getObject(), winprice, tasksDTOS.get(j).getPrice(), calX, calY, calZ);
                        }
                    }
                } else {
                    // Nothing loaded: fall back to cb 3 configs, which startTasks requests
                    // directly only when there are no cb 1 or cb 2 configs.
                    List<ConfigResponseModel.Config> pps = new ArrayList<>();
                    for (int i = 0; i < tasksDTOS.size(); i++) {
                        ConfigResponseModel.Config config = tasksDTOS.get(i);
                        if (config != null && config.getCb() == 3) {
                            pps.add(tasksDTOS.get(i));
                        }
                    }
                    if (pps.isEmpty()) {
                        String failReason = "";
                        for (int i = 0; i < tasksDTOS.size(); i++) {
                            ConfigResponseModel.Config config = tasksDTOS.get(i);
                            // Takes the message of the first unloaded config whose
                            // getADFailMessage is non-empty, read through getFailMessage; the text
                            // stays empty when none qualifies.
                            if (!config.isLoaded() && !TextUtils.isEmpty(config.getADFailMessage())) {
                                failReason = tasksDTOS.get(i).getFailMessage();
                                break;
                            }
                        }
                        LogUtil.i("reward video Reqiest biddingnopricess");
                        String errorMessage = failReason + "[ bidding code : 8515]";
                        rewardKeepListener.onAdFailed(errorMessage);
                    } else {
                        for (int i = 0; i < pps.size(); i++) {
                            ConfigResponseModel.Config config = pps.get(i);
                            myReportBodyList.add(BodyUtil.originReportBody(mContext, config, "0", 100, 0.0));
                            if (handlerOs == null) {
                                handlerOs = new Handler(Looper.getMainLooper());
                            }
                            // Once isDTOSReportStatus is set, handleConfigAndStatus pushes these
                            // fallback results as statistics directly, and the cellPrices that
                            // follows cannot re-enter endDeal because hasOpen is already set.
                            handlerOs.post(() ->
                                    new RewardRequest(mContext, config, rewardKeepListener, new SpreadConutListener() {
                                        @Override
                                        public void onHasResult(ConfigResponseModel.Config config, int price, int status, String message) {
                                            handleConfigAndStatus(config, price, status, message);
                                            cellPrices();
                                        }
                                    }));
                        }
                    }
                }

                // Cancels the pending timeout and any queued 623 message.
                handler.removeCallbacksAndMessages(null);

                for (MyReportBody myReportBody : tasksresultDTOS) {
                    BinInfo bidInfo = myReportBody.getBidInfo();
                    // Example: winprice 500 and brt 0.9 give bodies whose upper price is 500 an
                    // out price of 450 and the winner's platform code; all others get fail and
                    // undisplay reason 3.
                    if (myReportBody.getBidInfo().getUpperPrice() == winprice) {
                        bidInfo.setOutPrice((int) (winprice * brt));
                        bidInfo.setBidSucPlatform(ProjectUtil.changePlantCode(bidSucName));
                    } else {
                        bidInfo.setBidFailReason(3);
                        bidInfo.setUndisplayReason(3);
                    }
                    bidInfo.setUpperPrice(myReportBody.getBidInfo().getUpperPrice());
                    bidInfo.setCurrerntRate(brt);
                    bidInfo.setBidFailPrice(winprice);
                    myReportBody.setBidInfo(bidInfo);

                    TimeInfo timeInfo = myReportBody.getTimeInfo();
                    // Time from the stored config request time for this space to the winner
                    // announcement; the announcement time is 0 when nothing loaded.
                    timeInfo.setMediaAdcTime(outAdPrepareTime - PreferanceUtil.getLong(mContext, "config_request_time" + mSpaceId) + "");
                    myReportBody.setTimeInfo(timeInfo);
                }
                // From here on, handleConfigAndStatus reports late results immediately instead of
                // queuing them.
                isDTOSReportStatus = true;
                AdNetInterfaceManager.getInstance(mContext).report(mContext, tasksresultDTOS, mSpaceId);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Records one direct result. Success means status 1 with message "0"; the first success is
     * type ar, later ones twoar with status 11, anything else fl. Before the batch is sent the
     * result joins tasksresultDTOS. Afterwards it is pushed as statistics at once, unless a winner
     * exists and a sent body already covers the same platform. Returns immediately if startTasks
     * has not yet set a context.
     */
    final void handleConfigAndStatus(ConfigResponseModel.Config config, int price, int status, String message) {
        if (mContext == null) {
            return;
        }
        boolean isSuccess = status == 1 && "0".equals(message);
        if (isSuccess) {
            config.setCurrentPirce(price);
        }
        int realStatus = status;
        ClientParam.StatisticsType statisticsType;
        if (isSuccess) {
            if (!isfirstreceive) {
                statisticsType = ClientParam.StatisticsType.ar;
                isfirstreceive = true;
            } else {
                statisticsType = ClientParam.StatisticsType.twoar;
                realStatus = 11;
            }
        } else {
            statisticsType = ClientParam.StatisticsType.fl;
        }

        String realMessage = TextUtils.isEmpty(message) ? "0" : message;
        // A body matches when its platform id, mapped to a name, equals this config's platform id.
        if (hasover && hasOpen) {
            //竞价已结束
            if (tasksresultDTOS != null) {
                for (MyReportBody body : tasksresultDTOS) {
                    if (body != null && !TextUtils.isEmpty(ProjectUtil.getIdreportPlatformName(body.getPlatformId())) && ProjectUtil.getIdreportPlatformName(body.getPlatformId()).equals(config.getPlatformId())) {
                        return;
                    }
                }
            }
            ViewUtils.pushStatistics(mContext, statisticsType, config, realMessage, null);
        } else {
            //竞价未结束
            if (isDTOSReportStatus) {
                ViewUtils.pushStatistics(mContext, statisticsType, config, realMessage, null);
            } else {
                tasksresultDTOS.add(BodyUtil.originReportBody(mContext, config, realMessage, realStatus, price));
            }
        }
    }


    /**
     * Starts RewardPDRequest for the cb 2 configs with the shared request report list and a wait
     * time taken from the slot's qps value. Its results go straight into tasksresultDTOS, not
     * through handleConfigAndStatus, then through cellPrices; completion posts 623 so the report
     * list is sent on the main looper.
     */
    private void pdrequest(List<ConfigResponseModel.Config> pp, List<MyReportBody> reportBodies, int mWaitTime, RewardKeepListener rewardKeepListener) {
        rewardPDRequest = new RewardPDRequest(mContext, pp, reportBodies, mWaitTime, rewardKeepListener, new SpreadConutListener() {
            @Override
            public void onHasResult(ConfigResponseModel.Config config, int price, int status, String message) {
                if (status == 1 && "0".equals(message)) {
                    config.setCurrentPirce(price);
                    if (!isfirstreceive) {
                        tasksresultDTOS.add(BodyUtil.originReportBody(mContext, config, message, status, price));
                        isfirstreceive = true;
                    } else {
                        tasksresultDTOS.add(BodyUtil.originReportBody(mContext, config, message, 11, price));
                    }
                } else {
                    tasksresultDTOS.add(BodyUtil.originReportBody(mContext, config, message, status, price));
                }
                cellPrices();
            }
        }, new PdRequestListener() {
            @Override
            public void onReComplete() {
                handler.sendEmptyMessage(623);
            }
        });
    }

    /**
     * Sets bdhighprice to the best loaded cb 1 price and pdhighprice to the best cb 2 price not
     * yet requested; each is reset first and stays 0 when nothing qualifies.
     */
    public void comparepdAndBd() {
        bdhighprice = 0;
        pdhighprice = 0;
        List<Integer> hPrices = new ArrayList<>();
        List<Integer> pPrices = new ArrayList<>();
        for (int i = 0; i < tasksDTOS.size(); i++) {
            if (tasksDTOS.get(i).isLoaded() && tasksDTOS.get(i).getCb() == 1) {
                hPrices.add(tasksDTOS.get(i).getPrice());
            } else {
                if (!tasksDTOS.get(i).isIsrequested() && tasksDTOS.get(i).getCb() == 2) {
                    pPrices.add(tasksDTOS.get(i).getPrice());
                }
            }
        }
        if (!hPrices.isEmpty()) {
            Collections.sort(hPrices);
            bdhighprice = hPrices.get(hPrices.size() - 1);
        }
        if (!pPrices.isEmpty()) {
            Collections.sort(pPrices);
            pdhighprice = pPrices.get(pPrices.size() - 1);
        }
    }

    /**
     * Before endDeal chooses, this is the empty placeholder Config.
     */
    public ConfigResponseModel.Config getWinConfig() {
        return mTasksDTO;
    }

    /**
     * Destroys the winning ad only when its object is a TailorResultForm whose stub is an
     * ITemplateRewardStub; other kinds and any exception are ignored.
     */
    public void onRewardDestroy() {
        if (mTasksDTO != null && mTasksDTO.getObject() != null) {
            try {
                Object object = mTasksDTO.getObject();
                if (object instanceof TailorResultForm) {
                    Object adObjectStub = ((TailorResultForm) object).getAdObjectStub();
                    if (adObjectStub instanceof ITemplateRewardStub) {
                        ((ITemplateRewardStub) adObjectStub).destroyObject(object);
                    }
                }
            } catch (Exception ignored) {

            }
        }
    }

    /**
     * Reports status 22 and sets the out price to current price times brt before dispatching. For
     * example, 500 × 0.9 gives 450. Named platforms show through the TailorResultForm stub's
     * showReward. A config not matching the gdt, kuaishou or toutiao checks shows through its
     * MyVideoManger object if it has one. A wrong object type, an unlisted platform or an
     * exception leaves the call silently doing nothing.
     */
    public void showAd(Context context) {
        try {
            if (mTasksDTO != null) {
                ViewUtils.ReportStatus(context, mTasksDTO, 22, "0");
                mTasksDTO.setOutPrice((int) (mTasksDTO.getCurrentPirce() * brt));

                if ("gdt".equals(mTasksDTO.getPlatformId())) {
                    if (!(mTasksDTO.getObject() instanceof TailorResultForm)) {
                        return;
                    }
                    TailorResultForm tailorResultForm = (TailorResultForm) mTasksDTO.getObject();
                    Object adObjectStub = tailorResultForm.getAdObjectStub();
                    if (!(adObjectStub instanceof ITemplateRewardStub)) {
                        return;
                    }
                    ((ITemplateRewardStub) adObjectStub).showReward(tailorResultForm.getAdObject());

                } else if ("kuaishou".equals(mTasksDTO.getPlatformId())) {
                    if (!(mTasksDTO.getObject() instanceof TailorResultForm)) {
                        return;
                    }
                    TailorResultForm tailorResultForm = (TailorResultForm) mTasksDTO.getObject();
                    Object adObjectStub = tailorResultForm.getAdObjectStub();
                    if (!(adObjectStub instanceof ITemplateRewardStub)) {
                        return;
                    }
                    ((ITemplateRewardStub) adObjectStub).showReward(tailorResultForm.getAdObject());

                } else if ("toutiao".equals(mTasksDTO.getPlatformId()) || "toutiaozxr".equals(mTasksDTO.getPlatformId())) {
                    if (!(mTasksDTO.getObject() instanceof TailorResultForm)) {
                        return;
                    }
                    TailorResultForm tailorResultForm = (TailorResultForm) mTasksDTO.getObject();
                    Object adObjectStub = tailorResultForm.getAdObjectStub();
                    if (!(adObjectStub instanceof ITemplateRewardStub)) {
                        return;
                    }
                    ((ITemplateRewardStub) adObjectStub).showReward(tailorResultForm.getAdObject());

                } else if (mTasksDTO.getObject() instanceof MyVideoManger) {
                    ((MyVideoManger) mTasksDTO.getObject()).showAd();

                } else if ("qumeng".equals(mTasksDTO.getPlatformId())) {
                    if (!(mTasksDTO.getObject() instanceof TailorResultForm)) {
                        return;
                    }
                    TailorResultForm tailorResultForm = (TailorResultForm) mTasksDTO.getObject();
                    Object adObjectStub = tailorResultForm.getAdObjectStub();
                    if (!(adObjectStub instanceof ITemplateRewardStub)) {
                        return;
                    }
                    ((ITemplateRewardStub) adObjectStub).showReward(tailorResultForm.getAdObject());

                } else if ("zhangyu".equals(mTasksDTO.getPlatformId())) {
                    if (!(mTasksDTO.getObject() instanceof TailorResultForm)) {
                        return;
                    }
                    TailorResultForm tailorResultForm = (TailorResultForm) mTasksDTO.getObject();
                    Object adObjectStub = tailorResultForm.getAdObjectStub();
                    if (!(adObjectStub instanceof ITemplateRewardStub)) {
                        return;
                    }
                    ((ITemplateRewardStub) adObjectStub).showReward(tailorResultForm.getAdObject());

                } else if ("wf".equals(mTasksDTO.getPlatformId())) {
                    if (!(mTasksDTO.getObject() instanceof TailorResultForm)) {
                        return;
                    }
                    TailorResultForm tailorResultForm = (TailorResultForm) mTasksDTO.getObject();
                    Object adObjectStub = tailorResultForm.getAdObjectStub();
                    if (!(adObjectStub instanceof ITemplateRewardStub)) {
                        return;
                    }
                    ((ITemplateRewardStub) adObjectStub).showReward(tailorResultForm.getAdObject());

                } else if ("ubix".equals(mTasksDTO.getPlatformId())) {
                    if (!(mTasksDTO.getObject() instanceof TailorResultForm)) {
                        return;
                    }
                    TailorResultForm tailorResultForm = (TailorResultForm) mTasksDTO.getObject();
                    Object adObjectStub = tailorResultForm.getAdObjectStub();
                    if (!(adObjectStub instanceof ITemplateRewardStub)) {
                        return;
                    }
                    ((ITemplateRewardStub) adObjectStub).showReward(tailorResultForm.getAdObject());

                }
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * Entry point that must run before showAd. It copies the slot's rate, tc and fetch delay onto
     * each candidate and stamps its request time. It splits candidates by cb and arms the timeout
     * at outTime minus 50 ms, so 3000 gives 2950. Exceptions are printed and swallowed.
     */
    public void startTasks(Context context, ConfigResponseModel.Config config, int outTime, List<ConfigResponseModel.Config> reConfigList, RewardKeepListener bitRewardKeepListener) {
        try {
            LogUtil.i("Reward request Manager outtime: " + outTime);
            this.mContext = context;
            this.bitRewardKeepListener = bitRewardKeepListener;
            brt = config.getCbrt();
            mSpaceId = config.getSpaceId();
            // Appends rather than replaces, and flags such as hasOpen are never reset, so each
            // instance runs one auction.
            tasksDTOS.addAll(reConfigList);
            tempCount = 0;
            List<ConfigResponseModel.Config> pp = new ArrayList<>();
            List<ConfigResponseModel.Config> hh = new ArrayList<>();
            List<ConfigResponseModel.Config> PPYL = new ArrayList<>();
            myReportBodyList = new ArrayList<>();

            handler.sendEmptyMessageDelayed(1, outTime - 50);

            for (int i = 0; i < tasksDTOS.size(); i++) {
                tasksDTOS.get(i).setCbrt(brt);
                tasksDTOS.get(i).setTc(config.getTc());
                tasksDTOS.get(i).setAdqingqiuTime(System.currentTimeMillis());
                tasksDTOS.get(i).setFetchDelay(config.getFetchDelay());
                if (tasksDTOS.get(i).getCb() == 1) {
                    hh.add(tasksDTOS.get(i));
                    // Ends as the number of cb 1 configs.
                    requetCount = hh.size();
                } else {
                    if (tasksDTOS.get(i).getCb() == 2) {
                        pp.add(tasksDTOS.get(i));
                    } else {
                        PPYL.add(tasksDTOS.get(i));
                    }
                }
            }
            // With no cb 1 or cb 2 configs the remaining ones are requested directly; requetCount
            // stays 0 in that case.
            if (hh.isEmpty() && pp.isEmpty()) {
                hh.addAll(PPYL);
            }
            for (int i = 0; i < hh.size(); i++) {
                ConfigResponseModel.Config config1 = hh.get(i);
                // A status 100 body marks the config as requested in the request report.
                myReportBodyList.add(BodyUtil.originReportBody(mContext, config1, "0", 100, 0.0));
                if (handlerOs == null) {
                    handlerOs = new Handler(Looper.getMainLooper());
                }

                // Direct requests receive the caller's listener itself rather than the wrapper.
                handlerOs.post(() -> new RewardRequest(mContext, config1, bitRewardKeepListener, new SpreadConutListener() {
                    @Override
                    public void onHasResult(ConfigResponseModel.Config config, int price, int status, String message) {
                        tempCount++;
                        handleConfigAndStatus(config, price, status, message);
                        cellPrices();
                    }
                }));
            }
            // Without cb 2 configs the request report is sent now; otherwise RewardPDRequest
            // shares it and message 623 sends it when done.
            if (pp.isEmpty()) {
                AdNetInterfaceManager.getInstance(mContext).report(mContext, myReportBodyList, mSpaceId);
            } else {
                pdrequest(pp, myReportBodyList, config.getQps(), bitRewardKeepListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
