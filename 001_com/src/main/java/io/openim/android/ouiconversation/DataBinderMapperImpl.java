/*
 * Resolves the conversation module's data binding. getDataBinder turns a layout id and a root view
 * into its generated binding, getLayoutId turns a root tag back into a layout id, and
 * convertBrIdToString names a BR id. Three tables share one set of six layouts:
 * INTERNAL_LAYOUT_ID_LOOKUP from layout id to a local case number, the switch that checks the tag
 * and builds the binding, and InnerLayoutIdLookup from tag to layout id.
 */
package io.openim.android.ouiconversation;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import io.openim.android.ouiconversation.databinding.ActivityChatBindingImpl;
import io.openim.android.ouiconversation.databinding.ActivityCustomEmojiManageBindingImpl;
import io.openim.android.ouiconversation.databinding.ActivityMergerMsgListBindingImpl;
import io.openim.android.ouiconversation.databinding.ActivityShootBindingImpl;
import io.openim.android.ouiconversation.databinding.FragmentContactListBindingImpl;
import io.openim.android.ouiconversation.databinding.LayoutInputCoteBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps the conversation module's data-bound layouts to their binding classes; other layout ids give null.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get answers 0 for an unknown key, and
   * getDataBinder reads 0 as a layout that isn't this module's.
   */
  private static final int LAYOUT_ACTIVITYCHAT = 1;
  private static final int LAYOUT_ACTIVITYCUSTOMEMOJIMANAGE = 2;
  private static final int LAYOUT_ACTIVITYMERGERMSGLIST = 3;
  private static final int LAYOUT_ACTIVITYSHOOT = 4;
  private static final int LAYOUT_FRAGMENTCONTACTLIST = 5;
  private static final int LAYOUT_LAYOUTINPUTCOTE = 6;

  /**
   * Maps each R.layout id to its local id. Adding a layout means adding entries here, in the
   * switch below and in InnerLayoutIdLookup.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(6);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.openim.android.ouiconversation.R.layout.activity_chat, LAYOUT_ACTIVITYCHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.openim.android.ouiconversation.R.layout.activity_custom_emoji_manage, LAYOUT_ACTIVITYCUSTOMEMOJIMANAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.openim.android.ouiconversation.R.layout.activity_merger_msg_list, LAYOUT_ACTIVITYMERGERMSGLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.openim.android.ouiconversation.R.layout.activity_shoot, LAYOUT_ACTIVITYSHOOT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.openim.android.ouiconversation.R.layout.fragment_contact_list, LAYOUT_FRAGMENTCONTACTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.openim.android.ouiconversation.R.layout.layout_input_cote, LAYOUT_LAYOUTINPUTCOTE);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.activity_shoot gives 4, so the view's tag must be layout/activity_shoot_0
    // and an ActivityShootBindingImpl comes back. Any other layout id gives 0 and falls through to
    // null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout's root must carry a tag naming the layout it was inflated from; an untagged
      // root is an error, not a null result.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCHAT: {
          // Only the _0 tag is accepted for each layout; a tag from another layout throws
          // IllegalArgumentException that quotes the tag received.
          if ("layout/activity_chat_0".equals(tag)) {
            return new ActivityChatBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_chat is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCUSTOMEMOJIMANAGE: {
          if ("layout/activity_custom_emoji_manage_0".equals(tag)) {
            return new ActivityCustomEmojiManageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_custom_emoji_manage is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMERGERMSGLIST: {
          if ("layout/activity_merger_msg_list_0".equals(tag)) {
            return new ActivityMergerMsgListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_merger_msg_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSHOOT: {
          if ("layout/activity_shoot_0".equals(tag)) {
            return new ActivityShootBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_shoot is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCONTACTLIST: {
          if ("layout/fragment_contact_list_0".equals(tag)) {
            return new FragmentContactListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_contact_list is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTINPUTCOTE: {
          if ("layout/layout_input_cote_0".equals(tag)) {
            return new LayoutInputCoteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_input_cote is invalid. Received: " + tag);
        }
      }
    }
    // Null means the layout id is not one of this module's six.
    return null;
  }

  /**
   * Multi-root bindings aren't mapped: this overload gives null for every layout id.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same answer as an unknown tag, without touching the map.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Reverse of the BR constants: 3 gives GroupVM, and any id outside 0 to 5 gives null from
   * SparseArray.get.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * Lists one further mapper, the data binding library's base adapters mapper, so it is consulted
   * along with this one.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * The tables sit in nested classes, so each is built on the first use of that lookup and not
   * when the mapper class loads.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(6);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "ChatVM");
      sKeys.put(2, "ContactVM");
      sKeys.put(3, "GroupVM");
      sKeys.put(4, "cLv");
      sKeys.put(5, "user");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(6);

    static {
      sKeys.put("layout/activity_chat_0", io.openim.android.ouiconversation.R.layout.activity_chat);
      sKeys.put("layout/activity_custom_emoji_manage_0", io.openim.android.ouiconversation.R.layout.activity_custom_emoji_manage);
      sKeys.put("layout/activity_merger_msg_list_0", io.openim.android.ouiconversation.R.layout.activity_merger_msg_list);
      sKeys.put("layout/activity_shoot_0", io.openim.android.ouiconversation.R.layout.activity_shoot);
      sKeys.put("layout/fragment_contact_list_0", io.openim.android.ouiconversation.R.layout.fragment_contact_list);
      sKeys.put("layout/layout_input_cote_0", io.openim.android.ouiconversation.R.layout.layout_input_cote);
    }
  }
}
