/*
 * Fetches the official group's mute setting and turns the reply into a single callback call. The
 * login token and API environment are captured when the loader is built; success and failure
 * compare them with the current values first and drop the result if either changed, so a reply
 * from an earlier login or environment reaches no callback.
 */
package com.renvivo.vshare.app.im

import app.format.OfficialGroupResponse
import app.logupload.AppLogger
import com.renvivo.vshare.AppHelper
import com.renvivo.vshare.app.common.network.ApiService
import com.renvivo.vshare.app.common.network.ApiServiceProvider
import com.renvivo.vshare.common.network.AppException
import io.openim.android.ouicore.R
import io.openim.android.ouicore.services.GroupMuteService

class OfficialGroupMuteLoader(
    private val callback: GroupMuteService.Callback,
) {
    private val sessionToken = AppHelper.appViewModel.userToken.value
    private val environment = ApiService.environment

    suspend fun load(): OfficialGroupResponse {
        return ApiServiceProvider.apiService.getOfficialGroup()
    }

    fun success(response: OfficialGroupResponse) {
        if (!isCurrent()) return
        val muteAll = response.muteAll
        val groupId = response.openimGroupId
        // Only a non-blank group id and a muteAll of 0, 1 or 2 pass; for example, muteAll 3 or a
        // null id is reported as a connection-failed error.
        if (
            groupId.isNullOrBlank() ||
            muteAll == null ||
            muteAll !in 0..2
        ) {
            AppLogger.warn(
                "openIM-GroupMute",
                "官方群禁言响应缺少有效 groupId/muteAll",
            )
            callback.onError(AppHelper.getApplication().getString(R.string.conn_failed))
            return
        }
        callback.onSuccess(groupId, muteAll)
    }

    fun failure(error: AppException) {
        if (!isCurrent()) return
        // A 404 is reported as success with an empty group id and -1, not as an error.
        if (error.errCode == 404) {
            callback.onSuccess("", -1)
        } else {
            callback.onError(error.errorMsg)
        }
    }

    // The response only applies while the same session and environment are still active.
    private fun isCurrent(): Boolean {
        return !sessionToken.isNullOrEmpty() &&
            sessionToken == AppHelper.appViewModel.userToken.value &&
            environment == ApiService.environment
    }
}
