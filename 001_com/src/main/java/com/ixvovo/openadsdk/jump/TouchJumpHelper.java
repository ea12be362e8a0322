package com.ixvovo.openadsdk.jump;

import com.ixvovo.openadsdk.common.AdData;
import com.ixvovo.openadsdk.entity.insight.AdConfigInfo;

/**
 * Touch jump: with tjd_type 1 the whole ad area, not only the button, takes the click.
 */
public class TouchJumpHelper {

    public static boolean isTouchJumpEnable(AdData adData, String slotId) {
        AdConfigInfo config = adData == null ? null : adData.getConfigInfo();
        return config != null && config.getTouchJumpType() == 1;
    }
}
