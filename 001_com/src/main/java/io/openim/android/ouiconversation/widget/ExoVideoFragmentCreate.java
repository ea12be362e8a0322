/*
 * Lets the image viewer build this module's ExoPlayer video page by returning a new
 * ExoVideoFragment on each call.
 */
package io.openim.android.ouiconversation.widget;

import android.view.View;

import com.flyjingfish.openimagelib.BaseImageFragment;
import com.flyjingfish.openimagelib.listener.VideoFragmentCreate;

public class ExoVideoFragmentCreate implements VideoFragmentCreate {
    @Override
    public BaseImageFragment<? extends View> createVideoFragment() {
        return new ExoVideoFragment();
    }
}
