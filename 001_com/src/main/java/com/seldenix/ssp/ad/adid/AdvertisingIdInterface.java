/*
 * Binder interface for an advertising-ID service that gives the ad id and the limit-ad-tracking
 * flag, with the caller's fallback passed in. Stub.asInterface only finds a same-process
 * implementation registered under this interface's class name, so for a remote binder it returns
 * null.
 */
package com.seldenix.ssp.ad.adid;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * 广告标识服务的接口：广告 id 与是否限制广告追踪。
 */
public interface AdvertisingIdInterface extends IInterface {
    String getAdId() throws RemoteException;

    boolean isLimitAdTrackingEnabled(boolean defaultValue) throws RemoteException;

    final class Stub {
        private Stub() {
        }

        /** 同进程内以本接口名登记的实现；跨进程的服务未接入时为 null。 */
        public static AdvertisingIdInterface asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(AdvertisingIdInterface.class.getName());
            return local instanceof AdvertisingIdInterface ? (AdvertisingIdInterface) local : null;
        }
    }
}
