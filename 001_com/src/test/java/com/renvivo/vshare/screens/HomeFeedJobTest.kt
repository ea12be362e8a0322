package com.renvivo.vshare.screens

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import androidx.compose.ui.test.assertWidthIsAtLeast
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import androidx.fragment.app.FragmentActivity
import com.renvivo.vshare.testing.ShadowMMKV
import com.renvivo.vshare.testing.ShadowTencentLocationManager
import com.renvivo.vshare.ui.main.HomeViewModel
import com.renvivo.vshare.ui.main.LocalSortField
import com.renvivo.vshare.ui.main.SyvoRaViewModel
import app.syvora.model.SyvoRaLocationParams
import androidx.compose.ui.unit.dp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The home feed loads the goods of the selected platform, switches platform and asks for the next page; the local-life tab locates (again, after a failure), shows its brands and sorts. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class], instrumentedPackages = ["com.tencent.mmkv"], qualifiers = "w411dp-h1600dp")
class HomeFeedJobTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val shanghai = SyvoRaLocationParams(cityCode = "310100", cityName = "上海市", latitude = 0.0, longitude = 0.0, adCode = "310100")

    @Test
    fun loadsGoodsByPlatformAndLoadsMore() {
        prepareApp()
        val scenario = openRoute("/app/home")
        compose.awaitText("纯棉短袖T恤", substring = true)
        // Its net price ¥19.9 shows beside its original price ¥59.9, struck through.
        compose.awaitText("¥59.9")

        compose.onNodeWithText("京东").performClick()
        compose.awaitText("家用电饭煲", substring = true)

        lateinit var home: HomeViewModel
        scenario.onActivity { home = ViewModelProvider(it as FragmentActivity)[HomeViewModel::class.java] }
        // The next page of the selected platform is appended to what is shown; the stand-in has no
        // second page, so the list stays as it was and the tab moves on to page 2.
        scenario.onActivity { home.loadGoods(reset = false, platform = "jd") }
        compose.awaitCondition("page 2 of jd", { home.uiState.value }) {
            home.uiState.value?.page == 2 && home.uiState.value?.isLoadingMore == false
        }
        val state = home.uiState.value!!
        assertEquals("jd", state.selectedPlatform)
        assertEquals(listOf("jd-2001", "jd-2002"), state.products.map { it.goodsId })
    }

    /**
     * Tapping the local-life tab locates through the host; when that fails, 重试 and 重新定位 both show, and
     * 重新定位 loads the services of the located city's first category, and the server's brand icons, each with
     * the app's badge of that brand.
     */
    @Test
    fun localLifeTabLocatesAndLoadsItsCity() {
        prepareApp()
        // Location allowed, but the host has no location yet: locating fails.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION)
        val scenario = openRoute("/app/home")
        compose.onAllNodesWithText("本地生活").onFirst().performClick()
        compose.awaitText("重新定位")
        compose.onNodeWithText("重试").assertWidthIsAtLeast(24.dp)
        compose.onNodeWithText("重新定位").assertWidthIsAtLeast(24.dp)
        ShadowTencentLocationManager.setHostLocation("31.2304,121.4737,上海市")
        compose.onNodeWithText("重新定位").performClick()
        lateinit var local: SyvoRaViewModel
        scenario.onActivity { local = ViewModelProvider(it as FragmentActivity)[SyvoRaViewModel::class.java] }
        compose.awaitCondition("the services of the located city", { local.uiState.value }) {
            local.uiState.value?.services?.map { it.serviceId } == listOf("s-5001")
        }
        assertEquals(SyvoRaLocationParams("", "上海市", 31.2304, 121.4737, ""), local.uiState.value!!.location)
        val icons = local.uiState.value!!.brandIcons
        assertTrue(icons.isNotEmpty() && icons.all { it.gridId.isNotEmpty() })
        assertEquals(icons.map { it.title }, icons.map { RuntimeEnvironment.getApplication().getString(it.titleRes!!) })
    }

    /** The local-life tab of the home screen loads its services in the chosen sort order. */
    @Test
    fun localLifeLoadsServicesBySort() {
        prepareApp()
        val scenario = openRoute("/app/home")
        lateinit var local: SyvoRaViewModel
        scenario.onActivity {
            local = ViewModelProvider(it as FragmentActivity)[SyvoRaViewModel::class.java]
            local.uiState.value = local.uiState.value!!.copy(location = shanghai, cityName = shanghai.cityName)
            local.loadServices(location = shanghai, reset = true, categoryCode = "")
        }
        fun awaitServices(expected: List<String>) = compose.awaitCondition("services $expected", { local.uiState.value }) {
            local.uiState.value?.services?.map { it.serviceId } == expected
        }
        awaitServices(listOf("s-5001", "s-5002", "s-5003"))

        scenario.onActivity { local.setSortField(LocalSortField.Price) }
        awaitServices(listOf("s-5002", "s-5003", "s-5001"))
        scenario.onActivity { local.setSortField(LocalSortField.Price) }
        awaitServices(listOf("s-5001", "s-5003", "s-5002"))
        scenario.onActivity { local.setSortField(LocalSortField.Sales) }
        awaitServices(listOf("s-5002", "s-5001", "s-5003"))
        assertEquals(LocalSortField.Sales, local.uiState.value!!.sortField)
    }
}
