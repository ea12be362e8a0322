/*
 * Applies privacy limits to the ATSDK mediation layer and to the network adapters it bundles. It
 * does this by installing controller subclasses that deny app-list, device-detail and similar
 * reads. configurePrivacy first sets the global ATSDK switches and then runs each private init
 * function, one per network, in a fixed order. registerOaid separately hands a caller-supplied
 * OAID to ATSDK. Several controllers answer OAID queries through getOaid, which reads the value
 * back from MMKV storage under the key "oaid".
 */
package com.renvivo.vshare.ad

import app.logupload.AppLogger
import com.anythink.core.api.ATSDK
import com.anythink.core.api.ATSDKGlobalSetting
import com.anythink.core.api.ATUserDeviceInfo
import com.anythink.network.baidu.BaiduATCustomController
import com.anythink.network.baidu.BaiduATInitManager
import com.anythink.network.beizi.BzATInitManager
import com.anythink.network.gdt.GDTATCustomController
import com.anythink.network.gdt.GDTATInitManager
import com.anythink.network.ks.KSATCustomController
import com.anythink.network.ks.KSATInitManager
import com.anythink.network.meishu.MsATInitManager
import com.anythink.network.toutiao.TTATInitManager
import com.baidu.mobads.sdk.api.BDAdConfig
import com.beizi.fusion.BeiZiCustomController
import com.bytedance.sdk.openadsdk.TTCustomController
import com.kwad.sdk.api.KsCustomController
import com.meishu.sdk.core.MSAdConfig
import com.qq.e.comm.managers.setting.GlobalSetting
import com.zaltelio.core.api.UMNPrivacyConfig
import com.zaltelio.network.custom.topon.UMNCustomTopOnInitAdapter
import store.MmkvStore

object AdSdkInitializer {

    /**
     * 获取OAID
     */
    fun getOaid(): String {
        // Returns the stored value only if isValidOaid accepts it; in every other case it returns
        // an empty string. Callers therefore always get a non-null string.
        val oaid = MmkvStore.getString("oaid")
        return oaid.takeIf { isValidOaid(it) } ?: ""
    }

    /**
     * Tells Baidu false for the app-list, running-app and app-update permission queries.
     */
    private class BaiduPrivacyController : BaiduATCustomController() {
        override fun getPermissionAppList(): Boolean = false
        override fun getPermissionRunningApp(): Boolean = false
        override fun getPermissionAppUpdate(): Boolean = false
    }

    /**
     *  百度广告sdk
     */
    private fun initBaiduSdk() {
        val baiduManager = BaiduATInitManager.getInstance()

        // The config builder is handed over unbuilt, with both extra params set to the string
        // "false".
        baiduManager.setBDAdConfigBuilder(
            BDAdConfig.Builder()
                .putExtraParam("pk_change_rc", "false")
                .putExtraParam("mi_market_rc", "false")
        )

        baiduManager.setBaiduATCustomController(BaiduPrivacyController())
    }

    fun configurePrivacy() {

        // These global ATSDK switches are set before any per-network controller is installed. The
        // argument to deniedUploadDeviceInfo is passed through exactly as given.
        ATSDK.deniedUploadDeviceInfo("it_src") //deny UP info
        ATSDKGlobalSetting.setDenyApi_getRunningAppProcesses(true) //deny App info
        // 禁止 SDK 在后台线程获取设备信息
        ATSDKGlobalSetting.setEnableGetDeviceInfoInBg(false) //deny reading

        //初始化广告sdk的隐私接口
        initTouTiaoSdk()
        initKsSdk()
        initBaiduSdk()
        initGdtSdk()
        initBeiZiSdk()
        initMeiShuSdk()
        initUbixSdk()

        AppLogger.logger.info("AdUtils", "广告 SDK 隐私控制已配置：禁止读取应用列表和后台设备信息")
    }

    /**
     * 贝兹AD sdk
     */
    private class BeiZiPrivacyController : BeiZiCustomController() {
        /**
         * isCanUseOaid reports false, but getDevOaid still supplies the stored OAID, or an empty
         * string when it is not valid.
         */
        override fun isCanUseAppList(): Boolean = false

        override fun getDevOaid(): String = AdSdkInitializer.getOaid()

        override fun isCanUseOaid(): Boolean = false
    }

    private fun initBeiZiSdk() {
        BzATInitManager.getInstance()
            .setBeiZiCustomController(BeiZiPrivacyController())
    }

    /**
     * 广点通ad sdk
     */
    private class GdtPrivacyController : GDTATCustomController() {
        /**
         * Reports to GDT that the privacy strategy has been agreed to.
         */
        override fun getAgreePrivacyStrategy(): Boolean = true
    }

    private fun initGdtSdk() {
        // Turns off app-install-status collection through GDT's static GlobalSetting before the
        // controller is set.
        GlobalSetting.setEnableCollectAppInstallStatus(false)
        GDTATInitManager.getInstance()
            .setGDTATCustomController(GdtPrivacyController())
    }

    /**
     * 快手ad sdk
     */
    private class KsPrivacyController : KSATCustomController() {
        /**
         * The outer controller denies reads of the nearby Wi-Fi list, the ICCID and the MAC
         * address. The nested KsCustomController below separately denies OAID use and
         * installed-package reads.
         */
        override fun getCanReadNearbyWifiList(): Boolean = false //deny reading
        override fun getCanReadICCID(): Boolean = false //deny reading
        override fun getCanReadMacAddress(): Boolean = false //deny reading

        override fun getKsCustomeController(): KsCustomController =
            object : KsCustomController() {
                override fun canUseOaid(): Boolean = false //deny OAID
                // Still returns the stored OAID, or an empty string, even though canUseOaid is
                // false. getInstalledPackages returns an empty list to match
                // canReadInstalledPackages.
                override fun getOaid(): String? = AdSdkInitializer.getOaid()
                override fun canReadInstalledPackages(): Boolean = false
                override fun getInstalledPackages(): List<String> = emptyList()
            }
    }

    private fun initKsSdk() {
        KSATInitManager.getInstance()
            .setKSATCustomController(KsPrivacyController())
    }

    /**
     * 美数ad sdk
     */
    private class MeiShuPrivacyController : MSAdConfig.CustomController() {
        /**
         * MeiShu receives the stored OAID and is refused installed-package reads.
         */
        override fun getOaid(): String = AdSdkInitializer.getOaid()
        override fun canReadInstalledPackages(): Boolean = false
    }

    private fun initMeiShuSdk() {
        MsATInitManager.getInstance()
            .setCustomController(MeiShuPrivacyController())
    }

    /**
     * 头条ad sdk
     */
    private class TouTiaoPrivacyController : TTCustomController() {
        override fun alist(): Boolean = false
    }

    private fun initTouTiaoSdk() {
        // Direct download is disabled on the Toutiao init manager before the custom controller is
        // attached.
        TTATInitManager.getInstance().setIsOpenDirectDownload(false)
        // 设置 TTCustomController
        TTATInitManager.getInstance()
            .setTtCustomController(TouTiaoPrivacyController())
    }

    /**
     * 合一ad sdk
     */
    private class UbixPrivacyConfig : UMNPrivacyConfig() {
        override fun appList(): Boolean = false
    }

    private fun initUbixSdk() {
        UMNCustomTopOnInitAdapter.getInstance().setUMNCustomController(UbixPrivacyConfig())
    }

    /**
     * 注入外部 OAID
     */
    fun registerOaid(oaid: String) {
        // A value rejected by isValidOaid is dropped without logging. An accepted one is wrapped
        // in a new ATUserDeviceInfo and passed to ATSDK. This uses the argument, not the MMKV
        // value that getOaid reads.
        if (!isValidOaid(oaid)) return
        val info = ATUserDeviceInfo()
        info.setDevOaid(oaid)
        ATSDK.setATUserDeviceInfo(info)
        AppLogger.logger.info("AdUtils", "外部 OAID 已在 TaKu 初始化前注入")
    }
}
