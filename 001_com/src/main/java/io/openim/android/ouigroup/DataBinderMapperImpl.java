/*
 * Resolves the group module's data-binding layouts: getDataBinder turns a layout resource id into
 * a local index through INTERNAL_LAYOUT_ID_LOOKUP, checks the root view's tag and builds the
 * matching BindingImpl. getLayoutId runs the other way, from a tag to a resource id, and
 * convertBrIdToString turns a variable id into its name. collectDependencies adds the base
 * adapters mapper so the data-binding library's own bindings resolve as well. The lookup tables
 * are filled in static initialisers and only read afterwards.
 */
package io.openim.android.ouigroup;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import io.openim.android.ouigroup.databinding.ActivityCreateGroupBindingImpl;
import io.openim.android.ouigroup.databinding.ActivityCreateGroupV3BindingImpl;
import io.openim.android.ouigroup.databinding.ActivityGroupMaterialBindingImpl;
import io.openim.android.ouigroup.databinding.ActivityGroupMemberBindingImpl;
import io.openim.android.ouigroup.databinding.ActivitySetMuteBindingImpl;
import io.openim.android.ouigroup.databinding.ActivitySuperGroupMemberBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps the group module's data-bound layouts to their binding classes; other layout ids give null.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indexes start at 1 because SparseIntArray.get returns 0 for a missing key, which
   * getDataBinder reads as a layout that is not this module's.
   */
  private static final int LAYOUT_ACTIVITYCREATEGROUP = 1;
  private static final int LAYOUT_ACTIVITYCREATEGROUPV3 = 2;
  private static final int LAYOUT_ACTIVITYGROUPMATERIAL = 3;
  private static final int LAYOUT_ACTIVITYGROUPMEMBER = 4;
  private static final int LAYOUT_ACTIVITYSETMUTE = 5;
  private static final int LAYOUT_ACTIVITYSUPERGROUPMEMBER = 6;

  /**
   * Its six entries must match the six switch cases and the six tags in InnerLayoutIdLookup; a
   * layout present in one but absent from the others gets a null binding.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(6);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.openim.android.ouigroup.R.layout.activity_create_group, LAYOUT_ACTIVITYCREATEGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.openim.android.ouigroup.R.layout.activity_create_group_v3, LAYOUT_ACTIVITYCREATEGROUPV3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.openim.android.ouigroup.R.layout.activity_group_material, LAYOUT_ACTIVITYGROUPMATERIAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.openim.android.ouigroup.R.layout.activity_group_member, LAYOUT_ACTIVITYGROUPMEMBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.openim.android.ouigroup.R.layout.activity_set_mute, LAYOUT_ACTIVITYSETMUTE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.openim.android.ouigroup.R.layout.activity_super_group_member, LAYOUT_ACTIVITYSUPERGROUPMEMBER);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Any layout id not in the table gives 0 and skips straight to the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A null tag throws instead of returning null, so a data-bound layout whose root has no tag
      // fails at once.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCREATEGROUP: {
          // The tag must be the layout's name with the _0 suffix; any other tag for this layout id
          // throws with the tag received in the message.
          if ("layout/activity_create_group_0".equals(tag)) {
            return new ActivityCreateGroupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_create_group is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCREATEGROUPV3: {
          if ("layout/activity_create_group_v3_0".equals(tag)) {
            return new ActivityCreateGroupV3BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_create_group_v3 is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGROUPMATERIAL: {
          if ("layout/activity_group_material_0".equals(tag)) {
            return new ActivityGroupMaterialBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_group_material is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGROUPMEMBER: {
          if ("layout/activity_group_member_0".equals(tag)) {
            return new ActivityGroupMemberBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_group_member is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETMUTE: {
          if ("layout/activity_set_mute_0".equals(tag)) {
            return new ActivitySetMuteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_set_mute is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSUPERGROUPMEMBER: {
          if ("layout/activity_super_group_member_0".equals(tag)) {
            return new ActivitySuperGroupMemberBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_super_group_member is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Null and unknown tags both give 0, the same no-layout value getDataBinder uses; the null
    // check on tmpVal comes before unboxing.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids outside 0..5 give null, as SparseArray.get does for missing keys; the names match the BR
    // constants.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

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
      sKeys.put("layout/activity_create_group_0", io.openim.android.ouigroup.R.layout.activity_create_group);
      sKeys.put("layout/activity_create_group_v3_0", io.openim.android.ouigroup.R.layout.activity_create_group_v3);
      sKeys.put("layout/activity_group_material_0", io.openim.android.ouigroup.R.layout.activity_group_material);
      sKeys.put("layout/activity_group_member_0", io.openim.android.ouigroup.R.layout.activity_group_member);
      sKeys.put("layout/activity_set_mute_0", io.openim.android.ouigroup.R.layout.activity_set_mute);
      sKeys.put("layout/activity_super_group_member_0", io.openim.android.ouigroup.R.layout.activity_super_group_member);
    }
  }
}
