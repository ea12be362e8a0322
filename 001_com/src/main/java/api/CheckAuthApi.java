/*
 * Posts the given parameters to the remote authorization-check endpoint through ApiClient, with
 * the reply delivered to the callback.
 */
package api;

import app.net.ApiClient;

import com.dalrevex.common.api.BaseApiCallback;
import com.dalrevex.common.model.BaseParam;
import com.dalrevex.sdk.model.UrlInfoApiModel;

public class CheckAuthApi {

    public void checkAuth(BaseParam baseParam, BaseApiCallback<UrlInfoApiModel> callback) {
        try {
            ApiClient.postWithParam("https://api.union.vip.com/vsp/sdk2/checkAuth", baseParam, callback);
        } catch (Exception e) {
            // Any exception thrown while making the call reaches the callback as failure code
            // -1000 together with the exception.
            callback.onFailure(-1000, e);
        }
    }
}
