/*
 * A binding names its target element, reports whether it is valid and applies itself to a view.
 */
package com.seldenix.ssp.ad.target;

import android.view.View;

/**
 * 模板中配置的一个动作：作用于 target 元素的视图。
 */
public interface ActionBinding {
    String getTarget();

    boolean isValid();

    void apply(View view);
}
