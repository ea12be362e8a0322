// Stand-in for the OpenImage library (com.flyjingfish.openimagelib): opens the media viewer on a
// list of pictures/videos at a position. The list reaches the viewer activity in-process.
package com.flyjingfish.openimagelib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.flyjingfish.openimagelib.beans.OpenImageUrl;
import com.flyjingfish.openimagelib.listener.VideoFragmentCreate;

import java.util.ArrayList;
import java.util.List;

public final class OpenImage {

    static final String EXTRA_POSITION = "openimage_position";
    /** The list and video page factory of the viewer being opened, taken by its onCreate. */
    static List<OpenImageUrl> pendingUrls;
    static VideoFragmentCreate pendingVideoCreate;

    private final Context context;
    private final List<OpenImageUrl> urls = new ArrayList<>();
    private int clickPosition;
    private VideoFragmentCreate videoFragmentCreate;
    private Class<? extends OpenImageActivity> activityCls;

    private OpenImage(Context context) {
        this.context = context;
    }

    public static OpenImage with(Context context) {
        return new OpenImage(context);
    }

    public OpenImage setImageUrlList(List<? extends OpenImageUrl> list) {
        urls.clear();
        urls.addAll(list);
        return this;
    }

    public OpenImage setClickPosition(int position) {
        clickPosition = position;
        return this;
    }

    public OpenImage setVideoFragmentCreate(VideoFragmentCreate create) {
        videoFragmentCreate = create;
        return this;
    }

    public OpenImage setOpenImageActivityCls(Class<? extends OpenImageActivity> cls) {
        activityCls = cls;
        return this;
    }

    public void show() {
        if (activityCls == null || urls.isEmpty()) return;
        pendingUrls = new ArrayList<>(urls);
        pendingVideoCreate = videoFragmentCreate;
        Intent intent = new Intent(context, activityCls).putExtra(EXTRA_POSITION, clickPosition);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
