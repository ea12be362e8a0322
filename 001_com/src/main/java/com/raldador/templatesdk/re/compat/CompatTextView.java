/*
 * Adds nothing to TextView: both constructors pass straight through, so subclasses get plain
 * TextView behaviour.
 */
package com.raldador.templatesdk.re.compat;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 模板文本元素的基类。
 */
public class CompatTextView extends TextView {
    public CompatTextView(Context context) {
        super(context);
    }

    public CompatTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
