/*
 * Runs one splash-ad auction across a list of platform configs and then shows the winner.
 * startTasks must be called first: it stores the context and listener, starts a thread per bidding
 * config and a SplashPDRequest for cb 2 configs, and arms a timeout message on a main-thread
 * handler. Results flow through handleConfigAndStatus and cellPrices into endDeal, which runs
 * once, picks the highest loaded price, reports the batch of results and calls onAdPresent. showAd
 * then renders mTasksDTO by platform id, stub type and draw type. Display, click and close events
 * from most render paths funnel through baseSpreadListener, whose close handler can pick a
 * runner-up through secondDeal for a second show.
 */
package com.my.adpoymer.adapter.bidding;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.my.adpoymer.ad.tailor.config.AdConstant;
import com.my.adpoymer.ad.tailor.custom.ChannelFreemeControl;
import com.my.adpoymer.ad.tailor.manager.factory.CSJAdapterFactory;
import com.my.adpoymer.ad.tailor.model.TailorResultForm;
import com.my.adpoymer.ad.tailor.model.TailorUnifiedAdData;
import com.my.adpoymer.ad.tailor.rendering.csj.ICSJADMethodStub;
import com.my.adpoymer.ad.tailor.rendering.csj.ICSJRenderingStub;
import com.my.adpoymer.ad.tailor.rendering.csj.listener.ICSJRenderListener;
import com.my.adpoymer.ad.tailor.rendering.gdt.IGDTRenderingStub;
import com.my.adpoymer.ad.tailor.rendering.jd.IJDRenderingStub;
import com.my.adpoymer.ad.tailor.rendering.ks.IKSRenderingStub;
import com.my.adpoymer.ad.tailor.rendering.qm.IQMRenderingStub;
import com.my.adpoymer.ad.tailor.template.ITemplateInsertStub;
import com.my.adpoymer.ad.tailor.template.ITemplateRewardStub;
import com.my.adpoymer.ad.tailor.template.ITemplateSplashStub;
import com.my.adpoymer.ad.tailor.util.TailorLogUtils;
import com.my.adpoymer.config.AdConfig;
import com.my.adpoymer.edimob.manager.MyInsertManager;
import com.my.adpoymer.edimob.manager.MySplashManager;
import com.my.adpoymer.edimob.manager.MyVideoManger;
import com.my.adpoymer.edimob.model.MobNativeInfo;
import com.my.adpoymer.edimob.view.MobApi.MobSplashApiOneImageView;
import com.my.adpoymer.edimob.view.MobApi.MobSplashChangeView;
import com.my.adpoymer.http.AdNetInterfaceManager;
import com.my.adpoymer.interfaces.InsertListener;
import com.my.adpoymer.interfaces.PdRequestListener;
import com.my.adpoymer.interfaces.SplashTestListener;
import com.my.adpoymer.interfaces.SpreadConutListener;
import com.my.adpoymer.interfaces.SpreadKeepListener;
import com.my.adpoymer.interfaces.SpreadListener;
import com.my.adpoymer.model.BinInfo;
import com.my.adpoymer.model.ClientParam;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.model.MyReportBody;
import com.my.adpoymer.model.SplashReceivedData;
import com.my.adpoymer.model.TimeInfo;
import com.my.adpoymer.util.BodyUtil;
import com.my.adpoymer.util.DeviceUtils;
import com.my.adpoymer.util.LogUtil;
import com.my.adpoymer.util.PreferanceUtil;
import com.my.adpoymer.util.ProjectUtil;
import com.my.adpoymer.view.NativeInsertChangeView;
import com.my.adpoymer.view.SplashSonLayoutView;
import com.my.adpoymer.view.ViewUtils;
import com.my.adpoymer.view.newviews.BlueCircleInsertAdView;
import com.my.adpoymer.view.newviews.BlueInsertAdView;
import com.my.adpoymer.view.newviews.OnePicInsertAdView;
import com.my.adpoymer.view.newviews.RedInsertAdView;
import com.my.adpoymer.view.newviews.splash.BlueSplashAdImageView;
import com.my.adpoymer.view.newviews.splash.DwSplashAdImageView;
import com.my.adpoymer.view.newviews.splash.SplashChangeView;
import com.my.adpoymer.view.newviews.splash.SplashExView;
import com.my.adpoymer.view.newviews.splash.jd.JDBlueSplashAdImageView;
import com.my.adpoymer.view.newviews.splash.jd.JDDwSplashAdImageView;
import com.my.adpoymer.view.newviews.splash.jd.JDOnePicSplashView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * An instance holds the state of a single auction: flags such as hasOpen, hasover, isfirstreceive
 * and isclose are only ever set to true in this class, and tasksDTOS is only added to by
 * startTasks, so each startTasks call needs a fresh instance.
 */
public class SplashRequetManager {


    /**
     * Candidate configs for this auction, filled by startTasks. endDeal and secondDeal both sort
     * it by descending price, and the chosen config is removed by biddingoprConfig or secondDeal,
     * as are sub ads in crateSonCombinedLayout, so what remains is the pool for loss notices and
     * for a second show.
     */
    private final List<ConfigResponseModel.Config> tasksDTOS = new ArrayList<>();
    /**
     * Waterfall request for cb 2 configs; it stays null when startTasks found none, which is why
     * every destroy call checks it first.
     */
    private SplashPDRequest splashPDRequest;
    Context mContext;
    /**
     * Becomes true when the timeout message fires. endDeal then skips the cb 3 fallback and only
     * removes pending 619 messages, and handleConfigAndStatus reports any fill arriving afterwards
     * as a late one with status 11.
     */
    boolean isFetchDelay = false;
    /**
     * Config currently chosen for display. It starts as an empty Config, is replaced by the
     * auction winner in biddingoprConfig and is set to null and then reassigned in secondDeal, so
     * a null here means no runner-up was found.
     */
    private ConfigResponseModel.Config mTasksDTO = new ConfigResponseModel.Config();
    /**
     * One report body per request-side config, built in startTasks with status 100 and price 0. It
     * is sent right away when there are no cb 2 configs, otherwise when the waterfall signals
     * completion through message 619.
     */
    private List<MyReportBody> myReportBodyList;
    /**
     * Result bodies collected by handleConfigAndStatus until endDeal has reported; endDeal marks
     * each with win or loss data and sends the whole list in one report.
     */
    private final List<MyReportBody> tasksresultDTOS = new ArrayList<>();
    /**
     * Count of cb 1 configs. cellPrices treats tempCount equal to this as the last awaited result;
     * when no cb 1 or cb 2 configs exist and the others are promoted to bidding requests, this
     * stays 0.
     */
    private int requetCount = 0;
    /**
     * Compared against requetCount in cellPrices; startTasks resets it to 0, and it is
     * package-visible while this class itself only resets it.
     */
    int tempCount = 0;
    /**
     * Set by the first endDeal call so the auction closes exactly once, whether the timeout
     * message or cellPrices gets there first.
     */
    private boolean hasOpen = false;
    /**
     * Set when a winner is first announced, so onAdPresent and the win notice fire once; together
     * with hasOpen it tells handleConfigAndStatus that the batch report is already out.
     */
    private boolean hasover = false;
    /**
     * Price multiplier taken from config.getCbrt() in startTasks and copied onto every candidate;
     * onAdDisplay overwrites it with the shown config's rate. With a price of 500 and a rate of
     * 0.8, reported output prices are (int)(500 * 0.8) = 400.
     */
    private double brt = 1;
    /**
     * Set in onAdClose when the next show would use up the last allowed open; once set it blocks
     * any further second show.
     */
    private boolean isclose = false;
    /**
     * Set by any click on the splash or a sub ad; a clicked splash is never followed by a second
     * show.
     */
    private boolean hasclicked = false;
    /**
     * A value of 1 allows a second show on close. It comes from config.getDbopen() and is forced
     * to 1 in startTasks when mCandbo is 1 and more than one open is allowed.
     */
    private int supportdb = 0;
    private boolean needReportShow = false;
    /**
     * Opens still allowed. onRenderShowAdvertisement decrements it before rendering, so a value of
     * 2 allows the first show plus one second show; the adfcc switch or an empty runner-up pool
     * sets it to 0.
     */
    private int openAdNumber = 1;
    /**
     * The winner's platform id; endDeal converts it with changePlantCode and stores it on the
     * winning report bodies.
     */
    private String bidSucName;//bidding highest price tag
    /**
     * Space id used as the report key and as the suffix of preference keys such as
     * config_request_time, fre, dlsb and dis.
     */
    private String mSpaceId;
    /**
     * Caller's flag; only the value 1 lets supportdb be forced on and lets onAdClose try a second
     * show.
     */
    private int mCandbo = 0;

    /**
     * True when the request config asks for price accumulation. onRenderShowAdvertisement then
     * nests the ad in its own FrameLayout, biddingoprConfig adds sub-ad prices to the announced
     * price, and crateSonCombinedLayout clears it after its first run that sees at least two
     * candidates, so sub ads are added once.
     */
    boolean isExposureTypePriceAcc = false;
    /**
     * When set, receives the render-success object forwarded from the waterfall's listener.
     */
    SplashExView splashExView = null;


    /**
     * Second-highest loaded price from endDeal, or the top price when only one config loaded;
     * passed to the win notice.
     */
    private int secondprice;
    /**
     * Highest loaded price from endDeal; used in every loss notice and to pick out the winning
     * report bodies.
     */
    private int winprice;
    /**
     * Percentage derived from the winner's rpr in biddingoprConfig, for example rpr 1.5 gives 50.
     */
    private int rateOffset;
    /**
     * Random value from half of rateOffset up to rateOffset, drawn in biddingoprConfig and passed
     * with the win and loss notices.
     */
    private int randomOffset;
    /**
     * Number in 0 to 99 drawn once per auction in endDeal and passed to every win and loss notice.
     */
    private int randomSeed;
    /**
     * Marks that the first on-time fill has already been reported as ar, so later fills are
     * reported as twoar.
     */
    private boolean isfirstreceive = false;
    /**
     * Ensures the combined sub-ad price is added to the output price only on the first display,
     * not on a second show.
     */
    private boolean isSupportdbAd = false;
    /**
     * Sum of the prices of sub ads placed by crateSonCombinedLayout; reset to 0 at the start of
     * each of its runs.
     */
    private int combinedPrice = 0;
    /**
     * Time the winner was announced; endDeal subtracts the stored config request time from it for
     * the report. It stays 0 if no winner was found.
     */
    private long outAdPrepareTime = 0L;
    private ClientParam.StatisticsType statisticsType = null;
    /**
     * Container the current ad renders into: the caller's ViewGroup or, with accumulation, the
     * nested FrameLayout; onAdClose clears and reuses it for a second show, and sub-ad views are
     * added to it.
     */
    private ViewGroup mViewGroup;

    /**
     * Main-thread handler used to construct fallback SplashRequests on the main thread; endDeal
     * recreates it if it is null.
     */
    Handler handlerOS = new Handler(Looper.getMainLooper());
    /**
     * Single sink for events from the rendered views, sub ads, fallback requests and the
     * waterfall; it updates auction state before forwarding to mSpreadListener.
     */
    final SpreadListener baseSpreadListener = new SpreadListener() {
        @Override
        public void isSupportSplashClickEye(boolean b) {

        }

        @Override
        public void onAdClick() {
            // Recorded before forwarding so the close that follows cannot start a second show.
            hasclicked = true;
            mSpreadListener.onAdClick();
        }

        @Override
        public void onSplashClickEyeAnimationFinish() {

        }

        @Override
        public void onAdClose(String message) {
            // Releases the current platform object before deciding whether another ad will replace
            // it.
            onSplashDestroy();
            // A global switch that rules out any second show by zeroing the remaining opens.
            if (AdConfig.adfcc) {
                openAdNumber = 0;
            }
            // A second show needs support enabled, mCandbo 1, an open left, no click, no earlier
            // final show and candidates left. Example: openAdNumber starts at 2, the first render
            // makes it 1, so the first close passes here; the second render makes it 0, so the
            // next close goes to onAdClose.
            if (supportdb == 1 && mCandbo == 1 && openAdNumber > 0
                    && !hasclicked && !isclose && !tasksDTOS.isEmpty()) {
                if (mViewGroup != null) {
                    // Clears the finished ad so the runner-up renders into the same container.
                    mViewGroup.removeAllViews();
                }
                // Sets mTasksDTO to the best remaining loaded config, or leaves it null after
                // telling the caller the splash closed.
                secondDeal();
                if (mTasksDTO != null) {
                    if (openAdNumber <= 0) {
                        isclose = true;
                    }
                    // Renders the runner-up through the normal path, which again decrements
                    // openAdNumber and may start a countdown.
                    showAd(mViewGroup);
                }
            } else {
                // No second show: the caller gets the close.
                mSpreadListener.onAdClose();
            }
        }

        @Override
        public void onAdDisplay(String id) {
            try {
                if (mTasksDTO != null) {
                    // Places any sub ads next to the shown ad; it only acts while accumulation is
                    // still on, and it turns that off once it has seen at least two candidates.
                    crateSonCombinedLayout(mViewGroup);
                    // Output price is the shown price, plus combinedPrice on the first display
                    // only, times the shown config's rate. Example: price 500, combinedPrice 300
                    // and rate 0.9 give (int)(800 * 0.9) = 720; a later second-show display at 400
                    // with the same rate gives 360.
                    int toutputz = mTasksDTO.getPrice();
                    mTasksDTO.setCurrentPirce(toutputz);
                    if (!isSupportdbAd) {
                        isSupportdbAd = true;
                        toutputz += combinedPrice;
                        mTasksDTO.setTestLogTotalPrice(combinedPrice);
                        mTasksDTO.setTestLogTotalALLPrice(mTasksDTO.getPrice());
                    }
                    brt = mTasksDTO.getCbrt();
                    mTasksDTO.setOutPrice((int) (toutputz * brt));
                    // The first display is forwarded to the caller and reported with type 2; later
                    // displays, which come from a second show, are only reported.
                    if (!hasresAdDisplay) {
                        hasresAdDisplay = true;
                        mSpreadListener.onAdDisplay(id);
                        // An empty id is reported as "0".
                        String hoputz = "0";
                        if (!id.isEmpty()) {
                            hoputz = id;
                        }
                        // Records the statistics kind used for this display: im for the first one,
                        // two for later ones.
                        statisticsType = ClientParam.StatisticsType.im;
                        ViewUtils.pushBiddingStatics(mContext, mTasksDTO, 2, hoputz,
                                mViewGroup);
                    } else {
                        String saputcpm = "0";
                        // Maps the four ids 8601 to 8604 onto 8605 to 8608 for second-show
                        // reporting; any other id is reported as "0".
                        switch (id) {
                            case "8601":
                                saputcpm = "8605";
                                break;
                            case "8602":
                                saputcpm = "8606";
                                break;
                            case "8603":
                                saputcpm = "8607";
                                break;
                            case "8604":
                                saputcpm = "8608";
                                break;
                        }
                        statisticsType = ClientParam.StatisticsType.two;
                        ViewUtils
                                .pushBiddingStatics(mContext, mTasksDTO, 20, saputcpm,
                                        mViewGroup);

                        // Per-space counters in preferences: each second-show display increments
                        // the fre and dlsb values and stores the current time under the dis key.
                        int test = PreferanceUtil.getInt(mContext, "fre" + mTasksDTO.getSpaceId());
                        PreferanceUtil.saveInt(mContext, "fre" + mTasksDTO.getSpaceId(), test + 1);

                        int sfre = PreferanceUtil.getInt(mContext, "dlsb" + mTasksDTO.getSpaceId());
                        PreferanceUtil.saveInt(mContext, "dlsb" + mTasksDTO.getSpaceId(), sfre + 1);
                        PreferanceUtil.saveLong(mContext, "dis" + mTasksDTO.getSpaceId(), System.currentTimeMillis());

                    }

                }
            } catch (Throwable ignored) {
            }

        }

        @Override
        public void onADTick(long millisUntilFinished) {

        }

        @Override
        public void onAdFailed(String message) {
            mSpreadListener.onAdFailed(message);
        }

        @Override
        public void onAdReceived(String message) {
            mSpreadListener.onAdReceived();
        }

        @Override
        public void onRenderSuccess() {

        }
    };
    private SpreadKeepListener mSpreadListener;

    /**
     * Main-thread handler: what 1 is the auction timeout armed in startTasks, and what 619 resends
     * myReportBodyList after the waterfall completes.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // The flag is set before endDeal runs so endDeal treats this close as timed out.
                isFetchDelay = true;
                endDeal(2);
            } else if (msg.what == 619) {
                /******************************* re get data second report*********************************************/
                AdNetInterfaceManager.getInstance(mContext)
                        .report(mContext, myReportBodyList, mSpaceId);
            }
        }
    };

    /**
     * Adapts insert-style callbacks to baseSpreadListener, so insert views and the countdown's
     * expiry go through the same close logic, including a possible second show.
     */
    private final InsertListener baseConvertInsertListener = new InsertListener() {
        @Override
        public void onAdClick(String message) {
            baseSpreadListener.onAdClick();
        }

        @Override
        public void onAdDismiss(String message) {
            baseSpreadListener.onAdClose(message);
        }

        @Override
        public void onAdDisplay(String message) {
            baseSpreadListener.onAdDisplay(message);
        }

        @Override
        public void onAdFailed(String message) {
            baseSpreadListener.onAdFailed(message);
        }

        @Override
        public void onAdReceived(String message) {
            baseSpreadListener.onAdReceived(message);
        }

        @Override
        public void onRenderSuccess() {
            baseSpreadListener.onRenderSuccess();
        }
    };
    /**
     * True while a render of mTasksDTO is assumed to succeed; each failure branch resets it so no
     * countdown is started for an ad that did not show.
     */
    private boolean isShowViewGroup = false;
    /**
     * Countdown timers keyed by the config they belong to, so unCountDownTimer can cancel each
     * timer and tear down its ad.
     */
    private final Map<Object, Object> mCountDownTimerList = new HashMap<>();
    /**
     * Distinguishes the first display, which is forwarded to the caller, from displays of a second
     * show.
     */
    private boolean hasresAdDisplay = false;
    /**
     * Set by endDeal once the batch report is sent; later results are then pushed one by one
     * instead of being appended.
     */
    private boolean isDTOSReportStatus = false;
    /**
     * Highest loaded cb 1 price and highest unrequested cb 2 price, refilled from zero by
     * comparepdAndBd on each call.
     */
    private int bdhighprice = 0;
    private int pdhighprice = 0;

    /**
     * Adopts config1 as the winner and announces it once. The price given to onAdPresent and the
     * win notice is winprice1, raised by sub-ad prices when accumulation is on.
     */
    private void biddingoprConfig(ConfigResponseModel.Config config1, int winprice1) {
        mTasksDTO = config1;
        // Offset as a percentage above 100: rpr 1.5 gives (int)(150.0 - 100) = 50, and rpr 1.0
        // gives 0.
        rateOffset = (int) (mTasksDTO.getRpr() * 100.0 - 100);
        double random = new Random().nextDouble();
        // Random value between half the offset and the offset: for 50, random * 25 + 25 lies in
        // [25, 50), so after the cast 25 to 49.
        randomOffset = (int) ((random * (rateOffset - rateOffset / 2)) + rateOffset / 2);
        // Removing the winner keeps it out of the loss notices that endDeal sends next and out of
        // the second-show pool.
        tasksDTOS.remove(mTasksDTO);
        try {
            //combine price
            if (isExposureTypePriceAcc) {
                // Collects the other loaded candidates; nothing is combined when there are none.
                if (!tasksDTOS.isEmpty()) {
                    List<ConfigResponseModel.Config> tasksresultDTOList = new ArrayList<>();
                    for (int i = 0; i < tasksDTOS.size(); i++) {
                        if (tasksDTOS.get(i).isLoaded()) {
                            tasksresultDTOList.add(tasksDTOS.get(i));
                        }
                    }
                    if (!tasksresultDTOList.isEmpty()) {
                        if (mTasksDTO != null) {
                            // The winner goes to the front of the list handed to processPlatforms.
                            tasksresultDTOList.add(0, mTasksDTO);
                        }
                        // processPlatforms receives the winner-first list and the argument 10; the
                        // rest of this block reads the render type of the first entry of its
                        // result and scans the entries after it.
                        List<ConfigResponseModel.Config> tasksDTOList = ProjectUtil.processPlatforms(tasksresultDTOList, 10);
                        int size = tasksDTOList.size();
                        if (size != 0) {
                            String renderType = tasksDTOList.get(0).getRenderDrawingType();
                            ConfigResponseModel.Config tasksDTO = null;
                            // Combining needs a second entry; with only one, winprice1 is left as
                            // endDeal gave it.
                            if (size >= 2) {
                                tasksDTO = tasksDTOList.get(1);
                            }
                            if (tasksDTO != null) {
                                int gdisPrice = 0;
                                int adxPrice = 0;
                                // Only when the first processed entry has render type mb, mb_zxr
                                // or adx are the first mb_zxr price and the first adx price after
                                // it looked up.
                                if (renderType.equals("mb") || renderType.equals("mb_zxr") || renderType.equals("adx")) {
                                    for (int i = 0; i < size; i++) {
                                        if (i != 0) {
                                            ConfigResponseModel.Config temp = tasksDTOList.get(i);
                                            if (temp.getRenderDrawingType().equals("mb_zxr")) {
                                                gdisPrice = temp.getPrice();
                                                break;
                                            }
                                        }
                                    }
                                    for (int i = 0; i < size; i++) {
                                        if (i != 0) {
                                            ConfigResponseModel.Config temp = tasksDTOList.get(i);
                                            if (temp.getRenderDrawingType().equals("adx")) {
                                                adxPrice = temp.getPrice();
                                                break;
                                            }
                                        }
                                    }
                                }
                                // Example with a winner at 500: mb_zxr 200 and adx 100 give 500 +
                                // 200 + 100 = 800; mb_zxr 100 and adx 200 give 500 + 200 = 700;
                                // equal prices of 150 give 800. If neither is found, winprice1
                                // keeps endDeal's top price.
                                if (gdisPrice > 0 || adxPrice > 0) {
                                    if (adxPrice > gdisPrice) {
                                        winprice1 = mTasksDTO.getPrice();
                                    } else {
                                        winprice1 = mTasksDTO.getPrice() + gdisPrice;
                                    }
                                    winprice1 += adxPrice;
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }
        // Recorded on every call, for the winning report bodies.
        bidSucName = mTasksDTO.getPlatformId();
        // Caller callbacks, the prepare timestamp and the win notice follow only the first call.
        if (!hasover) {
            hasover = true;//platform only respond once
            // Global flag on the shared AdConstant class, set when a winner is announced.
            AdConstant.isAdMeansManagerInfo = true;
            mSpreadListener.onAdConfigTasksDTO(config1);
            mSpreadListener.onAdPresent(winprice1);
            outAdPrepareTime = System.currentTimeMillis();
            // Only bidding configs get a win notice, carrying the announced price, the second
            // price, both offsets and the seed.
            if (mTasksDTO.isBidding()) {
                ProjectUtil.biddingWin(mTasksDTO.getPlatformId(), mTasksDTO.getObject(),
                        winprice1, secondprice, rateOffset, randomOffset, randomSeed);
            }
        }
    }

    /**
     * Called after each waterfall result to decide whether the auction can close or the waterfall
     * can stop. It takes the top loaded price, keeps the configs at that price with the highest
     * priority value, and acts once per such config.
     */
    final void cellPrices() {//compare point price
        List<Integer> temprice = new ArrayList<>();
        for (int i = 0; i < tasksDTOS.size(); i++) {
            // Only configs that loaded and hold an ad object count toward the top price.
            if (tasksDTOS.get(i).getObject() != null && tasksDTOS.get(i).isLoaded()) {
                temprice.add(tasksDTOS.get(i).getPrice());
            }
        }
        // Nothing loaded yet: the auction waits for more results or the timeout.
        if (temprice.isEmpty()) {
            return;
        }
        Collections.sort(temprice);
        int maxprice = temprice.get(temprice.size() - 1);
        List<ConfigResponseModel.Config> tasksDTOList = new ArrayList<>();
        // Every config at the top price is gathered here, loaded or not.
        for (int i = 0; i < tasksDTOS.size(); i++) {
            if (tasksDTOS.get(i).getPrice() == maxprice) {
                tasksDTOList.add(tasksDTOS.get(i));
            }
        }
        List<Integer> tempLevel = new ArrayList<>();
        for (ConfigResponseModel.Config tasksDTOs : tasksDTOList) {
            tempLevel.add(tasksDTOs.getPriority());
        }
        Collections.sort(tempLevel);
        // After the ascending sort the last entry is the highest priority value.
        int maxlevel = tempLevel.get(tempLevel.size() - 1);
        for (int i = 0; i < tasksDTOList.size(); i++) {
            if (tasksDTOList.get(i).getPriority() == maxlevel) {
                ConfigResponseModel.Config tasksDTOs = tasksDTOList.get(i);
                // When tempCount equals requetCount the awaited results are treated as all in.
                if (tempCount == requetCount) { // last
                    // A waterfall config on top closes the auction at once and stops the
                    // waterfall.
                    if (tasksDTOs.getCb() == 2) {
                        endDeal(1);
                        if (splashPDRequest != null) {
                            splashPDRequest.destory();
                        }
                    } else if (tasksDTOs.getCb() == 1) {
                        // A bidding config on top closes only if its price is at least the best
                        // waterfall price still unrequested; for example 500 against 400 closes,
                        // while 300 against 400 waits. endDeal's hasOpen guard makes repeated
                        // calls harmless.
                        comparepdAndBd();
                        if (bdhighprice >= pdhighprice) {
                            endDeal(1);
                            if (splashPDRequest != null) {
                                splashPDRequest.destory();
                            }
                        }
                    }
                } else {
                    // Not the last result: a bidding price that already matches the best pending
                    // waterfall price stops the waterfall but leaves closing to later results or
                    // the timeout.
                    comparepdAndBd();
                    if (bdhighprice >= pdhighprice) {//bd
                        if (splashPDRequest != null) {
                            splashPDRequest.destory();
                        }
                    }
                }

            }
        }
    }

    /**
     * With accumulation on, picks up to two more loaded candidates to show as small views beside
     * the winner and sums their prices into combinedPrice. The chosen configs get output price 0
     * and son type 20 and leave tasksDTOS, so neither a second show nor a later call picks them
     * again.
     */
    private void crateSonCombinedLayout(ViewGroup viewGroup) {
        try {
            if (isExposureTypePriceAcc) {
                // Reset so the sum only holds sub ads placed in this run.
                combinedPrice = 0;
                if (!tasksDTOS.isEmpty()) {
                    List<ConfigResponseModel.Config> tasksDTOList = new ArrayList<>();
                    for (int i = 0; i < tasksDTOS.size(); i++) {
                        if (tasksDTOS.get(i).isLoaded()) {
                            tasksDTOList.add(tasksDTOS.get(i));
                        }
                    }
                    if (!tasksDTOList.isEmpty()) {
                        if (mTasksDTO != null) {
                            // Compared by identity; the winner was removed from tasksDTOS in
                            // biddingoprConfig, so it is normally added back here at the front.
                            boolean ts = false;
                            for (ConfigResponseModel.Config tasksDTOs : tasksDTOList) {
                                if (tasksDTOs == mTasksDTO) {
                                    ts = true;
                                    break;
                                }
                            }
                            if (!ts) {
                                tasksDTOList.add(0, mTasksDTO);
                            }
                        }
                        // Same processing as in biddingoprConfig, so the front entry and the scan
                        // below follow the same order.
                        List<ConfigResponseModel.Config> tasksDTOLS = ProjectUtil.processPlatforms(tasksDTOList, 10);
                        int size = tasksDTOLS.size();
                        if (size != 0) {
                            String renderType = tasksDTOLS.get(0).getRenderDrawingType();
                            ConfigResponseModel.Config tasksDTO = null;
                            if (size >= 2) {
                                tasksDTO = tasksDTOLS.get(1);
                            }
                            if (tasksDTO != null) {
                                // Sub ads are placed only when the first processed entry is of
                                // type mb, mb_zxr or adx.
                                boolean wbhis = renderType.equals("mb") || renderType.equals("mb_zxr") || renderType.equals("adx");
                                if (wbhis) {
                                    // First pass: the first entry after the front that is mb_zxr
                                    // or adx becomes a higher-placed view with k 1. Example: [W, A
                                    // mb_zxr 200, B adx 100] takes A here and B in the second
                                    // pass, 300 in all; [W, B adx 100, A mb_zxr 200] takes B here
                                    // and the second pass finds no adx, 100 in all.
                                    for (int i = 0; i < size; i++) {
                                        if (i != 0) {
                                            ConfigResponseModel.Config temp = tasksDTOLS.get(i);
                                            if (temp.getRenderDrawingType().equals("mb_zxr") || temp.getRenderDrawingType().equals("adx")) {
                                                ConfigResponseModel.Config finalTemp = temp;
                                                combinedPrice += finalTemp.getPrice();
                                                // Its own output price is zeroed, since its price
                                                // reaches the report through combinedPrice on the
                                                // main ad.
                                                finalTemp.setOutPrice(0);
                                                finalTemp.setRenderSonIMType(20);
                                                View view = getAdSonViewDrawingLayout(finalTemp, finalTemp.getRenderDrawingType(), 1);
                                                // addView is posted, so the view is attached later
                                                // from the container's message queue rather than
                                                // inside this display callback.
                                                viewGroup.post(() -> viewGroup.addView(view));
                                                if (!tasksDTOS.isEmpty()) {
                                                    tasksDTOS.remove(finalTemp);
                                                    // Dropping it from the working list keeps the second
                                                    // pass from taking the same config.
                                                    tasksDTOLS.remove(finalTemp);
                                                }
                                                break;
                                            }
                                        }
                                    }
                                    // Second pass: the first remaining adx entry after the front
                                    // becomes a bottom-corner view with k 2.
                                    if (!tasksDTOLS.isEmpty()) {
                                        for (int i = 0; i < tasksDTOLS.size(); i++) {
                                            if (i != 0) {
                                                ConfigResponseModel.Config temp = tasksDTOLS.get(i);
                                                if (temp.getRenderDrawingType().equals("adx")) {
                                                    ConfigResponseModel.Config finalTemp = temp;
                                                    combinedPrice += finalTemp.getPrice();
                                                    finalTemp.setOutPrice(0);
                                                    finalTemp.setRenderSonIMType(20);
                                                    View gdtview = getAdSonViewDrawingLayout(finalTemp
                                                            , finalTemp.getRenderDrawingType(), 2);
                                                    viewGroup.post(() -> viewGroup.addView(gdtview));
                                                    if (!tasksDTOS.isEmpty()) {
                                                        tasksDTOS.remove(finalTemp);
                                                    }
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                                // Cleared once two or more candidates were seen, even if none
                                // matched, so later displays do not add sub ads.
                                isExposureTypePriceAcc = false;
                            }
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Closes the auction once. With a loaded config it picks the winner, sends loss notices to the
     * other bidding configs and annotates the result bodies; without one it fails or starts cb 3
     * fallback requests. iscell is 1 when called from cellPrices and 2 from the timeout.
     */
    private void endDeal(int iscell) {
        try {
            // A second call, from the timeout or another result, returns here without doing
            // anything.
            if (hasOpen) {
                return;
            } else {
                hasOpen = true;
            }
            List<Integer> temprice = new ArrayList<>();
            // Sorts candidates by descending price; Integer.compare avoids the overflow a plain
            // subtraction could hit.
            Collections.sort(tasksDTOS, new Comparator<ConfigResponseModel.Config>() {
                @Override
                public int compare(ConfigResponseModel.Config o1, ConfigResponseModel.Config t1) {
                    return Integer.compare(t1.getPrice(), o1.getPrice());
                }
            });
            for (int i = 0; i < tasksDTOS.size(); i++) {
                if (tasksDTOS.get(i).isLoaded()) {
                    temprice.add(tasksDTOS.get(i).getPrice());
                }
            }
            if (!temprice.isEmpty()) {
                Collections.sort(temprice);
                int maxprice = temprice.get(temprice.size() - 1);
                // Top and second loaded price: loaded 300, 500 and 500 give 500 and 500; 300 and
                // 500 give 500 and 300; a single 500 gives 500 for both.
                winprice = maxprice;
                int priceSec;
                if (temprice.size() > 1) {
                    priceSec = temprice.get(temprice.size() - 2);
                    secondprice = priceSec;
                } else {
                    secondprice = maxprice;
                }
                // Every config at the top price, loaded or not, takes part in the tie break.
                List<ConfigResponseModel.Config> tasksDTOList = new ArrayList<>();
                for (int i = 0; i < tasksDTOS.size(); i++) {
                    if (tasksDTOS.get(i).getPrice() == maxprice) {
                        tasksDTOList.add(tasksDTOS.get(i));
                    }
                }
                List<Integer> levels = new ArrayList<>();
                for (ConfigResponseModel.Config tasksDTOs : tasksDTOList) {
                    levels.add(tasksDTOs.getPriority());
                }
                Collections.sort(levels);
                // levels is sorted ascending, so this takes the smallest priority value among the
                // tied configs.
                int maxlevel = levels.get(0);
                boolean isSpec = false;
                /****************************highest price need every time random*******************************/
                randomSeed = new Random().nextInt(100);
                // The first loaded config with that priority wins; if none is loaded, the next
                // loop takes any loaded config at the top price.
                for (int i = 0; i < tasksDTOList.size(); i++) {
                    if (tasksDTOList.get(i).isLoaded()) {
                        if (tasksDTOList.get(i).getPriority()
                                == maxlevel) {
                            biddingoprConfig(tasksDTOList.get(i), maxprice);
                            isSpec = true;
                            break;
                        }
                    }
                }
                if (!isSpec) {
                    for (int i = 0; i < tasksDTOList.size(); i++) {
                        if (tasksDTOList.get(i).isLoaded()) {
                            biddingoprConfig(tasksDTOList.get(i), maxprice);
                            isSpec = true;
                            break;
                        }
                    }
                }
                if (!isSpec) {//Fail，loss
                    baseSpreadListener.onAdFailed("[Fail code:" + "8515" + ", message: highweigth no TaskDTD]");
                }
                // The winner was removed from tasksDTOS, so every remaining bidding config gets a
                // loss notice with the winning price and its own price.
                for (int i = 0; i < tasksDTOS.size(); i++) {
                    if (tasksDTOS.get(i).isBidding()) {
                        ProjectUtil.biddingloss(tasksDTOS.get(i).getPlatformId(),
                                tasksDTOS.get(i).getObject(),
                                winprice, tasksDTOS.get(i).getPrice(), rateOffset,
                                randomOffset, randomSeed);
                    }
                }
            } else {
                // No config loaded. Before the timeout, cb 3 configs are tried as a fallback;
                // after it, the auction fails.
                List<ConfigResponseModel.Config> configList = new ArrayList<>();
                if (!isFetchDelay) {
                    for (int i = 0; i < tasksDTOS.size(); i++) {
                        ConfigResponseModel.Config config = tasksDTOS.get(i);
                        if (config != null) {
                            if (config.getCb() == 3) {
                                configList.add(config);
                            }
                        }
                    }
                }
                // With no fallback configs the caller gets a failure, carrying a config's fail
                // message when one is found and otherwise the default code.
                if (configList.isEmpty()) {
                    String me = "8515";
                    for (int i = 0; i < tasksDTOS.size(); i++) {
                        ConfigResponseModel.Config config = tasksDTOS.get(i);
                        if (!config.isLoaded()) {
                            if (!TextUtils.isEmpty(config.getADFailMessage())) {
                                me = config.getFailMessage();
                                break;
                            }
                        }
                    }
                    baseSpreadListener.onAdFailed(me + "[ bidding code : 8515]");
                } else {
                    for (int i = 0; i < configList.size(); i++) {
                        try {
                            ConfigResponseModel.Config config = configList.get(i);
                            if (handlerOS == null) {
                                handlerOS = new Handler(Looper.getMainLooper());
                            }
                            // Each fallback request is built on the main thread; its result goes
                            // through handleConfigAndStatus and its events through
                            // baseSpreadListener. Its result callback does not call cellPrices,
                            // and endDeal would return at once anyway since hasOpen is set.
                            handlerOS.post(() -> new SplashRequest(mContext, config, new SpreadConutListener() {
                                @Override
                                public void onHasResult(ConfigResponseModel.Config config, int price, int status, String code) {
                                    handleConfigAndStatus(config, price, status, code);
                                }

                            }, new SplashTestListener() {
                                @Override
                                public void onAdDisplay(String message) {
                                    baseSpreadListener.onAdDisplay(message);
                                }

                                @Override
                                public void onAdClick() {
                                    baseSpreadListener.onAdClick();
                                }

                                @Override
                                public void onAdReceived() {
                                    baseSpreadListener.onAdReceived("");
                                }

                                @Override
                                public void onRenderSuccess(Object view) {

                                }

                                @Override
                                public void onAdClose() {

                                }
                            }));
                        } catch (Exception ignored) {
                        }
                    }
                }
            }
            // Timed-out close: only pending 619 resends are dropped. Otherwise every pending
            // message, including the timeout, is removed so the timeout cannot run later.
            if (isFetchDelay) {
                handler.removeMessages(619);
            } else {
                handler.removeCallbacksAndMessages(null);
            }

            // Marks each collected result: a body whose upper price equals winprice gets the
            // output price and winning platform, and every body gets the rate and the winning
            // price. With winprice 500 and rate 0.8 the winning bodies carry 400.
            for (MyReportBody tasksresultDTO : tasksresultDTOS) {
                BinInfo binInfo = tasksresultDTO.getBidInfo();
                if (tasksresultDTO.getBidInfo().getUpperPrice() == winprice) {
                    binInfo.setOutPrice((int) (winprice * brt));
                    binInfo.setBidSucPlatform(ProjectUtil.changePlantCode(bidSucName));
                } else {
                    // 3 is written as both the failure and the undisplay reason for each body that
                    // did not match the winning price.
                    binInfo.setBidFailReason(3);
                    binInfo.setUndisplayReason(3);
                }
                binInfo.setUpperPrice(tasksresultDTO.getBidInfo().getUpperPrice());
                binInfo.setCurrerntRate(brt);
                binInfo.setBidFailPrice(winprice);
                tasksresultDTO.setBidInfo(binInfo);
                TimeInfo timeInfo = tasksresultDTO.getTimeInfo();
                // Time from the stored config request to the winner announcement, stored as a
                // string.
                timeInfo.setMediaAdcTime("" + (outAdPrepareTime - PreferanceUtil.getLong(mContext
                        , "config_request_time" + mSpaceId)));
                tasksresultDTO.setTimeInfo(timeInfo);
            }
            // Set before the report so results arriving from now on are pushed singly rather than
            // added to a list that is already sent.
            isDTOSReportStatus = true;
            AdNetInterfaceManager.getInstance(mContext)
                    .report(mContext, tasksresultDTOS, mSpaceId);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds a wrapper FrameLayout holding a rendered SplashSonLayoutView for one sub ad, anchored
     * bottom-end. k 1 sits higher with side margins; k 2 with render type adx sits low in the
     * corner.
     */
    private View getAdSonViewDrawingLayout(ConfigResponseModel.Config
                                                   tasksDTO, String renderType, int k) {
        FrameLayout frameLayout = new FrameLayout(mContext);
        // Margins: if dp2px returns 45 and the screen is 2400 px tall, half is 1200 and
        // bottomMargin is (int)(1200 * 0.53) = 636. k 1 gets 45 left and right and 636 bottom; k 2
        // adx gets 22 right and 90 bottom.
        int centwenty = ProjectUtil.dp2px(mContext, 15.0F);
        //Margin
        int height = ProjectUtil.getScreenHeightInPx(mContext) / 2;
        int bottomMargin = (int) (height * 0.53);
        FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                , ViewGroup.LayoutParams.WRAP_CONTENT);
        frameLayoutParams.gravity = Gravity.BOTTOM | Gravity.END;
        if (k == 1) {
            frameLayoutParams.leftMargin = centwenty;
            frameLayoutParams.rightMargin = centwenty;
            frameLayoutParams.bottomMargin = bottomMargin;
        } else {
            if (renderType.equals("adx")) {
                frameLayoutParams.rightMargin = centwenty / 2;
                frameLayoutParams.bottomMargin = centwenty * 2;
            } else {
                frameLayoutParams.leftMargin = centwenty;
                frameLayoutParams.rightMargin = centwenty;
                frameLayoutParams.bottomMargin = bottomMargin;
            }
        }
        frameLayout.setLayoutParams(frameLayoutParams);
        SplashSonLayoutView splashSonLayoutView = new SplashSonLayoutView(mContext);
        // The sub view is rendered before it is attached to the wrapper; its failures are not
        // forwarded.
        splashSonLayoutView.setReadyMaterials(true, k, tasksDTO.getPlatformId(),
                tasksDTO, new SplashSonLayoutView.SpreadSonListener() {
                    @Override
                    public void onAdFailed(String message) {

                    }

                    @Override
                    public void onAdClick() {
                        // A click on a sub ad counts as a click on the splash, which also rules
                        // out a second show.
                        baseSpreadListener.onAdClick();
                    }
                }).render();
        frameLayout.addView(splashSonLayoutView);
        return frameLayout;
    }

    /**
     * Records one platform result. It counts as a fill only when status is 1 and code is "0".
     * Before the auction closes, the result is appended to tasksresultDTOS for the batch report;
     * afterwards it is pushed on its own.
     */
    final void handleConfigAndStatus(ConfigResponseModel.Config config, int price, int status, String code) {
        // Nothing is recorded without a context, which startTasks sets.
        if (mContext != null) {
            boolean isShowing = status == 1 && "0".equals(code);
            if (isShowing) {
                // Only a fill stores its price as the current price.
                config.setCurrentPirce(price);
            }
            ClientParam.StatisticsType statisticsType;
            String newSeat = "0";
            if (isShowing) {//success
                // Only the first fill that arrives before the timeout is reported as "ar". Any
                // later fill, or any fill after the timeout, is reported as "twoar" with
                // status 11.
                if (!isfirstreceive && !isFetchDelay) {
                    statisticsType = ClientParam.StatisticsType.ar;
                    isfirstreceive = true;
                } else {
                    statisticsType = ClientParam.StatisticsType.twoar;
                    status = 11;
                }
                // When either ChannelFreemeControl check passes for that id, a fill after the
                // timeout is also flagged on the config as fetch-delayed and reported as late.
                if (ChannelFreemeControl.isDayima("ubix") ||
                        ChannelFreemeControl.isGudong("ubix")) {
                    if (isFetchDelay) {
                        config.setAdFetchDelay(true);//Fetch delay reporting
                        statisticsType = ClientParam.StatisticsType.twoar;
                        status = 11;
                    }
                }
            } else {
                statisticsType = ClientParam.StatisticsType.fl;
            }
            // A non-empty code becomes the seat value; otherwise the seat stays "0".
            if (!TextUtils.isEmpty(code)) {
                newSeat = code;
            }
            // The batch report is out and a winner announced: a platform already present in the
            // batch is skipped, any other is pushed as a single statistic.
            if (hasover && hasOpen) {
                for (MyReportBody tasksresult : tasksresultDTOS) {
                    if (tasksresult != null) {
                        // Batch entries are matched by converting their platform id with
                        // getIdreportPlatformName and comparing it with this config's id.
                        if (!TextUtils.isEmpty(ProjectUtil.getIdreportPlatformName(tasksresult.getPlatformId()))) {
                            if (ProjectUtil.getIdreportPlatformName(tasksresult.getPlatformId())
                                    .equals(config.getPlatformId())) {
                                return;
                            }
                        }
                    }
                }
                ViewUtils.pushStatistics(mContext, statisticsType, config, newSeat, null);
            } else {
                // Before endDeal reports, the result joins the batch. After a close with no
                // winner, hasover is false but the batch is already sent, so the result is pushed
                // singly.
                if (!isDTOSReportStatus) {
                    tasksresultDTOS.add(BodyUtil.originReportBody(mContext, config, newSeat, status, price));
                } else {
                    ViewUtils.pushStatistics(mContext, statisticsType, config, newSeat, null);
                }

            }
        }
    }


    /**
     * Renders mTasksDTO into viewGroup. The platform id picks a branch; inside it the stub type
     * held by the TailorResultForm, the at value and the draw type pick the view or template call.
     * Failures report code 8514 through baseSpreadListener and reset isShowViewGroup.
     */
    private void onRenderShowAdvertisement(ViewGroup viewGroup) {
        try {
            if (mTasksDTO != null) {
                // Assumed shown until a branch reports failure; the countdown at the end depends
                // on it.
                isShowViewGroup = true;
                // Each render attempt, failed or not, uses up one open.
                --openAdNumber;
                ViewGroup splashContainer = null;
                // With accumulation the ad gets its own full-size FrameLayout inside viewGroup,
                // which the sub-ad views added by crateSonCombinedLayout then share.
                if (isExposureTypePriceAcc) {
                    splashContainer = new FrameLayout(mContext);
                    ViewGroup.LayoutParams frameLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                            , ViewGroup.LayoutParams.MATCH_PARENT);
                    splashContainer.setLayoutParams(frameLayoutParams);
                    viewGroup.addView(splashContainer);
                }
                if (splashContainer == null) {
                    splashContainer = viewGroup;
                }
                // Stored so display and close callbacks work on the same container.
                mViewGroup = splashContainer;
                // For these ids a template splash stub shows directly, a rendering stub gets a
                // custom splash view chosen by draw type, and an insert stub is shown only when at
                // is 2.
                if ("gdt".equals(mTasksDTO.getPlatformId()) || "zxr".equals(mTasksDTO.getPlatformId())) {//gdt ad
                    if (mTasksDTO.getObject() instanceof TailorResultForm) {
                        TailorResultForm tailorResultForm = (TailorResultForm) mTasksDTO.getObject();
                        Object obj = tailorResultForm.getAdObjectStub();
                        if (obj instanceof ITemplateSplashStub) {
                            ITemplateSplashStub iTemplateSplashStub = (ITemplateSplashStub) obj;
                            Object o = tailorResultForm.getAdObject();
                            /***********************************Splash***********************************/
                            iTemplateSplashStub.showSplash(o, splashContainer);
                        } else if (obj instanceof IGDTRenderingStub) {
                            // Rendering path: the ad data's number is copied into sc before the
                            // view is built.
                            TailorUnifiedAdData tailorUnifiedAdData = (TailorUnifiedAdData) tailorResultForm.getAdObject();
                            mTasksDTO.setSc(tailorUnifiedAdData.getAdNubmer());
                            int drawtype = mTasksDTO.getDrawType();
                            // Draw types 14 and 18 use BlueSplashAdImageView, 21 to 33
                            // SplashChangeView, and anything else DwSplashAdImageView.
                            if (drawtype == 14 || drawtype == 18) {
                                BlueSplashAdImageView blueSplashAdImageView = new BlueSplashAdImageView(mContext, mTasksDTO,
                                        splashContainer, "zxr",
                                        tailorUnifiedAdData, needReportShow, false, baseSpreadListener);
                                blueSplashAdImageView.loadBitmap(splashContainer);

                            } else if (drawtype >= 21 && drawtype <= 33) {
                                SplashChangeView splashChangeView = new SplashChangeView(mTasksDTO.getDrawType()
                                        , mContext, mTasksDTO, splashContainer, "zxr",
                                        tailorUnifiedAdData, baseSpreadListener);
                                splashChangeView.loadBitmap(splashContainer);
                            } else {
                                DwSplashAdImageView dwSplashAdImageView = new DwSplashAdImageView(mContext, mTasksDTO,
                                        splashContainer, "zxr",
                                        tailorUnifiedAdData, needReportShow, false, baseSpreadListener);
                                dwSplashAdImageView.loadBitmap(splashContainer);
                            }
                        } else if (obj instanceof ITemplateInsertStub) {
                            if (mTasksDTO.getAt() == 2) {
                                ITemplateInsertStub iTemplateInsertStub = (ITemplateInsertStub) obj;
                                Object o = tailorResultForm.getAdObject();
                                /*********************************Insert***********************************/
                                iTemplateInsertStub.showInsert(o, splashContainer);
                                // Kept so unCountDownTimer can tear the insert down when its
                                // countdown is cancelled.
                                mTasksDTO.setAdObjectRequest(obj);
                            }
                        } else {
                            isShowViewGroup = false;
                            baseSpreadListener.onAdFailed("8514");
                        }
                    } else {
                        isShowViewGroup = false;
                        baseSpreadListener.onAdFailed("8514");
                    }

                } else if ("kuaishou".equals(mTasksDTO.getPlatformId()) || "kuaishouzxr".equals(mTasksDTO.getPlatformId())) {//Kuaishou ad
                    if (mTasksDTO.getObject() instanceof TailorResultForm) {
                        TailorResultForm tailorResultForm = (TailorResultForm) mTasksDTO.getObject();
                        Object obj = tailorResultForm.getAdObjectStub();
                        if (obj instanceof ITemplateSplashStub) {
                            ITemplateSplashStub iTemplateSplashStub = (ITemplateSplashStub) obj;
                            Object o = tailorResultForm.getAdObject();
                            /*********************************** Splash***********************************/
                            iTemplateSplashStub.showSplash(o, splashContainer);
                        } else if (obj instanceof IKSRenderingStub) {
                            // Rendering path: copies the ad number and sets the current price to
                            // the bid price before choosing a view.
                            TailorUnifiedAdData templateIKuaiShouBean = (TailorUnifiedAdData) tailorResultForm.getAdObject();
                            mTasksDTO.setSc(templateIKuaiShouBean.getAdNubmer());
                            /*************************set content price***************************/
                            mTasksDTO.setCurrentPirce(mTasksDTO.getPrice());
                            // When at is 2 an insert-style view is chosen by draw type pairs 1/6,
                            // 2/7, 5/10 and the range 11 to 18; any other draw type fails with
                            // 8514.
                            if (mTasksDTO.getAt() == 2) {
                                /*********************************** Render ***********************************/
                                if (mTasksDTO.getDrawType() == 1 || mTasksDTO.getDrawType() == 6) {
                                    BlueCircleInsertAdView blueCircleInsertAdView = new BlueCircleInsertAdView(mContext, mTasksDTO
                                            , "kuaishouzxr", templateIKuaiShouBean, needReportShow, baseConvertInsertListener);
                                    blueCircleInsertAdView.show();
                                } else if (mTasksDTO.getDrawType() == 2 || mTasksDTO.getDrawType() == 7) {
                                    BlueInsertAdView blueInsertAdView = new BlueInsertAdView(mContext, mTasksDTO, "kuaishouzxr"
                                            , templateIKuaiShouBean, needReportShow, baseConvertInsertListener);
                                    blueInsertAdView.show();
                                } else if (mTasksDTO.getDrawType() == 5 || mTasksDTO.getDrawType() == 10) {
                                    RedInsertAdView redInsertAdView = new RedInsertAdView(mContext, mTasksDTO, "kuaishouzxr"
                                            , templateIKuaiShouBean, needReportShow, baseConvertInsertListener);
                                    redInsertAdView.show();
                                } else if (mTasksDTO.getDrawType() >= 11 && mTasksDTO.getDrawType() <= 18) {
                                    NativeInsertChangeView nativeInsertAdView = new NativeInsertChangeView(mTasksDTO.getDrawType()
                                            , mContext, mTasksDTO, "kuaishouzxr",
                                            templateIKuaiShouBean, needReportShow, baseConvertInsertListener);
                                    nativeInsertAdView.show();
                                } else {
                                    isShowViewGroup = false;
                                    baseSpreadListener.onAdFailed("8514");
                                }
                            } else {
                                // Splash views: 14 and 18 use BlueSplashAdImageView with the flag
                                // false and true, 19 DwSplashAdImageView with true, 21 to 38
                                // SplashChangeView, and anything else DwSplashAdImageView with
                                // false.
                                if (mTasksDTO.getDrawType() == 14) {
                                    BlueSplashAdImageView blueSplashAdImageView = new BlueSplashAdImageView(mContext, mTasksDTO,
                                            splashContainer, "kuaishouzxr",
                                            templateIKuaiShouBean, needReportShow, false, baseSpreadListener);
                                    blueSplashAdImageView.loadBitmap(splashContainer);
                                } else if (mTasksDTO.getDrawType() == 18) {
                                    BlueSplashAdImageView blueSplashAdImageView = new BlueSplashAdImageView(mContext, mTasksDTO,
                                            splashContainer, "kuaishouzxr",
                                            templateIKuaiShouBean, needReportShow, true, baseSpreadListener);
                                    blueSplashAdImageView.loadBitmap(splashContainer);
                                } else if (mTasksDTO.getDrawType() == 19) {
                                    DwSplashAdImageView dwSplashAdImageView = new DwSplashAdImageView(mContext, mTasksDTO,
                                            splashContainer, "kuaishouzxr",
                                            templateIKuaiShouBean, needReportShow, true, baseSpreadListener);
                                    dwSplashAdImageView.loadBitmap(splashContainer);
                                } else if (mTasksDTO.getDrawType() >= 21 && mTasksDTO.getDrawType() <= 33) {
                                    SplashChangeView splashChangeView = new SplashChangeView(mTasksDTO.getDrawType()
                                            , mContext, mTasksDTO, splashContainer, "kuaishouzxr",
                                            templateIKuaiShouBean, baseSpreadListener);
                                    splashChangeView.loadBitmap(splashContainer);
                                } else if (mTasksDTO.getDrawType() >= 34 && mTasksDTO.getDrawType() <= 38) {
                                    SplashChangeView splashChangeView = new SplashChangeView(mTasksDTO.getDrawType()
                                            , mContext, mTasksDTO, splashContainer, "kuaishouzxr",
                                            templateIKuaiShouBean, baseSpreadListener);
                                    splashChangeView.loadBitmap(splashContainer);
                                } else {
                                    DwSplashAdImageView dwSplashAdImageView = new DwSplashAdImageView(mContext, mTasksDTO,
                                            splashContainer, "kuaishouzxr",
                                            templateIKuaiShouBean, needReportShow, false, baseSpreadListener);
                                    dwSplashAdImageView.loadBitmap(splashContainer);
                                }
                            }
                        } else if (obj instanceof ITemplateInsertStub) {
                            if (mTasksDTO.getAt() == 2) {
                                ITemplateInsertStub iTemplateInsertStubq = (ITemplateInsertStub) obj;
                                Object oq = tailorResultForm.getAdObject();
                                /*********************************** Insert *********************************/
                                iTemplateInsertStubq.showInsert(oq, splashContainer);
                            }
                        } else {
                            isShowViewGroup = false;
                            baseSpreadListener.onAdFailed("8514");
                        }
                    }
                } else if ("toutiao".equals(mTasksDTO.getPlatformId()) || "toutiaozxr".equals(mTasksDTO.getPlatformId())) {
                    if (mTasksDTO.getObject() instanceof TailorResultForm) {
                        TailorResultForm tailorResultForm = (TailorResultForm) mTasksDTO.getObject();
                        Object obj = tailorResultForm.getAdObjectStub();
                        if (obj instanceof ITemplateSplashStub) {
                            ITemplateSplashStub iTemplateSplashStub = (ITemplateSplashStub) obj;
                            Object o = tailorResultForm.getAdObject();
                            /*********************************** Splash ***********************************/
                            iTemplateSplashStub.showSplash(o, splashContainer);
                        } else if (obj instanceof ICSJRenderingStub) {
                            // Rendering here is asynchronous: showRender reports back through the
                            // listener, and the view is built only in one of the feed callbacks.
                            ICSJRenderingStub iCSJRenderingStubK = (ICSJRenderingStub) obj;
                            TailorUnifiedAdData tailorUnifiedAdData = (TailorUnifiedAdData) tailorResultForm.getAdObject();
                            // A separate local is needed because splashContainer is reassigned
                            // above and so cannot be captured by the anonymous listener.
                            ViewGroup showGroup = splashContainer;
                            /*********************************** Render***********************************/
                            iCSJRenderingStubK.showRender(tailorUnifiedAdData.getAdObject(), new ICSJRenderListener() {
                                // A render error is reported as a failed show.
                                @Override
                                public void onError() {
                                    isShowViewGroup = false;
                                    baseSpreadListener.onAdFailed("8514");
                                }

                                @Override
                                public void onTTDrawFeedAd() {
                                    setRenderingFeedAd(tailorUnifiedAdData);
                                }

                                @Override
                                public void onTTFeedAd() {
                                    setRenderingFeedAd(tailorUnifiedAdData);
                                }

                                // Both feed callbacks build the same view: 15 Dw, 18 Blue with
                                // true, 19 Dw with true, 20 SplashExView, 21 to 33
                                // SplashChangeView, and anything else Blue with false.
                                private void setRenderingFeedAd(Object tailorUnifiedAdData) {
                                    if (mTasksDTO.getDrawType() == 15) {
                                        DwSplashAdImageView dwSplashAdImageView = new DwSplashAdImageView(mContext, mTasksDTO,
                                                showGroup, "toutiaozxr",
                                                tailorUnifiedAdData, needReportShow, false, baseSpreadListener);

                                        dwSplashAdImageView.loadBitmap(showGroup);
                                    } else if (mTasksDTO.getDrawType() == 18) {
                                        BlueSplashAdImageView blueSplashAdImageView = new BlueSplashAdImageView(mContext, mTasksDTO,
                                                showGroup, "toutiaozxr",
                                                tailorUnifiedAdData, needReportShow, true, baseSpreadListener);

                                        blueSplashAdImageView.loadBitmap(showGroup);
                                    } else if (mTasksDTO.getDrawType() == 19) {
                                        DwSplashAdImageView dwSplashAdImageView = new DwSplashAdImageView(mContext, mTasksDTO,
                                                showGroup, "toutiaozxr",
                                                tailorUnifiedAdData, needReportShow, true, baseSpreadListener);

                                        dwSplashAdImageView.loadBitmap(showGroup);
                                    } else if (mTasksDTO.getDrawType() == 20) {
                                        SplashExView splashExView = new SplashExView(mContext, mTasksDTO,
                                                showGroup, "toutiaozxr",
                                                tailorUnifiedAdData, needReportShow, baseSpreadListener);
                                        splashExView.renderAd(showGroup);
                                    } else if (mTasksDTO.getDrawType() >= 21 && mTasksDTO.getDrawType() <= 33) {
                                        SplashChangeView splashChangeView = new SplashChangeView(mTasksDTO.getDrawType()
                                                , mContext, mTasksDTO, showGroup, "toutiaozxr",
                                                tailorUnifiedAdData, baseSpreadListener);
                                        splashChangeView.loadBitmap(showGroup);
                                    } else {
                                        BlueSplashAdImageView blueSplashAdImageView = new BlueSplashAdImageView(mContext, mTasksDTO,
                                                showGroup, "toutiaozxr",
                                                tailorUnifiedAdData, needReportShow, false, baseSpreadListener);
                                        blueSplashAdImageView.loadBitmap(showGroup);
                                    }
                                }
                            });

                        } else if (obj instanceof ITemplateInsertStub) {
                            // Insert stub: a draw-feed ad is drawn with OnePicInsertAdView,
                            // otherwise the template insert is shown. The method stub comes from
                            // CSJAdapterFactory, and a null one fails the show.
                            ITemplateInsertStub iTemplateRewardStubK = (ITemplateInsertStub) obj;
                            ICSJADMethodStub icsjKadMethodStub = CSJAdapterFactory.crateICSJADMethodStub();
                            if (icsjKadMethodStub != null) {
                                Object oj = tailorResultForm.getAdObject();
                                if (icsjKadMethodStub.isTTDrawFeedAd(oj)) {
                                    TailorUnifiedAdData tailorUnifiedAdData = (TailorUnifiedAdData) tailorResultForm.getAdObject();
                                    OnePicInsertAdView picInsertAdView = new OnePicInsertAdView(mContext, mTasksDTO
                                            , "toutiaozxr", tailorUnifiedAdData, needReportShow, baseConvertInsertListener);
                                    picInsertAdView.show();
                                    // The created view replaces obj so the countdown teardown
                                    // closes this view.
                                    obj = picInsertAdView;
                                } else {
                                    /***********************************Insert***********************************/
                                    iTemplateRewardStubK.showInsert(oj, splashContainer);
                                }
                                mTasksDTO.setAdObjectRequest(obj);
                            } else {
                                isShowViewGroup = false;
                                baseSpreadListener.onAdFailed("8514");
                            }
                        } else if (obj instanceof ITemplateRewardStub) {
                            // A reward stub shows its reward ad without a container.
                            ITemplateRewardStub iTemplateRewardStubK = (ITemplateRewardStub) obj;
                            Object oj = tailorResultForm.getAdObject();
                            iTemplateRewardStubK.showReward(oj);
                        } else {
                            isShowViewGroup = false;
                            baseSpreadListener.onAdFailed("8514");
                        }
                    }
                } else if ("qumeng".equals(mTasksDTO.getPlatformId()) || "qumengzxr".equals(mTasksDTO.getPlatformId())) {
                    if (mTasksDTO.getObject() instanceof TailorResultForm) {
                        TailorResultForm tailorResultForm = (TailorResultForm) mTasksDTO.getObject();
                        Object obj = tailorResultForm.getAdObjectStub();
                        // at 2 shows insert-style content, at 6 a reward ad, and any other value a
                        // splash.
                        if (mTasksDTO.getAt() == 2) {
                            if (obj instanceof IQMRenderingStub) {
                                Object contact = tailorResultForm.getAdObject();
                                /*********************************** Render***************************************/
                                Object insertAd = null;
                                // Insert view by draw type: pairs 1/6, 2/7, 5/10 and the range 11
                                // to 18; other draw types build no view.
                                if (mTasksDTO.getDrawType() == 1 || mTasksDTO.getDrawType() == 6) {
                                    BlueCircleInsertAdView blueCircleInsertAdView = new BlueCircleInsertAdView(mContext, mTasksDTO
                                            , "qumengzxr", contact, needReportShow, baseConvertInsertListener);
                                    insertAd = blueCircleInsertAdView;
                                    blueCircleInsertAdView.show();
                                } else if (mTasksDTO.getDrawType() == 2 || mTasksDTO.getDrawType() == 7) {
                                    BlueInsertAdView blueInsertAdView = new BlueInsertAdView(mContext, mTasksDTO
                                            , "qumengzxr", contact, needReportShow, baseConvertInsertListener);
                                    insertAd = blueInsertAdView;
                                    blueInsertAdView.show();
                                } else if (mTasksDTO.getDrawType() == 5 || mTasksDTO.getDrawType() == 10) {
                                    RedInsertAdView redInsertAdView = new RedInsertAdView(mContext, mTasksDTO
                                            , "qumengzxr", contact, needReportShow, baseConvertInsertListener);

                                    insertAd = redInsertAdView;
                                    redInsertAdView.show();
                                } else if (mTasksDTO.getDrawType() >= 11 && mTasksDTO.getDrawType() <= 18) {
                                    NativeInsertChangeView nativeInsertAdView = new NativeInsertChangeView(mTasksDTO.getDrawType()
                                            , mContext, mTasksDTO, "qumengzxr",
                                            contact, needReportShow, baseConvertInsertListener);
                                    insertAd = nativeInsertAdView;
                                    nativeInsertAdView.show();
                                }
                                // Stored only when a view was created, for later teardown.
                                if (insertAd != null) {
                                    mTasksDTO.setAdObjectRequest(insertAd);
                                }
                            } else if (obj instanceof ITemplateInsertStub) {
                                ITemplateInsertStub iTemplateInsertStub = (ITemplateInsertStub) obj;
                                Object o = tailorResultForm.getAdObject();
                                /*********************************** Insert***********************************/
                                iTemplateInsertStub.showInsert(o, splashContainer);
                            } else {
                                isShowViewGroup = false;
                                baseSpreadListener.onAdFailed("8514");
                            }
                        } else if (mTasksDTO.getAt() == 6) {
                            // at 6 needs a reward stub; the reward ad is shown without a
                            // container.
                            if (obj instanceof ITemplateRewardStub) {
                                ITemplateRewardStub iTemplateRewardStub = (ITemplateRewardStub) obj;
                                Object o = tailorResultForm.getAdObject();
                                iTemplateRewardStub.showReward(o);
                            } else {
                                isShowViewGroup = false;
                                baseSpreadListener.onAdFailed("8514");
                            }
                        } else {
                            // Splash: a template stub shows directly; a rendering stub uses
                            // BlueSplashAdImageView for 14, DwSplashAdImageView with true for 19
                            // and with false otherwise.
                            if (obj instanceof ITemplateSplashStub) {
                                ITemplateSplashStub iTemplateRewardStubTwo = (ITemplateSplashStub) obj;
                                Object o = tailorResultForm.getAdObject();
                                /************************Splash***********************************/
                                iTemplateRewardStubTwo.showSplash(o, splashContainer);
                            } else if (obj instanceof IQMRenderingStub) {
                                Object o = tailorResultForm.getAdObject();
                                TailorUnifiedAdData tailorUnifiedAdData = (TailorUnifiedAdData) o;
                                if (mTasksDTO.getDrawType() == 14) {
                                    BlueSplashAdImageView dwSplashAdImageView = new BlueSplashAdImageView(mContext, mTasksDTO,
                                            splashContainer, "qumengzxr",
                                            tailorUnifiedAdData, needReportShow, false, baseSpreadListener);
                                    dwSplashAdImageView.loadBitmap(splashContainer);
                                } else {
                                    DwSplashAdImageView dwSplashAdImageView = null;
                                    if (mTasksDTO.getDrawType() == 15) {
                                        dwSplashAdImageView = new DwSplashAdImageView(mContext, mTasksDTO,
                                                splashContainer, "qumengzxr",
                                                tailorUnifiedAdData, needReportShow, false, baseSpreadListener);
                                    } else if (mTasksDTO.getDrawType() == 19) {
                                        dwSplashAdImageView = new DwSplashAdImageView(mContext, mTasksDTO,
                                                splashContainer, "qumengzxr",
                                                tailorUnifiedAdData, needReportShow, true, baseSpreadListener);
                                    } else {
                                        dwSplashAdImageView = new DwSplashAdImageView(mContext, mTasksDTO,
                                                splashContainer, "qumengzxr",
                                                tailorUnifiedAdData, needReportShow, false, baseSpreadListener);
                                    }
                                    dwSplashAdImageView.loadBitmap(splashContainer);
                                }
                            }
                        }
                    }
                } else if ("jingdong".equals(mTasksDTO.getPlatformId()) || "jingdongzxr".equals(mTasksDTO.getPlatformId())) {
                    if (mTasksDTO.getObject() instanceof TailorResultForm) {
                        TailorResultForm tailorResultForm = (TailorResultForm) mTasksDTO.getObject();
                        Object obj = tailorResultForm.getAdObjectStub();
                        if (obj instanceof ITemplateSplashStub) {
                            ITemplateSplashStub iTemplateSplashStub = (ITemplateSplashStub) obj;
                            Object o = tailorResultForm.getAdObject();
                            /*********************************** Splash***********************************/
                            iTemplateSplashStub.showSplash(o, splashContainer);
                        } else if (obj instanceof IJDRenderingStub) {
                            Object contact = tailorResultForm.getAdObject();
                            // Rendering stub data must be TailorUnifiedAdData for a view to be
                            // built.
                            if (contact instanceof TailorUnifiedAdData) {
                                TailorUnifiedAdData tailorUnifiedAdData = (TailorUnifiedAdData) contact;
                                // A config flagged jdopenzxr uses the one-picture view; otherwise
                                // draw type 14 picks the blue view and anything else the Dw view.
                                if (mTasksDTO.isJdopenzxr()) {
                                    JDOnePicSplashView jdDwSplashAdImageView = new JDOnePicSplashView(mContext, mTasksDTO,
                                            splashContainer, "jingdongzxr",
                                            tailorUnifiedAdData, needReportShow, false, baseSpreadListener);
                                    jdDwSplashAdImageView.loadBitmap(splashContainer);
                                } else {
                                    int jdOpen = mTasksDTO.getDrawType();
                                    if (jdOpen == 14) {
                                        JDBlueSplashAdImageView jdBlueSplashAdImageView = new JDBlueSplashAdImageView(mContext, mTasksDTO,
                                                splashContainer, "jingdongzxr",
                                                tailorUnifiedAdData, needReportShow, false, baseSpreadListener);
                                        jdBlueSplashAdImageView.loadBitmap(splashContainer);
                                    } else {
                                        JDDwSplashAdImageView jdDwSplashAdImageView = new JDDwSplashAdImageView(mContext, mTasksDTO,
                                                splashContainer, "jingdongzxr",
                                                tailorUnifiedAdData, needReportShow, false, baseSpreadListener);
                                        jdDwSplashAdImageView.loadBitmap(splashContainer);
                                    }
                                }

                            }
                        }
                    }
                } else if ("ubix".equals(mTasksDTO.getPlatformId())) {
                    if (mTasksDTO.getObject() instanceof TailorResultForm) {
                        TailorResultForm tailorResultForm = (TailorResultForm) mTasksDTO.getObject();
                        Object obj = tailorResultForm.getAdObjectStub();
                        // at 2 needs an insert stub and any other value a splash stub; a mismatch
                        // fails with 8514.
                        if (mTasksDTO.getAt() == 2) {
                            if (obj instanceof ITemplateInsertStub) {
                                ITemplateInsertStub iTemplateInsertStub = (ITemplateInsertStub) obj;
                                Object o = tailorResultForm.getAdObject();
                                /*********************************** Insert***********************************/
                                iTemplateInsertStub.showInsert(o, splashContainer);
                            } else {
                                isShowViewGroup = false;
                                baseSpreadListener.onAdFailed("8514");
                            }
                        } else {
                            if (obj instanceof ITemplateSplashStub) {
                                ITemplateSplashStub iTemplateRewardStubTwo = (ITemplateSplashStub) obj;
                                Object o = tailorResultForm.getAdObject();
                                /**********************************Splash***********************************/
                                iTemplateRewardStubTwo.showSplash(o, splashContainer);
                            } else {
                                isShowViewGroup = false;
                                baseSpreadListener.onAdFailed("8514");
                            }
                        }

                    }
                } else if ("zhangyu".equals(mTasksDTO.getPlatformId())) {
                    if (mTasksDTO.getObject() instanceof TailorResultForm) {
                        TailorResultForm tailorResultForm = (TailorResultForm) mTasksDTO.getObject();
                        Object obj = tailorResultForm.getAdObjectStub();
                        // at 2 accepts an insert stub, shown with the context and no ad object, or
                        // a reward stub; other values accept a reward or a splash stub.
                        if (mTasksDTO.getAt() == 2) {
                            if (obj instanceof ITemplateInsertStub) {
                                /*********************************** Insert***********************************/
                                ITemplateInsertStub iTemplateInsertStub = (ITemplateInsertStub) obj;
                                iTemplateInsertStub.showInsert(mContext, null);
                            } else if (obj instanceof ITemplateRewardStub) {
                                /*********************************** Reward***********************************/
                                ITemplateRewardStub iTemplateRewardStub = (ITemplateRewardStub) obj;
                                Object o = tailorResultForm.getAdObject();
                                iTemplateRewardStub.showReward(o);
                            } else {
                                isShowViewGroup = false;
                                baseSpreadListener.onAdFailed("8514");
                            }
                        } else {
                            if (obj instanceof ITemplateRewardStub) {
                                /*******************************Reward  *****************************/
                                ITemplateRewardStub iTemplateRewardStub = (ITemplateRewardStub) obj;
                                Object o = tailorResultForm.getAdObject();
                                iTemplateRewardStub.showReward(o);
                            } else if (obj instanceof ITemplateSplashStub) {
                                /*********************************Splash  ******************************/
                                ITemplateSplashStub iTemplateSplashStub = (ITemplateSplashStub) obj;
                                Object o = tailorResultForm.getAdObject();
                                iTemplateSplashStub.showSplash(o, splashContainer);
                            } else {
                                isShowViewGroup = false;
                                baseSpreadListener.onAdFailed("8514");
                            }

                        }
                    }
                } else if ("kuying".equals(mTasksDTO.getPlatformId())) {
                    if (mTasksDTO.getObject() instanceof TailorResultForm) {
                        TailorResultForm tailorResultForm = (TailorResultForm) mTasksDTO.getObject();
                        Object obj = tailorResultForm.getAdObjectStub();
                        // Only a splash stub is accepted for this id.
                        if (obj instanceof ITemplateSplashStub) {
                            ITemplateSplashStub iTemplateSplashStub = (ITemplateSplashStub) obj;
                            Object o = tailorResultForm.getAdObject();
                            /*********************************** Splash ***********************************/
                            iTemplateSplashStub.showSplash(o, splashContainer);
                        } else {
                            isShowViewGroup = false;
                            baseSpreadListener.onAdFailed("8514");
                        }
                    }
                } else if ("ms".equals(mTasksDTO.getPlatformId())) {
                    if (mTasksDTO.getObject() instanceof TailorResultForm) {
                        TailorResultForm tailorResultForm = (TailorResultForm) mTasksDTO.getObject();
                        Object obj = tailorResultForm.getAdObjectStub();
                        // Insert stub for at 2 and splash stub otherwise; a missing
                        // TailorResultForm also fails.
                        if (mTasksDTO.getAt() == 2) {
                            if (obj instanceof ITemplateInsertStub) {
                                ITemplateInsertStub iTemplateInsertStub = (ITemplateInsertStub) obj;
                                Object o = tailorResultForm.getAdObject();
                                /*********************************** Insert***********************************/
                                iTemplateInsertStub.showInsert(o, splashContainer);
                            } else {
                                isShowViewGroup = false;
                                baseSpreadListener.onAdFailed("8514");
                            }
                        } else {
                            if (obj instanceof ITemplateSplashStub) {
                                ITemplateSplashStub iTemplateSplashStub = (ITemplateSplashStub) obj;
                                Object o = tailorResultForm.getAdObject();
                                /*********************************** Splash***********************************/
                                iTemplateSplashStub.showSplash(o, splashContainer);
                            } else {
                                isShowViewGroup = false;
                                baseSpreadListener.onAdFailed("8514");
                            }
                        }
                    } else {
                        isShowViewGroup = false;
                        baseSpreadListener.onAdFailed("8514");
                    }
                } else if ("huawei".equals(mTasksDTO.getPlatformId()) || "huaweizxr".equals(mTasksDTO.getPlatformId())) {
                    if (mTasksDTO.getObject() instanceof TailorResultForm) {
                        TailorResultForm tailorResultForm = (TailorResultForm) mTasksDTO.getObject();
                        Object obj = tailorResultForm.getAdObjectStub();
                        // at 2 shows a splash template if available, else an insert view held in
                        // the config's object; other values need a splash stub.
                        if (mTasksDTO.getAt() == 2) {
                            if (obj instanceof ITemplateSplashStub) {
                                ITemplateSplashStub iTemplateSplashStub = (ITemplateSplashStub) obj;
                                /******************************* Splash********************************/
                                iTemplateSplashStub.showSplash(obj, splashContainer);
                            } else {
                                // Stored for teardown when a view was shown; with neither view
                                // type present the show fails.
                                Object object = null;
                                if (mTasksDTO.getObject() instanceof RedInsertAdView) {
                                    object = (RedInsertAdView) mTasksDTO.getObject();
                                    if (object != null) {
                                        ((RedInsertAdView) object).show();
                                    }
                                } else if (mTasksDTO.getObject() instanceof NativeInsertChangeView) {
                                    object = (NativeInsertChangeView) mTasksDTO.getObject();
                                    if (object != null) {
                                        ((NativeInsertChangeView) object).show();
                                    }
                                }
                                if (object != null) {
                                    mTasksDTO.setAdObjectRequest(object);
                                } else {
                                    isShowViewGroup = false;
                                    baseSpreadListener.onAdFailed("8514");
                                }
                            }
                        } else {
                            if (obj instanceof ITemplateSplashStub) {
                                ITemplateSplashStub iTemplateSplashStub = (ITemplateSplashStub) obj;
                                iTemplateSplashStub.showSplash(obj, splashContainer);
                            } else {
                                isShowViewGroup = false;
                                baseSpreadListener.onAdFailed("8514");
                            }
                        }
                    }
                } else if ("my".equals(mTasksDTO.getPlatformId()) || "myzxr".equals(mTasksDTO.getPlatformId())) {
                    // These ids use the library's own managers: at 2 shows an insert or video
                    // manager kept for teardown; otherwise the object must be SplashReceivedData
                    // holding a MySplashManager.
                    if (mTasksDTO.getAt() == 2) {
                        Object object = null;
                        if (mTasksDTO.getObject() instanceof MyInsertManager) {
                            object = (MyInsertManager) mTasksDTO.getObject();
                            if (object != null) {
                                ((MyInsertManager) object).showAd();
                            }
                        } else if (mTasksDTO.getObject() instanceof MyVideoManger) {
                            object = (MyVideoManger) mTasksDTO.getObject();
                            if (object != null) {
                                ((MyVideoManger) object).showAd();
                            }
                        }
                        if (object != null) {
                            mTasksDTO.setAdObjectRequest(object);
                        } else {
                            isShowViewGroup = false;
                            baseSpreadListener.onAdFailed("8514");
                        }
                    } else {
                        if (mTasksDTO.getObject() instanceof SplashReceivedData) {
                            SplashReceivedData splashReceivedData = (SplashReceivedData) mTasksDTO.getObject();
                            if (splashReceivedData.getSplashManager() instanceof MySplashManager) {
                                // The current price is set to the bid price before rendering.
                                mTasksDTO.setCurrentPirce(mTasksDTO.getPrice());
                                int drawType = splashReceivedData.getDrawType();
                                LogUtil.i("AdRequestManager start/ render dradwType/" + drawType + "/");
                                // Draw types 21 to 33 use MobSplashChangeView; 2 and every other
                                // value use the one-image view.
                                if (drawType == 2) {
                                    MobSplashApiOneImageView mobSplashApiOneImageView = new MobSplashApiOneImageView(mContext, splashContainer
                                            , (MobNativeInfo) splashReceivedData.getObjectInfo(), splashReceivedData.getBidObject(), splashReceivedData.getOptimizeObject(), splashReceivedData.getMySplashListener());
                                    mobSplashApiOneImageView.loadBitmap(splashContainer);
                                } else if (drawType >= 21 && drawType <= 33) {
                                    MobSplashChangeView splashChangeView = new MobSplashChangeView(drawType
                                            , mContext, splashContainer, (MobNativeInfo) splashReceivedData.getObjectInfo(), splashReceivedData.getBidObject(), splashReceivedData.getOptimizeObject(), splashReceivedData.getMySplashListener());
                                    splashChangeView.loadBitmap(splashContainer);
                                } else {
                                    MobSplashApiOneImageView mobSplashApiOneImageView = new MobSplashApiOneImageView(mContext, splashContainer
                                            , (MobNativeInfo) splashReceivedData.getObjectInfo(), splashReceivedData.getBidObject(), splashReceivedData.getOptimizeObject(), splashReceivedData.getMySplashListener());
                                    mobSplashApiOneImageView.loadBitmap(splashContainer);
                                }
                            } else {
                                isShowViewGroup = false;
                                baseSpreadListener.onAdFailed("8514");
                            }
                        } else {
                            isShowViewGroup = false;
                            baseSpreadListener.onAdFailed("8514");
                        }
                    }

                } else if ("beizi".equals(mTasksDTO.getPlatformId())) {
                    // at 2 shows an insert template with no container; otherwise a splash template
                    // into the container.
                    if (mTasksDTO.getObject() instanceof TailorResultForm) {
                        TailorResultForm tailorResultForm = (TailorResultForm) mTasksDTO.getObject();
                        Object obj = tailorResultForm.getAdObjectStub();
                        if (mTasksDTO.getAt() == 2) {
                            if (obj instanceof ITemplateInsertStub) {
                                ITemplateInsertStub iTemplateInsertStub = (ITemplateInsertStub) obj;
                                Object object = tailorResultForm.getAdObject();
                                /*********************************** Insert***********************************/
                                iTemplateInsertStub.showInsert(object, null);
                            } else {
                                isShowViewGroup = false;
                                baseSpreadListener.onAdFailed("8514");
                            }
                        } else {
                            if (obj instanceof ITemplateSplashStub) {
                                ITemplateSplashStub iTemplateSplashStub = (ITemplateSplashStub) obj;
                                Object object = tailorResultForm.getAdObject();
                                iTemplateSplashStub.showSplash(object, splashContainer);
                            } else {
                                isShowViewGroup = false;
                                baseSpreadListener.onAdFailed("8514");
                            }
                        }
                    }
                } else if ("baidu".equals(mTasksDTO.getPlatformId())) {
                    // Only a splash template is accepted; anything else, including a missing
                    // TailorResultForm, fails.
                    if (mTasksDTO.getObject() instanceof TailorResultForm) {
                        TailorResultForm tailorResultForm = (TailorResultForm) mTasksDTO.getObject();
                        Object obj = tailorResultForm.getAdObjectStub();
                        if (obj instanceof ITemplateSplashStub) {
                            ITemplateSplashStub iTemplateSplashStub = (ITemplateSplashStub) obj;
                            Object object = tailorResultForm.getAdObject();
                            /*********************************** Splash***********************************/
                            iTemplateSplashStub.showSplash(object, splashContainer);
                        } else {
                            isShowViewGroup = false;
                            baseSpreadListener.onAdFailed("8514");
                        }
                    } else {
                        isShowViewGroup = false;
                        baseSpreadListener.onAdFailed("8514");
                    }
                } else if ("wf".equals(mTasksDTO.getPlatformId())) {
                    if (mTasksDTO.getObject() instanceof TailorResultForm) {
                        TailorResultForm tailorResultForm = (TailorResultForm) mTasksDTO.getObject();
                        Object obj = tailorResultForm.getAdObjectStub();
                        // mViewGroup was set to splashContainer above, so both calls render into
                        // the same container as the other branches.
                        if (obj instanceof ITemplateSplashStub) {
                            ITemplateSplashStub iTemplateSplashStub = (ITemplateSplashStub) obj;
                            Object object = tailorResultForm.getAdObject();
                            /*********************************** Splash***********************************/
                            iTemplateSplashStub.showSplash(object, mViewGroup);
                        } else if (obj instanceof ITemplateInsertStub) {
                            ITemplateInsertStub iTemplateInsertStub = (ITemplateInsertStub) obj;
                            Object object = tailorResultForm.getAdObject();
                            /*********************************** Insert***********************************/
                            iTemplateInsertStub.showInsert(object, mViewGroup);
                        } else {
                            isShowViewGroup = false;
                            baseSpreadListener.onAdFailed("8514");

                        }

                    } else {
                        isShowViewGroup = false;
                        baseSpreadListener.onAdFailed("8514");

                    }
                } else {
                    // An unknown platform id fails the show.
                    isShowViewGroup = false;
                    baseSpreadListener.onAdFailed("8514");

                }

                // Insert-style shows with at 2 that did not fail get a timer that dismisses them
                // through the close path.
                if (mTasksDTO.getAt() == 2 && isShowViewGroup) {
                    startCountDownTimer(mTasksDTO);
                }
            } else {
                // No config to show.
                baseSpreadListener.onAdFailed("8514");

            }
        } catch (Throwable ignored) {
            // Any error while rendering, including a bad cast, is reported as a failed show.
            baseSpreadListener.onAdFailed("8514");
        }

    }

    /**
     * Starts the waterfall request for cb 2 configs with the given qps. Each result is recorded
     * and then checked by cellPrices; display, click and close events funnel through
     * baseSpreadListener, and completion triggers the 619 resend.
     */
    private void pdrequest(List<ConfigResponseModel.Config> configList, List<MyReportBody> tasksresultDTOS,
                           SpreadKeepListener mSpreadListener, int qps) {
        splashPDRequest = new SplashPDRequest(mContext, configList,
                tasksresultDTOS, qps, new SpreadConutListener() {
            @Override
            public void onHasResult(ConfigResponseModel.Config tasksDTO, int price, int status, String code) {
                // The result is recorded before cellPrices decides whether the auction can close.
                handleConfigAndStatus(tasksDTO, price, status, code);
                cellPrices();
            }

        }, new SplashTestListener() {
            @Override
            public void onAdReceived() {
                // Received goes straight to the caller, not through baseSpreadListener.
                if (mSpreadListener != null) {
                    mSpreadListener.onAdReceived();
                }
            }

            @Override
            public void onAdClose() {
                if (baseSpreadListener != null) {
                    // A close from a waterfall view takes the normal close path, which may start a
                    // second show.
                    baseSpreadListener.onAdClose("");
                }
            }

            @Override
            public void onAdDisplay(String id) {
                if (baseSpreadListener != null) {
                    baseSpreadListener.onAdDisplay(id);
                }
            }

            @Override
            public void onAdClick() {
                if (baseSpreadListener != null) {
                    baseSpreadListener.onAdClick();
                }
            }

            @Override
            public void onRenderSuccess(Object o) {
                // Forwarded only when splashExView has been assigned.
                if (splashExView != null) {
                    splashExView.onRenderSuccess(o);
                }
            }
        }, new PdRequestListener() {
            @Override
            public void onReComplete() {
                if (handler != null) {
                    // Message 619 resends myReportBodyList on the main thread; a pending one is
                    // dropped if endDeal runs before it is handled.
                    handler.sendEmptyMessage(619);
                }
            }
        });

    }

    /**************************second deal*********************************/
    private void secondDeal() {
        // Picks the runner-up for a second show: the best loaded remaining config by price, with
        // ties broken by the highest priority value. If none exists it zeroes openAdNumber and
        // tells the caller the splash closed.
        try {
            // Cleared first so a null afterwards tells onAdClose that nothing is left to show.
            mTasksDTO = null;
            if (!tasksDTOS.isEmpty()) {
                Collections.sort(tasksDTOS, new Comparator<ConfigResponseModel.Config>() {
                    @Override
                    public int compare(ConfigResponseModel.Config o1, ConfigResponseModel.Config t1) {
                        return Integer.compare(t1.getPrice(), o1.getPrice());
                    }
                });
                List<Integer> temprice = new ArrayList<>();
                for (int i = 0; i < tasksDTOS.size(); i++) {
                    if (tasksDTOS.get(i).isLoaded()) {
                        temprice.add(tasksDTOS.get(i).getPrice());
                    }
                }
                if (!temprice.isEmpty()) {
                    Collections.sort(temprice);
                    int maxprice = temprice.get(temprice.size() - 1);
                    List<ConfigResponseModel.Config> tasksDTOList = new ArrayList<>();
                    for (int i = 0; i < tasksDTOS.size(); i++) {
                        if (tasksDTOS.get(i).isLoaded()) {
                            if (tasksDTOS.get(i).getPrice() == maxprice) {
                                tasksDTOList.add(tasksDTOS.get(i));
                            }
                        }
                    }
                    // Example: loaded A at 400 with priority 1, B at 400 with priority 3 and C at
                    // 300 leave A and B tied, and B wins with the higher priority.
                    if (tasksDTOList.size() == 1) {
                        mTasksDTO = tasksDTOList.get(0);
                    } else {
                        List<Integer> levels = new ArrayList<>();
                        for (ConfigResponseModel.Config tasksDTOs : tasksDTOList) {
                            levels.add(tasksDTOs.getPriority());
                        }
                        Collections.sort(levels);
                        int maxlevel = levels.get(levels.size() - 1);
                        // No break: if several share the top priority, the last one in the sorted
                        // list is taken.
                        for (int i = 0; i < tasksDTOList.size(); i++) {
                            if (tasksDTOList.get(i).isLoaded()) {
                                if (tasksDTOList.get(i).getPriority()
                                        == maxlevel) {
                                    mTasksDTO = tasksDTOList.get(i);
                                }
                            }
                        }
                    }
                    try {
                        if (mTasksDTO != null) {
                            // Removed so a later close cannot pick the same config again.
                            tasksDTOS.remove(mTasksDTO);
                        }
                        // Success returns before the close below.
                        return;
                    } catch (Exception ignored) {
                    }
                }
            }
            // No loaded candidate left: no more opens, and the caller is told the splash closed.
            openAdNumber = 0;
            mSpreadListener.onAdClose();

        } catch (Exception e) {
            openAdNumber = 0;//Prevent Exceptions
            e.printStackTrace();
        }
    }

    /**
     * Starts a dismiss timer for an insert-style show and records it under its config.
     * Synchronized so concurrent starts do not race on the HashMap.
     */
    private synchronized void startCountDownTimer(ConfigResponseModel.Config config) {
        // Runs mSpreadSkipDelay plus 500 ms with one-second ticks that do nothing; for a delay of
        // 5000 it fires after 5500 ms.
        CountDownTimer mCountDownTimer = new CountDownTimer(AdConstant.mSpreadSkipDelay + 500, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // Expiry dismisses through the insert adapter, so it gets the same close handling
                // as a user close.
                baseConvertInsertListener.onAdDismiss("");
            }
        };
        mCountDownTimer.start();
        // Keyed by config so unCountDownTimer can find the ad to tear down.
        mCountDownTimerList.put(config, mCountDownTimer);
    }

    /**
     * Refills bdhighprice with the best loaded cb 1 price and pdhighprice with the best cb 2 price
     * not yet requested. Each is 0 when no config qualifies, so with neither present 0 >= 0 lets
     * bidding win.
     */
    public void comparepdAndBd() {
        bdhighprice = 0;
        pdhighprice = 0;
        List<Integer> bdprice = new ArrayList<>();
        List<Integer> pdprice = new ArrayList<>();
        for (int i = 0; i < tasksDTOS.size(); i++) {
            // The else-if means a loaded cb 1 config never counts on the waterfall side; a cb 2
            // config counts whether loaded or not, as long as it is unrequested.
            if (tasksDTOS.get(i).isLoaded() && tasksDTOS.get(i).getCb() == 1) {
                bdprice.add(tasksDTOS.get(i).getPrice());
            } else if (!tasksDTOS.get(i).isIsrequested()) {
                if (tasksDTOS.get(i).getCb() == 2) {
                    pdprice.add(tasksDTOS.get(i).getPrice());
                }
            }
        }
        if (!bdprice.isEmpty()) {
            Collections.sort(bdprice);
            bdhighprice = bdprice.get(bdprice.size() - 1);
        }
        if (!pdprice.isEmpty()) {
            Collections.sort(pdprice);
            pdhighprice = pdprice.get(pdprice.size() - 1);
        }
    }

    /**
     * Releases the current winner's platform object through the stub interface its
     * TailorResultForm holds; errors are swallowed so onAdClose continues even if release fails.
     */
    public void onSplashDestroy() {
        try {
            if (mTasksDTO != null && mTasksDTO.getObject() != null) {
                Object obj = mTasksDTO.getObject();
                if (obj instanceof TailorResultForm) {
                    Object object = ((TailorResultForm) obj).getAdObjectStub();
                    // Checks run in a fixed order and only the first matching interface is used,
                    // each given the whole TailorResultForm.
                    if (object instanceof ITemplateSplashStub) {
                        ((ITemplateSplashStub) object).destroySplash(obj);
                    } else if (object instanceof ITemplateInsertStub) {
                        ((ITemplateInsertStub) object).destroyObject(obj);
                    } else if (object instanceof ITemplateRewardStub) {
                        ((ITemplateRewardStub) object).destroyObject(obj);
                    } else if (object instanceof IQMRenderingStub) {
                        ((IQMRenderingStub) object).destroyRendering(obj);
                    } else if (object instanceof IJDRenderingStub) {
                        ((IJDRenderingStub) object).destroyRendering(obj);
                    } else if (object instanceof ICSJRenderingStub) {
                        ((ICSJRenderingStub) object).destroyRendering(obj);
                    } else if (object instanceof IKSRenderingStub) {
                        ((IKSRenderingStub) object).destroyRendering(obj);
                    } else if (object instanceof IGDTRenderingStub) {
                        ((IGDTRenderingStub) object).destroyRendering(obj);
                    }
                }
            }
        } catch (Throwable igno) {

        }

    }


    /**
     * Public entry for rendering the chosen config; onAdClose also uses it for the second show.
     */
    public void showAd(ViewGroup viewGroup) {
        onRenderShowAdvertisement(viewGroup);
    }

    /**
     * Starts the auction. Each candidate gets the rate, tc, request time, fetch delay and a
     * per-request timeout, then is grouped by cb: 1 bidding, 2 waterfall, anything else reserve.
     * Bidding configs run on their own threads, and the timeout message fires 50 ms before the
     * total.
     */
    public void startTasks(Context context, ConfigResponseModel.Config config, int timeout, int mCandbo,
                           List<ConfigResponseModel.Config> tasksresultDTOList,
                           SpreadKeepListener spreadListener) {
        try {
            TailorLogUtils.rd("=============== START AD ===============");
            // Example: timeout 3000 gives an auction close at 2950 ms and a per-request timeout of
            // 2800 ms.
            int delayTimeout = timeout - 50;
            mContext = context;//context
            mSpreadListener = spreadListener;
            // dbopen from the request config is the default for second-show support.
            supportdb = config.getDbopen();
            this.mCandbo = mCandbo;
            openAdNumber = config.getOpenAdNumber();
            // Local copy of the same value for the check below.
            int openAdNumber = config.getOpenAdNumber();
            // With mCandbo 1 and more than one open allowed, a second show is enabled whatever
            // dbopen says.
            if (this.mCandbo == 1) {
                if (openAdNumber > 1) {
                    supportdb = 1;
                }
            }
            // The accumulation flag, space id and rate all come from the request config, not from
            // the candidates.
            isExposureTypePriceAcc = config.isPriceAcc();
            mSpaceId = config.getSpaceId();
            brt = config.getCbrt();
            // Added, not replaced, so an instance must not be reused for another auction.
            tasksDTOS.addAll(tasksresultDTOList);
            tempCount = 0;
            List<ConfigResponseModel.Config> pdlist = new ArrayList<>();
            List<ConfigResponseModel.Config> bdlist = new ArrayList<>();
            List<ConfigResponseModel.Config> nbdlist = new ArrayList<>();
            myReportBodyList = new ArrayList<>();
            // Every candidate is stamped with its request time in this loop, before any request
            // starts.
            for (int i = 0; i < tasksDTOS.size(); i++) {
                tasksDTOS.get(i).setCbrt(brt);
                tasksDTOS.get(i).setTc(config.getTc());
                tasksDTOS.get(i).setAdqingqiuTime(System.currentTimeMillis());
                tasksDTOS.get(i).setFetchDelay(config.getFetchDelay());
                if (tasksDTOS.get(i).getCb() == 1) {
                    bdlist.add(tasksDTOS.get(i));
                    // Updated on each cb 1 config, so it ends as their count.
                    requetCount = bdlist.size();
                } else {
                    if (tasksDTOS.get(i).getCb() == 2) {
                        pdlist.add(tasksDTOS.get(i));
                    } else {
                        nbdlist.add(tasksDTOS.get(i));
                    }
                }
                // The per-request timeout is 200 ms under the total, so with 3000 a request times
                // out at 2800 ms, 150 ms before the auction timeout fires.
                tasksDTOS.get(i).setRequestTimeout(timeout - 200);
            }
            // With no bidding or waterfall configs, the others are run as bidding requests;
            // requetCount stays 0 then.
            if (bdlist.isEmpty() && pdlist.isEmpty()) {
                bdlist.addAll(nbdlist);
            }
            TailorLogUtils.rd("Splash Request MessageDelayed/" + delayTimeout);
            if (handler != null) {
                // The timeout is armed before any request starts, so it fires even if every
                // request stalls.
                handler.sendEmptyMessageDelayed(1, delayTimeout);
            }
            for (int i = 0; i < bdlist.size(); i++) {
                ConfigResponseModel.Config config1 = bdlist.get(i);
                // Each started request gets a body with status 100 for the initial report.
                myReportBodyList.add(BodyUtil.originReportBody(mContext, config1, "0", 100, 0.0));
                // Each request runs on its own thread and is given this manager.
                new Thread(new SplashRequestRunnable(this, config1, spreadListener)).start();
            }
            // Without waterfall configs the initial report is sent now; otherwise it waits for the
            // waterfall's 619 signal.
            if (pdlist.isEmpty()) {
                AdNetInterfaceManager.getInstance(mContext)
                        .report(mContext, myReportBodyList, mSpaceId);
            } else {

                pdrequest(pdlist, myReportBodyList, spreadListener, config.getQps());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels the stored dismiss timers and tears down each at 2 ad still held in adObjectRequest,
     * using the teardown that matches its platform id, then clears the map.
     */
    public void unCountDownTimer() {
        try {
            Iterator<Map.Entry<Object, Object>> entries = mCountDownTimerList.entrySet().iterator();
            Map.Entry<Object, Object> entry;
            Object key;
            Object value;
            while (entries.hasNext()) {
                entry = entries.next();
                key = entry.getKey();
                value = entry.getValue();
                // Entries whose value is not a timer are skipped.
                if (!(value instanceof CountDownTimer)) {
                    continue;
                }
                ((CountDownTimer) value).cancel();
                try {
                    if (key instanceof ConfigResponseModel.Config) {
                        ConfigResponseModel.Config config = (ConfigResponseModel.Config) key;
                        // Only insert-style shows with a stored object have anything to tear down.
                        if (config.getAt() == 2 && config.getAdObjectRequest() != null) {
                            // For these ids a template insert stub is destroyed; otherwise the
                            // stored view is dismissed according to its type.
                            if ("gdt".equals(config.getPlatformId()) || "zxr".equals(config.getPlatformId())) {
                                if (config.getObject() instanceof TailorResultForm) {
                                    Object object = ((TailorResultForm) config.getObject()).getAdObjectStub();
                                    if (object instanceof ITemplateInsertStub) {
                                        ((ITemplateInsertStub) object).destroyObject(object);
                                    }
                                } else if (config.getAdObjectRequest() instanceof BlueCircleInsertAdView) {
                                    ((BlueCircleInsertAdView) config.getAdObjectRequest()).onDismiss();
                                } else if (config.getAdObjectRequest() instanceof BlueInsertAdView) {
                                    ((BlueInsertAdView) config.getAdObjectRequest()).onDismiss();
                                } else if (config.getAdObjectRequest() instanceof RedInsertAdView) {
                                    ((RedInsertAdView) config.getAdObjectRequest()).onDismiss();
                                } else if (config.getAdObjectRequest() instanceof NativeInsertChangeView) {
                                    ((NativeInsertChangeView) config.getAdObjectRequest()).onDismiss();
                                } else {
                                    return;
                                }
                            } else if ("kuaishouzxr".equals(config.getPlatformId())) {

                                // For this id only the stored view is dismissed, according to its
                                // type.
                                if (config.getAdObjectRequest() instanceof BlueCircleInsertAdView) {
                                    ((BlueCircleInsertAdView) config.getAdObjectRequest()).onDismiss();
                                } else if (config.getAdObjectRequest() instanceof BlueInsertAdView) {
                                    ((BlueInsertAdView) config.getAdObjectRequest()).onDismiss();
                                } else if (config.getAdObjectRequest() instanceof RedInsertAdView) {
                                    ((RedInsertAdView) config.getAdObjectRequest()).onDismiss();
                                } else if (config.getAdObjectRequest() instanceof NativeInsertChangeView) {
                                    ((NativeInsertChangeView) config.getAdObjectRequest()).onDismiss();
                                } else {
                                    return;
                                }
                            } else if ("toutiao".equals(config.getPlatformId()) || "toutiaozxr".equals(config.getPlatformId())) {
                                if (config.getObject() instanceof TailorResultForm) {
                                    Object object = ((TailorResultForm) config.getObject()).getAdObjectStub();
                                    if (object instanceof ITemplateInsertStub) {
                                        // This template insert is closed by finishing the activity
                                        // that DeviceUtils finds for AdConstant.CSJ_AD_ACTIVITY,
                                        // if one is found.
                                        Activity activity = DeviceUtils.getActivityFromActivityThread(AdConstant.CSJ_AD_ACTIVITY);
                                        if (activity != null) {
                                            activity.finish();
                                        }
                                    }
                                } else if (config.getAdObjectRequest() instanceof OnePicInsertAdView) {
                                    ((OnePicInsertAdView) config.getAdObjectRequest()).close();
                                }
                            } else if ("my".equals(config.getPlatformId()) || "myzxr".equals(config.getPlatformId())) {
                                // The library's own insert and video managers are destroyed
                                // directly.
                                if (config.getAdObjectRequest() instanceof MyInsertManager) {
                                    ((MyInsertManager) config.getAdObjectRequest()).destoryAd();
                                } else if (config.getAdObjectRequest() instanceof MyVideoManger) {
                                    ((MyVideoManger) config.getAdObjectRequest()).onDestory();
                                }
                            } else if ("qumeng".equals(config.getPlatformId()) || "qumengzxr".equals(config.getPlatformId())) {
                                if (config.getObject() instanceof TailorResultForm) {
                                    TailorResultForm tailorResultForm = ((TailorResultForm) config.getObject());
                                    Object object = tailorResultForm.getAdObjectStub();
                                    if (object instanceof ITemplateSplashStub) {
                                        Object o = tailorResultForm.getAdObject();
                                        ((ITemplateSplashStub) object).destroySplash(o);
                                    }
                                } else if (config.getAdObjectRequest() instanceof BlueCircleInsertAdView) {
                                    ((BlueCircleInsertAdView) config.getAdObjectRequest()).onDismiss();
                                } else if (config.getAdObjectRequest() instanceof BlueInsertAdView) {
                                    ((BlueInsertAdView) config.getAdObjectRequest()).onDismiss();
                                } else if (config.getAdObjectRequest() instanceof RedInsertAdView) {
                                    ((RedInsertAdView) config.getAdObjectRequest()).onDismiss();
                                } else if (config.getAdObjectRequest() instanceof NativeInsertChangeView) {
                                    ((NativeInsertChangeView) config.getAdObjectRequest()).onDismiss();
                                } else {
                                    return;
                                }
                            } else if ("ubix".equals(config.getPlatformId())) {
                                // Only a template insert stub is destroyed, with the ad object.
                                if (config.getObject() instanceof TailorResultForm) {
                                    TailorResultForm tailorResultForm = ((TailorResultForm) config.getObject());
                                    Object object = tailorResultForm.getAdObjectStub();
                                    if (object instanceof ITemplateInsertStub) {
                                        Object o = tailorResultForm.getAdObject();
                                        ((ITemplateInsertStub) object).destroyObject(o);
                                    }
                                } else {
                                    return;
                                }
                            } else if ("zhangyu".equals(config.getPlatformId())) {
                                if (config.getObject() instanceof TailorResultForm) {
                                    TailorResultForm tailorResultForm = ((TailorResultForm) config.getObject());
                                    Object object = tailorResultForm.getAdObjectStub();
                                    if (object instanceof ITemplateInsertStub) {
                                        Object o = tailorResultForm.getAdObject();
                                        ((ITemplateInsertStub) object).destroyObject(o);
                                    } else if (object instanceof ITemplateRewardStub) {
                                        Object o = tailorResultForm.getAdObject();
                                        ((ITemplateRewardStub) object).destroyObject(o);
                                    } else {
                                        return;
                                    }
                                }
                            } else if ("ms".equals(config.getPlatformId())) {
                                if (config.getObject() instanceof TailorResultForm) {
                                    TailorResultForm tailorResultForm = ((TailorResultForm) config.getObject());
                                    Object object = tailorResultForm.getAdObjectStub();
                                    if (object instanceof ITemplateSplashStub) {
                                        Object o = tailorResultForm.getAdObject();
                                        ((ITemplateSplashStub) object).destroySplash(o);
                                    }
                                }
                            } else if ("huaweizxr".equals(config.getPlatformId())) {
                                // The dismiss is attempted only when DeviceUtils.isCheckPusClass
                                // passes for that SDK constant.
                                if (!DeviceUtils.isCheckPusClass(AdConstant.INIT_HUAWEI_HW_SDK)) {
                                    return;
                                }
                                if (config.getAdObjectRequest() instanceof RedInsertAdView) {
                                    ((RedInsertAdView) config.getAdObjectRequest()).onDismiss();
                                } else if (config.getAdObjectRequest() instanceof NativeInsertChangeView) {
                                    ((NativeInsertChangeView) config.getAdObjectRequest()).onDismiss();
                                } else {
                                    return;
                                }
                            } else if ("beizi".equals(config.getPlatformId())) {
                                if (config.getObject() instanceof TailorResultForm) {
                                    TailorResultForm tailorResultForm = ((TailorResultForm) config.getObject());
                                    Object object = tailorResultForm.getAdObjectStub();
                                    if (object instanceof ITemplateSplashStub) {
                                        Object o = tailorResultForm.getAdObject();
                                        ((ITemplateSplashStub) object).destroySplash(o);
                                    }
                                } else {
                                    return;
                                }
                            } else if ("wf".equals(config.getPlatformId())) {
                                // Either template stub type is destroyed with the ad object.
                                if (config.getObject() instanceof TailorResultForm) {
                                    TailorResultForm tailorResultForm = ((TailorResultForm) config.getObject());
                                    Object object = tailorResultForm.getAdObjectStub();
                                    if (object instanceof ITemplateSplashStub) {
                                        Object o = tailorResultForm.getAdObject();
                                        ((ITemplateSplashStub) object).destroySplash(o);
                                    } else if (object instanceof ITemplateInsertStub) {
                                        Object o = tailorResultForm.getAdObject();
                                        ((ITemplateInsertStub) object).destroyObject(o);
                                    }
                                }
                            }
                            // The reference is dropped so the ad object is not torn down a second
                            // time.
                            config.setAdObjectRequest(null);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Cleared after the loop so cancelled timers are not kept.
            mCountDownTimerList.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
