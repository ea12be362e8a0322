/*
 * Turns any throwable from a network call into an AppException. HTTP errors have their error body
 * parsed into ApiResponseError, and a 401 while a token is held also logs the user out, opens the
 * login route and shows a toast. Parse, connection, SSL and timeout failures map to fixed Error
 * kinds, and an existing AppException is returned as is. Anything else is logged and becomes
 * UNKNOWN.
 */
package app.network

import android.net.ParseException
import com.renvivo.vshare.AppHelper
import com.renvivo.vshare.R
import com.renvivo.vshare.app.common.ext.showToastIfNotEmpty
import com.renvivo.vshare.common.network.AppException
import com.renvivo.vshare.common.network.Error
import com.google.gson.JsonParseException
import com.google.gson.stream.MalformedJsonException
import api.error.ApiResponseError
import app.logupload.AppLogger
import app.util.JumpUtils
import app.util2.GsonUtils
import app.util2.ResourceUtils
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLException
import org.apache.http.conn.ConnectTimeoutException
import org.json.JSONException
import retrofit2.HttpException

object ApiExceptionMapper {

    fun toAppException(e: Throwable): AppException {
        return when (e) {
            is HttpException -> {
                try {
                    // An empty or missing body makes fromJson return null, which reaches the
                    // non-null assertion below.
                    val errorResponse = e.response()?.errorBody()?.string()
                    val responseError = GsonUtils.getGson()
                        .fromJson(errorResponse, ApiResponseError::class.java)

                    val token = AppHelper.getAppViewModel().userToken.value
                    // Requiring a stored token keeps 401s from anonymous requests from triggering
                    // a logout.
                    if (!token.isNullOrEmpty() && responseError != null && responseError.code == 401) {
                        AppLogger.warn("HttpLog", "HTTP 401，token 可能已过期")
                        AppHelper.getAppViewModel().logout()
                        JumpUtils.jump("/app/login")
                        showToastIfNotEmpty(
                            ResourceUtils.getFormattedString(R.string.token_expired)
                        )
                    }

                    // If responseError is null, the assertion throws. The catch below then maps
                    // the error to NETWORK_ERROR, as it does for malformed error bodies.
                    AppException(responseError!!, e)
                } catch (ex: Exception) {
                    AppLogger.error("HttpLog", "解析 HTTP 错误响应失败", ex)
                    AppException(Error.NETWORK_ERROR, e)
                }
            }

            is JsonParseException,
            is JSONException,
            is ParseException,
            is MalformedJsonException -> AppException(Error.PARSE_ERROR, e)

            is ConnectException -> AppException(Error.NETWORK_ERROR, e)

            is SSLException -> AppException(Error.SSL_ERROR, e)

            is ConnectTimeoutException,
            is SocketTimeoutException,
            is UnknownHostException -> AppException(Error.TIMEOUT_ERROR, e)

            is AppException -> e

            else -> {
                AppLogger.warn("HttpLog", "http error: ${e.message}")
                AppException(Error.UNKNOWN, e)
            }
        }
    }
}
