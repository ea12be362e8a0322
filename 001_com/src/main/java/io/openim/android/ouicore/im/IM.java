/*
 * Static front for the OpenIM client singleton. It initializes the SDK once from configured API
 * and WebSocket endpoints, wires in IMEvent's connection listener, and records success in a
 * volatile flag that unInitSdk clears. login and logout wrap caller callbacks so every result is
 * logged, and a null callback is allowed. Use initSdk before login.
 */
package io.openim.android.ouicore.im;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import io.openim.android.ouicore.base.BaseApp;
import io.openim.android.ouicore.entity.LoginCertificate;
import io.openim.android.ouicore.utils.Constants;
import io.openim.android.ouicore.utils.L;
import io.openim.android.sdk.OpenIMClient;
import io.openim.android.sdk.listener.OnBase;
import io.openim.android.sdk.models.InitConfig;

public class IM {
    private static final String TAG = "openIM-IM";
    private static final int OPEN_IM_LOG_LEVEL_ERROR = 2;
    private static final int OPEN_IM_LOG_LEVEL_PANIC = 0;

    public static int getLoginStatus(){
        return OpenIMClient.getInstance().getLoginStatus();
    }

    public static String getLoginUserID(){
        return OpenIMClient.getInstance().getLoginUserID();
    }

    /**
     * Set only from initSdk's result and cleared by unInitSdk. It is volatile so other threads see
     * the update.
     */
    private static volatile boolean inited;

    public static String getStorageDir() {
        return BaseApp.inst().getFilesDir().getAbsolutePath();
    }

    /**
     * Throws IllegalStateException when either endpoint is empty. IMEvent.init runs even if
     * initSDK fails, and inited then stays false, so a later call tries again.
     */
    public static void initSdk(Application application) {
        if (inited) {
            L.e(TAG, "initSdk: SDK 已初始化，跳过重复初始化");
            return;
        }
        L.e(TAG, "---IM--initSdk");
        String imApiUrl = Constants.getImApiUrl();
        String imWsUrl = Constants.getImWsUrl();
        if (TextUtils.isEmpty(imApiUrl) || TextUtils.isEmpty(imWsUrl)) {
            throw new IllegalStateException("OpenIM endpoint is not configured for this environment");
        }
        String storyPath = getStorageDir();
        L.e(TAG, "imApiUrl: " + imApiUrl + ", imWsUrl: " + imWsUrl + ", storyPath: " + storyPath);
        InitConfig config = new InitConfig(imApiUrl, imWsUrl, storyPath);
        config.isLogStandardOutput = false;
        // Uses log level 2 in debug builds and 0 otherwise.
        config.logLevel = L.isDebug ? 2 : 0;
        boolean success = OpenIMClient.getInstance().initSDK(
                application,
                config,
                IMEvent.getInstance().connListener);
        L.e(TAG, "initSDK success: " + success);
        IMEvent.getInstance().init();
        inited = success;
    }

    public static boolean isInited() {
        return inited;
    }

    public static void login(String uid, String token, @Nullable OnBase<String> base) {
        L.e(TAG, "---IM--login");

        // The callback is delivered by the client, and the caller's callback is forwarded only
        // when it is non-null.
        OpenIMClient.getInstance().login(new OnBase<String>() {
            @Override
            public void onError(int code, String error) {
                L.e(TAG, "login onError:(" + code + ")" + error);
                if (base != null) {
                    base.onError(code, error);
                }
            }

            @Override
            public void onSuccess(String data) {
                L.d(TAG, "login onSuccess");
                if (base != null) {
                    base.onSuccess(data);
                }
            }
        }, uid, token);

    }

    public static void logout(@Nullable OnBase<String> base) {
        L.e(TAG, "---IM--logout");
        OpenIMClient.getInstance().logout(new OnBase<String>() {
            @Override
            public void onError(int code, String error) {
                L.e(TAG, "logout onError:(" + code + ")" + error);
                if (base != null) {
                    base.onError(code, error);
                }
            }

            @Override
            public void onSuccess(String data) {
                L.d(TAG, "logout onSuccess");
                if (base != null) {
                    base.onSuccess(data);
                }
            }
        });
    }

    /**
     * Logs out with the logging-only callback.
     */
    public static void logout() {
        logout(null);
    }

    public static void networkChanged() {
        L.d(TAG, "---IM--networkChanged");
        OpenIMClient.getInstance().networkChanged();
    }

    /**
     * 释放 SDK 资源，不再接收 SDK 相关的回调
     */
    public static void unInitSdk() {
        // Skips the SDK call when initialization never succeeded, so repeated calls are harmless.
        if (!inited) {
            L.e(TAG, "unInitSdk: SDK 尚未初始化，跳过");
            return;
        }
        L.e(TAG, "---IM--unInitSdk");
        OpenIMClient.getInstance().unInit();
        inited = false;
    }

    /**
     * Both userID and imToken must be non-null, though empty strings pass this check. Otherwise
     * error -1 is reported to the callback at once, without calling the SDK.
     */
    public static void login(@Nullable LoginCertificate certificate, @Nullable OnBase<String> base) {
        if (certificate != null
                && certificate.userID != null
                && certificate.imToken != null) {
            login(certificate.userID, certificate.imToken, base);
            return;
        }
        L.e(TAG, "login: 登录凭证为空，无法登录");
        if (base != null) {
            base.onError(-1, "login certificate is null");
        }
    }
}
