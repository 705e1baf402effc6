/*
 * Shows one driver's details, looked up by the driver_id passed in the intent: name, phone,
 * vehicle name and number, rating, and document and vehicle photos loaded with Picasso.
 * getDriverDetail fills the views once the server reports success "1". The call button dials
 * whatever number the mobile_no view is showing, so it only has the driver's number after a load
 * succeeds.
 */
package pelrovik.com.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import pelrovik.com.Model.Driver_detail_model;
import pelrovik.com.R;
import pelrovik.com.Util.Api;
import pelrovik.com.Util.RS_Application;

public class Driver_Detail extends AppCompatActivity {
    TextView  vahical_mobile_no, vahical_name, name, mobile_no, call;
    CircleImageView profile_img, aadhaar_front1, aadhaar_back1, driving_license, rcBook, vahical_img;
    RatingBar rating;
    ProgressDialog dialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_driver__detail);
        RS_Application.set(this);
        vahical_mobile_no = findViewById(R.id.vahical_mobile_no);
        vahical_name = findViewById(R.id.vahical_name);
        name = findViewById(R.id.name);
        mobile_no = findViewById(R.id.mobile_no);
        call = findViewById(R.id.call);
        profile_img = findViewById(R.id.profile_img);
        aadhaar_front1 = findViewById(R.id.aadhaar_front1);
        aadhaar_back1 = findViewById(R.id.aadhaar_back1);
        driving_license = findViewById(R.id.driving_license);
        rcBook = findViewById(R.id.rcBook);
        vahical_img = findViewById(R.id.vahical_img);
        rating = findViewById(R.id.rating);

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent callIntent = new Intent(Intent.ACTION_VIEW);
                // Uses ACTION_VIEW, which opens the dialer with the number filled in rather than
                // calling straight away.
                callIntent.setData(Uri.parse("tel:"+mobile_no.getText().toString()));
                startActivity(callIntent);

            }
        });

        getDriverDetail();
    }

    public void getDriverDetail() {
        dialog = new ProgressDialog(Driver_Detail.this);
        dialog.setMessage("Loading...");
        dialog.setCancelable(false);
        dialog.show();

        Retrofit.Builder builder = new Retrofit.Builder().baseUrl(getString(R.string.Comman_URL)).addConverterFactory(GsonConverterFactory.create());
        Retrofit retrofit = builder.build();
        Api api = retrofit.create(Api.class);
        Call<Driver_detail_model> listCall = api.getDriverDetail(getIntent().getStringExtra("driver_id"));
        listCall.enqueue(new Callback<Driver_detail_model>() {
            @Override
            public void onResponse(Call<Driver_detail_model> call, final Response<Driver_detail_model> response) {

                // A null body, or any success value other than "1", leaves the views as they are
                // and only closes the dialog.
                if (response.body() != null && response.body().getSuccess().equalsIgnoreCase("1")) {
                    // Concatenating with "" turns each value into text; a null field shows as the
                    // word "null".
                    vahical_mobile_no.setText(""+response.body().getVehicle_number());
                    vahical_name.setText(""+response.body().getVehicle_name());
                    name.setText(""+response.body().getName());
                    mobile_no.setText(""+response.body().getMo_no());


                    // The rate string is parsed as a float for the stars; for example, "4.5" fills
                    // four and a half stars.
                    rating.setRating(Float.parseFloat(""+response.body().getRate()));
                    // Picasso loads each image asynchronously into its view; an exception while
                    // starting one load skips the rest of the images but not the dialog dismissal.
                    try {

                        Picasso.with(Driver_Detail.this).load(response.body().getProfile_pic()).into(profile_img);
                        Picasso.with(Driver_Detail.this).load(response.body().getAadharcard_front()).into(aadhaar_front1);
                        Picasso.with(Driver_Detail.this).load(response.body().getAadharcard_back()).into(aadhaar_back1);
                        Picasso.with(Driver_Detail.this).load(response.body().getDriving_license()).into(driving_license);
                        Picasso.with(Driver_Detail.this).load(response.body().getRc_book()).into(rcBook);
                        Picasso.with(Driver_Detail.this).load(response.body().getVehicle_image()).into(vahical_img);

                    } catch (Exception e) {
                    }
                    dialog.dismiss();

                }
                // Runs on every response, so the dialog closes even when the driver could not be
                // shown.
                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<Driver_detail_model> call, Throwable t) {
                dialog.dismiss();

            }
        });
    }
}
