package com.renvivo.vshare.ui.mine

import com.renvivo.vshare.app.common.network.ApiServiceProvider
import feedback.model.FeedbackItem
import feedback.model.FeedbackSubmitRequest

/**
 * 提交反馈/意见（不传 screenshots，使用默认值）。
 */
suspend fun submitFeedback(
    categoryId: String,
    content: String,
    contacts: String,
): FeedbackItem =
    ApiServiceProvider.apiService.submitFeedback(
        body = FeedbackSubmitRequest(
            categoryId = categoryId,
            content = content,
            contacts = contacts,
        ),
    )
