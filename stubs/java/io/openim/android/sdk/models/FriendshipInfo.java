// Stand-in for the OpenIM Android SDK (io.openim.android.sdk): a user's friendship with the signed-in
// user (result 1: friends).
package io.openim.android.sdk.models;

public class FriendshipInfo {
    private String userID;
    private int result;

    public String getUserID() { return userID; }
    public void setUserID(String userID) { this.userID = userID; }
    public int getResult() { return result; }
    public void setResult(int result) { this.result = result; }
}
