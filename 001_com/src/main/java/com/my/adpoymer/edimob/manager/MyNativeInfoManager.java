/*
 * Tracks exposure and clicks for one bound native ad. onBindView stores the container and the ad's
 * BidObject, records touch positions and times on the container, and registers an attach listener.
 * The first attach reports the container's screen rectangle through MobProjectUtil and sends an
 * exposure message, and every attach wires click listeners onto the given views. Exposure and
 * click events travel as messages 2 and 3 through MyHandler, which holds the manager weakly and
 * forwards them to the listener set by setNativeInfoListener.
 */
package com.my.adpoymer.edimob.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.my.adpoymer.edimob.interfaces.MyNativeInfoListener;
import com.my.adpoymer.edimob.model.MobNativeADInfo;
import com.my.adpoymer.edimob.model.PointReportEntry;
import com.my.adpoymer.edimob.model.edimob.BidObject;
import com.my.adpoymer.edimob.util.MobProjectUtil;
import com.my.adpoymer.util.LogUtil;

import java.lang.ref.WeakReference;
import java.util.List;

public class MyNativeInfoManager {

	private MyNativeInfoListener nativeInfoListener;
	FrameLayout nativeAdContainer;
	Context context;
	private PointReportEntry mPointReportEntry;
	
	/**
	 * These are overwritten on each ACTION_DOWN and ACTION_UP on the container. The X/Y values are
	 * relative to the view, and the Raw values are screen coordinates.
	 */
	private float mDownX;
	private float mDownY;
	private float mUpX;
	private float mUpY;
	private long mDownTime;
	private long mUpTime;
	private float mRawDX;
	private float mRawDY;
	private float mRawUX;
	private float mRawUY;
	BidObject origin;
	private View.OnAttachStateChangeListener attachListener;
	private void onDisplay(Context context,List<View> view) {
		// post defers the measurement until the container has been laid out, so its location and
		// size are current. The right-bottom corner is the top-left plus width and height: for
		// example, left 0, top 200 and a 1080 by 600 view gives (1080, 800).
		nativeAdContainer.post(new Runnable() {
			@Override
			public void run() {
				int[] location = new int[2];
				nativeAdContainer.getLocationOnScreen(location);
				int x = location[0];
				int y = location[1];
				
				PointReportEntry recordEntry = new PointReportEntry();
				recordEntry.setAdltx(x);
				recordEntry.setAdlty(y);
				recordEntry.setAdrbx(x + nativeAdContainer.getWidth());
				recordEntry.setAdrby(y + nativeAdContainer.getHeight());
				MobProjectUtil.pushMyStatic(origin.getIurl(), context, origin,recordEntry);
				
				onsetclick(view);
			}
		});
		// 2: 曝光
		handler.sendEmptyMessage(2);
	}
	/**
	 * The handler is created during field initialisation, so it binds to the looper of the thread
	 * constructing the manager.
	 */
	MyHandler handler = new MyHandler(this);
	public void onBindView(final Context context, FrameLayout nativeAdContainer, final List<View> clickableViews, final MobNativeADInfo nativeInfo) {
		this.context = context;
		// Removing the old listener stops a rebind to a new container from reporting exposure or
		// rewiring clicks for the previous one.
		if (this.nativeAdContainer != null && attachListener != null) {
			this.nativeAdContainer.removeOnAttachStateChangeListener(attachListener);
		}
		this.nativeAdContainer = nativeAdContainer;
		
		origin  = (BidObject) nativeInfo.getOrigin();
		// Each onBindView call replaces this manager's previous attach listener.
		attachListener = new View.OnAttachStateChangeListener() {

			@Override
			public void onViewAttachedToWindow(View view) {
				// The isShow flag lives on the ad info, so exposure is reported once per ad even
				// across detach, reattach or rebinding. Later attaches only reattach the click
				// listeners.
				if (!nativeInfo.isShow()) {
					// 记录广告展现数据
					nativeInfo.setShow(true);
					onDisplay(context,clickableViews);
				}else{
					onsetclick(clickableViews);
				}
			}

			@Override
			public void onViewDetachedFromWindow(View view) {

			}
		};
		nativeAdContainer.addOnAttachStateChangeListener(attachListener);

		nativeAdContainer.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						// 记录按下位置坐标
						mDownX = event.getX();
						mRawDX = event.getRawX();
						mDownY = event.getY();
						mRawDY = event.getRawY();
						mDownTime = System.currentTimeMillis();
						break;
					case MotionEvent.ACTION_UP:
						// 记录抬起位置坐标
						mUpX = event.getX();
						mRawUX = event.getRawX();
						mUpY = event.getY();
						mRawUY = event.getRawY();
						mUpTime = System.currentTimeMillis();
						break;
				}

				// Returning false leaves the event unconsumed, so normal click handling still
				// runs.
				return false;
			}
		});
	}
	private void onsetclick(List<View> clickableViews) {
		for (int i = 0; i < clickableViews.size(); i++) {

			clickableViews.get(i).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 3: 点击
					handler.sendEmptyMessage(3);
					
					// The click report is sent only after setmPointReportEntry has supplied an
					// entry, while message 3 is sent on every click.
					if (mPointReportEntry != null) {
						MobProjectUtil.executeClick(context, origin, mPointReportEntry);
					}
					
				}
			});
		}
	}
	
	public void setNativeInfoListener(MyNativeInfoListener nativeInfoListener) {
		this.nativeInfoListener = nativeInfoListener;
	}
	public void setmPointReportEntry(PointReportEntry mPointReportEntry){
		this.mPointReportEntry = mPointReportEntry;
	}
	public static class MyHandler extends Handler {
		private WeakReference<MyNativeInfoManager> mReference;

		public MyHandler(MyNativeInfoManager manager) {
			mReference = new WeakReference<>(manager);
		}
		@Override
		public void handleMessage(Message msg) {
			// Messages arriving after the manager has been garbage collected are logged and
			// dropped.
			if (mReference == null || mReference.get() == null) {
				LogUtil.i("override nativeInfoListener Reference % DATA ad / NULL /");
				return;
			}
			try {
				switch (msg.what) {

					case 2:
						if (mReference.get().nativeInfoListener != null) {
							mReference.get().nativeInfoListener.onADExposed();
						} else {
							LogUtil.i("override nativeInfoListener onADExposed % Listener NULL /" + msg.what);
						}
						break;
					case 3:

						if (mReference.get().nativeInfoListener != null) {
							mReference.get().nativeInfoListener.onADClicked();
						} else {
							LogUtil.i("override nativeInfoListener onADClicked % Listener NULL /" + msg.what);
						}
						break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
