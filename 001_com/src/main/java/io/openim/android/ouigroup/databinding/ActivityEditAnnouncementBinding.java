/*
 * Holds the views of the announcement editing screen under a LinearLayout root: the back bar
 * include, a save button, a character count label and the content EditText. It uses plain view
 * binding with no variables or observers. inflate creates the layout and passes its root to bind,
 * which looks up each required view by id and throws as soon as one is missing.
 */
package io.openim.android.ouigroup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.openim.android.ouicore.databinding.ViewBackBinding;
import io.openim.android.ouigroup.R;

public final class ActivityEditAnnouncementBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ViewBackBinding back;

    @NonNull
    public final TextView btnSave;

    @NonNull
    public final TextView charCount;

    @NonNull
    public final EditText editContent;

    private ActivityEditAnnouncementBinding(@NonNull LinearLayout rootView,
            @NonNull ViewBackBinding back, @NonNull TextView btnSave,
            @NonNull TextView charCount, @NonNull EditText editContent) {
        this.rootView = rootView;
        this.back = back;
        this.btnSave = btnSave;
        this.charCount = charCount;
        this.editContent = editContent;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityEditAnnouncementBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityEditAnnouncementBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent with attach set to false lets the parent supply layout
        // params while the attach decision is made here. parent must be non-null when
        // attachToParent is true, or addView throws.
        View root = inflater.inflate(R.layout.activity_edit_announcement, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityEditAnnouncementBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id first, so when a view is missing the break leaves id naming
        // that view for the error below.
        missingId: {
            View back;
            id = R.id.back;
            back = ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
                break missingId;
            }
            // The back view is an include and is wrapped in its own binding.
            ViewBackBinding binding_back = ViewBackBinding.bind(back);

            id = R.id.btnSave;
            TextView btnSave = ViewBindings.findChildViewById(rootView, id);
            if (btnSave == null) {
                break missingId;
            }

            id = R.id.charCount;
            TextView charCount = ViewBindings.findChildViewById(rootView, id);
            if (charCount == null) {
                break missingId;
            }

            id = R.id.editContent;
            EditText editContent = ViewBindings.findChildViewById(rootView, id);
            if (editContent == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws ClassCastException.
            return new ActivityEditAnnouncementBinding((LinearLayout) rootView, binding_back,
                    btnSave, charCount, editContent);
        }
        // Example: if editContent is missing, id is still R.id.editContent and the message ends
        // with that view's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
