/*
 * Supplies a device identifier through the IOAID contract from a vendor device-ID service.
 * isSupported checks that the service's package is installed. doGet binds to that package's
 * DeviceIdService and asks it for the ID of this app's package name. Without a context,
 * isSupported returns false and doGet returns before touching the getter.
 */
package com.seldenix.ssp.ad.oaid;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.IBinder;
import android.os.RemoteException;

import com.seldenix.ssp.ad.deviceid.DeviceIdInterface;
import com.seldenix.ssp.ad.oaidgithub.gzuliyujiang.oaid.IGetter;
import com.seldenix.ssp.ad.oaidgithub.gzuliyujiang.oaid.IOAID;
import com.seldenix.ssp.ad.oaidgithub.gzuliyujiang.oaid.YTOAIDException;

import reporting.ExceptionLogger;

public final class CoolpadOaidProvider implements IOAID {
    public final Context context;

    /**
     * An Application is kept as given; any other context is swapped for its application context,
     * so the provider does not retain an Activity.
     */
    public CoolpadOaidProvider(Context context) {
        if (context instanceof Application) {
            this.context = context;
            return;
        }
        this.context = context.getApplicationContext();
    }

    @Override
    public boolean isSupported() {
        if (context == null) {
            return false;
        }
        PackageInfo packageInfo = null;
        try {
            // getPackageInfo throws when the package is missing. That exception is logged and
            // leaves packageInfo null, so the result is false.
            packageInfo = this.context.getPackageManager().getPackageInfo("com.coolpad.deviceidsupport", 0);
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
        return packageInfo != null;
    }

    @Override
    public void doGet(final IGetter getter) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.coolpad.deviceidsupport", "com.coolpad.deviceidsupport.DeviceIdService"));
        ServiceConnector.bind(context, intent, getter, new ServiceConnector.BinderCallback() {
            @Override
            public String onBinder(IBinder binder) throws RemoteException {
                DeviceIdInterface asInterface = DeviceIdInterface.Stub.asInterface(binder);
                // A binder that yields no stub is reported as YTOAIDException instead of being
                // called through null.
                if (asInterface == null) {
                    throw new YTOAIDException("IDeviceIdManager is null");
                }
                // The ID is requested for this app's own package name.
                return asInterface.getDeviceId(CoolpadOaidProvider.this.context.getPackageName());
            }
        });
    }


}
