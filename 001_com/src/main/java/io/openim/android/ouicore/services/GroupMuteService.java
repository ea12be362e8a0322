package io.openim.android.ouicore.services;

import androidx.lifecycle.ViewModelStoreOwner;

import com.alibaba.android.arouter.facade.template.IProvider;

/** The app's official-group mute setting, provided by the app at /app/service/groupMute. */
public interface GroupMuteService extends IProvider {
    void query(ViewModelStoreOwner owner, Callback callback);

    interface Callback {
        /** muteAll: 0 nobody muted, 1 members muted, 2 everyone muted; -1 with an empty group id: no group. */
        void onSuccess(String groupId, int muteAll);

        void onError(String message);
    }
}
