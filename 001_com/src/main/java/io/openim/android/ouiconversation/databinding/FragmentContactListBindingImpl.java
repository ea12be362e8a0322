/*
 * Concrete binding for fragment_contact_list. It maps the layout into seven slots, passes them to
 * the superclass in that class's parameter order, and routes setVariable to the two setters by BR
 * id. The setters only store the value: they set no dirty bit and request no rebind.
 * executeBindings only clears the flags, so this class never writes variable values into views.
 */
package io.openim.android.ouiconversation.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import io.openim.android.ouiconversation.BR;
import io.openim.android.ouiconversation.R;

public class FragmentContactListBindingImpl extends FragmentContactListBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new android.util.SparseIntArray();
    // Slots 1 to 6 follow this order, which differs from the constructor's argument order; for
    // example, emptyPlaceholder is slot 6 but the first view argument.
    sViewsWithIds.put(R.id.header, 1);
    sViewsWithIds.put(R.id.title, 2);
    sViewsWithIds.put(R.id.tvTitle, 3);
    sViewsWithIds.put(R.id.headerDivider, 4);
    sViewsWithIds.put(R.id.recyclerView, 5);
    sViewsWithIds.put(R.id.emptyPlaceholder, 6);
  }
  @NonNull
  private final android.widget.LinearLayout rootLayout;

  /**
   * All bits set, so a binding pass is pending until executeBindings runs.
   */
  private long mDirtyFlags = -1L;

  public FragmentContactListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private FragmentContactListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[6]
        , (android.widget.FrameLayout) bindings[1]
        , (android.view.View) bindings[4]
        , (com.yanzhenjie.recyclerview.SwipeRecyclerView) bindings[5]
        , (android.widget.LinearLayout) bindings[2]
        , (android.widget.TextView) bindings[3]
        );
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);

    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Sets bit value 4 alone; hasPendingBindings only asks whether any bit is nonzero.
      mDirtyFlags = 4;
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
    boolean variableSet = true;
    // An unknown id leaves variableSet false, so the caller learns this binding has no such
    // variable. A value of the wrong type fails the cast with ClassCastException.
    if (BR.cLv == variableId) {
      setCLv((io.openim.android.ouicore.vm.ContactListVM) variable);
    }
    else if (BR.user == variableId) {
      setUser((io.openim.android.ouicore.vm.UserLogic) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setCLv(@Nullable io.openim.android.ouicore.vm.ContactListVM CLv) {
    // Only assigns the field; views are not refreshed from this value.
    this.mCLv = CLv;
  }
  @Override
  public void setUser(@Nullable io.openim.android.ouicore.vm.UserLogic User) {
    this.mUser = User;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The superclass is given 0 local fields, so no observable is registered here and this always
    // answers false.
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
