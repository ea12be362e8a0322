/*
 * Carries an error code, message, log text and cause, built from a key/value Error, an
 * ApiResponseError, or raw values.
 */
package com.renvivo.vshare.common.network

import api.error.ApiResponseError

class AppException : Exception {
    var errCode: Int = 0
    var errorMsg: String = ""
    var errorLog: String? = ""
    var throwable: Throwable? = null

    constructor(error: Error, e: Throwable?) : super() {
        errCode = error.key
        errorMsg = error.value
        errorLog = e?.message
        throwable = e
    }

    constructor(error: ApiResponseError, e: Throwable?) : super() {
        errCode = error.code
        errorMsg = error.message
        errorLog = e?.message
        throwable = e
    }

    constructor(
        errCode: Int,
        error: String?,
        errorLog: String? = "",
        e: Throwable? = null
    ) : super(error) {
        this.errCode = errCode
        this.errorMsg = error ?: "请求失败，请稍后再试"
        this.errorLog = errorLog ?: this.errorMsg
        throwable = e
    }


}
