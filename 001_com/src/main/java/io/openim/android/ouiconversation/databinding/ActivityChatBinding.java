/*
 * Declares typed view references for the activity_chat layout, its bindable ChatVM variable, and
 * the static factories that build an instance. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.activity_chat, and both bind overloads go through
 * ViewDataBinding.bind with the same layout. The data-binding runtime maps that layout id to the
 * concrete subclass. The subclass fills the final view fields through the constructor and
 * implements setChatVM, and getChatVM reads the protected mChatVM that the subclass writes. The
 * nested input panel is exposed as its own LayoutInputCoteBinding rather than as a plain view.
 */
package io.openim.android.ouiconversation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lihang.ShadowLayout;

import io.openim.android.ouiconversation.R;
import io.openim.android.ouiconversation.vm.ChatVM;

import me.aurelion.x.ui.view.watermark.WaterMarkView;

public abstract class ActivityChatBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout announcementBar;

  @NonNull
  public final TextView announcementText;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView call;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final CardView card;

  @NonNull
  public final ImageView chatBg;

  @NonNull
  public final ShadowLayout choiceMenu;

  @NonNull
  public final CheckBox delete;

  @NonNull
  public final CheckBox forward;

  @NonNull
  public final TextView groupMenberNum;

  /**
   * Binding of the included input layout. The subclass registers it as a contained binding, so
   * rebinds and lifecycle owner changes reach it as well.
   */
  @NonNull
  public final LayoutInputCoteBinding layoutInputCote;

  @NonNull
  public final FrameLayout messageContainer;

  @NonNull
  public final ImageView more;

  @NonNull
  public final LinearLayout newMsgTip;

  @NonNull
  public final TextView newMsgTipText;

  @NonNull
  public final TextView nickName;

  @NonNull
  public final ImageView recordMicIcon;

  @NonNull
  public final TextView recordTips;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FrameLayout voiceRecordOverlay;

  @NonNull
  public final WaterMarkView waterMark;

  /**
   * Written only by the subclass's setChatVM. It is null until a view model is set, so getChatVM
   * may return null.
   */
  @Bindable
  protected ChatVM mChatVM;

  /**
   * Views arrive already resolved, with parameters in alphabetical field order, and the subclass
   * must pass its slots in exactly this order. _localFieldCount tells the base class how many
   * observable local fields to track; the subclass passes 1, for the included input binding.
   */
  public ActivityChatBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout announcementBar, TextView announcementText, ImageView back, ImageView call,
      TextView cancel, CardView card, ImageView chatBg, ShadowLayout choiceMenu, CheckBox delete,
      CheckBox forward, TextView groupMenberNum, LayoutInputCoteBinding layoutInputCote,
      FrameLayout messageContainer, ImageView more, LinearLayout newMsgTip,
      TextView newMsgTipText, TextView nickName, ImageView recordMicIcon, TextView recordTips,
      RecyclerView recyclerView, FrameLayout voiceRecordOverlay, WaterMarkView waterMark) {
    super(_bindingComponent, _root, _localFieldCount);
    this.announcementBar = announcementBar;
    this.announcementText = announcementText;
    this.back = back;
    this.call = call;
    this.cancel = cancel;
    this.card = card;
    this.chatBg = chatBg;
    this.choiceMenu = choiceMenu;
    this.delete = delete;
    this.forward = forward;
    this.groupMenberNum = groupMenberNum;
    this.layoutInputCote = layoutInputCote;
    this.messageContainer = messageContainer;
    this.more = more;
    this.newMsgTip = newMsgTip;
    this.newMsgTipText = newMsgTipText;
    this.nickName = nickName;
    this.recordMicIcon = recordMicIcon;
    this.recordTips = recordTips;
    this.recyclerView = recyclerView;
    this.voiceRecordOverlay = voiceRecordOverlay;
    this.waterMark = waterMark;
  }

  /**
   * The subclass implementation also marks the binding dirty and schedules a rebind.
   */
  public abstract void setChatVM(@Nullable ChatVM chatVM);

  @Nullable
  public ChatVM getChatVM() {
    return mChatVM;
  }

  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default DataBindingComponent. With no parent, the root is not attached anywhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The inflated root is attached to root only when attachToRoot is true.
    return ViewDataBinding.<ActivityChatBinding>inflateInternal(inflater, R.layout.activity_chat, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the overload above but with no parent, so the inflated root gets no layout params
    // from a container.
    return ViewDataBinding.<ActivityChatBinding>inflateInternal(inflater, R.layout.activity_chat, null, false, component);
  }

  public static ActivityChatBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityChatBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if view was inflated from activity_chat, since the runtime picks the
    // binding class from the layout id.
    return (ActivityChatBinding)bind(component, view, R.layout.activity_chat);
  }
}
