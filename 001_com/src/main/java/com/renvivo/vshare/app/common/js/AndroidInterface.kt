/*
 * Connects a page loaded in a WebView to native features. Page script calls the
 * @JavascriptInterface methods, each of which logs a masked summary. A few return a value at once;
 * the rest hand their work to the main thread through runOnMainThread, to a coroutine in the
 * activity's lifecycleScope, or to helper utilities. Results mostly return later through
 * postMessageToWeb, which wraps a JSON string in a MessageEvent dispatched on the page's document,
 * so the page must listen for 'message' and read the top-level key that names the action. The
 * WebView and activity are held weakly, so most paths fall back to the application context or drop
 * the call when those are gone.
 */
package com.renvivo.vshare.app.common.js

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.provider.Settings
import android.util.Base64
import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.renvivo.vshare.R
import com.renvivo.vshare.ad.ShuMengManager
import com.renvivo.vshare.app.common.ext.showToastIfNotEmpty
import com.renvivo.vshare.app.common.ext.showToastRes
import com.renvivo.vshare.common.AppContexts
import com.renvivo.vshare.common.download.DownLoadManager
import com.renvivo.vshare.common.download.OnDownLoadListener
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.DeviceUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.logupload.AppLogger
import org.json.JSONObject
import app.util2.FileUtils
import app.util.AppLaunchUtils
import app.util.JumpUtils
import app.share.WechatHelper
import java.io.File
import java.lang.ref.WeakReference
import java.net.HttpURLConnection
import java.net.URL

/**
 * H5 与 Android 之间的桥接层。
 *
 * JS 调用 native 能力统一从这里进入，native 回 JS 通过 [postMessageToWeb]。
 */
@Suppress("MemberVisibilityCanBePrivate")
class AndroidInterface(
    webView: WebView,
    activity: Activity?,
    private val onClose: () -> Unit
) {
    companion object {
        /**
         * Matches a JSON string member whose key is exactly one of the listed names, ignoring
         * case. Group 1 is the key plus the opening value quote, group 2 is the value and group 3
         * is the closing quote, so only the value is replaced: {"phone":"123"} becomes
         * {"phone":"***"}. Values that are numbers or booleans are not matched.
         */
        private val SENSITIVE_PATTERN =
            Regex("(?i)(\"(?:token|authorization|password|pwd|phone|mobile|code|state)\"\\s*:\\s*\")([^\"]*)(\")")
    }

    /**
     * Held weakly so this bridge does not keep the WebView or activity alive; every get() may
     * return null and the callers check for it.
     */
    private val webViewRef = WeakReference(webView)
    private val activityRef = WeakReference(activity)
    /**
     * Used by runOnMainThread when a call arrives on a thread other than the main thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    @JavascriptInterface
    fun areNotificationsEnabled() {
        // Bridge methods are called on a WebView background thread, so this check and the other
        // synchronous ones run off the main thread.
        val enabled = NotificationManagerCompat.from(AppContexts.application()).areNotificationsEnabled()
        AppLogger.info("AndroidInterface", "areNotificationsEnabled enabled=$enabled")
        // The answer is sent as an event, not a return value, so the page receives
        // {"areNotificationsEnabled":true} or false in a message event.
        postMessageToWeb(JSONObject().put("areNotificationsEnabled", enabled).toString())
    }

    @JavascriptInterface
    fun publishEvent(eventType: String?, data: String?) {
        // Logs only the event type and the payload length; the payload itself is never written.
        AppLogger.info("AndroidInterface", "publishEvent eventType=$eventType, dataLength=${data?.length ?: 0}")
    }

    @JavascriptInterface
    fun trackTimerStart(eventName: String?) {
        AppLogger.info("AndroidInterface", "trackTimerStart eventName=$eventName")
    }

    @JavascriptInterface
    fun trackTimerEnd(eventName: String?, properties: String?) {
        AppLogger.info("AndroidInterface", "trackTimerEnd eventName=$eventName, propertiesLength=${properties?.length ?: 0}")
    }

    @JavascriptInterface
    fun trackEvent(eventName: String?, properties: String?) {
        AppLogger.info("AndroidInterface", "trackEvent eventName=$eventName, propertiesLength=${properties?.length ?: 0}")
    }

    @JavascriptInterface
    fun callAndroid(msg: String) {
        AppLogger.info("AndroidInterface", "callAndroid msgLength=${msg.length}")
        // Shows msg as a toast; it does the same as showToast.
        runOnMainThread { doCallAndroid(msg) }
    }

    @JavascriptInterface
    fun launchAppByScheme(scheme: String) {
        // The scheme passes through sanitizeUrl so that sensitive query values are masked and the
        // logged text is at most 100 characters.
        AppLogger.info("AndroidInterface", "launchAppByScheme scheme=${sanitizeUrl(scheme)}")
        runOnMainThread { doLaunchAppByScheme(scheme) }
    }

    @JavascriptInterface
    fun log(message: String?) {
        // Page text is masked first, then cut to 500 characters, before it reaches the debug log.
        AppLogger.debug("AndroidInterface-webpage", maskSensitiveText(message ?: ""))
    }

    @JavascriptInterface
    fun saveBase64Image(base64Data: String, filename: String): Boolean {
        AppLogger.info("AndroidInterface", "saveBase64Image filename=$filename")
        // Returns the result to the caller and also posts it as an event. Bad base64, an
        // undecodable image and storage errors are all caught here and become false plus an error
        // event.
        return runCatching {
            // Strips a data-URL prefix such as "data:image/png;base64,". If there is no comma,
            // substringAfter returns the whole input, so bare base64 also works.
            val payload = base64Data.substringAfter(",", base64Data)
            val decoded = Base64.decode(payload, Base64.DEFAULT)
            val bitmap = BitmapFactory.decodeByteArray(decoded, 0, decoded.size)
                ?: error("decode bitmap failed")
            saveBitmap(bitmap, filename)
            // Toasts need the main thread, and this method runs on the bridge thread.
            runOnMainThread { showImageSavedToast() }
            postMessageToWeb(JSONObject().put("saveBase64Image", JSONObject().put("success", true)).toString())
            true
        }.getOrElse {
            AppLogger.error("AndroidInterface", "saveBase64Image failed", it)
            runOnMainThread { showImageSaveFailedToast(it) }
            postMessageToWeb(JSONObject().put("saveBase64Image", JSONObject().put("success", false).put("error", it.message ?: "")).toString())
            false
        }
    }

    @JavascriptInterface
    fun saveImageFromUrl(imageUrl: String, filename: String) {
        AppLogger.info("AndroidInterface", "saveImageFromUrl url=${sanitizeUrl(imageUrl)}, filename=$filename")
        // Data URLs are decoded locally with no network call. The result event then arrives under
        // the key "saveBase64Image", not "saveImageFromUrl".
        if (imageUrl.startsWith("data:")) {
            saveBase64Image(imageUrl, filename)
            return
        }
        // A LifecycleOwner is needed for its coroutine scope. If the activity is gone or is not a
        // LifecycleOwner, the page gets the result/errorMsg failure shape instead of the success
        // flag.
        val activity = activityRef.get() as? LifecycleOwner
        if (activity == null) {
            postFailure("saveImageFromUrl", "activity unavailable")
            return
        }
        // Network work and decoding run on the IO dispatcher in a job tied to the activity's
        // lifecycleScope.
        activity.lifecycleScope.launch(Dispatchers.IO) {
            runCatching {
                // A URL whose connection is not an HttpURLConnection fails this cast, and the
                // error is reported through onFailure.
                val connection = (URL(imageUrl).openConnection() as HttpURLConnection).apply {
                    connectTimeout = 10_000
                    readTimeout = 10_000
                }
                // The finally block disconnects even when decoding throws, and use closes the
                // stream first.
                val bitmap = try {
                    connection.inputStream.use { input ->
                        BitmapFactory.decodeStream(input) ?: error("decode bitmap failed")
                    }
                } finally {
                    connection.disconnect()
                }
                saveBitmap(bitmap, filename)
                // The bitmap is only the success value; onSuccess does not use it.
                bitmap
            }.onSuccess {
                // Both callbacks run on the IO thread. Toasts are moved to the main thread, and
                // postMessageToWeb moves itself.
                runOnMainThread { showImageSavedToast() }
                postMessageToWeb(JSONObject().put("saveImageFromUrl", JSONObject().put("success", true)).toString())
            }.onFailure {
                AppLogger.error("AndroidInterface", "saveImageFromUrl failed", it)
                runOnMainThread { showImageSaveFailedToast(it) }
                postMessageToWeb(JSONObject().put("saveImageFromUrl", JSONObject().put("success", false).put("error", it.message ?: "")).toString())
            }
        }
    }

    @JavascriptInterface
    fun isInstallApp(packageName: String): Boolean {
        // The answer goes straight back to script as a return value, with no event.
        val installed = AppLaunchUtils.isPackageInstalled(AppContexts.application(), packageName)
        AppLogger.info("AndroidInterface", "isInstallApp packageName=$packageName, installed=$installed")
        return installed
    }

    @JavascriptInterface
    fun launchWeChatConfirmReceipt(query: String) {
        AppLogger.info("AndroidInterface", "launchWeChatConfirmReceipt queryLength=${query.length}")
        // A result is posted only when the launch fails, through sendWeChatTransfer(false); a
        // successful launch posts nothing here.
        runOnMainThread { doLaunchWeChatConfirmReceipt(query) }
    }

    @JavascriptInterface
    fun openWechatTransfer(query: String) {
        AppLogger.info("AndroidInterface", "openWechatTransfer queryLength=${query.length}")
        // Same path as launchWeChatConfirmReceipt, so a failure is posted under both keys.
        launchWeChatConfirmReceipt(query)
    }

    @JavascriptInterface
    fun launchApp(packageName: String) {
        AppLogger.info("AndroidInterface", "launchApp packageName=$packageName")
        runOnMainThread { doLaunchApp(packageName) }
    }

    @JavascriptInterface
    fun showToast(msg: String) {
        runOnMainThread { doShowToast(msg) }
    }

    @JavascriptInterface
    fun onBackPressed() {
        AppLogger.info("AndroidInterface", "onBackPressed")
        // Steps back in the WebView history when it can; otherwise it closes through onClose.
        runOnMainThread { doBackPressed() }
    }

    @JavascriptInterface
    fun log(tag: String, s: String?) {
        // The page tag is cut to 40 characters so that page-supplied tags stay short.
        AppLogger.debug("AndroidInterface-${tag.take(40)}", maskSensitiveText(s ?: ""))
    }

    @JavascriptInterface
    fun getDeviceInfo(): String {
        // Returned to script as a JSON string. channelId comes from a string resource, and
        // deviceIdentity comes from ShuMengManager's cached value.
        val deviceInfo = JSONObject()
            .put("Package-Name", "com.example.app")
            .put("deviceIdentity", ShuMengManager.getCachedDeviceId())
            .put("deviceName", Build.DEVICE)
            .put("deviceModel", Build.MODEL)
            .put("manufacturer", Build.MANUFACTURER)
            .put("version", AppUtils.getAppVersionName())
            .put("versionCode", AppUtils.getAppVersionCode())
            .put("channelId", AppContexts.application().getString(R.string.umeng_channel))
            .put("os", "Android")
            .put("sdkInt", Build.VERSION.SDK_INT)
            .put("sdkVersion", DeviceUtils.getSDKVersionName())
        AppLogger.info("AndroidInterface", "getDeviceInfo")
        return deviceInfo.toString()
    }

    @JavascriptInterface
    fun downloadFile(key: String, downloadUrl: String?, fileName: String) {
        AppLogger.info("AndroidInterface", "downloadFile key=$key, fileName=$fileName, downloadUrl=${downloadUrl?.let(::sanitizeUrl)}")
        // Checks run in a fixed order: an empty URL, then the file name, then the activity. Each
        // failure posts {"downloadFile":{"result":"fail","errorMsg":...}}.
        if (downloadUrl.isNullOrBlank()) {
            postFailure("downloadFile", "download url is empty")
            return
        }
        // A blank name skips this check. A non-blank name must resolve inside the APK directory:
        // "app.apk" and "sub/a.apk" pass, while "../x.apk" fails, and so does a name that resolves
        // to the directory itself.
        if (fileName.isNotBlank() && !isInsideDir(File(FileUtils.getApkPath().toString()), fileName)) {
            postFailure("downloadFile", "invalid file name")
            return
        }
        val activity = activityRef.get() as? LifecycleOwner
        if (activity == null) {
            postFailure("downloadFile", "activity unavailable")
            return
        }
        // Launched on the lifecycleScope's default main dispatcher. Progress events carry the
        // caller's key, so the page can tell concurrent downloads apart.
        activity.lifecycleScope.launch {
            DownLoadManager.download(
                key = key,
                downloadUrl = downloadUrl,
                targetDir = FileUtils.getApkPath(),
                filename = fileName,
                overwriteIfExists = true,
                listener = createDownloadCallback()
            )
        }
    }

    @JavascriptInterface
    fun installApk(apkPath: String) {
        // Overload for script calls that pass one argument; packageName is null.
        installApk(apkPath, null)
    }

    /**
     * 下载管理器回调，回传给H5
     */
    private fun createDownloadCallback(): OnDownLoadListener =
        object : OnDownLoadListener {
            override fun onLoadStart(key: String) {
                // The start of a download is reported as the action "onDownLoadPrepare".
                sendDownloadMessage("onDownLoadPrepare", key)
            }

            override fun onProgress(key: String, progress: Int, read: Long, count: Long, done: Boolean) {
                // For example,
                // {"downloadFile":{"action":"onUpdate","key":"k","progress":42,"read":420,"count":1000,"done":false}}.
                sendDownloadMessage(
                    "onUpdate", key,
                    "progress" to progress,
                    "read" to read,
                    "count" to count,
                    "done" to done
                )
            }

            override fun onLoadComplete(key: String, path: String, size: Long) {
                sendDownloadMessage("onDownLoadSuccess", key, "path" to path, "size" to size)
            }

            override fun onLoadError(key: String, throwable: Throwable) {
                sendDownloadMessage("onDownLoadError", key, "error" to (throwable.message ?: ""))
            }
        }

    private fun sendDownloadMessage(action: String, key: String, vararg pairs: Pair<String, Any?>) {
        val payload = JSONObject()
            .put("action", action)
            .put("key", key)
        for (pair in pairs) {
            // Pairs are applied after action and key, so a pair with either name would overwrite
            // it. A null value removes the key, because JSONObject.put with null deletes the
            // mapping.
            payload.put(pair.first, pair.second)
        }
        postMessageToWeb(JSONObject().put("downloadFile", payload).toString())
    }

    private fun doCallAndroid(msg: String) {
        showToastIfNotEmpty(msg)
    }

    private fun doLaunchAppByScheme(scheme: String) {
        // Prefers the activity as the context. The application context also works because
        // launchByScheme adds FLAG_ACTIVITY_NEW_TASK.
        val context = activityRef.get() ?: AppContexts.application()
        val launchSuccess = launchByScheme(context, scheme)
        postMessageToWeb(JSONObject().put("launchAppByScheme", JSONObject().put("launchSuccess", launchSuccess)).toString())
    }

    private fun doLaunchWeChatConfirmReceipt(query: String) {
        // When confirmReceipt returns false, false is posted under both result keys.
        if (!WechatHelper.confirmReceipt(query)) sendWeChatTransfer(false)
    }

    private fun doLaunchApp(packageName: String) {
        val context = activityRef.get() ?: AppContexts.application()
        val launchSuccess = AppLaunchUtils.bringAppToFront(context, packageName)
        postMessageToWeb(JSONObject().put("launchApp", JSONObject().put("launchSuccess", launchSuccess)).toString())
    }

    private fun doShowToast(msg: String) {
        showToastIfNotEmpty(msg)
    }

    private fun doBackPressed() {
        val webView = webViewRef.get()
        if (webView?.canGoBack() == true) {
            webView.goBack()
        } else {
            onClose()
        }
    }

    private fun saveBitmap(bitmap: Bitmap, fileName: String) {
        // A blank name becomes "h5_image.png". ".png" is appended unless the name already ends
        // with it in any case, so "photo.jpg" becomes "photo.jpg.png". The content is always
        // PNG-encoded.
        val resolvedName = ensurePngSuffix(fileName.ifBlank { "h5_image.png" })
        // From API 29 on, the image is written through MediaStore; older versions write a file
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            saveBitmapToMediaStore(bitmap, resolvedName)
        } else {
            saveBitmapToFile(bitmap, resolvedName)
        }
    }

    /**
     * Inserts a row into the shared Pictures collection. The display name is passed as given,
     * without the directory check used in saveBitmapToFile.
     */
    private fun saveBitmapToMediaStore(bitmap: Bitmap, displayName: String) {
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, displayName)
            put(MediaStore.MediaColumns.MIME_TYPE, "image/png")
            put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
        }
        val resolver = AppContexts.application().contentResolver
        val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            ?: error("insert media store failed")
        // An error is thrown only when the resolver returns no output stream for the new row.
        resolver.openOutputStream(uri)?.use { output ->
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, output)
        } ?: error("open media output stream failed")
    }

    private fun saveBitmapToFile(bitmap: Bitmap, displayName: String) {
        // Uses the app-specific external Pictures directory. It falls back to internal filesDir
        // when getExternalFilesDir returns null, for example when external storage is unavailable.
        val targetDir = AppContexts.application().getExternalFilesDir(Environment.DIRECTORY_PICTURES)
            ?: AppContexts.application().filesDir
        if (!targetDir.exists()) {
            targetDir.mkdirs()
        }
        // Rejects names that escape targetDir, such as "../x.png".
        if (!isInsideDir(targetDir, displayName)) {
            error("invalid file name")
        }
        val target = File(targetDir, displayName)
        target.outputStream().use { output ->
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, output)
        }
        // Scanning indexes the new file as image/png so that media browsers can list it; the
        // completion callback is null.
        MediaScannerConnection.scanFile(
            AppContexts.application(),
            arrayOf(target.absolutePath),
            arrayOf("image/png"),
            null
        )
    }

    /**
     * canonicalFile resolves ".." and symlinks before the compare. The compare needs base plus a
     * separator, so "/a/bc" is not taken as inside "/a/b" and the base itself is refused. An
     * IOException from canonicalFile yields false.
     */
    private fun isInsideDir(baseDir: File, name: String): Boolean = runCatching {
        val base = baseDir.canonicalFile
        File(base, name).canonicalFile.path.startsWith(base.path + File.separator)
    }.getOrDefault(false)

    private fun ensurePngSuffix(name: String): String {
        // "shot" becomes "shot.png", while "shot.PNG" is left unchanged.
        return if (name.endsWith(".png", true)) name else "$name.png"
    }

    fun launchByScheme(context: Context, scheme: String): Boolean {
        return runCatching {
            // The intent is resolved to one activity and pinned to it. Targets inside this app are
            // refused, so a scheme cannot open this app's own screens. Exceptions from
            // startActivity are logged and turn into false.
            val jumpIntent = Intent(Intent.ACTION_VIEW, Uri.parse(scheme))
            val resolveInfo = jumpIntent.resolveActivity(context.packageManager)
            if (resolveInfo != null && resolveInfo.packageName != context.packageName) {
                jumpIntent.component = resolveInfo
                jumpIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(jumpIntent)
                true
            } else {
                false
            }
        }.onFailure {
            AppLogger.error("AndroidInterface", "launchAppByScheme failed", it)
        }.getOrDefault(false)
    }

    fun sendWeChatTransfer(launchSuccess: Boolean) {
        // Sends two separate events, each with a plain boolean rather than a nested object.
        postMessageToWeb(JSONObject().put("launchWeChatConfirmReceipt", launchSuccess).toString())
        postMessageToWeb(JSONObject().put("openWechatTransfer", launchSuccess).toString())
    }

    fun postFailure(action: String, message: String) {
        // Failure shape shared by several actions:
        // {"<action>":{"result":"fail","errorMsg":"..."}}.
        postMessageToWeb(JSONObject().put(action, JSONObject().put("result", "fail").put("errorMsg", message)).toString())
    }

    fun postMessageToWeb(msgData: String) {
        // msgData is embedded as the string value of "data", and JSONObject escapes it. For
        // example, {"a":1} becomes var data = {"data":"{\"a\":1}"}, so the page must parse
        // event.data itself.
        AppLogger.info("AndroidInterface", "postMessage msgLength=${msgData.length}")
        runOnMainThread {
            // evaluateJavascript has to run on the main thread. When the WebView is gone, the
            // message is dropped silently.
            webViewRef.get()?.evaluateJavascript(
                "(function () {" +
                    "var event;" +
                    "var data = " + JSONObject().put("data", msgData) + ";" +
                    "try {" +
                    "event = new MessageEvent('message', data);" +
                    "} catch (e) {" +
                    "event = document.createEvent('MessageEvent');" +
                    "event.initMessageEvent('message', true, true, data.data, data.origin, data.lastEventId, data.source);" +
                    "}" +
                    "document.dispatchEvent(event);" +
                    "})();",
                null
            )
        }
    }

    /**
     * 确保方法执行在UI线程。
     * 尤其用于操作UI的方法
     */
    private fun runOnMainThread(block: () -> Unit) {
        // Runs inline when already on the main thread, keeping the caller's order. Otherwise the
        // block is posted and runs after the bridge call has returned.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            block()
        } else {
            mainHandler.post {
                block()
            }
        }
    }

    private fun showImageSavedToast() {
        showToastRes(R.string.web_bridge_image_saved)
    }

    private fun showImageSaveFailedToast(throwable: Throwable) {
        val app = AppContexts.application()
        // The failure text is formatted with the throwable's message, or with an empty string when
        // the message is null.
        showToastIfNotEmpty(app.getString(R.string.web_bridge_image_save_failed, throwable.message ?: ""))
    }

    @JavascriptInterface
    fun installApk(apkPath: String, packageName: String?) {
        // This runs on the bridge thread without switching threads, and packageName is only
        // logged.
        AppLogger.info("AndroidInterface", "installApk apkPath=$apkPath, packageName=$packageName")
        val context = activityRef.get() ?: AppContexts.application()
        val launchSuccess = AppLaunchUtils.installApk(context, apkPath)
        // launchSuccess holds the boolean returned by AppLaunchUtils.installApk.
        postMessageToWeb(JSONObject().put("installApk", JSONObject().put("launchSuccess", launchSuccess)).toString())
    }

    @JavascriptInterface
    fun launch(path: String) {
        AppLogger.info("AndroidInterface", "launch path=${sanitizeUrl(path)}")
        runOnMainThread { doLaunch(path) }
    }

    private fun doLaunch(path: String) {
        // Unlike the other paths, there is no application-context fallback here, so JumpUtils may
        // receive a null context.
        val context = activityRef.get() ?: webViewRef.get()?.context
        JumpUtils.jump(
            target = path,
            tryExternal = true,
            context = context
        )
    }

    @JavascriptInterface
    fun openSystemSettings() {
        AppLogger.info("AndroidInterface", "openSystemSettings")
        runOnMainThread { doOpenSystemSettings() }
    }

    private fun doOpenSystemSettings() {
        val context = activityRef.get() ?: AppContexts.application()
        // Opens this app's details page in system settings. FLAG_ACTIVITY_NEW_TASK lets the
        // application context start it. A failure is only logged and nothing is posted to the
        // page.
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            .setData(Uri.parse("package:${context.packageName}"))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        runCatching {
            context.startActivity(intent)
        }.onFailure {
            AppLogger.error("AndroidInterface", "openSystemSettings failed", it)
        }
    }

    @JavascriptInterface
    fun share(jsonStr: String) {
        AppLogger.info("AndroidInterface", "share jsonLength=${jsonStr.length}")
        // JSON is parsed on the bridge thread. Invalid JSON posts
        // {"share":{"result":"fail","errorMsg":"invalid json"}}.
        val json = runCatching { JSONObject(jsonStr) }.getOrNull()
        if (json == null) {
            postFailure("share", "invalid json")
            return
        }
        runOnMainThread { doShare(json) }
    }

    private fun doShare(json: JSONObject) {
        val success = when {
            json.optString("wxMiniUsername").isNotBlank() ->
                WechatHelper.shareMiniProgram(
                    webpageUrl = json.optString("url"),
                    userName = json.optString("wxMiniUsername"),
                    path = json.optString("path"),
                    title = json.optString("title"),
                    description = json.optString("description"),
                    miniprogramType = json.optInt("miniProgramType", 0)
                )

            json.optString("url").isNotBlank() ->
                WechatHelper.shareWebpage(
                    url = json.optString("url"),
                    title = json.optString("title"),
                    description = json.optString("description")
                )

            else -> WechatHelper.shareText((json.optString("title").ifBlank { json.optString("description") }))
        }
        // success is whatever the chosen WechatHelper call returned.
        postMessageToWeb(JSONObject().put("share", JSONObject().put("success", success)).toString())
    }

    @JavascriptInterface
    fun closeWebView() {
        AppLogger.info("AndroidInterface", "closeWebView")
        // Closing runs on the main thread, because onClose is likely to touch views.
        runOnMainThread {
            onClose()
        }
    }

    fun sanitizeUrl(url: String): String {
        val masked = runCatching {
            val uri = Uri.parse(url)
            val paramNames = uri.queryParameterNames
            // A URL with no query is returned raw and cut to 100 characters; any exception also
            // falls back to that raw prefix.
            if (paramNames.isEmpty()) return@runCatching url.take(100)

            val builder = uri.buildUpon().clearQuery()
            paramNames.forEach { key ->
                uri.getQueryParameters(key).forEach { value ->
                    builder.appendQueryParameter(key, if (isSensitiveKey(key)) "***" else value)
                }
            }
            builder.build().toString().take(100)
        }.getOrDefault(url.take(100))
        return masked
    }

    fun maskSensitiveText(text: String): String {
        // Masking runs before the 500-character cut, so a value that straddles the cut is already
        // masked.
        return SENSITIVE_PATTERN.replace(text) {
            "${it.groupValues[1]}***${it.groupValues[3]}"
        }.take(500)
    }

    private fun isSensitiveKey(key: String): Boolean {
        val lower = key.lowercase()
        // Keys containing token, authorization, password, phone or mobile match as substrings, so
        // "accessToken" and "user_phone" are masked. pwd, code and state must match exactly, so
        // "zipcode" is kept.
        return lower.contains("token") ||
            lower.contains("authorization") ||
            lower.contains("password") ||
            lower == "pwd" ||
            lower == "code" ||
            lower == "state" ||
            lower.contains("phone") ||
            lower.contains("mobile")
    }
}
