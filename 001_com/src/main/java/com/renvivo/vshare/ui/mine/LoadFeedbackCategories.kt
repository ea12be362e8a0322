/*
 * Fetches the feedback category list from the shared API service and returns the response
 * unchanged.
 */
package com.renvivo.vshare.ui.mine

import com.renvivo.vshare.app.common.network.ApiServiceProvider
import feedback.model.FeedbackCategoryResponse

private suspend fun loadFeedbackCategories(): FeedbackCategoryResponse { val service = ApiServiceProvider.apiService; return service.getFeedbackCategories() }
