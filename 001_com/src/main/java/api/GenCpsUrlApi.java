/*
 * Requests a generated link from the remote endpoint through ApiClient, passing the request
 * parameters and the callback along.
 */
package api;

import app.net.ApiClient;

import com.dalrevex.common.api.BaseApiCallback;
import com.dalrevex.sdk.api.params.GenCpsUrlReqParam;
import com.dalrevex.sdk.model.UrlInfoApiModel;

public class GenCpsUrlApi {
    public void genCpsUrl(GenCpsUrlReqParam genCpsUrlReqParam, BaseApiCallback<UrlInfoApiModel> baseApiCallback){
        try {
            ApiClient.postWithParam("https://api.union.vip.com/vsp/sdk2/genCpsUrl", genCpsUrlReqParam, baseApiCallback);
        }catch (Exception e){
            // An exception thrown while starting the post reaches the callback as code -1000
            // instead of propagating.
            baseApiCallback.onFailure(-1000, e);
        }
    }
}
