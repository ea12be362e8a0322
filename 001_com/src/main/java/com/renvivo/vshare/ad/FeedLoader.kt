/*
 * Shows a native feed ad in Compose by hosting a FrameLayout through AndroidView and driving loads
 * from effects. The load effect builds a feed loader whenever the container, refresh tick or
 * position changes. It skips when the ad is closed or already loading, or when a session already
 * holds an ad on first composition. AdLoadListener writes results back into both local state and
 * the session. The refresh effect waits the native interval while the screen is resumed, then
 * bumps the tick to reload. When a session is given, its flags take precedence over local state,
 * and rememberIsResumed supplies the lifecycle signal.
 */
package com.renvivo.vshare.ad

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.renvivo.vshare.ad.base.AdSceneType
import com.renvivo.vshare.ad.base.AdTriggerType
import com.renvivo.vshare.ad.base.AdType
import com.renvivo.vshare.ad.interfaces.InformationFlowListener
import kotlinx.coroutines.delay
import app.logupload.AppLogger
import kotlin.time.DurationUnit
import kotlin.time.toDuration

@Composable
fun NativeAdView(
    isLoop: Boolean = true,
    modifier: Modifier? = null,
    position: Int = 5,
    adSceneType: Int,
    adTriggerType: Int? = null,
    session: FeedContainer? = null,
    onAdViewChange: ((Boolean) -> Unit)? = null,
    callback: InformationFlowListener? = null,
) {
    // In preview mode a grey placeholder is drawn and the function returns before any state or
    // loader is created.
    if (LocalInspectionMode.current) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(100.dp)
                .background(Color.Gray)
                .then(modifier ?: Modifier),
            contentAlignment = Alignment.Center
        ) {
            Text("Native Ad", color = Color.White)
        }
        return
    }
    val isResumed = rememberIsResumed()
    var refreshTick by remember { mutableIntStateOf(0) }
    // Keyed on session, so switching sessions reseeds these flags from the new session; without a
    // session they start false.
    var isLoaded by remember(session) { mutableStateOf(session?.loadedFlag ?: false) }
    var isLoading by remember(session) { mutableStateOf(session?.loadingFlag ?: false) }
    var isFailed by remember(session) { mutableStateOf(session?.failedFlag ?: false) }
    var isClosed by remember(session) { mutableStateOf(session?.closedFlag ?: false) }
    var adContainer by remember { mutableStateOf<FrameLayout?>(null) }
    // Starts from the session's loader so the next load can destroy it before replacing it.
    var loader by remember(session) { mutableStateOf(session?.feedLoader) }

    AndroidView(
        factory = { ctx ->
            val container = session?.getOrCreateContainer { FrameLayout(ctx) } ?: FrameLayout(ctx)
            (container.parent as? ViewGroup)?.removeView(container)
            container.layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            )
            if (container.childCount == 0) {
                container.visibility = View.GONE
            }
            adContainer = container
            container.setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
                override fun onChildViewAdded(parent: View?, child: View?) {
                    // Reports whether any child remains after each add or remove; for example,
                    // removing the only ad view reports false.
                    onAdViewChange?.invoke(container.childCount != 0)
                }

                override fun onChildViewRemoved(parent: View?, child: View?) {
                    onAdViewChange?.invoke(container.childCount != 0)
                }

            })
            container
        },
        modifier = Modifier
            .fillMaxWidth()
            .sizeIn(maxHeight = 120.dp)
            .then(modifier ?: Modifier)
    )

    LaunchedEffect(adContainer, refreshTick, position) {
        val currentLayout = adContainer ?: return@LaunchedEffect
        val closedFromSession = session?.closedFlag
        val loadingFromSession = session?.loadingFlag
        // With a session, its flags win over local state; for example, session.closedFlag false
        // with isClosed true still proceeds to load.
        if (closedFromSession ?: isClosed) return@LaunchedEffect
        if (loadingFromSession ?: isLoading) return@LaunchedEffect
        // On first composition a session that already holds an ad is reused instead of loading again
        if (session != null && refreshTick == 0 && (session.feedLoader != null || currentLayout.childCount != 0)) {
            onAdViewChange?.invoke(currentLayout.childCount != 0)
            return@LaunchedEffect
        }

        // Marked loading before the loader is built, so a relaunch of this effect during the load
        // returns early at the loading check.
        isLoading = true
        session?.loadingFlag = true
        AppLogger.log("AdUtils", "NativeAdView start loading ad. tick=$refreshTick")

        isLoaded = false
        isFailed = false
        session?.loadedFlag = false
        session?.failedFlag = false

        val ctx = currentLayout.context
        val activity = ctx as? Activity
        // Width is 0 if the container has not been measured yet, and buildFeedLoader receives it
        // as is.
        val containerWidth = adContainer?.width ?: 0
        // The previous loader, possibly the one held by the session, is destroyed before a new one
        // is built.
        loader?.destroyFeed()
        loader = FeedAdUtils.buildFeedLoader(
            context = activity,
            adLayout = currentLayout,
            adWidth = containerWidth,
            position = position,
            pageName = adSceneType,
            trigger = adTriggerType,
            listener = AdLoadListener(
                session = session,
                layout = currentLayout,
                callback = callback,
                feedClosed = {
                    isClosed = it
                }, feedLoaded = {
                    isLoaded = it
                }, feedLoading = {
                    isLoading = it
                }, feedFailed = {
                    isFailed = it
                }
            )
        )
        // Storing the loader on the session lets a later first composition take the reuse branch
        // above instead of loading again.
        session?.feedLoader = loader
    }

    val retainedClosed = session?.closedFlag ?: isClosed
    val retainedLoaded = session?.loadedFlag ?: isLoaded
    val retainedFailed = session?.failedFlag ?: isFailed
    // Refreshes the ad periodically while resumed, once the previous load has finished or failed
    LaunchedEffect(retainedLoaded, retainedFailed, isLoop, refreshTick, isResumed) {
        // Nothing is scheduled while looping is off, the ad is closed, the screen is paused, or a
        // load is still pending, meaning it is neither loaded nor failed.
        if (!isLoop || retainedClosed || !isResumed || (!retainedLoaded && !retainedFailed)) return@LaunchedEffect
        // A missing or non-positive interval falls back to 20 seconds; for example, 0 gives 20.
        val intervalSeconds = AdType.NATIVE.getInterval()?.takeIf { it > 0 } ?: 20
        delay(intervalSeconds.toDuration(DurationUnit.SECONDS))
        AppLogger.log(
            "AdUtils",
            "NativeAdView refresh timer triggered. interval: ${intervalSeconds}秒"
        )
        // Bumping the tick restarts the load effect, which skips the reuse branch because the tick
        // is no longer 0, and it also restarts this timer.
        refreshTick += 1
    }

    DisposableEffect(position, session) {
        onDispose {
            // Without a session this composable owns the loader and destroys it when it leaves or
            // the position changes; with a session the loader stays on the session for reuse.
            if (session == null) {
                loader?.destroyFeed()
            }
        }
    }
}

@Composable
fun NativeAdView(
    isLoop: Boolean = true,
    modifier: Modifier? = null,
    position: Int = 5,
    adSceneType: AdSceneType,
    adTriggerType: AdTriggerType? = null,
    session: FeedContainer? = null,
    onAdViewChange: ((Boolean) -> Unit)? = null,
    callback: InformationFlowListener? = null,
) {
    NativeAdView(
        isLoop = isLoop,
        modifier = modifier,
        position = position,
        adSceneType = adSceneType.value,
        adTriggerType = adTriggerType?.value,
        session = session,
        onAdViewChange = onAdViewChange,
        callback = callback,
    )
}

/**
 * Seeds the flag from the owner's current state, then changes it only on ON_PAUSE and ON_RESUME
 * events.
 */
@Composable
fun rememberIsResumed(): Boolean {
    val lifecycleOwner = LocalLifecycleOwner.current
    var isResumed by remember {
        mutableStateOf(lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED))
    }
    // Keyed on the owner, so a new owner gets a fresh observer and onDispose removes the old one.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_PAUSE) {
                isResumed = false
            } else if (event == Lifecycle.Event.ON_RESUME) {
                isResumed = true
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }
    return isResumed
}
