/*
 * Checks whether an ad slot may be requested and wraps the outcome in an immutable
 * ValidationResult. A non-empty "mock_data" entry in the slot's ext map skips every other check
 * and gives a valid result that carries that string. Otherwise the SDK config's app id, the slot
 * id and the device utdid must each be non-empty, and they are checked in that order. Any failure,
 * including a null slot, uses code 1020003 with a message naming the first missing value.
 * validateAndNotify runs the same checks and also reports a failure to a load listener.
 */
package com.ixvovo.openadsdk.util;

import android.text.TextUtils;

import com.ixvovo.openadsdk.api.AdSlot;
import com.ixvovo.openadsdk.api.FanTiAppConfig;
import com.ixvovo.openadsdk.api.IAdLoader;
import com.ixvovo.openadsdk.core.InsightSdk;
import com.ixvovo.openadsdk.utdid.device.UTDevice;

import java.util.Map;

public final class AdRequestValidator {

    public static ValidationResult validate(AdSlot adSlot) {
        String errMsg;
        if (adSlot == null) {
            errMsg = "adSlot is null";
        } else {
            // The mock check runs before the app id check, so a mock slot is accepted even when
            // there is no SDK config; a map such as {"mock_data": ""} falls through to the normal
            // checks.
            Map<String, String> extMap = adSlot.getExtMap();
            if (extMap != null && extMap.containsKey("mock_data")) {
                String mockData = extMap.get("mock_data");
                if (!TextUtils.isEmpty(mockData)) {
                    return ValidationResult.mock(mockData);
                }
            }

            FanTiAppConfig config = InsightSdk.getInstance().getConfig();
            // A null config is treated the same as an empty app id.
            String appId = config == null ? null : config.getAppId();
            if (TextUtils.isEmpty(appId)) {
                errMsg = "appId is null";
            } else if (TextUtils.isEmpty(adSlot.getSlotId())) {
                errMsg = "slotId is null";
            } else {
                // The utdid is looked up only after the app id and slot id have passed.
                String utdId = UTDevice.getUtdid(InsightSdk.getInstance().getApplication());
                if (TextUtils.isEmpty(utdId)) {
                    errMsg = "utdid is null";
                } else {
                    return ValidationResult.success();
                }
            }
        }
        // Every failure branch shares this one code; only the message tells them apart.
        return ValidationResult.failure(1020003, errMsg);
    }

    /**
     * The listener is called only on failure, so for success and mock results the caller must
     * start the load itself; a null listener just skips the callback.
     */
    public static ValidationResult validateAndNotify(AdSlot adSlot,
                                                     IAdLoader.OnNativeAdLoadListener listener) {
        ValidationResult result = validate(adSlot);
        if (!result.valid && listener != null) {
            listener.onAdLoadErr(result.errorCode, result.errorMessage);
        }
        return result;
    }

    /**
     * valid is true for both success and mock results, and hasMockData tells them apart. mockData
     * is non-null only for mock results, and valid results carry code 0 with an empty message.
     */
    public static final class ValidationResult {
        public final boolean valid;
        public final int errorCode;
        public final String errorMessage;
        public final boolean hasMockData;
        public final String mockData;

        private ValidationResult(boolean valid, int errorCode,
                String errorMessage, boolean hasMockData, String mockData) {
            this.valid = valid;
            this.errorCode = errorCode;
            this.errorMessage = errorMessage;
            this.hasMockData = hasMockData;
            this.mockData = mockData;
        }

        public static ValidationResult success() {
            return new ValidationResult(true, 0, "", false, null);
        }

        public static ValidationResult failure(int code, String message) {
            return new ValidationResult(false, code, message, false, null);
        }

        public static ValidationResult mock(String mockJson) {
            return new ValidationResult(true, 0, "", true, mockJson);
        }
    }
}
