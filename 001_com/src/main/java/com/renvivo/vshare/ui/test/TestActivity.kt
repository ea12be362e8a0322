package com.renvivo.vshare.ui.test

import app.ad.topon.SplashAdLoader
import app.ad.topon.TakuInterstitialController
import androidx.compose.runtime.Composable
import com.alibaba.android.arouter.facade.annotation.Route
import com.renvivo.vshare.R
import com.renvivo.vshare.ad.interfaces.InterstitialListener
import com.renvivo.vshare.ad.topon.TakuTestNetwork
import com.renvivo.vshare.app.common.base.BaseActivity
import com.renvivo.vshare.app.common.ext.showToastIfNotEmpty

// 测试首页
@Route(path = "/app/test")
class TestActivity : BaseActivity() {

    /**
     * Each field holds at most one loader; a new load destroys or releases the previous one, and
     * onDestroy frees whatever remains.
     */
    private var interstitialLoader: TakuInterstitialController? = null
    private var splashLoader: SplashAdLoader? = null

    @Composable
    override fun ContentView() {
        renderTestSections(
            onBackClick = ::finish,
            onTakuTencentInterstitialLoad = ::loadTakuStandardInterstitial,
            onTakuSdkRenderInterstitialLoad = ::loadTakuSdkRenderInterstitial,
            onTakuCustomRenderInterstitialLoad = ::loadTakuCustomRenderInterstitial,
            onTakuGromoreSplashLoad = ::loadTakuStandardSplash,
            onTakuNativeSplashLoad = ::loadTakuNativeSplash,
        )
    }

    override fun onDestroy() {
        // 在 Activity 销毁时释放广告资源
        interstitialLoader?.destroy()
        // Cleared after destroy so the released instances are not referenced again.
        interstitialLoader = null
        splashLoader?.release()
        splashLoader = null
        super.onDestroy()
    }

    private fun loadTakuStandardInterstitial(network: TakuTestNetwork) {
        val placementId = "<TAKU_STANDARD_INTERSTITIAL_PLACEMENT_ID>"
        loadInterstitialWithPlacement(
            placementId = placementId,
            network = network,
            loadingTextRes = R.string.test_taku_standard_interstitial_loading,
            loadFailedTextRes = R.string.test_taku_standard_interstitial_load_failed,
        )
    }

    private fun loadTakuSdkRenderInterstitial(network: TakuTestNetwork) {
        val placementId = "<TAKU_SDK_RENDER_INTERSTITIAL_PLACEMENT_ID>"
        loadInterstitialWithPlacement(
            placementId = placementId,
            network = network,
            loadingTextRes = R.string.test_taku_sdk_render_interstitial_loading,
            loadFailedTextRes = R.string.test_taku_sdk_render_interstitial_load_failed,
        )
    }

    private fun loadTakuCustomRenderInterstitial() {
        val placementId = "<TAKU_CUSTOM_RENDER_INTERSTITIAL_PLACEMENT_ID>"
        val developerRenderName = getString(R.string.test_taku_interstitial_developer_render_name)
        // This load takes no network, so the toast uses the developer-render name in place of a
        // network name.
        showToastIfNotEmpty(getString(R.string.test_taku_interstitial_loading, developerRenderName))

        // 先释放旧的广告
        interstitialLoader?.destroy()

        // 创建新的广告加载器
        val loader = TakuInterstitialController(
            activity = this,
            placementId = placementId,
            isRenderCustom = true,
            listener = object : InterstitialListener {
                override fun onAdLoadStarted() {
                    // 加载失败时显示 Toast
                    runOnUiThread {
                        showFormattedToast(R.string.test_taku_interstitial_load_failed, developerRenderName)
                    }
                }
            },
        )

        // 开始加载广告
        loader.load()
        // Stored so the next load or onDestroy can destroy it.
        interstitialLoader = loader
    }

    /**
     * Shared by the standard and SDK-render interstitials; only the placement and the two string
     * resources differ. Both strings take the network name as their format argument.
     */
    private fun loadInterstitialWithPlacement(
        placementId: String,
        network: TakuTestNetwork,
        loadingTextRes: Int,
        loadFailedTextRes: Int,
    ) {
        // Resolved once here and captured by the listener, so both toasts show the same name.
        val networkName = getNetworkName(network)
        showToastIfNotEmpty(getString(loadingTextRes, networkName))

        // 先释放旧的广告
        interstitialLoader?.destroy()

        // 创建新的广告加载器
        val loader = TakuInterstitialController(
            activity = this,
            placementId = placementId,
            defaultNetwork = network,
            listener = object : InterstitialListener {
                override fun onAdLoadStarted() {
                    // 加载失败时显示 Toast
                    runOnUiThread {
                        // runOnUiThread posts to the main thread when called elsewhere, and runs
                        // at once when already on it.
                        showFormattedToast(loadFailedTextRes, networkName)
                    }
                }
            },
        )

        // 开始加载广告
        loader.load()
        interstitialLoader = loader
    }

    private fun loadTakuStandardSplash(network: TakuTestNetwork) {
        val placementId = "<TAKU_STANDARD_SPLASH_PLACEMENT_ID>"
        loadSplashWithPlacement(
            placementId = placementId,
            network = network,
            loadingTextRes = R.string.test_taku_standard_splash_loading,
            loadFailedTextRes = R.string.test_taku_standard_splash_load_failed,
        )
    }

    private fun loadTakuNativeSplash(network: TakuTestNetwork) {
        val placementId = "<TAKU_NATIVE_SPLASH_PLACEMENT_ID>"
        loadSplashWithPlacement(
            placementId = placementId,
            network = network,
            loadingTextRes = R.string.test_taku_splash_loading,
            loadFailedTextRes = R.string.test_taku_splash_load_failed,
        )
    }

    /**
     * Uses splashLoader, separate from interstitialLoader, so loading a splash never releases a
     * pending interstitial.
     */
    private fun loadSplashWithPlacement(
        placementId: String,
        network: TakuTestNetwork,
        loadingTextRes: Int,
        loadFailedTextRes: Int,
    ) {
        val networkName = getNetworkName(network)
        showToastIfNotEmpty(getString(loadingTextRes, networkName))

        // 先释放旧的广告
        splashLoader?.release()

        // 创建新的广告加载器
        val loader = SplashAdLoader(
            activity = this,
            placementId = placementId,
            defaultNetwork = network,
            onLoadFailed = {
                // 加载失败时显示 Toast
                postLoadFailedToast(loadFailedTextRes, networkName)
            },
        )

        // 开始加载广告
        loader.load()
        splashLoader = loader
    }

    /**
     * The when has no else branch, so adding a TakuTestNetwork entry fails to compile until it is
     * mapped to a name here.
     */
    private fun getNetworkName(network: TakuTestNetwork): String = getString(
        when (network) {
            TakuTestNetwork.TENCENT -> R.string.test_taku_tencent_name
            TakuTestNetwork.GROMORE -> R.string.test_taku_csj_name
            TakuTestNetwork.BAIDU -> R.string.test_taku_baidu_name
            TakuTestNetwork.KUAISHOU -> R.string.test_taku_kuaishou_name
        },
    )

    /**
     * Called from the splash onLoadFailed callback.
     */
    private fun postLoadFailedToast(resId: Int, networkName: String) {
        // 在主线程显示 Toast
        runOnUiThread {
            showFormattedToast(resId, networkName)
        }
    }

    /**
     * resId must name a format string that takes the network name as its argument.
     */
    private fun showFormattedToast(resId: Int, networkName: String) {
        val message = getString(resId, networkName)
        showToastIfNotEmpty(message)
    }
}
