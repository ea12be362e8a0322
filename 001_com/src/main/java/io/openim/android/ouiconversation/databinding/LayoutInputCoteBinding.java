/*
 * Declares the data-binding base type for the layout_input_cote layout: fifteen typed view
 * references plus a bindable ChatVM variable. The binding logic itself is left to a concrete
 * subclass. Inflation and binding go through ViewDataBinding and DataBindingUtil with this layout
 * id, which choose the implementation for the layout and return it cast to this type. Callers set
 * the view model with setChatVM after inflating. Until then, getChatVM returns null.
 */
package io.openim.android.ouiconversation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.openim.android.ouiconversation.R;
import io.openim.android.ouiconversation.vm.ChatVM;
import io.openim.android.ouiconversation.widget.TailInputEditText;
import io.openim.android.ouicore.widget.InterceptLinearLayout;

public abstract class LayoutInputCoteBinding extends ViewDataBinding {
  @NonNull
  public final ImageView cancelReply;

  @NonNull
  public final TailInputEditText chatInput;

  @NonNull
  public final ImageView chatMoreOrSend;

  @NonNull
  public final ImageView emojiBtn;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final RelativeLayout highTips;

  @NonNull
  public final LinearLayout inputLy;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final TextView notice;

  @NonNull
  public final TextView replyContent;

  @NonNull
  public final LinearLayout replyLy;

  /**
   * This field is separate from the binding's getRoot, although it holds the layout's outer
   * InterceptLinearLayout, the view at index 0 of the mapped views.
   */
  @NonNull
  public final InterceptLinearLayout root;

  @NonNull
  public final TextView tips;

  @NonNull
  public final ImageView voiceBtn;

  @NonNull
  public final TextView voiceRecordBtn;

  /**
   * setChatVM writes this field and also flags a rebind. Assigning it directly would skip the
   * dirty flag, and the views would not update.
   */
  @Bindable
  protected ChatVM mChatVM;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass tracks, so it
   * can size its registrations.
   */
  public LayoutInputCoteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView cancelReply, TailInputEditText chatInput, ImageView chatMoreOrSend,
      ImageView emojiBtn, FrameLayout fragmentContainer, RelativeLayout highTips,
      LinearLayout inputLy, LinearLayout main, TextView notice, TextView replyContent,
      LinearLayout replyLy, InterceptLinearLayout root, TextView tips, ImageView voiceBtn,
      TextView voiceRecordBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelReply = cancelReply;
    this.chatInput = chatInput;
    this.chatMoreOrSend = chatMoreOrSend;
    this.emojiBtn = emojiBtn;
    this.fragmentContainer = fragmentContainer;
    this.highTips = highTips;
    this.inputLy = inputLy;
    this.main = main;
    this.notice = notice;
    this.replyContent = replyContent;
    this.replyLy = replyLy;
    this.root = root;
    this.tips = tips;
    this.voiceBtn = voiceBtn;
    this.voiceRecordBtn = voiceRecordBtn;
  }

  /**
   * The subclass implements this by storing the model and scheduling a rebind.
   */
  public abstract void setChatVM(@Nullable ChatVM ChatVM);

  @Nullable
  public ChatVM getChatVM() {
    return mChatVM;
  }

  @NonNull
  public static LayoutInputCoteBinding inflate(@NonNull LayoutInflater inflater) {
    // Both convenience overloads use the default binding component set on DataBindingUtil.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutInputCoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutInputCoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates layout_input_cote through DataBindingUtil, which creates the
    // implementation class registered for this layout id.
    return ViewDataBinding.<LayoutInputCoteBinding>inflateInternal(inflater, R.layout.layout_input_cote, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static LayoutInputCoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // This overload has no parent, so the result is detached and gets no layout params.
    return ViewDataBinding.<LayoutInputCoteBinding>inflateInternal(inflater, R.layout.layout_input_cote, null, false, component);
  }

  public static LayoutInputCoteBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutInputCoteBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of a layout_input_cote inflation. The layout id is passed
    // so the lookup targets this layout's binding class.
    return (LayoutInputCoteBinding)bind(component, view, R.layout.layout_input_cote);
  }
}
