/*
 * Gives typed access to the views of the person detail screen layout, inflated through the data
 * binding framework. Both inflate methods load R.layout.activity_person_detail without attaching
 * it to a parent, using the default binding component unless one is passed, and cast the result to
 * this type. The constructor takes each looked-up view and stores it in a final field, so these
 * references stay fixed for the binding's lifetime.
 */
package com.renvivo.vshare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvivo.vshare.R;

import io.openim.android.ouicore.databinding.ViewBackBinding;
import io.openim.android.ouicore.widget.AvatarImage;
import io.openim.android.ouicore.widget.InterceptLinearLayout;
import io.openim.android.ouicore.widget.SlideButton;

public abstract class ActivityPersonDetailBinding extends ViewDataBinding {
	public final FrameLayout addFriendLayout;
	public final AvatarImage avatarImage;
	/**
	 * The back bar comes from an included layout, so it is held as its own binding rather than as
	 * a single view.
	 */
	public final ViewBackBinding backBinding;
	public final LinearLayout bottomMenuLayout;
	public final LinearLayout chatSettingsLayout;
	public final LinearLayout clearChatHistoryLayout;
	public final SlideButton dndSwitch;
	public final LinearLayout groupInfoLayout;
	public final TextView groupMuteHintText;
	public final TextView groupNickNameText;
	public final TextView joinMethodText;

	public final LinearLayout joinMethodLayout;
	public final LinearLayout managerLayout;
	public final ImageView moreImage;
	public final InterceptLinearLayout muteLayout;
	public final TextView muteTimeText;
	public final TextView nickNameText;
	public final SlideButton pinSwitch;

	public final LinearLayout sendMsgLayout;
	public final SlideButton setManagerSwitch;
	public final TextView timeText;
	public final TextView userIdText;
	public final LinearLayout userInfoLayout;
	public final LinearLayout userInfoContainer;
	public static ActivityPersonDetailBinding inflate(LayoutInflater layoutInflater) {
		return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
	}

	public static ActivityPersonDetailBinding inflate(LayoutInflater layoutInflater, Object obj) {

		// With a null parent and attach set to false, the caller must add the returned root to a
		// view hierarchy itself.
		return (ActivityPersonDetailBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.activity_person_detail, null, false, obj);
	}

	/**
	 * Parameters arrive in the same order as the assignments below; callers must keep that order,
	 * since many parameters share a type and a swap would compile but bind the wrong view.
	 */
	public ActivityPersonDetailBinding(Object obj, View view, int i, FrameLayout frameLayout, AvatarImage avatarImage, ViewBackBinding viewBackBinding, LinearLayout linearLayout, LinearLayout linearLayout2, LinearLayout linearLayout3, SlideButton slideButton, LinearLayout linearLayout4, TextView textView, TextView textView2, TextView textView3, LinearLayout linearLayout5, LinearLayout linearLayout6, ImageView imageView, InterceptLinearLayout interceptLinearLayout, TextView textView4, TextView textView5, SlideButton slideButton2, LinearLayout linearLayout7, SlideButton slideButton3, TextView textView6, TextView textView7, LinearLayout linearLayout8, LinearLayout linearLayout9) {
		super(obj, view, i);
		this.addFriendLayout = frameLayout;
		this.avatarImage = avatarImage;
		this.backBinding = viewBackBinding;
		this.bottomMenuLayout = linearLayout;
		this.chatSettingsLayout = linearLayout2;
		this.clearChatHistoryLayout = linearLayout3;
		this.dndSwitch = slideButton;
		this.groupInfoLayout = linearLayout4;
		this.groupMuteHintText = textView;
		this.groupNickNameText = textView2;
		this.joinMethodText = textView3;
		this.joinMethodLayout = linearLayout5;
		this.managerLayout = linearLayout6;
		this.moreImage = imageView;
		this.muteLayout = interceptLinearLayout;
		this.muteTimeText = textView4;
		this.nickNameText = textView5;
		this.pinSwitch = slideButton2;
		this.sendMsgLayout = linearLayout7;
		this.setManagerSwitch = slideButton3;
		this.timeText = textView6;
		this.userIdText = textView7;
		this.userInfoLayout = linearLayout8;
		this.userInfoContainer = linearLayout9;
	}

}
