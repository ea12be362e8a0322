/*
 * Renders a positioned FrameLayout container for child components. transformConfig wraps the raw
 * config in a ContainerConfig and keeps it only when valid, and doRender casts back to
 * ContainerConfig, so the two must be used in that order. doRender sizes and places the layout,
 * applies background color, shape and visibility, and wraps it in a ComponentViewHolder.
 */
package app.templates;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.raldador.templatesdk.re.core.AbstractComponentRenderer;
import com.raldador.templatesdk.re.core.ComponentConfig;
import com.raldador.templatesdk.re.core.ComponentViewHolder;
import com.raldador.templatesdk.re.core.RenderException;

import app.ui.DualThemeColor;
import props.ConfigContext;

/**
 * 容器组件（adContainer、container、mediaContainer 等）：一个按配置定位的 FrameLayout，子组件放在其中。
 */
public class BaseComponent extends AbstractComponentRenderer {

    protected BaseComponent() {
        super(null);
    }

    public BaseComponent(String id) {
        super(id);
    }

    @Override
    public ComponentConfig transformConfig(ComponentConfig config, ConfigContext parentContext) throws RenderException {
        // An invalid config yields null, so no container is rendered for it.
        ContainerConfig containerConfig = new ContainerConfig(config, parentContext);
        return containerConfig.isValid() ? containerConfig : null;
    }

    @Override
    public ComponentViewHolder doRender(Context context, ComponentConfig config) {
        ContainerConfig containerConfig = (ContainerConfig) config;
        FrameLayout view = new FrameLayout(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(containerConfig.getWidth(context), containerConfig.getHeight(context));
        containerConfig.applyMargins(context, params);
        // Only positive gravity values are applied; zero keeps the FrameLayout default.
        if (containerConfig.getGravity() > 0) {
            params.gravity = containerConfig.getGravity();
        }
        view.setLayoutParams(params);
        DualThemeColor backgroundColor = containerConfig.getBackgroundColor();
        if (backgroundColor != null) {
            view.setBackgroundColor(backgroundColor.resolve());
        }
        // Applied after the background color, so a shape drawable replaces the plain color.
        if (containerConfig.getShape() != null) {
            view.setBackground(containerConfig.createBackground(context));
        }
        // INVISIBLE keeps the container's space in the layout while hiding it.
        if (containerConfig.isInvisible()) {
            view.setVisibility(View.INVISIBLE);
        }
        // The click flag chooses between click handling and display-only.
        int flag = containerConfig.isClickable() ? ComponentViewHolder.Flag.ClickAction.value : ComponentViewHolder.Flag.OnlyShow.value;
        ComponentViewHolder holder = new ComponentViewHolder(view, getId(), containerConfig.getComponentId(), flag, containerConfig.rect);
        // The safe-area guide is carried as the holder's tag.
        holder.setTag(containerConfig.getSafeAreaGuide());
        return holder;
    }

    /**
     * Config wrapper that adds nothing to LayoutComponent.
     */
    public static final class ContainerConfig extends LayoutComponent {
        public ContainerConfig(ComponentConfig componentConfig, ConfigContext configContext) throws RenderException {
            super(componentConfig, configContext);
        }
    }
}
