/*
 * Answers the IOAID contract for Huawei devices without contacting any service. isSupported always
 * returns false, and doGet passes the getter a YTOAIDException naming Huawei on the calling
 * thread. It does nothing when the getter is null.
 */
package com.seldenix.ssp.ad.vendor;

import android.content.Context;

import com.seldenix.ssp.ad.oaidgithub.gzuliyujiang.oaid.IGetter;
import com.seldenix.ssp.ad.oaidgithub.gzuliyujiang.oaid.IOAID;
import com.seldenix.ssp.ad.oaidgithub.gzuliyujiang.oaid.YTOAIDException;

/**
 * 华为设备的厂商 OAID 途径。这一版本未接入该厂商的标识服务，视为不支持，读取时回调失败，
 * 由调用方改走移动安全联盟或谷歌服务。
 */
public final class HuaweiOaidProvider implements IOAID {
    public final Context context;

    public HuaweiOaidProvider(Context context) {
        this.context = context;
    }

    @Override
    public boolean isSupported() {
        return false;
    }

    @Override
    public void doGet(IGetter getter) {
        if (getter != null) {
            getter.onOAIDGetError(new YTOAIDException("Huawei OAID service not supported"));
        }
    }
}
