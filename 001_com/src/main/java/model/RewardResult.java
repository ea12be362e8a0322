/*
 * Mutable holder for two config fields; bootIdSwitch stays 0 and templateVersions null until
 * filled.
 */
package model;

/**
 * SDK 初始化配置请求的返回：是否采集启动标识、模板版本。
 */
public class RewardResult {
    public int bootIdSwitch;
    public String templateVersions;

    public int getBootIdSwitch() {
        return bootIdSwitch;
    }

    public String getTemplateVersions() {
        return templateVersions;
    }
}
