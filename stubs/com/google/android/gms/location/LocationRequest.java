// Stand-in for play-services-location's LocationRequest: how often and how exactly fixes are wanted.
package com.google.android.gms.location;

public final class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;
    public static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;

    long fastestInterval;
    int priority = PRIORITY_BALANCED_POWER_ACCURACY;

    // Fixes are passed on as Android delivers them, no faster than the fastest interval; the
    // wished-for interval itself adds nothing to that.
    public LocationRequest setInterval(long millis) {
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        fastestInterval = millis;
        return this;
    }

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }
}
