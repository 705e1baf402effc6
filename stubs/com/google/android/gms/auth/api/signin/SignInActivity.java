// Stand-in for play-services-auth's sign-in screen: answers at once with the device's Google account, or cancels when there is none.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class SignInActivity extends Activity {
    static final String EXTRA_ACCOUNT_NAME = "account_name";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String accountName = GoogleSignInApi.deviceAccountName(this);
        if (accountName == null) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_ACCOUNT_NAME, accountName));
        }
        finish();
    }
}
