/*
 * Holds an ad's jump, callback and interaction settings as read from JSON. The same JsonField key
 * is put on each field and on its getter and setter, so changing a key means editing it in three
 * places. Setters store values with no range check.
 */
package com.ixvovo.openadsdk.entity.insight;

import com.ixvovo.openadsdk.json.annotation.JsonField;
import com.ixvovo.openadsdk.entity.BaseInfo;

public class AdConfigInfo implements BaseInfo {

    /**
     * Starts at 1 rather than 0, so a newly built object reports 1 until a value is set.
     */
    @JsonField(name = "ajdcs_cb_type")
    private int ajdcsCbType = 1;
    // 跳转类型
    @JsonField(name = "ajdcs_type")
    private int jumpType;
    // 回传类型
    @JsonField(name = "rccbs_type")
    private int callbackType;
    // 广告互动配置
    @JsonField(name = "interact")
    private AdInteractInfo interact;
    @JsonField(name = "dp_cfj_type")
    private int cfjType;
    @JsonField(name = "dfajh_type")
    private int shakeDowngradeH5;
    // 触控跳转类型
    @JsonField(name = "tjd_type")
    private int touchJumpType;
    // 触控跳转回传类型
    @JsonField(name = "tjd_cb_type")
    private int touchJumpCallbackType = 0;
    /**
     * The only String setting in this class, so it is null until set, while the int settings
     * default to numbers.
     */
    @JsonField(name = "tjd_w_type")
    private String tjdWType;

    /**
     * Leaves every field at its initial value: ajdcsCbType is 1, interact and tjdWType are null,
     * and every other int is 0.
     */
    public AdConfigInfo() {
    }

    @JsonField(name = "ajdcs_cb_type")
    public int getAjdcsCbType() {
        return ajdcsCbType;
    }

    @JsonField(name = "rccbs_type")
    public int getCallbackType() {
        return callbackType;
    }

    @JsonField(name = "dp_cfj_type")
    public int getCfjType() {
        return cfjType;
    }

    @JsonField(name = "interact")
    public AdInteractInfo getInteract() {
        return interact;
    }

    @JsonField(name = "ajdcs_type")
    public int getJumpType() {
        return jumpType;
    }

    @JsonField(name = "dfajh_type")
    public int getShakeDowngradeH5() {
        return shakeDowngradeH5;
    }

    @JsonField(name = "tjd_w_type")
    public String getTjdWType() {
        return tjdWType;
    }

    @JsonField(name = "tjd_cb_type")
    public int getTouchJumpCallbackType() {
        return touchJumpCallbackType;
    }

    @JsonField(name = "tjd_type")
    public int getTouchJumpType() {
        return touchJumpType;
    }

    @JsonField(name = "ajdcs_cb_type")
    public void setAjdcsCbType(int ajdcsCbType) {
        this.ajdcsCbType = ajdcsCbType;
    }

    @JsonField(name = "rccbs_type")
    public void setCallbackType(int callbackType) {
        this.callbackType = callbackType;
    }

    @JsonField(name = "dp_cfj_type")
    public void setCfjType(int cfjType) {
        this.cfjType = cfjType;
    }

    @JsonField(name = "interact")
    public void setInteract(AdInteractInfo interact) {
        this.interact = interact;
    }

    @JsonField(name = "ajdcs_type")
    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    @JsonField(name = "dfajh_type")
    public void setShakeDowngradeH5(int shakeDowngradeH5) {
        this.shakeDowngradeH5 = shakeDowngradeH5;
    }

    @JsonField(name = "tjd_w_type")
    public void setTjdWType(String tjdWType) {
        this.tjdWType = tjdWType;
    }

    @JsonField(name = "tjd_cb_type")
    public void setTouchJumpCallbackType(int touchJumpCallbackType) {
        this.touchJumpCallbackType = touchJumpCallbackType;
    }

    @JsonField(name = "tjd_type")
    public void setTouchJumpType(int touchJumpType) {
        this.touchJumpType = touchJumpType;
    }
}
