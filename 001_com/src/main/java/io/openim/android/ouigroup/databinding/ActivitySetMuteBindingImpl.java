/*
 * Binds the set-mute layout to a GroupManagementVM. Eight clickable views each pass a fixed number
 * to selectMute, and an image is shown only while the view model's muteOption LiveData holds that
 * image's number. State moves one way through dirty bits: setGroupVM, a muteOption change or
 * invalidateAll sets bits, and requestRebind schedules executeBindings. That pass reads and clears
 * the bits, re-registers the LiveData observer and updates the visibilities, attaching click
 * listeners only when the full-invalidate bit is set. Clicks come back through
 * _internalCallbackOnClick, which reads the current view model at click time.
 */
package io.openim.android.ouigroup.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import io.openim.android.ouicore.widget.InterceptLinearLayout;
import io.openim.android.ouigroup.BR;
import io.openim.android.ouigroup.R;
import io.openim.android.ouigroup.generated.callback.OnClickListener;

/**
 * Implements OnClickListener.Listener so all eight OnClickListener instances built in the
 * constructor route back into one switch keyed by their numeric id.
 */
@SuppressWarnings("unchecked")
public class ActivitySetMuteBindingImpl extends ActivitySetMuteBinding implements OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.submit, 20);
        sViewsWithIds.put(R.id.progress, 21);
        sViewsWithIds.put(R.id.currentState, 22);
        sViewsWithIds.put(R.id.groupHint, 23);
        sViewsWithIds.put(R.id.errorText, 24);
        sViewsWithIds.put(R.id.retry, 25);
        sViewsWithIds.put(R.id.customizeDay, 26);
    }

    /**
     * Each callback carries the id that _internalCallbackOnClick switches on. The digit in the
     * name matches that id, not the value passed to selectMute: callback 5 selects 6 and callback
     * 8 selects 5.
     */
    @Nullable
    private final View.OnClickListener mCallback6;
    @Nullable
    private final View.OnClickListener mCallback2;
    @Nullable
    private final View.OnClickListener mCallback5;
    @Nullable
    private final View.OnClickListener mCallback1;
    @Nullable
    private final View.OnClickListener mCallback8;
    @Nullable
    private final View.OnClickListener mCallback4;
    @Nullable
    private final View.OnClickListener mCallback7;
    @Nullable
    private final View.OnClickListener mCallback3;
    /**
     * Bit 0x1 means muteOption changed, 0x2 means a new view model, and 0x4 means everything,
     * including listeners. The initial -1 sets every bit until the constructor's invalidateAll
     * replaces it with 0x4.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView1;
    @NonNull
    private final InterceptLinearLayout mboundView10;
    /**
     * Binding for the included back layout at slot 19. It is null if that slot held no view.
     */
    @Nullable
    private final io.openim.android.ouicore.databinding.ViewBackBinding mboundView11;
    @NonNull
    private final android.widget.ImageView mboundView111;
    @NonNull
    private final InterceptLinearLayout mboundView12;
    @NonNull
    private final android.widget.ImageView mboundView13;
    @NonNull
    private final InterceptLinearLayout mboundView14;
    @NonNull
    private final android.widget.ImageView mboundView15;
    @NonNull
    private final android.widget.ImageView mboundView17;
    @NonNull
    private final android.widget.ImageView mboundView18;
    @NonNull
    private final InterceptLinearLayout mboundView2;
    @NonNull
    private final android.widget.ImageView mboundView3;
    @NonNull
    private final InterceptLinearLayout mboundView4;
    @NonNull
    private final android.widget.ImageView mboundView5;
    @NonNull
    private final InterceptLinearLayout mboundView6;
    @NonNull
    private final android.widget.ImageView mboundView7;
    @NonNull
    private final InterceptLinearLayout mboundView8;
    @NonNull
    private final android.widget.ImageView mboundView9;

    public ActivitySetMuteBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks mapBindings for 27 slots, then passes the filled array to the private constructor,
        // which casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }

    private ActivitySetMuteBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields, matching the single muteOption registration
        // at id 0 in executeBindings.
        super(bindingComponent, root, 1
                , (io.openim.android.ouicore.widget.InterceptLinearLayout) bindings[16]
                , (android.widget.TextView) bindings[22]
                , (android.widget.EditText) bindings[26]
                , (android.widget.TextView) bindings[24]
                , (android.widget.TextView) bindings[23]
                , (android.widget.ProgressBar) bindings[21]
                , (android.widget.TextView) bindings[25]
                , (android.widget.TextView) bindings[20]
        );
        // Clearing each view's tag removes the marker mapBindings used to locate it.
        this.cancelMute.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (io.openim.android.ouicore.widget.InterceptLinearLayout) bindings[10];
        this.mboundView10.setTag(null);
        // The included layout is wrapped in its own binding class instead of being kept as a raw
        // view.
        this.mboundView11 = (bindings[19] != null) ? io.openim.android.ouicore.databinding.ViewBackBinding.bind((android.view.View) bindings[19]) : null;
        this.mboundView111 = (android.widget.ImageView) bindings[11];
        this.mboundView111.setTag(null);
        this.mboundView12 = (io.openim.android.ouicore.widget.InterceptLinearLayout) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.widget.ImageView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (io.openim.android.ouicore.widget.InterceptLinearLayout) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (android.widget.ImageView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView17 = (android.widget.ImageView) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView18 = (android.widget.ImageView) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView2 = (io.openim.android.ouicore.widget.InterceptLinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (io.openim.android.ouicore.widget.InterceptLinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.ImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (io.openim.android.ouicore.widget.InterceptLinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.ImageView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (io.openim.android.ouicore.widget.InterceptLinearLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.ImageView) bindings[9];
        this.mboundView9.setTag(null);
        setRootTag(root);
        // listeners
        mCallback6 = new OnClickListener(this, 6);
        // Listeners are created once here but are attached only when executeBindings sees bit 0x4.
        mCallback2 = new OnClickListener(this, 2);
        mCallback5 = new OnClickListener(this, 5);
        mCallback1 = new OnClickListener(this, 1);
        mCallback8 = new OnClickListener(this, 8);
        mCallback4 = new OnClickListener(this, 4);
        mCallback7 = new OnClickListener(this, 7);
        mCallback3 = new OnClickListener(this, 3);
        // Sets bit 0x4, so the first executeBindings both attaches the listeners and computes
        // every visibility, since 0x4 lies inside the 0x7 mask.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. 0x4 alone is enough because every visibility check tests
            // the 0x7 mask, which includes it.
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit means executeBindings has not yet consumed a change.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only BR.GroupVM is accepted. Any other id returns false and leaves this binding
        // unchanged.
        if (BR.GroupVM == variableId) {
            setGroupVM((io.openim.android.ouicore.vm.GroupManagementVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setGroupVM(@Nullable io.openim.android.ouicore.vm.GroupManagementVM GroupVM) {
        this.mGroupVM = GroupVM;
        synchronized (this) {
            // Sets only 0x2. Listeners need no rebinding because the click handlers read mGroupVM
            // when clicked, but the visibilities and the LiveData registration must follow the new
            // view model.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.GroupVM);
        // requestRebind schedules executeBindings instead of running it now, so several changes
        // can fold into one pass.
        super.requestRebind();
    }


    /**
     * Reached through onFieldChange when the registered muteOption LiveData reports a change. A
     * BR._all notification sets bit 0x1, and returning true tells the base class to request a
     * rebind; any other field id is ignored.
     */
    private boolean onChangeGroupVMMuteOption(io.openim.android.ouicore.base.vm.State<Integer> State, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only one: the muteOption slot registered in executeBindings.
        switch (localFieldId) {
            case 0:
                return onChangeGroupVMMuteOption((io.openim.android.ouicore.base.vm.State<Integer>) object, fieldId);
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing the bits under the lock means a change that arrives during this
        // pass sets fresh bits for a later pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        io.openim.android.ouicore.vm.GroupManagementVM GroupVM = mGroupVM;
        LiveData groupVMMuteOption = null;
        int groupVMMuteOptionGet = 0;
        boolean groupVMMuteOptionGet5 = false;
        boolean groupVMMuteOptionGet1 = false;
        boolean groupVMMuteOptionGet4 = false;
        boolean groupVMMuteOptionGet8 = false;
        boolean groupVMMuteOptionGet0 = false;
        boolean groupVMMuteOptionGet3 = false;
        boolean groupVMMuteOptionGet7 = false;
        boolean groupVMMuteOptionGet6 = false;
        boolean groupVMMuteOptionGet2 = false;


        // Any of the three bits forces a re-read: a new view model, a new LiveData value, or a
        // full invalidate.
        if ((dirtyFlags & 0x7L) != 0) {

            if (GroupVM != null) {
                groupVMMuteOption = GroupVM.muteOption;
            }
            // Re-registers at local field 0 on every pass, so replacing the view model moves the
            // observer to the new muteOption. With a null view model the LiveData is null and
            // nothing is observed.
            updateLiveDataRegistration(0, groupVMMuteOption);

            // safeUnbox turns a missing view model or a null value into 0. For example, before any
            // option is set the value is 0 and only mboundView18 is shown.
            groupVMMuteOptionGet = androidx.databinding.ViewDataBinding.safeUnbox(groupVMMuteOption != null ? (java.lang.Integer) groupVMMuteOption.getValue() : null);


            // Each flag is true for exactly one value, so at most one image becomes visible. A
            // value outside 0 to 8, such as 9, hides them all.
            groupVMMuteOptionGet5 = (groupVMMuteOptionGet) == (5);
            groupVMMuteOptionGet1 = (groupVMMuteOptionGet) == (1);
            groupVMMuteOptionGet4 = (groupVMMuteOptionGet) == (4);
            groupVMMuteOptionGet8 = (groupVMMuteOptionGet) == (8);
            groupVMMuteOptionGet0 = (groupVMMuteOptionGet) == (0);
            groupVMMuteOptionGet3 = (groupVMMuteOptionGet) == (3);
            groupVMMuteOptionGet7 = (groupVMMuteOptionGet) == (7);
            groupVMMuteOptionGet6 = (groupVMMuteOptionGet) == (6);
            groupVMMuteOptionGet2 = (groupVMMuteOptionGet) == (2);
            if ((dirtyFlags & 0x7L) != 0) {
                if (groupVMMuteOptionGet5) {
                    dirtyFlags |= 0x4000L;
                } else {
                    dirtyFlags |= 0x2000L;
                }
            }
            if ((dirtyFlags & 0x7L) != 0) {
                if (groupVMMuteOptionGet1) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
            }
            if ((dirtyFlags & 0x7L) != 0) {
                if (groupVMMuteOptionGet4) {
                    dirtyFlags |= 0x1000L;
                } else {
                    dirtyFlags |= 0x800L;
                }
            }
            if ((dirtyFlags & 0x7L) != 0) {
                if (groupVMMuteOptionGet8) {
                    dirtyFlags |= 0x10000L;
                } else {
                    dirtyFlags |= 0x8000L;
                }
            }
            if ((dirtyFlags & 0x7L) != 0) {
                if (groupVMMuteOptionGet0) {
                    dirtyFlags |= 0x100000L;
                } else {
                    dirtyFlags |= 0x80000L;
                }
            }
            if ((dirtyFlags & 0x7L) != 0) {
                if (groupVMMuteOptionGet3) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }
            if ((dirtyFlags & 0x7L) != 0) {
                if (groupVMMuteOptionGet7) {
                    dirtyFlags |= 0x40000L;
                } else {
                    dirtyFlags |= 0x20000L;
                }
            }
            if ((dirtyFlags & 0x7L) != 0) {
                if (groupVMMuteOptionGet6) {
                    dirtyFlags |= 0x400L;
                } else {
                    dirtyFlags |= 0x200L;
                }
            }
            if ((dirtyFlags & 0x7L) != 0) {
                if (groupVMMuteOptionGet2) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }
        }

        // only the check mark of the selected mute option is visible
        int groupVMMuteOptionGet5AndroidViewViewVISIBLEAndroidViewViewGONE = 0;
        int groupVMMuteOptionGet1AndroidViewViewVISIBLEAndroidViewViewGONE = 0;
        int groupVMMuteOptionGet4AndroidViewViewVISIBLEAndroidViewViewGONE = 0;
        int groupVMMuteOptionGet8AndroidViewViewVISIBLEAndroidViewViewGONE = 0;
        int groupVMMuteOptionGet0AndroidViewViewVISIBLEAndroidViewViewGONE = 0;
        int groupVMMuteOptionGet3AndroidViewViewVISIBLEAndroidViewViewGONE = 0;
        int groupVMMuteOptionGet7AndroidViewViewVISIBLEAndroidViewViewGONE = 0;
        int groupVMMuteOptionGet6AndroidViewViewVISIBLEAndroidViewViewGONE = 0;
        int groupVMMuteOptionGet2AndroidViewViewVISIBLEAndroidViewViewGONE = 0;

        if ((dirtyFlags & 0x7L) != 0) {

                groupVMMuteOptionGet5AndroidViewViewVISIBLEAndroidViewViewGONE = ((groupVMMuteOptionGet5) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                groupVMMuteOptionGet1AndroidViewViewVISIBLEAndroidViewViewGONE = ((groupVMMuteOptionGet1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                groupVMMuteOptionGet4AndroidViewViewVISIBLEAndroidViewViewGONE = ((groupVMMuteOptionGet4) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                groupVMMuteOptionGet8AndroidViewViewVISIBLEAndroidViewViewGONE = ((groupVMMuteOptionGet8) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                groupVMMuteOptionGet0AndroidViewViewVISIBLEAndroidViewViewGONE = ((groupVMMuteOptionGet0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                groupVMMuteOptionGet3AndroidViewViewVISIBLEAndroidViewViewGONE = ((groupVMMuteOptionGet3) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                groupVMMuteOptionGet7AndroidViewViewVISIBLEAndroidViewViewGONE = ((groupVMMuteOptionGet7) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                groupVMMuteOptionGet6AndroidViewViewVISIBLEAndroidViewViewGONE = ((groupVMMuteOptionGet6) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                groupVMMuteOptionGet2AndroidViewViewVISIBLEAndroidViewViewGONE = ((groupVMMuteOptionGet2) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        // Image-to-value pairs are: mboundView3 to 1, 5 to 2, 7 to 3, 9 to 4, 111 to 6, 13 to 7,
        // 15 to 8, 17 to 5 and 18 to 0. Each image's value matches the number its neighbouring
        // clickable view passes to selectMute.
        if ((dirtyFlags & 0x7L) != 0) {

            this.mboundView111.setVisibility(groupVMMuteOptionGet6AndroidViewViewVISIBLEAndroidViewViewGONE);
            this.mboundView13.setVisibility(groupVMMuteOptionGet7AndroidViewViewVISIBLEAndroidViewViewGONE);
            this.mboundView15.setVisibility(groupVMMuteOptionGet8AndroidViewViewVISIBLEAndroidViewViewGONE);
            this.mboundView17.setVisibility(groupVMMuteOptionGet5AndroidViewViewVISIBLEAndroidViewViewGONE);
            this.mboundView18.setVisibility(groupVMMuteOptionGet0AndroidViewViewVISIBLEAndroidViewViewGONE);
            this.mboundView3.setVisibility(groupVMMuteOptionGet1AndroidViewViewVISIBLEAndroidViewViewGONE);
            this.mboundView5.setVisibility(groupVMMuteOptionGet2AndroidViewViewVISIBLEAndroidViewViewGONE);
            this.mboundView7.setVisibility(groupVMMuteOptionGet3AndroidViewViewVISIBLEAndroidViewViewGONE);
            this.mboundView9.setVisibility(groupVMMuteOptionGet4AndroidViewViewVISIBLEAndroidViewViewGONE);
        }
        // Listeners are attached only on a full invalidate, normally once after construction. No
        // listener in this binding selects value 0, though mboundView18 shows it.
        if ((dirtyFlags & 0x4L) != 0) {

            // cancelMute goes through callback 8, which calls selectMute(5), the value that shows
            // mboundView17.
            this.cancelMute.setOnClickListener(mCallback8);
            this.mboundView10.setOnClickListener(mCallback5);
            this.mboundView12.setOnClickListener(mCallback6);
            this.mboundView14.setOnClickListener(mCallback7);
            this.mboundView2.setOnClickListener(mCallback1);
            this.mboundView4.setOnClickListener(mCallback2);
            this.mboundView6.setOnClickListener(mCallback3);
            this.mboundView8.setOnClickListener(mCallback4);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        switch (sourceId) {
            // Callbacks 1 to 4 pass their own id to selectMute.
            case 1: {
                // localize variables for thread safety
                boolean groupVMJavaLangObjectNull = false;
                io.openim.android.ouicore.vm.GroupManagementVM GroupVM = mGroupVM;


                groupVMJavaLangObjectNull = (GroupVM) != (null);
                if (groupVMJavaLangObjectNull) {



                    GroupVM.selectMute(1);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                boolean groupVMJavaLangObjectNull = false;
                io.openim.android.ouicore.vm.GroupManagementVM GroupVM = mGroupVM;


                groupVMJavaLangObjectNull = (GroupVM) != (null);
                if (groupVMJavaLangObjectNull) {



                    GroupVM.selectMute(2);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                boolean groupVMJavaLangObjectNull = false;
                io.openim.android.ouicore.vm.GroupManagementVM GroupVM = mGroupVM;


                groupVMJavaLangObjectNull = (GroupVM) != (null);
                if (groupVMJavaLangObjectNull) {



                    GroupVM.selectMute(3);
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                boolean groupVMJavaLangObjectNull = false;
                io.openim.android.ouicore.vm.GroupManagementVM GroupVM = mGroupVM;


                groupVMJavaLangObjectNull = (GroupVM) != (null);
                if (groupVMJavaLangObjectNull) {



                    GroupVM.selectMute(4);
                }
                break;
            }
            // From here ids and values differ: callback 5 selects 6, 6 selects 7, 7 selects 8, and
            // 8 selects 5.
            case 5: {
                // localize variables for thread safety
                boolean groupVMJavaLangObjectNull = false;
                io.openim.android.ouicore.vm.GroupManagementVM GroupVM = mGroupVM;


                groupVMJavaLangObjectNull = (GroupVM) != (null);
                if (groupVMJavaLangObjectNull) {



                    GroupVM.selectMute(6);
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                boolean groupVMJavaLangObjectNull = false;
                io.openim.android.ouicore.vm.GroupManagementVM GroupVM = mGroupVM;


                groupVMJavaLangObjectNull = (GroupVM) != (null);
                if (groupVMJavaLangObjectNull) {



                    GroupVM.selectMute(7);
                }
                break;
            }
            case 7: {
                // localize variables for thread safety
                boolean groupVMJavaLangObjectNull = false;
                io.openim.android.ouicore.vm.GroupManagementVM GroupVM = mGroupVM;


                groupVMJavaLangObjectNull = (GroupVM) != (null);
                if (groupVMJavaLangObjectNull) {



                    GroupVM.selectMute(8);
                }
                break;
            }
            case 8: {
                // localize variables for thread safety
                boolean groupVMJavaLangObjectNull = false;
                io.openim.android.ouicore.vm.GroupManagementVM GroupVM = mGroupVM;


                groupVMJavaLangObjectNull = (GroupVM) != (null);
                if (groupVMJavaLangObjectNull) {



                    // This is cancelMute's click, and it passes 5.
                    GroupVM.selectMute(5);
                }
                break;
            }
        }
    }

}
