// Stand-in for the OpenIM Android SDK (io.openim.android.sdk): member settings to change; a null role leaves it as it is.
package io.openim.android.sdk.models;

public class SetGroupMemberInfo {
    private String groupID;
    private String userID;
    private Integer roleLevel;

    public String getGroupID() { return groupID; }
    public void setGroupID(String groupID) { this.groupID = groupID; }
    public String getUserID() { return userID; }
    public void setUserID(String userID) { this.userID = userID; }
    public Integer getRoleLevel() { return roleLevel; }
    public void setRoleLevel(Integer roleLevel) { this.roleLevel = roleLevel; }
}
