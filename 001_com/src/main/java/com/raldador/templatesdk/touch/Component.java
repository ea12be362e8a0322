/*
 * A handler that starts work in attach() and is torn down through the destroy contract inherited
 * from Destroyable.
 */
package com.raldador.templatesdk.touch;

import com.raldador.templatesdk.re.core.Destroyable;

/**
 * 挂在广告视图上的一个处理器（触摸、曝光、窗口状态），attach 时开始工作，destroy 时解除。
 */
public interface Component extends Destroyable {
    void attach();
}
