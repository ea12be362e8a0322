/*
 * Runs a native feed-ad request for one placement and then drives rendering, cleanup and bidding
 * for the ad it produces. Each request entry point checks privacy and that an Activity is
 * available, stores the size hints and registers the listener. It then races two paths: a network
 * config request that ends in handle, and a message delayed by mConfigWait on shandler that falls
 * back to a cached config or to parseJsonN. The first path to reach executeTask with code 0 sets
 * hasexcute, which makes the other path do nothing; executeTask picks a platform entry and builds
 * the AdRequestManager kept in adapter. The render, destroy, resume, price and win/loss methods
 * then act on the view passed in and on that adapter.
 */
package com.my.adpoymer.manager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.my.adpoymer.ad.tailor.config.AdConstant;
import com.my.adpoymer.ad.tailor.custom.ChannelFreemeControl;
import com.my.adpoymer.ad.tailor.manager.factory.GDTAdapterFactory;
import com.my.adpoymer.ad.tailor.rendering.gdt.IGDTADMethodStub;
import com.my.adpoymer.adapter.AdBaseAdapter;
import com.my.adpoymer.adapter.AdRequestManager;
import com.my.adpoymer.config.AdConfig;
import com.my.adpoymer.edimob.view.MobAdView;
import com.my.adpoymer.interfaces.AdRequestListener;
import com.my.adpoymer.interfaces.NativeListener;
import com.my.adpoymer.json.JsonResolver;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.util.ChannelUtils;
import com.my.adpoymer.util.DeviceUtils;
import com.my.adpoymer.util.LogUtil;
import com.my.adpoymer.util.PreferanceUtil;
import com.my.adpoymer.view.MyAdView;
import com.my.adpoymer.view.ViewUtils;
import com.my.adpoymer.view.qumeng.QuMengAdView;
import com.my.adpoymer.weiget.AdContainerView;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class NativeManager extends AdManager {

    // 缓存超时时间
    private int mConfigWait = 500;
    // 配置是否已执行
    private boolean hasexcute = false;
    // 是否仅拉去广告
    private int fetchAdOnly = 0;

    /**
     * Instance shared through getInstance; volatile so the double-checked lock there publishes a
     * fully constructed object.
     */
    private static volatile NativeManager manager = null;

    /**
     * AdRequestManager built by the latest successful executeTask; NativeRender, getEcpm,
     * setWinNotice and setlossNotice act only while it is non-null.
     */
    public AdBaseAdapter adapter = null;
    /**
     * Copied onto the chosen platform entry inside executeTask, so setCustomParams must be called
     * before the config arrives for the values to reach the adapter.
     */
    Map<String, Object> mapCustomParams;

    private String mSpaceId;
    private ViewGroup mLayout;
    private Context mSContext;
    private int mCount;
    /**
     * Holds the keys "width" and "high"; executeTask copies both values onto every data entry as
     * the express width and height. Entry points without size arguments use 320 and 0.
     */
    private HashMap<String, Float> sizeHash;
    /**
     * Start time of the current request, handed to AdRequestManager.
     */
    private long mCurrentTime;
    /**
     * Milliseconds passed to AdRequestManager; the constructor may change the default, and
     * executeTask replaces it with the config's allt when to is 1 and allt is positive.
     */
    private int mFetchDelay = 3000;
    /**
     * Created in executeTask for the platforms gdt, jd and zxr, or lazily in NativeRender;
     * NativeDestory uses it only when it already exists.
     */
    IGDTADMethodStub igdtadMethodStub;


    /**
     * Context-only constructor used by getInstance; it sets no placement state, so a requestAd
     * call must follow. It sets mFetchDelay to 2000 when isDayima("ubix") holds, to 10000 when
     * isXiachufang("ubix") holds, and otherwise keeps 3000.
     */
    public NativeManager(Context context) {
        super(context);
        if(ChannelFreemeControl.isDayima("ubix")) {
            mFetchDelay = 2000;
        }else if(ChannelFreemeControl.isXiachufang("ubix")) {
            mFetchDelay = 10000;
        }else{
            return;
        }
    }

    /**
     * 创建信息流实例
     */
    public NativeManager requestAd(Context context, String spaceId, int count, NativeListener nativeListener) {
        // Reuses this instance for a new placement and returns this in every case. Results arrive
        // only through nativeListener. An exception thrown inside is printed, and the call returns
        // without notifying the listener.
        try {
            if(!TextUtils.isEmpty(spaceId)) {
                // The privacy check runs before anything is stored, so a refused request leaves
                // the previous placement state untouched.
                if(!DeviceUtils.isCanPrivacyAd(context)){
                    nativeListener.onAdFailed("-201");
                    return this;
                }
                // The Activity becomes mSContext and the context for preferences and reporting;
                // without one, the request fails before any state changes.
                Activity activity = DeviceUtils.getActivity(context);
                if (activity == null) {
                    nativeListener.onAdFailed("android.app.ContextImpl cannot be cast to android.app.Activity");
                    return this;
                }
                if("".equals(spaceId)){
                    ViewUtils.ReportStatus(activity, new ConfigResponseModel.Config(), 1, "8319");
                    nativeListener.onAdFailed("8319");
                    return this;
                }
                mSContext = activity;
                // mSContext must be assigned on the line above first, because init reads it to
                // derive the key.
                init(new AdConfig(activity), spaceId);
                sizeHash = new HashMap<>();
                sizeHash.put("width", 320f);
                sizeHash.put("high", 0f);
                mSpaceId = spaceId;
                mCount = count;
                mCurrentTime = System.currentTimeMillis();
                hasexcute = false;
                // When setAdListener returns false, no timer is posted and no network request
                // starts.
                if(setAdListener(spaceId, "_natives", nativeListener)) {
                    // handle saved this value from an earlier config response under the same key,
                    // so each placement's fallback delay comes from its previous response.
                    mConfigWait = PreferanceUtil.getInt(activity, "config_request_timeout_cache" + spaceId, 500);
                    if(mConfigWait == 0){
                        mConfigWait = 500;
                    }
                    String placementID = mSpaceId+ "_natives";
                    //检测缓存是否和版本相同
                    if(("5.9.01" + placementID).equals(PreferanceUtil.getString(mSContext, "SDKV" + placementID))){
                        shandler.sendEmptyMessageDelayed(messageWhat,mConfigWait);
                    }else {
                        shandler.sendEmptyMessageDelayed(messageWhatN,mConfigWait);
                        LogUtil.i("版本不一致5");
                    }
                    // Runs in parallel with the delayed message. Whichever of the two reaches
                    // executeTask first with code 0 wins, because hasexcute then blocks the other.
                    httpConnect.getScheduler().execute(new AdHttpRunnable(activity, this, spaceId, "_natives", count));
                }
            }else {
                nativeListener.onAdFailed("[Erorr: 广告位不能为空!]");
                return this;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return this;
        }
        return this;
    }

    /**
     * @param context
     * @param spaceId
     * @param count
     * @param nativeListener
     * @param layout
     * 创建信息流实例
     */
    public NativeManager(Context context, String spaceId, int count,ViewGroup layout, NativeListener nativeListener,float viewWidth,float viewHigh) {
        // Same flow as requestAd, but inside a constructor, and it also keeps the layout in
        // mLayout. The width and height are stored as given, so a width of 0 stays 0.
        super(context);
        try {
            if(!TextUtils.isEmpty(spaceId)) {
                if(!DeviceUtils.isCanPrivacyAd(context)){
                    nativeListener.onAdFailed("-201");
                    return;
                }
                Activity activity = DeviceUtils.getActivity(context);
                if (activity == null) {
                    nativeListener.onAdFailed("android.app.ContextImpl cannot be cast to android.app.Activity");
                    return;
                }
                if("".equals(spaceId)){
                    ViewUtils.ReportStatus(activity, new ConfigResponseModel.Config(), 1, "8319");
                    nativeListener.onAdFailed("8319");
                    return;
                }
                mSContext = activity;
                init(new AdConfig(activity), spaceId);
                sizeHash = new HashMap<>();
                sizeHash.put("width", viewWidth);
                sizeHash.put("high", viewHigh);
                mLayout = layout;
                mSpaceId = spaceId;
                mCount = count;
                hasexcute = false;
                mCurrentTime = System.currentTimeMillis();
                if(setAdListener(spaceId, "_natives", nativeListener)) {
                    mConfigWait = PreferanceUtil.getInt(activity, "config_request_timeout_cache" + spaceId, 500);
                    if(mConfigWait == 0){
                        mConfigWait = 500;
                    }
                    String placementID = mSpaceId+ "_natives";
                    //检测缓存是否和版本相同
                    if(("5.9.01" + placementID).equals(PreferanceUtil.getString(mSContext, "SDKV" + placementID))){
                        shandler.sendEmptyMessageDelayed(messageWhat,mConfigWait);
                    }else {
                        shandler.sendEmptyMessageDelayed(messageWhatN,mConfigWait);
                        LogUtil.i("版本不一致2");
                    }
                    httpConnect.getScheduler().execute(new AdHttpRunnable(activity, this, spaceId, "_natives", count));
                }
            }else {
                nativeListener.onAdFailed("[Erorr: 广告位不能为空!]");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

    /**
     * Same flow as the first requestAd, but it uses the caller's size hints unchanged instead of
     * 320 by 0.
     */
    public NativeManager requestAd(Context context, String spaceId, int count,NativeListener nativeListener,float viewWidth,float viewHigh) {
        try {
            if(!TextUtils.isEmpty(spaceId)) {
                if(!DeviceUtils.isCanPrivacyAd(context)){
                    nativeListener.onAdFailed("-201");
                    return this;
                }
                Activity activity = DeviceUtils.getActivity(context);
                if (activity == null) {
                    nativeListener.onAdFailed("android.app.ContextImpl cannot be cast to android.app.Activity");
                    return this;
                }
                if("".equals(spaceId)){
                    ViewUtils.ReportStatus(activity, new ConfigResponseModel.Config(), 1, "8319");
                    nativeListener.onAdFailed("8319");
                    return this;
                }
                mSContext = activity;
                init(new AdConfig(activity), spaceId);
                sizeHash = new HashMap<>();
                sizeHash.put("width", viewWidth);
                sizeHash.put("high", viewHigh);
                mSpaceId = spaceId;
                mCount = count;
                mCurrentTime = System.currentTimeMillis();
                hasexcute = false;
                if(setAdListener(spaceId, "_natives", nativeListener)) {
                    mConfigWait = PreferanceUtil.getInt(activity, "config_request_timeout_cache" + spaceId, 500);
                    if(mConfigWait == 0){
                        mConfigWait = 500;
                    }
                    String placementID = mSpaceId+ "_natives";
                    //检测缓存是否和版本相同
                    if(("5.9.01" + placementID).equals(PreferanceUtil.getString(mSContext, "SDKV" + placementID))){
                        shandler.sendEmptyMessageDelayed(messageWhat,mConfigWait);
                    }else {
                        shandler.sendEmptyMessageDelayed(messageWhatN,mConfigWait);
                        LogUtil.i("版本不一致5");
                    }
                    httpConnect.getScheduler().execute(new AdHttpRunnable(activity, this, spaceId, "_natives", count));
                }
            }else {
                nativeListener.onAdFailed("[Erorr: 广告位不能为空!]");
                return this;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return this;
        }
        return this;
    }

    /**
     * Constructor form of the first requestAd, with the default size hints of 320 by 0.
     */
    public NativeManager(Context context, String spaceId, int count,NativeListener nativeListener) {
        super(context);
        try {
            if(!TextUtils.isEmpty(spaceId)) {
                if(!DeviceUtils.isCanPrivacyAd(context)){
                    nativeListener.onAdFailed("-201");
                    return;
                }
                Activity activity = DeviceUtils.getActivity(context);
                if (activity == null) {
                    nativeListener.onAdFailed("android.app.ContextImpl cannot be cast to android.app.Activity");
                    return;
                }
                if("".equals(spaceId)){
                    ViewUtils.ReportStatus(activity, new ConfigResponseModel.Config(), 1, "8319");
                    nativeListener.onAdFailed("8319");
                    return;
                }
                mSContext = activity;
                init(new AdConfig(activity), spaceId);
                sizeHash = new HashMap<>();
                sizeHash.put("width", 320f);
                sizeHash.put("high", 0f);
                mSpaceId = spaceId;
                mCount = count;
                mCurrentTime = System.currentTimeMillis();
                hasexcute = false;
                if(setAdListener(spaceId, "_natives", nativeListener)) {
                    mConfigWait = PreferanceUtil.getInt(activity, "config_request_timeout_cache" + spaceId, 500);
                    if(mConfigWait == 0){
                        mConfigWait = 500;
                    }
                    String placementID = mSpaceId+ "_natives";
                    //检测缓存是否和版本相同
                    if(("5.9.01" + placementID).equals(PreferanceUtil.getString(mSContext, "SDKV" + placementID))){
                        shandler.sendEmptyMessageDelayed(messageWhat,mConfigWait);
                    }else {
                        shandler.sendEmptyMessageDelayed(messageWhatN,mConfigWait);
                        LogUtil.i("版本不一致2");
                    }
                    httpConnect.getScheduler().execute(new AdHttpRunnable(activity, this, spaceId, "_natives", count));
                }
            }else {
                nativeListener.onAdFailed("[Erorr: 广告位不能为空!]");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

    /**
     * Constructor with size hints. Unlike the other sized entry points, it replaces a width of 0
     * with 320.
     */
    public NativeManager(Context context, String spaceId, int count,NativeListener nativeListener,float viewWidth,float viewHigh) {
        super(context);
        try {
            if(!TextUtils.isEmpty(spaceId)) {
                if(!DeviceUtils.isCanPrivacyAd(context)){
                    nativeListener.onAdFailed("-201");
                    return;
                }
                Activity activity = DeviceUtils.getActivity(context);
                if (activity == null) {
                    nativeListener.onAdFailed("android.app.ContextImpl cannot be cast to android.app.Activity");
                    return;
                }
                if("".equals(spaceId)){
                    ViewUtils.ReportStatus(activity, new ConfigResponseModel.Config(), 1, "8319");
                    nativeListener.onAdFailed("8319");
                    return;
                }
                mSContext = activity;
                init(new AdConfig(activity), spaceId);
                sizeHash = new HashMap<>();
                // For example, (0, 0) is stored as width 320 and high 0, while (360, 200) is
                // stored unchanged.
                sizeHash.put("width", viewWidth == 0f ? 320f : viewWidth);
                sizeHash.put("high", viewHigh);
                mSpaceId = spaceId;
                mCount = count;
                mCurrentTime = System.currentTimeMillis();
                hasexcute = false;
                if(setAdListener(spaceId, "_natives", nativeListener)) {
                    mConfigWait = PreferanceUtil.getInt(activity, "config_request_timeout_cache" + spaceId, 500);
                    if(mConfigWait == 0){
                        mConfigWait = 500;
                    }
                    String placementID = mSpaceId+ "_natives";
                    //检测缓存是否和版本相同
                    if(("5.9.01" + placementID).equals(PreferanceUtil.getString(mSContext, "SDKV" + placementID))){
                        shandler.sendEmptyMessageDelayed(messageWhat,mConfigWait);
                    }else {
                        shandler.sendEmptyMessageDelayed(messageWhatN,mConfigWait);
                        LogUtil.i("版本不一致2");
                    }
                    httpConnect.getScheduler().execute(new AdHttpRunnable(activity, this, spaceId, "_natives", count));
                }
            }else {
                nativeListener.onAdFailed("[Erorr: 广告位不能为空!]");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

    @SuppressLint("HandlerLeak")
    Handler shandler = new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // The cached-config branch passes cache=1. An empty cached string means nothing is
            // stored, so it returns and only the network path remains.
            if(msg.what == messageWhat){
                String s = PreferanceUtil.getString(mSContext, mSpaceId + "_natives");
                if ("".equals(s)){
                    return;
                }
                try {
                    // Checked again on delivery because the network path may have finished between
                    // posting and delivery, even though handle also removes pending messages.
                    if(!hasexcute){
                        // Removing the dashes from a random UUID yields a 32-character lowercase
                        // hex request id.
                        String requestId = UUID.randomUUID().toString().replace("-", "").toLowerCase();
                        ConfigResponseModel bean = parseJson(s, requestId);
                        if (bean!= null){
                            executeTask(bean,mSContext,mSpaceId,mCount,1, requestId);
                        }
                    }
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }
            }else if(msg.what == messageWhatN){
                try {
                    if(!hasexcute){
                        String requestId = UUID.randomUUID().toString().replace("-", "").toLowerCase();
                        ConfigResponseModel bean = parseJsonN(requestId, mSpaceId);
                        if (bean!= null){
                            executeTask(bean,mSContext,mSpaceId,mCount,2, requestId);
                        }
                    }
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }
            }
        }
    };

    /**
     * The what codes for the two fallback messages; handle removes both after a parsed network
     * response.
     */
    private int messageWhat = 6862;
    private int messageWhatN = 6863;

    /**
     * cache records where the config came from: 0 for the network, 1 for the cached JSON and 2 for
     * parseJsonN. It is saved under use_cache_config only when positive, so a network result
     * leaves the previous value in place.
     */
    private void executeTask(final ConfigResponseModel responseModel, Context mSContext, final String mSpaceId, int mCount, int cache, String requestID){
        try{
            // For example, to=1 with allt=5000 sets mFetchDelay to 5000 before the adapter is
            // built, while allt=0 keeps the current value.
            if(responseModel.getTo() == 1 && responseModel.getAllt() > 0){
                mFetchDelay = responseModel.getAllt();
            }
            // The background thread reads the field this.mSContext, not the parameter of the same
            // name, so it sees whatever the field holds when it runs. Keys use the mSpaceId
            // parameter.
            new Thread(() -> {
                // The ocv value and the op_config entry are stored per placement, while the four
                // com flags below use keys shared by all placements.
                PreferanceUtil.saveInt(this.mSContext, mSpaceId+"_nativesocv",responseModel.getOcv());
                if(responseModel.getOpEntry()!=null){
                    try {
                        PreferanceUtil.saveString(this.mSContext, mSpaceId+ "op_config", JsonResolver.toJson(responseModel.getOpEntry()));
                    } catch (Exception ignored) {
                    }
                }

                // 按位读取各开关，最低位为第1位
                long com = responseModel.getCom();

                // For example, com=5 (binary 101) stores comdev true, comrec false, comsle true
                // and complay false.
                boolean comDev = ((com >> (1 - 1)) & 1) == 1;
                PreferanceUtil.saveBoolean(this.mSContext,"comdev", comDev);
                boolean comRec = ((com >> (2 - 1)) & 1) == 1;
                PreferanceUtil.saveBoolean(this.mSContext,"comrec", comRec);
                boolean comSle = ((com >> (3 - 1)) & 1) == 1;
                PreferanceUtil.saveBoolean(this.mSContext,"comsle", comSle);
                boolean comPlay = ((com >> (4 - 1)) & 1) == 1;
                PreferanceUtil.saveBoolean(this.mSContext,"complay", comPlay);
            }).start();

        }catch (Exception e){

        }

        //配置信息分流时间
        PreferanceUtil.saveLong(mSContext,"allot_plant_time",System.currentTimeMillis());
        if(cache>0) {
            PreferanceUtil.saveInt(mSContext, "use_cache_config" + mSpaceId, cache);
        }

        // The listener is looked up by the placement id passed in; when none is registered, the
        // failure branches below return silently.
        NativeListener nativeListener = null;
        if (nativeListenerList.get(mSpaceId) != null) {
            nativeListener = nativeListenerList.get(mSpaceId);
        }
        // Only code 0 counts as success and marks the request handled; any other code reports
        // getMsg to the listener, and hasexcute stays false.
        if (responseModel.getCode() == 0) {
            hasexcute = true;
            String platform = "";
            // When the uid is empty, no data entries are updated and platform stays "", so
            // getPlatFormBean decides whether an entry is still found.
            String uid = getRandomPlatform(responseModel);
            if(!("").equals(uid)){
                // Every data entry receives rpr, qps and the size hints. platform comes from the
                // entry whose uid matches, and if several match, the last one wins.
                for (int i = 0; i < responseModel.getData().size(); i++) {
                    responseModel.getData().get(i).setRpr(responseModel.getRpr());
                    responseModel.getData().get(i).setQps(responseModel.getQps());
                    responseModel.getData().get(i).setExpressWidth(sizeHash.get("width"));
                    responseModel.getData().get(i).setExpressHigh(sizeHash.get("high"));
                    if (uid.equals(responseModel.getData().get(i).getUid())) {
                        platform = responseModel.getData().get(i).getPlatformId();
                    }
                }
            }
            // 这些渠道的信息流需要创建渲染桩
            if (platform.equals("gdt")
                    || platform.equals("jd")
                    || platform.equals("zxr")) {
                igdtadMethodStub = GDTAdapterFactory.crateIGDTADMethodStub();
            }

            ConfigResponseModel.Config platFormBean = getPlatFormBean(responseModel, uid);
            if (platFormBean != null) {
                // tc is copied only when isInvertDev is false; mp, WT and the custom parameters
                // are always copied.
                if(!DeviceUtils.isInvertDev(mSContext)){
                    platFormBean.setTc(responseModel.getTc());
                }
                platFormBean.setMp(responseModel.getMp());
                platFormBean.setWT(responseModel.getWT());
                platFormBean.setCustomParams(mapCustomParams);
                // A static field, so every manager instance overwrites the same platform value.
                AdConstant.mAdplatform = platform;
                PreferanceUtil.saveString(this.mSContext,"sp_mark"+ mSpaceId,platFormBean.getMark());
                // The listener is read again from the map. The manager itself, the request count,
                // fetchAdOnly, the start time and the fetch delay are all passed into the adapter.
                adapter = new AdRequestManager(
                        mSContext,
                        platform,
                        mSpaceId,
                        responseModel.getBrt(),
                        nativeListenerList.get(mSpaceId),
                        "_natives",
                        platFormBean, null, responseModel.getData(), null, null, null, null,
                        this, null, mCount, fetchAdOnly, mCurrentTime, mFetchDelay);
                // The adapter is also stored in the base class field, so code reading either field
                // sees the same adapter.
                mIObjectAdBaseAdapter = adapter;
                // Only a listener set through setAdRequestListener before this point gets attached
                // to the new adapter.
                adapter.setIAdRequestListener(adManagerRequestListener);
            } else {
                if(nativeListener == null) return;
                // A success code with no matching platform entry reports "8305", and no adapter is
                // created.
                nativeListener.onAdFailed("8305");
            }
        } else {
            if(nativeListener == null) return;
            nativeListener.onAdFailed(responseModel.getMsg());
        }
    }

    /**
     * The context is used only by the first call; every later call returns the same instance,
     * whatever context is passed.
     */
    public static NativeManager getInstance(Context context) {
        if (manager == null) {
            synchronized (NativeManager.class) {
                if (manager == null) {
                    manager = new NativeManager(context);
                }
            }
        }
        return manager;
    }

    /**
     * 释放
     *
     * @param nativeView
     */
    public void NativeDestory(View nativeView) {
        // When the stub exists and recognizes the view as its express view, the stub destroys it;
        // otherwise MyAdView and MobAdView destroy themselves, and other view types are ignored.
        // Exceptions are swallowed. Unlike NativeRender, this method never creates the stub.
        try {
            if (nativeView != null) {
                View destroyView = null;
                if (null != igdtadMethodStub) {
                    destroyView = igdtadMethodStub.getNativeExpressADView(nativeView);
                }
                if (null != destroyView) {
                    igdtadMethodStub.destroy(destroyView);
                } else if (nativeView instanceof MyAdView){
                    ((MyAdView)nativeView).destroy();
                } else if (nativeView instanceof MobAdView){
                    ((MobAdView)nativeView).destroy();
                }
            }
        }catch (Exception e){

        }
    }

    /**
     * Unwraps an AdContainerView to its inner group. It then asks the stub for an express view,
     * first from the view passed in and then from the unwrapped root. A stub view is rendered
     * through the stub; otherwise the root renders itself if it is a MyAdView, QuMengAdView or
     * MobAdView.
     */
    public void NativeRender(View nativeView) {
        if(nativeView != null){
            View rootView = nativeView;
            if(nativeView instanceof AdContainerView) {
                rootView = ((AdContainerView) nativeView).getViewGroup();
            }

            // The stub is created here even when executeTask did not create one, so the
            // express-view lookup always runs.
            if(igdtadMethodStub == null){
                igdtadMethodStub = GDTAdapterFactory.crateIGDTADMethodStub();
            }
            View destroyView = null;
            if(null != igdtadMethodStub){
                if(null != igdtadMethodStub.getNativeExpressADView(nativeView)){
                    destroyView = igdtadMethodStub.getNativeExpressADView(nativeView);
                }else {
                    destroyView = igdtadMethodStub.getNativeExpressADView(rootView);
                }
            }
            if (null != destroyView) {
                igdtadMethodStub.nativeExpressADViewRender(destroyView);
            }else if(rootView instanceof MyAdView){
                ((MyAdView) rootView).render();
            }else if(rootView instanceof QuMengAdView){
                ((QuMengAdView) rootView).render();
            }else if(rootView instanceof MobAdView){
                ((MobAdView) rootView).render();
            }

            // showNativeAd runs only when the public adapter field has been set. executeTask keeps
            // its adapter in this field and in mIObjectAdBaseAdapter.
            if(adapter != null){
                adapter.showNativeAd();
            }
        }
    }

    /**
     * Only MyAdView has a resume step; any other view, or null, is left alone.
     */
    public void NativeResume(View nativeView) {
        if(nativeView != null){
            if(nativeView instanceof MyAdView) {
                ((MyAdView) nativeView).resume();
            }
        }
    }

    /**
     * Negative prices are clamped, so a price of -1 becomes 0; without an adapter, it logs and
     * returns 0.
     */
    public int getEcpm()
    {
        if (adapter != null)
        {
            return Math.max(adapter.getAdPrice(), 0);
        } else
        {
            LogUtil.i("为空啊啊");
        }
        return 0;
    }


    /**
     * @param mSContext
     * @param mSpaceId
     * @param mResponse
     * @param count 请求数量，小于等于0时按1处理
     * 处理成功的响应回调
     */
    @Override
    public void handle(Context mSContext, String mSpaceId, String mResponse, int count, String requestId) {
        // A network result that arrives after a fallback config has already succeeded is ignored
        // here.
        if (hasexcute){
            return;
        }
        // An empty response, or one starting with "http", is treated as a failed load rather than
        // as JSON.
        if (TextUtils.isEmpty(mResponse) || mResponse.startsWith("http") ){
            nativeListenerList.get(mSpaceId).onAdFailed("加载失败");
            return;
        }
        ConfigResponseModel bean = parseJson(mResponse, requestId);
        if (bean != null) {
            // Saves the timeout that sets mConfigWait on the next request for this placement; a
            // saved 0 becomes 500 at that point.
            PreferanceUtil.saveInt(mSContext,"config_request_timeout_cache" + mSpaceId,bean.getConfigtimeout());
            executeTask(bean, mSContext, mSpaceId, count <= 0 ? 1 : count, 0, requestId);
            // The pending fallback messages are removed even when executeTask got a non-zero code,
            // so a failed network config is not retried from the cache.
            shandler.removeMessages(messageWhat);
            shandler.removeMessages(messageWhatN);
        }else {
            nativeListenerList.get(mSpaceId).onAdFailed("加载失败");
        }
    }

    public void init(AdConfig mConfig, String mAppId) {
        // The key comes from ChannelUtils.getKey with mSContext and the id, and it is registered
        // with the "_natives" suffix.
        super.init(mConfig, ChannelUtils.getKey(mSContext, mAppId), "_natives");
    }

    public void setAdRequestListener(AdRequestListener listener) {
        // A null listener is ignored, so the previous listener stays in place.
        if(listener!=null) {
            this.adManagerRequestListener = listener;
        }
    }

    /**
     * @param customParams
     * 设置自定义参数
     */
    public void setCustomParams(Map<String, Object> customParams){
        // Stores the map reference itself; it is read when executeTask runs.
        this.mapCustomParams = customParams;
    }

    /**
     *  参数类型
     *  winPrice:竞胜价
     */
    public void setWinNotice(int winPrice){
        // Forwarded only when an adapter exists; otherwise the notice is dropped without any
        // signal.
        if(adapter!=null){
            adapter.winNotice(winPrice);
        }
    }
    /**
     *  参数类型
     *  winPrice:竞胜价
     */
    public void setlossNotice(int winPrice,int secondPrice, int priorityError){
        // Same rule as setWinNotice: the three values reach the adapter only after a successful
        // executeTask.
        if(adapter!=null){
            adapter.lossNotice(winPrice,secondPrice,priorityError);
        }
    }
}
