// Stand-in for the OpenImage library (com.flyjingfish.openimagelib): one page of the media viewer.
// It loads the item's picture into the page's PhotoView with Glide, tells the page when that is
// done, and forwards taps to the activity's item click listeners. There is no enter transition,
// so the transition counts as ended once the view is created.
package com.flyjingfish.openimagelib;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.flyjingfish.openimagelib.beans.OpenImageUrl;
import com.flyjingfish.openimagelib.photoview.PhotoView;

public abstract class BaseImageFragment<T extends View> extends Fragment {

    protected OpenImageUrl openImageUrl;
    protected int showPosition;
    protected boolean isTransitionEnd;

    public abstract PhotoView getPhotoView();

    public abstract PhotoView getSmallCoverImageView();

    public abstract T getLoadingView();

    /** Called once the item's picture has loaded into the PhotoView, or failed to. */
    public abstract void loadImageFinish(boolean isGlideImageSuccess);

    /** The view whose taps count as a tap on the item. */
    public View getItemClickableView() {
        return getPhotoView();
    }

    /** The view the viewer closes onto. */
    public View getExitImageView() {
        return getPhotoView();
    }

    public void showLoading(T loadingView) {
    }

    public void hideLoading(T loadingView) {
    }

    public void onTouchClose(float percentage) {
    }

    public void onTouchScale(float percentage) {
    }

    public void onTransitionEnd() {
        isTransitionEnd = true;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View clickable = getItemClickableView();
        if (clickable != null) {
            clickable.setOnClickListener(v -> {
                if (getActivity() instanceof OpenImageActivity) {
                    ((OpenImageActivity) getActivity()).dispatchItemClick(this, openImageUrl, showPosition);
                }
            });
        }
        showLoading(getLoadingView());
        loadImage();
        view.post(() -> {
            if (isAdded()) {
                onTransitionEnd();
            }
        });
    }

    private void loadImage() {
        PhotoView photoView = getPhotoView();
        String url = openImageUrl != null ? openImageUrl.getImageUrl() : null;
        if (photoView == null || TextUtils.isEmpty(url)) {
            loadImageFinish(false);
            return;
        }
        Glide.with(this).load(url).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, @Nullable Object model,
                                        @NonNull Target<Drawable> target, boolean isFirstResource) {
                loadImageFinish(false);
                return false;
            }

            @Override
            public boolean onResourceReady(@NonNull Drawable resource, @NonNull Object model,
                                           Target<Drawable> target, @NonNull DataSource dataSource,
                                           boolean isFirstResource) {
                loadImageFinish(true);
                return false;
            }
        }).into(photoView);
    }
}
