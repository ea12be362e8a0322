/*
 * Extends BaseParam, so each monitor record also carries the app key, open id, pid, vendor-user
 * flag and access token that every union request sends.
 */
package com.dalrevex.sdk.log;

import com.dalrevex.common.model.BaseParam;

/**
 * One monitor record, posted as signed form fields.
 */
public class LMonitorParam extends BaseParam {
    public String mars_cid;
    public String user_id;
    public String app_name;
    public String app_type;
    public String app_platform;
    public String monitor_name;
    public String monitor_data;
    public String monitor_ext;
    public String monitor_time;
    public String local_time;
    public String app_version;
    public String network;
    public String model;
    public String os_version;
    public String rom;
}
