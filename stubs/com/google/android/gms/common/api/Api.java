// Stand-in for play-services-base's Api: names a service that a GoogleApiClient is built with.
package com.google.android.gms.common.api;

public final class Api<O> {
    public Api() {
    }
}
