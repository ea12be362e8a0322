/*
 * Runs the rest of the chain and rewraps any IllegalStateException whose message contains "state:
 * 0" as an IOException, so callers handle it as an ordinary network failure; other exceptions
 * propagate unchanged.
 */
package app.interceptor

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

class OkHttpBugInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        try {
            return chain.proceed(chain.request())
        } catch (e: IllegalStateException) {
            if (e.message?.contains("state: 0") == true) {
                throw IOException("OkHttp 4.12.0 Bug: Masked network error", e)
            }
            throw e
        }
    }
}
