/*
 * Accepts only a JSON object that has a router key.
 */
package app.util2

import com.google.gson.JsonParser

/** 校验微信消息里带来的路由参数：须是含 router 字段的 JSON 对象。 */
object RouterPathValidator {

    @JvmStatic
    fun isValid(messageExt: String?): Boolean {
        if (messageExt.isNullOrBlank()) return false
        // Malformed JSON, or valid JSON that is not an object such as an array, throws and gives
        // false.
        return runCatching { JsonParser.parseString(messageExt).asJsonObject.has("router") }.getOrDefault(false)
    }
}
