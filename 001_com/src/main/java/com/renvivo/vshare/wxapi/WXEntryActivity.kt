/*
 * Receives callbacks from the WeChat SDK. Each intent that reaches the activity is passed to the
 * SDK's handleIntent, which calls back onReq or onResp, and the activity finishes after either
 * one. A show-message request may carry a router path in messageExt. That path is validated, then
 * routed either through a MainActivity already in the stack or by restarting MainActivity with the
 * path as an extra. Responses forward login results and a bind state to WechatHelper.
 */
package com.renvivo.vshare.wxapi

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.renvivo.vshare.ui.main.MainActivity
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.JsonUtils
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessView
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import app.share.WechatHelper
import app.util.JumpUtils
import app.util2.RouterPathValidator
import app.logupload.AppLogger

/**
 * 微信回调 Activity.
 * */
class WXEntryActivity : AppCompatActivity(), IWXAPIEventHandler {

    private companion object {
        const val TAG = "WXEntryActivity"
    }

    /**
     * 从微信带过来的 routerPath 跳转。
     * 已有 MainActivity 在栈中时直接走 JumpUtils 处理，否则拉起 MainActivity 再分发。
     */
    private fun routeFromWechat(routerPath: String) {
        if (ActivityUtils.isActivityExistsInStack(MainActivity::class.java)) {
            JumpUtils.jump(routerPath)
            return
        }
        val mainIntent = Intent(this, MainActivity::class.java).apply {
            // CLEAR_TASK only takes effect together with NEW_TASK, so MainActivity becomes the
            // root of a fresh task and reads the routerPath extra itself.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            putExtra("routerPath", routerPath)
        }
        startActivity(mainIntent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // registerApp runs before getWxApi handles the intent, so the API is registered even when
        // WeChat starts this activity first.
        WechatHelper.registerApp()
        // If handleIntent throws, the error is logged instead of crashing the activity.
        runCatching {
            WechatHelper.getWxApi().handleIntent(intent, this)
        }.onFailure {
            AppLogger.error(TAG, "handleIntent failed", it)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes later getIntent calls return this newer intent, not the one that created
        // the activity.
        setIntent(intent)
        runCatching {
            WechatHelper.getWxApi().handleIntent(intent, this)
        }.onFailure {
            AppLogger.error(TAG, "handleIntent failed", it)
        }
    }

    override fun onReq(baseReq: BaseReq?) {
        AppLogger.info(TAG, "onReq type=${baseReq?.type}")
        // 微信的 ShowMessageFromWX 请求：messageExt 透传的 router 做路由跳转
        if (baseReq?.type == ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX && baseReq is ShowMessageFromWX.Req) {
            val messageExt = baseReq.message?.messageExt
            AppLogger.info(TAG, "onReq messageExt=$messageExt")
            // Only a messageExt accepted by the validator is parsed. For example,
            // {"router":"/app/home/commonWeb"} routes to that path, while a missing or empty
            // router value routes nowhere.
            if (RouterPathValidator.isValid(messageExt)) {
                val routerPath = JsonUtils.getString(messageExt, "router")
                if (!routerPath.isNullOrEmpty()) routeFromWechat(routerPath)
            }
        }
        // The activity finishes whether or not a route was taken, so it never stays on screen.
        finish()
    }

    override fun onResp(baseResp: BaseResp?) {
        AppLogger.info(TAG, "onResp type=${baseResp?.type}, errCode=${baseResp?.errCode}")
        when (baseResp?.type) {
            ConstantsAPI.COMMAND_SENDAUTH -> {//微信授权登录
                // The safe cast passes null to WechatHelper if the response is not a
                // SendAuth.Resp.
                WechatHelper.onLoginResponse(baseResp as? SendAuth.Resp)
            }
            26 -> {// WXOpenBusinessView 回调，extMsg 中 result 为 success 时视为成功
                val resp = baseResp as? WXOpenBusinessView.Resp
                // With the literal on the left, a null result compares as false, so a missing
                // response or extMsg reports not bound.
                val isSubscribe = "success" == JsonUtils.getString(resp?.extMsg, "result")
                WechatHelper.setBindState(isSubscribe)
            }
        }
        finish()
    }
}
