package com.pelvavik.plugin;

/**
 * A presenter that shows the ad's media at the ad image's aspect, fitted into the render size.
 */
public abstract class MediaPresenter extends BaseCloseLogoPresenter {
    @Override
    public void onRender(RenderSize renderSize) {
        ImageInfo image = renderContext.ad != null ? renderContext.ad.image : null;
        if (image == null || image.width == null || image.height == null) {
            super.onRender(renderSize);
            return;
        }
        int[] size = fitSize(renderSize.width, renderSize.height, image.width, image.height);
        onMediaBind(new MediaSize(size[0], size[1]));
    }
}
