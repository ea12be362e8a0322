package app.util

import android.content.Context
import com.renvivo.vshare.app.common.ext.showToastIfNotEmpty
import promotion.PromotionLinkResponse

/**
 * Opens a promotion link answer from the backend and tells the user when nothing could open it.
 */
object PromotionJumper {
    fun handlePromotionResponse(response: PromotionLinkResponse, context: Context) {
        val result = JumpUtils.jumpPromotion(response, context = context)
        if (!result.success) {
            showToastIfNotEmpty(JumpUtils.promotionMessage(result, context))
        }
    }
}
