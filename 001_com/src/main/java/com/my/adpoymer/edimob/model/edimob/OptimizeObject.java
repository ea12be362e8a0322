/*
 * Read-only display settings of an ADX ad. MobBaseView reads fre as a frequency limit, dis as
 * minutes to wait since the last click, shake as "threshold_vibrateMs", twist as the twist
 * setting, and closeBtnClick to decide whether the close button works.
 */
package com.my.adpoymer.edimob.model.edimob;

/**
 * Display settings of an ADX ad: gestures (shake, slide, twist), frequency and close-button rules.
 */
public class OptimizeObject {
    private int animationType;
    private boolean closeBtnClick;
    private int dis;
    private int fre;
    private String shake;
    private String slide;
    private int sw;
    private String twist;

    public int getAnimationType() {
        return animationType;
    }

    public boolean isCloseBtnClick() {
        return closeBtnClick;
    }

    public int getDis() {
        return dis;
    }

    public int getFre() {
        return fre;
    }

    public String getShake() {
        return shake;
    }

    public String getSlide() {
        return slide;
    }

    public int getSw() {
        return sw;
    }

    public String getTwist() {
        return twist;
    }
}
