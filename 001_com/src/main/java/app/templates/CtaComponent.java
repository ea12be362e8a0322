/*
 * Renders call-to-action buttons whose view class depends on the renderer id and, for id "cta", on
 * the configured style. transformConfig wraps the raw config in a CtaConfig and keeps it only if
 * valid. doRender casts to CtaConfig, builds the button, and then applies the layout params,
 * visibility, background and shape shared by every branch. CtaConfig reads CTA-specific JSON
 * fields and falls back to fixed defaults when a key is missing or has the wrong type.
 */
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

public class CtaComponent extends AbstractComponentRenderer {

    public CtaComponent(String componentId) {
        super(componentId);
    }

    @Override
    public final ComponentViewHolder doRender(Context ctx, ComponentConfig config) {
        CtaConfig ctaConfig = (CtaConfig) config;
        Logger.logInfo("start do render");
        View view;
        // Computed once up front because every branch passes the same click flag to its holder.
        int flag = ctaConfig.isClickable() ? ComponentViewHolder.Flag.ClickAction.value : ComponentViewHolder.Flag.OnlyShow.value;
        /* 按钮组件，id="cta" */
        ComponentViewHolder container;
        // For id "cta", the style decides the view: "fillBackground" and "progressBackground" both
        // give a download button, "splash_0" gives a normal button built from the whole config,
        // and any other style gives a plain Button.
        if (Objects.equals(getId(), "cta")) {
            switch (ctaConfig.getStyle()) {
                case "fillBackground":
                case "progressBackground":
                    DownloadCallToActionButton downloadButton = new DownloadCallToActionButton(ctx, ctaConfig.getContent(), ctaConfig.getCtaBgColor());
                    // The corner radius is fixed at 20 here and ignores ctaRadius.
                    downloadButton.setCornerRadius(20f);
                    // getTextSize falls back to 18, so this branch sets a size even when the JSON
                    // has no textSize.
                    if (ctaConfig.getTextSize() != null) {
                        downloadButton.setTextSize(ctaConfig.getTextSize());
                    }
                    if (ctaConfig.getTextColor() != null) {
                        downloadButton.setTextColor(ctaConfig.getTextColor().resolve());
                    }
                    view = downloadButton;
                    container = new ComponentViewHolder(view, getId(), ctaConfig.getComponentId(), flag, ctaConfig.rect);
                    break;
                /* splash style */
                case "splash_0":
                    NormalCallToActionButton splashButton = new NormalCallToActionButton(ctx, ctaConfig);
                    view = splashButton;
                    // A radius of half the height gives rounded ends. getHeight returns an int and
                    // the division is integer, so a height of 81 px gives radius 40.
                    splashButton.setCornerRadius(ctaConfig.getHeight(ctx) / 2);
                    container = new ComponentViewHolder(view, getId(), ctaConfig.getComponentId(), flag, ctaConfig.rect);
                    break;
                default:
                    Button plainButton = new Button(ctx);
                    view = plainButton;
                    plainButton.setText(ctaConfig.getContent());
                    container = new ComponentViewHolder(view, getId(), ctaConfig.getComponentId(), flag, ctaConfig.rect);
                    break;
            }
            /* 下载按钮组件，id="ctaDownload" */
        } else if (Objects.equals(getId(), "ctaDownload")) {
            // Id "ctaDownload" gets a progress button. Its corner radius and progress-bar radius
            // both come from ctaRadius (0 when absent), and its bar colors come from proBgColor
            // and proColor.
            DownloadProgressCallToActionButton progressButton = new DownloadProgressCallToActionButton(ctx, ctaConfig.getContent(), ctaConfig.getCtaBgColor());
            view = progressButton;
            progressButton.setCornerRadius(ctaConfig.getCtaRadius());
            progressButton.setProgressBarBg(ctaConfig.getProBgColor(), ctaConfig.getProColor(), ctaConfig.getCtaRadius());
            container = new ComponentViewHolder(view, getId(), ctaConfig.getComponentId(), flag, ctaConfig.rect);
        } else {
            Button plainButton = new Button(ctx);
            view = plainButton;
            plainButton.setText(ctaConfig.getContent());
            container = new ComponentViewHolder(view, getId(), ctaConfig.getComponentId(), flag, ctaConfig.rect);
        }
        // These steps run after the view is chosen, so they apply to every branch. The holder
        // already holds the same view object, so it sees these changes.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ctaConfig.getWidth(ctx), ctaConfig.getHeight(ctx));
        ctaConfig.applyMargins(ctx, params);
        if (ctaConfig.getGravity() > 0) {
            params.gravity = ctaConfig.getGravity();
        }
        view.setLayoutParams(params);
        if (ctaConfig.isInvisible()) {
            view.setVisibility(View.INVISIBLE);
        }
        DualThemeColor backgroundColor = ctaConfig.getBackgroundColor();
        if (backgroundColor != null) {
            view.setBackgroundColor(backgroundColor.resolve());
        }
        // The shape is set after the background color, so a configured shape replaces the color
        // background set just above.
        if (ctaConfig.getShape() != null) {
            view.setBackground(ctaConfig.createBackground(ctx));
        }
        // The safe-area guide is attached to the holder as its tag.
        container.setTag(ctaConfig.getSafeAreaGuide());
        return container;
    }

    @Override
    public final ComponentConfig transformConfig(ComponentConfig json, ConfigContext configContext) throws RenderException {
        CtaConfig btnConfig = new CtaConfig(json, configContext);
        // An invalid config returns null, so nothing is rendered.
        if (btnConfig.isValid()) {
            return btnConfig;
        }
        return null;
    }

    public static final class CtaConfig extends LayoutComponent {

        public CtaConfig(ComponentConfig componentConfig, ConfigContext configContext) throws RenderException {
            super(componentConfig, configContext);
        }

        /**
         * A missing or empty "content" becomes null rather than an empty string.
         */
        public final String getContent() {
            String content = this.json.optString("content");
            return content.isEmpty() ? null : content;
        }

        /**
         * Same rule for "content2": empty or missing gives null.
         */
        public final String getContent2() {
            String content2 = this.json.optString("content2");
            return content2.isEmpty() ? null : content2;
        }

        /**
         * getDouble throws JSONException when the key is absent or not numeric, and that case
         * yields 0.
         */
        public final Float getCtaRadius() {
            try {
                return (float) this.json.getDouble("ctaRadius");
            } catch (JSONException unused) {
                return 0.0f;
            }
        }

        /**
         * Missing or unreadable ctaBgColor falls back to a fixed color string, which is passed to
         * the button constructors.
         */
        public final String getCtaBgColor() {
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

        /**
         * org.json's getInt also accepts doubles and numeric strings and truncates them, so 16.7
         * gives 16. A missing or non-numeric value gives 18.
         */
        public final Integer getTextSize() {
            try {
                return Integer.valueOf(this.json.getInt("textSize"));
            } catch (JSONException unused) {
                return 18;
            }
        }

        /**
         * Same parsing as getTextSize, with 12 as the fallback.
         */
        public final Integer getTextSize2() {
            try {
                return Integer.valueOf(this.json.getInt("textSize2"));
            } catch (JSONException unused) {
                return 12;
            }
        }

        /**
         * Adds the x, y, width and height entries, in that order, to the list returned by the
         * superclass.
         */
        @Override
        public final List getChildren() {
            List children = super.getChildren();
            children.add(getPointX());
            children.add(getPointY());
            children.add(getSizeWidth());
            children.add(getSizeHeight());
            return children;
        }

    }
}
