/*
 * Reads the advertising ID through the IOAID contract by binding to the advertising-ID service in
 * the com.google.android.gms package. isSupported only checks that com.android.vending is
 * installed, not the package that doGet binds to. doGet hands the intent and getter to
 * ServiceConnector.bind with a callback that turns the binder into the ID string. With a null
 * context, isSupported returns false and doGet returns at once.
 */
package com.seldenix.ssp.ad.oaid;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.IBinder;
import android.os.RemoteException;

import com.seldenix.ssp.ad.adid.AdvertisingIdInterface;
import com.seldenix.ssp.ad.oaidgithub.gzuliyujiang.oaid.IGetter;
import com.seldenix.ssp.ad.oaidgithub.gzuliyujiang.oaid.IOAID;

import reporting.ExceptionLogger;

public final class GmsOaidProvider implements IOAID {
    public final Context context;

    /**
     * The context is stored as given, with no conversion to the application context.
     */
    public GmsOaidProvider(Context context) {
        this.context = context;
    }

    @Override
    public boolean isSupported() {
        if (context == null) {
            return false;
        }
        PackageInfo packageInfo = null;
        try {
            packageInfo = this.context.getPackageManager().getPackageInfo("com.android.vending", 0);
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
        Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
        intent.setPackage("com.google.android.gms");
        ServiceConnector.bind(context, intent, getter, new ServiceConnector.BinderCallback() {
            @Override
            public String onBinder(IBinder binder) throws RemoteException {
                AdvertisingIdInterface asInterface = AdvertisingIdInterface.Stub.asInterface(binder);
                // Limit-ad-tracking only produces a log entry; the ID is returned either way.
                if (asInterface.isLimitAdTrackingEnabled(true)) {
                    ExceptionLogger.log("User has disabled advertising identifier");
                }
                return asInterface.getAdId();
            }
        });
    }
}
