/*
 * Renders the invite screen in Compose and handles its three actions: copy the invite link, share
 * a poster image, and save a poster image to the gallery. InviteScreen builds the link from the
 * InviteInfoResponse and remembers a fixed poster list. InvitePosterPager reports which poster is
 * in view through currentPosterIndex, and the action callbacks read that index when tapped. The
 * on-screen cards lay out the QR code and label in dp. createPosterBitmap draws the same elements
 * into a full-size bitmap, scaling a 264-px-wide layout, and that bitmap is then shared or saved.
 * Every action first checks for a blank link and turns any thrown exception into an alert.
 */
package com.renvivo.vshare.ui.mine

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.net.Uri
import android.os.Build
import android.provider.MediaStore

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material.icons.filled.Image
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.renvivo.vshare.R
import com.renvivo.vshare.common.R as CommonR
import com.renvivo.vshare.app.common.ext.showAlertIfNotEmpty
import com.renvivo.vshare.common.ui.topBar

import androidx.core.math.MathUtils

import app.color.previewSafePrimaryColor
import app.invite.InviteInfoResponse
import app.share.WechatHelper
import app.util.QrCodeGenerator
import app.util2.ClipboardUtils

/**
 * The pager reports this many pages and maps each page back to a poster with page % posters.size,
 * so swiping appears endless in both directions.
 */
private const val MAX_POSTER_PAGE_COUNT = Int.MAX_VALUE

/**
 * Forwards both arguments unchanged to the private InviteScreen.
 */
@Composable
/** 对外入口：渲染邀请有礼页面。 */
fun renderInviteScreen(
    inviteInfo: InviteInfoResponse,
    onBack: () -> Unit
) {
    InviteScreen(inviteInfo = inviteInfo, onBack = onBack)
}

@Composable
/** 组合页面：渐变背景 + 顶部栏 + 海报轮播 + 底部操作卡片。 */
private fun InviteScreen(
    inviteInfo: InviteInfoResponse,
    onBack: () -> Unit
) {
    // The context is captured here so the click lambdas below can use it outside composition.
    val context = LocalContext.current
    // The link is rebuilt on every recomposition and is not remembered; an empty result makes
    // every action show the empty-content alert.
    val inviteLink = buildInviteLink(inviteInfo)
    // Remembered without keys, so the list and its order stay fixed for the life of this
    // composition; the indexes reported by the pager point into it.
    val posters = remember { createPosterList() }
    // This starts at 1, but the pager's LaunchedEffect overwrites it with the visible poster's
    // index after the first composition.
    var currentPosterIndex by remember { mutableStateOf(1) }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                brush = Brush.verticalGradient(
                    colors = listOf(
                        previewSafePrimaryColor(CommonR.color.inviteBackgroundTop),
                        previewSafePrimaryColor(CommonR.color.inviteBackgroundTop),
                        previewSafePrimaryColor(CommonR.color.inviteBackgroundBottom)
                    )
                )
            ),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            topBar(
                title = stringResource(id = R.string.invite_title),
                onBackClick = onBack,
                containerColor = previewSafePrimaryColor(CommonR.color.inviteBackgroundTop),
                contentColor = MaterialTheme.colorScheme.onSurface,
                actions = inviteRuleLambda
            )

            Spacer(modifier = Modifier.height(12.dp))

            // weight(1f) gives the pager all the height left after the top bar, the spacers and
            // the action card, and the poster card sizes itself from that height.
            InvitePosterPager(
                posters = posters,
                inviteLink = inviteLink,
                onPosterChanged = { currentPosterIndex = it },
                modifier = Modifier.weight(1f)
            )

            Spacer(modifier = Modifier.height(12.dp))

            // Each lambda reads currentPosterIndex when it is clicked, so share and save act on
            // the poster that is in view at that moment.
            InviteActionCard(
                onCopyLink = {
                    copyInviteLink(
                        context = context,
                        link = inviteLink
                    )
                },
                onShareImage = {
                    sharePosterImage(
                        context = context,
                        poster = posters[currentPosterIndex],
                        link = inviteLink
                    )
                },
                onSaveImage = {
                    savePoster(
                        context = context,
                        poster = posters[currentPosterIndex],
                        link = inviteLink
                    )
                }
            )

            Spacer(modifier = Modifier.height(10.dp))
        }
    }
}

@Composable
/** 海报轮播容器。 */
private fun InvitePosterPager(
    posters: List<InvitePoster>,
    inviteLink: String,
    onPosterChanged: (Int) -> Unit,
    modifier: Modifier = Modifier
) {
    // Returning early keeps the modulo operations below from dividing by zero.
    if (posters.isEmpty()) return

    // 从中间页开始，保证用户可以向左向右无限滑动。
    val initialPage = remember(posters.size) {
        // Int.MAX_VALUE / 2 is 1073741823. With 3 posters, 1073741823 % 3 is 0, so subtracting the
        // remainder changes nothing and the start page stays a multiple of the list size.
        val base = MAX_POSTER_PAGE_COUNT / 2
        // The clamp of 0 into 0..lastIndex gives 0 for any non-empty list, so the pager opens on
        // poster 0 far from both ends. Here the start page is 1073741823, and 1073741823 % 3 = 0.
        base - base % posters.size + MathUtils.clamp(0, 0, posters.lastIndex)
    }
    // Keyed by posters.size through initialPage, so a change in list size recalculates the start
    // page before the state is remembered.
    val pagerState = rememberPagerState(
        initialPage = initialPage,
        pageCount = { MAX_POSTER_PAGE_COUNT }
    )

    // 页码或海报数量变化时同步当前海报下标。
    LaunchedEffect(pagerState.currentPage, posters.size) {
            // This converts the virtual page to a list index. For example, page 1073741824 % 3 =
            // 1, which selects the second poster.
            onPosterChanged(pagerState.currentPage % posters.size)
    }

    HorizontalPager(
        state = pagerState,
        modifier = modifier.fillMaxWidth(),
        contentPadding = PaddingValues(horizontal = 48.dp),
        pageSpacing = 24.dp
    ) { page ->
        val posterIndex = page % posters.size
        // The constraints let each page fit the largest 9:16 card into the space the pager gives
        // it.
        BoxWithConstraints(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            // 海报固定 9:16，宽度取可用宽度与按高度换算宽度中的较小值
            val widthByHeight = maxHeight * 9f / 16f
            // For example, with maxHeight 640dp, widthByHeight is 360dp. If maxWidth is 300dp the
            // card is 300dp wide; if maxWidth is 400dp it is 360dp wide, so the card always fits
            // in both directions.
            val cardWidth = if (maxWidth < widthByHeight) {
                maxWidth
            } else {
                widthByHeight
            }
            InvitePosterCard(
                poster = posters[posterIndex],
                link = inviteLink,
                modifier = Modifier.width(cardWidth)
            )
        }
    }
}

@Composable
/** 底部操作区：复制、分享图片、保存图片。 */
private fun InviteActionCard(
    onCopyLink: () -> Unit,
    onShareImage: () -> Unit,
    onSaveImage: () -> Unit
) {
    // A rounded card that spans the width, minus 20dp on each side, holding the button row and the
    // tip text.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp),
        shape = RoundedCornerShape(20.dp),
        color = MaterialTheme.colorScheme.surface,
        shadowElevation = 2.dp
    ) {
        Column(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // All three buttons take weight(1f), so they split the row equally whatever their
            // labels are.
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.Top
            ) {
                InviteActionButton(
                    text = stringResource(id = R.string.invite_copy_link),
                    icon = Icons.Default.ContentCopy,
                    gradientColors = listOf(
                        previewSafePrimaryColor(CommonR.color.inviteButtonRedStart),
                        previewSafePrimaryColor(CommonR.color.inviteButtonRedEnd)
                    ),
                    modifier = Modifier.weight(1f),
                    onClick = onCopyLink
                )
                InviteActionButton(
                    text = stringResource(id = R.string.invite_share_poster),
                    icon = Icons.Default.Share,
                    gradientColors = listOf(
                        previewSafePrimaryColor(CommonR.color.inviteButtonOrangeStart),
                        previewSafePrimaryColor(CommonR.color.inviteButtonOrangeEnd)
                    ),
                    modifier = Modifier.weight(1f),
                    onClick = onShareImage
                )
                InviteActionButton(
                    text = stringResource(id = R.string.invite_save_poster),
                    icon = Icons.Default.Image,
                    gradientColors = listOf(
                        previewSafePrimaryColor(CommonR.color.inviteButtonPurpleStart),
                        previewSafePrimaryColor(CommonR.color.inviteButtonPurpleEnd)
                    ),
                    modifier = Modifier.weight(1f),
                    onClick = onSaveImage
                )
            }
            Text(
                text = stringResource(id = R.string.invite_tip),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}

@Composable
/** 单个操作按钮。 */
private fun InviteActionButton(
    text: String,
    icon: ImageVector,
    gradientColors: List<Color>,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // The clip comes before background and clickable, so the gradient and the touch ripple follow
    // the 21dp rounded pill. The padding comes last, so the whole pill, padding included, responds
    // to taps.
    Row(
        modifier = modifier
            .height(42.dp)
            .clip(RoundedCornerShape(21.dp))
            .background(Brush.horizontalGradient(gradientColors))
            .clickable(onClick = onClick)
            .padding(horizontal = 6.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            imageVector = icon,
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = MaterialTheme.colorScheme.onPrimary
        )
        // Text stays on one line and is clipped rather than wrapped, so long labels cannot make
        // the 42dp-high button taller.
        Text(
            text = text,
            modifier = Modifier.padding(start = 3.dp),
            color = MaterialTheme.colorScheme.onPrimary,
            fontWeight = FontWeight.Bold,
            maxLines = 1,
            softWrap = false,
            overflow = TextOverflow.Clip,
            style = MaterialTheme.typography.labelMedium
        )
    }
}

@Composable
/** 单张海报卡片。 */
private fun InvitePosterCard(
    poster: InvitePoster,
    link: String,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    // Keyed only on link, so the QR bitmap is generated once per link and not on every
    // recomposition.
    val qrBitmap = remember(link) {
        // A blank link or a failed generation gives null, and the card then shows the poster
        // without a QR code.
        if (link.isBlank()) null else tryCreateQrBitmap(context, link)
    }

    // The width comes from the caller and aspectRatio derives the height, matching the 9:16 size
    // the pager calculated.
    Box(
        modifier = modifier
            .aspectRatio(9f / 16f)
            .clip(RoundedCornerShape(22.dp)),
        contentAlignment = Alignment.TopStart
    ) {
        // Crop fills the whole card and trims any edge that does not match 9:16.
        Image(
            painter = painterResource(id = poster.resId),
            contentDescription = null,
            contentScale = ContentScale.Crop,
            modifier = Modifier.fillMaxSize()
        )

        if (qrBitmap != null) {
            // The QR code sits 40dp above the bottom edge, above the label pill drawn 14dp from
            // the bottom. createPosterBitmap reuses the values 104, 40 and 14 in its own scale.
            Surface(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = 40.dp),
                shape = RoundedCornerShape(4.dp),
                color = MaterialTheme.colorScheme.surface,
                shadowElevation = 4.dp
            ) {
                Image(
                    bitmap = qrBitmap.asImageBitmap(),
                    contentDescription = null,
                    modifier = Modifier
                        .size(104.dp)
                        .padding(0.dp)
                )
            }
        }

        Surface(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = 14.dp),
            shape = RoundedCornerShape(18.dp),
            color = MaterialTheme.colorScheme.surface
        ) {
            Row(
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 7.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(id = R.string.invite_scan_register),
                    color = previewSafePrimaryColor(CommonR.color.inviteTextDark),
                    fontWeight = FontWeight.Medium,
                    style = MaterialTheme.typography.labelMedium
                )
            }
        }
    }
}

/** 替换或追加 code 参数。 */
private fun appendInviteCode(url: String, code: String): String {
    // If either input is blank the URL is returned unchanged; for a blank URL that is an empty
    // link.
    if (url.isBlank() || code.isBlank()) return url
    // The fragment is split off first, so the query is edited before the '#' and the fragment is
    // put back at the end.
    val fragmentIndex = url.indexOf('#')
    val base = if (fragmentIndex >= 0) url.substring(0, fragmentIndex) else url
    val fragment = if (fragmentIndex >= 0) url.substring(fragmentIndex) else ""
    val queryIndex = base.indexOf('?')
    if (queryIndex < 0) {
        // With no query yet, p#f with code AB becomes p?code=AB#f.
        return "$base?code=${Uri.encode(code)}$fragment"
    }
    val path = base.substring(0, queryIndex)
    val query = base.substring(queryIndex + 1)
    // Any existing code parameter is dropped, including a bare "code" with no '=', and so are
    // empty parts. For example, p?x=1&code=old&#f becomes p?x=1&code=AB#f.
    val queryParams = query.split("&")
        .filter { it.isNotBlank() && it.substringBefore("=") != "code" }
        .toMutableList()
    // Uri.encode percent-encodes the code, so characters such as '&' or '=' inside it cannot split
    // the query.
    queryParams += "code=${Uri.encode(code)}"
    return "$path?${queryParams.joinToString("&")}$fragment"
}

/** 组装邀请链接。 */
private fun buildInviteLink(inviteInfo: InviteInfoResponse): String {
    // shareUrl is preferred and downloadUrl is used only when shareUrl is blank. The chosen value
    // and the code are both trimmed before they are combined.
    val base = inviteInfo.shareUrl.ifBlank { inviteInfo.downloadUrl }.trim()
    return appendInviteCode(base, inviteInfo.inviteCode.trim())
}

/** 读取原图并合成二维码、底板和文案。 */
private fun createPosterBitmap(
    context: Context,
    @DrawableRes posterRes: Int,
    link: String
): Bitmap {
    // decodeResource returns an immutable bitmap. A mutable ARGB_8888 copy is needed so the Canvas
    // can draw onto it, and after copying the source is recycled.
    val source = BitmapFactory.decodeResource(context.resources, posterRes)
    val poster = source.copy(Bitmap.Config.ARGB_8888, true)
    source.recycle()

    val canvas = Canvas(poster)

    // 渲染方形二维码内容
    val qrImage = QrCodeGenerator.createQrBitmapWithLogo(
        context = context,
        content = link,
        logoResId = R.drawable.ic_app_logo,
        qrSize = 7,
        logoSize = 3,
        foregroundColor = android.graphics.Color.rgb(18, 61, 42)
    )
    // 尺寸均按 264px 宽的设计稿等比换算
    val scale = poster.width / 264f
    // The size is truncated to whole pixels. In the 1080-px example, 104 × 4.09 ≈ 425.45 becomes
    // 425, centred at left (1080 − 425) / 2 = 327.5, with its bottom 40 × 4.09 ≈ 163.6 px above
    // the poster's bottom edge.
    val qrSize = (104f * scale).toInt().toFloat()
    val qrLeft = (poster.width - qrSize) / 2f
    val qrTop = poster.height - 40f * scale - qrSize
    val qrRect = RectF(
        qrLeft,
        qrTop,
        qrLeft + qrSize,
        qrSize + qrTop
    )

    // 二维码底板样式
    val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    val cornerRadius = 4f * scale
    paint.color = android.graphics.Color.WHITE

    // 绘制圆角底板并裁剪
    canvas.drawRoundRect(qrRect, cornerRadius, cornerRadius, paint)

    val clipPath = android.graphics.Path().apply {
        addRoundRect(qrRect, cornerRadius, cornerRadius, android.graphics.Path.Direction.CW)
    }
    // The save/restore pair limits the rounded clip to the QR drawing, so the pill drawn later is
    // not clipped.
    canvas.save()
    canvas.clipPath(clipPath)
    // With a null source rect the whole QR bitmap is scaled into qrRect. toRect truncates the
    // edges, so 327.5 becomes 327.
    canvas.drawBitmap(qrImage, null, qrRect.toRect(), null)
    canvas.restore()

    // 二维码绘制完成后立即回收。
    qrImage.recycle()

    // 底部 “扫码注册有礼” 药丸样式
    val text = context.getString(R.string.invite_scan_register)
    // The same Paint is reused; it keeps ANTI_ALIAS_FLAG and is given a scaled text size and fake
    // bold for measuring and drawing.
    paint.apply {
        textSize = 11f * scale
        isFakeBoldText = true
    }
    val textWidth = paint.measureText(text)
    // descent − ascent is the full line height; ascent is negative, so the difference is positive.
    val textHeight = paint.fontMetrics.run { descent - ascent }
    val pillPadding = 6f * scale
    val verticalPadding = scale * 2f
    val pillWidth = textWidth + pillPadding * 2
    val pillHeight = textHeight + 2 * verticalPadding
    val pillLeft = (poster.width - pillWidth) / 2f
    // The pill's bottom sits 14 × scale px above the poster's bottom edge, below the QR plate.
    val pillTop = poster.height - scale * 14f - pillHeight
    paint.color = android.graphics.Color.WHITE
    val pillRect = RectF(
        pillLeft,
        pillTop,
        pillWidth + pillLeft,
        pillTop + pillHeight
    )

    // A corner radius of half the height gives the pill fully round ends.
    canvas.drawRoundRect(pillRect, pillHeight / 2f, pillHeight / 2f, paint)
    paint.color = android.graphics.Color.rgb(29, 33, 41)
    // drawText takes a baseline. Subtracting the negative ascent moves the baseline down, so the
    // text's top lines up with the top padding.
    canvas.drawText(text, pillLeft + pillPadding, pillTop + verticalPadding - paint.fontMetrics.ascent, paint)

    return poster
}

/** 包住二维码生成逻辑，避免单张异常图片拖垮整页。 */
private fun tryCreateQrBitmap(context: Context, link: String): Bitmap? {
    // runCatching turns any exception from QR generation into null, which InvitePosterCard treats
    // as "no QR".
    return runCatching {
        QrCodeGenerator.createQrBitmapWithLogo(
            context = context,
            content = link,
            logoResId = R.drawable.ic_app_logo,
            qrSize = 7,
            logoSize = 3,
            foregroundColor = android.graphics.Color.rgb(18, 61, 42)
        )
    }.getOrNull()
}

/** 集中管理三张邀请海报，页面里只负责消费列表。 */
private fun createPosterList(): List<InvitePoster> {
    // The list order sets the poster indexes reported by the pager and used by share and save.
    return listOf(
        InvitePoster(R.drawable.invite_poster_friend_reward),
        InvitePoster(R.drawable.invite_poster_ad_reward),
        InvitePoster(R.drawable.invite_poster_zero_cost)
    )
}

/**
 * Holds only a drawable resource id, used both for the on-screen Image and for decoding the
 * full-size bitmap.
 */
private data class InvitePoster(
    @DrawableRes val resId: Int
)

/** 复制邀请链接。 */
private fun copyInviteLink(
    context: Context,
    link: String
) {
    /**
     * A blank link shows the empty-content alert and copies nothing.
     */
    if (link.isBlank()) {
        showAlertIfNotEmpty(context.getString(R.string.invite_qr_content_empty))
        return
    }
    /**
     * copyText returns a Boolean, and it alone decides whether the success or the failure message
     * is shown.
     */
    val copied = ClipboardUtils.copyText(
        text = link,
        label = context.getString(R.string.invite_copy_link)
    )
    showAlertIfNotEmpty(
        if (copied) {
            context.getString(R.string.mine_copy_success)
        } else {
            context.getString(R.string.mine_copy_failed)
        }
    )
}

/** 生成海报并写入系统相册。 */
private fun savePoster(
    context: Context,
    poster: InvitePoster,
    link: String
) {
    if (link.isBlank()) {
        showAlertIfNotEmpty(context.getString(R.string.invite_qr_content_empty))
        return
    }
    // The success alert is shown only after the bitmap is built and written. Any exception on the
    // way, including a null insert URI or output stream, shows the save-failed alert.
    runCatching {
        val bitmap = createPosterBitmap(context, poster.resId, link)
        // This calls the (Context, Bitmap) overload below, which writes the image to MediaStore.
        savePoster(context, bitmap)
        bitmap.recycle()
        showAlertIfNotEmpty(context.getString(R.string.invite_save_success))
    }.onFailure {
        showAlertIfNotEmpty(context.getString(R.string.invite_save_failed))
    }
}

/**
 * 分享海报图片。
 */
private fun sharePosterImage(
    context: Context,
    poster: InvitePoster,
    link: String
) {
    if (link.isBlank()) {
        showAlertIfNotEmpty(context.getString(R.string.invite_qr_content_empty))
        return
    }

    // When this check returns false the function returns without an alert of its own here.
    if (!WechatHelper.ensureWechatInstalled()) {
        return
    }

    runCatching {
        val bitmap = createPosterBitmap(context, poster.resId, link)
        // The bitmap is recycled as soon as shareImage returns, and a false result shows the same
        // failure alert as an exception does.
        val didLaunchShare = WechatHelper.shareImage(bitmap)
        bitmap.recycle()
        if (!didLaunchShare) {
            showAlertIfNotEmpty(context.getString(R.string.invite_share_failed))
        }
    }.onFailure {
        showAlertIfNotEmpty(context.getString(R.string.invite_share_failed))
    }
}

/**
 * 保存海报图片到系统图库。
 */
private fun savePoster(
    context: Context,
    bitmap: Bitmap
): Uri {
    val resolver = context.contentResolver
    // The millisecond timestamp gives each save its own file name.
    val fileName = "invite_poster_${System.currentTimeMillis()}.png"
    val values = ContentValues().apply {
        put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
        put(MediaStore.Images.Media.MIME_TYPE, "image/png")
        // From Android Q, the image goes under Pictures/VShare and is marked pending, so other
        // apps do not see it until it is fully written.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            put(MediaStore.Images.Media.RELATIVE_PATH, "Pictures/VShare")
            put(MediaStore.Images.Media.IS_PENDING, 1)
        }
    }
    // A null URI from insert makes requireNotNull throw, and the calling savePoster reports that
    // as a failure.
    val uri = requireNotNull(resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values))
    // use closes the stream after compress. A null stream throws instead. PNG is lossless, so the
    // quality value 100 has no effect.
    resolver.openOutputStream(uri)?.use { outputStream ->
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
    } ?: throw IllegalStateException("open output stream failed")

    // Clearing IS_PENDING after the write makes the finished image visible in the gallery; before
    // Q no pending flag was set, so there is nothing to clear.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        values.clear()
        values.put(MediaStore.Images.Media.IS_PENDING, 0)
        resolver.update(uri, values, null, null)
    }
    return uri
}

/** 几何坐标系换算，供绘图时生成 Rect。 */
private fun RectF.toRect(): Rect {
    // Each edge is truncated toward zero, not rounded; for example, a right edge of 752.5 becomes
    // 752.
    return Rect(left.toInt(), top.toInt(), right.toInt(), bottom.toInt())
}
