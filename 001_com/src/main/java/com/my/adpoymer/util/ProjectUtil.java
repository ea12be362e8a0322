package com.my.adpoymer.util;

import android.content.Context;
import android.text.TextUtils;

import com.my.adpoymer.ad.tailor.model.TailorRequestForm;
import com.my.adpoymer.edimob.manager.MyBannerManager;
import com.my.adpoymer.edimob.manager.MyInsertManager;
import com.my.adpoymer.edimob.manager.MyNativeManger;
import com.my.adpoymer.edimob.manager.MySplashManager;
import com.my.adpoymer.edimob.manager.MyVideoManger;
import com.my.adpoymer.edimob.model.edimob.BidObject;
import com.my.adpoymer.json.JsonResolver;
import com.my.adpoymer.manager.MyCustomControl;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.model.MyReceivedData;
import com.my.adpoymer.model.OpEntry;
import com.my.adpoymer.model.SplashReceivedData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Helpers of the bidding rounds and the views.
 */
public class ProjectUtil {

    /**
     * Report codes of the platforms, by platform id; the index is the code.
     */
    private static final List<String> PLATFORM_CODES = Arrays.asList("", "my", "gdt", "toutiao", "kuaishou",
            "baidu", "qumeng", "octopus", "ubix", "jingdong", "huawei", "beizi", "ms", "zxr", "kuaishouzxr",
            "toutiaozxr", "qumengzxr", "jingdongzxr", "myzxr", "kuying", "wf", "zhangyu");

    public static int convertStringToInt(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int getScreenHeightInPx(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Report code of a platform id ("0" when unknown).
     */
    public static String changePlantCode(String platformId) {
        int index = PLATFORM_CODES.indexOf(platformId);
        return String.valueOf(Math.max(index, 0));
    }

    /**
     * Platform id of a report code ("" when unknown).
     */
    public static String getIdreportPlatformName(String code) {
        int index = convertStringToInt(code);
        return index > 0 && index < PLATFORM_CODES.size() ? PLATFORM_CODES.get(index) : "";
    }

    /**
     * Error text of the qumeng network, shortened to its message.
     */
    public static String changeQmMsg(String message) {
        if (TextUtils.isEmpty(message)) {
            return "20001";
        }
        return message.length() > 200 ? message.substring(0, 200) : message;
    }

    /**
     * Status code of a shown ad: 1 (or 11 after a frequency-limited show, 21 with a skip button
     * made clickable).
     */
    public static String getImpStatus(int base, boolean openFre, boolean canSc) {
        int status = base;
        if (openFre) {
            status += 10;
        }
        if (canSc) {
            status += 20;
        }
        return String.valueOf(status);
    }

    /**
     * Request form of one platform entry for its network adapter.
     */
    public static TailorRequestForm getTailorRequestForm(Context context, ConfigResponseModel.Config config) {
        TailorRequestForm form = new TailorRequestForm();
        form.setConfig(config);
        form.setAppId(config.getAppId());
        form.setAppKey(config.getAppKey());
        form.setAdSpaceId(config.getAdSpaceId());
        form.setAdDrawType(config.getDrawType());
        form.setAdExpressWidth(config.getExpressWidth());
        form.setContainerMeasuredWidth(config.getContainerMeasuredWidth());
        form.setAdVideoRewardName(config.getVideoRewardName());
        form.setAdVideoRewardAmount(config.getVideoRewardAmount());
        form.setTemplatePlatformSwitch(config.isTemplatePlatformSwitch());
        form.setControl(MyCustomControl.getInstance());
        return form;
    }

    /**
     * The highest priced bid of a seat; null for an empty list.
     */
    public static BidObject getBidObjectList(List<BidObject> bids, ConfigResponseModel.Config config) {
        BidObject best = null;
        for (BidObject bid : bids) {
            if (bid != null && bid.getAdmObject() != null && (best == null || bid.getPrice() > best.getPrice())) {
                best = bid;
            }
        }
        return best;
    }

    /**
     * The loaded entries, highest price first, at most max of them.
     */
    public static List<ConfigResponseModel.Config> processPlatforms(List<ConfigResponseModel.Config> configs, int max) {
        List<ConfigResponseModel.Config> result = new ArrayList<>();
        for (ConfigResponseModel.Config config : configs) {
            if (config != null && config.isLoaded() && !result.contains(config)) {
                result.add(config);
            }
        }
        result.sort((a, b) -> Integer.compare(b.getPrice(), a.getPrice()));
        return result.size() > max ? new ArrayList<>(result.subList(0, max)) : result;
    }

    /**
     * The display settings of a space, stored from its last config.
     */
    public static OpEntry getOpEntry(Context context, String spaceId) {
        String json = PreferanceUtil.getString(context, spaceId + "op_config");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return JsonResolver.fromJson(json, OpEntry.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Remembers the last native ad of a space so the next one can be compared with it.
     */
    public static void savaLatestInfo(Context context, String spaceId, String platformId, Object object,
                                      String title, String desc, String imageUrl, int adStyle) {
        PreferanceUtil.saveString(context, "latest_native" + spaceId, platformId + "|" + title + "|" + desc + "|" + imageUrl + "|" + adStyle);
    }

    /**
     * Whether the ad is the same as the last one shown on the space.
     */
    public static boolean CompareNativeInfo(Context context, String spaceId, String platformId, Object object,
                                            String title, String desc, String imageUrl, int adStyle) {
        String latest = PreferanceUtil.getString(context, "latest_native" + spaceId);
        return latest.equals(platformId + "|" + title + "|" + desc + "|" + imageUrl + "|" + adStyle);
    }

    /**
     * Tells the winner's ADX ad it won at price (second price for the settlement).
     */
    public static void biddingWin(String platformId, Object object, int price, int secondPrice, int x, int y, int z) {
        if (object instanceof SplashReceivedData) {
            object = ((SplashReceivedData) object).getSplashManager();
        } else if (object instanceof MyReceivedData) {
            object = ((MyReceivedData) object).getInsertManager();
        }
        if (object instanceof MySplashManager) {
            ((MySplashManager) object).setWinNotice(secondPrice);
        } else if (object instanceof MyInsertManager) {
            ((MyInsertManager) object).setWinNotice(secondPrice);
        } else if (object instanceof MyBannerManager) {
            ((MyBannerManager) object).setWinNotice(secondPrice);
        } else if (object instanceof MyNativeManger) {
            ((MyNativeManger) object).setWinNotice(secondPrice);
        } else if (object instanceof MyVideoManger) {
            ((MyVideoManger) object).setWinNotice(secondPrice);
        }
    }

    /**
     * Tells a losing ADX ad the winning price.
     */
    public static void biddingloss(String platformId, Object object, int winPrice, int price, int x, int y, int z) {
        if (object instanceof SplashReceivedData) {
            object = ((SplashReceivedData) object).getSplashManager();
        } else if (object instanceof MyReceivedData) {
            object = ((MyReceivedData) object).getInsertManager();
        }
        if (object instanceof MySplashManager) {
            ((MySplashManager) object).setlossNotice(price, winPrice);
        } else if (object instanceof MyInsertManager) {
            ((MyInsertManager) object).setlossNotice(price, winPrice);
        } else if (object instanceof MyBannerManager) {
            ((MyBannerManager) object).setlossNotice(price, winPrice);
        } else if (object instanceof MyNativeManger) {
            ((MyNativeManger) object).setlossNotice(price, winPrice);
        } else if (object instanceof MyVideoManger) {
            ((MyVideoManger) object).setlossNotice(price, winPrice);
        }
    }
}
