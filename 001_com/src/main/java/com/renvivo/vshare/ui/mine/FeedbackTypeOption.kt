/*
 * Pairs a feedback category identifier with the name shown for it.
 */
package com.renvivo.vshare.ui.mine

data class FeedbackTypeOption(
    val categoryId: String,
    val name: String,
)
