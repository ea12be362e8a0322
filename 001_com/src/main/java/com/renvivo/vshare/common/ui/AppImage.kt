/*
 * Wraps Coil's SubcomposeAsyncImage in two composables that build an ImageRequest from the
 * caller's data and show fallback painters while loading or after a failure. Each one first picks
 * its placeholder and error painters, using bundled drawables when none are given, and then shapes
 * the caller's modifier. In inspection mode it draws the loading painter and returns before it
 * reads the context or calls Coil. AppImage exposes the clip, scale, crossfade and hardware
 * options and reports decoded pixel sizes. AppAvatar fixes a square size, circular clip and Crop.
 * Both pass their loading and error slots to FillImage.
 */
package com.renvivo.vshare.common.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImage
import coil.request.ImageRequest
import com.renvivo.vshare.common.R

/**
 * 统一图片加载入口，基于 Coil。
 *
 * 自动注入圆角、占位、错误状态，业务层不再到处手写 `AsyncImage` + `placeholder`。
 * 业务真要定制（点击、长按、提示）请穿透 [modifier]。
 *
 * 解码尺寸默认使用 Coil 根据 Compose constraints 计算出的尺寸。
 */
@Composable
fun AppImage(
    data: Any?,
    modifier: Modifier = Modifier,
    contentDescription: String? = null,
    contentScale: ContentScale = ContentScale.Crop,
    cornerRadius: Dp = 0.dp,
    placeholder: Painter? = null,
    error: Painter? = null,
    crossfade: Boolean = true,
    /**
     * 是否启用硬件位图。缺省 true 走硬件位图；需要在 CPU 侧读取 bitmap 时传 false。
     */
    allowHardware: Boolean = true,
    /** 加载成功后回调解码出的位图宽高（像素），供外层做宽高比自适应等 */
    onSizeChanged: ((width: Int, height: Int) -> Unit)? = null,
) {
    // A zero (the default) or negative radius leaves the caller's modifier unchanged. For example,
    // 8.dp rounds all four corners, and the same clip also shapes the loading and error slots.
    val clippedModifier = if (cornerRadius > 0.dp) {
        modifier.clip(RoundedCornerShape(cornerRadius))
    } else {
        modifier
    }
    // The painter is resolved before the preview branch so both paths draw the same fallback. The
    // bundled drawable is loaded only when the caller passes null.
    val loadingPainter = placeholder ?: painterResource(R.drawable.default_image_placeholder)
    val errorPainter = error ?: painterResource(R.drawable.default_image_error)

    // Android Studio Preview 无网络无 ImageLoader，直接绘制占位
    if (LocalInspectionMode.current) {
        Image(
            painter = loadingPainter,
            contentDescription = contentDescription,
            modifier = clippedModifier,
            contentScale = contentScale,
        )
        // Returning here skips the request and SubcomposeAsyncImage, so a preview never reaches
        // Coil.
        return
    }

    val request = ImageRequest.Builder(LocalContext.current)
        .data(data)
        .crossfade(crossfade)
        .allowHardware(allowHardware)
        .build()

    // The loading and error slots are subcomposed content inside the clipped bounds, which is why
    // FillImage stretches to fill them.
    SubcomposeAsyncImage(
        model = request,
        contentDescription = contentDescription,
        modifier = clippedModifier,
        loading = { FillImage(loadingPainter, contentScale) },
        error = { FillImage(errorPainter, contentScale) },
        contentScale = contentScale,
        onSuccess = remember(onSizeChanged) {
            { state: AsyncImagePainter.State.Success ->
                val drawable = state.result.drawable
                // These are the decoded drawable's own sizes, not the layout size. A drawable
                // without an intrinsic size reports -1.
                val w = drawable.intrinsicWidth
                val h = drawable.intrinsicHeight
                // The callback fires only when both sizes are positive. For example, a 1080x720
                // result calls onSizeChanged(1080, 720), so a caller could derive a 1.5 aspect
                // ratio.
                if (w > 0 && h > 0) onSizeChanged?.invoke(w, h)
            }
        },
    )
}

/**
 * 头像专用加载入口（圆形裁剪 + 资源化默认头像）。
 *
 * 所有头像显示场景必须统一走此入口，
 * 确保 data 为 null 时一致显示默认头像，而不是 Coil 的空白占位符。
 *
 * data 传 null、空字符串或空 Uri 时 Coil 会触发 error 回调 → 自动绘制 error painter（默认头像）。
 *
 * @param data 头像地址：URL 字符串 / HTTP URL / Uri / null
 * @param size 头像边长
 * @param placeholder 加载中占位 painter，默认 R.drawable.default_avatar
 * @param error data=null 或加载失败时显示的 painter，默认 R.drawable.default_avatar
 */
@Composable
fun AppAvatar(
    data: Any?,
    size: Dp,
    modifier: Modifier = Modifier,
    contentDescription: String? = null,
    placeholder: Painter? = null,
    error: Painter? = null,
) {
    val loadingPainter = placeholder ?: painterResource(R.drawable.default_avatar)
    val errorPainter = error ?: painterResource(R.drawable.default_avatar)
    // The size is applied before the clip, so a 40.dp avatar is always a 40 dp circle, and Crop
    // fills it whatever the image's aspect ratio.
    val sizedModifier = modifier.size(size).clip(CircleShape)

    // Android Studio Preview 无网络无 ImageLoader，直接绘制占位
    if (LocalInspectionMode.current) {
        Image(
            painter = loadingPainter,
            contentDescription = contentDescription,
            modifier = sizedModifier,
            contentScale = ContentScale.Crop,
        )
        return
    }

    // This request leaves the hardware-bitmap setting at Coil's default and reports no size on
    // success.
    val request = ImageRequest.Builder(LocalContext.current)
        .data(data)
        .crossfade(true)
        .build()

    SubcomposeAsyncImage(
        model = request,
        contentDescription = contentDescription,
        modifier = sizedModifier,
        loading = { FillImage(loadingPainter, ContentScale.Crop) },
        error = { FillImage(errorPainter, ContentScale.Crop) },
        contentScale = ContentScale.Crop,
    )
}

/**
 * The description is null here because the contentDescription is passed to the outer
 * SubcomposeAsyncImage.
 */
@Composable
private fun FillImage(painter: Painter, contentScale: ContentScale) {
    Image(
        painter = painter,
        contentDescription = null,
        modifier = Modifier.fillMaxSize(),
        contentScale = contentScale,
    )
}
