package com.renvivo.vshare.goods

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import app.baichuan.BaichuanTradeHelper
import com.blankj.utilcode.util.Utils
import com.renvivo.vshare.screens.awaitCondition
import com.renvivo.vshare.screens.awaitStartedActivity
import com.renvivo.vshare.screens.awaitText
import com.renvivo.vshare.screens.openRoute
import com.renvivo.vshare.screens.prepareApp
import com.renvivo.vshare.screens.signIn
import com.renvivo.vshare.testing.ShadowMMKV
import com.renvivo.vshare.testing.TestBackend
import com.renvivo.vshare.ui.goods.GoodsDetailViewModel
import com.renvivo.vshare.ui.web.CommonWebActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/**
 * The goods detail screen's trade jumps: the Taobao jump through the helper it calls, up to the hand-off to the
 * trade SDK; the VIP jump from the screen, through the union SDK and its server's stand-in, to the VIP app.
 */
@RunWith(RobolectricTestRunner::class)
class GoodsTradeHandOffTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    @Config(application = Application::class)
    fun taobaoJumpRunsUpToTheSdkHandOff() {
        val app = RuntimeEnvironment.getApplication()
        Utils.init(app)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val events = mutableListOf<String>()

        // Taobao: the trade SDK initialises and takes the link; with no Taobao app here it reports
        // failure, which is where the screen falls back to opening the link itself.
        BaichuanTradeHelper.openTradeUrl(
            activity, "https://uland.example/coupon?id=1",
            { events += "taobao opening" }, { events += "taobao opened" }, { events += "taobao fallback" }
        )
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("taobao opening", "taobao fallback"), events)
    }

    @Test
    @Config(shadows = [ShadowMMKV::class], instrumentedPackages = ["com.tencent.mmkv"], qualifiers = "w411dp-h1600dp")
    fun vipGoodsAreAuthorizedInTheVipAppThenBoughtThroughTheirLink() {
        prepareApp()
        signIn()
        TestBackend.unionServer
        val detail = openRoute("/app/goods/detail", "goodsId" to "vip-4001", "platform" to "vip")

        // The silent check finds the user not authorized and asks; without the VIP app 去授权 says to install it.
        compose.awaitText("去授权")
        compose.onNodeWithText("去授权").performClick()
        assertEquals("请先安装唯品会后再试", ShadowToast.getTextOfLatestToast())

        // The VIP app, installed on the host, opens its goods links: 去授权 hands it the goods' link.
        val vipGoods = ComponentName("com.achievo.vipshop", "com.achievo.vipshop.GoodsActivity")
        shadowOf(RuntimeEnvironment.getApplication().packageManager).apply {
            installPackage(PackageInfo().apply {
                packageName = vipGoods.packageName
                applicationInfo = ApplicationInfo().apply { packageName = vipGoods.packageName }
            })
            addActivityIfNotPresent(vipGoods)
            addIntentFilterForActivity(vipGoods, IntentFilter(Intent.ACTION_VIEW).apply {
                addCategory(Intent.CATEGORY_DEFAULT)
                addDataScheme("vipshop")
            })
        }
        compose.onNodeWithText("自购省", substring = true).performClick()
        compose.onNodeWithText("去授权").performClick()
        val handOff = compose.awaitStartedActivity("the goods' link handed to the VIP app")
        assertEquals("vipshop://goods?goodsId=6918001&pid=default_pid", handOff.dataString)
        assertEquals(vipGoods, RuntimeEnvironment.getApplication().packageManager.resolveActivity(handOff, 0)
            ?.activityInfo?.let { ComponentName(it.packageName, it.name) })

        // Back from the VIP app the check finds the user authorized, and 自购省 follows the promotion link.
        detail.moveToState(Lifecycle.State.STARTED).moveToState(Lifecycle.State.RESUMED)
        compose.awaitCondition("the VIP authorization confirmed") {
            var authorized = false
            detail.onActivity {
                authorized = ViewModelProvider(it as ComponentActivity)[GoodsDetailViewModel::class.java].state.value!!.vipAuthorized
            }
            authorized
        }
        compose.onNodeWithText("自购省", substring = true).performClick()
        val opened = compose.awaitStartedActivity("an activity started for the promotion link")
        assertEquals(CommonWebActivity::class.java.name, opened.component?.className)
        assertEquals("https://detail.vip.com/detail-6918001.html", opened.getStringExtra("url"))
    }
}
