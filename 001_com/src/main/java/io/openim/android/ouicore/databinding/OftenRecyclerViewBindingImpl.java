/*
 * Concrete binding for often_recycler_view, with no variables and no observed fields. The
 * constructor maps tagged views into a three-slot array and takes slot 0 as the root, slot 1 as
 * the included title and slot 2 as the RecyclerView. It then marks itself dirty and requests a
 * rebind. executeBindings only clears the dirty flags, so a rebind writes nothing to the views;
 * hasPendingBindings stays true from construction until that pass runs.
 */
package io.openim.android.ouicore.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import io.openim.android.ouicore.R;

public class OftenRecyclerViewBindingImpl extends OftenRecyclerViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to array slots for mapBindings; slot 0 is left for the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top, 1);
        sViewsWithIds.put(R.id.recyclerView, 2);
    }

    public OftenRecyclerViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the array size: the root plus the two mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private OftenRecyclerViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[0]
            , (RecyclerView) bindings[2]
            , (bindings[1] != null) ? ViewOftenTitleBinding.bind((View) bindings[1]) : null
            );
        this.parent.setTag(null);
        // Associates this binding with the root view, so it can be recovered from that view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value makes hasPendingBindings return true until executeBindings
                // resets it to 0.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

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
        // Stores nothing: the value is ignored and true is returned for any id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super constructor was given a field count of 0, so no field changes are observed and
        // none triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * Starts with every bit set, but field initialisers run before the constructor body, so the
     * constructor's invalidateAll then overwrites it with 1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
