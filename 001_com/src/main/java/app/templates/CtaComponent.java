package app.templates;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.raldador.templatesdk.re.core.AbstractComponentRenderer;
import com.raldador.templatesdk.re.core.ComponentConfig;
import com.raldador.templatesdk.re.core.ComponentViewHolder;
import com.raldador.templatesdk.re.core.Logger;
import com.raldador.templatesdk.re.core.RenderException;
import com.raldador.templatesdk.re.element.DownloadCallToActionButton;
import com.raldador.templatesdk.re.element.DownloadProgressCallToActionButton;
import com.raldador.templatesdk.re.element.NormalCallToActionButton;

import java.util.List;
import java.util.Objects;

import org.json.JSONException;

import app.ui.DualThemeColor;
import props.ConfigContext;

/**
 * Renders call-to-action buttons; the component id chooses the widget and, for "cta", the style
 * chooses the variant.
 */
public class CtaComponent extends AbstractComponentRenderer {

    public CtaComponent(String componentId) {
        super(componentId);
    }

    @Override
    public final ComponentViewHolder doRender(Context ctx, ComponentConfig config) {
        // The cast holds only for configs produced by transformConfig, which returns CtaConfig or
        // null.
        CtaConfig config2 = (CtaConfig) config;
        Logger.logInfo("start do render");
        View view;
        // Clickable configs get click handling; all others are display-only.
        int flag = config2.isClickable() ? ComponentViewHolder.Flag.ClickAction.value : ComponentViewHolder.Flag.OnlyShow.value;
        /* 按钮组件，id="cta" */
        ComponentViewHolder container;
        // Objects.equals accepts a null id, which falls through to the plain Button branch.
        if (Objects.equals(getId(), "cta")) {
            switch (config2.getStyle()) {
                // Both styles build the same download button.
                case "fillBackground":
                case "progressBackground":
                    DownloadCallToActionButton btn1 = new DownloadCallToActionButton(ctx, config2.getContent(), config2.getCtaBgColor());
                    btn1.setCornerRadius(20f);
                    if (config2.getTextSize() != null) {
                        btn1.setTextSize(config2.getTextSize());
                    }
                    if (config2.getTextColor() != null) {
                        btn1.setTextColor(config2.getTextColor().resolve());
                    }
                    view = btn1;
                    container = new ComponentViewHolder(view, getId(), config2.getComponentId(), flag, config2.rect);
                    break;
                /* splash style */
                case "splash_0":
                    NormalCallToActionButton btn3 = new NormalCallToActionButton(ctx, config2);
                    view = btn3;
                    // Half the height rounds the ends fully; integer division makes a height of 41
                    // give radius 20.
                    btn3.setCornerRadius(config2.getHeight(ctx) / 2);
                    container = new ComponentViewHolder(view, getId(), config2.getComponentId(), flag, config2.rect);
                    break;
                default:
                    Button btn2 = new Button(ctx);
                    view = btn2;
                    btn2.setText(config2.getContent());
                    container = new ComponentViewHolder(view, getId(), config2.getComponentId(), flag, config2.rect);
                    break;
            }
            /* 下载按钮组件，id="ctaDownload" */
        } else if (Objects.equals(getId(), "ctaDownload")) {
            DownloadProgressCallToActionButton btn4 = new DownloadProgressCallToActionButton(ctx, config2.getContent(), config2.getCtaBgColor());
            view = btn4;
            // A missing ctaRadius gives 0, meaning square corners.
            btn4.setCornerRadius(config2.getCtaRadius());
            btn4.setProgressBarBg(config2.getProBgColor(), config2.getProColor(), config2.getCtaRadius());
            container = new ComponentViewHolder(view, getId(), config2.getComponentId(), flag, config2.rect);
        } else {
            Button btn5 = new Button(ctx);
            view = btn5;
            btn5.setText(config2.getContent());
            container = new ComponentViewHolder(view, getId(), config2.getComponentId(), flag, config2.rect);
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(config2.getWidth(ctx), config2.getHeight(ctx));
        config2.applyMargins(ctx, params);
        // Only a positive gravity replaces the LayoutParams default.
        if (config2.getGravity() > 0) {
            params.gravity = config2.getGravity();
        }
        view.setLayoutParams(params);
        if (config2.isInvisible()) {
            view.setVisibility(View.INVISIBLE);
        }
        DualThemeColor backgroundColor = config2.getBackgroundColor();
        if (backgroundColor != null) {
            view.setBackgroundColor(backgroundColor.resolve());
        }
        // setBackground replaces any plain color set just above, so a shape takes precedence.
        if (config2.getShape() != null) {
            view.setBackground(config2.createBackground(ctx));
        }
        // The safe-area guide travels as the holder's tag.
        container.setTag(config2.getSafeAreaGuide());
        return container;
    }

    @Override
    public final ComponentConfig transformConfig(ComponentConfig json, ConfigContext configContext) throws RenderException {
        CtaConfig btnConfig = new CtaConfig(json, configContext);
        // An invalid config yields null rather than an exception.
        if (btnConfig.isValid()) {
            return btnConfig;
        }
        return null;
    }

    public static final class CtaConfig extends LayoutComponent {

        public CtaConfig(ComponentConfig componentConfig, ConfigContext configContext) throws RenderException {
            super(componentConfig, configContext);
        }

        public final String getContent() {
            String content = this.json.optString("content");
            // optString returns "" for a missing key, so missing and empty content both read as
            // null.
            return content.isEmpty() ? null : content;
        }

        public final String getContent2() {
            String content2 = this.json.optString("content2");
            return content2.isEmpty() ? null : content2;
        }

        public final Float getCtaRadius() {
            // getDouble throws when the key is missing or not numeric; both cases give 0.
            try {
                return (float) this.json.getDouble("ctaRadius");
            } catch (JSONException unused) {
                return 0.0f;
            }
        }

        public final String getCtaBgColor() {
            // Missing colors fall back to fixed hex defaults.
            try {
                return this.json.getString("ctaBgColor");
            } catch (JSONException unused) {
                return "#255AE1";
            }
        }

        public final String getProBgColor() {
            try {
                return this.json.getString("proBgColor");
            } catch (JSONException unused) {
                return "#265AE0";
            }
        }

        public final String getProColor() {
            try {
                return this.json.getString("proColor");
            } catch (JSONException unused) {
                return "#901204";
            }
        }

        public final DualThemeColor getTextColor2() {
            return DualThemeColor.fromValue(this.json.opt("textColor2"));
        }

        public final Integer getTextSize() {
            try {
                // A missing or non-numeric textSize falls back to 18.
                return Integer.valueOf(this.json.getInt("textSize"));
            } catch (JSONException unused) {
                return 18;
            }
        }

        public final Integer getTextSize2() {
            try {
                return Integer.valueOf(this.json.getInt("textSize2"));
            } catch (JSONException unused) {
                return 12;
            }
        }

        @Override
        public final List getChildren() {
            // Appends position and size to the inherited children, so super must return a mutable
            // list.
            List children = super.getChildren();
            children.add(getPointX());
            children.add(getPointY());
            children.add(getSizeWidth());
            children.add(getSizeHeight());
            return children;
        }

    }
}
