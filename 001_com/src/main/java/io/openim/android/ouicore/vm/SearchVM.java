package io.openim.android.ouicore.vm;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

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

/**
 * Looks a user up by id for the profile screen, with the user's friendship and, for a screen opened
 * from a group (its "group_id" extra), that group's info, whose rules the screen applies.
 */
public class SearchVM extends BaseViewModel {
    public State<String> searchContent = new State<>("");
    public State<List<UserInfo>> userInfo = new State<>(new ArrayList<>());
    public State<List<GroupInfo>> groupsInfo = new State<>(new ArrayList<>());
    public State<List<FriendshipInfo>> friendshipInfo = new State<>(new ArrayList<>());
    public State<Boolean> isFriend = new State<>();

    /**
     * The user's public profile (the SDK answers on the main thread); errors if the user is unknown.
     * Loads the friendship and group states along with it.
     */
    public Observable<Object> getUserData(String userID) {
        loadFriendship(userID);
        loadGroupInfo();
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

    private void loadFriendship(String userID) {
        OpenIMClient.getInstance().friendshipManager.checkFriend(new OnBase<List<FriendshipInfo>>() {
            @Override
            public void onError(int code, String error) {
            }

            @Override
            public void onSuccess(List<FriendshipInfo> data) {
                friendshipInfo.setValue(data);
                isFriend.setValue(!data.isEmpty() && data.get(0).getResult() == 1);
            }
        }, Collections.singletonList(userID));
    }

    private void loadGroupInfo() {
        Context context = getContext();
        String groupID = context instanceof Activity ? ((Activity) context).getIntent().getStringExtra("group_id") : null;
        if (TextUtils.isEmpty(groupID)) return;
        OpenIMClient.getInstance().groupManager.getGroupsInfo(new OnBase<List<GroupInfo>>() {
            @Override
            public void onError(int code, String error) {
            }

            @Override
            public void onSuccess(List<GroupInfo> data) {
                groupsInfo.setValue(data);
            }
        }, Collections.singletonList(groupID));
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
