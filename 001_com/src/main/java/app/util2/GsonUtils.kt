/*
 * The utilcode Gson is taken lazily on first use, and gson, getGson and toJson all use that one
 * instance.
 */
package app.util2

import com.google.gson.Gson

/** 应用共用的 Gson 实例。 */
object GsonUtils {

    /**
     * The JvmName avoids a clash with the getGson function in Java.
     */
    @get:JvmName("gson")
    val gson: Gson by lazy { com.blankj.utilcode.util.GsonUtils.getGson() }

    @JvmStatic
    fun getGson(): Gson = gson

    @JvmStatic
    fun toJson(any: Any?): String = gson.toJson(any)
}
