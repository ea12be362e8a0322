/*
 * Binds the create-group screen to a GroupVM: the group name EditText shows GroupVM.groupName and
 * writes edits back into it, and the submit button is enabled only while that name is non-empty.
 * Pending work is kept as bits in mDirtyFlags: 0x1 means the observed name LiveData changed, 0x2
 * means a new GroupVM was set, and 0x4 means a full invalidate. setGroupVM, onFieldChange and
 * invalidateAll set these bits and request a rebind, and executeBindings later reads and clears
 * them in a single pass. The three included divider layouts and the back bar are bound once in the
 * constructor and carry no data.
 */
package io.openim.android.ouigroup.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import io.openim.android.ouicore.base.vm.State;
import io.openim.android.ouicore.databinding.ViewBackBinding;
import io.openim.android.ouicore.databinding.ViewDividingLineBinding;
import io.openim.android.ouicore.vm.GroupVM;
import io.openim.android.ouicore.widget.AvatarImage;
import io.openim.android.ouigroup.BR;
import io.openim.android.ouigroup.R;

public class ActivityCreateGroupBindingImpl extends ActivityCreateGroupBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Gives views that have ids but no binding expressions fixed slots 8, 9 and 10 in the
        // bindings array; slots 0 to 7 hold the root, bound views and includes.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.avatarEdit, 8);
        sViewsWithIds.put(R.id.selectNum, 9);
        sViewsWithIds.put(R.id.recyclerview, 10);
    }

    /**
     * Write-back half of the two-way name binding: on each text change it copies the EditText's
     * text into GroupVM.groupName, and does nothing while either the VM or its LiveData is null.
     */
    private InverseBindingListener groupNameandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of GroupVM.groupName.getValue()
            String groupNameGetValue = ((String) TextViewBindingAdapter.getTextString(groupName));
            // GroupVM != null
            GroupVM gm = mGroupVM;
            if (gm != null) {
                // GroupVM.groupName != null
                MutableLiveData groupNameLiveData = gm.groupName;
                if (groupNameLiveData != null) {
                    groupNameLiveData.setValue(groupNameGetValue);
                }
            }
        }
    };
    /**
     * All bits start set, so the binding counts as pending until the constructor's invalidateAll
     * narrows the flags to 0x4.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    @NonNull
    private final LinearLayout mboundView0;
    @Nullable
    private final ViewDividingLineBinding mboundView01;
    @Nullable
    private final ViewDividingLineBinding mboundView02;
    @Nullable
    private final ViewDividingLineBinding mboundView03;
    @NonNull
    private final RelativeLayout mboundView1;
    @Nullable
    private final ViewBackBinding mboundView11;

    public ActivityCreateGroupBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        // 11 is the number of view slots in this layout, indices 0 to 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private ActivityCreateGroupBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // The 1 reserves observable slot 0 for the groupName LiveData. The index map is: 2 name
        // field, 3 submit, 8 avatar, 9 count text, 10 list.
        super(bindingComponent, root, 1
                , (AvatarImage) bindings[8]
                , (EditText) bindings[2]
                , (RecyclerView) bindings[10]
                , (TextView) bindings[9]
                , (Button) bindings[3]
        );
        this.groupName.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Each included layout is wrapped only if it exists in the inflated view; otherwise its
        // field stays null.
        this.mboundView01 = bindings[5] != null ? ViewDividingLineBinding.bind((View) bindings[5]) : null;
        this.mboundView02 = bindings[6] != null ? ViewDividingLineBinding.bind((View) bindings[6]) : null;
        this.mboundView03 = bindings[7] != null ? ViewDividingLineBinding.bind((View) bindings[7]) : null;
        this.mboundView1 = (RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = bindings[4] != null ? ViewBackBinding.bind((View) bindings[4]) : null;
        this.submit.setTag(null);
        setRootTag(root);
        // Schedules the first full bind, which is also the pass that installs the text watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This replaces the flags rather than OR-ing into them, because executeBindings treats
            // any of the bits 0x7 as a reason to refresh the name and the button.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the GroupVM variable is accepted; any other id returns false to tell the caller it
        // was not set here.
        if (BR.GroupVM == variableId) {
            setGroupVM((GroupVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setGroupVM(@Nullable GroupVM GroupVM) {
        this.mGroupVM = GroupVM;
        synchronized (this) {
            // The VM bit is marked before the rebind request so the next executeBindings sees it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.GroupVM);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the groupName LiveData registered in executeBindings, and it is the only slot.
        switch (localFieldId) {
            case 0:
                return onChangeGroupVMGroupName((State) object, fieldId);
        }
        return false;
    }

    private boolean onChangeGroupVMGroupName(State<String> groupNameState, int fieldId) {
        // Only a whole-object change notice marks the name dirty; any other field id is ignored.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and clearing the flags under the lock means a change that lands while binding
            // is in progress sets fresh bits and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String gmGroupNameGetValue = null;
        boolean gmGroupNameGetValueLength0 = false;
        LiveData gmGroupName = null;
        GroupVM gm = mGroupVM;

        if ((dirtyFlags & 0x7L) != 0) {

            // read GroupVM.groupName
            gmGroupName = (gm != null) ? gm.groupName : null;
            // Points observer slot 0 at the current VM's LiveData, and drops the previous one when
            // the VM changes or becomes null, so later name updates reach onFieldChange.
            updateLiveDataRegistration(0, gmGroupName);

            // read GroupVM.groupName.getValue()
            gmGroupNameGetValue = (gmGroupName != null) ? (String) gmGroupName.getValue() : null;

            // read GroupVM.groupName.getValue().length() == 0, a null value counting as empty
            gmGroupNameGetValueLength0 = ((gmGroupNameGetValue != null) ? gmGroupNameGetValue.length() : 0) == 0;
            if ((dirtyFlags & 0x7L) != 0) {
                if (gmGroupNameGetValueLength0) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Example: a name of "Team" has length 4, so it is shown and submit is enabled; "" or
            // a null VM gives length 0, which leaves the field empty and disables submit.
            TextViewBindingAdapter.setText(this.groupName, gmGroupNameGetValue);
            this.submit.setEnabled(!gmGroupNameGetValueLength0);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Runs only on a full invalidate, so the watcher is attached once rather than again on
            // each name change.
            TextViewBindingAdapter.setTextWatcher(this.groupName, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, groupNameandroidTextAttrChanged);
        }
    }
}
