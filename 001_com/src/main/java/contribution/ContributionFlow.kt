/*
 * Describes one contribution ledger entry as read from JSON with Gson: who the value came from,
 * the change amount and the resulting balance, settlement details and timestamps. Because every
 * constructor parameter has a default, Kotlin also generates a no-argument constructor, so keys
 * missing from the JSON keep these defaults instead of being left null.
 */
package contribution

import com.google.gson.annotations.SerializedName

/**
 * Six fields also accept a snake_case key through alternate names, but Gson always writes them
 * under the camelCase name; settleType alone is nullable, so a missing or null settlement type
 * stays distinct from zero.
 */
data class ContributionFlow(
    // 流水记录唯一id
    @SerializedName(value = "flowId", alternate = ["flow_id"])
    val flowId: String = "",
    // 贡献值来源用户id
    @SerializedName("sourceUserId")
    val sourceUserId: String = "",
    // 来源用户昵称
    @SerializedName("sourceNickname")
    val sourceNickname: String = "",
    // 来源用户头像
    @SerializedName("sourceAvatar")
    val sourceAvatar: String = "",
    // 来源用户等级
    @SerializedName("sourceLevel")
    val sourceLevel: Int = 0,
    // 广告行为id
    @SerializedName("sourceAdBehaviorId")
    val sourceAdBehaviorId: String = "",
    // 结算记录id
    @SerializedName("settlementId")
    val settlementId: String = "",
    // 变更类型
    @SerializedName(value = "changeType", alternate = ["change_type"])
    val changeType: Int = 0,
    // 记录状态
    @SerializedName("status")
    val status: Int = 0,
    // 结算类型（可能为null）
    @SerializedName("settleType")
    val settleType: Int? = null,
    // 贡献值变动数值
    @SerializedName("amount")
    val amount: Int = 0,
    // 变更后贡献值余额
    @SerializedName(value = "balanceAfter", alternate = ["balance_after"])
    val balanceAfter: Int = 0,
    // 流水备注
    @SerializedName("remark")
    val remark: String = "",
    // 结算日期
    @SerializedName(value = "settleDate", alternate = ["settle_date"])
    val settleDate: String = "",
    // 贡献值解冻时间
    @SerializedName(value = "unlockTime", alternate = ["unlock_time"])
    val unlockTime: String = "",
    // 用户等级
    @SerializedName("level")
    val level: Int = 0,
    // 贡献比率
    @SerializedName("rate")
    val rate: Int = 0,
    // 基础贡献值
    @SerializedName("baseContribution")
    val baseContribution: Int = 0,
    // 流水创建时间
    @SerializedName(value = "createTime", alternate = ["create_time"])
    val createTime: String = ""
)
