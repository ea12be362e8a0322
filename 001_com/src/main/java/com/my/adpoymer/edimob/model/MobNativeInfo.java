/*
 * Holds one native ADX ad for display and turns its show and click events into tracking calls
 * through MobProjectUtil. onDisplay measures the view on screen and passes that box to
 * onDisplayNative, which sends the bid's impression URLs. onClick hands the touch entry to
 * executeClick, which sends the click URLs and opens the landing. setOrigin must be called before
 * any of these three methods, since each one reads origin.
 */
package com.my.adpoymer.edimob.model;

import android.content.Context;
import android.view.View;

import com.my.adpoymer.edimob.model.edimob.BidObject;
import com.my.adpoymer.edimob.util.MobProjectUtil;

public class MobNativeInfo {
    private int adtype;
    private String description;
    private String iconUrl;
    private String imgUrl;
    private BidObject origin;
    private String title;

    public int getAdtype() {
        return adtype;
    }

    public void setAdtype(int adtype) {
        this.adtype = adtype;
    }

    public String getDescription() {
        return description;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setOrigin(BidObject origin) {
        this.origin = origin;
    }

    public String getTitle() {
        return title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    private int mPosition;

    public int getmPosition() {
        return mPosition;
    }

    public void setmPosition(int mPosition) {
        this.mPosition = mPosition;
    }

    /**
     * Reports the ad as shown at the given screen box.
     */
    public void onDisplayNative(Context context, View view, int left, int top, int right, int bottom) {
        PointReportEntry entry = new PointReportEntry();
        entry.setAdltx(left);
        entry.setAdlty(top);
        entry.setAdrbx(right);
        entry.setAdrby(bottom);
        // The entry holds no touch points, so any __DOWN_X__, __DOWN_Y__, __UP_X__ or __UP_Y__
        // placeholder in an impression URL becomes "0.0". The view argument is not read.
        MobProjectUtil.pushMyStatic(origin.getIurl(), context, origin, entry);
    }

    /**
     * Reports the ad as shown where the view is on screen.
     */
    public void onDisplay(Context context, View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Right and bottom are the top-left corner plus the view size: a 300×200 view at (40, 100)
        // gives the box (40, 100, 340, 300).
        onDisplayNative(context, view, location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
    }

    /**
     * Reports the click and opens the ad's landing.
     */
    public void onClick(Context context, View view, PointReportEntry entry) {
        // The view is not passed on. When entry is null, the click URLs go out with their
        // placeholders unchanged.
        MobProjectUtil.executeClick(context, origin, entry);
    }
}
