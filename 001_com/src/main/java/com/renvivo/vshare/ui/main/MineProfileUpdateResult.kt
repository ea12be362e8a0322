/*
 * Pairs a nullable nickname update response with a nullable avatar update response.
 */
package com.renvivo.vshare.ui.main

import api.model.NicknameUpdateResponse
import api.model.UpdateAvatarResponse

data class MineProfileUpdateResult(
    val nicknameResponse: NicknameUpdateResponse?,
    val avatarResponse: UpdateAvatarResponse?
)
