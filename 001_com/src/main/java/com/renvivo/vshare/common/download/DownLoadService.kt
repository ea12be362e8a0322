/*
 * Retrofit call that streams a file from an absolute URL, sending the given value as a RANGE
 * header.
 */
package com.renvivo.vshare.common.download

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Streaming
import retrofit2.http.Url

interface DownLoadService {

    @GET
    @Streaming
    fun downloadFile(@Url url: String, @Header("RANGE") start: String): Call<ResponseBody>
}
