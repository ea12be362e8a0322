/*
 * Adds nothing to ImageView: both constructors pass straight through, so subclasses get plain
 * ImageView behaviour.
 */
package com.raldador.templatesdk.re.compat;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 模板图片元素的基类。
 */
public class CompatImageView extends ImageView {
    public CompatImageView(Context context) {
        super(context);
    }

    public CompatImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
