/*
 * Renders a system message detail screen in Compose. A title header sits above a body, and the
 * body shows a spinner while loading, a failure text with a retry button, or the message HTML in a
 * WebView. The HTML is wrapped in a styled page, and the WebView stays invisible until
 * onPageFinished shows it and calls onContentRendered. The Compose update step reloads the page
 * only when the wrapped document's hash differs from the one stored in the view tag. On release
 * the view is stopped and destroyed. Taps on main-frame links are sent out through JumpUtils or an
 * ACTION_VIEW intent, so the page itself never navigates.
 */
package com.renvivo.vshare.ui.message

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView

import app.color.previewSafePrimaryColor
import app.util.JumpUtils

import com.renvivo.vshare.R
import com.renvivo.vshare.common.R as CommonR
import com.renvivo.vshare.app.common.ext.showAlertIfNotEmpty
import com.renvivo.vshare.common.ui.AppButton
import com.renvivo.vshare.common.ui.AppButtonStyle
import com.renvivo.vshare.common.ui.ComponentDimens
import com.renvivo.vshare.common.ui.topBar

@Composable
fun SystemMessageBody(
    state: SystemMessageDetailUiState,
    onRetry: () -> Unit,
    onContentRendered: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .clipToBounds(),
        contentAlignment = Alignment.Center,
    ) {
        // isLoading is checked first, so the spinner wins if both flags are set. Content is
        // rendered only when neither flag is set, even if it is an empty string.
        when {
            state.isLoading -> MessageDetailProgressIndicator()
            state.loadFailed -> SystemMessageLoadFailed(onRetry = onRetry)
            else -> SystemMessageHtml(
                html = state.content,
                onContentRendered = onContentRendered,
                modifier = Modifier.fillMaxSize(),
            )
        }
    }
}

@Composable
private fun SystemMessageLoadFailed(onRetry: () -> Unit) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Text(
            text = stringResource(R.string.message_content_load_failed),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium,
        )
        Spacer(modifier = Modifier.height(16.dp))
        AppButton(
            text = stringResource(R.string.message_retry),
            modifier = Modifier.height(ComponentDimens.size42),
            style = AppButtonStyle.RedPacket,
            onClick = onRetry,
        )
    }
}

@Composable
fun SystemMessageDetailScreen(
    state: SystemMessageDetailUiState,
    title: String,
    onBack: () -> Unit,
    onRetry: () -> Unit,
    onContentRendered: () -> Unit,
) {
    Scaffold(
        topBar = {
            topBar(title = stringResource(R.string.message_system_title), onBackClick = onBack)
        },
        containerColor = MaterialTheme.colorScheme.surface,
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .background(MaterialTheme.colorScheme.surface),
        ) {
            SystemMessageHeader(title = title)
            SystemMessageBody(
                state = state,
                onRetry = onRetry,
                onContentRendered = onContentRendered,
                modifier = Modifier.weight(1f),
            )
        }
    }
}

@Composable
private fun SystemMessageHeader(title: String) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 18.dp),
    ) {
        Text(
            text = title,
            color = previewSafePrimaryColor(CommonR.color.messageDetailTitle),
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.titleLarge,
        )
    }
}

@Composable
private fun SystemMessageHtml(
    html: String,
    onContentRendered: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // WebView cannot render in the layout preview, so show a placeholder there.
    if (LocalInspectionMode.current) {
        Text(
            text = stringResource(R.string.message_detail_preview),
            modifier = modifier.padding(20.dp),
            color = previewSafePrimaryColor(CommonR.color.messageDetailBody),
            style = MaterialTheme.typography.bodyMedium,
        )
        return
    }

    // This is rebuilt on every recomposition, but the hash check in loadHtmlIfChanged keeps
    // identical content from reloading.
    val document = wrapHtmlDocument(html)

    // factory runs once per view instance, so the WebViewClient keeps the onContentRendered lambda
    // captured at creation. A later, different lambda is not picked up.
    AndroidView(
        factory = { context -> createWebView(context, onContentRendered) },
        modifier = modifier,
        update = { webView -> loadHtmlIfChanged(webView, document) },
        onRelease = { webView -> disposeWebView(webView) },
    )
}

private fun createWebView(
    context: Context,
    onContentRendered: () -> Unit,
): WebView {
    return WebView(context).apply {
        // The view starts hidden so a blank or half-loaded page is not shown. onPageFinished
        // reveals it.
        visibility = View.INVISIBLE
        // Scripts in the message HTML do not run, and DOM storage and extra windows are turned
        // off.
        settings.javaScriptEnabled = false
        settings.domStorageEnabled = false
        settings.setSupportMultipleWindows(false)
        settings.javaScriptCanOpenWindowsAutomatically = false
        // A transparent background lets the Compose surface colour show behind the page.
        setBackgroundColor(Color.TRANSPARENT)
        webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?,
            ): Boolean {
                // Subframe requests return false, so the WebView loads them itself. Only top-level
                // navigations are intercepted.
                if (request?.isForMainFrame != true) {
                    return false
                }
                // The WebView handles the URL itself only when openUrlExternally returns false,
                // that is, for blank, about: or javascript: URLs.
                return openUrlExternally(context, request.url?.toString().orEmpty())
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                // This runs after every finished load, including reloads with a new document, so
                // onContentRendered can fire more than once per view.
                view?.visibility = View.VISIBLE
                onContentRendered()
            }
        }
    }
}

private fun disposeWebView(webView: WebView) {
    // Loading is stopped before destroy so that no load is still running on a destroyed view.
    webView.stopLoading()
    webView.destroy()
}

private fun loadHtmlIfChanged(
    webView: WebView,
    document: String,
) {
    // The tag holds the hash of the loaded document, so the same content is not reloaded.
    val documentHash = document.hashCode()
    // The tag starts as null, so the first update always loads. Later updates with the same
    // wrapped document return here without touching the view.
    if (webView.tag == documentHash) {
        return
    }

    // The view is hidden again so old content is not shown while the new document loads.
    // onPageFinished makes it visible.
    webView.visibility = View.INVISIBLE
    webView.tag = documentHash
    // The document string is passed as-is with its encoding, with null base and history URLs.
    webView.loadDataWithBaseURL(
        null,
        document,
        "text/html",
        "UTF-8",
        null,
    )
}

@Composable
private fun MessageDetailProgressIndicator() {
    CircularProgressIndicator(color = previewSafePrimaryColor(CommonR.color.messageError))
}

private fun wrapHtmlDocument(html: String): String {
    // The message HTML is inserted raw into the body. trimIndent strips the shared leading
    // indentation, and the styles scale images and videos to the view width and break long words.
    return """
    <!doctype html>
    <html>
    <head>
      <meta name="viewport" content="width=device-width, initial-scale=1.0, maximum-scale=1.0">
      <style>
        body { margin: 0; padding: 20px; color: #444444; font-size: 15px; line-height: 1.75; word-break: break-word; }
        img, video { max-width: 100%; height: auto; }
        p { margin: 0 0 12px; }
        a { color: #ff5252; }
      </style>
    </head>
    <body>$html</body>
    </html>
    """.trimIndent()
}

// Handles a link tapped in the message; returns true when the WebView should not load it itself.
private fun openUrlExternally(context: Context, url: String): Boolean {
    // Returning false lets the WebView handle these itself instead of opening anything.
    if (url.isBlank() || url.startsWith("about:") || url.startsWith("javascript:")) {
        return false
    }
    try {
        val isAppLink =
            url.startsWith("http://", ignoreCase = true) ||
                url.startsWith("https://", ignoreCase = true) ||
                url.startsWith("app://", ignoreCase = true) ||
                url.startsWith("applets://", ignoreCase = true)
        if (isAppLink) {
            JumpUtils.jump(url, context = context)
        } else {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            context.startActivity(intent)
        }
    } catch (e: ActivityNotFoundException) {
        // Each failure type shows its own alert. The general Exception catch comes last so the
        // more specific catches above it match first.
        showAlertIfNotEmpty(context.getString(R.string.message_link_no_handler))
    } catch (e: SecurityException) {
        showAlertIfNotEmpty(context.getString(R.string.message_link_unavailable))
    } catch (e: Exception) {
        showAlertIfNotEmpty(context.getString(R.string.message_link_failed))
    }
    // This returns true even after a failure, so a tapped link never replaces the message page
    // inside the WebView.
    return true
}
