/*
 * Holds view id resources as static int fields, with the names sorted and the values increasing
 * along with them. The fields aren't final, so they aren't constant expressions usable as switch
 * case labels.
 */
package com.renvivo.vshare;

public final class R$id {
  /**
   * The values are not contiguous: addFriend is 2131361894, and the next name, avatar, is
   * 2131362088.
   */
  public static int addFriend=2131361894;

  public static int avatar=2131362088;

  public static int back=2131362092;

  public static int bottomMenu=2131362263;

  public static int chatSettingsLy=2131362349;

  public static int clearChatHistory=2131362363;

  public static int conversation_fragment_container=2131362432;

  public static int dndSwitch=2131362500;

  public static int error_text=2131362559;

  public static int fragment_container_in_compose=2131362701;

  public static int groupInfo=2131362725;

  public static int groupMuteHint=2131362730;

  public static int groupNickName=2131362734;

  /**
   * joinMethod and joinMethodLy are adjacent but distinct ids, 2131362866 and 2131362867.
   */
  public static int joinMethod=2131362866;

  public static int joinMethodLy=2131362867;

  public static int ll_error=2131363623;

  public static int loading_errorimg=2131363628;

  public static int loading_tips=2131363629;

  public static int manager=2131363695;

  public static int more=2131363789;

  public static int mute=2131364055;

  public static int muteTime=2131364057;

  public static int nickName=2131364220;

  public static int pinSwitch=2131364288;

  public static int progressBar=2131364302;

  public static int sendMsg=2131364918;

  public static int setManager=2131364934;

  public static int time=2131365077;

  public static int userId=2131365266;

  /**
   * userInfo and userInfoLy differ by one, 2131365267 and 2131365268, and are not interchangeable.
   */
  public static int userInfo=2131365267;

  public static int userInfoLy=2131365268;

  private R$id() {
  }
}
