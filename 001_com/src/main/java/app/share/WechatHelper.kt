/*
 * Wraps the WeChat Open SDK for sharing text, web pages, images and mini programs, sign-in and
 * bind authorization, customer service chat, order confirmation and mini program launch, and turns
 * SDK responses into values posted on the app's event view model. A single IWXAPI is created
 * lazily, and every outgoing action first calls checkInstalled, which registers the app once and
 * then checks that the client is installed. Share methods trim and validate input, build a
 * WXMediaMessage, wrap it with buildRequest under a timestamped transaction id, and pass it to
 * sendRequest, which checks installation again, runs checkArgs and sends. Images and thumbnails
 * are JPEG-compressed by stepping quality down and shrinking size until a byte limit is met.
 * Registration state sits in two volatile flags that are written only inside the synchronized
 * registerApp.
 */
package app.share

import android.graphics.Bitmap
import com.renvivo.vshare.AppHelper
import com.renvivo.vshare.R
import com.renvivo.vshare.app.common.ext.showToastIfNotEmpty
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessView
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.tencent.mm.opensdk.modelmsg.WXTextObject
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import app.logupload.AppLogger
import app.util2.ResourceUtils
import legal.AppConfig
import java.io.ByteArrayOutputStream

/**
 * 微信开放平台统一工具类
 *
 * 包含：API 懒加载 / 注册 / appId 管理 / checkArgs 前置校验
 *      / 支持能力检测 / 返回值处理 / 日志脱敏
 *      / 登录 / 分享（文本/网页/图片/小程序）/ 客服 / 小店订单 / 授权绑定
 */
object WechatHelper {

    /**
     * The getter is renamed on the JVM because the property's generated getter would otherwise
     * clash with the explicit getWxApi() below.
     */
    @get:JvmName("wxApiLazy")
    private val wxApi: IWXAPI by lazy { createApi() }

    /**
     * Runs once, on the first access of wxApi, using the application context and the configured
     * app id.
     */
    private fun createApi(): IWXAPI {
        return WXAPIFactory.createWXAPI(
            AppHelper.getApplication(), getAppId(), true
        )
    }
    /**
     * Both limits are compared against wxAppSupportAPI of the installed client. Below them, the
     * action shows a toast instead of sending.
     */
    private const val MIN_CS_SUPPORT_API = 0x2800073A // 企业微信客服所需的最低微信版本
    private const val MIN_ORDER_SUPPORT_API = 0x25020500

    // ========== 返回值处理 ==========

    /** 分享回调 */
    fun onShareCallback(type: String, callbackSuccess: Boolean) {
        // Only logs. sendRequest attaches this as the callback of every share request.
        AppLogger.debug("WechatHelper", "share $type callback=$callbackSuccess")
    }

    // ========== 分享接口 ==========

    fun shareText(text: String, scene: Int = SendMessageToWX.Req.WXSceneSession): Boolean {
        // Trimming first makes whitespace-only input count as empty, so it returns false before
        // any SDK call.
        val trimmed = text.trim()
        if (trimmed.isEmpty()) { AppLogger.warn("WechatHelper", "shareText aborted: text empty"); return false }

        val wxObject = WXTextObject().apply { this.text = trimmed }
        // The same trimmed text also serves as the message description.
        val msg = WXMediaMessage(wxObject).apply { description = trimmed }
        val req = buildRequest("text", msg, scene)
        return sendRequest("text", req, "textLength=${trimmed.length}, scene=$scene")
    }

    fun shareImage(bitmap: Bitmap): Boolean {
        return shareImageToSession(bitmap, SendMessageToWX.Req.WXSceneSession)
    }

    fun shareImageToSession(bitmap: Bitmap, scene: Int): Boolean {
        // 提前检查微信是否安装，避免不必要的图片压缩
        if (!checkInstalled("share image")) return false
        // compressImageForShare aims at MAX_IMAGE_BYTES but can return more when no pass fits, so
        // this 25 MB bound is the hard stop that returns false.
        val imgBytes = compressImageForShare(bitmap)
        if (imgBytes.size > 25 * 1024 * 1024) {
            AppLogger.warn("WechatHelper", "shareImageToSession aborted: image too large, package=${AppHelper.getApplication().packageName}, bitmap=${bitmap.width}x${bitmap.height}, imageBytes=${imgBytes.size}")
            return false
        }

        // The thumb is limited to 64 KB, and an empty result aborts the share, unlike
        // shareWebpage, where the thumb is optional.
        val thumbData = compressThumb(bitmap, 64)
        if (thumbData.isEmpty()) {
            AppLogger.warn("WechatHelper", "shareImageToSession aborted: thumb invalid, package=${AppHelper.getApplication().packageName}, bitmap=${bitmap.width}x${bitmap.height}, thumbBytes=${thumbData.size}")
            return false
        }

        val msg = WXMediaMessage(WXImageObject().apply { imageData = imgBytes }).apply {
            this.thumbData = thumbData
        }
        val req = buildRequest("image", msg, scene)
        return sendRequest(
            "image",
            req,
            "scene=$scene, bitmap=${bitmap.width}x${bitmap.height}, imageBytes=${imgBytes.size}, thumbBytes=${thumbData.size}"
        )
    }

    fun shareWebpage(
        url: String, title: String, description: String = "",
        bitmap: Bitmap? = null,
        scene: Int = SendMessageToWX.Req.WXSceneSession
    ): Boolean {
        val trimmedUrl = url.trim()
        if (trimmedUrl.isEmpty()) { AppLogger.warn("WechatHelper", "shareWebpage aborted: url empty"); return false }

        val msg = WXMediaMessage(WXWebpageObject().apply { webpageUrl = trimmedUrl }).apply {
            this.title = title; this.description = description
            // With no bitmap the thumb stays null. A bitmap gets the same 64 KB limit as image
            // shares.
            thumbData = bitmap?.let { compressThumb(it, 64) }
        }
        val req = buildRequest("webpage", msg, scene)
        return sendRequest("webpage", req, "urlLength=${trimmedUrl.length}, titleLength=${title.length}, scene=$scene")
    }

    /**
     * 分享小程序
     * @param webpageUrl 网页链接（低版本微信会打开此链接）
     * @param userName "gh_" 开头的小程序原始 ID
     * @param path 小程序页面路径，如 "pages/index/index"，支持 query 参数
     * @param title 小程序标题
     * @param description 小程序描述
     * @param miniprogramType PUBLISH=0 / DEVELOPMENT=1 / PREVIEW=2
     * @param bitmap 缩略图（可选）
     */
    fun shareMiniProgram(
        webpageUrl: String,
        userName: String,
        path: String,
        title: String,
        description: String = "",
        miniprogramType: Int = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE,
        bitmap: Bitmap? = null
    ): Boolean {
        val trimmedUrl = webpageUrl.trim()
        val trimmedUserName = userName.trim()
        // The fallback URL and the mini program id must be non-empty after trimming. Path, title
        // and description are passed as given.
        if (trimmedUrl.isEmpty() || trimmedUserName.isEmpty()) {
            AppLogger.warn(
                "WechatHelper",
                "shareMiniProgram aborted: fallbackUrlEmpty=${trimmedUrl.isEmpty()}, userNameEmpty=${trimmedUserName.isEmpty()}"
            )
            return false
        }

        val wxObject = WXMiniProgramObject().apply {
            this.webpageUrl = trimmedUrl
            this.miniprogramType = miniprogramType
            this.userName = trimmedUserName
            this.path = path
        }
        val msg = WXMediaMessage(wxObject).apply {
            this.title = title
            this.description = description
            // Mini program thumbs get a 128 KB limit, double that of the other shares.
            thumbData = bitmap?.let { compressThumb(it, 128) }
        }
        // The scene is fixed to the chat session because this method takes no scene argument.
        val req = buildRequest("miniProgram", msg, SendMessageToWX.Req.WXSceneSession)
        return sendRequest(
            "miniProgram",
            req,
            "urlLength=${trimmedUrl.length}, pathLength=${path.length}, titleLength=${title.length}, type=$miniprogramType"
        )
    }

    // ========== 客服 ==========

    fun openCustomerService() {
        if (!checkInstalled("wechatCustomerService")) return

        // This runs only after the install check. An older client gets a toast and nothing is
        // sent.
        if(wxApi.wxAppSupportAPI < MIN_CS_SUPPORT_API) {
            showToastIfNotEmpty(ResourceUtils.getString(R.string.wechat_customer_service_not_supported))
            return
        }

        val req = WXOpenCustomerServiceChat.Req().apply {
            corpId = "YOUR_CORP_ID"
            url = "https://work.weixin.qq.com/kfid/YOUR_KF_ID"
        }

        // A false result only logs and toasts. The method returns nothing, so callers cannot see
        // the failure.
        if (wxApi.sendReq(req) == false) {
            AppLogger.warn("WechatHelper", "wechatCustomerService sendReq=false, support=${wxApi.wxAppSupportAPI}")
            showToastIfNotEmpty(ResourceUtils.getString(R.string.wechat_customer_service_open_failed))
        }
    }

    // ========== 小店订单 ==========

    fun confirmReceipt(query: String): Boolean {
        AppLogger.debug("WechatHelper", "confirmReceipt queryLength=${query.length}")
        if (!checkInstalled("confirmReceipt")) return false

        // Below MIN_ORDER_SUPPORT_API the user is asked to update, and false is returned without
        // sending.
        if (wxApi.wxAppSupportAPI < MIN_ORDER_SUPPORT_API) {
            showToastIfNotEmpty(ResourceUtils.getString(R.string.need_update_wechat_client_version))
            return false
        }

        val req = WXOpenBusinessView.Req().apply {
            businessType = "requestMerchantTransfer"
            this.query = query
        }
        // The query goes to the SDK unchanged. The sendReq result is toasted on failure and also
        // returned.
        val result = wxApi.sendReq(req)
        if (!result) showToastIfNotEmpty(ResourceUtils.getString(R.string.wechat_confirm_receipt_open_failed))
        return result
    }

    // ========== 授权绑定 ==========

    fun bindWechat(): Boolean = requestAuth("vshare_wx_bind", "bind")

    // ========== 状态通知 ==========

    fun setBindState(bound: Boolean) {
        // Publishes the flag on the shared event view model for its observers.
        AppHelper.getEventViewModel().bindStateEvent.value = bound
    }

    fun onLoginResponse(resp: SendAuth.Resp?) {
        // Success needs errCode 0 and a non-empty code. A null resp makes errCode null and falls
        // to the error branch. On success the code is posted to pendingMessage.
        if (resp?.errCode == 0 && !resp.code.isNullOrEmpty()) {
            AppHelper.getEventViewModel().pendingMessage.value = resp.code
        } else {
            AppLogger.error("WechatHelper", "wechat login failed/cancel: errCode=${resp?.errCode}")
        }
    }

    fun onOpenResponse(resp: BaseResp?) {
        // 用户取消时结果为 null
        val success: Boolean? = when (resp?.errCode) {
            BaseResp.ErrCode.ERR_OK -> true
            BaseResp.ErrCode.ERR_USER_CANCEL -> null
            else -> false
        }
        // A null resp yields false, because its errCode is null and only ERR_OK and
        // ERR_USER_CANCEL are matched. Observers therefore see true, false, or null.
        AppHelper.getEventViewModel().openResultEvent.value = success
    }

    // ========== 检测与校验 ==========

    /** 检测微信客户端是否已安装，未安装时 toast 提示用户 */
    fun ensureWechatInstalled(): Boolean = checkInstalled("ensureWechatInstalled")

    /**
     * 检测微信安装状态。未安装时提示用户，并返回 false。
     */
    fun checkInstalled(action: String): Boolean {
        // Because registerApp runs before every install check, the first checked action registers
        // the app. Its result only appears in the log.
        val started = registerApp()
        if (wxApi.isWXAppInstalled()) return true
        AppLogger.warn(
            "WechatHelper",
            "$action aborted: wx not installed, registered=$started, " +
                "package=${AppHelper.getApplication().packageName}, appId=${maskAppId(getAppId())}"
        )
        // Callers that rely on checkInstalled return without a message of their own, because this
        // toast already tells the user.
        showToastIfNotEmpty(ResourceUtils.getString(R.string.no_wechat_client_installed))
        return false
    }

    /**
     * Same as checkInstalled but silent: no log and no toast when the client is missing.
     */
    fun isAppInstalled(): Boolean {
        registerApp()
        return wxApi.isWXAppInstalled
    }

    @Synchronized
    fun registerApp(): Boolean {
        // After the first attempt, the stored result is returned even when it is false, so a
        // failed registration is not retried while this object lives.
        if (registerAttempted) return registered
        registered = wxApi.registerApp(getAppId())
        registerAttempted = true
        AppLogger.debug("WechatHelper", "registerApp result=$registered, appId=${maskAppId(getAppId())}")
        return registered
    }

    // ========== 内部工具 ==========

    fun sendRequest(type: String, req: SendMessageToWX.Req, detail: String): Boolean {
        // Installation is checked before checkArgs, so a missing client produces the install toast
        // rather than an argument warning.
        if (!checkInstalled("share $type")) return false
        // checkArgs is the SDK's own validation of the request and its message. On false, nothing
        // is sent.
        if (!req.checkArgs()) {
            AppLogger.warn(
                "WechatHelper",
                "share $type aborted: checkArgs=false, package=${AppHelper.getApplication().packageName}, $detail"
            )
            return false
        }
        // The returned value is sendReq's own result, while the lambda only forwards to
        // onShareCallback for logging.
        val result = wxApi.sendReq(req) { onShareCallback(type, it) }
        AppLogger.debug(
            "WechatHelper",
            "share $type result=$result, registered=$registered, " +
                "package=${AppHelper.getApplication().packageName}, appId=${maskAppId(getAppId())}, " +
                "wxSupport=${wxApi.wxAppSupportAPI}, $detail"
        )
        return result
    }

    /**
     * state tags the request with the caller's constant, and scope is fixed to snsapi_userinfo.
     * Both login and bind go through here.
     */
    fun requestAuth(state: String, action: String): Boolean {
        AppLogger.debug("WechatHelper", "requestAuth action=$action")
        if (!checkInstalled(action)) return false
        val req = SendAuth.Req().apply {
            scope = "snsapi_userinfo"
            this.state = state
        }
        val result = wxApi.sendReq(req)
        if (!result) showToastIfNotEmpty(ResourceUtils.getString(R.string.wechat_authorization_open_failed))
        return result
    }

    /**
     * Set only inside registerApp and read without the lock in sendRequest logging.
     */
    @Volatile
    private var registerAttempted = false
    @Volatile
    private var registered = false
    /**
     * Ids longer than 8 characters keep 4 characters at each end, so an 18-character
     * "wx1234567890abcdef" becomes "wx12****cdef". Shorter ids become only "****".
     */
    fun maskAppId(appId: String): String {
        return if (appId.length > 8) "${appId.take(4)}****${appId.takeLast(4)}" else "****"
    }

    fun buildRequest(
        type: String,
        msg: WXMediaMessage,
        scene: Int
    ): SendMessageToWX.Req {
        val req = SendMessageToWX.Req().apply {
            transaction = generateTransaction(type)
            message = msg
            this.scene = scene
        }
        return req
    }

    /**
     * Produces, for example, "text_" followed by the millisecond clock, so two requests of one
     * type in the same millisecond share an id.
     */
    fun generateTransaction(prefix: String): String = "${prefix}_${System.currentTimeMillis()}"

    /**
     * This is the target size for compressImageForShare and is separate from the 25 MB hard stop
     * in shareImageToSession.
     */
    private const val MAX_IMAGE_BYTES = 900 * 1024

    /**
     * 分享图片专用压缩：尽量让 JPEG 输出不超过 MAX_IMAGE_BYTES。
     *
     * 策略：
     * 1. 从原始尺寸开始，quality 由 88 逐步降到 56，每步压缩检查大小是否 ≤ MAX_IMAGE_BYTES
     * 2. 若仍超限，长边缩小到 85% 重复以上步骤，直到长边小于 1080
     * 3. 全部超限时返回最后一次压缩结果
     */
    fun compressImageForShare(bitmap: Bitmap): ByteArray {
        // Always set by the first pass, which runs at the original size even below 1080.
        var bytes = ByteArray(0)

        // The long side drives the passes. For example, 4000 becomes 3400, 2890, 2456, 2087, 1773,
        // 1507, 1280 and 1088, and then 924 ends the loop, so at most nine sizes are tried.
        var currentDim = Math.max(bitmap.width, bitmap.height)
        do {
            // The first pass uses the bitmap itself. Later passes scale it so the long side equals
            // currentDim, keeping the aspect ratio, so 4000x3000 at 3400 becomes 3400x2550.
            val scaledBitmap = if (currentDim == Math.max(bitmap.width, bitmap.height)) {
                bitmap
            } else {
                val ratio = currentDim.toFloat() / Math.max(bitmap.width, bitmap.height)
                val newW = (bitmap.width * ratio).toInt().coerceAtLeast(1)
                val newH = (bitmap.height * ratio).toInt().coerceAtLeast(1)
                Bitmap.createScaledBitmap(bitmap, newW, newH, true)
            }

            for (quality in listOf(88, 80, 72, 64, 56)) {
                bytes = compressJpeg(scaledBitmap, quality)
                if (bytes.size <= MAX_IMAGE_BYTES) {
                    // Only scaled copies are recycled, so the caller's bitmap stays usable.
                    if (scaledBitmap !== bitmap) scaledBitmap.recycle()
                    return bytes
                }
            }
            if (scaledBitmap !== bitmap) scaledBitmap.recycle()
            // Because the loop ends below 1080, a bitmap whose long side is 1270 or less gets only
            // its original-size pass (1270 × 0.85 truncates to 1079).
            currentDim = (currentDim * 0.85f).toInt()
        } while (currentDim >= 1080)
        // When nothing fits, this returns the last attempt, which has the smallest size and
        // quality 56, even though it is over MAX_IMAGE_BYTES.
        return bytes
    }

    fun compressThumb(bitmap: Bitmap, maxKb: Int): ByteArray {
        // The thumb's long side starts at 150 and drops by 20 per pass: 150, 130, 110, 90, 70, 50.
        // At 30 the loop ends.
        val maxDim = 150
        var bytes = ByteArray(0)
        var currentDim = maxDim
        while (currentDim >= 48) {

            val scaledBitmap = run {
                // The ratio is capped at 1, so bitmaps already smaller than currentDim are not
                // enlarged.
                val ratio = Math.min(1.0f, currentDim.toFloat() / Math.max(bitmap.width, bitmap.height))
                val newW = (bitmap.width * ratio).toInt().coerceAtLeast(1)
                val newH = (bitmap.height * ratio).toInt().coerceAtLeast(1)
                Bitmap.createScaledBitmap(bitmap, newW, newH, true)
            }

            var quality = 80
            // Compresses at quality 80, 70, 60, 50 and 40, stopping early once the result is
            // within maxKb*1024. After 40, quality drops to 30 and the condition ends the loop.
            do {
                bytes = compressJpeg(scaledBitmap, quality)
                quality -= 10
            } while (bytes.size > maxKb * 1024 && quality >= 40)
            scaledBitmap.recycle()
            // If even quality 40 is too large, the next smaller size is tried.
            if(bytes.size <= maxKb * 1024)
                return bytes;

            currentDim -= 20
        }

        // If no size fits, this returns the last attempt (long side at most 50, quality 40), which
        // may still exceed maxKb.
        return bytes
    }

    fun compressJpeg(bitmap: Bitmap, quality: Int): ByteArray {
        // Writes into an in-memory stream, which use closes after the bytes are copied out.
        return ByteArrayOutputStream().use { baos ->
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos)
            baos.toByteArray()
        }
    }

    /**
     * Returns the shared lazy instance, so the first call here also creates it.
     */
    fun getWxApi(): IWXAPI {
        return wxApi;
    }

    /** 获取微信 appId */
    fun getAppId(): String = AppConfig.getWechatAppId()

    // ========== 登录 ==========

    fun requestLogin(): Boolean = requestAuth("vshare_wx_login", "login")

    /**
     * 启动微信小程序
     * @param userName "gh_" 开头的小程序原始 ID
     * @param path 小程序页面路径
     * @param miniprogramType PUBLISH=0 / DEVELOPMENT=1 / PREVIEW=2
     */
    fun openMiniProgram(userName: String, path: String, miniprogramType: Int) {
        AppLogger.debug(
            "WechatHelper",
            "miniProgram userName=$userName, path=$path, type=$miniprogramType"
        )
        // Unlike the share methods, the arguments are neither trimmed nor checked, and the sendReq
        // result is discarded.
        if (checkInstalled("miniProgram") == false) return
        val req = WXLaunchMiniProgram.Req().apply {
            this.userName = userName
            this.path = path
            this.miniprogramType = miniprogramType
        }
        wxApi.sendReq(req)
    }
}
