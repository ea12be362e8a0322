/*
 * Resolves data bindings for the core module's two data-bound layouts. getDataBinder maps a layout
 * resource id to a local constant through INTERNAL_LAYOUT_ID_LOOKUP, checks the root view's tag,
 * and builds the matching binding class. getLayoutId maps in the other direction, from tag to
 * layout id, and convertBrIdToString names binding variable ids. collectDependencies chains the
 * library's base-adapter mapper so that it can answer for ids not handled here.
 */
package io.openim.android.ouicore;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import io.openim.android.ouicore.databinding.OftenRecyclerViewBindingImpl;
import io.openim.android.ouicore.databinding.TransparentDialogBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps the core module's data-bound layouts to their binding classes; other layout ids give null.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for an unknown key, so 0 means the
   * layout is not one of this module's.
   */
  private static final int LAYOUT_OFTENRECYCLERVIEW = 1;
  private static final int LAYOUT_TRANSPARENTDIALOG = 2;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.openim.android.ouicore.R.layout.often_recycler_view, LAYOUT_OFTENRECYCLERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.openim.android.ouicore.R.layout.transparent_dialog, LAYOUT_TRANSPARENTDIALOG);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, often_recycler_view's resource id gives 1, while any other layout id gives 0
    // and ends at return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        // A data-bound layout's root carries a tag naming its layout and variant; a view without
        // one did not come from such a layout.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_OFTENRECYCLERVIEW: {
          // Only the variant-0 tag is accepted; any other tag on this layout throws below.
          if ("layout/often_recycler_view_0".equals(tag)) {
            return new OftenRecyclerViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for often_recycler_view is invalid. Received: " + tag);
        }
        case  LAYOUT_TRANSPARENTDIALOG: {
          if ("layout/transparent_dialog_0".equals(tag)) {
            return new TransparentDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for transparent_dialog is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // No layout here is handled as several root views, so this always gives null.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      // A null tag gives 0, the same answer as an unknown tag.
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids outside 0 to 5 have no entry and give null.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * The key is the variable's id and the value is its name; 0 stands for all variables.
     */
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
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/often_recycler_view_0", io.openim.android.ouicore.R.layout.often_recycler_view);
      sKeys.put("layout/transparent_dialog_0", io.openim.android.ouicore.R.layout.transparent_dialog);
    }
  }
}
