/*
 * Implements the person detail binding for a layout with no binding variables or expressions. The
 * static table maps view ids to slots in the array that mapBindings fills from the inflated tree,
 * the constructor hands those slots to the base class as typed views, and the dirty-flag methods
 * only set and clear a pending-rebind bit because there are no expressions to re-evaluate.
 */
package com.renvivo.vshare.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renvivo.vshare.R;

import io.openim.android.ouicore.databinding.ViewBackBinding;
import io.openim.android.ouicore.widget.AvatarImage;
import io.openim.android.ouicore.widget.InterceptLinearLayout;
import io.openim.android.ouicore.widget.SlideButton;

public class ActivityPersonDetailBindingImpl extends ActivityPersonDetailBinding {
	public static final ViewDataBinding.IncludedLayouts sIncludes = null;
	public static final SparseIntArray sViewsWithIds;
	public long mDirtyFlags;
	public final FrameLayout mboundView0;
	public final RelativeLayout mboundView1;

	static {
		SparseIntArray sparseIntArray = new SparseIntArray();
		sViewsWithIds = sparseIntArray;
		// Slots 0 and 1 are not in this table; the constructor reads them as the root frame and an
		// inner relative layout, so named views start at slot 2.
		sparseIntArray.put(R.id.back, 2);
		sViewsWithIds.put(R.id.more, 3);
		sViewsWithIds.put(R.id.avatar, 4);
		sViewsWithIds.put(R.id.nickName, 5);
		sViewsWithIds.put(R.id.userId, 6);
		sViewsWithIds.put(R.id.addFriend, 7);
		sViewsWithIds.put(R.id.groupInfo, 8);
		sViewsWithIds.put(R.id.groupNickName, 9);
		sViewsWithIds.put(R.id.time, 10);
		sViewsWithIds.put(R.id.joinMethodLy, 11);
		sViewsWithIds.put(R.id.joinMethod, 12);
		sViewsWithIds.put(R.id.manager, 13);
		sViewsWithIds.put(R.id.setManager, 14);
		sViewsWithIds.put(R.id.mute, 15);
		sViewsWithIds.put(R.id.muteTime, 16);
		sViewsWithIds.put(R.id.groupMuteHint, 17);
		sViewsWithIds.put(R.id.userInfoLy, 18);
		sViewsWithIds.put(R.id.userInfo, 19);
		sViewsWithIds.put(R.id.chatSettingsLy, 20);
		sViewsWithIds.put(R.id.dndSwitch, 21);
		sViewsWithIds.put(R.id.pinSwitch, 22);
		sViewsWithIds.put(R.id.clearChatHistory, 23);
		sViewsWithIds.put(R.id.bottomMenu, 24);
		sViewsWithIds.put(R.id.sendMsg, 25);
	}

	@Override
	public boolean onFieldChange(int i, Object obj, int i2) {
		// No observable fields are bound, so no change ever marks the binding dirty.
		return false;
	}

	@Override
	public boolean setVariable(int i, Object obj) {
		// Accepts any variable id without storing anything, so setting a variable has no effect.
		return true;
	}

	public ActivityPersonDetailBindingImpl(DataBindingComponent dataBindingComponent, View view) {
		// 26 is the slot count: the two containers at slots 0 and 1 plus the 24 mapped ids at
		// slots 2 to 25.
		this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 26, sIncludes, sViewsWithIds));
	}

	public ActivityPersonDetailBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
		// The back bar slot is wrapped in its own binding only when present; arguments follow the
		// base constructor's parameter order, not slot order, so slot 7, the add-friend frame,
		// comes first.
		super(dataBindingComponent, view, 0, (FrameLayout) objArr[7], (AvatarImage) objArr[4], objArr[2] != null ? ViewBackBinding.bind((View) objArr[2]) : null, (LinearLayout) objArr[24], (LinearLayout) objArr[20], (LinearLayout) objArr[23], (SlideButton) objArr[21], (LinearLayout) objArr[8], (TextView) objArr[17], (TextView) objArr[9], (TextView) objArr[12], (LinearLayout) objArr[11], (LinearLayout) objArr[13], (ImageView) objArr[3], (InterceptLinearLayout) objArr[15], (TextView) objArr[16], (TextView) objArr[5], (SlideButton) objArr[22], (LinearLayout) objArr[25], (SlideButton) objArr[14], (TextView) objArr[10], (TextView) objArr[6], (LinearLayout) objArr[19], (LinearLayout) objArr[18]);
		// All bits set marks everything dirty until invalidateAll below resets the flags to one
		// pending bit.
		this.mDirtyFlags = -1L;
		FrameLayout frameLayout = (FrameLayout) objArr[0];
		this.mboundView0 = frameLayout;
		frameLayout.setTag(null);
		RelativeLayout relativeLayout = (RelativeLayout) objArr[1];
		this.mboundView1 = relativeLayout;
		relativeLayout.setTag(null);
		setRootTag(view);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// One bit is enough because nothing is bound; requestRebind then schedules
			// executeBindings, which clears it.
			this.mDirtyFlags = 1L;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (this.mDirtyFlags != 0) {
				return true;
			}
			return false;
		}
	}

	@Override
	public void executeBindings() {
		synchronized (this) {
			this.mDirtyFlags = 0L;
		}
	}
}
