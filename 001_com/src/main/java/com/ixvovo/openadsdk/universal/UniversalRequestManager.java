/*
 * Sends a UniversalRequestParam through the network proxy as a process-wide singleton. It builds
 * an AdNetRequest with its shared builder, executes it through InsightProxy, and reports each
 * outcome to the caller as a single string through onData. On success that string is the response
 * body; on failure it is a JSON object with success false, msg and msg_code.
 */
package com.ixvovo.openadsdk.universal;

import android.content.Context;

import com.ixvovo.openadsdk.json.JsonObject;
import com.ixvovo.openadsdk.log.LogUtil;
import com.ixvovo.openadsdk.net.AdNetCallback;
import com.ixvovo.openadsdk.net.AdNetRequest;
import com.ixvovo.openadsdk.net.AdNetResponse;
import com.ixvovo.openadsdk.proxy.InsightProxy;

/**
 * 通用请求管理器
 * 
 * 负责统一管理通用网络请求，通过网络代理执行请求并回调结果。
 */
public class UniversalRequestManager {

	private static final String TAG = "UniversalRequestManager";

	private static final UniversalRequestManager INSTANCE = new UniversalRequestManager();

	/**
	 * 获取 UniversalRequestManager 单例对象
	 */
	public static UniversalRequestManager getInstance() {
		return INSTANCE;
	}

	private final UniversalRequestBuilder builder = new UniversalRequestBuilder();

	private UniversalRequestManager() {
	}

	/**
	 * 发起请求
	 * 
	 * @param context 上下文对象
	 * @param param 通用请求参数，包含URL、方法、请求体、请求头和表单参数
	 * @param listener 请求结果回调
	 */
	public void request(Context context, UniversalRequestParam param, final UniversalRequestCallback listener) {
		// A null param returns at once and the listener is never called.
		if (param == null) {
			return;
		}
		AdNetRequest request = builder.build(param);
		AdNetCallback callback = new AdNetCallback() {
			@Override
			public void onSuccess(AdNetResponse response) {
				LogUtil.debug(TAG,"request onSuccess ...");
				if (listener != null) {
					// A null response is passed on as an empty string.
					listener.onData(response != null ? response.getBody() : "");
				}
			}
			@Override
			public void onFailed(int errorCode, String message) {
				LogUtil.debug(TAG,"request onFailed ... errorCode:" + errorCode + ", msg:" + message);

				// A failure is encoded as JSON so the listener has a single data channel: error
				// 404 with "not found" yields an object holding success false, msg "not found" and
				// msg_code 404.
				JsonObject json = new JsonObject();
				json.put("success", Boolean.FALSE);
				json.put("msg", message);
				json.put("msg_code", Integer.valueOf(errorCode));

				if (listener != null) {
					listener.onData(json.toJsonString());
				}
			}
		};

		InsightProxy.getInstance().getNetworkProxy().execute(request, callback);
	}
}
