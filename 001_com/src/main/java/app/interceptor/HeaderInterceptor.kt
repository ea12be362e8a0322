package app.interceptor

import com.renvivo.vshare.AppHelper
import com.renvivo.vshare.ad.ShuMengManager
import com.blankj.utilcode.util.f_2
import okhttp3.Interceptor
import okhttp3.Response

class HeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // With no token, the Authorization header is sent empty rather than left out.
        val tokenValue = AppHelper.getAppViewModel().getToken().value ?: ""
        // addHeader appends, so a header the request already carries is sent twice rather than
        // replaced.
        val request = chain.request().newBuilder()
            .addHeader("Authorization", tokenValue)
            .addHeader("Accept-Language","zh_CN")
            .addHeader("Channel-Id","0")
            .addHeader("Version", "1.6.0")
            .addHeader("Device-Name", f_2.b() + ", Android" + f_2.c())
            .addHeader("Device-Model",  f_2.a()+ "/" + f_2.b())
            .addHeader("OS", "Android")
            .addHeader("Package-Name", "com.xianwangj.jyxx")
            .addHeader("Device-Identity", ShuMengManager.getCachedDeviceId())
            .build()
        return chain.proceed(request)
    }
}
