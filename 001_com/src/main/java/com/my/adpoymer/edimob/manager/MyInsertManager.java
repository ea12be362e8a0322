/*
 * Manages one interstitial slot. loadAd creates a MobZxrAdapter with a 300 by 300 dp area and
 * keeps it in mobZxrAdapter. The separate public adapter field drives showing, destroying,
 * pricing, readiness and the win or loss notices, and it stays null until assigned from outside
 * this class. The draw type and insert view are read from mobZxrAdapter instead, so they become
 * available as soon as loadAd has run.
 */
package com.my.adpoymer.edimob.manager;

import android.content.Context;
import android.view.View;

import com.my.adpoymer.edimob.adapter.MobAdBaseAdapter;
import com.my.adpoymer.edimob.adapter.MobZxrAdapter;
import com.my.adpoymer.edimob.interfaces.MyInsertListener;
import com.my.adpoymer.util.LogUtil;
import com.my.adpoymer.util.ProjectUtil;

public class MyInsertManager {

	private MyInsertListener insertListener;
	private String mConfigUid;
	
	public MobAdBaseAdapter adapter = null;
	private Context mContext;
	private String mAppId;
	private String mSlotId;
	private String mChannelId;
	private MobZxrAdapter mobZxrAdapter;


	public MyInsertManager(Context context, String channelId, String appkey, String sloteId, String configUid,MyInsertListener listener){
		mContext = context;
		mChannelId = channelId;
		mAppId = appkey;
		mSlotId = sloteId;
		insertListener = listener;
		mConfigUid = configUid;
	}
	
	public void loadAd(){
		// Both sizes are 300 dp converted to pixels for the current screen density. The manager
		// passes itself to the adapter, and the trailing argument is a fixed 0.
		mobZxrAdapter = new MobZxrAdapter(mContext, mChannelId, mAppId, mSlotId, mConfigUid,  ProjectUtil.dp2px(mContext,300.0F ),
				ProjectUtil.dp2px(mContext,300.0F ),"_insert", insertListener,null,this,null,null,null,null,null,0);
	}
	public void showAd(){
		if(null != adapter){
			adapter.showMyAd();
		}
	}
	public void destoryAd(){
		if(null !=adapter){
			adapter.destroyMyAd();
		}
	}

	public int getEcpm(){
		if(null !=adapter){
			return adapter.getAdPrice() > 0 ? adapter.getAdPrice() : 0;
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
			LogUtil.i("adpter is null");
			return false;
		}
	}

	public int getInsertDrawType() {
		// Before loadAd has run, this returns 1 and getInsertView returns null.
		if (null == this.mobZxrAdapter) {
			return 1;
		} else {
			return this.mobZxrAdapter.getInsertDrawType();
		}
	}

	public View getInsertView() {
		if (null == this.mobZxrAdapter) {
			return null;
		} else {
			View insertAd = this.mobZxrAdapter.getInsertView();
			return insertAd;
		}
	}

	public MobZxrAdapter getMobZxrAdapter() {
		return mobZxrAdapter;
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
