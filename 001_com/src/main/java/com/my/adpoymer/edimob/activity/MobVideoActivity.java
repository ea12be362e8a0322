/*
 * A full-screen video ad player. Callers must first pass the listener and bid data through
 * setListener; the activity reads these static fields on creation. The video URL is taken from the
 * bid's video object, and an MobMobJzvdStd player is built, attached to the container and started.
 * Any failure along the way goes to onAdFailed and closes the activity. The Back and Menu keys are
 * consumed, so the player cannot be dismissed with them.
 */
package com.my.adpoymer.edimob.activity;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.my.adpoymer.R;
import com.my.adpoymer.edimob.interfaces.MyVideoListener;
import com.my.adpoymer.edimob.jzvd.MobMobJzvdStd;
import com.my.adpoymer.edimob.model.edimob.BidObject;
import com.my.adpoymer.util.LogUtil;

public class MobVideoActivity extends Activity {
    private FrameLayout mContainerView;
    /**
     * Static and set only by setListener; if it is still null at creation, initView throws,
     * reports the failure and finishes.
     */
    public static BidObject mCreativeList;
    public static MyVideoListener mVideoListener;
    private String url;
    private MobMobJzvdStd mobJzvdStd;


    public static void setListener(MyVideoListener videoListener, BidObject bidObject) {
        mVideoListener = videoListener;
        mCreativeList = bidObject;

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Returning true swallows Back and Menu; every other key takes the default dispatch.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // requestWindowFeature must come before setContentView, so these window changes are made
        // before the layout is set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.mob_video_player);
        initView();

    }

    private void initView() {
        try {
            // If the bid has no video object, an IllegalStateException("no video") sends the
            // listener "no video" through the catch block below.
            if (mCreativeList.getAdmObject().getVideoObject() != null)
                url = mCreativeList.getAdmObject().getVideoObject().getVurl();
            else
                throw new IllegalStateException("no video");
            LogUtil.i("-----MobVideoActivity admObject url-------->" + url);

            mContainerView = (FrameLayout) findViewById(R.id.video_container);
            mobJzvdStd = new MobMobJzvdStd(this, mVideoListener, mCreativeList);
            mobJzvdStd.setUp(url, "");
            mContainerView.addView(mobJzvdStd);
            mobJzvdStd.startVideo();
        } catch (Exception e) {
            e.printStackTrace();
            if (mVideoListener != null) {
                mVideoListener.onAdFailed(e.getMessage());
            }
            // The activity closes after any setup failure, whether or not a listener was
            // registered.
            finish();
        }
    }


    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is null if initView failed before creating it, hence the check.
        if (mobJzvdStd != null) {
            mobJzvdStd.destroyDrawingCache();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
