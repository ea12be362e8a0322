/*
 * Shows a banner ad in Compose by hosting a FrameLayout through AndroidView and starting a load
 * once that container exists. When a BannerHolder is passed, the container view, the loader and
 * the loading and visible flags live in the holder, so they outlast this composable. Without a
 * holder, local remembered state plays that role. BannerAdListener writes back into this state
 * when the ad closes or a retry happens.
 */
package com.renvivo.vshare.ad

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.util2.ClipboardUtils
import com.renvivo.vshare.ad.base.AdSceneType
import com.renvivo.vshare.ad.base.AdTriggerType
import com.renvivo.vshare.ad.base.BaseBannerLoader

/**
 * Banner 广告通用视图
 * @param holder 如果你的场景是Tab页面跳转，且跳转时广告不需要重新加载，请使用此参数
 */
@Composable
fun BannerAdView(
    modifier: Modifier = Modifier.fillMaxWidth(),
    adSceneType: AdSceneType,
    adTriggerType: AdTriggerType,
    position: Int = 4,
    holder: BannerHolder? = null,
) {
    if (LocalInspectionMode.current) {
        // 在 Preview 模式下不加载广告
        Box(
            modifier = modifier
                .height(50.dp)
                .background(Color.Gray),
            contentAlignment = Alignment.Center
        ) {
            Text("Banner Ad", color = Color.White)
        }
    } else {
        // These states are keyed on holder, so a different holder seeds them again from its flags.
        // The checks below use them only when holder is null.
        var isLoadRequestStarted by remember(holder) { mutableStateOf(holder?.isLoading == true) }
        var isClosed by remember(holder) { mutableStateOf(holder?.isVisible == true) }
        var adContainer by remember { mutableStateOf<FrameLayout?>(null) }
        var loader by remember(holder) { mutableStateOf<BaseBannerLoader?>(holder?.bannerLoader) }

        AndroidView(
            factory = { context ->
                val layout = holder?.getOrCreateBannerView {
                    FrameLayout(context)
                } ?: FrameLayout(context)
                layout.parent?.let { parent ->
                    if (parent is ViewGroup) {
                        parent.removeView(layout) // Remove from old parent if exists
                    }
                }
                layout.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ClipboardUtils.dpToPx(50)
                )
                if (layout.childCount == 0) {
                    // An empty container stays hidden, so no blank 50dp gap shows before an ad
                    // arrives. A reused view that already has children keeps its visibility.
                    layout.visibility = View.GONE
                }
                adContainer = layout
                layout
            },
            modifier = modifier
        )

        LaunchedEffect(adContainer, position) {
            val layout = adContainer?: return@LaunchedEffect
            if (holder?.isDestroyed == true) {
                return@LaunchedEffect
            }

            // The holder's visible flag, which onAdClosed sets to true, is read here as the closed
            // state, so a closed banner is not loaded again.
            if (holder?.isVisible ?: isClosed) {
                return@LaunchedEffect
            }

            if (holder?.isLoading ?: isLoadRequestStarted) {
                return@LaunchedEffect
            }
            // Both flags are set before loading, so a relaunch of this effect returns early at the
            // check above.
            isLoadRequestStarted = true
            holder?.setLoading(true)

            loader = BannerAdUtils.loadBanner(
                null,
                layout,
                position,
                adSceneType,
                adTriggerType,
                BannerAdListener(
                    layout = layout,
                    holder = holder,
                    position = position,
                    adSceneType = adSceneType,
                    adTriggerType = adTriggerType,
                    {loader = it},
                    {isClosed = it},
                )
            )
            // Storing the loader in the holder lets a later BannerAdView with the same holder pick
            // it up in its remember.
            holder?.bannerLoader = loader
        }

        DisposableEffect(position, holder) {
            onDispose {
                // Only a banner without a holder acts on its loader when it leaves composition. A
                // loader owned by a holder is left alone.
                if (holder == null) {
                    loader?.loadBanner()
                }
            }
        }
    }
}
