/*
 * Completes the V3 create-group binding by locating its views through mapBindings and binding its
 * included layouts, with no data to push. It has no variables and no observed fields, and
 * executeBindings only clears the dirty flags. mDirtyFlags uses a single bit, 0x1, which
 * invalidateAll sets, so hasPendingBindings reports true only until the first bind runs.
 */
package io.openim.android.ouigroup.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import io.openim.android.ouicore.databinding.LayoutSelectedFriendsBinding;
import io.openim.android.ouicore.databinding.ViewDividingLineBinding;
import io.openim.android.ouicore.widget.InterceptLinearLayout;
import io.openim.android.ouigroup.R;

public class ActivityCreateGroupV3BindingImpl extends ActivityCreateGroupV3Binding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Views with ids get fixed slots 2 to 7; slot 0 is the root and slot 1 holds the other
        // divider include.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.divider2, 2);
        sViewsWithIds.put(R.id.bottom, 3);
        sViewsWithIds.put(R.id.myFriends, 4);
        sViewsWithIds.put(R.id.group, 5);
        sViewsWithIds.put(R.id.recentContact, 6);
        sViewsWithIds.put(R.id.recyclerView, 7);
    }

    /**
     * All ones until the constructor's invalidateAll sets it to 0x1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    @Nullable
    private final ViewDividingLineBinding mboundView0;
    @NonNull
    private final LinearLayout mboundView01;

    public ActivityCreateGroupV3BindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        // 8 is the slot count, indices 0 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ActivityCreateGroupV3BindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // 0 observable slots. Each included layout is bound only when present in the inflated
        // view; otherwise null is passed.
        super(bindingComponent, root, 0
                , (LayoutSelectedFriendsBinding) (bindings[3] != null ? LayoutSelectedFriendsBinding.bind((View) bindings[3]) : null)
                , (ViewDividingLineBinding) (bindings[2] != null ? ViewDividingLineBinding.bind((View) bindings[2]) : null)
                , (InterceptLinearLayout) bindings[5]
                , (InterceptLinearLayout) bindings[4]
                , (LinearLayout) bindings[6]
                , (RecyclerView) bindings[7]
        );
        // A divider include that has no public field and is held only here.
        this.mboundView0 = bindings[1] != null ? ViewDividingLineBinding.bind((View) bindings[1]) : null;
        this.mboundView01 = (LinearLayout) bindings[0];
        this.mboundView01.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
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
        return variableSet;
    }

    /**
     * There are no observable slots, so no change is ever handled.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Nothing is bound, so a pass only clears the pending work.
            mDirtyFlags = 0;
        }
    }
}
