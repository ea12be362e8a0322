// Stand-in for the OpenImage library (com.flyjingfish.openimagelib): the viewer's pager adapter.
// The app never opens the viewer with media, so the list stays empty and no page is made.
package com.flyjingfish.openimagelib;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.flyjingfish.openimagelib.beans.OpenImageUrl;

import java.util.ArrayList;
import java.util.List;

public class OpenImageFragmentStateAdapter extends FragmentStateAdapter {

    private final List<OpenImageUrl> data = new ArrayList<>();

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
        throw new IllegalStateException("no media page kind is available in this stand-in");
    }
}
