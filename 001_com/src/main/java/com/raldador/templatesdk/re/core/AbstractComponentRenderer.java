/*
 * Base for component renderers that first turns a generic ComponentConfig into a typed config T
 * and then draws from it. render calls transformConfig with the parent ConfigContext and passes
 * the result to doRender. Subclasses supply both steps, and getId returns the id given to the
 * constructor.
 */
package com.raldador.templatesdk.re.core;

import android.content.Context;

import props.ConfigContext;

/**
 * 抽象组件绘制器
 * 主要通过transformConfig来解析结构体数据
 * 通过@doRender实现绘制
 */
public abstract class AbstractComponentRenderer<T extends ComponentConfig> implements ComponentRenderer {

    /**
     * Set once in the constructor; ComponentRenderers keys its registry by the value getId
     * returns.
     */
    public final String componentId;

    public AbstractComponentRenderer(String id) {
        componentId = id;
    }

    @Override
    public String getId() {
        return componentId;
    }

    @Override
    public ComponentViewHolder render(Context context, ConfigContext parentContext, ComponentConfig config) throws RenderException {
        // A RenderException from transformConfig stops rendering before doRender runs.
        T componentConfig = transformConfig(config, parentContext);
        return doRender(context, componentConfig);
    }

    /**
     * 解析结构体数据
     */
    public abstract T transformConfig(ComponentConfig config, ConfigContext parentContext) throws RenderException;

    /**
     * 执行绘制工作
     */
    public abstract ComponentViewHolder doRender(Context context, T config);
}
