/*
 * Concrete binding for activity_chat. The static tables map view ids and one include to slots in a
 * 25-entry array, mapBindings fills that array from the inflated tree, and the private constructor
 * passes the slots to the base class, wraps the divider include, then calls invalidateAll. State
 * lives in mDirtyFlags: 0x1 marks a change in the included input binding, 0x2 a new ChatVM and 0x4
 * a full refresh. setChatVM and invalidateAll set bits and request a rebind. executeBindings later
 * takes and clears the flags under the lock, sets the call button's visibility, and runs the input
 * layout's pending bindings.
 */
package io.openim.android.ouiconversation.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import io.openim.android.ouiconversation.BR;
import io.openim.android.ouiconversation.R;

public class ActivityChatBindingImpl extends ActivityChatBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 25 slots. The layout_input_cote include found under the view in slot 0 lands in slot 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(25);
        sIncludes.setIncludes(0, 
            new String[] {"layout_input_cote"},
            new int[] {4},
            new int[] {R.layout.layout_input_cote});
        // Slots 5 to 24 are matched by view id. The constructor reads slots 0 to 3 directly, and
        // slot 4 comes from the include table above.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.card, 5);
        sViewsWithIds.put(R.id.back, 6);
        sViewsWithIds.put(R.id.cancel, 7);
        sViewsWithIds.put(R.id.nickName, 8);
        sViewsWithIds.put(R.id.groupMenberNum, 9);
        sViewsWithIds.put(R.id.more, 10);
        sViewsWithIds.put(R.id.messageContainer, 11);
        sViewsWithIds.put(R.id.chatBg, 12);
        sViewsWithIds.put(R.id.waterMark, 13);
        sViewsWithIds.put(R.id.announcementBar, 14);
        sViewsWithIds.put(R.id.announcementText, 15);
        sViewsWithIds.put(R.id.recyclerView, 16);
        sViewsWithIds.put(R.id.newMsgTip, 17);
        sViewsWithIds.put(R.id.newMsgTipText, 18);
        sViewsWithIds.put(R.id.choiceMenu, 19);
        sViewsWithIds.put(R.id.forward, 20);
        sViewsWithIds.put(R.id.delete, 21);
        sViewsWithIds.put(R.id.voiceRecordOverlay, 22);
        sViewsWithIds.put(R.id.recordMicIcon, 23);
        sViewsWithIds.put(R.id.recordTips, 24);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    @Nullable
    private final io.openim.android.ouicore.databinding.ViewDividingLineBinding mboundView21;
    // binding flags
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityChatBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private ActivityChatBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is observed: the input binding, which is local id 0 in onFieldChange.
        // Each argument's slot index must match the tables above, or the cast fails at runtime.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (androidx.cardview.widget.CardView) bindings[5]
            , (android.widget.ImageView) bindings[12]
            , (com.lihang.ShadowLayout) bindings[19]
            , (android.widget.CheckBox) bindings[21]
            , (android.widget.CheckBox) bindings[20]
            , (android.widget.TextView) bindings[9]
            , (io.openim.android.ouiconversation.databinding.LayoutInputCoteBinding) bindings[4]
            , (android.widget.FrameLayout) bindings[11]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.TextView) bindings[24]
            , (androidx.recyclerview.widget.RecyclerView) bindings[16]
            , (android.widget.FrameLayout) bindings[22]
            , (me.aurelion.x.ui.view.watermark.WaterMarkView) bindings[13]
            );
        // Views that were located through binding tags get their tags cleared after lookup.
        this.call.setTag(null);
        // Registers the include as a child binding, so its changes reach onFieldChange with local
        // id 0.
        setContainedBinding(this.layoutInputCote);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        // The divider binding is created only if slot 3 was filled, and it is not passed to the
        // base class.
        this.mboundView21 = bindings[3] != null ? io.openim.android.ouicore.databinding.ViewDividingLineBinding.bind((android.view.View) bindings[3]) : null;
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x4, so the first executeBindings does a full
        // refresh.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR, because the full-refresh bit 0x4 covers any
                // earlier partial bits.
                mDirtyFlags = 0x4L;
        }
        // The include is invalidated too, so a full refresh also reaches the input panel.
        layoutInputCote.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending while any local bit is set or while the included binding has pending work of
            // its own.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (layoutInputCote.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.ChatVM is recognized. Other ids return false, which tells the caller the
        // variable does not belong to this layout.
        if (BR.ChatVM == variableId) {
            setChatVM((io.openim.android.ouiconversation.vm.ChatVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setChatVM(@Nullable io.openim.android.ouiconversation.vm.ChatVM ChatVM) {
        // The field is written before the dirty bit is set. executeBindings reads mChatVM after
        // taking the flags, so it sees the new value.
        this.mChatVM = ChatVM;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Observers of this binding's ChatVM property are notified before the rebind is scheduled.
        notifyPropertyChanged(BR.ChatVM);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included binding follows the same lifecycle owner.
        layoutInputCote.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local id 0 is the input include registered in the constructor. Other ids report
                // no change.
                return onChangeLayoutInputCote((io.openim.android.ouiconversation.databinding.LayoutInputCoteBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutInputCote(io.openim.android.ouiconversation.databinding.LayoutInputCoteBinding LayoutInputCote, int fieldId) {
        // Only a whole-binding change (BR._all) marks this binding dirty, by setting 0x1. That bit
        // lies outside mask 0x6, so it causes a rebind without touching the call button.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Flags are copied and cleared in one locked step, so bits set while binding runs are kept
        // for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean chatVMIsSingleChatBoolean = false;
        int chatVMIsSingleChatCallViewGONEViewVISIBLE = 0;
        io.openim.android.ouiconversation.vm.ChatVM chatVM = mChatVM;

        // Mask 0x6 covers a new ChatVM (0x2) and a full refresh (0x4). Example: after
        // invalidateAll the flags are 0x4, so a view model whose isSingleChat is true makes
        // dirtyFlags 0x14 and call is set to GONE. A change flagged only 0x1 skips both blocks.
        if ((dirtyFlags & 0x6L) != 0) {
                // A null view model leaves isSingleChat false.
                if (chatVM != null) {
                    // read chatVM.isSingleChat
                    chatVMIsSingleChatBoolean = chatVM.isSingleChat;
                }
                dirtyFlags |= chatVMIsSingleChatBoolean ? 0x10L : 0x8L;
                // the call button is hidden in either case
                chatVMIsSingleChatCallViewGONEViewVISIBLE = android.view.View.GONE;
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.call.setVisibility(chatVMIsSingleChatCallViewGONEViewVISIBLE);
        }
        // Runs on every pass, whichever bits were set.
        executeBindingsOn(layoutInputCote);
    }
}
