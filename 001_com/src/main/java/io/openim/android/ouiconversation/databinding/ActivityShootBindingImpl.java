/*
 * Concrete binding for activity_shoot, which has no variables and no observed fields. The
 * constructor maps the layout into a two-slot array, tags the root and invalidates. After that,
 * only the dirty flags show whether a binding pass has run.
 */
package io.openim.android.ouiconversation.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import io.openim.android.ouiconversation.R;

public class ActivityShootBindingImpl extends ActivityShootBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new android.util.SparseIntArray();
    // The camera view takes slot 1 of the bindings array, and the root takes slot 0, which is why
    // mapBindings is asked for 2 slots.
    sViewsWithIds.put(R.id.cameraView, 1);
  }
  @NonNull
  private final android.widget.RelativeLayout rootLayout;

  /**
   * -1 sets every bit, so hasPendingBindings reports true until executeBindings first clears the
   * flags.
   */
  private long mDirtyFlags = -1L;

  public ActivityShootBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private ActivityShootBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.cjt2325.cameralibrary.JCameraView) bindings[1]
        );
    this.rootLayout = (android.widget.RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);

    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit value 1 is the only flag this class sets.
      mDirtyFlags = 1;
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
    // Stores nothing and returns true for every variableId.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // Only clears the flags, since there is no variable whose value could be written to a view.
      mDirtyFlags = 0;
    }
  }
}
