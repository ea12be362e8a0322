/*
 * Keeps a user-profile State for a screen and, when a profile update succeeds, copies the
 * refreshed profile into the app-wide LoginCertificate, caches it and posts message 10004 through
 * Obs. Both updateListener callbacks dismiss waitDialog, which only viewCreate creates, so
 * viewCreate must run before any update result arrives.
 */
package com.renvivo.vshare.app.im;

import io.openim.android.ouicore.base.BaseApp;
import io.openim.android.ouicore.base.BaseViewModel;
import io.openim.android.ouicore.base.vm.State;
import io.openim.android.ouicore.entity.LoginCertificate;
import io.openim.android.ouicore.utils.Obs;
import io.openim.android.ouicore.widget.WaitDialog;
import io.openim.android.sdk.listener.OnBase;
import io.openim.android.sdk.models.UserInfo;

public class PersonalVM extends BaseViewModel {
    public State userInfoState = new State<>();
    public WaitDialog waitDialog;

    /**
     * Only the signed-in account's profile is applied; any other user ID returns without changes.
     * A null userInfo or user ID throws.
     */
    public void applyUserInfo(UserInfo userInfo) {
        LoginCertificate loginCertificate = BaseApp.inst().loginCertificate;
        if (!userInfo.getUserID().equals(loginCertificate.userID)) {
            return;
        }

        loginCertificate.nickname = userInfo.getNickname();
        loginCertificate.faceURL = userInfo.getFaceURL();

        // Missing settings fall back to 0 before unboxing. A flag is true only for exactly 1, so
        // 0, 2 or null all give false.
        loginCertificate.globalRecvMsgOpt = (Integer) DefaultValues.firstNonNull(userInfo.getGlobalRecvMsgOpt(), 0);
        loginCertificate.allowAddFriend = (Integer) DefaultValues.firstNonNull(userInfo.getAllowAddFriend(), 0) == 1;
        loginCertificate.allowBeep = (Integer) DefaultValues.firstNonNull(userInfo.getAllowBeep(), 0) == 1;
        loginCertificate.allowVibration = (Integer) DefaultValues.firstNonNull(userInfo.getAllowVibration(), 0) == 1;

        // Caching comes after every field is assigned, so the stored copy holds the full update.
        BaseApp.inst().loginCertificate.cache(BaseApp.inst());
    }

    public OnBase updateListener = new OnBase<String>() {
        @Override
        public void onError(int errCode, String errMsg) {
            waitDialog.dismiss();
            // Message and code are joined with no separator, so "timeout" and 500 show as
            // "timeout500".
            getIView().toast(errMsg + errCode);
        }

        @Override
        public void onSuccess(String data) {
            waitDialog.dismiss();
            userInfoState.update();
            // The current State value is cast to UserInfo and passed on, so applyUserInfo's null
            // and user-ID rules apply here too.
            applyUserInfo((UserInfo) userInfoState.val());
            Obs.newMessage(10004);
        }
    };


    @Override
    public void viewCreate() {
        super.viewCreate();
        waitDialog = new WaitDialog(getContext());
    }
}
