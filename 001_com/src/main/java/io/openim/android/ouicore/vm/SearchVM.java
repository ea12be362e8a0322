package io.openim.android.ouicore.vm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.openim.android.ouicore.base.BaseViewModel;
import io.openim.android.ouicore.base.vm.State;
import io.openim.android.sdk.OpenIMClient;
import io.openim.android.sdk.listener.OnBase;
import io.openim.android.sdk.models.FriendshipInfo;
import io.openim.android.sdk.models.GroupInfo;
import io.openim.android.sdk.models.UserInfo;
import io.reactivex.Observable;

/** Looks a user up by id for the profile screen. */
public class SearchVM extends BaseViewModel {
    public State<String> searchContent = new State<>("");
    public State<List<UserInfo>> userInfo = new State<>(new ArrayList<>());
    public State<List<GroupInfo>> groupsInfo = new State<>(new ArrayList<>());
    public State<List<FriendshipInfo>> friendshipInfo = new State<>(new ArrayList<>());
    public State<Boolean> isFriend = new State<>();

    /** The user's public profile (the SDK answers on the main thread); errors if the user is unknown. */
    public Observable<Object> getUserData(String userID) {
        return Observable.create(emitter ->
                OpenIMClient.getInstance().userInfoManager.getUsersInfo(new OnBase<List<UserInfo>>() {
                    @Override
                    public void onError(int code, String error) {
                        emitter.tryOnError(new IllegalStateException(error + "(" + code + ")"));
                    }

                    @Override
                    public void onSuccess(List<UserInfo> data) {
                        if (data == null || data.isEmpty()) {
                            emitter.tryOnError(new IllegalStateException("user not found"));
                            return;
                        }
                        emitter.onNext(data.get(0));
                        emitter.onComplete();
                    }
                }, Collections.singletonList(userID)));
    }

    /** Fetches the profile again, e.g. after it was edited elsewhere. */
    public Observable<Object> queryRealUserInfo(String userID) {
        return getUserData(userID);
    }

    /** The loaded profile with the fields the new one has; the new one itself when none was loaded. */
    public UserInfo updateUserInfo(UserInfo old, UserInfo fresh) {
        if (old == null) return fresh;
        if (fresh.getNickname() != null) old.setNickname(fresh.getNickname());
        if (fresh.getFaceURL() != null) old.setFaceURL(fresh.getFaceURL());
        if (fresh.getRemark() != null) old.setRemark(fresh.getRemark());
        if (fresh.getGlobalRecvMsgOpt() != null) old.setGlobalRecvMsgOpt(fresh.getGlobalRecvMsgOpt());
        if (fresh.getAllowAddFriend() != null) old.setAllowAddFriend(fresh.getAllowAddFriend());
        if (fresh.getAllowBeep() != null) old.setAllowBeep(fresh.getAllowBeep());
        if (fresh.getAllowVibration() != null) old.setAllowVibration(fresh.getAllowVibration());
        return old;
    }
}
