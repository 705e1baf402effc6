package pelrovik.com.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import pelrovik.com.R;
import pelrovik.com.Util.RS_Application;

/**
 * Completes the sign-up of a Facebook or Google account that the server does not know (Login):
 * the name comes from the account, the user adds mobile and password, and City_list registers
 * the account with the social token. It goes straight to City_list, as OTPVerifiy would not pass
 * the tokens on.
 */
public class Registration_FB extends AppCompatActivity {
    EditText edName, edMobile, edPassword;
    Button btnNext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration_fb);
        edName = (EditText) findViewById(R.id.edName);
        edMobile = (EditText) findViewById(R.id.edMobile);
        edPassword = (EditText) findViewById(R.id.edPassword);
        btnNext = (Button) findViewById(R.id.btnNext);
        edName.setText(getIntent().getStringExtra("name"));

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (RS_Application.isNetworkAvailable(Registration_FB.this)) {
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
                        // Only one of the two tokens is present; the other extra stays null.
                        Intent intent = new Intent(Registration_FB.this, City_list.class);
                        intent.putExtra("name", edName.getText().toString().trim());
                        intent.putExtra("moblie_no", edMobile.getText().toString());
                        intent.putExtra("password", edPassword.getText().toString());
                        intent.putExtra("facebook_token", getIntent().getStringExtra("facebook_token"));
                        intent.putExtra("google_token", getIntent().getStringExtra("google_token"));
                        startActivity(intent);
                    }
                } else {
                    RS_Application.noInternet(Registration_FB.this);
                }
            }
        });
    }
}
