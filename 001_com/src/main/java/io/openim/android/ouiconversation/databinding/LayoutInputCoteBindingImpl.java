/*
 * Implements two-way binding between the chatInput text field and ChatVM.inputMsg. The constructor
 * maps the layout's views into an array by index, hands them to the base class, and then
 * invalidates, so the first executeBindings installs the text watcher and pushes the current
 * value. A change can come from setChatVM, from a change event on the observed inputMsg, or from
 * invalidateAll; each sets a bit in mDirtyFlags, and executeBindings consumes those bits under the
 * lock. Typing flows back the other way through chatInputTextListener, which writes the field's
 * text into inputMsg.
 */
package io.openim.android.ouiconversation.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import io.openim.android.ouiconversation.BR;
import io.openim.android.ouiconversation.R;
import io.openim.android.ouiconversation.vm.ChatVM;
import io.openim.android.ouicore.widget.InterceptLinearLayout;

public class LayoutInputCoteBindingImpl extends LayoutInputCoteBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is the root and slot 1 is
        // chatInput; neither has an entry here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.main, 2);
        sViewsWithIds.put(R.id.voiceBtn, 3);
        sViewsWithIds.put(R.id.inputLy, 4);
        sViewsWithIds.put(R.id.notice, 5);
        sViewsWithIds.put(R.id.replyLy, 6);
        sViewsWithIds.put(R.id.replyContent, 7);
        sViewsWithIds.put(R.id.cancelReply, 8);
        sViewsWithIds.put(R.id.voiceRecordBtn, 9);
        sViewsWithIds.put(R.id.emojiBtn, 10);
        sViewsWithIds.put(R.id.chatMoreOrSend, 11);
        sViewsWithIds.put(R.id.highTips, 12);
        sViewsWithIds.put(R.id.tips, 13);
        sViewsWithIds.put(R.id.fragment_container, 14);
    }
    /**
     * This is the reverse direction of the binding. On each text change it copies the field's text
     * into ChatVM.inputMsg, and does nothing when either the model or its LiveData is null.
     */
    private InverseBindingListener chatInputTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of ViewModel.inputMsg.getValue()
            //         is TextViewBindingAdapter.getTextString(chatInput)
            java.lang.String inputMsgGetValue = TextViewBindingAdapter.getTextString(chatInput);
            // ViewModel
            ChatVM ViewModel = mChatVM;
            if (ViewModel != null) {
                androidx.lifecycle.MutableLiveData<java.lang.CharSequence> inputMsg = ViewModel.inputMsg;
                if (inputMsg != null) {
                    inputMsg.setValue((java.lang.CharSequence) (inputMsgGetValue));
                }
            }
        }
    };

    /**
     * The bits follow the flag mapping at the end of the class. The value is -1 only until the
     * constructor's invalidateAll sets it to 4.
     */
    private long mDirtyFlags = -1L;
    public LayoutInputCoteBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 covers slots 0 to 14: the root, chatInput and the thirteen ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private LayoutInputCoteBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the number of observed fields. That field is inputMsg, registered under local id 0
        // in executeBindings.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[8]
            , (io.openim.android.ouiconversation.widget.TailInputEditText) bindings[1]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.FrameLayout) bindings[14]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[6]
            , (InterceptLinearLayout) bindings[0]
            , (android.widget.TextView) bindings[13]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[9]
            );
        this.chatInput.setTag(null);
        // Tags the root with the layout key so a later bind call can tell which layout the view
        // came from.
        this.root.setTag("layout/layout_input_cote_0");
        setRootTag(root);
        // Sets bit 0x4 so the first executeBindings both sets the text and installs the text
        // watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, which drops any pending 0x1 or 0x2 bit. Nothing is
                // lost, because 0x4 alone triggers every update in executeBindings.
                mDirtyFlags = 4L;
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
        // BR.ChatVM is the only variable this layout has. Any other id is left unset, and false is
        // returned.
        if (BR.ChatVM == variableId) {
            setChatVM((ChatVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setChatVM(@Nullable ChatVM ChatVM) {
        this.mChatVM = ChatVM;
        synchronized(this) {
            // Bit 0x2 marks the model as replaced, so the next executeBindings re-reads inputMsg
            // from the new model.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.ChatVM);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local id 0 is the slot inputMsg was registered under in executeBindings.
                return onChangeChatVMInputMsg((io.openim.android.ouicore.base.vm.State<CharSequence>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeChatVMInputMsg(io.openim.android.ouicore.base.vm.State<CharSequence> ChatVMInputMsg, int fieldId) {
        // Only a whole-object change (BR._all) marks the value dirty. Returning true asks the base
        // class to schedule a rebind.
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
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshotting and clearing the flags under the lock means a change flagged during
            // this pass sets fresh bits for a later pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.CharSequence inputMsgGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.CharSequence> inputMsg = null;
        io.openim.android.ouiconversation.vm.ChatVM chatVM = mChatVM;

        // Any of the three bits causes inputMsg to be re-read. For example, after setChatVM the
        // flags are 0x2: 0x2 & 0x7 is nonzero, so the text is refreshed, while 0x2 & 0x4 is zero,
        // so the watcher is not reinstalled.
        if ((dirtyFlags & 0x7L) != 0) {

                if (chatVM != null) {
                    // read ViewModel.inputMsg
                    inputMsg = chatVM.inputMsg;
                }
                // Moves the observer to the current LiveData. A null inputMsg (no model) removes
                // any earlier registration, so a replaced model's LiveData no longer triggers
                // rebinds.
                updateLiveDataRegistration(0, inputMsg);

                if (inputMsg != null) {
                    // read ViewModel.inputMsg.getValue()
                    inputMsgGetValue = inputMsg.getValue();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // A null value clears the field. The adapter skips the write when the text already
            // matches, which keeps the watcher's own updates from echoing back into the field.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.chatInput, inputMsgGetValue);
        }
        // The watcher is installed only on passes that carry the invalidateAll bit, such as the
        // first pass after construction, not on every rebind.
        if ((dirtyFlags & 0x4L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.chatInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, chatInputTextListener);
        }
    }
    /* flag mapping
        flag 0 (0x1L): ViewModel.inputMsg
        flag 1 (0x2L): ViewModel
        flag 2 (0x4L): set by invalidateAll
    flag mapping end*/
}
