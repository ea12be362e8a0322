/*
 * Shows a wait dialog inflated from view_waitdilog that the back key and outside taps cannot
 * dismiss, on a transparent window background so only the layout's own content appears.
 */
package io.openim.android.ouicore.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;

import io.openim.android.ouicore.databinding.ViewWaitdilogBinding;

/** The spinning "please wait" dialog. */
public class WaitDialog extends Dialog {
    public WaitDialog(Context context) {
        super(context);
        setContentView(ViewWaitdilogBinding.inflate(LayoutInflater.from(context)).getRoot());
        setCancelable(false);
        if (getWindow() != null) getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
