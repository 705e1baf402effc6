// Stand-in for play-services-location's LocationCallback: receives fixes from FusedLocationProviderClient.
package com.google.android.gms.location;

public class LocationCallback {
    public void onLocationResult(LocationResult result) {
    }
}
