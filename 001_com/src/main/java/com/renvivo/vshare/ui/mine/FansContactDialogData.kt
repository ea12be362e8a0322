/*
 * Holds a dialog's title resource id, an optional profile, and the showWechat flag.
 */
package com.renvivo.vshare.ui.mine

import auth.UserProfile

data class FansContactDialogData(
    val titleRes: Int,
    val profile: UserProfile?,
    val showWechat: Boolean,
)
