/*
 * Holds the views of the activity_shoot layout for data binding; its only child field is the
 * JCameraView. Each static bind and inflate overload ends in ViewDataBinding.bind or
 * inflateInternal with R.layout.activity_shoot. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(). The runtime returns a concrete subclass, so each result
 * is cast to this type.
 */
package io.openim.android.ouiconversation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cjt2325.cameralibrary.JCameraView;

import io.openim.android.ouiconversation.R;

public abstract class ActivityShootBinding extends ViewDataBinding {
  @NonNull
  public final JCameraView cameraView;

  /**
   * Receives a camera view that the subclass has already located, and passes _localFieldCount
   * straight to ViewDataBinding.
   */
  public ActivityShootBinding(Object _bindingComponent, View _root, int _localFieldCount,
      JCameraView cameraView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cameraView = cameraView;
  }

  /**
   * Expects the root view of an activity_shoot layout; it uses the default binding component.
   */
  public static ActivityShootBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityShootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast holds because the layout id passed here is activity_shoot, so the runtime builds a
   * binding for that layout.
   */
  @Deprecated
  public static ActivityShootBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityShootBinding)bind(component, view, R.layout.activity_shoot);
  }

  @Deprecated
  @NonNull
  public static ActivityShootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityShootBinding)inflateInternal(inflater, R.layout.activity_shoot, root, attachToRoot, component);
  }

  /**
   * Goes through the two-argument overload below, which inflates with a null root and attachToRoot
   * false, so the result is not attached to any parent.
   */
  @NonNull
  public static ActivityShootBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityShootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ActivityShootBinding)inflateInternal(inflater, R.layout.activity_shoot, null, false, component);
  }
}
