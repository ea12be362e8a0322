/*
 * Runs one request per query through a new loader, whose load, success and failure methods serve
 * as the request body and the result handlers, with no toast shown.
 */
package com.renvivo.vshare.app.im

import com.renvivo.vshare.app.common.ext.launchHttpWithCallback
import com.renvivo.vshare.common.viewmodel.BaseViewModel
import io.openim.android.ouicore.services.GroupMuteService

class OfficialGroupMuteViewModel : BaseViewModel() {
    fun query(callback: GroupMuteService.Callback) {
        val loader = OfficialGroupMuteLoader(callback)
        launchHttpWithCallback(
            block = loader::load,
            showToast = false,
            onSuccess = loader::success,
            onFail = loader::failure,
        )
    }
}
