// Stand-in for the OpenImage library (com.flyjingfish.openimagelib): the viewer's page for a
// picture, a zoomable PhotoView with a spinner until the picture has loaded.
package com.flyjingfish.openimagelib;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.flyjingfish.openimagelib.photoview.PhotoView;

public class ImageFragment extends BaseImageFragment<ProgressBar> {
    private PhotoView photoView;
    private ProgressBar loading;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        photoView = new PhotoView(inflater.getContext());
        root.addView(photoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        loading = new ProgressBar(inflater.getContext());
        root.addView(loading, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return root;
    }

    @Override
    public PhotoView getPhotoView() {
        return photoView;
    }

    @Override
    public PhotoView getSmallCoverImageView() {
        return photoView;
    }

    @Override
    public ProgressBar getLoadingView() {
        return loading;
    }

    @Override
    public void loadImageFinish(boolean isGlideImageSuccess) {
        loading.setVisibility(View.GONE);
    }
}
