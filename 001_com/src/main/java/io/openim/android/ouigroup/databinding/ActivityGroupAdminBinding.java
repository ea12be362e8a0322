/*
 * Binds the views of activity_group_admin without data binding: inflate creates the layout,
 * optionally adds it to a parent and hands it to bind, which finds each required child by id and
 * keeps it in a final field. A bind call that finds every view returns a binding whose getRoot is
 * the layout's LinearLayout root; otherwise it throws.
 */
package io.openim.android.ouigroup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.openim.android.ouigroup.R;

/**
 * Holds the views with an id in activity_group_admin.
 */
public final class ActivityGroupAdminBinding implements ViewBinding {
  /**
   * The inflated root, reachable only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addMember;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView retry;

  @NonNull
  public final LinearLayout searchBox;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView title;

  private ActivityGroupAdminBinding(@NonNull LinearLayout rootView, @NonNull TextView addMember, @NonNull RecyclerView list, @NonNull ProgressBar progress, @NonNull TextView retry, @NonNull LinearLayout searchBox, @NonNull EditText searchInput, @NonNull TextView status, @NonNull TextView title) {
    this.rootView = rootView;
    this.addMember = addMember;
    this.list = list;
    this.progress = progress;
    this.retry = retry;
    this.searchBox = searchBox;
    this.searchInput = searchInput;
    this.status = status;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupAdminBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout attributes from the XML are not applied and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupAdminBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the root itself, not the parent, comes back; it is then added
    // by hand when attachToParent is set, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_group_admin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupAdminBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before its check, so breaking out of this labelled block leaves id on
    // the first missing view in the order listed, and lookups after it are not attempted.
    missingId: {
      id = R.id.addMember;
      TextView addMember = ViewBindings.findChildViewById(rootView, id);
      if (addMember == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.retry;
      TextView retry = ViewBindings.findChildViewById(rootView, id);
      if (retry == null) {
        break missingId;
      }

      id = R.id.searchBox;
      LinearLayout searchBox = ViewBindings.findChildViewById(rootView, id);
      if (searchBox == null) {
        break missingId;
      }

      id = R.id.searchInput;
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws.
      return new ActivityGroupAdminBinding((LinearLayout) rootView, addMember, list, progress, retry, searchBox, searchInput, status, title);
    }
    // Turns the id into its full resource name for the exception message, e.g. package:id/list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
