// Stand-in for play-services-auth's GoogleSignInAccount: the signed-in Google account of the device, named by its account name.
package com.google.android.gms.auth.api.signin;

public final class GoogleSignInAccount {
    private final String accountName;

    GoogleSignInAccount(String accountName) {
        this.accountName = accountName;
    }

    public String getId() {
        return accountName;
    }

    public String getDisplayName() {
        return accountName;
    }
}
