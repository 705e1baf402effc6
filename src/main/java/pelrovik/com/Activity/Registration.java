/*
 * Collects a name, a ten-digit mobile number and a password, makes a four-digit code with
 * OTPVerifiy.random1, and sends it by SMS through a Retrofit call to the gateway at msg_url. Once
 * the gateway answers, the code, number, name and password go as extras to OTPVerifiy. The click
 * handler writes the otp field before getOtp runs, and getOtp's callback reads that field and the
 * current field texts, so the code must be generated before the request is made.
 */
package pelrovik.com.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import pelrovik.com.Model.OTP_Model;
import pelrovik.com.R;
import pelrovik.com.Util.Api;
import pelrovik.com.Util.RS_Application;

/**
 * Sign-up: name, mobile and password. A 4-digit OTP goes out by SMS, then OTPVerifiy checks it
 * and City_list creates the account (a number already registered is refused there).
 */
public class Registration extends AppCompatActivity {
    EditText edName, edMobile, edPassword;
    Button btnRegister;
    ProgressDialog dialog;
    /**
     * Holds the last generated code; a second tap replaces it before the new SMS goes out, so the
     * extra always matches the latest message.
     */
    String otp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);
        edName = (EditText) findViewById(R.id.edName);
        edMobile = (EditText) findViewById(R.id.edMobile);
        edPassword = (EditText) findViewById(R.id.edPassword);
        btnRegister = (Button) findViewById(R.id.btnRegister);

        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (RS_Application.isNetworkAvailable(Registration.this)) {
                    // Checks run in order and stop at the first failure. Only the name is trimmed,
                    // so the mobile length counts any spaces and no digit check is made, and a
                    // password of spaces passes.
                    if (edName.getText().toString().trim().length() == 0) {
                        edName.setError("Please enter name ");
                        edName.requestFocus();
                    } else if (edMobile.getText().toString().length() != 10) {
                        edMobile.setError("Please enter mobile no ");
                        edMobile.requestFocus();
                    } else if (edPassword.getText().toString().length() == 0) {
                        edPassword.setError("Please enter password ");
                        edPassword.requestFocus();
                    } else {
                        otp = OTPVerifiy.random1(4);
                        // The untrimmed mobile text is sent to the gateway and later passed on as
                        // the number.
                        getOtp(edMobile.getText().toString(), otp + " is your OTP for Acme Freight APP");
                    }
                } else {
                    RS_Application.noInternet(Registration.this);
                }
            }
        });
    }

    /** Sends the OTP through the SMS gateway (msg_url), with the same arguments as OTPVerifiy's resend. */
    public void getOtp(final String mob_no, String message) {
        dialog = new ProgressDialog(Registration.this);
        dialog.setMessage("Loading...");
        dialog.setCancelable(false);
        dialog.show();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getString(R.string.msg_url))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        Api api = retrofit.create(Api.class);
        Call<OTP_Model> call = api.getOTP("SMS_USERNAME", "SMS_PASSWORD", mob_no, "SENDER_ID", message, "0", "2");
        call.enqueue(new Callback<OTP_Model>() {
            @Override
            public void onResponse(Call<OTP_Model> call, Response<OTP_Model> response) {
                // Retrofit calls onResponse for any HTTP reply, error statuses included, and the
                // body is not read, so every answered request leads on to OTPVerifiy.
                dialog.dismiss();
                Intent intent = new Intent(Registration.this, OTPVerifiy.class);
                intent.putExtra("otp", otp);
                intent.putExtra("moblie_no", mob_no);
                // Name and password are read from the fields when the reply arrives, not when the
                // button was tapped.
                intent.putExtra("name", edName.getText().toString().trim());
                intent.putExtra("password", edPassword.getText().toString());
                startActivity(intent);
            }

            @Override
            public void onFailure(Call<OTP_Model> call, Throwable t) {
                // After a network failure the screen stays open, and tapping again makes a new
                // code.
                dialog.dismiss();
            }
        });
    }
}
