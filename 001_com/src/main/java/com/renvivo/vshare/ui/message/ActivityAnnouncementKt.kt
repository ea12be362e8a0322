/*
 * Shows an activity announcement screen in Compose. If the state has non-blank content and
 * noActivity is false, the content is wrapped in an HTML page with the header image inlined as
 * base64 and shown in a WebView. Otherwise a native header image sits above a spinner, a
 * load-failure message with a retry button, or empty-state text. AndroidView creates the WebView
 * once, reloads it only when the HTML's hash changes, and stops and destroys it on release. A
 * transparent top bar is drawn over whichever body is shown.
 */
package com.renvivo.vshare.ui.message

import android.content.Context
import android.util.Base64
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.color.previewSafePrimaryColor
import com.renvivo.vshare.R
import com.renvivo.vshare.common.R.color
import com.renvivo.vshare.common.ui.AppButton
import com.renvivo.vshare.common.ui.AppButtonStyle
import com.renvivo.vshare.common.ui.ComponentDimens
import com.renvivo.vshare.common.ui.topBar

/**
 * content is placed into the div as-is, so it renders as markup, not text. The header comes from a
 * data URI declared as image/webp. The CSS forces images, video and tables to the page width so
 * wide content does not scroll sideways.
 */
private fun buildHtml(content: String, headerBase64: String): String =
    """
    <!doctype html>
    <html>
    <head>
      <meta name="viewport" content="width=device-width, initial-scale=1.0, maximum-scale=1.0">
      <style>
        html, body { width: 100%; min-height: 100%; }
        body { margin: 0; padding: 0; box-sizing: border-box; background: #ffffff; color: #333333; font-size: 15px; line-height: 1.75; word-break: break-word; overflow-wrap: anywhere; }
        img { display: block; width: 100%; max-width: 100%; height: auto; margin: 0; padding: 0; }
        picture, video { display: block; width: 100%; max-width: 100%; height: auto; }
        figure, p { margin: 0; padding: 0; }
        .announcement-header { width: 100%; height: auto; }
        a { color: #ff5252; }
        table { width: 100% !important; max-width: 100%; }
      </style>
    </head>
    <body>
      <img class="announcement-header" src="data:image/webp;base64,$headerBase64">
      <div class="announcement-content">$content</div>
    </body>
    </html>
    """.trimIndent()

@Composable
private fun ActivityAnnouncementContent(
    content: String,
    onContentRendered: () -> Unit,
    modifier: Modifier = Modifier
) {
    // While LocalInspectionMode is true, as in tooling previews, a static header and placeholder
    // text are drawn and the function returns before any WebView is built.
    if (LocalInspectionMode.current) {
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            ActivityAnnouncementHeaderImage()
            Text(
                text = stringResource(R.string.message_detail_preview),
                modifier = Modifier.padding(16.dp),
                color = previewSafePrimaryColor(color.messageTextPrimary),
                style = MaterialTheme.typography.bodyMedium
            )
        }
        return
    }

    val context = LocalContext.current
    val headerBase64 = rememberActivityHeaderBase64(context)
    // Keyed on content and headerBase64, so the page string is rebuilt only when either changes.
    // update still runs on recomposition, but loadHtml's hash check skips unchanged pages.
    val html = remember(content, headerBase64) { buildHtml(content, headerBase64) }
    // factory runs once per view instance; its lambda parameter context shadows the outer one.
    // onRelease disposes the WebView when it leaves composition.
    AndroidView(
        factory = { context -> createContentWebView(onContentRendered, context) },
        modifier = modifier,
        onRelease = { webView -> disposeWebView(webView) },
        update = { webView -> bindHtml(html, webView) }
    )
}

private fun createContentWebView(
    onContentRendered: () -> Unit,
    context: Context
): WebView = createWebView(context, onContentRendered)

private fun disposeWebView(webView: WebView) {
    // Any in-flight load is halted before destroy frees the WebView, which must not be used
    // afterwards.
    webView.stopLoading()
    webView.destroy()
}

private fun bindHtml(html: String, webView: WebView) {
    loadHtml(webView, html)
}

/**
 * JavaScript, DOM storage and new windows are off, while images load, including network images,
 * since blockNetworkImage is false. The background colour 0 makes the view transparent, so the
 * Compose surface shows until the page paints. onPageFinished fires after every completed load,
 * including reloads when the HTML changes.
 */
private fun createWebView(context: Context, onPageFinished: () -> Unit): WebView {
    return WebView(context).apply {
        settings.javaScriptEnabled = false
        settings.domStorageEnabled = false
        settings.loadsImagesAutomatically = true
        settings.blockNetworkImage = false
        settings.javaScriptCanOpenWindowsAutomatically = false
        settings.setSupportMultipleWindows(false)
        setBackgroundColor(0)
        webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                onPageFinished()
            }
        }
    }
}

private fun loadHtml(view: WebView, html: String) {
    // A fresh view has a null tag, so the first call always loads. Later calls reload only when
    // the hash differs from the stored one.
    val hash = html.hashCode()
    // The tag holds the hash of the loaded HTML, so the same page is not reloaded.
    if (view.tag == hash) return
    view.tag = hash
    // Relative URLs inside content resolve against this base URL. The null history URL leaves the
    // history entry without a set address.
    view.loadDataWithBaseURL(
        "https://assets.example/",
        html,
        "text/html",
        "UTF-8",
        null
    )
}

@Composable
private fun ActivityAnnouncementFallback(
    state: ActivityAnnouncementUiState,
    onRetry: () -> Unit
) {
    // weight(1f) gives the status box all the height left below the header image.
    Column(modifier = Modifier.fillMaxSize()) {
        ActivityAnnouncementHeaderImage()
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .clipToBounds()
                .weight(1f)
                .background(MaterialTheme.colorScheme.surface),
            contentAlignment = Alignment.Center
        ) {
            // Branch order sets precedence: isLoading beats loadFailed, which beats noActivity. If
            // none is true, the box stays empty below the header.
            when {
                state.isLoading -> ActivityAnnouncementProgressIndicator()
                state.loadFailed -> ActivityAnnouncementLoadFailed(onRetry = onRetry)
                state.noActivity -> {
                    Text(
                        text = stringResource(R.string.message_activity_empty),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
            }
        }
    }
}

@Composable
private fun ActivityAnnouncementProgressIndicator() {
    CircularProgressIndicator(color = previewSafePrimaryColor(color.messageError))
}

@Composable
private fun ActivityAnnouncementLoadFailed(onRetry: () -> Unit) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Text(
            text = stringResource(R.string.message_content_load_failed),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium
        )
        Spacer(modifier = Modifier.height(16.dp))
        // Tapping the button calls onRetry directly; reloading and the state change are left to
        // the caller.
        AppButton(
            text = stringResource(R.string.message_retry),
            modifier = Modifier.height(ComponentDimens.size42),
            style = AppButtonStyle.RedPacket,
            onClick = onRetry
        )
    }
}

@Composable
private fun ActivityAnnouncementHeaderImage() {
    // The height follows a 1080:654 ratio of width. For example, a 360 dp width gives 360 × 654 /
    // 1080 = 218 dp.
    Image(
        painter = painterResource(R.drawable.bg_activity_announcement_header),
        contentDescription = null,
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(1080f / 654f),
        contentScale = ContentScale.FillWidth
    )
}

@Composable
private fun rememberActivityHeaderBase64(context: Context): String {
    // Reads the same drawable's raw file bytes once per context, and use closes the stream even if
    // reading throws. NO_WRAP keeps line breaks out of the base64 text so the data URI stays on
    // one line.
    return remember(context) {
        context.resources.openRawResource(R.drawable.bg_activity_announcement_header).use { stream ->
            Base64.encodeToString(stream.readBytes(), Base64.NO_WRAP)
        }
    }
}

@Composable
fun ActivityAnnouncementScreen(
    state: ActivityAnnouncementUiState,
    onBack: () -> Unit,
    onRetry: () -> Unit,
    onContentRendered: () -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.surface),
        contentAlignment = Alignment.TopStart
    ) {
        // Blank content, or noActivity being true, sends the screen to the fallback even if
        // loading has finished.
        if (state.content.isNotBlank() && !state.noActivity) {
            ActivityAnnouncementContent(
                content = state.content,
                onContentRendered = onContentRendered,
                modifier = Modifier.fillMaxSize()
            )
        } else {
            ActivityAnnouncementFallback(
                state = state,
                onRetry = onRetry
            )
        }

        // topBar comes last in the Box, so it is drawn over the body. Its container is fully
        // transparent and its content uses the surface colour, so the title and back icon sit on
        // top of the header image.
        topBar(
            title = stringResource(R.string.message_activity_navigation_title),
            onBackClick = onBack,
            containerColor = MaterialTheme.colorScheme.surface.copy(alpha = 0f),
            contentColor = MaterialTheme.colorScheme.surface
        )
    }
}
