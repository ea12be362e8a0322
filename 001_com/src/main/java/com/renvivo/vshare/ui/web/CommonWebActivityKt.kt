/*
 * Shows one Android WebView inside a Compose screen, loads a given URL, and feeds the page title
 * and load progress back into Compose state. CommonWebScreen builds the view through createWebView
 * in the AndroidView factory, keeps it in a MutableState so back presses can step through web
 * history first, and tears it down in onRelease. The chrome client sends camera and microphone
 * requests through system permission prompts and then a confirmation dialog. File-chooser requests
 * go through media-read permissions before the intent is handed to the caller. The view client
 * keeps data, http and https navigation inside the WebView, lets UrlOverrideHandler claim URLs
 * first, and sends other schemes to external apps. Every logged URL goes through
 * redactSensitiveQuery.
 */
package com.renvivo.vshare.ui.web

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.color.previewSafePrimaryColor
import app.logupload.AppLogger
import app.share.UrlOverrideHandler
import web.cookie.WebCookieManager
import legal.LegalUrls
import com.hjq.permissions.permission.PermissionLists
import com.renvivo.vshare.R
import com.renvivo.vshare.app.common.js.AndroidInterface
import com.renvivo.vshare.common.permission.PermissionRequestHelper
import com.renvivo.vshare.common.permission.TipPermissionRequest
import com.renvivo.vshare.common.ui.topBar
import com.hjq.permissions.permission.base.IPermission
import java.util.Locale

/**
 * Used as the onProgress sink; only values from 1 to 99 make the progress bar visible in
 * CommonWebScreen.
 */
internal fun setIntState(state: MutableIntState, value: Int) {
    state.intValue = value
}

/**
 * Reads and writes the WebView holder; onRelease sets it to null, so back handling never asks a
 * destroyed view whether it can go back.
 */
internal var MutableState<WebView?>.webView: WebView?
    get() = value
    set(value) {
        this.value = value
    }

/**
 * A non-blank title argument always wins; when it is blank, the screen uses a resource title for
 * known legal URLs and then whatever title the page reports. onInterface gets the JS bridge when
 * one is created and null on release or when JS is off; onFileChooser must launch the intent and
 * complete the callback.
 */
@Composable
fun CommonWebScreen(
    url: String,
    title: String,
    enableJs: Boolean,
    onBack: () -> Unit,
    onFileChooser: (Intent, ValueCallback<Array<Uri>>) -> Unit,
    onInterface: (AndroidInterface?) -> Unit,
) {
    val inspectionMode = LocalInspectionMode.current
    val initialTitle = webInitialTitle(url, title)
    // Keyed on url and title, so a page-reported title survives configuration changes but resets
    // when the caller passes a different url or title.
    val currentTitle = rememberSaveable(url, title) { mutableStateOf(initialTitle) }
    // Plain remember, so after recreation progress starts again at 0 and the bar stays hidden
    // until the next page start.
    val progress = remember { mutableIntStateOf(0) }
    val currentWebView = remember { mutableStateOf<WebView?>(null) }

    // Logs once for each distinct url, title and enableJs combination, not on every recomposition.
    LaunchedEffect(url, title, enableJs) {
        AppLogger.i(
            "CommonWebActivity",
            "open web page: url=${redactUrl(url)}, title=$title, enableJs=$enableJs",
        )
    }

    // System back first pops WebView history and only leaves through onBack when there is none;
    // the top bar's back button repeats the same rule.
    BackHandler {
        if (currentWebView.webView?.canGoBack() == true) {
            currentWebView.webView?.goBack()
        } else {
            onBack()
        }
    }

    Column(
        modifier = Modifier.fillMaxSize().background(MaterialTheme.colorScheme.surface),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        topBar(
            title = currentTitle.value.ifBlank { "" },
            onBackClick = {
                if (currentWebView.webView?.canGoBack() == true) {
                    currentWebView.webView?.goBack()
                } else {
                    onBack()
                }
            },
        )

        // A value of 0, the initial state, hides the bar. onPageStarted forces 1 so the bar
        // appears at once, and onReceivedError forces 100 so it disappears after a failure.
        if (progress.intValue in 1..99) {
            // Maps the percentage to a fraction, for example 45 becomes 0.45.
            LinearProgressIndicator(
                progress = { progress.intValue / 100f },
                modifier = Modifier.fillMaxWidth().height(2.dp),
                color = previewSafePrimaryColor(com.renvivo.vshare.common.R.color.themeColor),
                trackColor = Color.Transparent,
            )
        }

        Box(modifier = Modifier.fillMaxSize()) {
            // In Compose preview no WebView is built; only the top bar is drawn.
            if (!inspectionMode) {
                // There is no update block, so the URL is loaded only when the factory runs; later
                // changes to url, enableJs or the callbacks are not applied to a view that already
                // exists.
                AndroidView(
                    factory = { context ->
                        createWebView(
                            context = context,
                            enableJs = enableJs,
                            onProgress = { setIntState(progress, it) },
                            onTitle = {
                                if (title.isBlank() && !it.isNullOrBlank()) {
                                    currentTitle.value = it
                                }
                            },
                            onFileChooser = onFileChooser,
                            onClose = onBack,
                            onInterface = onInterface,
                        ).also { webView ->
                            currentWebView.webView = webView
                            // A blank URL leaves the WebView empty.
                            if (url.isNotBlank()) {
                                AppLogger.i("CommonWebActivity", "load initial url: ${redactSensitiveQuery(url)}")
                                // Cookie syncing is attempted only for http and https URLs; other
                                // schemes are loaded directly.
                                if (isHttpUrl(url)) {
                                    WebCookieManager.syncCookies(url)
                                }
                                webView.loadUrl(url)
                            }
                        }
                    },
                    modifier = Modifier.fillMaxSize(),
                    onRelease = { webView ->
                        CookieManager.getInstance().flush()
                        webView.runCatching {
                            // Teardown order: cookies are flushed to storage, the bridge is
                            // detached and the caller told it is gone, loading stops, the page is
                            // blanked, and the view is destroyed and dropped from state.
                            // runCatching keeps a failing removal from stopping the rest.
                            removeJavascriptInterface("Android")
                        }
                        onInterface(null)
                        webView.stopLoading()
                        webView.loadUrl("about:blank")
                        webView.removeAllViews()
                        webView.destroy()
                        currentWebView.webView = null
                    },
                )
            }
        }
    }
}

/**
 * Composable because stringResource needs composition. Example: blank title with the privacy URL
 * plus "?lang=en" gives the privacy title string; an unknown URL gives "".
 */
@Composable
private fun webInitialTitle(url: String, title: String): String {
    return title.takeIf { it.isNotBlank() } ?: run {
        getTitleResId(url)?.let { stringResource(it) } ?: ""
    }
}

/**
 * Compares only the text before the first '?', so query strings are ignored, but scheme, path,
 * trailing slash and fragment must match exactly.
 */
private fun getTitleResId(url: String): Int? {
    val purePath = url.substringBefore("?")
    return when (purePath) {
        LegalUrls.getUserAgreementUrl() -> R.string.h5_title_user_agreement
        LegalUrls.getPrivacyUrl() -> R.string.h5_title_privacy
        LegalUrls.getSdkInfoUrl() -> R.string.h5_title_third_party_sdk
        LegalUrls.getHelpUrl() -> R.string.h5_title_help_center
        else -> null
    }
}

/**
 * Builds and configures the view, registers the JS bridge, and installs clients whose callbacks
 * close over the given lambdas; it loads no URL itself.
 */
@SuppressLint("SetJavaScriptEnabled")
private fun createWebView(
    context: Context,
    enableJs: Boolean,
    onProgress: (Int) -> Unit,
    onTitle: (String?) -> Unit,
    onFileChooser: (Intent, ValueCallback<Array<Uri>>) -> Unit,
    onClose: () -> Unit,
    onInterface: (AndroidInterface?) -> Unit,
): WebView {
    val webView = WebView(context)
    webView.layoutParams =
        ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
        )

    webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)

    // Cookies are accepted app-wide and third-party cookies for this view; the flushes in
    // onPageFinished and onRelease write them to storage.
    CookieManager.getInstance().setAcceptCookie(true)
    CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true)

    // DOM storage and database are on whatever enableJs is; media may autoplay without a gesture,
    // and the wide viewport with overview mode fits pages to the screen width.
    webView.settings.apply {
        javaScriptEnabled = enableJs
        domStorageEnabled = true
        databaseEnabled = true
        mediaPlaybackRequiresUserGesture = false
        useWideViewPort = true
        loadWithOverviewMode = true
        mixedContentMode = android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
    }

    // The "Android" bridge exists only with JS enabled; onInterface is called once here either
    // way, so the caller's reference is reset for a page without JS.
    if (enableJs) {
        val androidInterface =
            AndroidInterface(webView, findActivity(context), onClose).also {
                webView.addJavascriptInterface(it, "Android")
            }
        onInterface(androidInterface)
    } else {
        onInterface(null)
    }

    webView.webChromeClient =
        object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                onProgress(newProgress)
            }

            override fun onReceivedTitle(view: WebView?, title: String?) {
                onTitle(title)
            }

            // With an activity, handling moves to the UI thread for prompts and dialogs; without
            // one, dispatch runs on the calling thread and any supported request ends in a deny
            // from confirmWebCapture.
            override fun onPermissionRequest(request: PermissionRequest?) {
                if (request == null) return
                val activity = findActivity(context)
                if (activity != null) {
                    activity.runOnUiThread { dispatchPermissionRequest(context, request) }
                } else {
                    dispatchPermissionRequest(context, request)
                }
            }

            override fun onPermissionRequestCanceled(request: PermissionRequest?) {
                AppLogger.w("CommonWebActivity", "web permission request canceled: ${request?.resources?.toList().orEmpty()}")
                super.onPermissionRequestCanceled(request)
            }

            // Returning true takes over filePathCallback; chooseFile completes it with null on
            // denial, otherwise onFileChooser must. With no callback, false tells the WebView the
            // request was not handled.
            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>?,
                fileChooserParams: FileChooserParams?,
            ): Boolean {
                val callback = filePathCallback ?: return false
                // Used when params are null or createIntent throws: a generic GET_CONTENT for any
                // openable type.
                val intent = runCatching { fileChooserParams?.createIntent() }.getOrNull()
                    ?: Intent(Intent.ACTION_GET_CONTENT).apply {
                        addCategory(Intent.CATEGORY_OPENABLE)
                        type = "*/*"
                    }
                chooseFile(
                    context = context,
                    intent = intent,
                    params = fileChooserParams,
                    callback = callback,
                    onFileChooser = onFileChooser,
                )
                return true
            }
        }

    webView.webViewClient =
        object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                val uri = request.url ?: return false
                val url = uri.toString()
                if (UrlOverrideHandler.shouldOverrideUrl(view, url)) {
                    return true
                }
                // Lowercased with Locale.ROOT so "HTTPS" matches; a missing scheme becomes "" and
                // is treated as external.
                val scheme = uri.scheme?.lowercase(Locale.ROOT).orEmpty()
                // 这些 scheme WebView 可以自行处理，其余拦截到外部应用打开
                if (scheme == "data" || scheme == "http" || scheme == "https") {
                    return false
                }
                AppLogger.i("CommonWebActivity", "intercept external scheme: ${redactUrl(url)}")
                if (openExternalUri(view.context, uri)) {
                    onClose()
                }
                return true
            }

            // Flushing after each page writes cookies the page set to storage.
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                AppLogger.i("CommonWebActivity", "web page finished: ${redactUrl(url.orEmpty())}")
                CookieManager.getInstance().flush()
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                AppLogger.i("CommonWebActivity", "web page started: ${redactUrl(url.orEmpty())}")
                // Forces the bar visible before the first onProgressChanged arrives.
                onProgress(1)
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?,
            ) {
                super.onReceivedError(view, request, error)
                // Only main-frame errors are logged, and a null request counts as main frame;
                // progress is still set to 100 for every reported error, subresource errors
                // included.
                if (request == null || request.isForMainFrame) {
                    AppLogger.e(
                        "CommonWebActivity",
                        "web main frame error: url=${redactUrl(request?.url.toString())}, " +
                            "code=${error?.errorCode}, desc=${error?.description}",
                    )
                }
                onProgress(100)
            }
        }
    return webView
}

/**
 * Walks baseContext through the ContextWrapper chain until it reaches an Activity; a context that
 * is not a wrapper ends the loop with null.
 */
private fun findActivity(context: Context): Activity? {
    var current = context
    while (current is ContextWrapper) {
        if (current is Activity) return current
        current = current.baseContext
    }
    return null
}

private fun redactUrl(value: String): String {
    return redactSensitiveQuery(value)
}

/**
 * Only video and audio capture are kept. A request with neither is denied, and a mixed request is
 * narrowed to the supported ones. For example, VIDEO_CAPTURE plus PROTECTED_MEDIA_ID keeps only
 * video and asks for camera. Missing system permissions are requested first, and granting leads to
 * the dialog while denying denies the web request.
 */
private fun dispatchPermissionRequest(context: Context, request: PermissionRequest) {
    val resources = request.resources?.toList().orEmpty()
    val webPermissions = resources.filter { it in setOf(
        PermissionRequest.RESOURCE_VIDEO_CAPTURE,
        PermissionRequest.RESOURCE_AUDIO_CAPTURE,
    ) }
    if (webPermissions.isEmpty()) {
        AppLogger.w("CommonWebActivity", "deny unsupported web permission: $resources")
        request.deny()
        return
    }
    val permissions = getCapturePermissions(webPermissions)
    if (permissions.isNotEmpty() && !PermissionRequestHelper.hasPermissions(context, permissions)) {
        TipPermissionRequest.request(
            context = context,
            permissions = permissions,
            onGranted = {
                AppLogger.i("CommonWebActivity", "grant web permission after system permission: $webPermissions")
                confirmWebCapture(context, request, webPermissions)
            },
            onDenied = { denied, _ ->
                AppLogger.w("CommonWebActivity", "deny web permission, system denied=${denied.map { it.getPermissionName() }}")
                request.deny()
            },
        )
        return
    }
    AppLogger.i("CommonWebActivity", "grant web permission: $webPermissions")
    confirmWebCapture(context, request, webPermissions)
}

/**
 * The user is always asked in a dialog, even when system permissions are already held. The title
 * is the request origin and the message lists friendly names one per line. OK grants only the
 * filtered resources; cancel or dismissal denies. A missing or finishing activity denies without a
 * dialog.
 */
private fun confirmWebCapture(context: Context, request: PermissionRequest, webPermissions: List<String>) {
    val activity = findActivity(context)
    if (activity == null || activity.isFinishing) {
        request.deny()
        return
    }
    val names = webPermissions.map {
        activity.getString(if (it == PermissionRequest.RESOURCE_VIDEO_CAPTURE) R.string.permission_friendly_camera else R.string.permission_friendly_record_audio)
    }
    AlertDialog.Builder(activity)
        .setTitle(request.origin?.toString().orEmpty())
        .setMessage(names.joinToString("\n"))
        .setPositiveButton(android.R.string.ok) { _, _ -> request.grant(webPermissions.toTypedArray()) }
        .setNegativeButton(android.R.string.cancel) { _, _ -> request.deny() }
        .setOnCancelListener { request.deny() }
        .show()
}

/**
 * When the accept types need media-read permissions that are missing, they are requested first.
 * Denial completes the callback with null so the page's chooser is not left pending; otherwise the
 * intent is launched at once.
 */
private fun chooseFile(
    context: Context,
    intent: Intent,
    params: WebChromeClient.FileChooserParams?,
    callback: ValueCallback<Array<Uri>>,
    onFileChooser: (Intent, ValueCallback<Array<Uri>>) -> Unit,
) {
    val permissions = getFileChooserPermissions(params)
    if (permissions.isNotEmpty() && !PermissionRequestHelper.hasPermissions(context, permissions)) {
        TipPermissionRequest.request(
            context = context,
            permissions = permissions,
            onGranted = { onFileChooser(intent, callback) },
            onDenied = { denied, _ ->
                AppLogger.w("CommonWebActivity", "deny web file chooser, system denied=${denied.map { it.getPermissionName() }}")
                callback.onReceiveValue(null)
            },
        )
        return
    }
    onFileChooser(intent, callback)
}

private fun getFileChooserPermissions(params: WebChromeClient.FileChooserParams?): List<IPermission> {
    val acceptTypes = params?.acceptTypes?.filter { it.isNotBlank() }.orEmpty()
    if (acceptTypes.isEmpty()) return emptyList()

    val permissions = mutableListOf<IPermission>()
    if (acceptTypes.any { it == "*/*" || it.startsWith("image/") }) {
        permissions.add(PermissionLists.getReadMediaImagesPermission())
    }
    if (acceptTypes.any { it == "*/*" || it.startsWith("video/") }) {
        permissions.add(PermissionLists.getReadMediaVideoPermission())
    }
    // Deduplicated by permission name, so if both entries share a name it is requested only once.
    return permissions.distinctBy { it.getPermissionName() }
}

/**
 * Video capture maps to camera and audio capture to record audio; a request for both yields two
 * permissions.
 */
private fun getCapturePermissions(resources: List<String>): List<IPermission> {
    val permissions = mutableListOf<IPermission>()
    if (resources.contains(PermissionRequest.RESOURCE_VIDEO_CAPTURE)) {
        permissions.add(PermissionLists.getCameraPermission())
    }
    if (resources.contains(PermissionRequest.RESOURCE_AUDIO_CAPTURE)) {
        permissions.add(PermissionLists.getRecordAudioPermission())
    }
    return permissions.distinctBy { it.getPermissionName() }
}

private fun isHttpUrl(url: String): Boolean {
    return url.startsWith("http://", ignoreCase = true) || url.startsWith("https://", ignoreCase = true)
}

// 将敏感查询参数的值替换为 ***，用于日志输出
private fun redactSensitiveQuery(value: String): String {
    // Rebuilds the query, keeping every value of a repeated name and masking values of sensitive
    // names, for example "?token=abc&x=1" becomes "?token=***&x=1". Opaque URIs such as mailto:
    // make queryParameterNames throw, so getOrDefault returns them unchanged.
    return runCatching {
        val uri = Uri.parse(value)
        val names = uri.queryParameterNames
        // runCatching's lambda is inline, so this return leaves redactSensitiveQuery with the
        // input untouched.
        if (names.isEmpty()) return value
        uri.buildUpon().apply {
            clearQuery()
            names.forEach { name ->
                uri.getQueryParameters(name).forEach { param ->
                    appendQueryParameter(name, if (name.isSensitiveParam) "***" else param)
                }
            }
        }.build().toString()
    }.getOrDefault(value)
}

/**
 * Case-insensitive. Substring checks catch names like "access_token" or "userPhone", while pwd,
 * code and state must match whole, so "zipcode" is kept.
 */
private val String.isSensitiveParam: Boolean
    get() = lowercase(Locale.ROOT).let {
        it.contains("token") ||
            it.contains("authorization") ||
            it.contains("password") ||
            it == "pwd" ||
            it == "code" ||
            it == "state" ||
            it.contains("phone") ||
            it.contains("mobile")
    }

/**
 * Resolves an ACTION_VIEW intent and refuses when nothing handles it or when it resolves to this
 * app's own package. It returns true only when startActivity ran without throwing; any exception
 * is logged and gives false.
 */
private fun openExternalUri(context: Context, uri: Uri): Boolean {
    return runCatching {
        val safeUrl = redactSensitiveQuery(uri.toString())
        val intent = Intent(Intent.ACTION_VIEW, uri)
        val component = intent.resolveActivity(context.packageManager)
        when {
            component == null -> {
                AppLogger.e("CommonWebActivity", "no app can handle scheme: $safeUrl")
                false
            }
            component.packageName == context.packageName -> {
                AppLogger.e("CommonWebActivity", "scheme resolved to self, skip: $safeUrl -> $component")
                false
            }
            else -> {
                AppLogger.i("CommonWebActivity", "open external scheme: $safeUrl -> $component")
                intent.component = component
                // Pins the resolved component and starts it in a new task, which startActivity
                // requires when the context is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
                true
            }
        }
    }.onFailure {
        AppLogger.e("CommonWebActivity", "open scheme failed: ${redactSensitiveQuery(uri.toString())}", it)
    }.getOrDefault(false)
}
