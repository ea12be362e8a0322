/*
 * Renders image components. transformConfig wraps the raw config in an ImageConfig and keeps it
 * only when valid. doRender picks an ImageView subclass from the renderer id and corner radius,
 * sets the scale type and layout, then fills the view from a local drawable or, failing that, from
 * a remote URL through the shared ImageLoader. The view is returned in a ComponentViewHolder with
 * a click or display-only flag and the safe-area guide as its tag.
 */
package app.templates;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.raldador.templatesdk.re.core.AbstractComponentRenderer;
import com.raldador.templatesdk.re.core.ComponentConfig;
import com.raldador.templatesdk.re.core.ComponentViewHolder;
import com.raldador.templatesdk.re.core.Logger;
import com.raldador.templatesdk.re.core.RenderException;
import com.raldador.templatesdk.re.element.RoundedImageView;
import com.raldador.templatesdk.re.element.ShakeImageView;

import image.loader.ImageLoader;

import java.util.List;
import java.util.Objects;

import props.ConfigContext;
import display.DensityUtil;

public class ImageComponent extends AbstractComponentRenderer {

    public ImageComponent(String id) {
        super(id);
    }

    @Override
    public final ComponentViewHolder doRender(Context context, ComponentConfig componentConfig) {
        ImageConfig imgConfig = (ImageConfig) componentConfig;
        Logger.logInfo("start do render");
        ImageView view;
        /* Shake Image View, id="shake" */
        if (getId().equals("shake")) {
            view = new ShakeImageView(
                    context,
                    imgConfig.getShake().shakeDegrees,
                    imgConfig.getShake().shakeDuration,
                    imgConfig.getShake().shakeCount
            );
        } else {
            LayoutComponent.ShapeConfig shape = imgConfig.getShape();
            // Only a positive radius selects the rounded view. The radius is cast to int before
            // the dp conversion, so 4.8 becomes 4 dp.
            if (shape != null && shape.radius > 0) {
                RoundedImageView roundedView = new RoundedImageView(context);
                roundedView.setRadius(DensityUtil.dpToPx(context, (int) shape.radius));
                view = roundedView;
            } else {
                view = new ImageView(context);
            }
        }
        // Id "defaultLogo" loads a drawable resolved by name in the app package. The local-name or
        // URL loading below can still replace it.
        if (Objects.equals(getId(), "defaultLogo")) {
            view.setImageResource(context
                    .getApplicationContext()
                    .getResources()
                    .getIdentifier("nmadssp_logo_ad", "drawable", context.getPackageName()));
        }
        // FIT_XY is the default. "aspectFit" maps to FIT_CENTER and "aspectFill" to CENTER_CROP,
        // and any other or missing value keeps FIT_XY.
        ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_XY;
        switch (imgConfig.json.optString("scaleType", "")) {
            case "aspectFit":
                scaleType = ImageView.ScaleType.FIT_CENTER;
                break;
            case "aspectFill":
                scaleType = ImageView.ScaleType.CENTER_CROP;
                break;
            default:
                break;
        }
        view.setScaleType(scaleType);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                imgConfig.getWidth(context), imgConfig.getHeight(context));
        imgConfig.applyMargins(context, params);
        if (imgConfig.getGravity() > 0) {
            params.gravity = imgConfig.getGravity();
        }
        view.setLayoutParams(params);

        // Load a local image if it's provided,
        // otherwise load a remote image.
        String imageUrl = imgConfig.getContent();
        String localImageName = imgConfig.json.optString("localImageName");
        // An empty localImageName is normalized to null, so only a real name selects the local
        // path.
        if (localImageName.isEmpty()) {
            localImageName = null;
        }
        // A local drawable name takes precedence over the content URL. It is resolved by name
        // among the drawable resources of the app package.
        if (localImageName != null && !localImageName.isEmpty()) {
            final Resources resources = context.getApplicationContext().getResources();
            final String packageName = context.getPackageName();
            view.setImageResource(resources.getIdentifier(localImageName, "drawable", packageName));
        } else if (imageUrl != null && !imageUrl.isEmpty()) {
            Logger.logDebug(getId() + "." + imgConfig.getComponentId() + ": " + imageUrl);
            ImageLoader.getInstance().loadImage(imgConfig.getContent(), view);
        }
        // INVISIBLE hides the image but keeps its space in the layout.
        if (imgConfig.isInvisible()) {
            view.setVisibility(View.INVISIBLE);
        }
        ComponentViewHolder container = new ComponentViewHolder(view, getId(), imgConfig.getComponentId(), imgConfig.isClickable() ? ComponentViewHolder.Flag.ClickAction.value : ComponentViewHolder.Flag.OnlyShow.value, imgConfig.rect);
        container.setTag(imgConfig.getSafeAreaGuide());
        return container;
    }

    @Override
    public final ComponentConfig transformConfig(ComponentConfig json, ConfigContext configContext) throws RenderException {
        ImageConfig imgConfig = new ImageConfig(json, configContext);
        // An invalid config returns null, so no image is rendered.
        if (imgConfig.isValid()) {
            return imgConfig;
        }
        return null;
    }

    public static final class ImageConfig extends LayoutComponent {

        public ImageConfig(ComponentConfig componentConfig, ConfigContext configContext) throws RenderException {
            super(componentConfig, configContext);
        }

        /**
         * Empty or missing "content" becomes null, which skips remote loading in doRender.
         */
        public final String getContent() {
            String content = json.optString("content");
            return content.isEmpty() ? null : content;
        }

        /**
         * Adds x, y, width and height entries, in that order, to the list returned by the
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
