package com.renvivo.vshare.testing;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

/**
 * Robolectric host: the Tencent location SDK locates through a native library and its own services,
 * which a JVM run can't load; its request is answered from the host's location instead (Robolectric's
 * location manager), with the city that {@link #setHostLocation} put in the location's extras.
 * Needs com.tencent.map.geolocation among the instrumented packages.
 */
@Implements(TencentLocationManager.class)
public class ShadowTencentLocationManager {

    private static final String CITY = "city";

    /**
     * The host's location from a setting "latitude,longitude,city" (the launcher's -Dlocation), with the
     * location permissions granted, as a user who allowed them.
     */
    public static void setHostLocation(String setting) {
        String[] parts = setting.split(",", 3);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(Double.parseDouble(parts[0].trim()));
        location.setLongitude(Double.parseDouble(parts[1].trim()));
        location.setTime(System.currentTimeMillis());
        Bundle extras = new Bundle();
        extras.putString(CITY, parts[2].trim());
        location.setExtras(extras);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    @Implementation
    protected void __constructor__(Context context) {
    }

    /** One fix on the looper: the host's last GPS location, or an error when the host has none. */
    @Implementation
    protected int requestSingleFreshLocation(TencentLocationRequest request, TencentLocationListener listener, Looper looper) {
        LocationManager manager = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        Location host = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        new Handler(looper).post(() -> {
            if (host == null) {
                listener.onLocationChanged(null, TencentLocation.ERROR_UNKNOWN, "no location on the host");
            } else {
                listener.onLocationChanged(ReflectionHelpers.createDelegatingProxy(TencentLocation.class, new Fix(host)),
                    TencentLocation.ERROR_OK, "ok");
            }
        });
        return 0;
    }

    @Implementation
    protected void removeUpdates(TencentLocationListener listener) {
    }

    /** The members of TencentLocation that the host's location answers; the others give null or 0. */
    public static class Fix {
        private final Location host;

        Fix(Location host) {
            this.host = host;
        }

        public String getProvider() {
            return host.getProvider();
        }

        public double getLatitude() {
            return host.getLatitude();
        }

        public double getLongitude() {
            return host.getLongitude();
        }

        public long getTime() {
            return host.getTime();
        }

        public String getCity() {
            return host.getExtras() == null ? null : host.getExtras().getString(CITY);
        }
    }
}
