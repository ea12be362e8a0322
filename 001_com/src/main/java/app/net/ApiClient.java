/*
 * Sends POST requests through one shared HttpClient and routes every result to a
 * HttpUtils.ResultListener. postWithParam can retarget the URL and signs the parameters with
 * ApiSigner, postRequest sends them with the signer's headers, and postParams sends a raw map
 * without headers. Both senders end in handleResponse, which calls the listener, may parse the
 * body with Gson, reports the call to ApiReporter and closes the response.
 */
package app.net;

import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.dalrevex.common.api.BaseApiCallback;
import com.dalrevex.common.model.BaseApiModel;
import com.dalrevex.common.model.BaseParam;
import com.dalrevex.common.utils.MainHandler;
import com.dalrevex.common.utils.SdkConfig;

import app.http2.ApiSigner;
import app.http2.HttpClient;
import app.monitor.ApiReporter;

import java.io.IOException;
import java.util.Map;

public abstract class ApiClient {
    public static final HttpClient client = new HttpClient();

    /**
     * JVM system property that points the union SDK's requests at another origin (scheme://host:port).
     */
    public static final String SERVER_URL_PROPERTY = "dalrevex.server.url";

    public static void postWithParam(String url, BaseParam param, HttpUtils.ResultListener callback) {
        String server = System.getProperty(SERVER_URL_PROPERTY);
        if (!TextUtils.isEmpty(server)) {
            // Only the path of the original URL is kept: with the property set, a URL whose path
            // is /a/b becomes the property value followed by /a/b, and any query string is
            // dropped.
            url = server + Uri.parse(url).getPath();
        }
        postRequest(url, new ApiSigner(param), callback);
    }

    public static void postRequest(String url, final ApiSigner signer, final HttpUtils.ResultListener callback) {
        client.requestAsync(url, signer.getHeaders(), signer.getSignParams(), new RequestCallback() {
            @Override
            public Map getHeaders() {
                return null;
            }

            @Override
            public void onResponse(final ApiResponse response) {
                // The report receives the signer's signed map rather than the original BaseParam.
                handleResponse(signer.getSignParams(), response, callback);
            }
        });
    }

    public static void postParams(String url, final Map params, final HttpUtils.ResultListener callback) {
        client.requestAsync(url, null, params, new RequestCallback() {
            @Override
            public Map getHeaders() {
                return null;
            }

            @Override
            public void onResponse(final ApiResponse response) {
                handleResponse(params, response, callback);
            }
        });
    }

    /**
     * With a null callback the response is closed but not reported.
     */
    public static void handleResponse(Map params, ApiResponse response, HttpUtils.ResultListener callback) {
        if (callback != null) {
            BaseApiModel apiModel = null;
            boolean delivered = false;
            try {
                // A null response throws here and ends in the catch block, which reports failure
                // with code -999.
                if (response.isSuccessful()) {
                    final String metadata = response.getBody();
                    // onSuccess runs before parsing; a Gson failure afterwards is only logged,
                    // since the listener has already received its result.
                    delivered = true;
                    callback.onSuccess(response.getCode(), metadata);
                    if (callback instanceof BaseApiCallback) {
                        Class parseClazz = ((BaseApiCallback) callback).parseClass;
                        if (parseClazz != null && !TextUtils.isEmpty(metadata)) {
                            apiModel = (BaseApiModel) new Gson().fromJson(metadata, parseClazz);
                        }
                    }
                } else {
                    // Unlike the catch path, this failure call runs on the current thread, not
                    // through MainHandler.
                    callback.onFailure(response.getCode(), response.getException());
                }
            } catch (Exception e) {
                if (SdkConfig.getInstance().isDebug()) {
                    e.printStackTrace();
                }
                // If onFailure above throws, delivered is still false, so the listener gets a
                // second failure with code -999 posted through MainHandler.
                if (!delivered) {
                    MainHandler.post(() -> callback.onFailure(-999, e));
                }
            } finally {
                if (response != null) {
                    // apiModel is null here unless parsing succeeded for a BaseApiCallback with a
                    // parse class and a non-empty body.
                    ApiReporter.reportApiCall(params, response, apiModel);
                    try {
                        response.close();
                    } catch (IOException e) {
                    }
                }
            }
        } else if (response != null) {
            try {
                response.close();
            } catch (IOException e) {
            }
        }
    }
}
