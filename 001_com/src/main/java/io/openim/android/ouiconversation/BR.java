package io.openim.android.ouiconversation;

/** Data-binding variable ids, numbered as in the app's mapper (InnerBrLookup). */
public class BR {
  public static final int _all = 0;

  public static final int ChatVM = 1;

  public static final int ContactVM = 2;

  public static final int GroupVM = 3;

  public static final int cLv = 4;

  public static final int user = 5;
}
