// Stand-in for the OpenImage library (com.flyjingfish.openimagelib): a tap on a viewer page.
package com.flyjingfish.openimagelib.listener;

import android.view.View;

import com.flyjingfish.openimagelib.BaseImageFragment;
import com.flyjingfish.openimagelib.beans.OpenImageUrl;

public interface OnItemClickListener {

    void onItemClick(BaseImageFragment<? extends View> fragment, OpenImageUrl openImageUrl, int position);
}
