// Stand-in for the OpenImage library (com.flyjingfish.openimagelib): the viewer's pager adapter.
// A picture gets an image page, a video the page the opener's VideoFragmentCreate makes.
package com.flyjingfish.openimagelib;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.flyjingfish.openimagelib.beans.OpenImageUrl;
import com.flyjingfish.openimagelib.listener.VideoFragmentCreate;

import java.util.ArrayList;
import java.util.List;

public class OpenImageFragmentStateAdapter extends FragmentStateAdapter {

    private final List<OpenImageUrl> data = new ArrayList<>();
    VideoFragmentCreate videoFragmentCreate;

    public OpenImageFragmentStateAdapter(@NonNull FragmentActivity activity) {
        super(activity);
    }

    public List<OpenImageUrl> getData() {
        return data;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        OpenImageUrl url = data.get(position);
        boolean video = url.getVideoUrl() != null && !url.getVideoUrl().isEmpty();
        BaseImageFragment<?> page = video && videoFragmentCreate != null
                ? videoFragmentCreate.createVideoFragment() : new ImageFragment();
        page.openImageUrl = url;
        page.showPosition = position;
        return page;
    }
}
