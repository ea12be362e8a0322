/*
 * Concrete binding for activity_custom_emoji_manage, with no variables. The static table places
 * five id-bearing views in slots 2 and 4 to 7 of an 8-entry array. The constructor wraps slot 2 as
 * the back-bar binding, and slot 3 as a divider binding when it is present. mDirtyFlags only
 * tracks whether a refresh is due: invalidateAll sets it to 0x1 and requests a rebind, and
 * executeBindings just clears it because there are no expressions to apply.
 */
package io.openim.android.ouiconversation.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import io.openim.android.ouiconversation.R;

public class ActivityCustomEmojiManageBindingImpl extends ActivityCustomEmojiManageBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No include table. The includes in slots 2 and 3 are bound by hand in the constructor.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.back, 2);
        sViewsWithIds.put(R.id.manage, 4);
        sViewsWithIds.put(R.id.recyclerView, 5);
        sViewsWithIds.put(R.id.count, 6);
        sViewsWithIds.put(R.id.deleteCount, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @Nullable
    private final io.openim.android.ouicore.databinding.ViewDividingLineBinding mboundView01;
    @NonNull
    private final android.widget.RelativeLayout mboundView1;
    // binding flags
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityCustomEmojiManageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots: the root at 0, the RelativeLayout at 1, back at 2, the divider at 3, and the
        // id-mapped views at 4 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityCustomEmojiManageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No local fields are observed, so onFieldChange never has a change to report.
        super(bindingComponent, root, 0
            , bindings[2] != null ? io.openim.android.ouicore.databinding.ViewBackBinding.bind((android.view.View) bindings[2]) : null
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The divider binding is kept only if slot 3 was filled, and it is not passed to the base
        // class.
        this.mboundView01 = bindings[3] != null ? io.openim.android.ouicore.databinding.ViewDividingLineBinding.bind((android.view.View) bindings[3]) : null;
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough because nothing is bound selectively.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work until executeBindings clears the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, no change can mark this binding dirty.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing under the lock is all the work needed, and it makes hasPendingBindings
            // return false afterwards.
            mDirtyFlags = 0;
        }
    }
}
