package com.renvivo.vshare.goods

import android.app.Activity
import android.app.Application
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import app.baichuan.BaichuanTradeHelper
import app.baichuan.VipUnionTradeHelper
import com.blankj.utilcode.util.Utils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The goods detail screen's Taobao and VIP jumps, through the helpers it calls, up to the hand-off to
 * each trade SDK.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GoodsTradeHandOffTest {

    @Test
    fun taobaoAndVipJumpsRunUpToTheSdkHandOff() {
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

        // VIP: with the VIP app installed the union SDK gets the goods link request; this build has
        // no union app key, so the SDK refuses it with its local code -1000.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.achievo.vipshop"
            applicationInfo = ApplicationInfo().apply { packageName = "com.achievo.vipshop" }
        })
        VipUnionTradeHelper.openGoodsPage(
            activity, "user-1", "pid-1", "server", "goods-1", "vip-goods-1",
            { events += "vip opening" }, { events += "vip $it" }
        )
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(
            listOf("taobao opening", "taobao fallback", "vip opening", "vip sdk_failure:-1000"),
            events
        )
    }
}
