/*
 * Reads an OAID through the IOAID contract from the service exported by the com.android.creator
 * package. isSupported reports whether that package is installed and logs the lookup failure when
 * it is not. doGet binds with the android.service.action.msa action, converts the binder to
 * IdsSupplier and returns its getOaid result. A null context makes isSupported return false and
 * doGet return immediately.
 */
package com.seldenix.ssp.ad.oaid;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.IBinder;
import android.os.RemoteException;

import com.seldenix.ssp.ad.a.IdsSupplier;
import com.seldenix.ssp.ad.oaidgithub.gzuliyujiang.oaid.IGetter;
import com.seldenix.ssp.ad.oaidgithub.gzuliyujiang.oaid.IOAID;
import com.seldenix.ssp.ad.oaidgithub.gzuliyujiang.oaid.YTOAIDException;

import reporting.ExceptionLogger;

public final class MsaOaidProvider implements IOAID {
    public final Context context;

    public MsaOaidProvider(Context context) {
        this.context = context;
    }

    @Override
    public boolean isSupported() {
        if (context == null) {
            return false;
        }
        PackageInfo packageInfo = null;
        try {
            // A missing package makes getPackageInfo throw; this is logged and yields false.
            packageInfo = this.context.getPackageManager().getPackageInfo("com.android.creator", 0);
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
        Intent intent = new Intent("android.service.action.msa");
        intent.setPackage("com.android.creator");
        ServiceConnector.bind(context, intent, getter, new ServiceConnector.BinderCallback() {
            @Override
            public String onBinder(IBinder binder) throws RemoteException {
                IdsSupplier asInterface = IdsSupplier.IdsSupplierStub.asInterface(binder);
                if (asInterface == null) {
                    // A failed stub conversion raises YTOAIDException instead of calling getOaid
                    // on null.
                    throw new YTOAIDException("IdsSupplier is null");
                }
                return asInterface.getOaid();
            }
        });
    }
}
