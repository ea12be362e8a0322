/*
 * Plain public fields carry the shake parameters and are read directly; shakeInvisible alone also
 * has a getter.
 */
package com.seldenix.ssp.ad.bean;

/**
 * 摇一摇交互的参数：加速度阈值、转动角度、操作时限（秒）、方向次数，以及是否隐藏摇一摇提示。
 */
public class Shake {
    public double acceleration;
    public double rotationAngle;
    public double minRotationAngle;
    public double operationTime;
    public int direction;
    public int shakeInvisible;

    public int getShakeInvisible() {
        return shakeInvisible;
    }
}
