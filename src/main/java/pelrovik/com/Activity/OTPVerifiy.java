/*
 * Checks a four-digit OTP typed into four single-character fields against the code passed in the
 * "otp" extra. Typing a digit moves focus forward, and emptying a field moves it back. Next joins
 * the fields and compares the result with otp; on a match it forwards name, mobile number and
 * password to City_list. Resend makes a new four-digit code with random1, stores it in otp so
 * later checks use it, and sends it by SMS through getOtp.
 */
package pelrovik.com.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.thekhaeng.pushdownanim.PushDownAnim;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import pelrovik.com.Model.OTP_Model;
import pelrovik.com.R;
import pelrovik.com.Util.Api;

public class OTPVerifiy extends AppCompatActivity {
    EditText ed1, ed2, ed3, ed4;
    Button btnNext;
    /**
     * The expected code. It starts from the intent extra and is overwritten on each resend.
     */
    String otp;
    TextView txt_mo_no;
    TextView tvresendotp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otpverifiy);
        tvresendotp = (TextView) findViewById(R.id.tvresendotp);
        txt_mo_no = (TextView) findViewById(R.id.txt_mo_no);
        btnNext = (Button) findViewById(R.id.btnNext1);
        ed1 = (EditText) findViewById(R.id.ed1);
        ed2 = (EditText) findViewById(R.id.ed2);
        ed3 = (EditText) findViewById(R.id.ed3);
        ed4 = (EditText) findViewById(R.id.ed4);
        otp = getIntent().getStringExtra("otp");
        ed1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


            }

            @Override
            public void afterTextChanged(Editable editable) {

                // One character filled moves focus on to the next box. Since ed1 has no previous
                // box, clearing it just drops focus.
                if (editable.length() == 1) {
                    ed2.requestFocus();
                } else if (editable.length() == 0) {
                    ed1.clearFocus();
                }


            }
        });

        ed2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Clearing this box steps back to ed1, so backspacing walks left through the
                // fields.
                if (editable.length() == 1) {
                    ed3.requestFocus();
                } else if (editable.length() == 0) {
                    ed1.requestFocus();
                }

            }
        });

        ed3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


            }

            @Override
            public void afterTextChanged(Editable editable) {

                if (editable.length() == 1) {
                    ed4.requestFocus();
                } else if (editable.length() == 0) {
                    ed2.requestFocus();
                }


            }
        });

        ed4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


            }

            @Override
            public void afterTextChanged(Editable editable) {

                if (editable.length() == 1) {
                    // The last box does not advance; only clearing it steps back to ed3.
                    ed4.setImeActionLabel("Custom text", KeyEvent.KEYCODE_ENTER);
                } else if (editable.length() == 0) {
                    ed3.requestFocus();
                }


            }
        });

        // The +91 prefix is added only for display; the extra itself is forwarded without it.
        txt_mo_no.setText("sent to +91" + getIntent().getStringExtra("moblie_no"));

        PushDownAnim.setPushDownAnimTo(btnNext)
                .setScale(PushDownAnim.MODE_SCALE, 0.89f).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Boxes left empty add nothing. For example, "1", "2", "" and "4" give "124",
                // which cannot equal a four-digit code and so shows the incorrect message.
                String Otp1 = ed1.getText().toString() + ed2.getText().toString() + ed3.getText().toString() + ed4.getText().toString();

                // Only a fully empty entry counts as missing. Partial entries go on to the
                // comparison.
                if (Otp1.length() == 0) {
                    ed4.setError("Please enter OTP ");
                    ed4.requestFocus();

                } else if (otp.equalsIgnoreCase(Otp1)) {
                    Intent intent = new Intent(OTPVerifiy.this, City_list.class);
                    intent.putExtra("name", getIntent().getStringExtra("name"));
                    intent.putExtra("moblie_no", getIntent().getStringExtra("moblie_no"));
                    intent.putExtra("password", getIntent().getStringExtra("password"));
                    startActivity(intent);
                } else {
                    Toast.makeText(getApplicationContext(), "OTP is incorrect", Toast.LENGTH_LONG).show();
                }
            }
        });
        PushDownAnim.setPushDownAnimTo(tvresendotp)
                .setScale(PushDownAnim.MODE_SCALE, 0.89f).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                random1(4);
                // Stored before sending, so the Next handler compares against the code in this SMS
                // rather than the earlier one.
                otp = random1(4);
                // The mobile number is sent as received, without the +91 prefix shown on screen.
                getOtp(getIntent().getStringExtra("moblie_no"), otp + " is your OTP for Acme Freight APP");
            }
        });

    }

    /**
     * Builds len characters, each a decimal digit from 0 to 9 drawn separately, so leading zeros
     * are kept. For example, len 4 can give "0381". If SHA1PRNG is unavailable, the exception is
     * caught and the string holds none of the digits.
     */
    public static String random1(int len) {
        StringBuilder sb = new StringBuilder();
        try {
            SecureRandom random = SecureRandom.getInstance("SHA1PRNG");

            for (int i = 0; i < len; ++i) {
                sb.append(random.nextInt(10));
            }

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return sb.toString();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Builds a Retrofit client on the msg_url resource for each call and sends the request
     * asynchronously, so the click returns at once.
     */
    public void getOtp(String mob_no, String message) {

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getString(R.string.msg_url))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        Api api = retrofit.create(Api.class);
        // The arguments are passed positionally to Api.getOTP, so their order must match that
        // interface.
        final Call<OTP_Model> call = api.getOTP("SMS_USERNAME", "SMS_PASSWORD", mob_no, "SENDER_ID", message, "0", "2");
        call.enqueue(new retrofit2.Callback<OTP_Model>() {
            @Override
            public void onResponse(Call<OTP_Model> call, Response<OTP_Model> response) {
                // Runs for any HTTP response, including error statuses, because the body is never
                // inspected.
                Toast.makeText(OTPVerifiy.this, "Resend Otp...", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<OTP_Model> call, Throwable t) {

            }
        });
    }

}
