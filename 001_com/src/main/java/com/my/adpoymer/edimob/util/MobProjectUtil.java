/*
 * Sends the ADX's tracking URLs and carries out ad clicks, plus small screen and timing helpers.
 * pushMyStatic, executeClick, AdCloseReport and lossNoticeReprot all end in send, which makes one
 * request per URL on AdNetInterfaceManager's scheduler and ignores the answer. Before that, fill
 * swaps the touch placeholders for values from a PointReportEntry. executeClick sends the click
 * URLs before it opens anything, so the click is reported even when no activity starts. The only
 * shared state is lastClickTime, which isFastClick uses.
 */
package com.my.adpoymer.edimob.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.my.adpoymer.edimob.activity.MobAdActivity;
import com.my.adpoymer.edimob.model.PointReportEntry;
import com.my.adpoymer.edimob.model.edimob.AdmObject;
import com.my.adpoymer.edimob.model.edimob.BidObject;
import com.my.adpoymer.edimob.model.edimob.TempEntry;
import com.my.adpoymer.http.AdNetInterfaceManager;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.util.LogUtil;
import com.my.adpoymer.util.ProjectUtil;
import com.my.adpoymer.util.refutil.NomalUtil;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Random;

/**
 * Tracking and click handling of the aggregator's own ADX ads.
 */
public class MobProjectUtil {

    /**
     * Time of the previous isFastClick call in milliseconds, shared by all callers. It starts at
     * 0, so the first call returns false.
     */
    private static long lastClickTime;

    /**
     * Sends the tracking URLs of a bid with the touch points filled in.
     */
    public static void pushMyStatic(List<String> urls, Context context, BidObject bidObject, PointReportEntry entry) {
        // A null list is allowed and sends nothing; bidObject is not read here.
        if (urls == null) {
            return;
        }
        for (String url : urls) {
            // Each URL is queued as its own task, so one failed request does not stop the others.
            send(context, fill(url, entry));
        }
    }

    /**
     * Reports the click, then opens the ad's deep link or its landing page.
     */
    public static void executeClick(Context context, BidObject bidObject, PointReportEntry entry) {
        // Click URLs go out first, even when the creative has neither a deep link nor a landing
        // page.
        pushMyStatic(bidObject.getCurl(), context, bidObject, entry);
        AdmObject adm = bidObject.getAdmObject();
        // Only ActivityNotFoundException is caught, and it leads on to the landing page. When the
        // deep link starts, the method returns and ldp is not opened.
        try {
            if (!TextUtils.isEmpty(adm.getDeeplink())) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(adm.getDeeplink()));
                // NEW_TASK lets a context that is not an activity start the activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return;
            }
        } catch (ActivityNotFoundException e) {
            LogUtil.i("deeplink not handled: " + adm.getDeeplink());
        }
        if (!TextUtils.isEmpty(adm.getLdp())) {
            Intent intent = new Intent(context, MobAdActivity.class);
            intent.putExtra("url", adm.getLdp());
            ConfigResponseModel.Config config = bidObject.getConfig();
            if (config != null) {
                // Without a config, the landing page opens with no TempEntry extra.
                intent.putExtra("tempentry", new TempEntry(config.getSpaceId(), config.getAppId(), config.getAdSpaceId()));
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public static void AdCloseReport(BidObject bidObject, Context context) {
        // A null entry leaves any touch placeholders in the close URLs unchanged.
        pushMyStatic(bidObject.getCloseurl(), context, bidObject, null);
    }

    /**
     * Tells the ADX its bid lost: reason and the winning price go into the loss URLs.
     */
    public static void lossNoticeReprot(Context context, BidObject bidObject, int reason, int winPrice) {
        if (bidObject.getLurl() == null) {
            return;
        }
        for (String url : bidObject.getLurl()) {
            // Example: reason 1 and winPrice 350 turn "...&r=__LOSS_REASON__&p=__WIN_PRICE__" into
            // "...&r=1&p=350".
            send(context, url.replace("__LOSS_REASON__", String.valueOf(reason))
                    .replace("__WIN_PRICE__", String.valueOf(winPrice)));
        }
    }

    public static boolean MobFreClient(Context context, int fre, String spaceId) {
        return NomalUtil.FreClient(context, fre, spaceId);
    }

    /**
     * True when the last click was less than 800 ms ago.
     */
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        // The time is stored on every call, fast or not. Calls at t, t+500 and t+1200 return
        // false, true, true, because each gap is measured from the previous call (500 and 700 ms).
        boolean fast = now - lastClickTime < 800;
        lastClickTime = now;
        return fast;
    }

    public static int getRandomBackgroundColor() {
        Random random = new Random();
        // Each colour channel is 120 to 219 and alpha is full, giving an opaque colour of medium
        // brightness. Draws of 0, 50 and 99 give 0xFF78AADB.
        return 0xFF000000 | (120 + random.nextInt(100)) << 16 | (120 + random.nextInt(100)) << 8 | (120 + random.nextInt(100));
    }

    public static int getScreenWidth(Context context) {
        // Pixels from the context's current display metrics; getScreenHeight works the same way.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dip2px(Context context, float dp) {
        return ProjectUtil.dip2px(context, dp);
    }

    private static String fill(String url, PointReportEntry entry) {
        if (entry == null) {
            return url;
        }
        // Placeholders other than these four stay as they are. Values are float strings, so a
        // touch down at (12.5, 300) gives "12.5" and "300.0".
        return url.replace("__DOWN_X__", String.valueOf(entry.getDownx()))
                .replace("__DOWN_Y__", String.valueOf(entry.getDowny()))
                .replace("__UP_X__", String.valueOf(entry.getUpx()))
                .replace("__UP_Y__", String.valueOf(entry.getUpy()));
    }

    private static void send(Context context, String url) {
        // The request runs off the caller's thread, and this method returns before the request is
        // sent.
        AdNetInterfaceManager.getInstance(context).getScheduler().execute(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                try {
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(5000);
                    // Reading the response code is what performs the request; the body is never
                    // read. The finally block closes the connection even when this call throws.
                    connection.getResponseCode();
                } finally {
                    connection.disconnect();
                }
            } catch (Exception e) {
                // Any failure, including a malformed URL, is only logged; there is no retry.
                LogUtil.i("tracking failed: " + url);
            }
        });
    }
}
