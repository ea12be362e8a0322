/*
 * Concrete binding for activity_group_material that maps the inflated view tree into the base
 * fields and keeps three parts of the screen in step with a GroupVM. setGroupVM and the LiveData
 * change callbacks only set bits in mDirtyFlags and request a rebind. executeBindings later takes
 * and clears those bits, registers observers on GroupVM.isOwner, isOwnerOrAdmin and groupsInfo,
 * and updates only the views whose inputs changed. Bit 0x1 marks isOwner, 0x2 isOwnerOrAdmin, 0x4
 * groupsInfo, 0x8 the GroupVM variable and 0x10 a full invalidation. Each group of views is
 * therefore tested with a mask made of its own bit plus 0x8 and 0x10.
 */
package io.openim.android.ouigroup.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.openim.android.ouigroup.BR;
import io.openim.android.ouigroup.R;

public class ActivityGroupMaterialBindingImpl extends ActivityGroupMaterialBinding {

  /**
   * No include is registered, so the back and dividing-line layouts are bound by hand in the
   * constructor from entries of the bindings array.
   */
  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
  /**
   * Maps view ids to slots in the bindings array for views that have an id but no binding
   * expression. For example, the all id maps to slot 22, which the constructor casts to the
   * TextView passed as all.
   */
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.back, 13);
    sViewsWithIds.put(R.id.avatarEdit, 19);
    sViewsWithIds.put(R.id.avatar, 20);
    sViewsWithIds.put(R.id.groupMember, 21);
    sViewsWithIds.put(R.id.all, 22);
    sViewsWithIds.put(R.id.more, 23);
    sViewsWithIds.put(R.id.recyclerview, 24);
    sViewsWithIds.put(R.id.tvAnnouncement, 25);
    sViewsWithIds.put(R.id.myGroupNickname, 26);
    sViewsWithIds.put(R.id.groupDndSwitch, 27);
    sViewsWithIds.put(R.id.groupPinSwitch, 28);
    sViewsWithIds.put(R.id.groupMuteRow, 29);
    sViewsWithIds.put(R.id.groupMuteSwitch, 30);
    sViewsWithIds.put(R.id.groupMuteDivider, 31);
    sViewsWithIds.put(R.id.groupClearHistory, 32);
    sViewsWithIds.put(R.id.quitGroupText, 33);
  }
  // views
  @NonNull
  private final android.widget.FrameLayout mboundView0;
  @NonNull
  private final android.widget.RelativeLayout mboundView1;
  @NonNull
  private final android.widget.LinearLayout mboundView10;
  /**
   * Bindings of included dividing-line layouts; each stays null when its slot in the bindings
   * array is empty, so any code using them must check for null.
   */
  @Nullable
  private final io.openim.android.ouicore.databinding.ViewDividingLineBinding mboundView101;
  @Nullable
  private final io.openim.android.ouicore.databinding.ViewDividingLineBinding mboundView102;
  /**
   * One of the two id-less views that executeBindings updates; the other id-less views are kept
   * only so their tags can be cleared.
   */
  @NonNull
  private final android.widget.ImageView mboundView2;
  /**
   * Receives the group name text in executeBindings.
   */
  @NonNull
  private final android.widget.TextView mboundView3;
  @NonNull
  private final android.widget.LinearLayout mboundView6;
  @Nullable
  private final io.openim.android.ouicore.databinding.ViewDividingLineBinding mboundView61;
  @NonNull
  private final android.widget.LinearLayout mboundView9;
  @Nullable
  private final io.openim.android.ouicore.databinding.ViewDividingLineBinding mboundView91;
  @Nullable
  private final io.openim.android.ouicore.databinding.ViewDividingLineBinding mboundView92;

  /**
   * mapBindings walks the root once and fills a 34-slot array, indices 0 to 33. The private
   * constructor then pulls each view out of that array by index.
   */
  public ActivityGroupMaterialBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 34, sIncludes, sViewsWithIds));
  }
  private ActivityGroupMaterialBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 3 reserves LiveData observer slots 0 to 2, matching the ids passed to
    // updateLiveDataRegistration and switched on in onFieldChange.
    super(bindingComponent, root, 3
        , (android.widget.TextView) bindings[22]
        , (io.openim.android.ouicore.widget.AvatarImage) bindings[20]
        , (android.widget.RelativeLayout) bindings[19]
        , bindings[13] != null ? io.openim.android.ouicore.databinding.ViewBackBinding.bind((android.view.View) bindings[13]) : null
        , (android.widget.LinearLayout) bindings[12]
        , (android.widget.LinearLayout) bindings[8]
        , (android.widget.LinearLayout) bindings[32]
        , (io.openim.android.ouicore.widget.SlideButton) bindings[27]
        , (android.widget.TextView) bindings[5]
        , (android.widget.LinearLayout) bindings[7]
        , (android.widget.LinearLayout) bindings[21]
        , (android.view.View) bindings[31]
        , (android.widget.LinearLayout) bindings[29]
        , (io.openim.android.ouicore.widget.SlideButton) bindings[30]
        , (android.widget.ImageView) bindings[4]
        , (io.openim.android.ouicore.widget.SlideButton) bindings[28]
        , (android.widget.TextView) bindings[23]
        , (android.widget.LinearLayout) bindings[26]
        , (android.widget.LinearLayout) bindings[11]
        , (android.widget.TextView) bindings[33]
        , (androidx.recyclerview.widget.RecyclerView) bindings[24]
        , (android.widget.TextView) bindings[25]
        );
    // mapBindings finds expression views through their tags. Clearing the tags afterwards leaves
    // them free for other uses.
    this.dissolveGroup.setTag(null);
    this.groupAnnouncement.setTag(null);
    this.groupId.setTag(null);
    this.groupManage.setTag(null);
    this.groupName.setTag(null);
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView10 = (android.widget.LinearLayout) bindings[10];
    this.mboundView10.setTag(null);
    // Slots 17 and 18 hold the roots of included dividing lines. A null slot leaves the matching
    // binding null instead of failing.
    this.mboundView101 = bindings[17] != null ? io.openim.android.ouicore.databinding.ViewDividingLineBinding.bind((android.view.View) bindings[17]) : null;
    this.mboundView102 = bindings[18] != null ? io.openim.android.ouicore.databinding.ViewDividingLineBinding.bind((android.view.View) bindings[18]) : null;
    this.mboundView2 = (android.widget.ImageView) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (android.widget.TextView) bindings[3];
    this.mboundView3.setTag(null);
    this.mboundView6 = (android.widget.LinearLayout) bindings[6];
    this.mboundView6.setTag(null);
    this.mboundView61 = bindings[14] != null ? io.openim.android.ouicore.databinding.ViewDividingLineBinding.bind((android.view.View) bindings[14]) : null;
    this.mboundView9 = (android.widget.LinearLayout) bindings[9];
    this.mboundView9.setTag(null);
    this.mboundView91 = bindings[15] != null ? io.openim.android.ouicore.databinding.ViewDividingLineBinding.bind((android.view.View) bindings[15]) : null;
    this.mboundView92 = bindings[16] != null ? io.openim.android.ouicore.databinding.ViewDividingLineBinding.bind((android.view.View) bindings[16]) : null;
    this.quitGroup.setTag(null);
    // Stores this binding on the root view so that later lookups on the same root return this
    // binding.
    setRootTag(root);
    // Schedules the first pass, so the views reflect GroupVM state, or the null defaults, once
    // bindings execute.
    invalidateAll();
  }

  /**
   * Replaces the pending bits with 0x10 rather than adding to them. 0x10 falls inside all three
   * masks 0x19, 0x1a and 0x1c, so every view group is recomputed on the next pass.
   */
  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x10L;
    }
    requestRebind();
  }

  /**
   * True whenever any bit is set, including the all-ones start value that exists before the
   * constructor calls invalidateAll.
   */
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BR.GroupVM == variableId) {
      setGroupVM((io.openim.android.ouicore.vm.GroupVM) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setGroupVM(@Nullable io.openim.android.ouicore.vm.GroupVM GroupVM) {
    this.mGroupVM = GroupVM;
    synchronized(this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(BR.GroupVM);
    // requestRebind schedules executeBindings instead of running it inline, so several changes
    // made in a row collapse into one pass.
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeGroupVMIsOwner((io.openim.android.ouicore.base.vm.State<java.lang.Boolean>) object, fieldId);
      case 1 :
        return onChangeGroupVMIsOwnerOrAdmin((io.openim.android.ouicore.base.vm.State<java.lang.Boolean>) object, fieldId);
      case 2 :
        return onChangeGroupVMGroupsInfo((io.openim.android.ouicore.base.vm.State<io.openim.android.sdk.models.GroupInfo>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeGroupVMIsOwner(io.openim.android.ouicore.base.vm.State<java.lang.Boolean> GroupVMIsOwner, int fieldId) {
    // LiveData changes arrive as whole-object changes, which match BR._all. Any other field id is
    // ignored and causes no rebind.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeGroupVMIsOwnerOrAdmin(io.openim.android.ouicore.base.vm.State<java.lang.Boolean> GroupVMIsOwnerOrAdmin, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeGroupVMGroupsInfo(io.openim.android.ouicore.base.vm.State<io.openim.android.sdk.models.GroupInfo> GroupVMGroupsInfo, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.Boolean groupVMIsOwnerGet = null;
    boolean androidxDatabindingViewDataBindingSafeUnboxGroupVMIsOwnerGet = false;
    androidx.lifecycle.LiveData<java.lang.Boolean> groupVMIsOwner = null;
    int groupVMIsOwnerViewVISIBLEViewGONE = 0;
    androidx.lifecycle.LiveData<java.lang.Boolean> groupVMIsOwnerOrAdmin = null;
    java.lang.String nGroupId = null;
    io.openim.android.ouicore.vm.GroupVM groupVM = mGroupVM;
    int groupVMIsOwnerNotViewGONEViewVISIBLE = 0;
    java.lang.Boolean groupVMIsOwnerOrAdminGet = null;
    boolean androidxDatabindingViewDataBindingSafeUnboxGroupVMIsOwnerOrAdminGet = false;
    int groupVMIsOwnerOrAdminViewVISIBLEViewGONE = 0;
    androidx.lifecycle.LiveData<io.openim.android.sdk.models.GroupInfo> groupVMGroupsInfo = null;
    java.lang.String groupVMGroupsInfoGroupName = null;
    io.openim.android.sdk.models.GroupInfo groupVMGroupsInfoGet = null;

    // 0x1f covers all five input bits; when none is set, nothing is read and no view is touched.
    if ((dirtyFlags & 0x1fL) != 0) {


        // Example: a change to isOwner alone gives dirtyFlags 0x1. That passes 0x19 but not 0x1a
        // or 0x1c, so only the owner-dependent views are refreshed.
        if ((dirtyFlags & 0x19L) != 0) {

                if (groupVM != null) {
                    // read GroupVM.isOwner
                    groupVMIsOwner = groupVM.isOwner;
                }
                // Registering a null LiveData still replaces the observer on the previous
                // GroupVM's isOwner, so a swapped-out view model stops driving the views.
                updateLiveDataRegistration(0, groupVMIsOwner);


                // A missing LiveData and a null value both unbox to false through safeUnbox, so
                // the owner-only views stay hidden until a true value is posted.
                if (groupVMIsOwner != null) {
                    // read GroupVM.isOwner.getValue()
                    groupVMIsOwnerGet = groupVMIsOwner.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(GroupVM.isOwner.getValue())
                androidxDatabindingViewDataBindingSafeUnboxGroupVMIsOwnerGet = androidx.databinding.ViewDataBinding.safeUnbox(groupVMIsOwnerGet);
            if((dirtyFlags & 0x19L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxGroupVMIsOwnerGet) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            if((dirtyFlags & 0x19L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxGroupVMIsOwnerGet) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(GroupVM.isOwner.getValue()) ? View.VISIBLE : View.GONE
                groupVMIsOwnerViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxGroupVMIsOwnerGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read androidx.databinding.ViewDataBinding.safeUnbox(GroupVM.isOwner.getValue()) ? View.GONE : View.VISIBLE
                groupVMIsOwnerNotViewGONEViewVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxGroupVMIsOwnerGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }

        // Same pattern for isOwnerOrAdmin in observer slot 1; a single visibility value drives
        // three views.
        if ((dirtyFlags & 0x1aL) != 0) {

                if (groupVM != null) {
                    // read GroupVM.isOwnerOrAdmin
                    groupVMIsOwnerOrAdmin = groupVM.isOwnerOrAdmin;
                }
                updateLiveDataRegistration(1, groupVMIsOwnerOrAdmin);


                if (groupVMIsOwnerOrAdmin != null) {
                    // read GroupVM.isOwnerOrAdmin.getValue()
                    groupVMIsOwnerOrAdminGet = groupVMIsOwnerOrAdmin.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(GroupVM.isOwnerOrAdmin.getValue())
                androidxDatabindingViewDataBindingSafeUnboxGroupVMIsOwnerOrAdminGet = androidx.databinding.ViewDataBinding.safeUnbox(groupVMIsOwnerOrAdminGet);
            if((dirtyFlags & 0x1aL) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxGroupVMIsOwnerOrAdminGet) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(GroupVM.isOwnerOrAdmin.getValue()) ? View.VISIBLE : View.GONE
                groupVMIsOwnerOrAdminViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxGroupVMIsOwnerOrAdminGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // groupsInfo is observed in slot 2. The name and id are read only when the GroupInfo value
        // is non-null; otherwise both stay null.
        if ((dirtyFlags & 0x1cL) != 0) {

                if (groupVM != null) {
                    // read GroupVM.groupsInfo
                    groupVMGroupsInfo = groupVM.groupsInfo;
                }
                updateLiveDataRegistration(2, groupVMGroupsInfo);


                if (groupVMGroupsInfo != null) {
                    // read GroupVM.groupsInfo.getValue()
                    groupVMGroupsInfoGet = groupVMGroupsInfo.getValue();
                }


                if (groupVMGroupsInfoGet != null) {
                    // read GroupVM.groupsInfo.getValue().groupName
                    groupVMGroupsInfoGroupName = groupVMGroupsInfoGet.getGroupName();
                    // read GroupVM.groupsInfo.getValue().groupID
                    nGroupId = groupVMGroupsInfoGet.getGroupID();
                }
        }
    }
    // When the owner flag is true, dissolveGroup and groupManage are VISIBLE and quitGroup is
    // GONE. When it is false or unknown, this reverses, so exactly one of dissolveGroup and
    // quitGroup is shown.
    if ((dirtyFlags & 0x19L) != 0) {

        this.dissolveGroup.setVisibility(groupVMIsOwnerViewVISIBLEViewGONE);
        this.groupManage.setVisibility(groupVMIsOwnerViewVISIBLEViewGONE);
        this.quitGroup.setVisibility(groupVMIsOwnerNotViewGONEViewVISIBLE);
    }
    // groupId shows the group ID and mboundView3 shows the group name, both taken from the same
    // GroupInfo value.
    if ((dirtyFlags & 0x1cL) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.groupId, nGroupId);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, groupVMGroupsInfoGroupName);
    }
    // The owner-or-admin flag shows or hides the announcement row, the groupName image and
    // mboundView2 together.
    if ((dirtyFlags & 0x1aL) != 0) {

        this.groupAnnouncement.setVisibility(groupVMIsOwnerOrAdminViewVISIBLEViewGONE);
        this.groupName.setVisibility(groupVMIsOwnerOrAdminViewVISIBLEViewGONE);
        this.mboundView2.setVisibility(groupVMIsOwnerOrAdminViewVISIBLEViewGONE);
    }
}
// dirty flag
private  long mDirtyFlags = 0xffffffffffffffffL;
}
