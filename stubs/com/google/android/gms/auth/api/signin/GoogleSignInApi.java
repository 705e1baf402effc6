// Stand-in for play-services-auth's GoogleSignInApi: signs in with the Google account held by the device's AccountManager.
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public final class GoogleSignInApi {
    public GoogleSignInApi() {
    }

    // Started for a result; SignInActivity answers with the device's account name.
    public Intent getSignInIntent(GoogleApiClient client) {
        return new Intent(client.getContext(), SignInActivity.class);
    }

    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        return result(data == null ? null : data.getStringExtra(SignInActivity.EXTRA_ACCOUNT_NAME));
    }

    public OptionalPendingResult<GoogleSignInResult> silentSignIn(GoogleApiClient client) {
        return new OptionalPendingResult<>(result(deviceAccountName(client.getContext())));
    }

    // Nothing is kept between sign-ins, so signing out has nothing to undo.
    public PendingResult<Status> signOut(GoogleApiClient client) {
        return new PendingResult<>(Status.RESULT_SUCCESS);
    }

    static String deviceAccountName(Context context) {
        Account[] accounts = AccountManager.get(context).getAccountsByType("com.google");
        return accounts.length == 0 ? null : accounts[0].name;
    }

    private static GoogleSignInResult result(String accountName) {
        if (accountName == null) {
            return new GoogleSignInResult(null, new Status(CommonStatusCodes.SIGN_IN_REQUIRED));
        }
        return new GoogleSignInResult(new GoogleSignInAccount(accountName), Status.RESULT_SUCCESS);
    }
}
