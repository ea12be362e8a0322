// Stand-in for the TopOn (Taku) mediation SDK: the views of a self-rendered native ad, handed over in prepare.
package com.anythink.nativead.api;

import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class ATNativePrepareInfo {
    private View titleView;
    private View descView;
    private View ctaView;
    private View iconView;
    private View mainImageView;
    private View adFromView;
    private View adLogoView;
    private View closeView;
    private FrameLayout.LayoutParams choiceViewLayoutParams;
    private List<View> clickViewList = new ArrayList<>();

    public void setTitleView(View titleView) { this.titleView = titleView; }
    public void setDescView(View descView) { this.descView = descView; }
    public void setCtaView(View ctaView) { this.ctaView = ctaView; }
    public void setIconView(View iconView) { this.iconView = iconView; }
    public void setMainImageView(View mainImageView) { this.mainImageView = mainImageView; }
    public View getMainImageView() { return mainImageView; }
    public void setAdFromView(View adFromView) { this.adFromView = adFromView; }
    public void setAdLogoView(View adLogoView) { this.adLogoView = adLogoView; }
    public void setCloseView(View closeView) { this.closeView = closeView; }
    public View getCloseView() { return closeView; }
    public void setChoiceViewLayoutParams(FrameLayout.LayoutParams params) { this.choiceViewLayoutParams = params; }

    public void setClickViewList(List<View> clickViewList) {
        this.clickViewList = clickViewList == null ? new ArrayList<>() : new ArrayList<>(clickViewList);
    }

    public List<View> getClickViewList() {
        return clickViewList;
    }
}
