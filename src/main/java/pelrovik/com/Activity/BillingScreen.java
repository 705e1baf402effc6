/*
 * Shows the end-of-trip bill for one booking, filled from values passed in the launching Intent.
 * From the bill the user can rate the ride, pay online, open the full fare details or share a
 * screenshot of the bill. onCreate fills the views from Intent extras and wires four click
 * handlers, and each handler starts one of these flows. Network calls build a Retrofit Api on
 * demand and handle their results in asynchronous callbacks. Checkout results come back through
 * the PaymentResultListener methods, which confirm the payment with the backend before opening
 * Home.
 */
package pelrovik.com.Activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;
import com.squareup.picasso.Picasso;
import com.thekhaeng.pushdownanim.PushDownAnim;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import pelrovik.com.Model.Booking1_model;
import pelrovik.com.Model.Login_model;
import pelrovik.com.R;
import pelrovik.com.Util.Api;
import pelrovik.com.Util.ScreenshotUtils;

/**
 * Implements PaymentResultListener so Razorpay's Checkout reports the outcome of startPayment back
 * to this activity through onPaymentSuccess and onPaymentError.
 */
public class BillingScreen extends AppCompatActivity implements PaymentResultListener {
    /**
     * Static editor over the default preferences, created in onCreate; getRateReview uses it to
     * reset the "start" key, so onCreate must have run before a review is sent.
     */
    static SharedPreferences.Editor ed;
    /**
     * Log tag used by the payment callbacks.
     */
    private static final String TAG = Wallet.class.getSimpleName();
    ProgressDialog dialog;
    SharedPreferences sp;
    LinearLayout liner_fare_details;
    RatingBar rating;
    ImageView profile, vehical_cat_img;
    TextView txt_form, txt_to, total_amount, vehicle_number, vehicle_color, booking_date_time, driver_name, tv_confim, vehical_cat_name;
    EditText tv_review;
    RelativeLayout screenshotLayout;
    private String sharePath = "no";
    TextView Share_bill;
    /**
     * Last_Amount rounded to a whole number for display, e.g. "249.5" becomes 250 and the total
     * reads as that currency amount.
     */
    int Final_Amount;
    /**
     * Raw fare parsed from the "Last_amt" extra; a missing or non-numeric extra throws inside
     * onCreate's try block and skips the rest of that block.
     */
    Double Last_Amount;
    /**
     * Pay button, shown only when payment_type matches "Online" ignoring case.
     */
    CardView card_payamount;
    LinearLayout rly1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_billing_screen);
        // Default preferences supply the "id" sent with the review in getRateReview.
        sp = PreferenceManager.getDefaultSharedPreferences(BillingScreen.this);
        ed = sp.edit();
        vehical_cat_name = findViewById(R.id.vehical_cat_name);
        txt_form = findViewById(R.id.txt_form);
        txt_to = findViewById(R.id.txt_to);
        total_amount = findViewById(R.id.total_amount);
        vehicle_number = findViewById(R.id.vehicle_number);
        booking_date_time = findViewById(R.id.booking_date_time);
        vehicle_color = findViewById(R.id.vehicle_color);
        tv_confim = findViewById(R.id.tv_confim);
        driver_name = findViewById(R.id.driver_name);
        tv_review = findViewById(R.id.tv_review);
        profile = findViewById(R.id.profile);
        vehical_cat_img = findViewById(R.id.vehical_cat_img);
        rating = findViewById(R.id.rating);
        liner_fare_details = findViewById(R.id.liner_fare_details);
        // Source view for takeScreenshot; only this layout's contents end up in the shared image.
        screenshotLayout = (RelativeLayout) findViewById(R.id.h1);
        Share_bill = findViewById(R.id.Share_bill);
        card_payamount = findViewById(R.id.card_payamount);
        rly1 = findViewById(R.id.rly1);
        // Every step in this try depends on Intent extras. The first exception, such as a null
        // from a missing extra, aborts the rest of the block, including the review and pay
        // listeners, while the listeners set after the catch are attached either way.
        try {

            Last_Amount = Double.valueOf(getIntent().getStringExtra("Last_amt"));
            // Math.round on the unboxed double gives a long, which is narrowed to int for display.
            Final_Amount = (int) Math.round(Last_Amount);
            // Prefixing with "" turns a missing extra into the text "null" instead of throwing.
            vehical_cat_name.setText("" + getIntent().getStringExtra("vehicle_name"));
            txt_form.setText("" + getIntent().getStringExtra("from_address"));
            txt_to.setText("" + getIntent().getStringExtra("to_address"));
            total_amount.setText("\u20B9 " + Final_Amount);
            vehicle_number.setText("" + getIntent().getStringExtra("vehicle_number"));
            vehicle_color.setText("" + getIntent().getStringExtra("vehicle_color"));
            driver_name.setText("" + getIntent().getStringExtra("driver_name"));
            // Date and time are joined by one space, and a missing part shows as "null".
            booking_date_time.setText(getIntent().getStringExtra("booking_date") + " " + getIntent().getStringExtra("booking_time"));

            // Case-insensitive match, so "online" also shows the pay card; a missing payment_type
            // throws here and ends the try block.
            if (getIntent().getStringExtra("payment_type").equalsIgnoreCase("Online")) {
                card_payamount.setVisibility(View.VISIBLE);
            } else {
                card_payamount.setVisibility(View.GONE);
            }

            Log.e("datatatatatat", "" + getIntent().getStringExtra("payment_type"));

            // Wallet bookings get the alternate header background; every other payment type,
            // including Online, gets the default one.
            if (getIntent().getStringExtra("payment_type").equalsIgnoreCase("Wallet")) {
                rly1.setBackgroundDrawable(ContextCompat.getDrawable(BillingScreen.this, R.drawable.billing_icon_b));
            } else {
                rly1.setBackgroundDrawable(ContextCompat.getDrawable(BillingScreen.this, R.drawable.billing_icon));
            }


            // Picks the category icon from the vehicle_id string: "1" or "2" use the track image,
            // "21" to "23" the mini image, "6" the bike, "3" the auto, and any other id the volvo
            // image.
            if (getIntent().getStringExtra("vehicle_id").equalsIgnoreCase("1") || getIntent().getStringExtra("vehicle_id").equalsIgnoreCase("2")) {
                Picasso.with(BillingScreen.this).load(R.drawable.track).into(vehical_cat_img);
            } else if (getIntent().getStringExtra("vehicle_id").equalsIgnoreCase("21") || getIntent().getStringExtra("vehicle_id").equalsIgnoreCase("22") || getIntent().getStringExtra("vehicle_id").equalsIgnoreCase("23")) {
                Picasso.with(BillingScreen.this).load(R.drawable.mini).into(vehical_cat_img);
            } else if (getIntent().getStringExtra("vehicle_id").equalsIgnoreCase("6")) {
                Picasso.with(BillingScreen.this).load(R.drawable.bike).into(vehical_cat_img);
            } else if (getIntent().getStringExtra("vehicle_id").equalsIgnoreCase("3")) {
                Picasso.with(BillingScreen.this).load(R.drawable.auto).into(vehical_cat_img);
            } else {
                Picasso.with(BillingScreen.this).load(R.drawable.volvo).into(vehical_cat_img);

            }

            // The literal "null" is checked as well as the empty string, which covers a value
            // built by concatenating "" with a null. Either case falls back to the bundled profile
            // drawable; otherwise Picasso loads the string as an image location.
            if (getIntent().getStringExtra("profile").equalsIgnoreCase("") || getIntent().getStringExtra("profile").equalsIgnoreCase("null")) {
                Picasso.with(BillingScreen.this).load(R.drawable.profile_nav).into(profile);
            } else {
                Picasso.with(BillingScreen.this).load(getIntent().getStringExtra("profile")).into(profile);
            }

            tv_confim.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Empty review text blocks submission; the rating bar is not checked, so a
                    // zero rating is sent as "0.0".
                    if (tv_review.getText().toString().length() == 0) {
                        Toast.makeText(BillingScreen.this, "Please Enter Review", Toast.LENGTH_SHORT).show();
                    } else {
                        // Passes the booking id, the stored user id (empty string if none), the
                        // review text and the rating as a float string; for example, 4 stars
                        // becomes "4.0".
                        getRateReview(getIntent().getStringExtra("booking_id"), sp.getString("id", ""), tv_review.getText().toString(), String.valueOf(rating.getRating()));
                    }
                }
            });


            card_payamount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Recomputes the amount from the extra rather than from Final_Amount and
                    // rounds it to a whole unit. Appending "00" converts it to the smallest
                    // currency unit that Razorpay expects, e.g. "249.5" rounds to 250 and is sent
                    // as "25000".
                    long pay_amount = Math.round(Double.parseDouble(getIntent().getStringExtra("Last_amt")));
                    Log.e("datatata", "" + pay_amount);
                    String dd = pay_amount + "00";
                    Log.e("asfg", "" + dd);
                    startPayment(dd);
                }
            });



        } catch (Exception e) {
        }

        // Set outside the try, so the fare details stay reachable even when loading the extras
        // above failed.
        liner_fare_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getBookingDetils(getIntent().getStringExtra("booking_id"));
            }
        });

        // PushDownAnim scales the share button to 0.89 while it is pressed and forwards the click
        // to takeScreenshot.
        PushDownAnim.setPushDownAnimTo(Share_bill)
                .setScale(PushDownAnim.MODE_SCALE, 0.89f)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        takeScreenshot();
                    }
                });

    }

    /**
     * Posts the review under a non-cancelable progress dialog, so the user cannot act again until
     * a response or failure arrives. Any non-null response body counts as success, whatever it
     * contains: the stored "start" key is cleared and Home opens. A null body or a network failure
     * only dismisses the dialog and leaves the user here to retry.
     */
    public void getRateReview(String booking_id, String id, String review, String rate) {
        dialog = new ProgressDialog(BillingScreen.this);
        dialog.setMessage("Loading...");
        dialog.setCancelable(false);
        dialog.show();

        Api api = new Retrofit.Builder()
                .baseUrl(BillingScreen.this.getString(R.string.comman_url))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(Api.class);
        // The API call takes the user id before the booking id, the reverse of this method's
        // parameter order.
        Call<Login_model> call = api.getReviewRating("add_feedback", id, booking_id, review, rate);
        call.enqueue(new Callback<Login_model>() {
            @Override
            public void onResponse(Call<Login_model> call, Response<Login_model> response) {

                Log.e("daataata", "" + response.toString());
                // Retrofit gives a null body for non-2xx responses, so such a response only closes
                // the dialog.
                if (response.body() == null) {
                    dialog.dismiss();
                    return;
                }

                // commit writes the cleared value synchronously, before Home is started.
                ed.putString("start", "").commit();
                Intent ployineScreen = new Intent(BillingScreen.this, Home.class);
                startActivity(ployineScreen);
                Toast.makeText(BillingScreen.this, "Thank You for Review & Rating...", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<Login_model> call, Throwable t) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Captures screenshotLayout as a bitmap and stores it as screenshot.jpg in the directory from
     * ScreenshotUtils. The file is then rewritten as a full-quality JPEG and handed to a send
     * intent. A null bitmap shows a failure toast, and nothing is stored or shared.
     */
    private void takeScreenshot() {
        Bitmap bitmap = ScreenshotUtils.getScreenShot(screenshotLayout);

        if (bitmap != null) {
            showScreenShotImage(bitmap);
            File saveFile = ScreenshotUtils.store(bitmap, "screenshot.jpg", ScreenshotUtils.getMainDirectoryName(BillingScreen.this));
            Uri uri = Uri.fromFile(saveFile);
            // Decodes the stored file back into a bitmap so it can be re-encoded below.
            Bitmap bitmap1 = BitmapFactory.decodeFile(uri.getPath());
            String imgDestinationPath = this.getExternalCacheDir() + "/" + "hello.png";

            // Same path as saveFile, so the re-encode below overwrites the stored file in place.
            File myImageFile = new File(String.valueOf(saveFile));
            // Quality 100 is the highest JPEG setting. Any failure here, including a null decoded
            // bitmap, is printed, and sharing still goes ahead with the file already stored.
            try {
                OutputStream fos = new FileOutputStream(myImageFile);
                bitmap1.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            String realPath = myImageFile.getPath();
            // The authority is the package name plus ".provider". It has to match a FileProvider
            // declared in the manifest whose paths cover this file's directory, otherwise
            // getUriForFile throws IllegalArgumentException. The content URI lets the receiving
            // app read the image without a raw file path.
            Uri imageUri = FileProvider.getUriForFile(getBaseContext(), getApplicationContext().getPackageName() + ".provider", myImageFile);
            // The send intent goes straight to startActivity without a chooser and carries the
            // image as EXTRA_STREAM plus a line of text.
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("image/jpeg");
            sendIntent.putExtra(Intent.EXTRA_TEXT, "Check out the App at: https://play.google.com/store/apps/details?id=pelrovik.com");
            sendIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
            startActivity(sendIntent);
        } else {
            Toast.makeText(BillingScreen.this, "screenshot_take_failed", Toast.LENGTH_SHORT).show();

        }
    }

    private void showScreenShotImage(Bitmap bitmap) {

    }

    /**
     * Opens Razorpay checkout for finalAmountePass, which must already be in the smallest currency
     * unit, e.g. "25000" for 250 INR. The prefill email and contact are empty. The result arrives
     * later in onPaymentSuccess or onPaymentError, and errors while building the options or
     * opening checkout show a toast with the exception message.
     */
    public void startPayment(String finalAmountePass) {
        final Activity activity = this;
        final Checkout co = new Checkout();

        try {
            JSONObject options = new JSONObject();
            options.put("name", "Zamar");
            options.put("currency", "INR");
            options.put("amount", finalAmountePass);

            JSONObject preFill = new JSONObject();
            preFill.put("email", "");
            preFill.put("contact", "");
            options.put("prefill", preFill);

            co.open(activity, options);
        } catch (Exception e) {
            Toast.makeText(activity, "Error in payment: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * The payment id passed in s is not used. Instead, the booking is confirmed by asking the
     * backend through getpaymentstatus, and any exception is only logged.
     */
    @Override
    public void onPaymentSuccess(String s) {
        try {
            getpaymentstatus();
        } catch (Exception e) {
            Log.e(TAG, "Exception in onPaymentSuccess", e);
        }
    }
    /**
     * Every checkout failure, including a user cancelling, shows the same toast. The error code
     * and description are ignored, and the user stays on the bill.
     */
    @Override
    public void onPaymentError(int i, String s) {
        try {
            Toast.makeText(this, "Payment failed!!", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Log.e(TAG, "Exception in onPaymentError", e);
        }
    }

    /**
     * Asks the backend for the online payment status of this booking, with no progress dialog.
     * Only a body whose success field is "1" shows a success toast and opens Home, and any other
     * value does nothing visible. A null body or a network failure shows an error toast.
     */
    public void getpaymentstatus(){
        Api api = new Retrofit.Builder().baseUrl(getString(R.string.comman_url)).addConverterFactory(GsonConverterFactory.create()).build().create(Api.class);
        Call<Login_model> call = api.get_onlinepaymentstatus(getIntent().getStringExtra("booking_id"));
        call.enqueue(new Callback<Login_model>() {
            @Override
            public void onResponse(Call<Login_model> call, Response<Login_model> response) {
                if (response.body() == null) {
                    Toast.makeText(BillingScreen.this, "Something is Wrong.", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (response.body().getSuccess().equalsIgnoreCase("1")) {
                    Toast.makeText(BillingScreen.this, "Payment Successful", Toast.LENGTH_SHORT).show();
                    Intent i=new Intent(BillingScreen.this,Home.class);
                    startActivity(i);

                }
            }

            @Override
            public void onFailure(Call<Login_model> call, Throwable t) {
                Toast.makeText(BillingScreen.this, "Something is Wrong.", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Does not call super, so the back key never closes the bill; it only shows the reminder
     * toast.
     */
    @Override
    public void onBackPressed() {
        Toast.makeText(this, "Please enter review and rating with share bill", Toast.LENGTH_SHORT).show();
    }

    /*
     Get Booking Details
     */
    public void getBookingDetils(String booking_id) {
        // This dialog is a local and stays cancelable by default, unlike the one in getRateReview;
        // it is dismissed on every callback path.
        final ProgressDialog dialog = new ProgressDialog(BillingScreen.this);
        dialog.setMessage("Loading...");
        dialog.show();

        // Uses the Comman_URL string resource, a different resource name from the comman_url used
        // by the other two calls.
        Api api = new Retrofit.Builder()
                .baseUrl(BillingScreen.this.getString(R.string.Comman_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(Api.class);
        Call<Booking1_model> call = api.getbookingdetails(booking_id);
        call.enqueue(new Callback<Booking1_model>() {
            @Override
            public void onResponse(Call<Booking1_model> call, Response<Booking1_model> response) {

                Log.e("datatatat",""+response.toString());

                // A null body closes the dialog without any message.
                if (response.body() == null) {
                    dialog.dismiss();
                    return;
                }
                // Routing works in three ways. vehicle_id "1" or "2" with driver_vehicle_type "0"
                // opens LocalTruckBill, and "1" or "2" with any other type opens
                // OutSationTruckBill. Every other vehicle_id opens Booking_Details. All three
                // receive the same booking fields as string extras, status "2", and one marker
                // extra set to "20" whose key names the branch.
                if (response.body().getSuccess().equalsIgnoreCase("1")) {

                    if (response.body().getVehicle_id().equalsIgnoreCase("1")||response.body().getVehicle_id().equalsIgnoreCase("2")) {
                        if (response.body().getDriver_vehicle_type().equalsIgnoreCase("0")) {

                            Intent intent = new Intent(BillingScreen.this, LocalTruckBill.class);
                            // Each value is prefixed with "" so a null field travels as the text
                            // "null" rather than as a missing extra.
                            intent.putExtra("id", "" + response.body().getId());
                            intent.putExtra("booking_id", "" + response.body().getBooking_id());
                            intent.putExtra("status", "2");
                            intent.putExtra("user_id", "" + response.body().getUser_id());
                            intent.putExtra("user_name", "" + response.body().getUser_name());
                            intent.putExtra("user_mno", "" + response.body().getUser_mno());
                            intent.putExtra("driver_id", "" + response.body().getDriver_id());
                            intent.putExtra("driver_name", "" + response.body().getDriver_name());
                            intent.putExtra("driver_mno", "" + response.body().getDriver_mno());
                            intent.putExtra("driver_profile_pic", "" + response.body().getDriver_profile_pic());
                            intent.putExtra("driver_vehicle_type", "" + response.body().getDriver_vehicle_type());
                            intent.putExtra("driver_vehicle_number", "" + response.body().getDriver_vehicle_number());
                            intent.putExtra("driver_vehicle_color", "" + response.body().getDriver_vehicle_color());
                            intent.putExtra("driver_vehicle_name", "" + response.body().getDriver_vehicle_name());
                            intent.putExtra("vehicle_id", "" + response.body().getVehicle_id());
                            intent.putExtra("vehicle_name", "" + response.body().getVehicle_name());
                            intent.putExtra("vehicle_base_fare", "" + response.body().getVehicle_base_fare());
                            intent.putExtra("vehicle_km_charge", "" + response.body().getVehicle_km_charge());
                            intent.putExtra("vehicle_min_charge", "" + response.body().getVehicle_min_charge());
                            intent.putExtra("from_address", "" + response.body().getFrom_address());
                            intent.putExtra("to_address", "" + response.body().getTo_address());
                            intent.putExtra("km", "" + response.body().getKm());
                            intent.putExtra("minutes", "" + response.body().getMinutes());
                            intent.putExtra("amount", "" + response.body().getAmount());
                            intent.putExtra("gst_per", "" + response.body().getGst_per());
                            intent.putExtra("gst_amt", "" + response.body().getGst_amt());
                            intent.putExtra("final_amt", "" + response.body().getFinal_amt());
                            intent.putExtra("coupon_code", "" + response.body().getCoupon_code());
                            intent.putExtra("discount_amt", "" + response.body().getDiscount_amt());
                            intent.putExtra("journey_km", "" + response.body().getJourney_km());
                            intent.putExtra("journey_time", "" + response.body().getJourney_time());
                            intent.putExtra("extra_km_chrge", "" + response.body().getExtra_km_chrge());
                            intent.putExtra("extra_min_chrge", "" + response.body().getExtra_min_chrge());
                            intent.putExtra("payment_type", "" + response.body().getPayment_type());
                            intent.putExtra("payment_status", "" + response.body().getPayment_status());
                            intent.putExtra("booking_date", "" + response.body().getBooking_date());
                            intent.putExtra("booking_time", "" + response.body().getBooking_time());
                            intent.putExtra("bidding_count", "" + response.body().getBidding_count());
                            intent.putExtra("review", "" + response.body().getReview());
                            intent.putExtra("rate", "" + response.body().getRate());
                            intent.putExtra("booking_chrge", "" + response.body().getBooking_chrge());
                            intent.putExtra("insur_charge", "" + response.body().getInsur_charge());
                            intent.putExtra("insurance_status", "" + response.body().getInsurance_status());
                            intent.putExtra("helper_charge", "" + response.body().getHelper_charge());
                            intent.putExtra("helper_status", "" + response.body().getHelper_status());
                            intent.putExtra("days", "" + response.body().getDays());
                            intent.putExtra("driver_allowance", "" + response.body().getDriver_allowance());
                            intent.putExtra("advanced_datetime", "" + response.body().getAdvanced_datetime());
                            intent.putExtra("booking_type", "" + response.body().getBooking_type());
                            intent.putExtra("start_otp", "" + response.body().getStart_otp());
                            intent.putExtra("end_otp", "" + response.body().getEnd_otp());
                            // Marker key for this branch; the other branches send
                            // "ousationtruckbill" and "allbill" instead.
                            intent.putExtra("localtruckbill", "20");
                            startActivity(intent);

                        } else {

                            // Covers vehicle ids "1" and "2" whose driver_vehicle_type is anything
                            // other than "0", including an empty value.
                            Intent intent = new Intent(BillingScreen.this, OutSationTruckBill.class);
                            intent.putExtra("id", "" + response.body().getId());
                            intent.putExtra("booking_id", "" + response.body().getBooking_id());
                            intent.putExtra("status", "2");
                            intent.putExtra("user_id", "" + response.body().getUser_id());
                            intent.putExtra("user_name", "" + response.body().getUser_name());
                            intent.putExtra("user_mno", "" + response.body().getUser_mno());
                            intent.putExtra("driver_id", "" + response.body().getDriver_id());
                            intent.putExtra("driver_name", "" + response.body().getDriver_name());
                            intent.putExtra("driver_mno", "" + response.body().getDriver_mno());
                            intent.putExtra("driver_profile_pic", "" + response.body().getDriver_profile_pic());
                            intent.putExtra("driver_vehicle_type", "" + response.body().getDriver_vehicle_type());
                            intent.putExtra("driver_vehicle_number", "" + response.body().getDriver_vehicle_number());
                            intent.putExtra("driver_vehicle_color", "" + response.body().getDriver_vehicle_color());
                            intent.putExtra("driver_vehicle_name", "" + response.body().getDriver_vehicle_name());
                            intent.putExtra("vehicle_id", "" + response.body().getVehicle_id());
                            intent.putExtra("vehicle_name", "" + response.body().getVehicle_name());
                            intent.putExtra("vehicle_base_fare", "" + response.body().getVehicle_base_fare());
                            intent.putExtra("vehicle_km_charge", "" + response.body().getVehicle_km_charge());
                            intent.putExtra("vehicle_min_charge", "" + response.body().getVehicle_min_charge());
                            intent.putExtra("from_address", "" + response.body().getFrom_address());
                            intent.putExtra("to_address", "" + response.body().getTo_address());
                            intent.putExtra("km", "" + response.body().getKm());
                            intent.putExtra("minutes", "" + response.body().getMinutes());
                            intent.putExtra("amount", "" + response.body().getAmount());
                            intent.putExtra("gst_per", "" + response.body().getGst_per());
                            intent.putExtra("gst_amt", "" + response.body().getGst_amt());
                            intent.putExtra("final_amt", "" + response.body().getFinal_amt());
                            intent.putExtra("coupon_code", "" + response.body().getCoupon_code());
                            intent.putExtra("discount_amt", "" + response.body().getDiscount_amt());
                            intent.putExtra("journey_km", "" + response.body().getJourney_km());
                            intent.putExtra("journey_time", "" + response.body().getJourney_time());
                            intent.putExtra("extra_km_chrge", "" + response.body().getExtra_km_chrge());
                            intent.putExtra("extra_min_chrge", "" + response.body().getExtra_min_chrge());
                            intent.putExtra("payment_type", "" + response.body().getPayment_type());
                            intent.putExtra("payment_status", "" + response.body().getPayment_status());
                            intent.putExtra("booking_date", "" + response.body().getBooking_date());
                            intent.putExtra("booking_time", "" + response.body().getBooking_time());
                            intent.putExtra("bidding_count", "" + response.body().getBidding_count());
                            intent.putExtra("review", "" + response.body().getReview());
                            intent.putExtra("rate", "" + response.body().getRate());
                            intent.putExtra("booking_chrge", "" + response.body().getBooking_chrge());
                            intent.putExtra("insur_charge", "" + response.body().getInsur_charge());
                            intent.putExtra("insurance_status", "" + response.body().getInsurance_status());
                            intent.putExtra("helper_charge", "" + response.body().getHelper_charge());
                            intent.putExtra("helper_status", "" + response.body().getHelper_status());
                            intent.putExtra("days", "" + response.body().getDays());
                            intent.putExtra("driver_allowance", "" + response.body().getDriver_allowance());
                            intent.putExtra("advanced_datetime", "" + response.body().getAdvanced_datetime());
                            intent.putExtra("booking_type", "" + response.body().getBooking_type());
                            intent.putExtra("start_otp", "" + response.body().getStart_otp());
                            intent.putExtra("end_otp", "" + response.body().getEnd_otp());
                            intent.putExtra("ousationtruckbill", "20");
                            startActivity(intent);

                        }
                    } else {

                        // Default destination for all other vehicle ids; it receives the same set
                        // of fields as the two truck screens.
                        Intent intent = new Intent(BillingScreen.this, Booking_Details.class);
                        intent.putExtra("id", "" + response.body().getId());
                        intent.putExtra("booking_id", "" + response.body().getBooking_id());
                        intent.putExtra("status", "2");
                        intent.putExtra("user_id", "" + response.body().getUser_id());
                        intent.putExtra("user_name", "" + response.body().getUser_name());
                        intent.putExtra("user_mno", "" + response.body().getUser_mno());
                        intent.putExtra("driver_id", "" + response.body().getDriver_id());
                        intent.putExtra("driver_name", "" + response.body().getDriver_name());
                        intent.putExtra("driver_mno", "" + response.body().getDriver_mno());
                        intent.putExtra("driver_profile_pic", "" + response.body().getDriver_profile_pic());
                        intent.putExtra("driver_vehicle_type", "" + response.body().getDriver_vehicle_type());
                        intent.putExtra("driver_vehicle_number", "" + response.body().getDriver_vehicle_number());
                        intent.putExtra("driver_vehicle_color", "" + response.body().getDriver_vehicle_color());
                        intent.putExtra("driver_vehicle_name", "" + response.body().getDriver_vehicle_name());
                        intent.putExtra("vehicle_id", "" + response.body().getVehicle_id());
                        intent.putExtra("vehicle_name", "" + response.body().getVehicle_name());
                        intent.putExtra("vehicle_base_fare", "" + response.body().getVehicle_base_fare());
                        intent.putExtra("vehicle_km_charge", "" + response.body().getVehicle_km_charge());
                        intent.putExtra("vehicle_min_charge", "" + response.body().getVehicle_min_charge());
                        intent.putExtra("from_address", "" + response.body().getFrom_address());
                        intent.putExtra("to_address", "" + response.body().getTo_address());
                        intent.putExtra("km", "" + response.body().getKm());
                        intent.putExtra("minutes", "" + response.body().getMinutes());
                        intent.putExtra("amount", "" + response.body().getAmount());
                        intent.putExtra("gst_per", "" + response.body().getGst_per());
                        intent.putExtra("gst_amt", "" + response.body().getGst_amt());
                        intent.putExtra("final_amt", "" + response.body().getFinal_amt());

                        intent.putExtra("coupon_code", "" + response.body().getCoupon_code());
                        intent.putExtra("discount_amt", "" + response.body().getDiscount_amt());
                        intent.putExtra("journey_km", "" + response.body().getJourney_km());
                        intent.putExtra("journey_time", "" + response.body().getJourney_time());
                        intent.putExtra("extra_km_chrge", "" + response.body().getExtra_km_chrge());
                        intent.putExtra("extra_min_chrge", "" + response.body().getExtra_min_chrge());
                        intent.putExtra("payment_type", "" + response.body().getPayment_type());
                        intent.putExtra("payment_status", "" + response.body().getPayment_status());
                        intent.putExtra("booking_date", "" + response.body().getBooking_date());
                        intent.putExtra("booking_time", "" + response.body().getBooking_time());
                        intent.putExtra("bidding_count", "" + response.body().getBidding_count());
                        intent.putExtra("review", "" + response.body().getReview());
                        intent.putExtra("rate", "" + response.body().getRate());
                        intent.putExtra("booking_chrge", "" + response.body().getBooking_chrge());
                        intent.putExtra("insur_charge", "" + response.body().getInsur_charge());
                        intent.putExtra("insurance_status", "" + response.body().getInsurance_status());
                        intent.putExtra("helper_charge", "" + response.body().getHelper_charge());
                        intent.putExtra("helper_status", "" + response.body().getHelper_status());
                        intent.putExtra("days", "" + response.body().getDays());
                        intent.putExtra("driver_allowance", "" + response.body().getDriver_allowance());
                        intent.putExtra("advanced_datetime", "" + response.body().getAdvanced_datetime());
                        intent.putExtra("booking_type", "" + response.body().getBooking_type());
                        intent.putExtra("start_otp", "" + response.body().getStart_otp());
                        intent.putExtra("end_otp", "" + response.body().getEnd_otp());
                        intent.putExtra("allbill", "20");
                        startActivity(intent);

                    }
                } else {
                    // A success value other than "1" only shows a short toast, and the dialog is
                    // dismissed just below.
                    Toast.makeText(BillingScreen.this, "hello", Toast.LENGTH_SHORT).show();
                }
                // Reached after every branch taken on a non-null body, so the dialog closes
                // whether or not an activity was started.
                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<Booking1_model> call, Throwable t) {
                dialog.dismiss();
            }
        });
    }


}
