/*
 * Declares a binder interface with one call, getDeviceId by package name. Its Stub returns an
 * implementation only when the binder holds one locally under this interface's class name.
 */
package com.seldenix.ssp.ad.deviceid;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * 设备标识服务的接口：按包名取设备标识。
 */
public interface DeviceIdInterface extends IInterface {
    String getDeviceId(String packageName) throws RemoteException;

    final class Stub {
        private Stub() {
        }

        /** 同进程内以本接口名登记的实现；跨进程的服务未接入时为 null。 */
        public static DeviceIdInterface asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DeviceIdInterface.class.getName());
            return local instanceof DeviceIdInterface ? (DeviceIdInterface) local : null;
        }
    }
}
