package com.seldenix.ssp.ad.network;

import coil.request.AdLogoRenderer;

import com.seldenix.ssp.ad.callback.SuccessFailureCallback;

import java.io.IOException;

import net.RequestCrypto;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import model.RewardResult;

/**
 * 描述：服务端奖励结果请求的回调
 */
public final class ServerRewardResultCallback implements Callback {
    public final AdRequester requester;
    public final SuccessFailureCallback callback;

    public ServerRewardResultCallback(AdRequester requester, SuccessFailureCallback c) {
        this.requester = requester;
        this.callback = c;
    }

    /**
     * Network errors are mapped to codes 0 to 3 by notifyFailure.
     */
    @Override
    public void onFailure(Call call, IOException e) {
        AdRequester.notifyFailure(this.callback, e);
    }

    @Override
    public void onResponse(Call call, Response response) {
        // On 2xx, the body is decrypted as RewardResult and handed to AdLogoRenderer and then to
        // onSuccess (null when it can't be read). Other statuses report their HTTP code.
        if (response.isSuccessful()) {
            RewardResult result = RequestCrypto.decryptResponse(response, RewardResult.class);
            AdLogoRenderer.onReward(result);
            this.callback.onSuccess(result);
        } else {
            this.callback.onFailure(response.code(), response.message());
            response.close();
        }

    }
}
