/*
 * Puts the same set of client headers on every outgoing OkHttp request and then passes the rebuilt
 * request down the chain. The headers carry the user's token as Authorization, the language,
 * channel, app version, OS and package name, two device model strings and a cached device id.
 */
package app.interceptor

import com.renvivo.vshare.AppHelper
import com.renvivo.vshare.ad.ShuMengManager
import com.blankj.utilcode.util.DeviceUtils
import okhttp3.Interceptor
import okhttp3.Response

class HeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // With no token stored, Authorization is sent as an empty string rather than being left
        // out. addHeader appends, so a header already on the request stays alongside the new one.
        val tokenValue = AppHelper.getAppViewModel().userToken.value ?: ""
        val request = chain.request().newBuilder()
            .addHeader("Authorization", tokenValue)
            .addHeader("Accept-Language","zh_CN")
            .addHeader("Channel-Id","0")
            .addHeader("Version", "1.6.0")
            .addHeader("Device-Name", DeviceUtils.getModel() + ", Android" + DeviceUtils.getSDKVersionName())
            .addHeader("Device-Model",  DeviceUtils.getManufacturer()+ "/" + DeviceUtils.getModel())
            .addHeader("OS", "Android")
            .addHeader("Package-Name", "com.xianwangj.jyxx")
            .addHeader("Device-Identity", ShuMengManager.getCachedDeviceId())
            .build()
        return chain.proceed(request)
    }
}
