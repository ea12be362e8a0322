// Stand-in for the TopOn (Taku) mediation SDK: the waterfall of one placement, shared by the ad formats.
// A placement configured through ATSDK.setCustomAdapter loads through that custom-network adapter, created by
// reflection from its class name as TopOn does with a placement's server config; with no config, or when the
// adapter fails or does not answer in time, or its network (firm id -1) is forbidden through
// ATSDK.setForbidNetworkFirmIdList, the format's built-in placeholder source fills at once.
package com.anythink.core.api;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.anythink.nativead.api.ATNativePrepareInfo;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class AdSourceLoader {
    /** How long a placeholder full-screen or splash ad stays up before it closes itself. */
    public static final long PLACEHOLDER_SHOW_MS = 3000L;
    /**
     * Fixed at five seconds for every adapter in this stub, while the TopOn SDK takes an ad
     * source's request timeout from the placement's server-side strategy.
     */
    private static final long ADAPTER_TIMEOUT_MS = 5000L;
    /** The network firm id TopOn reports for a custom-network source. */
    private static final int CUSTOM_FIRM_ID = -1;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public interface Callback {
        void onLoaded(ATBaseAdAdapter adapter, BaseAd ad, ATAdInfo info);
    }

    private AdSourceLoader() {
    }

    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMs) {
        MAIN.postDelayed(runnable, delayMs);
    }

    /**
     * Loads one fill of placementId; the callback runs on the main thread. base is the format's adapter base,
     * placeholder its built-in source, needsAd whether a fill must hand back an ad object (native ads).
     */
    public static void load(Context context, String placementId, String format, Map<String, Object> localExtra,
                            Class<? extends ATBaseAdAdapter> base, ATBaseAdAdapter placeholder, boolean needsAd,
                            ATAdSourceStatusListener status, Callback callback) {
        ATSDK.CustomAdapter config = placementId == null ? null : ATSDK.customAdapters.get(placementId);
        double ecpm = config == null ? 0 : config.ecpm;
        Map<String, Object> extras = localExtra == null ? new HashMap<>() : new HashMap<>(localExtra);
        Runnable fillWithPlaceholder = () -> new Attempt(context, placeholder, new HashMap<>(), extras, false, needsAd,
                newInfo(placementId, format, 1, 0, ecpm), status, callback, null).start();
        MAIN.post(() -> {
            if (config == null || config.className == null || ATSDK.forbiddenNetworkFirmIds.contains(String.valueOf(CUSTOM_FIRM_ID))) {
                fillWithPlaceholder.run();
                return;
            }
            ATAdInfo info = newInfo(placementId, format, 0, CUSTOM_FIRM_ID, ecpm);
            ATBaseAdAdapter adapter;
            try {
                ClassLoader loader = context != null ? context.getClassLoader() : AdSourceLoader.class.getClassLoader();
                adapter = base.cast(Class.forName(config.className, true, loader).getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException | ClassCastException | LinkageError e) {
                if (status != null) {
                    status.onAdSourceLoadFail(info, new AdError("-1", "cannot create " + config.className + ": " + e));
                }
                fillWithPlaceholder.run();
                return;
            }
            new Attempt(context, adapter, new HashMap<>(config.serverExtras), extras, config.bidding, needsAd, info,
                    status, callback, fillWithPlaceholder).start();
        });
    }

    /** Records the scenario a show runs in: the show config's, else the one entered before. */
    public static ATAdInfo scenario(ATAdInfo info, ATShowConfig showConfig, String enteredScenarioId) {
        String id = showConfig != null && showConfig.scenarioId != null ? showConfig.scenarioId : enteredScenarioId;
        if (info != null && id != null) {
            info.scenarioId = id;
        }
        return info;
    }

    /** The placeholder creative: "广告" on a solid background. */
    public static TextView placeholderView(Context context) {
        TextView view = new TextView(context);
        view.setText("广告");
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xFF546E7A);
        view.setGravity(Gravity.CENTER);
        view.setMinHeight((int) (50 * context.getResources().getDisplayMetrics().density));
        return view;
    }

    /** A full-screen overlay over the activity; onClosed runs once when it goes (timer, back key or dismiss). */
    public static Dialog showOverlay(Activity activity, View content, Runnable onClosed) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(content != null ? content : placeholderView(activity));
        dialog.setOnDismissListener(d -> onClosed.run());
        dialog.show();
        return dialog;
    }

    /** Runs action (posted) once view is on screen: now if it is attached, else when it gets attached. */
    public static void whenShown(View view, Runnable action) {
        if (view == null || view.isAttachedToWindow()) {
            post(action);
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                post(action);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    /** The placeholder source's native ad material. */
    public static CustomNativeAd placeholderMaterial(Context context) {
        return new PlaceholderMaterial(context);
    }

    /** A native ad over the placeholder material, for a developer's custom render of a full-screen ad. */
    public static ATNativeAdInfo placeholderNativeInfo(Context context, Runnable onClick, Runnable onClose) {
        CustomNativeAd material = placeholderMaterial(context);
        material.setEventSink(event -> {
            if ("click".equals(event)) {
                onClick.run();
            }
        });
        return new ATNativeAdInfo() {
            @Override
            public IATThirdPartyMaterial getAdMaterial() {
                return material;
            }

            @Override
            public void prepare(AdPrepareInfo prepareInfo) {
                if (prepareInfo.getCloseView() != null) {
                    prepareInfo.getCloseView().setOnClickListener(v -> onClose.run());
                }
                material.prepare(prepareInfo.parentView, prepareInfo);
            }
        };
    }

    private static ATAdInfo newInfo(String placementId, String format, int sourceIndex, int networkFirmId, double ecpm) {
        ATAdInfo info = new ATAdInfo();
        info.showId = UUID.randomUUID().toString();
        info.placementId = placementId == null ? "" : placementId;
        info.format = format;
        info.adsourceId = String.valueOf(sourceIndex);
        info.adsourceIndex = sourceIndex;
        info.networkFirmId = networkFirmId;
        setEcpm(info, ecpm);
        return info;
    }

    private static void setEcpm(ATAdInfo info, double ecpm) {
        info.ecpm = ecpm;
        info.publisherRevenue = ecpm / 1000;
    }

    /** One ad source's load: its results come back on any thread and are handled on the main thread, first one wins. */
    private static final class Attempt implements ATCustomLoadListener, ATBiddingListener {
        private final Context context;
        private final ATBaseAdAdapter adapter;
        private final Map<String, Object> serverExtra;
        private final Map<String, Object> localExtra;
        private final boolean bidding;
        private final boolean needsAd;
        private final ATAdInfo info;
        private final ATAdSourceStatusListener status;
        private final Callback callback;
        private final Runnable fallback;
        private ATBiddingNotice winNotice;
        private double winPrice;
        private boolean done;

        Attempt(Context context, ATBaseAdAdapter adapter, Map<String, Object> serverExtra, Map<String, Object> localExtra,
                boolean bidding, boolean needsAd, ATAdInfo info, ATAdSourceStatusListener status, Callback callback,
                Runnable fallback) {
            this.context = context;
            this.adapter = adapter;
            this.serverExtra = serverExtra;
            this.localExtra = localExtra;
            this.bidding = bidding;
            this.needsAd = needsAd;
            this.info = info;
            this.status = status;
            this.callback = callback;
            this.fallback = fallback;
        }

        void start() {
            adapter.mLoadListener = this;
            adapter.mBiddingListener = bidding ? this : null;
            if (status != null) {
                if (bidding) {
                    status.onAdSourceBiddingAttempt(info);
                } else {
                    status.onAdSourceAttempt(info);
                }
            }
            MAIN.postDelayed(() -> fail("-2", "load timeout"), ADAPTER_TIMEOUT_MS);
            try {
                if (bidding) {
                    adapter.startBiddingRequest(context, serverExtra, localExtra, this);
                } else {
                    adapter.loadCustomNetworkAd(context, serverExtra, localExtra);
                }
            } catch (RuntimeException | LinkageError e) {
                fail("-1", String.valueOf(e));
            }
        }

        @Override
        public void onAdCacheLoaded(BaseAd... baseAds) {
            // Keeps only the first ad handed over and drops any others, though the varargs
            // signature lets the SDK take several ads from one load.
            BaseAd ad = baseAds != null && baseAds.length > 0 ? baseAds[0] : null;
            MAIN.post(() -> filled(ad));
        }

        @Override
        public void onAdLoadError(String errorCode, String errorMsg) {
            MAIN.post(() -> fail(errorCode, errorMsg));
        }

        @Override
        public void onC2SBiddingResultWithCache(ATBiddingResult result, BaseAd baseAd) {
            MAIN.post(() -> {
                if (result == null || !result.success) {
                    fail("-3", result == null ? "no bid" : result.errorMsg);
                    return;
                }
                if (!done) {
                    winNotice = result.notice;
                    winPrice = result.price;
                    setEcpm(info, result.currency == ATAdConst.CURRENCY.RMB_CENT ? result.price / 100 : result.price);
                }
                filled(baseAd);
            });
        }

        private void filled(BaseAd ad) {
            if (done) {
                return;
            }
            if (needsAd && ad == null) {
                fail("-4", "the adapter handed back no ad");
                return;
            }
            done = true;
            nameSource();
            if (status != null) {
                if (bidding) {
                    status.onAdSourceBiddingFilled(info);
                } else {
                    status.onAdSourceLoadFilled(info);
                }
            }
            if (winNotice != null) {
                // Cost and second price are both the winning bid here, since no auction against
                // other sources runs; in the SDK the second price is the next-best bid.
                winNotice.notifyBidWin(winPrice, winPrice, new HashMap<>());
            }
            callback.onLoaded(adapter, ad, info);
        }

        private void nameSource() {
            String networkName = adapter.getNetworkName();
            String networkPlacementId = adapter.getNetworkPlacementId();
            info.networkName = networkName == null ? "" : networkName;
            info.networkPlacementId = networkPlacementId == null ? "" : networkPlacementId;
        }

        private void fail(String code, String msg) {
            if (done) {
                return;
            }
            done = true;
            nameSource();
            if (status != null) {
                if (bidding) {
                    status.onAdSourceBiddingFail(info, new AdError(code, msg));
                } else {
                    status.onAdSourceLoadFail(info, new AdError(code, msg));
                }
            }
            if (fallback != null) {
                fallback.run();
            }
        }
    }

    /** The placeholder source's native material: title "广告", the placeholder view as media, clicks on the click views. */
    private static final class PlaceholderMaterial extends CustomNativeAd {
        private final Context context;

        PlaceholderMaterial(Context context) {
            this.context = context;
        }

        @Override
        public String getTitle() {
            return "广告";
        }

        @Override
        public View getAdMediaView(Object... objects) {
            Context c = objects != null && objects.length > 0 && objects[0] instanceof View
                    ? ((View) objects[0]).getContext() : context;
            return c == null ? null : placeholderView(c);
        }

        @Override
        public void prepare(View view, ATNativePrepareInfo prepareInfo) {
            List<View> clickViews = prepareInfo.getClickViewList();
            if (clickViews != null) {
                for (View clickView : clickViews) {
                    clickView.setOnClickListener(v -> notifyAdClicked());
                }
            }
            whenShown(view, this::notifyAdImpression);
        }
    }
}
