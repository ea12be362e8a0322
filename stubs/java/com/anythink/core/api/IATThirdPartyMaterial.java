// Stand-in for the TopOn (Taku) mediation SDK: the material (texts, images, views) of a native ad.
package com.anythink.core.api;

import android.graphics.Bitmap;
import android.view.View;

import java.util.List;

public interface IATThirdPartyMaterial {
    String getTitle();

    String getDescriptionText();

    String getAdFrom();

    String getAdChoiceIconUrl();

    int getAdType();

    String getAdvertiserName();

    String getMainImageUrl();

    int getMainImageWidth();

    int getMainImageHeight();

    List<String> getImageUrlList();

    int getNativeExpressWidth();

    int getNativeExpressHeight();

    String getVideoUrl();

    int getVideoWidth();

    int getVideoHeight();

    double getVideoDuration();

    String getCallToActionText();

    View getCallToActionButton();

    String getDomain();

    String getWarning();

    double getAppPrice();

    String getIconImageUrl();

    View getAdIconView();

    View getAdMediaView(Object... objects);

    View getAdLogoView();

    Bitmap getAdLogo();

    IATAdvertiserInfoOperate getAdvertiserInfoOperate();
}
