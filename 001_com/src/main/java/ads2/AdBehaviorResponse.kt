package ads2

/**
 * @param userAdBehavior 用户广告行为
 * @param estimatedRewardContribution 用户贡献的预估收益；为 0 表示未产生有效收益
 * @param businessType 业务类型
 * @param canConsumeSign 是否允许签到消费本次广告回传签名
 * @param isCallbackMatched 回调是否与当前业务会话匹配
 * @param isTriggerRiskCtrl 是否命中风控，命中时不得消费签名
 * @param riskReason 风控原因
 * @param message 处理结果提示文案
 */
data class AdBehaviorResponse(
        val userAdBehavior: AdBehavior?,
        val estimatedRewardContribution: Int,
        val businessType: String?,
        val canConsumeSign: Boolean,
        val isCallbackMatched: Boolean,
        val isTriggerRiskCtrl: Boolean,
        val riskReason: String,
        val message: String
) {
    /**
     * Zero or negative counts as no reward.
     */
    fun hasEstimatedReward(): Boolean = estimatedRewardContribution > 0

    /**
     * Every check must pass; a null userAdBehavior or a null/blank adBehaviorId blocks
     * consumption.
     */
    fun isSignCheckinConsumable(): Boolean =
            businessType == "SIGN_CHECKIN" &&
                    canConsumeSign &&
                    isCallbackMatched &&
                    !isTriggerRiskCtrl &&
                    !userAdBehavior?.adBehaviorId.isNullOrBlank()
}
