/*
 * Configures and starts one native feed ad load from a ConfigResponseModel.Config. The constructor
 * copies the app id, slot id, uid, size and custom parameters, and loadAd hands them to a
 * MobAdapter together with this manager. Price, readiness and the win or loss notices go through
 * the public adapter field, which stays null until assigned from outside this class. NativeRender
 * renders a view that is a MobAdView or MyAdView and ignores anything else, including null.
 */
package com.my.adpoymer.edimob.manager;

import android.content.Context;
import android.view.View;

import com.my.adpoymer.ad.tailor.custom.ChannelFreemeControl;
import com.my.adpoymer.edimob.adapter.MobAdBaseAdapter;
import com.my.adpoymer.edimob.adapter.MobAdapter;
import com.my.adpoymer.edimob.interfaces.MyNativeListener;
import com.my.adpoymer.edimob.view.MobAdView;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.util.LogUtil;
import com.my.adpoymer.view.MyAdView;

import java.util.Map;

public class MyNativeManger {

	private MyNativeListener nativeListener;
	private String mConfigUid;
	private int adwidth;
	private int adhigh;
	private Map<String, Object> mapCustomParams;
	public MobAdBaseAdapter adapter = null;
	private Context mContext;
	private String mAppId;
	private String mSlotId;
	private String mChannelId;
	private boolean isDrawTypeSplicing = false;  // 是否使用模版拼接样式

	/**
	 * 信息流广告
	 */
	public MyNativeManger(Context context, String channelId, ConfigResponseModel.Config config,
int adwidth, int adhigh, MyNativeListener listener) {

		mContext = context;
		mChannelId = channelId;
		mAppId = config.getAppId();
		mSlotId = config.getSpaceId();
		this.adwidth = adwidth;
		this.adhigh = adhigh;
		nativeListener = listener;
		mConfigUid = config.getUid();

		// 模版渲染和平台渲染开关均关闭时使用拼接样式
		if (ChannelFreemeControl.isYupao("ubix")) {
			boolean templateDrawSwitch = config.isTemplateDrawSwitch();
			boolean templatePlatformSwitch = config.isTemplatePlatformSwitch();

			if (!templateDrawSwitch && !templatePlatformSwitch) {
				isDrawTypeSplicing = true;
			}
		}
		mapCustomParams = config.getMapCustomParams();
	}
	
	/**
	 * 加载广告
	 */
	public void loadAd() {

		MobAdapter myNativeAdapter = new MobAdapter(mContext, mChannelId, mAppId, mSlotId, mConfigUid, adwidth,
				adhigh, isDrawTypeSplicing, "_natives", nativeListener, null, null, null, null, null,this,null,0);
		// The custom params are attached after construction, on an adapter that this manager does
		// not keep.
		myNativeAdapter.setCustomParams(mapCustomParams);

	}

	
	public void NativeRender(View ad){
		if(ad != null) {
			if (ad instanceof MobAdView){
				((MobAdView) ad).render();
			}else if(ad instanceof MyAdView){
				((MyAdView)ad).render();
			}
		}
	}
	
	public void NativeResume(View ad){
	}
	
	public void NativeDestory(View ad){
	}
	
	public int getEcpm() {
		if (null != adapter) {
			return adapter.getAdPrice() > 0 ? adapter.getAdPrice() : 0;
		} else {
			LogUtil.i("为空啊啊");
		}
		return 0;
	}

	public boolean isReady() {
		if (null != adapter) {
			LogUtil.i("adapter not null , is ");
			return true;
		} else {
			LogUtil.i("adpter is null");
			return false;
		}
	}

	/**
	 * win notice 回调方法
	 */
	public void setWinNotice(int winPrice){
		if (adapter != null){
			adapter.winNotice(winPrice);
		}
	}

	/**
	 * loss notice 回调方法
	 */
	public void setlossNotice(int lossPrice,int winPrice){

		if (adapter !=null) {
			adapter.lossNotice(lossPrice, winPrice);
		}
	}
}
