/*
 * Turns a Gson JsonElement into a RiskAppealItem; Java callers reach it as a static method of
 * RiskAppealParser.
 */
@file:JvmName("RiskAppealParser")

package app.risk.device

import com.renvivo.vshare.data.model.risk.RiskAppealItem
import com.google.gson.Gson
import com.google.gson.JsonElement

/**
 * 将 API 返回元素解析为 RiskAppealItem，JSON null 时返回 null
 */
fun JsonElement.toRiskAppealItem(): RiskAppealItem? {
    if (this.isJsonNull) return null
    return Gson().fromJson(this, RiskAppealItem::class.java)
}
