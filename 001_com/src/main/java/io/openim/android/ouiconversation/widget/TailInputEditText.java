/*
 * An AppCompatEditText that adds no behaviour; its two constructors let it be built in code or
 * inflated from XML with attributes.
 */
package io.openim.android.ouiconversation.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

/** The chat input field. */
public class TailInputEditText extends AppCompatEditText {
    public TailInputEditText(Context context) {
        super(context);
    }

    public TailInputEditText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
