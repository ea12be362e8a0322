/*
 * Handles the re-queried user after result 1000000 on the person detail screen. It merges the new
 * UserInfo into the first cached entry through updateUserInfo and stores a one-item list. It then
 * sets the activity's result to 1000000, and errors and completion are ignored.
 */
package com.renvivo.vshare.app.im;

import io.openim.android.sdk.models.UserInfo;
import io.reactivex.observers.DefaultObserver;

import java.util.ArrayList;
import java.util.Collections;

public class UserInfoObserver extends DefaultObserver {
    private final PersonDetailActivity activity;

    public UserInfoObserver(PersonDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object data) {
        UserInfo userInfo = (UserInfo) data;
        activity.getSearchVM().userInfo.setValue(new ArrayList<>(Collections.singleton(activity.getSearchVM().updateUserInfo(activity.getSearchVM().userInfo.val().isEmpty() ? null : activity.getSearchVM().userInfo.val().get(0), userInfo))));
        activity.setResult(1000000);
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }
}
