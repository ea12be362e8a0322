/*
 * Static helpers for the plug-in: layout and drawable helpers for placing ad views, parsing and
 * coercion of loosely typed config values, a one-time copy of device identifiers from an older
 * encrypted preferences store into the current one, and assembly of ComponentSet slot arrays. Each
 * slot array pairs an ad code with a listener adapter chosen by slot type. The slot builders use
 * one index scheme: 1 holds the init config, 2 the ad code, 3 the listener adapter and 4 the
 * component names. syncStoredDeviceInfo reads both stores, through readLegacyDeviceInfo (which
 * relies on decryptAes) and readDeviceInfo, before writing anything.
 */
package com.pelvavik.plugin;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pelvavik.fusionsdk.ads.CommonListener;
import com.pelvavik.fusionsdk.ads.banner.BannerAdListener;
import com.pelvavik.fusionsdk.ads.interstitial.InterstitialAdListener;
import com.pelvavik.fusionsdk.ads.nativ.NativeAd;
import com.pelvavik.fusionsdk.ads.nativ.NativeAdListener;
import com.pelvavik.fusionsdk.ads.nativ.NativeExpressAdListener;
import com.pelvavik.fusionsdk.ads.rewardvideo.RewardVideoAdListener;
import com.pelvavik.fusionsdk.ads.splash.SplashAd2Listener;
import com.pelvavik.fusionsdk.ads.video.FullScreenVideoAdListener;
import com.pelvavik.fusionsdk.ads.video.NativeExpressVideoAdListener;
import com.pelvavik.fusionsdk.model.AdCode;
import com.pelvavik.sdk.ads.activity.AdDetailActivity;
import com.pelvavik.sdk.ads.config.FusionConfig;
import com.pelvavik.sdk.ads.content.CommonFileProvider;
import com.pelvavik.sdk.ads.interfaces.AdListener;
import com.pelvavik.sdk.ads.interfaces.FusionAdNative;
import com.pelvavik.sdk.ads.interfaces.ValueSet;
import com.pelvavik.sdk.ads.notice.CommonNotificationCompat;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executor;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

/**
 * 工具类：布局参数、配置解析、设备信息迁移与广告组件装配
 */
public class AdUtils {
    /**
     * A size is invalid when either side is zero, when width/height is below 0.7, or when the
     * ratio is below 1 but 1 - ratio <= ratio - 0.7, that is from about 0.85 up to 1. For example
     * 800x1000 gives 0.8, and 0.2 <= 0.1 fails, so it is valid; 900x1000 gives 0.9, and 0.1 <= 0.2
     * holds, so it is invalid; any ratio of 1 or more is valid.
     */
    public static boolean isInvalidAspectRatio(int w, int h) {
        double ratio = 0;
        if (w != 0 && h != 0) {
            ratio = (double) w / h;
            return ratio < 0.7
                    || (ratio < 1 && 1 - ratio <= ratio - 0.7);
        }
        return true;
    }

    /**
     * Parses "k1:v1;k2:v2" into a HashMap of trimmed strings, splitting each pair at its first
     * colon, so "a: 1 ; b:x:y" gives a=1 and b=x:y. Null or empty text, or a result with no pairs,
     * returns null; with ';' present, segments without a colon are skipped.
     */
    public static Map parseKeyValueMap(String text) {
        try {
            if (!TextUtils.isEmpty(text)) {
                Map map = new HashMap();
            if (text.contains(";")) {
                String[] kvs = text.split(";");
                for (int i = 0; i < kvs.length; i++) {
                    String kv = kvs[i].trim();
                    if (!TextUtils.isEmpty(kv)) {
                        String key, value;
                        if (kv.contains(":")) {
                            int index = kv.indexOf(":");
                            key = kv.substring(0, index).trim();
                            value = kv.substring(index + 1).trim();
                            map.put(key, value);
                        }
                    }
                }
            } else {
                // Without ';' the whole text is one pair; if it has no ':' then indexOf gives -1,
                // substring throws, and the catch makes the method return null.
                int index = text.indexOf(":");
                String key = text.substring(0, index).trim();
                String value = text.substring(index + 1).trim();
                map.put(key, value);
            }
            return map.size() > 0 ? map : null;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    public static long now() {
        return System.currentTimeMillis();
    }

    /**
     * How many ads the request's candidate pool holds, at least one.
     */
    public static int getCacheLimit(RequestHolder holder) {
        // Zero or negative configured limits become 1, so 0 or -3 both yield 1.
        return Math.max(1, holder.info.cacheLimit);
    }

    /**
     * The int value of key, or def when it is missing or not a number.
     */
    public static int getInt(Map params, String key, int def) {
        // A null map or a missing key falls through to def. Numbers are truncated by intValue (3.9
        // gives 3); other values are trimmed and parsed as decimal ints, so " 12 " gives 12 while
        // "1.5" or "abc" gives def.
        Object value = params == null ? null : params.get(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            return value == null ? def : Integer.parseInt(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static boolean isHttpUrl(String url) {
        // Prefix test only: "http" and "https" URLs both match, as does any string starting with
        // those four letters in all lower or all upper case; a mixed-case prefix such as "Http"
        // does not.
        return url != null && (url.startsWith("http") || url.startsWith("HTTP"));
    }

    /**
     * Maps the network codes 1 to 11 onto union types; any other code, including 0 and negatives,
     * yields UNKNOWN.
     */
    public static NativeAd.UnionType toUnionType(int type) {
        try {
            switch (type) {
                case 1:
                    return NativeAd.UnionType.ADX;
                case 2:
                    return NativeAd.UnionType.GDT;
                case 3:
                    return NativeAd.UnionType.CSJ;
                case 4:
                    return NativeAd.UnionType.KS;
                case 5:
                    return NativeAd.UnionType.BAIDU;
                case 6:
                    return NativeAd.UnionType.JD;
                case 7:
                    return NativeAd.UnionType.HUAWEI;
                case 8:
                    return NativeAd.UnionType.YKY;
                case 9:
                    return NativeAd.UnionType.GM;
                case 10:
                    return NativeAd.UnionType.IQY;
                case 11:
                    return NativeAd.UnionType.SIG;
            }
        } catch (Throwable e) {
        }
        return NativeAd.UnionType.UNKNOWN;
    }

    /**
     * Copies device identifiers from the legacy "_ly_sdk_cf" store into the current "_ly_sdk_d_i"
     * store, guarded by the recheck_sp_value flag in "_ly_sdk_e_c". Every failure is swallowed, so
     * callers get no signal whether anything was copied.
     */
    public static void syncStoredDeviceInfo(Context ctx) {
        try {
            int versionCode = HostVersion.getCode();
            // Only host version codes in 1..21000 or 29000..310000 proceed; for example 25000, 0
            // and 320000 return at once.
            boolean inRange = versionCode > 0 && versionCode <= 310000
                    && (versionCode >= 29000 || versionCode <= 21000);
            if (!inRange) return;

            DeviceInfo info;
            // Once the flag reads true through PrefsStore, every later call returns here.
            boolean exists = PrefsStore.get(ctx, "_ly_sdk_e_c", 2).getBoolean("recheck_sp_value", false);
            if (exists) return;

            // The legacy store must open and yield a non-empty decrypted uuid, and the current
            // store must open, before anything is changed.
            info = readLegacyDeviceInfo(ctx);

            String uuid = info.uuid;
            boolean exist = info.prefs != null;
            if (!exist || TextUtils.isEmpty(uuid)) return;

            DeviceInfo oldInfo = readDeviceInfo(ctx);

            boolean oldInfoExist = oldInfo.prefs != null;
            if (!oldInfoExist) return;

            // 标记已检查，迁移只执行一次
            PrefsEditor recheckEditor = PrefsStore.get(ctx, "_ly_sdk_e_c", 2).edit();
            // The flag is written before the copy below, so an exception during the copy is not
            // retried on a later call. The key goes through the editor's KeyEncoder when one is
            // present; otherwise the plain name is used.
            try {
                if (recheckEditor.editor != null) {
                    KeyEncoder keyEncoder = recheckEditor.keyEncoder;
                    String key = keyEncoder != null ? keyEncoder.encode("recheck_sp_value") : "recheck_sp_value";
                    recheckEditor.editor.putBoolean(key, true);
                }
            } catch (Throwable e) {
            }
            recheckEditor.apply();

            String oldUuid = oldInfo.uuid;
            // Writes only when the current uuid is empty or differs from the legacy one; equal
            // uuids leave the current store untouched, although the flag is already set.
            if (TextUtils.isEmpty(oldUuid) || !TextUtils.equals(uuid, oldUuid)) {
                String oaid = info.oaid;
                // uuid, initTime and regTime always come from the legacy store, even when they are
                // 0.
                long initTime = info.initTime;
                long regTime = info.regTime;
                long clkTime = info.clickTime;
                long lastTime = oldInfo.lastTime;

                // Click time prefers the legacy value and falls back to the current one when it is
                // 0, while last time prefers the current value and falls back to the legacy one.
                // For example, a legacy click time of 0 with a current one of 500 writes 500.
                if (clkTime == 0) {
                    clkTime = oldInfo.clickTime;
                }

                if (lastTime == 0) {
                    lastTime = info.lastTime;
                }

                // oaid and androidId keep the legacy value unless it is empty, in which case the
                // current value is written back.
                oaid = TextUtils.isEmpty(oaid) ? oldInfo.oaid : oaid;
                String androidId = info.androidId;
                androidId = TextUtils.isEmpty(androidId) ? oldInfo.androidId : androidId;

                // The keys written here are the ones readDeviceInfo reads; apply commits
                // asynchronously.
                SharedPreferences.Editor editor = oldInfo.prefs.edit();
                editor.putString("uuid", uuid);
                editor.putString("oaid", oaid);
                editor.putString("androidId", androidId);
                editor.putLong("initTime", initTime);
                editor.putLong("regTime", regTime);
                editor.putLong("clkTime", clkTime);
                editor.putLong("lastTime", lastTime);
                editor.apply();
            }
        } catch (Throwable e) {
        }
    }

    // ==================== 视图工具 ====================

    public static GradientDrawable createSolidDrawable(int color, int cornerRadius) {
        // A plain filled rectangle: a stroke width of 0 skips the border.
        return createRoundedDrawable(color, cornerRadius, 0, 0);
    }

    public static GradientDrawable createRoundedDrawable(int backgroundColor, int cornerRadius,
            int strokeWidth, int strokeColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(backgroundColor);
        drawable.setCornerRadius(cornerRadius); // 圆角半径

        // Only a positive width draws a border, so zero or negative widths leave the shape
        // unstroked whatever strokeColor is.
        if (strokeWidth > 0) {
            drawable.setStroke(strokeWidth, strokeColor);
        }

        return drawable;
    }

    /**
     * Sets gravity on the view's existing layout params, which must be the parent's params type; a
     * mismatch throws a ClassCastException that is swallowed, leaving the view unchanged. When the
     * view has no params, new 1x1 pixel params are attached first.
     */
    public static void setViewGravity(ViewGroup parent, View view, int gravity) {
        try {
            if (parent instanceof FrameLayout) {
                FrameLayout.LayoutParams lps = (FrameLayout.LayoutParams) view.getLayoutParams();
                if (lps == null) {
                    lps = new FrameLayout.LayoutParams(1, 1);
                    view.setLayoutParams(lps);
                }
                lps.gravity = gravity;
            } else if (parent instanceof LinearLayout) {
                LinearLayout.LayoutParams lps = (LinearLayout.LayoutParams) view.getLayoutParams();
                if (lps == null) {
                    lps = new LinearLayout.LayoutParams(1, 1);
                    view.setLayoutParams(lps);
                }
                lps.gravity = gravity;
            } else if (parent instanceof RelativeLayout) {
                RelativeLayout.LayoutParams lps = (RelativeLayout.LayoutParams) view.getLayoutParams();
                if (lps == null) {
                    lps = new RelativeLayout.LayoutParams(1, 1);
                    view.setLayoutParams(lps);
                }
                // RelativeLayout has no gravity field, so gravity bits become addRule calls on the
                // params; existing rules are not cleared, so rules from repeated calls accumulate.
                if ((gravity & Gravity.CENTER) == Gravity.CENTER) {
                    lps.addRule(RelativeLayout.CENTER_IN_PARENT);
                } else {
                    if ((gravity & Gravity.CENTER_VERTICAL) == Gravity.CENTER_VERTICAL) {
                        lps.addRule(RelativeLayout.CENTER_VERTICAL);
                    }
                    if ((gravity & Gravity.CENTER_HORIZONTAL) == Gravity.CENTER_HORIZONTAL) {
                        lps.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    }
                }
                if ((gravity & Gravity.LEFT) == Gravity.LEFT) {
                    lps.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                }
                if ((gravity & Gravity.TOP) == Gravity.TOP) {
                    lps.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                }
                if ((gravity & Gravity.RIGHT) == Gravity.RIGHT) {
                    lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                }
                if ((gravity & Gravity.BOTTOM) == Gravity.BOTTOM) {
                    lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                }
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Uses the same parent-type dispatch and swallowed cast failures as setViewGravity. The w and
     * h values may be pixel sizes or MATCH_PARENT/WRAP_CONTENT. The fields are set directly, so
     * the new size applies at the next layout pass.
     */
    public static void setViewSize(ViewGroup parent, View view, int w, int h) {
        try {
            if (parent instanceof FrameLayout) {
                FrameLayout.LayoutParams lps = (FrameLayout.LayoutParams) view.getLayoutParams();
                if (lps == null) {
                    lps = new FrameLayout.LayoutParams(w, h);
                    view.setLayoutParams(lps);
                }
                lps.width = w;
                lps.height = h;
            } else if (parent instanceof LinearLayout) {
                LinearLayout.LayoutParams lps = (LinearLayout.LayoutParams) view.getLayoutParams();
                if (lps == null) {
                    lps = new LinearLayout.LayoutParams(w, h);
                    view.setLayoutParams(lps);
                }
                lps.width = w;
                lps.height = h;
            } else if (parent instanceof RelativeLayout) {
                RelativeLayout.LayoutParams lps = (RelativeLayout.LayoutParams) view.getLayoutParams();
                if (lps == null) {
                    lps = new RelativeLayout.LayoutParams(w, h);
                    view.setLayoutParams(lps);
                }
                lps.width = w;
                lps.height = h;
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Maps a corner code to Gravity flags: 0 is top-right, 1 top-left, 3 bottom-left, 5 center,
     * and any other code, including 2, is bottom-right. Code 4 first draws a random 0..3, giving
     * top-right, top-left, bottom-right (via 2) or bottom-left, each with chance one in four.
     */
    public static int pickGravity(int gravity) {
        if (gravity == 4) gravity = new Random().nextInt(4);
        switch (gravity) {
            case 0:
                gravity = Gravity.RIGHT | Gravity.TOP;
                break;
            case 1:
                gravity = Gravity.LEFT | Gravity.TOP;
                break;
            case 3:
                gravity = Gravity.LEFT | Gravity.BOTTOM;
                break;
            case 5:
                gravity = Gravity.CENTER;
                break;
            default:
                gravity = Gravity.RIGHT | Gravity.BOTTOM;
                break;
        }
        return gravity;
    }

    /**
     * Does nothing when the view has no params or its params carry no margins.
     */
    public static void setViewMargins(View view, int l, int t, int r, int b) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams lps = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            lps.setMargins(l, t, r, b);
        }
    }

    /**
     * Works like setViewGravity but on the given params: it never creates or casts them, and
     * unsupported params types are left unchanged.
     */
    public static void applyGravity(ViewGroup.LayoutParams lp, int gravity) {
        try {
            if (lp instanceof FrameLayout.LayoutParams){
                ((FrameLayout.LayoutParams) lp).gravity = gravity;
            } else if (lp instanceof LinearLayout.LayoutParams){
                ((LinearLayout.LayoutParams) lp).gravity = gravity;
            } else if (lp instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams lps = (RelativeLayout.LayoutParams) lp;
                if ((gravity & Gravity.CENTER) == Gravity.CENTER) {
                    lps.addRule(RelativeLayout.CENTER_IN_PARENT);
                } else {
                    if ((gravity & Gravity.CENTER_VERTICAL) == Gravity.CENTER_VERTICAL) {
                        lps.addRule(RelativeLayout.CENTER_VERTICAL);
                    }
                    if ((gravity & Gravity.CENTER_HORIZONTAL) == Gravity.CENTER_HORIZONTAL) {
                        lps.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    }
                }
                if ((gravity & Gravity.LEFT) == Gravity.LEFT) {
                    lps.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                }
                if ((gravity & Gravity.TOP) == Gravity.TOP) {
                    lps.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                }
                if ((gravity & Gravity.RIGHT) == Gravity.RIGHT) {
                    lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                }
                if ((gravity & Gravity.BOTTOM) == Gravity.BOTTOM) {
                    lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                }
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Extracts a still from a video that FileCache already holds under type 2 for this URL;
     * returns null when the video is not cached or extraction fails. timeUs is in microseconds,
     * and the nearest sync frame is returned, so the image may come from a slightly different
     * time.
     */
    public static Bitmap loadVideoFrame(String url, long timeUs) throws IOException {
        File file = FileCache.instance.getFile(2, url);
        if (file != null && file.exists()) {
            Bitmap bmp = null;
            String path = file.getPath();
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(path);
                bmp = retriever.getFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            } catch (Throwable e) {
            } finally {
                // release in finally frees the retriever even when setDataSource or getFrameAtTime
                // throws.
                retriever.release();
            }
            return bmp;
        }
        return null;
    }

    /**
     * With a null view the runnable runs at once on the calling thread. On API 23 and lower, it is
     * posted only if the view is already attached (checked from API 19 on); otherwise a
     * PostOnAttachListener is registered with the view and runnable. Newer versions post directly.
     */
    public static void postWhenAttached(View v, Runnable r) {
        if (v != null) {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && v.isAttachedToWindow()) {
                    v.post(r);
                } else {
                    v.addOnAttachStateChangeListener(new PostOnAttachListener(v, r));
                }
            } else
                v.post(r);
        } else {
            r.run();
        }
    }

    /**
     * Fits the width/height ratio r into a w x h box by shortening one side. An r of 0, or both
     * sides 0, returns the input unchanged; negative sides clamp to 0; a zero side is derived from
     * the other. Examples with r=1.5: 1000x400 has ratio 2.5 > 1.5 and gives 600x400; 300x400
     * gives 300x200; 0x400 gives 600x400. The int casts truncate.
     */
    public static int[] computeScaledSize(int w, int h, float r) {
        int[] wh = new int[2];
        if (r == 0 || (w == 0 && h == 0)) {
            wh[0] = w;
            wh[1] = h;
        } else {
            w = Math.max(0, w);
            h = Math.max(0, h);
            if (w == 0) {
                wh[0] = (int) (h * r);
                wh[1] = h;
            } else if (h == 0) {
                wh[0] = w;
                wh[1] = (int) (w / r);
            } else {
                float sizeRatio = ((float) w) / h;
                if (sizeRatio > r) {
                    wh[1] = h;
                    wh[0] = (int) (h * r);
                } else if (sizeRatio < r) {
                    wh[0] = w;
                    wh[1] = (int) (w / r);
                } else {
                    wh[0] = w;
                    wh[1] = h;
                }
            }
        }
        return wh;
    }

    /**
     * Converts holder to cls. It returns obj as the fallback when holder is null or
     * JSONObject.NULL, when cls is null, or when no rule applies. Numbers narrow to any boxed
     * numeric type or to Boolean (non-zero is true); the strings "true"/"1" and "false"/"0" become
     * Booleans; non-number values become Strings. A Number requested as String, a numeric string
     * requested as Integer, or a primitive class such as int.class all return obj.
     */
    public static Object coerceValue(Object holder, Object obj, Class cls) {
        if (holder == null || holder == JSONObject.NULL || cls == null) return obj;
        if (cls.isInstance(holder)) return cls.cast(holder);
        if (holder instanceof Number) {
            Number number = (Number) holder;
            if (cls == Integer.class) return cls.cast(number.intValue());
            else if (cls == Long.class) return cls.cast(number.longValue());
            else if (cls == Float.class) return cls.cast(number.floatValue());
            else if (cls == Double.class) return cls.cast(number.doubleValue());
            else if (cls == Short.class) return cls.cast(number.shortValue());
            else if (cls == Byte.class) return cls.cast(number.byteValue());
            else if (cls == Boolean.class) return cls.cast(number.intValue() != 0);
        } else if (cls == Boolean.class) {
            if (holder instanceof String) {
                String text = ((String) holder).trim();
                if ("true".equalsIgnoreCase(text) || "1".equals(text)) return cls.cast(true);
                if ("false".equalsIgnoreCase(text) || "0".equals(text)) return cls.cast(false);
            }
        } else if (cls == String.class) {
            return cls.cast(String.valueOf(holder));
        }
        return obj;
    }

    /**
     * Reads the current store "_ly_sdk_d_i": missing strings stay null and missing times 0.
     * info.prefs stays null only if opening the store throws, and syncStoredDeviceInfo treats that
     * as no store.
     */
    public static DeviceInfo readDeviceInfo(Context ctx) {
        DeviceInfo info = new DeviceInfo();
        try {
            SharedPreferences sp = ctx.getSharedPreferences("_ly_sdk_d_i", Context.MODE_PRIVATE);
            info.prefs = sp;
            String uuid = sp.getString("uuid", null);
            String oaid = sp.getString("oaid", null);
            String androidId = sp.getString("androidId", null);
            long initTime = sp.getLong("initTime", 0);
            long regTime = sp.getLong("regTime", 0);
            long lastTime = sp.getLong("lastTime", 0);
            long clkTime = sp.getLong("clkTime", 0);

            info.uuid = uuid;
            info.oaid = oaid;
            info.androidId = androidId;
            info.initTime = initTime;
            info.regTime = regTime;
            info.lastTime = lastTime;
            info.clickTime = clkTime;

        } catch (Throwable e) {
        }
        return info;
    }

    /**
     * decryptAes uses the bytes of this string as both the AES key and the IV.
     */
    private static final String SP_KEY_IV = "REPLACE_WITH_KEY";

    /**
     * Reads the legacy store. Its ids (uid, oid, aid) are stored encrypted, and its times sit in
     * one encrypted JSON object under kfd, with keys initTime, clickTime, regTime and lastTime.
     */
    public static DeviceInfo readLegacyDeviceInfo(Context ctx) {
        DeviceInfo info = new DeviceInfo();
        try {
            SharedPreferences sp = ctx.getSharedPreferences("_ly_sdk_cf", Context.MODE_PRIVATE);
            info.prefs = sp;
            String uid = sp.getString("uid", null);
            String oid = sp.getString("oid", null);
            String aid = sp.getString("aid", null);
            String kfd = sp.getString("kfd", null);
            long initTime = 0;
            long clkTime = 0;
            long regTime = 0;
            long lastTime = 0;
            // A missing or undecryptable kfd, or JSON that fails to parse, leaves all four times
            // at 0 without affecting the ids.
            try {
                String kft = decryptAes(kfd);
                if (kft != null) {
                    JSONObject jo = new JSONObject(kft);
                    initTime = jo.optLong("initTime");
                    clkTime = jo.optLong("clickTime");
                    regTime = jo.optLong("regTime");
                    lastTime = jo.optLong("lastTime");
                }
            } catch (Throwable e) {
            }
            // Each id decrypts on its own; a missing or undecryptable one becomes null.
            uid = decryptAes(uid);
            oid = decryptAes(oid);
            aid = decryptAes(aid);

            info.uuid = uid;
            info.oaid = oid;
            info.androidId = aid;
            info.initTime = initTime;
            info.regTime = regTime;
            info.lastTime = lastTime;
            info.clickTime = clkTime;

        } catch (Throwable e) {
        }
        return info;
    }

    /**
     * Takes the FusionConfig from index 1 of props and fills component class names plus a file
     * provider authority made of the host package name followed by ".XfpFileProvider". It then
     * returns a slot set with the wrapped config at 1 and the names at 4. A failure while filling
     * the names is swallowed, leaving the remaining names null.
     */
    public static ComponentSet buildFusionSlots(ValueSet props, Context ctx) {
        FusionConfig config = (FusionConfig) props.objectValue(1);
        ComponentNames capabilityConfig = new ComponentNames();

        try {
            capabilityConfig.handlerName = SdkComponent.class.getName();
            capabilityConfig.activityName = AdDetailActivity.class.getName();
            capabilityConfig.fileProviderName = CommonFileProvider.class.getName();
            capabilityConfig.fileProviderAuthority = ctx.getPackageName() + ".XfpFileProvider";
            capabilityConfig.notificationBuilderName = CommonNotificationCompat.Builder.class.getName();
        } catch (Throwable e) {
        }
        // The delegate activity named above may now pick its delegates; the plug-in's parts use the host's context.
        SeekOperationToken.delegateFactory = capabilityConfig;
        SeekOperationToken.appContext = ctx.getApplicationContext();

        return buildConfigSlots(new FusionConfigAdapter(config), capabilityConfig);
    }

    /**
     * Wraps the ad code at index 2 and the listener at index 3 of set. Type 10000 selects the S2S
     * token adapter and types 1 to 8 the per-format load adapters; any other type throws
     * RuntimeException. The listener must implement the interface matching slotType, otherwise the
     * cast throws ClassCastException.
     */
    public static ComponentSet createFusionLoaderSlot(int slotType, ValueSet set) {
        com.pelvavik.sdk.ads.config.AdCode adCode = (com.pelvavik.sdk.ads.config.AdCode) set.objectValue(2);
        AdListener listener = (AdListener) set.objectValue(3);

        SdkAdCodeAdapter adCodeSource = new SdkAdCodeAdapter(adCode);
        LoadListenerAdapter listenerAdapter = null;
        if (slotType == 10000) {
            listenerAdapter = new SdkS2STokenAdapter((FusionAdNative.AdS2STokenListener) listener);
        } else {
            switch (slotType) {
                case 1:
                    listenerAdapter = new SdkSplashLoadAdapter((FusionAdNative.SplashAdLoadListener) listener);
                    break;
                case 2:
                    listenerAdapter = new SdkBannerLoadAdapter((FusionAdNative.BannerAdLoadListener) listener);
                    break;
                case 3:
                    listenerAdapter = new SdkInterstitialLoadAdapter((FusionAdNative.InterstitialAdLoadListener) listener);
                    break;
                case 4:
                    listenerAdapter = new SdkFeedLoadAdapter((FusionAdNative.FeedAdLoadListener) listener);
                    break;
                case 5:
                    listenerAdapter = new SdkNativeExpressLoadAdapter((FusionAdNative.NativeExpressAdLoadListener) listener);
                    break;
                case 6:
                    listenerAdapter = new SdkRewardVideoLoadAdapter((FusionAdNative.RewardVideoAdLoadListener) listener);
                    break;
                case 7:
                    listenerAdapter = new SdkFullScreenVideoLoadAdapter((FusionAdNative.FullScreenVideoAdLoadListener) listener);
                    break;
                case 8:
                    listenerAdapter = new SdkDrawLoadAdapter((FusionAdNative.DrawAdLoadListener) listener);
                    break;
                default:
                    throw new RuntimeException("invalid ad or unsupported ad , type=" + slotType);
            }
        }
        return buildLoadSlots(adCodeSource, listenerAdapter);
    }

    /**
     * Same dispatch for the proto ValueSet and the fusionsdk API listener types, but there is no
     * 10000 case, so that type throws here.
     */
    public static ComponentSet createProtoLoaderSlot(int slotType, com.pelvavik.fusionsdk.proto.ValueSet set) {
        AdCode adCode = (AdCode) set.objectValue(2);
        com.pelvavik.fusionsdk.api.FusionAdNative.AdListener listener = (com.pelvavik.fusionsdk.api.FusionAdNative.AdListener) set.objectValue(3);

        FusionAdCodeAdapter adCodeSource = new FusionAdCodeAdapter(adCode);
        LoadListenerAdapter listenerAdapter = null;
        switch (slotType) {
            case 1:
                listenerAdapter = new FusionSplashLoadAdapter((com.pelvavik.fusionsdk.api.FusionAdNative.SplashAdLoadListener) listener);
                break;
            case 2:
                listenerAdapter = new FusionBannerLoadAdapter((com.pelvavik.fusionsdk.api.FusionAdNative.BannerAdLoadListener) listener);
                break;
            case 3:
                listenerAdapter = new FusionInterstitialLoadAdapter((com.pelvavik.fusionsdk.api.FusionAdNative.InterstitialAdLoadListener) listener);
                break;
            case 4:
                listenerAdapter = new FusionFeedLoadAdapter((com.pelvavik.fusionsdk.api.FusionAdNative.FeedAdLoadListener) listener);
                break;
            case 5:
                listenerAdapter = new FusionNativeExpressLoadAdapter((com.pelvavik.fusionsdk.api.FusionAdNative.NativeExpressAdLoadListener) listener);
                break;
            case 6:
                listenerAdapter = new FusionRewardVideoLoadAdapter((com.pelvavik.fusionsdk.api.FusionAdNative.RewardVideoAdLoadListener) listener);
                break;
            case 7:
                listenerAdapter = new FusionFullScreenVideoLoadAdapter((com.pelvavik.fusionsdk.api.FusionAdNative.FullScreenVideoAdLoadListener) listener);
                break;
            case 8:
                listenerAdapter = new FusionDrawLoadAdapter((com.pelvavik.fusionsdk.api.FusionAdNative.DrawAdLoadListener) listener);
                break;
            default:
                throw new RuntimeException("invalid ad or unsupport ad , type=" + slotType);
        }
        return buildLoadSlots(adCodeSource, listenerAdapter);
    }

    /**
     * Builds the slot set for fusionsdk ads listeners; only the banner adapter also receives the
     * container. A slotType outside 1 to 8 does not throw: the adapter stays null and index 3
     * holds null.
     */
    public static ComponentSet createNativeSlot(int slotType, AdCode adCode, ViewGroup container, CommonListener listener) {
        FusionAdCodeAdapter adCodeSource = new FusionAdCodeAdapter(adCode);
        LoadListenerAdapter listenerAdapter = null;
        switch (slotType) {
            case 1:
                listenerAdapter = new SplashAd2ListenerAdapter((SplashAd2Listener) listener);
                break;
            case 2:
                listenerAdapter = new BannerAdListenerAdapter((BannerAdListener) listener, container);
                break;
            case 3:
                listenerAdapter = new InterstitialAdListenerAdapter((InterstitialAdListener) listener);
                break;
            case 4:
                listenerAdapter = new NativeAdListenerAdapter((NativeAdListener) listener);
                break;
            case 5:
                listenerAdapter = new NativeExpressAdListenerAdapter((NativeExpressAdListener) listener);
                break;
            case 6:
                listenerAdapter = new RewardVideoAdListenerAdapter((RewardVideoAdListener) listener);
                break;
            case 7:
                listenerAdapter = new FullScreenVideoAdListenerAdapter((FullScreenVideoAdListener) listener);
                break;
            case 8:
                listenerAdapter = new NativeExpressVideoAdListenerAdapter((NativeExpressVideoAdListener) listener);
                break;
        }
        return buildLoadSlots(adCodeSource, listenerAdapter);
    }

    /**
     * Stores the config at index 1 and the component names at 4; buildFusionSlots reads its
     * FusionConfig from index 1 of its input under the same scheme.
     */
    public static ComponentSet buildConfigSlots(InitConfig config, ComponentNames componentNames) {
        SparseArray array = new SparseArray();
        array.put(1, config);
        array.put(4, componentNames);
        return new ComponentSet(array);
    }

    /**
     * Stores the ad code at 2 and the listener adapter at 3, the same indices the loader-slot
     * methods read from their incoming ValueSet. A null adapter is stored as given.
     */
    public static ComponentSet buildLoadSlots(AdCodeSource adCodeSource, LoadListenerAdapter listenerAdapter) {
        SparseArray array = new SparseArray();
        array.put(2, adCodeSource);
        array.put(3, listenerAdapter);
        return new ComponentSet(array);
    }

    /**
     * Base64-decodes the input (NO_WRAP), decrypts it with AES/CBC/PKCS5Padding, and builds a
     * String from the plaintext in the platform default charset. Null input, bad Base64, bad
     * padding, or a key or IV length that AES rejects all give null.
     */
    public static String decryptAes(String encrypt) {
        if (encrypt != null) {
            try {
                byte[] keyByte = SP_KEY_IV.getBytes();
                byte[] encryptByte = Base64.decode(encrypt.getBytes(), Base64.NO_WRAP);
                SecretKeySpec key = new SecretKeySpec(keyByte, "AES");
                IvParameterSpec iv = new IvParameterSpec(keyByte);
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");  //设置填充类型
                cipher.init(Cipher.DECRYPT_MODE, key, iv);
                byte[] original = cipher.doFinal(encryptByte);
                String originalString = new String(original);
                return originalString;
            } catch (Throwable e) {
            }
        }
        return null;
    }

    /**
     * Runs the named task on the delegate of the shared executor, wrapped in an ExecutorTask
     * together with that executor. TaskExecutors.get() must return a TaskExecutor or the cast
     * throws. With no delegate, the task is not run and nothing is reported.
     */
    public static void enqueueTask(String name, TaskHandler wrapper) {
        Executor executor = TaskExecutors.get();
        NamedTask task = new NamedTask(name, wrapper);
        TaskExecutor executor2 = (TaskExecutor) executor;
        Executor executor3 = executor2.delegate;
        if (executor3 != null) {
            executor3.execute(new ExecutorTask(executor2, task));
        }
    }
}
