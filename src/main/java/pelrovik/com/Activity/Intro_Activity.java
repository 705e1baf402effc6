/*
 * Opening screen with two buttons: one opens Login and the other Registration, each started on top
 * of this screen.
 */
package pelrovik.com.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import pelrovik.com.R;

/**
 * First screen for a number the server does not know (Splash). It offers Login and sign-up
 * (Registration).
 */
public class Intro_Activity extends AppCompatActivity {
    Button btnLogin, btnSignUp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);
        btnLogin = (Button) findViewById(R.id.btnLogin);
        btnSignUp = (Button) findViewById(R.id.btnSignUp);

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intro_Activity.this, Login.class);
                // finish() is not called, so this screen stays in the back stack below the screen
                // it opens.
                startActivity(intent);
            }
        });

        btnSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intro_Activity.this, Registration.class);
                startActivity(intent);
            }
        });
    }

    /**
     * finishAffinity closes this activity and every activity below it in the task, rather than
     * returning to whatever started this one.
     */
    @Override
    public void onBackPressed() {
        // Like Login: back leaves the app.
        finishAffinity();
    }
}
