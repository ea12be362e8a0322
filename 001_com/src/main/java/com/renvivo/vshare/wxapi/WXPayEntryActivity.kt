/*
 * Receives WeChat payment callbacks. Each intent is passed to the SDK's handleIntent after
 * registerApp, and the activity finishes on any request and after any response. Only pay responses
 * are forwarded to WechatHelper.
 */
package com.renvivo.vshare.wxapi

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import app.share.WechatHelper
import app.logupload.AppLogger

class WXPayEntryActivity : AppCompatActivity(), IWXAPIEventHandler {
    private companion object {
        const val TAG = "WXPayEntryActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WechatHelper.registerApp()
        runCatching {
            WechatHelper.getWxApi().handleIntent(intent, this)
        }.onFailure {
            AppLogger.error(TAG, "handleIntent failed", it)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Stores the new intent so getIntent returns it before the SDK dispatches it again.
        setIntent(intent)
        runCatching {
            WechatHelper.getWxApi().handleIntent(intent, this)
        }.onFailure {
            AppLogger.error(TAG, "handleIntent failed", it)
        }
    }

    /**
     * Requests carry nothing this activity handles, so it just closes.
     */
    override fun onReq(baseReq: BaseReq?) {
        finish()
    }

    override fun onResp(baseResp: BaseResp?) {
        AppLogger.info(TAG, "onResp type=${baseResp?.type}, errCode=${baseResp?.errCode}")
        // Response types other than payment are logged above but otherwise ignored.
        if (baseResp?.type == ConstantsAPI.COMMAND_PAY_BY_WX) { //微信支付
            WechatHelper.onOpenResponse(baseResp)
        }
        finish()
    }
}
