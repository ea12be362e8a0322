/*
 * Manages one banner ad slot. loadAd builds a MobZxrAdapter sized to the full screen width and 50
 * dp high, and passes it the listener and this manager. The public adapter field starts null and
 * is not assigned in this class. Showing, destroying, price reading and the win or loss notices
 * all forward to that adapter, and they do nothing (or return 0, null or false) while it is null.
 */
package com.my.adpoymer.edimob.manager;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.my.adpoymer.edimob.adapter.MobAdBaseAdapter;
import com.my.adpoymer.edimob.adapter.MobZxrAdapter;
import com.my.adpoymer.edimob.interfaces.MyBannerListener;
import com.my.adpoymer.util.LogUtil;
import com.my.adpoymer.util.ProjectUtil;

public class MyBannerManager{
	private  MyBannerListener bannerListener;
	private  String mConfigUid;
	
	public MobAdBaseAdapter adapter = null;
	private Context mContext;
	private String mAppId;
	private String mSlotId;
	private String mChannelId;
	private int fetchAdOnly;
 
	public MyBannerManager(Context context, String channelId, String appkey, String cSlotId, String configUid,int fetchAdOnly, MyBannerListener listener){
		mContext = context;
		mChannelId = channelId;
		mAppId = appkey;
		mSlotId = cSlotId;
		bannerListener = listener;
		mConfigUid = configUid;
		this.fetchAdOnly = fetchAdOnly;
	}
	
	public void loadAd(){
		
		DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
	    // The constructed adapter is not stored here. Width is the screen's pixel width, height is
	    // 50 dp converted to pixels for this density, and fetchAdOnly is passed through unchanged.
	    new MobZxrAdapter(mContext, mChannelId, mAppId, mSlotId, mConfigUid, displayMetrics.widthPixels, ProjectUtil.dp2px(mContext,50.0F ), "_banner", bannerListener,null,null,null,this,null,null,null,fetchAdOnly);
	}
	public void showBanner(ViewGroup viewGroup){
		if(null != adapter){
			adapter.showBannerAd(viewGroup);
		}
	}
	public void destoryAd(){
		if(null !=adapter){
			adapter.destroyMyAd();
		}
	}

	public int getEcpm(){
		if(null !=adapter){
			// Zero or negative prices are clamped to 0, so a price of -5 reports 0 and 120 reports
			// 120. getAdPrice is called twice.
			return adapter.getAdPrice()>0 ? adapter.getAdPrice() :0;
		}else{
			LogUtil.i("为空啊啊");
		}
		return 0;
	}

	/**
	 * 是否准备好
	 */
	public boolean isReady(){
		if(null !=adapter){
			LogUtil.i("adapter not null , is ");
			return true;
		}else{
			LogUtil.i("adpter is null or logic error");
			return false;
		}
	}

	public View getBannerview() {
		if (null == this.adapter) {
			return null;
		} else {
			View bannerAd = this.adapter.getBannerAd();
			return bannerAd;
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
