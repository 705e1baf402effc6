// Stand-in for the Facebook SDK's FacebookSdk: nothing to set up, the stand-in's state lives in AccessToken and Profile.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private FacebookSdk() {
    }

    public static void sdkInitialize(Context context) {
    }
}
