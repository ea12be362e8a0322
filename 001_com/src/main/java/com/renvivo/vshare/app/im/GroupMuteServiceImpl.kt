/*
 * Serves group-mute queries registered under an ARouter path by passing each one to an
 * OfficialGroupMuteViewModel obtained from the caller's ViewModelStoreOwner.
 */
package com.renvivo.vshare.app.im

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.alibaba.android.arouter.facade.annotation.Route
import io.openim.android.ouicore.services.GroupMuteService

@Route(path = "/app/service/groupMute")
class GroupMuteServiceImpl : GroupMuteService {
    override fun init(context: Context?) = Unit

    override fun query(owner: ViewModelStoreOwner, callback: GroupMuteService.Callback) {
        // Repeated queries from the same owner reuse one ViewModel instance rather than creating a
        // new one.
        ViewModelProvider(owner)[OfficialGroupMuteViewModel::class.java].query(callback)
    }
}
