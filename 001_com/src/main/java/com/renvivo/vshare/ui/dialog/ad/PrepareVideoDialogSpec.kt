/*
 * Describes the prompt's text as resource ids, alongside nullable string fields for the title,
 * description and action.
 */
package com.renvivo.vshare.ui.dialog.ad

import com.renvivo.vshare.R

data class PrepareVideoDialogSpec(
    val titleRes: Int = R.string.reward_video_prepare_title,
    val descriptionRes: Int? = null,
    val actionRes: Int = R.string.ad_task_watch,
    val title: String? = null,
    val description: String? = null,
    val action: String? = null,
)
