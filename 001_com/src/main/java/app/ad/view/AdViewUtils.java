/*
 * Static helpers that fill the views of a template-rendered AdViewHolder from the ad's Material,
 * and release those views. Text goes only into views the template left empty, so text the template
 * already holds wins; a TextContent call-to-action is the exception and is always updated. Images
 * go through ImageLoader, and download progress goes to a ProgressContent button. Several methods
 * only delegate to another one or have empty bodies.
 */
package app.ad.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.raldador.templatesdk.ad.api.content.ProgressContent;
import com.raldador.templatesdk.ad.api.content.TextContent;
import com.seldenix.ssp.ad.bean.Material;
import com.seldenix.ssp.ad.core.base.type.DownloadStatus;

import app.ad.AdViewHolder;
import image.loader.ImageLoader;

/**
 * 把广告素材填入模板渲染出的视图，以及释放这些视图。
 */
public final class AdViewUtils {
    /**
     * Private constructor: the class holds only static helpers.
     */
    private AdViewUtils() {
    }

    /** 填入标题、描述、按钮文案和图标。 */
    public static void bindAllViews(AdViewHolder holder, BaseAd session) {
        // Stops early without ad data; each binder below would find no Material anyway.
        if (holder == null || session == null || session.adData == null) {
            return;
        }
        bindTitle(holder, session, true);
        bindActionText(holder, session);
        bindIcon(holder, session);
    }

    /** 填入主图（视频素材由视频组件自行播放）。 */
    public static void bindVideoAndImage(AdViewHolder holder, BaseAd session) {
        // Only the first image URL is loaded; a missing main-image view or an empty URL list skips
        // loading entirely.
        if (holder == null || session == null || holder.getMainImage() == null || session.imageUrls.isEmpty()) {
            return;
        }
        ImageLoader.getInstance().loadImage(session.imageUrls.get(0), holder.getMainImage());
    }

    public static void bindIcon(AdViewHolder holder, BaseAd session) {
        Material material = material(session);
        // The icon needs both an icon view and a non-empty icon URL; otherwise nothing is loaded.
        if (holder == null || material == null || holder.getAppIcon() == null || TextUtils.isEmpty(material.getIconUrl())) {
            return;
        }
        ImageLoader.getInstance().loadImage(material.getIconUrl(), holder.getAppIcon());
    }

    /** 标题；withDescription 时一并填入描述。 */
    public static void bindTitle(AdViewHolder holder, BaseAd session, boolean withDescription) {
        Material material = material(session);
        if (holder == null || material == null) {
            return;
        }
        // The description is written only when withDescription is true; bindAllViews always passes
        // true.
        setTextIfEmpty(holder.getTitleView(), material.getTitle());
        if (withDescription) {
            setTextIfEmpty(holder.getDescView(), material.getDescription());
        }
    }

    public static void bindActionText(AdViewHolder holder, BaseAd session) {
        Material material = material(session);
        // An empty button text leaves the call-to-action untouched, whatever its type.
        if (holder == null || material == null || TextUtils.isEmpty(material.getButtonText())) {
            return;
        }
        View cta = holder.getCtaView();
        // A TextContent call-to-action always gets the button text, replacing what it shows; a
        // plain TextView gets it only while its text is empty.
        if (cta instanceof TextContent) {
            ((TextContent) cta).update(material.getButtonText());
        } else if (cta instanceof TextView && TextUtils.isEmpty(((TextView) cta).getText())) {
            ((TextView) cta).setText(material.getButtonText());
        }
    }

    /** 模板已写好文案（如宏替换）时保留，否则填入素材文案。 */
    private static void setTextIfEmpty(TextView view, String text) {
        if (view != null && !TextUtils.isEmpty(text) && TextUtils.isEmpty(view.getText())) {
            view.setText(text);
        }
    }

    private static Material material(BaseAd session) {
        // Null when the session or its ad data is missing, which every caller treats as nothing to
        // bind.
        return session == null || session.adData == null ? null : session.adData.getMaterial();
    }

    /** 下载进度显示在下载按钮上。 */
    public static void updateDownloadButton(AdViewHolder holder, DownloadStatus status, long current, long total) {
        if (holder == null) {
            return;
        }
        View cta = holder.getCtaView();
        // Progress goes out only while the status is DOING and the call-to-action is a
        // ProgressContent; any other status leaves the button as it is.
        if (cta instanceof ProgressContent && status == DownloadStatus.DOING) {
            ((ProgressContent) cta).update(current, total);
        }
    }

    /** 样式名加模板 id，如 ad_text_icon_style 与 "7" 得到 "ad_text_icon_style_7"。 */
    public static String resolveTemplateName(String styleName, String templateId) {
        // A null or empty templateId returns styleName unchanged, with no trailing underscore.
        return TextUtils.isEmpty(templateId) ? styleName : styleName + "_" + templateId;
    }

    public static void resetInteraction(AdViewHolder holder) {
        // Ends the holder's interaction view when there is one; a missing holder or view is
        // ignored.
        if (holder != null && holder.getInteractionView() != null) {
            holder.getInteractionView().end();
        }
    }

    public static void stopInteraction(AdViewHolder holder) {
        // Same effect as resetInteraction.
        resetInteraction(holder);
    }

    /** 视频素材由视频组件播放，这里无需预备。 */
    public static void prepareVideo(AdViewHolder holder) {
    }

    public static void warmUpVideo(AdViewHolder holder) {
    }

    public static void destroyViewHolder(AdViewHolder holder) {
        if (holder != null) {
            holder.destroy();
        }
    }

    public static void releaseView(AdViewHolder holder) {
        // Same effect as destroyViewHolder; a null holder is ignored.
        destroyViewHolder(holder);
    }
}
