package io.openim.android.ouicore.entity;

import android.content.Context;

import io.openim.android.ouicore.net.bage.GsonHel;

/** The signed-in IM account: its id, tokens and profile settings. */
public class LoginCertificate {
    private static final String PREFS = "openim_login";
    private static final String KEY = "certificate";

    public String userID;
    public String imToken;
    public String chatToken;
    public String nickname;
    public String faceURL;
    public int globalRecvMsgOpt;
    public boolean allowAddFriend;
    public boolean allowBeep;
    public boolean allowVibration;

    /** Saves this certificate so the next start can read it back. */
    public void cache(Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString(KEY, GsonHel.toJson(this)).apply();
    }
}
