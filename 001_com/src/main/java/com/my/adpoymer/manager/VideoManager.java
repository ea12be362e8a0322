/*
 * Runs rewarded video ad requests through one shared instance. request checks the key, privacy
 * permission and host activity, stores the reward parameters and listener, and schedules a delayed
 * fallback message on a main-looper handler before it submits a network config fetch. A network
 * reply goes through handle; a fallback message loads a stored or locally built config instead.
 * Both paths end in executeTask, which saves settings, picks a platform and builds the request
 * adapter. hasexcute is reset by each request and set once a config with code 0 runs, so later
 * replies or messages for that request do nothing.
 */
package com.my.adpoymer.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.my.adpoymer.ad.tailor.util.TailorLogUtils;
import com.my.adpoymer.adapter.AdBaseAdapter;
import com.my.adpoymer.adapter.AdRequestManager;
import com.my.adpoymer.config.AdConfig;
import com.my.adpoymer.interfaces.AdRequestListener;
import com.my.adpoymer.interfaces.VideoListener;
import com.my.adpoymer.json.JsonResolver;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.util.ChannelUtils;
import com.my.adpoymer.util.DeviceUtils;
import com.my.adpoymer.util.LogUtil;
import com.my.adpoymer.util.PreferanceUtil;
import com.my.adpoymer.view.ViewUtils;

import java.util.HashMap;
import java.util.UUID;
import java.util.concurrent.Executor;

public class VideoManager extends AdManager {

	private int RewardAmount;
	private int fetchAdOnly = 0;
	/**
	 * Delay in milliseconds passed to AdRequestManager; executeTask replaces it only when the
	 * config has to == 1 and allt > 0.
	 */
	private int mFetchDelay = 3000;
	private int Videotype;

	private Context mSContext;

	private String mSpaceId;
	private String RewardName;
	private String UserId;

	/**
	 * Volatile so that the double-checked locking in getInstance sees a fully built instance.
	 */
	private volatile static VideoManager videoManager;

    /**
     * Set by request and cleared by onDestory; isReady needs it to be true.
     */
    public boolean isVideoManagerRequest;
    public boolean isVideoManagerDestory;

	/**
	 * Handler message codes: RECEIVE loads the config stored under mSpaceId + "_video", and CACHE
	 * builds one with parseJsonN.
	 */
	private static final int MESSAGE_RECEIVE_TYPE = 10000;
	private static final int MESSAGE_QEQUEST_TYPE = 10001;
	private static final int MESSAGE_CACHE_TYPE = 10002;

	/**
	 * Every method here only reads this field; while it is null, isReady is false and the show,
	 * lifecycle, notice and ecpm calls do nothing.
	 */
	public AdBaseAdapter adapter = null;

	/**
	 * Time the current request started, handed to AdRequestManager.
	 */
	private long mCurrentTime;

	private static final Object SHANDLER_LOCK = new Object();
	/**
	 * Milliseconds request waits before a fallback message fires, so the network reply can win
	 * first.
	 */
	private int mConfigWait = 500;
	private volatile Handler shandler;

	/**
	 * True once a config with code 0 has been executed for the current request.
	 */
	private boolean hasexcute = false;


	public VideoManager(Context mContext) {
		super(mContext);
	}

	/**
	 * The context from the first call builds the instance; later calls get that same instance and
	 * their context is ignored.
	 */
	public static VideoManager getInstance(Context mContext) {
		if (null == videoManager) {
			synchronized (VideoManager.class) {
				if (null == videoManager) {
					videoManager = new VideoManager(mContext);
				}
			}
		}
		return videoManager;
	}

	/**
	 * Reads mSContext, so request assigns the activity to it just before calling this.
	 */
	public void init(AdConfig adConfig, String appKey) {
		init(adConfig, ChannelUtils.getKey(mSContext, appKey),"_video");
	}


	/**
	 * Ends early with onAdFailed on an empty key, no privacy permission or no activity. Otherwise
	 * it saves the reward fields for executeTask, arms a fallback message and queues the network
	 * fetch.
	 */
	public void request(Context mContext, final String appKey, String RewardName, String UserId, int Videotype, int RewardAmount, final VideoListener listener) {
		try {
			if (TextUtils.isEmpty(appKey)) {
				listener.onAdFailed("[Erorr: 广告位不能为空!]");
				return;
			}

			if (!DeviceUtils.isCanPrivacyAd(mContext)) {
				listener.onAdFailed("-201");
				return;
			}

			//打开的的activity
			final Activity activity = DeviceUtils.getActivity(mContext);
            if (activity == null) {
                listener.onAdFailed("android.app.ContextImpl cannot be cast to android.app.Activity");
                return;
            }
			if ("".equals(appKey)) {
				ViewUtils.ReportStatus(activity, new ConfigResponseModel.Config(), 1, "8320");
				listener.onAdFailed("8320");
				return;
			}

			this.mSContext = activity;
			AdConfig adConfig = new AdConfig(activity);
			init(adConfig, appKey);

			this.RewardName = RewardName;
			this.UserId = UserId;
			this.Videotype = Videotype;
			this.RewardAmount = RewardAmount;
			this.mSpaceId = appKey;
			// Lets a new config be executed on this shared instance after an earlier request
			// already ran one.
			hasexcute = false;

			mCurrentTime = System.currentTimeMillis();
			isVideoManagerRequest = true;
			isVideoManagerDestory = false;
			// The failure is posted to the UI thread, and no fetch or fallback is queued.
			if(!isContextTrue(activity)){
				isNotRequestVideo = true;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdFailed("android.app.Application cannot be cast to android.app.Activity");
                    }
                });
                return;
            }

			// When this returns false, the method returns without calling the listener.
			if(!setAdListener(appKey, "_video", listener)){
				return;
			}

			// Uses the config timeout that handle saved last time, and falls back to 500 ms for 0.
			// For example, a stored 0 gives a 500 ms delay.
			mConfigWait = PreferanceUtil.getInt(activity,"config_request_timeout_cache"+appKey,500);
			if (mConfigWait ==0){
				mConfigWait = 500;
			}
			String sp_sdkv = PreferanceUtil.getString(mSContext, "SDKV" + appKey + "_video");
			// A stored SDKV marker that does not match sends the CACHE message, but only if a
			// handler already exists. A match creates the handler if needed and sends the RECEIVE
			// message.
			if (!("5.9.01" + appKey + "_video").equals(sp_sdkv)){
				if (shandler != null){
					shandler.sendEmptyMessageDelayed(MESSAGE_CACHE_TYPE, mConfigWait);
				}
				LogUtil.i("版本不一致");
			}else {
				if (shandler == null){
					shandler = getShandler();
				}

				if (shandler != null){
					shandler.sendEmptyMessageDelayed(MESSAGE_RECEIVE_TYPE, mConfigWait);
				}else {
					TailorLogUtils.i("[Error: request shandler null, can't send delayed message status:" + isVideoManagerDestory + "]");
				}
			}
			// The network fetch is queued in every branch that got this far, whether or not a
			// fallback was scheduled.
			httpConnect.getScheduler().execute(new AdHttpRunnable(activity, this, appKey, "_video", 1));
		}catch (Exception e){
			e.printStackTrace();
		}

	}

    public boolean isReady() {
        return isVideoManagerRequest && adapter != null;
    }

    public void showAd() {
		if (adapter != null) {
			adapter.showMyAd();
		}
	}

	public void onResume() {
		if (adapter != null) {
			adapter.onResume();
		}
	}

	public void onPause() {
		if (adapter != null) {
			adapter.onPause();
		}
	}

	public void setWinNotice(int ecpm) {
		if (adapter != null) {
			adapter.winNotice(ecpm);
		}
	}

	public void setlossNotice(int ecpm, int type, int errReason) {
		if (adapter != null) {
			adapter.lossNotice(ecpm, type, errReason);
		}
	}

	/**
	 * A null argument keeps the listener already set.
	 */
	public void setAdRequestListener(AdRequestListener mAdRequestListener) {
		if (mAdRequestListener != null) {
			this.adManagerRequestListener = mAdRequestListener;
		}
	}


	/**
	 * Entry point for the fetched config. The reply is dropped once hasexcute is set, so a late
	 * reply cannot replace the config that the fallback already ran.
	 */
	@Override
	public void handle(Context mContext, String appKey, String jsonObject, int isCache, String unid) {

		PreferanceUtil.saveLong(mContext, "allot_plant_time", System.currentTimeMillis());
		final VideoListener listener = (this.videoListenerList != null ? this.videoListenerList.get(appKey) : null);

		try {
			// A reply that is empty or starts with "http" counts as a failed load, unless a
			// config has already been executed.
			if (TextUtils.isEmpty(jsonObject) || jsonObject.startsWith("http")) {
				if (listener == null || hasexcute) {
					return;
				}
				listener.onAdFailed("加载失败2");
				return;
			}

			if(hasexcute){
				return;
			}

			ConfigResponseModel jsonInfo = parseJson(jsonObject, unid);

			if (jsonInfo == null) {
				if (listener == null) {
					return;
				}
				listener.onAdFailed("加载失败1");
				return;
			}

			// The timeout is saved for the next request. Pending fallback messages are removed
			// only after executeTask runs, and if no handler can be made the config is not
			// executed.
			shandler = getShandler();
			if (shandler != null) {
				PreferanceUtil.saveInt(mContext, "config_request_timeout_cache" + appKey, jsonInfo.getConfigtimeout());
				executeTask(jsonInfo, mContext, appKey, 0);
				shandler.removeMessages(MESSAGE_RECEIVE_TYPE);
				shandler.removeMessages(MESSAGE_CACHE_TYPE);
			}else {
				TailorLogUtils.i("[Error: shandler null][Check whether the activity has been destroyed and the current object is not in its lifecycle status:" + isVideoManagerDestory + "]");
			}

		} catch (Exception e) {
			if (listener != null) {
				listener.onAdFailed("加载失败3");
			}
			TailorLogUtils.i(e.getMessage());
		}
	}


	/**
	 * Tears down the adapter and handler messages but keeps the singleton; a later request resets
	 * the flags.
	 */
	public void onDestory() {
		try {
			if (adapter != null) {
				adapter.destroyMyAd();
			}

			isVideoManagerRequest = false;
			isVideoManagerDestory = true;
			mSContext = null;
			removeCallbacksHandlerAndMessages(shandler,handler);
			TailorLogUtils.i("[video manager Exit]");
		} catch (Exception e) {
		}

	}

	/**
	 * Created lazily under SHANDLER_LOCK on the main looper, so handleMessage, and the executeTask
	 * calls it makes, run on the UI thread.
	 */
	private Handler getShandler(){
		if (shandler == null){
			synchronized (SHANDLER_LOCK){
				if (shandler == null){
					try {
						shandler = new Handler(Looper.getMainLooper()){
							@Override
							public void handleMessage(@NonNull Message msg) {
								super.handleMessage(msg);
								if (msg.what == MESSAGE_RECEIVE_TYPE){
									String preAllot = mSpaceId + "_video";
									String jsonStr = PreferanceUtil.getString(mSContext, preAllot);
									// An empty stored string means no earlier config exists, so
									// nothing runs.
									if (!"".equals(jsonStr)){
										if(!hasexcute){
											try {
												// A fresh 32-character lowercase hex id for this
												// parse.
												String unid = UUID.randomUUID().toString().replace("-", "").toLowerCase();
												ConfigResponseModel jsonInfo = parseJson(jsonStr,unid);
												if (jsonInfo != null) {
													// cacheConfig 1 marks a config taken from the stored
													// network reply.
													executeTask(jsonInfo, mSContext, mSpaceId, 1);
												}
											}catch (Exception e){
												TailorLogUtils.i("[Error: MainLooper shandler handleMessage][e="+e.getMessage()+"]");
											}
										}
									}
								}else if (msg.what == MESSAGE_CACHE_TYPE) {
									try {
										if(!hasexcute){
											String unid = UUID.randomUUID().toString().replace("-", "").toLowerCase();
											ConfigResponseModel jsonInfo = parseJsonN(unid, mSpaceId);
											if (jsonInfo != null) {
												// cacheConfig 2 marks a config built by parseJsonN.
												executeTask(jsonInfo, mSContext, mSpaceId, 2);
											}
										}
									}catch (Exception e){
										e.printStackTrace();
									}
								}
							}

						};
					}catch (Exception e){
						TailorLogUtils.i("[Error: init shandler failed][e="+e.getMessage()+"]");
					}
				}
			}
		}
		return shandler;
	}

	/**
	 * Saves the config's settings and, for code 0, builds the adapter. For any other code it
	 * passes the config message to the listener.
	 */
	private void executeTask(ConfigResponseModel jsonInfo, Context mContext, String appKey, int cacheConfig) {
		//获得配置信息，缓存
		try {
			PreferanceUtil.saveInt(mSContext, appKey + "_videoocv", jsonInfo.getOcv());

			if (jsonInfo.getTo() == 1&&jsonInfo.getAllt()>0) {
				mFetchDelay = jsonInfo.getAllt();
			}

			if (jsonInfo.getOpEntry() != null) {
				PreferanceUtil.saveString(mSContext, appKey + "op_config", JsonResolver.toJson(jsonInfo.getOpEntry()));
			}

			// Each low bit of com becomes one flag. For example, com = 5 (binary 101) gives comdev
			// true, comrec false, comsle true and complay false.
			long com = jsonInfo.getCom();
			PreferanceUtil.saveBoolean(mSContext, "comdev", (com & 1) == 1);
			PreferanceUtil.saveBoolean(mSContext, "comrec", ((com >> 1) & 1) == 1);
			PreferanceUtil.saveBoolean(mSContext, "comsle",  ((com >> 2) & 1) == 1);
			PreferanceUtil.saveBoolean(mSContext, "complay",  ((com >> 3) & 1) == 1);

		} catch (Exception e) {
			e.printStackTrace();
		}



		PreferanceUtil.saveLong(mContext, "allot_plant_time", System.currentTimeMillis());

		// A value of 0 from handle is not stored, so the key keeps its last fallback value.
		if (cacheConfig>0){
			PreferanceUtil.saveInt(mContext, "use_cache_config"+appKey,cacheConfig);
		}

		VideoListener listener = null; //得到注册的广告回调类
		if (this.videoListenerList != null) {
			listener = this.videoListenerList.get(appKey);
		}

		if (jsonInfo.getCode() == 0) {
			hasexcute = true;
			String adPlatformId = "";
			// If this returns an empty string, the loop is skipped and adPlatformId stays empty.
			String adPlatform = getRandomPlatform(jsonInfo);
			if (!"".equals(adPlatform)){
				// Copies the request's reward fields and the config's rpr and qps onto every
				// entry, and keeps the platformId of the entry whose uid matches the chosen
				// platform.
				for (int i = 0; i < jsonInfo.getData().size(); i++) {
					jsonInfo.getData().get(i).setRpr(jsonInfo.getRpr());
					jsonInfo.getData().get(i).setVideoRewardName(RewardName);
					jsonInfo.getData().get(i).setVideoUserId(UserId);
					jsonInfo.getData().get(i).setVideoType(Videotype);
					jsonInfo.getData().get(i).setVideoRewardAmount(RewardAmount);
					jsonInfo.getData().get(i).setQps(jsonInfo.getQps());

					if (adPlatform.equals(jsonInfo.getData().get(i).getUid())) {
						adPlatformId = jsonInfo.getData().get(i).getPlatformId();
					}
				}
			}
			ConfigResponseModel.Config bean = getPlatFormBean(jsonInfo, adPlatform);
			PreferanceUtil.saveString(mContext, "sp_mark" + appKey, bean.getMark());
			AdBaseAdapter requestAdapter = new AdRequestManager(mContext, adPlatformId, appKey, jsonInfo.getBrt(), this.videoListenerList.get(appKey),
				"_video", bean, null, jsonInfo.getData(), null, this,null,null,null,
				null,1,fetchAdOnly,mCurrentTime,mFetchDelay);
			// The new adapter is kept in mIObjectAdBaseAdapter; the public adapter field is not
			// set here.
			mIObjectAdBaseAdapter = requestAdapter;
			requestAdapter.setIAdRequestListener(this.adManagerRequestListener);
		} else {
			if (listener != null) {
				listener.onAdFailed(jsonInfo.getMsg());
			}else {
				TailorLogUtils.i("[ Error: The current window has been destroyed and the callback object is empty]");
			}
		}
	}

	/**
	 * Negative prices are clamped, so a price of -1 gives 0; with no adapter the result is also 0.
	 */
	public int getEcpm() {
		if (adapter != null) {
			return Math.max(adapter.getAdPrice(), 0);
		}
		return 0;
	}

}
