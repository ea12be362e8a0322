package com.raldador.templatesdk.re.core;

import android.content.Context;

import com.raldador.templatesdk.re.compat.REKeep;

import props.ConfigContext;

/**
 * 组件绘制器
 */
@REKeep
public interface ComponentRenderer {

    /**
     * 组件ID
     */
    String getId();

    /**
     * 绘制组件, 并返回控制器
     */
    ComponentViewHolder render(Context context, ConfigContext parentContext, ComponentConfig config) throws RenderException;
}
