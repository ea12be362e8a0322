/*
 * Shows the interstitial ad in a full-screen activity: onCreate inflates the layout, draws content
 * under a transparent status bar, then builds a TableAdRenderer from the native ad and slot held
 * by the TableAdManager singleton and starts rendering. Render and interaction events arrive at
 * the nested AdListener, which forwards each one to TableAdManager. On render success it places
 * the rendered ad in the container, and on render failure or close it finishes the activity.
 * onDestroy releases the manager and the shared player and detaches the listener from the
 * renderer.
 */
package com.ixvovo.openadsdk.template.rendering.table.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.ixvovo.openadsdk.R;
import com.ixvovo.openadsdk.api.AdSlot;
import com.ixvovo.openadsdk.api.INativeAd;
import com.ixvovo.openadsdk.api.listener.ITemplateInteractionListener;
import com.ixvovo.openadsdk.common.AdError;
import com.ixvovo.openadsdk.player.PlayerManager;
import com.ixvovo.openadsdk.template.rendering.table.TableAdManager;
import com.ixvovo.openadsdk.template.rendering.table.adview.TableAdRenderer;

import java.lang.ref.WeakReference;

/**
 * 进屏穿插广告活动
 */
public class TableScreenActivity extends Activity {

    private TableAdRenderer tableAd;
    private ViewGroup container;

    /**
     * These static accessors let the static nested AdListener reach the activity's private
     * renderer and container through its weak reference.
     */
    public static TableAdRenderer getTableAd(TableScreenActivity self) {
        return self.tableAd;
    }

    public static ViewGroup getContainer(TableScreenActivity self) {
        return self.container;
    }

    public static class AdListener implements ITemplateInteractionListener {

        /**
         * The activity is held weakly so a listener kept by the renderer does not keep a finished
         * activity alive; once it has been collected, the callbacks that need it skip their work.
         */
        private final WeakReference<TableScreenActivity> activityRef;

        public AdListener(TableScreenActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onAdClicked(View view) {
            TableAdManager.getInstance().onAdClicked();
        }

        @Override
        public void onAdShow(View view) {
            TableAdManager.getInstance().onAdShow();
        }

        @Override
        public void onAdRenderFail(AdError adError) {
            // The manager is told of the failure only while the activity is still reachable; if it
            // has been collected, the whole callback does nothing.
            TableScreenActivity activity = activityRef.get();
            if (activity != null) {
                TableAdManager.getInstance().onAdRenderFail(adError);
                activity.finish();
            }
        }

        @Override
        public void onAdRenderSuccess() {
            TableScreenActivity activity = activityRef.get();
            if (activity != null) {
                // The ad is attached only while both the activity and its renderer still exist,
                // because onDestroy sets tableAd to null; the manager is told of success in every
                // case.
                if (TableScreenActivity.getTableAd(activity) != null) {
                    TableScreenActivity.getTableAd(activity)
                            .showInContainer(TableScreenActivity.getContainer(activity));
                }
            }
            TableAdManager.getInstance().onAdRenderSuccess();
        }

        @Override
        public void onAdClosed() {
            TableScreenActivity activity = activityRef.get();
            // As with render failure, a close that arrives after the activity is gone is not
            // forwarded to the manager.
            if (activity != null) {
                TableAdManager.getInstance().onAdClosed();
                activity.finish();
            }
        }

        @Override
        public void onAdShake() {
            TableAdManager.getInstance().onAdShake();
        }

        @Override
        public void onAdFinished() {
            TableAdManager.getInstance().onAdFinished();
        }
    }

    private void initAd() {
        INativeAd mNativeAd = TableAdManager.getInstance().getNativeAd();
        AdSlot mAdSlot = TableAdManager.getInstance().getAdSlot();
        AdListener listener = new AdListener(this);
        // The renderer gets the application context rather than the activity, so it holds no
        // strong reference to this screen apart from the weakly linked listener.
        tableAd = new TableAdRenderer(getApplicationContext(), mAdSlot, mNativeAd, listener);
        tableAd.setInteractionListener(listener);
        tableAd.render();
    }

    /**
     * 让内容延伸到状态栏下方，并将状态栏设为透明
     */
    private void hideSystemUi() {
        getWindow().getDecorView().setSystemUiVisibility(
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fanti_activity_layout_table_screen);
        // The container is looked up before initAd, so it is already set whenever
        // onAdRenderSuccess reads it, even if rendering reports back at once.
        container = (ViewGroup) findViewById(R.id.table_screen_ad_container);
        hideSystemUi();
        initAd();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TableAdManager mgr = TableAdManager.getInstance();
        // The manager is released first, then the renderer's listener is cleared so callbacks that
        // arrive late no longer reach this screen's AdListener.
        mgr.release();
        if (tableAd != null) {
            tableAd.setInteractionListener(null);
            tableAd = null;
        }
        // The player is a process-wide singleton, and it is released together with this screen.
        PlayerManager.getInstance().release();
    }
}
