/*
 * Drives the ixvovo SDK's splash, feed, interstitial, native and reward ads through one IAdLoader
 * against the shared test ad server, and records callbacks as short strings in events. setUp makes
 * sure the server is running before FanTiAdSdk.init, then builds the loader on the application
 * context and a resumed activity. Each test loads an ad, runs the main looper until show, and acts
 * on the SDK's views by resource id. It then checks the callback order and polls the server's
 * impression for the reported events. Full-screen ads start an activity, which the test builds
 * itself from the started intent.
 */
package com.renvivo.vshare.adsdk;

import static com.renvivo.vshare.adsdk.AdSdkTesting.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixvovo.openadsdk.api.AdSlot;
import com.ixvovo.openadsdk.api.FanTiAdSdk;
import com.ixvovo.openadsdk.api.FanTiAppConfig;
import com.ixvovo.openadsdk.api.IAdLoader;
import com.ixvovo.openadsdk.api.INativeAd;
import com.ixvovo.openadsdk.api.listener.ISplashInteractionListener;
import com.ixvovo.openadsdk.common.AdError;
import com.ixvovo.openadsdk.template.rendering.feed.FeedAdListener;
import com.ixvovo.openadsdk.template.rendering.reward.IRewardInteractionListener;
import com.ixvovo.openadsdk.template.rendering.reward.activity.RewardAdActivity;
import com.ixvovo.openadsdk.template.rendering.table.activity.TableScreenActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import adsdk.Store;

/**
 * The bundled ad SDK com.ixvovo.openadsdk through its public calls, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IxvovoAdSdkTest {

    /**
     * Callbacks in arrival order. A fresh list is used for every test.
     */
    private final List<String> events = new ArrayList<>();
    private Activity activity;
    /**
     * Created from the application rather than the activity. Splash and feed ads still get
     * containers that belong to the activity.
     */
    private IAdLoader loader;

    @Before
    public void setUp() {
        AdSdkTesting.server();
        // Runs after server(), so the server exists when the SDK starts. It is repeated for each
        // test with the same app id.
        FanTiAdSdk.init(RuntimeEnvironment.getApplication(), new FanTiAppConfig("fanti_demo_app"));
        loader = FanTiAdSdk.getAdManager().createAdLoader(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void splashShowsAndSkipCloses() {
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        loader.loadSplashAd(new AdSlot("fanti_splash"), container, new ISplashInteractionListener() {
            @Override public void onAdSkipped() { events.add("skipped"); }
            @Override public void onAdRenderSuccess() { events.add("rendered"); }
            @Override public void onAdRenderFail(AdError error) { events.add("fail " + error); }
            @Override public void onAdShow(View adView) { events.add("show"); }
            @Override public void onAdClicked(View adView) { events.add("click"); }
            @Override public void onAdShake() { }
            @Override public void onAdFinished() { events.add("finished"); }
            @Override public void onAdClosed() { events.add("closed"); }
        });
        // Waits for show only. A render failure would end in a timeout here, not in an early exit.
        waitUntil("splash shown", () -> events.contains("show"));

        // The skip control is the count-and-skip container, found by the SDK's id. Its click must
        // add skipped, then closed, synchronously after rendered and show.
        container.findViewById(com.ixvovo.openadsdk.R.id.fanti_ad_count_and_skip_container_ex).performClick();
        assertEquals(List.of("rendered", "show", "skipped", "closed"), events);
        // The server keeps impressions per space, and the first one belongs to this load. Expose
        // and skip reach it later from the SDK's threads.
        Store.Impression impression = AdSdkTesting.server().store().impressionsOf("fanti_splash").get(0);
        waitUntil("show and skip reported", () -> impression.events.containsAll(List.of("expose", "skip")));
    }

    @Test
    public void feedShowsClicksAndCloses() {
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        loader.loadFeedAd(new AdSlot("fanti_feed"), container, new FeedAdListener() {
            @Override public void onRenderSuccess(View adView) { events.add("rendered"); }
            @Override public void onRenderFail(int code, String message) { events.add("fail " + code + " " + message); }
            @Override public void onAdShow() { events.add("show"); }
            @Override public void onAdClicked() { events.add("click"); }
            @Override public void onAdClosed() { events.add("closed"); }
        });
        waitUntil("feed shown", () -> events.contains("show"));

        // Sleeps 500 ms of real time before the first tap, so the SDK's click throttle accepts it.
        AdSdkTesting.pastClickThrottle();
        // An image tap, then the close button. Both callbacks must arrive synchronously, and the
        // close must remove the ad from container.
        container.findViewById(com.ixvovo.openadsdk.R.id.fanti_feed_ad_image).performClick();
        container.findViewById(com.ixvovo.openadsdk.R.id.fanti_feed_close).performClick();
        assertEquals(List.of("rendered", "show", "click", "closed"), events);
        assertEquals(0, container.getChildCount());
        Store.Impression impression = AdSdkTesting.server().store().impressionsOf("fanti_feed").get(0);
        waitUntil("click and close reported", () -> impression.events.containsAll(List.of("expose", "click", "close")));
    }

    @Test
    public void interstitialOpensItsScreenAndCloses() {
        // Gets a rewards list that is never read, because an interstitial gives no reward.
        loader.loadInterstitialAd(activity, new AdSlot("fanti_interstitial"), new Recorder(new ArrayList<>()));
        // Uses peek, so the intent stays queued for getNextStartedActivity. Robolectric does not
        // start the activity, so the test builds TableScreenActivity from that intent.
        waitUntil("screen started", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Activity screen = Robolectric.buildActivity(TableScreenActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        waitUntil("interstitial shown", () -> events.contains("show"));

        // The close view must record closed and finish the screen. rendered and show are only
        // checked as present, not in order.
        screen.findViewById(com.ixvovo.openadsdk.R.id.fanti_ad_close_view).performClick();
        assertTrue(events.toString(), events.containsAll(List.of("rendered", "show", "closed")));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void nativeAdReportsShowAndClick() {
        List<INativeAd> loaded = new ArrayList<>();
        loader.loadNativeAd(new AdSlot("fanti_native"), new IAdLoader.OnNativeAdLoadListener() {
            @Override public void onAdLoaded(List<INativeAd> ads) { loaded.addAll(ads); }
            @Override public void onAdLoadErr(int code, String message) { events.add("fail " + code + " " + message); }
        });
        // Ends on a loaded ad or on any event, and the only possible event here is a fail entry.
        // loaded.get(0) then throws if the load failed.
        waitUntil("native ad loaded", () -> !loaded.isEmpty() || !events.isEmpty());
        INativeAd ad = loaded.get(0);
        // The title must equal the creative the server returns for this space.
        assertEquals("智能手表限时秒杀", ad.getTitle());

        FrameLayout container = new FrameLayout(activity);
        TextView title = new TextView(activity);
        title.setText(ad.getTitle());
        container.addView(title);
        // The container becomes the content view before registration, so the ad view is already
        // attached when the SDK starts watching it.
        activity.setContentView(container);
        // Only title is registered as clickable. Show is reported by the SDK itself, not by any
        // call in the test.
        ad.registerViewForInteraction(container, List.of(title), new INativeAd.AdInteractionListener() {
            @Override public void onAdShow(INativeAd nativeAd) { events.add("show"); }
            @Override public void onAdClicked(INativeAd nativeAd) { events.add("click"); }
        });
        waitUntil("native shown", () -> events.contains("show"));
        // The throttle wait again, so the first tap on title is accepted. The list must then be
        // exactly show and click.
        AdSdkTesting.pastClickThrottle();
        title.performClick();
        assertEquals(List.of("show", "click"), events);
        Store.Impression impression = AdSdkTesting.server().store().impressionsOf("fanti_native").get(0);
        waitUntil("show and click reported", () -> impression.events.containsAll(List.of("expose", "click")));
    }

    @Test
    public void rewardIsCheckedByTheServerAfterTheCountdown() {
        // Receives isValid from each onRewardArrived call.
        List<Boolean> rewards = new ArrayList<>();
        loader.loadRewardAd(activity, new AdSlot("fanti_reward"), new Recorder(rewards));
        waitUntil("reward screen started", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Activity screen = Robolectric.buildActivity(RewardAdActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        waitUntil("reward shown", () -> events.contains("show"));
        TextView countdown = screen.findViewById(com.ixvovo.openadsdk.R.id.reward_ad_count_text);
        // The countdown text is parsed as an integer and must be above 10 right after show, so
        // little of it has run yet.
        assertTrue(countdown.getText().toString(), Integer.parseInt(countdown.getText().toString()) > 10);

        // 15 s countdown of the creative (its ad_int), run at 100 ms of looper time per step
        waitUntil("reward arrived", 100, () -> !rewards.isEmpty());
        // The reward must be valid, and the server must have marked this impression rewarded. The
        // test reads that flag directly.
        assertEquals(List.of(true), rewards);
        assertTrue(AdSdkTesting.server().store().impressionsOf("fanti_reward").get(0).rewarded);
        // After the reward, the countdown text is hidden. The close control is clicked only after
        // that.
        waitUntil("countdown over", 100, () -> countdown.getVisibility() == View.GONE);

        screen.findViewById(com.ixvovo.openadsdk.R.id.reward_ad_close).performClick();
        assertTrue(events.toString(), events.contains("closed"));
    }

    /** Records the template callbacks in events, and the rewards in the given list. */
    private class Recorder implements IRewardInteractionListener {
        /**
         * Validity flags in arrival order. Each test passes in its own list.
         */
        private final List<Boolean> rewards;

        Recorder(List<Boolean> rewards) {
            this.rewards = rewards;
        }

        @Override public void onAdRenderSuccess() { events.add("rendered"); }
        @Override public void onAdRenderFail(AdError error) { events.add("fail " + error); }
        @Override public void onAdShow(View adView) { events.add("show"); }
        @Override public void onAdClicked(View adView) { events.add("click"); }
        @Override public void onAdShake() { }
        @Override public void onAdFinished() { events.add("finished"); }
        @Override public void onAdClosed() { events.add("closed"); }
        @Override public void onRewardArrived(boolean isValid, int rewardType, Map<String, String> rewardData) { rewards.add(isValid); }
    }
}
