/*
 * Mutable set of values for one interaction: the ad's box on screen, down and up touch coordinates
 * and times, view size, and sensor and turn values. Every field has a setter, but only downx,
 * downy, upx and upy have getters. Those four are the only values MobProjectUtil reads when it
 * fills tracking URLs. Unset fields keep Java's defaults of 0 or 0.0.
 */
package com.my.adpoymer.edimob.model;

/**
 * Touch points, view size and times of a click, and the screen box of a show, for the tracking
 * URLs.
 */
public class PointReportEntry {
    /**
     * Screen box of a show: the left and top edges here, the right and bottom edges in adrbx and
     * adrby, as MobNativeInfo.onDisplayNative sets them.
     */
    private int adltx;
    private int adlty;
    private int adrbx;
    private int adrby;
    /**
     * downPx, downPy, upPx and upPy are stored apart from downx, downy, upx and upy; only the
     * latter four have getters and reach the tracking URLs.
     */
    private float downPx;
    private float downPy;
    private long downTime;
    private float downx;
    private float downy;
    private int ph;
    private int pw;
    private int sld;
    private long turntime;
    private int turnx;
    private int turny;
    private int turnz;
    private float upPx;
    private float upPy;
    private long upTime;
    private float upx;
    private float upy;
    private int xmaxacc;
    private int ymaxacc;
    private int zmaxacc;

    public void setAdltx(int adltx) {
        this.adltx = adltx;
    }

    public void setAdlty(int adlty) {
        this.adlty = adlty;
    }

    public void setAdrbx(int adrbx) {
        this.adrbx = adrbx;
    }

    public void setAdrby(int adrby) {
        this.adrby = adrby;
    }

    public void setDownPx(float downPx) {
        this.downPx = downPx;
    }

    public void setDownPy(float downPy) {
        this.downPy = downPy;
    }

    public void setDownTime(long downTime) {
        this.downTime = downTime;
    }

    public void setDownx(float downx) {
        this.downx = downx;
    }

    public void setDowny(float downy) {
        this.downy = downy;
    }

    public void setPh(int ph) {
        this.ph = ph;
    }

    public void setPw(int pw) {
        this.pw = pw;
    }

    public void setSld(int sld) {
        this.sld = sld;
    }

    public void setTurntime(long turntime) {
        this.turntime = turntime;
    }

    public void setTurnx(int turnx) {
        this.turnx = turnx;
    }

    public void setTurny(int turny) {
        this.turny = turny;
    }

    public void setTurnz(int turnz) {
        this.turnz = turnz;
    }

    public void setUpPx(float upPx) {
        this.upPx = upPx;
    }

    public void setUpPy(float upPy) {
        this.upPy = upPy;
    }

    public void setUpTime(long upTime) {
        this.upTime = upTime;
    }

    public void setUpx(float upx) {
        this.upx = upx;
    }

    public void setUpy(float upy) {
        this.upy = upy;
    }

    public void setXmaxacc(int xmaxacc) {
        this.xmaxacc = xmaxacc;
    }

    public void setYmaxacc(int ymaxacc) {
        this.ymaxacc = ymaxacc;
    }

    public void setZmaxacc(int zmaxacc) {
        this.zmaxacc = zmaxacc;
    }

    /**
     * Read by MobProjectUtil.fill for the __DOWN_X__ placeholder. Because the value is a float, a
     * touch at 120 is written as "120.0".
     */
    public float getDownx() {
        return downx;
    }

    public float getDowny() {
        return downy;
    }

    /**
     * Read for __UP_X__; getUpy below fills __UP_Y__ the same way.
     */
    public float getUpx() {
        return upx;
    }

    public float getUpy() {
        return upy;
    }
}
