/*
 * Keeps one best-known location and refreshes it whenever a coordinate is read. Each getLatitude
 * or getLongitude call re-runs getLocation, which rescans the enabled providers and keeps the fix
 * with the newest time. Update callbacks overwrite that same location field directly.
 */
package pelrovik.com.Util;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

/**
 * Position of the phone from Android's LocationManager: the newest last known fix of the enabled
 * providers, kept current by location updates. Without the location permission, or before any
 * fix, both coordinates read 0.0; the permission is tried again on every read.
 */
public class GPSTracker implements LocationListener {

    Context context;
    LocationManager locationManager;
    Location location;
    /**
     * Set after the first pass that does not throw, so updates are requested only from providers
     * enabled at that moment.
     */
    boolean listening = false;

    public GPSTracker(Context context) {
        this.context = context;
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        getLocation();
    }

    Location getLocation() {
        if (locationManager == null) {
            return location;
        }
        try {
            for (String provider : locationManager.getProviders(true)) {
                if (!listening) {
                    // Asks for updates no more often than 1000 ms and 10 m; callbacks run on the
                    // main looper whichever thread calls this.
                    locationManager.requestLocationUpdates(provider, 1000, 10, this, Looper.getMainLooper());
                }
                Location last = locationManager.getLastKnownLocation(provider);
                // Keeps the newer fix: a stored fix stamped 2000 is replaced by a last-known one
                // stamped 3000, but not by one stamped 1500.
                if (last != null && (location == null || last.getTime() > location.getTime())) {
                    location = last;
                }
            }
            listening = true;
        } catch (SecurityException e) {
            Log.e("GPSTracker", "no location permission");
        }
        return location;
    }

    public double getLatitude() {
        getLocation();
        return location != null ? location.getLatitude() : 0.0;
    }

    public double getLongitude() {
        getLocation();
        return location != null ? location.getLongitude() : 0.0;
    }

    @Override
    public void onLocationChanged(Location location) {
        // Takes the update as it arrives, without comparing times.
        this.location = location;
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
