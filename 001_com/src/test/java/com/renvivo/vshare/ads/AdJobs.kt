package com.renvivo.vshare.ads

import adserver.AdServer
import ads2.AdBehaviorResponse
import ads2.TextHolder
import android.app.Activity
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import com.anythink.core.api.ATAdInfo
import com.renvivo.vshare.ad.AdEventReporter
import com.renvivo.vshare.ad.base.AdBehaviorType
import com.renvivo.vshare.ad.base.AdTriggerType
import com.renvivo.vshare.ad.base.AdType
import com.renvivo.vshare.app.common.network.ApiService
import com.renvivo.vshare.app.common.network.ApiServiceProvider
import com.renvivo.vshare.screens.nextStartedActivity
import com.renvivo.vshare.screens.prepareApp
import com.renvivo.vshare.testing.TestBackend
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList

// Helpers of the ad jobs: the ad SDK's server stand-in next to the backend stand-in, a driver that
// runs the app while ads load and show, and lookups of what the ads put on screen.

/** The titles of the ad server seed's creatives (stubs/backend/adserver-seed.json). */
internal val AD_TITLES = setOf("夏日好物节", "生鲜一小时达", "消除大作战")

/** The button texts of those creatives. */
internal val AD_BUTTONS = setOf("去看看", "立即领取", "立即试玩")

/** The placeholder creative of the TopOn stand-in's built-in source. */
internal const val PLACEHOLDER_AD = "广告"

internal val api: ApiService get() = ApiServiceProvider.getApiService()

/** One ad event the app reported, with the backend's verdict (null when it did not answer). */
internal data class AdReport(
    val adType: AdType, val behaviorType: Int, val placementId: String, val triggerScene: Int?, val response: AdBehaviorResponse?
) {
    val answered: Boolean get() = response != null
}

/** The ad events the app reported to the backend since [prepareAds], oldest first. */
internal val adReports = CopyOnWriteArrayList<AdReport>()

/** Passes the app's ad reports on to its own reporter (which sends them to the backend) and records each with its answer. */
private class RecordingReporter(private val inner: AdEventReporter.BehaviorReporter) : AdEventReporter.BehaviorReporter {
    override fun report(
        adType: AdType, sceneType: Int, placementId: String, behaviorType: Int, triggerScene: Int?,
        adInfo: ATAdInfo?, extras: TextHolder?, onCompleted: ((AdBehaviorResponse?) -> Unit)?
    ) {
        inner.report(adType, sceneType, placementId, behaviorType, triggerScene, adInfo, extras) { response ->
            adReports += AdReport(adType, behaviorType, placementId, triggerScene, response)
            onCompleted?.invoke(response)
        }
    }
}

/**
 * Starts the ad server and backend stand-ins and records the privacy consent, which starts the ad
 * SDKs (so the ad server setting is in place before they first ask it for anything); the app's ad
 * reports are recorded from then on.
 */
internal fun prepareAds(): AdServer {
    val server = TestBackend.adServer
    prepareApp()
    adReports.clear()
    startedIntents.clear()
    val reporter = AdEventReporter.behaviorReporter
    if (reporter != null && reporter !is RecordingReporter) AdEventReporter.behaviorReporter = RecordingReporter(reporter)
    return server
}

/** Whether the backend answered a report of [behavior] for an ad of [type] (shown for [trigger], when given). */
internal fun reported(type: AdType, behavior: AdBehaviorType, trigger: AdTriggerType? = null): Boolean =
    reportCount(type, behavior, trigger) > 0

/** How many reports of [behavior] for an ad of [type] (shown for [trigger], when given) the backend answered. */
internal fun reportCount(type: AdType, behavior: AdBehaviorType, trigger: AdTriggerType? = null): Int =
    adReports.count {
        it.adType == type && it.behaviorType == behavior.value && it.answered && (trigger == null || it.triggerScene == trigger.value)
    }

/** Activities the app asked to start while [driveUntil] ran, oldest first. */
internal val startedIntents = mutableListOf<Intent>()

/**
 * Runs the app in 100 ms steps of its clocks (the main looper's and Compose's; network replies
 * arrive on other threads) until [done] holds. The ad SDK's full-screen activities are launched when
 * the app starts them, as the system would; other started activities are only recorded in
 * [startedIntents].
 */
internal fun ComposeTestRule.driveUntil(what: String, timeoutMs: Long = 30_000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out waiting for $what; windows:\n${windowTree()}" }
        // Sends the state writes made outside composition (LiveData observers) to the recomposer, as
        // Compose's global snapshot manager does: its static dispatch stops once a main-looper message
        // of its is dropped at the end of an earlier test in this JVM.
        Snapshot.sendApplyNotifications()
        mainClock.advanceTimeBy(100)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        while (true) {
            val intent = nextStartedActivity() ?: break
            startedIntents += intent
            if (intent.component?.className.orEmpty().startsWith("com.seldenix.ssp.ad.core.impl.Ad")) {
                ActivityScenario.launch<Activity>(intent)
            }
        }
        Thread.sleep(10)
    }
}

/** The root views of every window. */
private fun windowRoots(): List<View> {
    val global = Class.forName("android.view.WindowManagerGlobal")
    val instance = global.getMethod("getInstance").invoke(null)
    val field = global.getDeclaredField("mViews").apply { isAccessible = true }
    return synchronized(instance) { (field.get(instance) as List<*>).filterIsInstance<View>() }
}

/** The texts of the shown TextViews in every window (ads render into Android views, not Compose). */
internal fun shownViewTexts(): List<String> = windowRoots().flatMap { it.shownTexts() }

/** The view trees of every window, for a failure message. */
private fun windowTree(): String = buildString {
    fun add(view: View, depth: Int) {
        append("  ".repeat(depth)).append(view.javaClass.simpleName).append(if (view.isShown) "" else " (hidden)")
        if (view is TextView) append(" \"").append(view.text).append('"')
        append('\n')
        if (view is ViewGroup) (0 until view.childCount).forEach { add(view.getChildAt(it), depth + 1) }
    }
    windowRoots().forEach { add(it, 1) }
}

/** The texts of the shown TextViews under this view. */
internal fun View.shownTexts(): List<String> = when {
    !isShown -> emptyList()
    this is TextView -> listOf(text.toString())
    this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).shownTexts() }
    else -> emptyList()
}

/** Taps the shown view with one of [texts] as a finger does: a down and an up at its centre, sent to its window. */
internal fun tapShown(texts: Set<String>) = tap(shownView(texts) ?: error("no window shows one of $texts"))

/** Taps [view] as a finger does: a down and an up at its centre, sent to its window. */
internal fun tap(view: View) {
    val root = view.rootView
    val at = IntArray(2).also(view::getLocationInWindow)
    val (x, y) = at[0] + view.width / 2f to at[1] + view.height / 2f
    val down = SystemClock.uptimeMillis()
    root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
    root.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0))
}

/** The picture shown next to an ad's shown title (one of [AD_TITLES]). */
internal fun shownAdPicture(): ImageView? = (shownView(AD_TITLES)?.parent as ViewGroup?)?.let { ad ->
    (0 until ad.childCount).map(ad::getChildAt).firstOrNull { it is ImageView && it.isShown } as ImageView?
}

/** The shown TextView in some window whose text is one of [texts]. */
internal fun shownView(texts: Set<String>): TextView? = windowRoots().firstNotNullOfOrNull { it.shownViewWith(texts) } as TextView?

/** The shown TextView under this view whose text is one of [texts]. */
private fun View.shownViewWith(texts: Set<String>): View? = when {
    !isShown -> null
    this is TextView -> takeIf { text.toString() in texts }
    this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).shownViewWith(texts) }
    else -> null
}

/** The centre colours of the pictures shown next to the title [title] of an ad (real pixels under the native graphics mode). */
internal fun adPictureColors(title: String): List<Int> {
    fun View.colors(): List<Int> = if (this !is ViewGroup || !isShown) emptyList() else {
        val children = (0 until childCount).map(::getChildAt)
        val pictures = if (children.none { it is TextView && it.text.toString() == title }) emptyList()
        else children.mapNotNull { ((it as? ImageView)?.drawable as? BitmapDrawable)?.bitmap }
        pictures.map { it.getPixel(it.width / 2, it.height / 2) } + children.flatMap { it.colors() }
    }
    return windowRoots().flatMap { it.colors() }
}

/** The titles of the creatives the seed's interstitial slot serves (the reward slot serves the third). */
private val INTERSTITIAL_TITLES = setOf("夏日好物节", "生鲜一小时达")

/**
 * The laid-out 关闭 of the shown interstitial, in the window that shows one of its creatives (not that of a
 * closed one: an ad activity's window stays here once it has finished).
 */
internal fun shownInterstitialClose(): View? = windowRoots()
    .filter { root -> root.shownTexts().any(INTERSTITIAL_TITLES::contains) }
    .filter { (it.findViewById<View>(android.R.id.content)?.context as? Activity)?.isFinishing != true }
    .firstNotNullOfOrNull { it.shownViewWith(setOf("关闭")) }?.takeIf { it.width > 0 }

/** Waits for the ad SDK's interstitial and closes it by its 关闭, as a person does (the seed's interstitial stays until then). */
internal fun ComposeTestRule.closeInterstitial() {
    driveUntil("the interstitial's 关闭") { shownInterstitialClose() != null }
    tap(shownInterstitialClose()!!)
}

/** Whether some window shows one of the ad server's creatives. */
internal fun adCreativeShown(): Boolean = shownViewTexts().any { it in AD_TITLES }

/** Today's ad events of the signed-in user as the backend counted them. */
internal fun todayAdEvents() = runBlocking { api.getTodayAdTask() }

/** Whether some Compose node shows [text]. */
internal fun ComposeTestRule.shows(text: String, substring: Boolean = false): Boolean =
    onAllNodes(hasText(text, substring = substring)).fetchSemanticsNodes().isNotEmpty()

/** Waits for the reward video prepare dialog (its own feed ads load first) and starts watching. */
internal fun ComposeTestRule.watchInPrepareDialog() {
    val watch = hasText("去观看") and hasAnyAncestor(hasAnyDescendant(hasText("即将播放奖励视频")))
    driveUntil("the prepare dialog's watch button") { onAllNodes(watch).fetchSemanticsNodes().isNotEmpty() }
    onNode(watch).performClick()
}
