// Stand-in for the OpenImage library (com.flyjingfish.openimagelib): makes the page for a video.
package com.flyjingfish.openimagelib.listener;

import android.view.View;

import com.flyjingfish.openimagelib.BaseImageFragment;

public interface VideoFragmentCreate {

    BaseImageFragment<? extends View> createVideoFragment();
}
