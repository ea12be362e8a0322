/*
 * Drives the adpoymer SDK's splash, banner, interstitial, native and reward-video ads through
 * their public managers against the shared test ad server, and records each listener callback as a
 * short string in events. Most tests follow the same path: request an ad for a space id, and run
 * the main looper with waitUntil until a display or a "fail …" entry appears. Then the test acts
 * on the shown views as a user would, checks the callbacks, and polls the server's stored bid
 * until it holds the tracking events. Two more tests cover the video player opened without usable
 * data, and a statistic that is kept offline and sent when the app returns to the foreground.
 */
package com.renvivo.vshare.adsdk;

import static com.renvivo.vshare.adsdk.AdSdkTesting.find;
import static com.renvivo.vshare.adsdk.AdSdkTesting.findText;
import static com.renvivo.vshare.adsdk.AdSdkTesting.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.VideoView;

import com.google.gson.Gson;
import com.my.adpoymer.config.MyLifecycleHandler;
import com.my.adpoymer.edimob.activity.MobVideoActivity;
import com.my.adpoymer.edimob.interfaces.MyVideoListener;
import com.my.adpoymer.edimob.model.edimob.BidObject;
import com.my.adpoymer.edimob.view.MobAdView;
import com.my.adpoymer.interfaces.BannerListener;
import com.my.adpoymer.interfaces.InsertListener;
import com.my.adpoymer.interfaces.NativeListener;
import com.my.adpoymer.interfaces.SpreadListener;
import com.my.adpoymer.interfaces.VideoListener;
import com.my.adpoymer.manager.BannerManager;
import com.my.adpoymer.manager.InsertManager;
import com.my.adpoymer.manager.NativeManager;
import com.my.adpoymer.manager.SpreadAd;
import com.my.adpoymer.manager.VideoManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import adsdk.Store;

/**
 * The bundled ad SDK com.my.adpoymer through its public calls, against the server stand-in: each
 * space's config names the SDK's own ADX ("my"), whose answer the SDK decrypts and shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdpoymerAdSdkTest {

    /**
     * Listener callbacks in the order they arrive, each as a short tag. A failure is kept as "fail
     * " plus the SDK's message, so failed() can end a wait early and the assertion text shows the
     * cause. JUnit builds a new test instance for each test, so the list starts empty every time.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Built through setup(), so it is resumed before the SDKs receive it as their context.
     */
    private Activity activity;
    /**
     * The activity's content view. Splash, banner and native ads are placed in it, and the banner
     * test checks its child count.
     */
    private FrameLayout container;

    /**
     * Calls server() before anything else, so the server is running and set for the SDKs before
     * any request. Later calls reuse the same server for the whole JVM.
     */
    @Before
    public void setUp() {
        AdSdkTesting.server();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
    }

    @Test
    public void splashShowsAndSkipCloses() {
        // Constructing SpreadAd starts the request. The object is not kept, because every result
        // arrives through splashEvents().
        new SpreadAd(activity, "ap_splash", container, splashEvents(), 5000);
        // Stops on either display or the first fail entry. A failure is then reported by the next
        // assertion, with the events list, instead of as a timeout.
        waitUntil("splash shown", () -> events.contains("display") || failed());
        assertTrue(events.toString(), events.contains("display"));

        // findText walks container depth-first and returns the first TextView whose text starts
        // with this label. The close callback must be recorded by the time performClick returns,
        // because the next assertion does not wait.
        findText(container, "跳过").performClick();
        assertTrue(events.toString(), events.containsAll(List.of("display", "close")));
        // get(0) expects the server to hold a bid for this space already. waitUntil is still
        // needed, because the imp and close tracking reach the server from the SDK's worker
        // threads.
        Store.AdxBid bid = AdSdkTesting.server().store().adxBidsOf("ap_splash").get(0);
        waitUntil("show and close tracked", () -> bid.events.containsAll(List.of("imp", "close")));
    }

    @Test
    public void bannerShowsClicksAndCloses() {
        BannerManager.getInstance(activity).requestAd(activity, "ap_banner", new BannerListener() {
            @Override public void onAdReady(String message) { events.add("ready"); }
            @Override public void onAdDisplay(String message) { events.add("display"); }
            @Override public void onAdClick(String message) { events.add("click"); }
            @Override public void onAdClose(String message) { events.add("close"); }
            @Override public void onAdFailed(String message) { events.add("fail " + message); }
        }, container, 1, 0);
        waitUntil("banner shown", () -> events.contains("display") || failed());
        assertTrue(events.toString(), events.contains("display"));

        // The banner must be the only child of container. After the close click, the container
        // must be empty again.
        View banner = container.getChildAt(0);
        banner.performClick();
        // The close button is found by the SDK's own resource id inside the banner view, not by
        // its text.
        banner.findViewById(com.my.adpoymer.R.id.icon_close).performClick();
        // Unlike the splash test, this waits, so the click and close callbacks may arrive after
        // more looper work.
        waitUntil("click and close", () -> events.containsAll(List.of("ready", "display", "click", "close")));
        assertEquals(0, container.getChildCount());
        Store.AdxBid bid = AdSdkTesting.server().store().adxBidsOf("ap_banner").get(0);
        waitUntil("show, click and close tracked", () -> bid.events.containsAll(List.of("imp", "click", "close")));
    }

    @Test
    public void interstitialShowsInAPopupAndCloses() {
        InsertManager manager = InsertManager.getInstance(activity);
        manager.requestAd(activity, "ap_insert", new InsertListener() {
            @Override public void onAdReceived(String message) { events.add("received"); }
            @Override public void onRenderSuccess() { }
            @Override public void onAdDisplay(String message) { events.add("display"); }
            @Override public void onAdClick(String message) { events.add("click"); }
            @Override public void onAdDismiss(String message) { events.add("dismiss"); }
            @Override public void onAdFailed(String message) { events.add("fail " + message); }
        }, 1);
        // Not fetch-only: the interstitial shows as soon as it is loaded.
        waitUntil("interstitial shown", () -> events.contains("display") || failed());
        // The test makes no show call, yet both received and display must have arrived.
        assertTrue(events.toString(), events.containsAll(List.of("received", "display")));

        // The interstitial is shown in a PopupWindow, not in container, so it is read as the
        // latest popup recorded by Robolectric's shadow application.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(com.my.adpoymer.R.id.my_txt_close).performClick();
        // The dismiss callback must already be recorded when the close click returns, and the
        // popup must no longer be showing.
        assertTrue(events.toString(), events.contains("dismiss"));
        assertTrue(!popup.isShowing());
        Store.AdxBid bid = AdSdkTesting.server().store().adxBidsOf("ap_insert").get(0);
        waitUntil("show and close tracked", () -> bid.events.containsAll(List.of("imp", "close")));
    }

    @Test
    public void nativeViewIsShownAndClicked() {
        // Filled by OnAdViewReceived. Exactly one view is expected for the requested count of 1.
        List<View> views = new ArrayList<>();
        // Built with a constructor, not obtained through getInstance. The same instance must later
        // render the received view.
        NativeManager manager = new NativeManager(activity);
        manager.requestAd(activity, "ap_native", 1, new NativeListener() {
            @Override public void onAdReceived(List ads) { events.add("data"); }
            @Override public void OnAdViewReceived(List<? extends View> list) { views.addAll(list); }
            @Override public void onAdDisplay() { events.add("display"); }
            @Override public void onAdClick() { events.add("click"); }
            @Override public void onADClosed(View view) { events.add("closed"); }
            @Override public void onAdFailed(String message) { events.add("fail " + message); }
        });
        // Ends when views arrive or a fail entry appears. The data callback is recorded but not
        // waited for.
        waitUntil("native view received", () -> !views.isEmpty() || failed());
        assertEquals(events.toString(), 1, views.size());

        View ad = views.get(0);
        // The view must be attached before the visibility change below is dispatched, because
        // ViewGroup passes window visibility changes on to its attached children.
        container.addView(ad);
        manager.NativeRender(ad);
        // The view reports its show when its window becomes visible; Robolectric leaves the
        // test window's visibility at GONE, so the window's change is dispatched here.
        container.dispatchWindowVisibilityChanged(View.VISIBLE);
        waitUntil("native shown", () -> events.contains("display"));
        // find searches the received view for the MobAdView inside it. The click callback is only
        // expected after tapping that view.
        find(ad, MobAdView.class).performClick();
        waitUntil("native clicked", () -> events.contains("click"));
        // The list must match exactly, so no data, closed or fail entry may appear in this flow.
        assertEquals(List.of("display", "click"), events);
        Store.AdxBid bid = AdSdkTesting.server().store().adxBidsOf("ap_native").get(0);
        waitUntil("show and click tracked", () -> bid.events.containsAll(List.of("imp", "click")));
    }

    @Test
    public void rewardVideoRewardsWhenItEnds() {
        VideoManager manager = VideoManager.getInstance(activity);
        // The reward name and the amount 10 given here come back through onRewardVerify, so a
        // valid reward is logged as "reward true 10 金币".
        manager.request(activity, "ap_reward", "金币", "user-1", 1, 10, new VideoListener() {
            @Override public void onRewardVideoCached() { events.add("cached"); }
            @Override public void onAdShow() { events.add("show"); }
            @Override public void onAdClick() { events.add("click"); }
            @Override public void onVideoComplete() { events.add("complete"); }
            @Override public void onRewardVerify(boolean verify, int amount, String name) { events.add("reward " + verify + " " + amount + " " + name); }
            @Override public void onAdClose() { events.add("close"); }
            @Override public void onAdFailed(String message) { events.add("fail " + message); }
        });
        // Needs both isReady() and the cached callback before showAd is called. A fail entry ends
        // the wait early.
        waitUntil("video ready", () -> (manager.isReady() && events.contains("cached")) || failed());
        assertTrue(events.toString(), events.contains("cached"));
        manager.showAd();
        // showAd only queues an intent, because Robolectric does not launch activities. The test
        // takes that intent, checks that it targets MobVideoActivity, and builds the player from
        // it.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MobVideoActivity.class.getName(), started.getComponent().getClassName());
        Activity player = Robolectric.buildActivity(MobVideoActivity.class, started).setup().get();
        waitUntil("video shown", () -> events.contains("show"));

        VideoView video = find(player.getWindow().getDecorView(), VideoView.class);
        // The completion listener that the player set on its VideoView is called directly through
        // the shadow, which ends playback. null is passed as the MediaPlayer.
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        // The close control is found by its label text in the player's decor view. Clicking it
        // must leave complete, the reward and close recorded, and the player finishing.
        findText(player.getWindow().getDecorView(), "关闭").performClick();
        assertTrue(events.toString(), events.containsAll(List.of("complete", "reward true 10 金币", "close")));
        assertTrue(player.isFinishing());
        Store.AdxBid bid = AdSdkTesting.server().store().adxBidsOf("ap_reward").get(0);
        waitUntil("show and close tracked", () -> bid.events.containsAll(List.of("imp", "close")));
    }

    @Test
    public void videoPlayerWithoutItsVideoTellsTheFailureAndCloses() {
        // Recreated after the process died: the ad handed over before is gone.
        MobVideoActivity.setListener(null, null);
        // With no listener and no bid handed over, the player finishes itself during setup.
        assertTrue(Robolectric.buildActivity(MobVideoActivity.class).setup().get().isFinishing());

        // A bid without a video.
        MobVideoActivity.setListener((MyVideoListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {MyVideoListener.class}, (proxy, method, args) -> {
                    // The proxy logs the name of every listener method the player calls, so the
                    // final check shows exactly which callbacks fired.
                    events.add(method.getName());
                    return null;
                }),
                new Gson().fromJson("{\"admObject\":{\"title\":\"t\"}}", BidObject.class));
        // The bid's admObject has a title and nothing else. The player must finish in setup, and
        // onAdFailed must be its only callback.
        assertTrue(Robolectric.buildActivity(MobVideoActivity.class).setup().get().isFinishing());
        assertEquals(List.of("onAdFailed"), events);
    }

    @Test
    public void keptStatisticsAreSentWhenTheAppComesBackAfterADialogActivity() {
        // Registered on the application so that it sees the lifecycle of both the screen and the
        // dialog activity.
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new MyLifecycleHandler());
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        // A dialog-style activity over the screen pauses it without stopping it, then finishes.
        ActivityController<Activity> dialog = Robolectric.buildActivity(Activity.class).create().start();
        screen.pause();
        dialog.resume().pause();
        // The screen resumes before the dialog is stopped and destroyed, so in this phase the
        // screen is never stopped.
        screen.resume();
        dialog.stop().destroy();

        // Offline, a splash request fails with 8315 and its statistic is kept for later.
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the network can be restored after the offline request.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // A null active network makes getActiveNetworkInfo report no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        new SpreadAd(screen.get(), "ap_splash", new FrameLayout(screen.get()), splashEvents(), 5000);
        // The failure must be reported synchronously, with no wait, and must be the only callback.
        assertEquals(List.of("fail 8315"), events);
        shadowOf(connectivity).setActiveNetworkInfo(network);

        // To the background and back: the kept statistics are sent.
        screen.pause().stop();
        screen.start().resume();
        // has("code") is checked first, because Gson's get returns null for a missing field and
        // getAsString would then throw.
        waitUntil("kept statistic sent", () -> AdSdkTesting.server().store().adpoymerStatistics().stream()
                .anyMatch(s -> s.has("code") && "8315".equals(s.get("code").getAsString())));
    }

    /** Records the splash's events in {@link #events}. */
    private SpreadListener splashEvents() {
        // The tick, render and click-eye callbacks are left empty, so the splash tests see only
        // outcome events.
        return new SpreadListener() {
            @Override public void onAdReceived(String message) { events.add("received"); }
            @Override public void onAdDisplay(String id) { events.add("display"); }
            @Override public void onAdClick() { events.add("click"); }
            @Override public void onAdClose(String message) { events.add("close"); }
            @Override public void onAdFailed(String message) { events.add("fail " + message); }
            @Override public void onADTick(long millisUntilFinished) { }
            @Override public void onRenderSuccess() { }
            @Override public void isSupportSplashClickEye(boolean supported) { }
            @Override public void onSplashClickEyeAnimationFinish() { }
        };
    }

    /**
     * True once any "fail …" entry exists. It is used only to end waits early; the assertions
     * check the events themselves.
     */
    private boolean failed() {
        return events.stream().anyMatch(e -> e.startsWith("fail"));
    }
}
