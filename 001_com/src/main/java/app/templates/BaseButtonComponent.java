/*
 * Renders a configured text button. transformConfig wraps the raw ComponentConfig in a
 * ButtonConfig and keeps it only when valid, and doRender casts its config back to ButtonConfig,
 * so it relies on receiving what transformConfig produced. doRender then builds a centered
 * TextView, sizes and positions it from the LayoutComponent getters, applies colors, shape and
 * visibility, and returns it in a ComponentViewHolder.
 */
package app.templates;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.raldador.templatesdk.re.core.AbstractComponentRenderer;
import com.raldador.templatesdk.re.core.ComponentConfig;
import com.raldador.templatesdk.re.core.ComponentViewHolder;
import com.raldador.templatesdk.re.core.RenderException;

import app.ui.DualThemeColor;
import props.ConfigContext;

/**
 * 按钮组件（close、skip、mute 等）：一个按配置定位、显示 content 文案的文本按钮。
 */
public class BaseButtonComponent extends AbstractComponentRenderer {

    protected BaseButtonComponent() {
        super(null);
    }

    public BaseButtonComponent(String id) {
        super(id);
    }

    @Override
    public ComponentConfig transformConfig(ComponentConfig config, ConfigContext parentContext) throws RenderException {
        // Returning null for an invalid config leaves nothing to render; validity is decided by
        // LayoutComponent.isValid.
        ButtonConfig buttonConfig = new ButtonConfig(config, parentContext);
        return buttonConfig.isValid() ? buttonConfig : null;
    }

    @Override
    public ComponentViewHolder doRender(Context context, ComponentConfig config) {
        ButtonConfig buttonConfig = (ButtonConfig) config;
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        // optString gives an empty string when "content" is missing, so the button shows no text
        // instead of failing.
        String content = buttonConfig.json.optString("content");
        view.setText(content);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(buttonConfig.getWidth(context), buttonConfig.getHeight(context));
        buttonConfig.applyMargins(context, params);
        // A gravity of zero or less is treated as unset, leaving the FrameLayout default.
        if (buttonConfig.getGravity() > 0) {
            params.gravity = buttonConfig.getGravity();
        }
        view.setLayoutParams(params);
        DualThemeColor textColor = buttonConfig.getTextColor();
        if (textColor != null) {
            view.setTextColor(textColor.resolve());
        }
        DualThemeColor backgroundColor = buttonConfig.getBackgroundColor();
        if (backgroundColor != null) {
            view.setBackgroundColor(backgroundColor.resolve());
        }
        // The shape background is set after the plain background color, so a configured shape
        // replaces that color.
        if (buttonConfig.getShape() != null) {
            view.setBackground(buttonConfig.createBackground(context));
        }
        if (buttonConfig.isInvisible()) {
            view.setVisibility(View.INVISIBLE);
        }
        // Clickable configs are flagged for click actions; all others are display-only.
        int flag = buttonConfig.isClickable() ? ComponentViewHolder.Flag.ClickAction.value : ComponentViewHolder.Flag.OnlyShow.value;
        ComponentViewHolder holder = new ComponentViewHolder(view, getId(), buttonConfig.getComponentId(), flag, buttonConfig.rect);
        // The safe-area guide travels with the holder as its tag.
        holder.setTag(buttonConfig.getSafeAreaGuide());
        return holder;
    }

    /**
     * Abstract config base whose no-argument constructor passes a null config and a null context
     * to LayoutComponent.
     */
    public static abstract class BaseButtonConfig extends LayoutComponent {
        protected BaseButtonConfig() throws RenderException {
            super(null, null);
        }
    }

    public static final class ButtonConfig extends LayoutComponent {
        public ButtonConfig(ComponentConfig componentConfig, ConfigContext configContext) throws RenderException {
            super(componentConfig, configContext);
        }
    }
}
