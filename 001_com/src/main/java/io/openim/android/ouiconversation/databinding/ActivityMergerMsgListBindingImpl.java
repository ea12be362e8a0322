/*
 * Concrete binding for the merged-message list layout. The public constructor maps the root's
 * views into a two-slot array: slot 0 is the root LinearLayout, and slot 1 is the RecyclerView
 * found through sViewsWithIds. The private constructor hands these views to the superclass and
 * then marks the binding dirty. The layout has no variables and observes no fields. A rebind
 * therefore only clears the single dirty bit, which invalidateAll sets and hasPendingBindings
 * reads.
 */
package io.openim.android.ouiconversation.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import io.openim.android.ouiconversation.R;

public class ActivityMergerMsgListBindingImpl extends ActivityMergerMsgListBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new android.util.SparseIntArray();
    // Puts the RecyclerView id in slot 1 so that mapBindings places that view at bindings[1]; slot
    // 0 is left for the root.
    sViewsWithIds.put(R.id.recyclerView, 1);
  }
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  /**
   * Starts with every bit set. hasPendingBindings is therefore true even before the constructor's
   * invalidateAll narrows the flags to 1.
   */
  private long mDirtyFlags = -1L;

  public ActivityMergerMsgListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 2 is the size of the bindings array: the root plus the one view with an id.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private ActivityMergerMsgListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.recyclerview.widget.RecyclerView) bindings[1]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // The root's tag is cleared before setRootTag stores this binding on the root view.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // Every read and write of mDirtyFlags is done under this object's lock, so a rebind request
    // and executeBindings never see a half-updated value.
    synchronized(this) {
      mDirtyFlags = 1;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // The layout declares no variables, so every variable id is rejected with false.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Clearing the flag is all a rebind does, because no expressions are bound.
      mDirtyFlags = 0;
    }
  }
}
