// Stand-in for the OpenImage library (com.flyjingfish.openimagelib): the full-screen media viewer
// activity. A subclass gives the layout and its parts; this sets the layout, attaches the pager
// adapter with the media OpenImage.show() handed over, and passes page taps to the item click
// listeners.
package com.flyjingfish.openimagelib;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.flyjingfish.openimagelib.beans.OpenImageUrl;
import com.flyjingfish.openimagelib.listener.OnItemClickListener;
import com.flyjingfish.openimagelib.widget.TouchCloseLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class OpenImageActivity extends AppCompatActivity {

    protected OpenImageFragmentStateAdapter openImageAdapter;
    private final List<OnItemClickListener> itemClickListeners = new ArrayList<>();

    public abstract View getContentView();

    @Nullable
    public abstract View getBgView();

    public abstract TouchCloseLayout getTouchCloseLayout();

    public abstract ViewPager2 getViewPager2();

    public abstract FrameLayout getViewPager2Container();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentView());
        openImageAdapter = new OpenImageFragmentStateAdapter(this);
        if (OpenImage.pendingUrls != null) {
            openImageAdapter.getData().addAll(OpenImage.pendingUrls);
            openImageAdapter.videoFragmentCreate = OpenImage.pendingVideoCreate;
            OpenImage.pendingUrls = null;
            OpenImage.pendingVideoCreate = null;
        }
        getViewPager2().setAdapter(openImageAdapter);
        getViewPager2().setCurrentItem(getIntent().getIntExtra(OpenImage.EXTRA_POSITION, 0), false);
    }

    public void addOnItemClickListener(OnItemClickListener listener) {
        if (listener != null) {
            itemClickListeners.add(listener);
        }
    }

    void dispatchItemClick(BaseImageFragment<? extends View> fragment, OpenImageUrl url, int position) {
        for (OnItemClickListener listener : new ArrayList<>(itemClickListeners)) {
            listener.onItemClick(fragment, url, position);
        }
    }

    /** Called when a drag on the page starts. */
    public void onStartTouch() {
    }

    /** Called when a drag on the page ends without closing. */
    public void onEndTouch() {
    }

    public void touchHideMoreView() {
    }

    public void showMoreView() {
    }

    public void close(boolean isTouchClose) {
        finish();
    }
}
