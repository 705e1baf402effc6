/*
 * Fetches the support phone number and email address from the server, shows them, and makes each
 * one tappable: the number opens the dialer and the address opens an email composer. Both click
 * handlers are attached only after a successful response, so before that, or after a failed load,
 * tapping the fields does nothing.
 */
package pelrovik.com.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import pelrovik.com.Model.AboutUs_model;
import pelrovik.com.R;
import pelrovik.com.Util.Api;
import pelrovik.com.Util.RS_Application;

public class ContactUs extends AppCompatActivity {
    ProgressDialog dialog;
    TextView txt_email,txt_call;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        RS_Application.set(this);
        txt_email=(TextView)findViewById(R.id.txt_email);
        txt_call=(TextView)findViewById(R.id.txt_call);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        getContact();
    }
    public  void  getContact(){
        dialog = new ProgressDialog(ContactUs.this);
        dialog.setMessage("Loading...");
        // This dialog is not set non-cancelable, so the user can close it before the request ends.
        dialog.show();
        Retrofit.Builder builder = new Retrofit.Builder().baseUrl(getString(R.string.comman_url)).addConverterFactory(GsonConverterFactory.create());
        Retrofit retrofit = builder.build();
        Api api = retrofit.create(Api.class);
        // The contact request sends the "get_contactUs" action and reads the answer through the
        // same model the About Us screen uses.
        Call<AboutUs_model> listCall = api.getAboutUs("get_contactUs");
        listCall.enqueue(new Callback<AboutUs_model>() {
            @Override
            public void onResponse(Call<AboutUs_model> call, final Response<AboutUs_model> response) {
                if (response.code() == 200) {
                    if (response.body().getSuccess().equals("1")) {
                        txt_call.setText(response.body().getMobile());
                        txt_email.setText(response.body().getEmail());

                        txt_call.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The number is read from the response when the user taps, and
                                // ACTION_VIEW with a tel: URI only opens the dialer with the
                                // number filled in, without placing a call.
                                String phone = response.body().getMobile();
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse("tel:" + phone));
                                startActivity(intent);
                            }
                        });
                        txt_email.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent send = new Intent(Intent.ACTION_SEND);
                                // The email body starts as just two blank lines for the user to
                                // write below.
                                String message = "" + '\n' + '\n';
                                // The message/rfc822 type narrows the chooser to apps that handle
                                // email.
                                send.setType("message/rfc822");
                                send.putExtra(Intent.EXTRA_EMAIL, new String[]{
                                        response.body().getEmail()
                                });
                                send.putExtra(Intent.EXTRA_TEXT, message);
                                send.setType("message/rfc822");
                                startActivity(send);
                            }
                        });


                    }

                }
                // Dismissed for every response code, whether or not the fields were filled.
                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<AboutUs_model> call, Throwable t) {
                dialog.dismiss();
            }
        });
    }
}
