/*
 * Binds a service to read an OAID through a caller-supplied BinderCallback. When the service
 * connects, a non-empty result goes to onOAIDGetComplete and any failure goes to onOAIDGetError,
 * and then the connection is unbound. A bind that is refused or throws reports an error right
 * away.
 */
package com.seldenix.ssp.ad.oaid;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.seldenix.ssp.ad.oaidgithub.gzuliyujiang.oaid.IGetter;
import com.seldenix.ssp.ad.oaidgithub.gzuliyujiang.oaid.YTOAIDException;

import reporting.ExceptionLogger;

/**
 * 绑定提供 OAID 的系统服务，连上后由 callback 读出 OAID 交给 getter，然后解绑。
 */
public final class ServiceConnector implements ServiceConnection {
    private final Context context;
    private final IGetter getter;
    private final BinderCallback callback;

    private ServiceConnector(Context context, IGetter getter, BinderCallback callback) {
        this.context = context;
        this.getter = getter;
        this.callback = callback;
    }

    public static void bind(Context context, Intent intent, IGetter getter, BinderCallback callback) {
        ServiceConnector connector = new ServiceConnector(context, getter, callback);
        boolean bound;
        try {
            // bindService returns false when no service matches the intent and may throw
            // SecurityException; both cases end in the same binding error.
            bound = context.bindService(intent, connector, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            bound = false;
        }
        if (!bound) {
            getter.onOAIDGetError(new YTOAIDException("Service binding failed"));
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        try {
            String oaid = callback.onBinder(service);
            // Null and empty results count as failures, so getter is not handed a blank OAID.
            if (oaid == null || oaid.isEmpty()) {
                throw new YTOAIDException("OAID/AAID acquire failed");
            }
            getter.onOAIDGetComplete(oaid);
        } catch (Exception e) {
            ExceptionLogger.log(e);
            getter.onOAIDGetError(e);
        } finally {
            try {
                // Unbinding in finally releases the service whether or not the read succeeded; an
                // unbind error is only logged, so it cannot replace the result already delivered.
                context.unbindService(this);
            } catch (Exception e) {
                ExceptionLogger.log(e);
            }
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }

    public interface BinderCallback {
        /**
         * Called on the thread that delivers onServiceConnected, which is the main thread; a
         * RemoteException it throws is reported to getter as an error.
         */
        String onBinder(IBinder binder) throws RemoteException;
    }
}
