/*
 * Fills the inherited JSON object with values from the shared DeviceInfoCollector, queried in four
 * batches. App and SDK fields are written flat at the top level. Device, network and user fields
 * are each nested under their group through putGroup. Every query passes key and default pairs,
 * with "" as each default.
 */
package com.pelvavik.plugin;

import java.util.HashMap;
import java.util.Set;

import org.json.JSONObject;

public class DeviceInfoProvider extends JsonInfoBuilder {
    @Override
    public JSONObject buildDeviceInfo() {
        HashMap osInfo = (HashMap) DeviceInfoCollector.instance.collect(
                InfoKey.APP_ID, "", InfoKey.APP_VERSION, "", InfoKey.SDK_VERSION, ""
        );

        // 复制osInfo中的键值对到json
        for (String key : (Set<String>) osInfo.keySet()) {
            Utils.putJson(this.json, key, osInfo.get(key));
        }

        // 构建设备信息
        HashMap deviceInfo = (HashMap) DeviceInfoCollector.instance.collect(
                InfoKey.OS_TYPE, "", InfoKey.OS_VERSION, "", InfoKey.BRAND, "",
                InfoKey.MODEL, "", InfoKey.MANUFACTURER, "", InfoKey.DEVICE_TYPE, "",
                InfoKey.SCREEN_WIDTH, "", InfoKey.SCREEN_HEIGHT, "", InfoKey.DENSITY, "",
                InfoKey.DPI, "", InfoKey.ORIENTATION, "", InfoKey.LANGUAGE, "",
                InfoKey.TIME_ZONE, "", InfoKey.ANDROID_ID, "", InfoKey.IMEI, "",
                InfoKey.IMSI, "", InfoKey.MAC, "", InfoKey.OAID, "",
                InfoKey.SERIAL, "", InfoKey.BOOT_TIME, "", InfoKey.UPDATE_TIME, "",
                InfoKey.CPU_ABI, "", InfoKey.CPU_CORES, "", InfoKey.TOTAL_MEMORY, "",
                InfoKey.FREE_MEMORY, "", InfoKey.TOTAL_STORAGE, "", InfoKey.FREE_STORAGE, "",
                InfoKey.BATTERY_LEVEL, "", InfoKey.CHARGING, "", InfoKey.ROOTED, "",
                InfoKey.EMULATOR, "", InfoKey.DEBUGGABLE, "", InfoKey.ADB_ENABLED, "",
                InfoKey.USER_AGENT, "", InfoKey.HARDWARE, "",
                InfoKey.BOOT_MARK, "", InfoKey.UPDATE_MARK, "", InfoKey.ROM_VERSION, "",
                InfoKey.HMS_VERSION, "", InfoKey.STORE_VERSION, ""
        );
        // The device group bundles hardware, screen, identifiers, memory and storage, battery, and
        // environment flags such as rooted, emulator and debuggable.
        putGroup(this.json, InfoGroup.device, deviceInfo);

        // 构建网络信息
        HashMap networkInfo = (HashMap) DeviceInfoCollector.instance.collect(
                InfoKey.NETWORK_TYPE, "", InfoKey.CARRIER, "", InfoKey.IP, "",
                InfoKey.CELL_ID, ""
        );
        putGroup(this.json, InfoGroup.network, networkInfo);

        // 构建用户信息
        HashMap userInfo = (HashMap) DeviceInfoCollector.instance.collect(
                InfoKey.USER_ID, ""
        );
        putGroup(this.json, InfoGroup.user, userInfo);

        // Returns the same json field that was filled, so repeated calls write into one object.
        return this.json;
    }
}
