/*
 * Holds one risk appeal record, with each field mapped to the JSON key of the same name. Every
 * field has a default, so a record can be built with no arguments. The three status flags compare
 * status with the companion constants. Serializable lets the record go through Java serialization.
 */
package com.renvivo.vshare.data.model.risk

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 风控申诉记录
 */
data class RiskAppealItem(
    @SerializedName("appealId") val appealId: String = "",
    @SerializedName("status") val status: Int = 0,//1通过,2拒绝,0待处理
    @SerializedName("statusText") val statusText: String = "",
    @SerializedName("punishLevel") val punishLevel: Int = 0,
    @SerializedName("riskScore") val riskScore: Int = 0,
    @SerializedName("appealReason") val appealReason: String = "",
    @SerializedName("handleRemark") val handleRemark: String = "",
    @SerializedName("createTime") val createTime: String = "",
    @SerializedName("handleTime") val handleTime: String = "",
) : Serializable {

    /** 是否已通过 */
    val isApproved: Boolean get() = status == STATUS_APPROVED

    /** 是否待审核 */
    val isPending: Boolean get() = status == STATUS_PENDING

    /** 是否被拒绝 */
    val isRejected: Boolean get() = status == STATUS_REJECTED

    /**
     * STATUS_PENDING equals status's default of 0, so a record without a status counts as pending.
     * A status of 3 makes all three flags false.
     */
    companion object {
        /** 通过 */
        const val STATUS_APPROVED = 1
        /** 拒绝 */
        const val STATUS_REJECTED = 2
        /** 待处理 */
        const val STATUS_PENDING = 0
    }
}
