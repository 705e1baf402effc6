/*
 * Shows a fare estimate for the chosen vehicle category and trip, lets the rider toggle helper and
 * insurance charges, pick a payment mode, book now or in advance and apply a promo code, then
 * submits the booking and follows the drivers' bids. onCreate reads trip data from the Intent and
 * preferences, computes bill_price, GST and Total_amount in a branch per category and trip type,
 * and wires listeners that change Total_amount and Round_total in place. The confirm button calls
 * getConfimBooking; for an immediate booking showDialog_Ride_Confim starts a 100 second countdown
 * and doTheAutoRefresh, which every two seconds loads drivers into NearestDriverAdapter1, whose
 * select button calls getSelect. Listeners and network callbacks share mutable fields
 * (Total_amount, Round_total, status, status1, the dialog field), so the values sent depend on the
 * order of user actions and responses.
 */
package pelrovik.com.Activity;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.skyfishjy.library.RippleBackground;
import com.squareup.picasso.Picasso;
import com.thekhaeng.pushdownanim.PushDownAnim;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import cz.msebera.android.httpclient.Header;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import pelrovik.com.Adapter.PromocodeAdapter;
import pelrovik.com.Model.AboutUs_model;
import pelrovik.com.Model.Category_model;
import pelrovik.com.Model.Driver_model;
import pelrovik.com.Model.Helper_inst_Model;
import pelrovik.com.Model.Home_cat_model;
import pelrovik.com.Model.Login_model;
import pelrovik.com.Model.Offers_model;
import pelrovik.com.R;
import pelrovik.com.Util.Api;
import pelrovik.com.Util.GPSTracker;
import pelrovik.com.Util.RS_Application;

public class Confirm_Booking extends AppCompatActivity  {
    public static PolylineOptions options;
    /**
     * Shared progress dialog: getWallet, getConfimBooking, getCancelBooking and
     * NearestDriverAdapter1.getSelect each put a new ProgressDialog here, and each callback
     * dismisses whichever dialog the field holds when its response arrives, not necessarily the
     * one it opened.
     */
    ProgressDialog dialog;
    /**
     * Ride duration parts taken as text from the "mins" and "hours" extras; onCreate shows them
     * and combines them into total_time.
     */
    String mins, hours;
    /**
     * Amount a promo code is measured against; containsSubString sets it to bill_price, the
     * distance fare before GST and any extra charge.
     */
    Double sum;
    /**
     * Discount in rupees from the applied code: the flat per_amt when offer_type is "2", otherwise
     * sum × per_amt / 100.
     */
    Double dis_amt;

    private GoogleMap mMap;
    TextView txt_total_km, txt_vehical_cat_type, txt_vehical_cat_type1, txt_driver_allowances_amount, txt_local_minitus_extra_charge;
    TextView txt_km, txt_date, txt_form, txt_to, txt_book, txt_wallet, txt_cod, txt_today, txt_advance, txt_date_time, txt_helper_amount, txt_insurance_amount, txt_booking_charge_amount, txt_fare_detalis, txt_ride_time;
    /**
     * One-way trip distance from the "km" extra, kept at full precision; the fare doubles it for a
     * round trip and the booking sends it unrounded.
     */
    Double km;
    Double km_charge;
    Double base_fare;
    TextView txt_base_fare;
    /**
     * "1" while the helper charge is included in Total_amount, "0" after rb_no_helper removes it.
     * The radio listeners test it before changing the total, so clicking the same button twice
     * adds or subtracts the charge only once. It is sent with the booking.
     */
    String helper_status = "1";
    /**
     * Same role as helper_status for the insurance charge: "1" while it is counted in
     * Total_amount, "0" after rb_no_insurance removes it, and sent with the booking.
     */
    String insurance_status = "1";
    ImageView vehical_cat_img;
    TextView vehical_cat_name;
    TextView txt_price, txt_msg, txt_gst_amount, txt_helper;
    String success;
    String TDS;
    /**
     * Ride time in minutes, e.g. hours "1" and mins "25" give 60 + 25 = 85; passed as the total
     * argument of getConfimBooking.
     */
    int total_time;
    Polyline polyline;
    /**
     * Replaced from the "Category_array" serializable extra on every onCreate; because the field
     * is static, the same list is seen by all instances of this activity.
     */
    static ArrayList<Category_model> Category_array = new ArrayList<>();
    LinearLayout confirm_booking, fare_detail, liner_helper1;
    /**
     * Distance fare before GST and extra charges: base_fare × 4 for a single trip of 4 km or less,
     * km × base_fare for a longer single trip, km × base_fare × 2 for a round trip. Promo codes
     * are measured against it and its rounded value is sent with the booking.
     */
    Double bill_price;
    /**
     * Label picked in sppiner, one of the Hours entries such as "4 hrs"; it stays "" until the
     * spinner reports a selection and is sent as text with the booking.
     */
    String hrs = "", km1;
    private static final String TAG = Wallet.class.getSimpleName();
    double finallang, finallangto;
    double finallat, finalto;
    RelativeLayout done;

    TextView txt_online;
    /**
     * Payment mode: "" until chosen, then "Wallet", "COD" or "Online". confirm_booking refuses
     * while it is empty; category "24" presets "COD" because its payment buttons are hidden.
     */
    String status = "";
    LinearLayout liner_helper, liner_payment_mode, liner_vehical_type1, liner_vehical_type, liner_car, liner_estimated_amount, liner_booking_charge, liner_gst;
    LinearLayout liner_helper_amount, liner_insurance_amount, liner_insurance, liner_driver_allowances, liner_bidding_price;
    View view_wallet, view_online, view_payment_mode;
    String fromintent, tointent;
    GridView grid;
    Dialog dialog_promocode;
    Boolean iszoom = false;
    /**
     * Booking timing: "Now" by default, "Advance" after txt_advance, and "" after the advance
     * dialog is closed or the date picker cancelled, which makes confirm_booking ask for a booking
     * type again.
     */
    String status1 = "Now";
    Double parsedDistance = 0.0, dist = 0.0;
    CountDownTimer yourCountDownTimer;
    String date1;
    /**
     * Drives the two-second driver poll started by doTheAutoRefresh; a successful getSelect and
     * onDestroy remove its callbacks.
     */
    Handler handler = new Handler();
    LinearLayout liner_total_km, liner_date_time;
    String cat_id, vehical_type;
    String vehical_trip;
    PromocodeAdapter offers_Home_adapter;
    /**
     * Coupon objects from get_coupons, filled by getofferpromocode; index i matches index i of
     * alpromocode, which containsSubString relies on to read the matching per_amt.
     */
    ArrayList<Offers_model> arrayList = new ArrayList<>();
    ListView lvPromocode;
    /**
     * Codes of the coupons in arrayList, in the same order; uploadFile clears and fills both lists
     * together so the indices stay aligned.
     */
    final ArrayList<String> alpromocode = new ArrayList<>();
    EditText etPromocode;
    /**
     * promo_code is the code sent with the booking: set by getcode, cleared to "" when the applied
     * code is removed.
     */
    String promo_code, checkstatus = "";
    /**
     * Raw per_amt text of the chosen offer; empty, null or the literal "null" is treated as a
     * discount of 0.
     */
    String discount_amt = "";
    /**
     * "2" marks a flat rupee discount; any other value, including the initial "", is handled as a
     * percentage.
     */
    String offer_type = "";
    /**
     * Discount in rupees formatted with at most two decimals; subtracted from Round_total for
     * display and sent with the booking.
     */
    String DiscountAmt;
    ImageView img_dis;
    TextView tvDiscountPer, tvDiscountAmt, tvCode;
    /**
     * per_amt parsed to a number (a percentage or a flat amount depending on offer_type); sent
     * with the booking.
     */
    double discount = 0.0;
    double final_amt = 0.0;
    /**
     * Filled asynchronously by getWallet; until its response arrives it stays 0.0, so choosing
     * Wallet before then fails the balance check unless the total rounds to 0.
     */
    Double walletbalance = 0.0;
    /**
     * Helper and insurance charges of the selected category and trip type, copied from the
     * matching setting in onCreate and sent with helper_status and insurance_status so the booking
     * carries both the charge and whether it was kept.
     */
    String helper_charge;
    String Insur_charge;

    /**
     * Charge settings as numeric text, first read from Intent extras and later overwritten by
     * gethelperinstdata. Names combine vehicle (truck, minitruck, cab), trip type (local,
     * outstation) and a *_need_helper flag; a flag of "1" hides the matching yes/no row so that
     * charge cannot be removed from the total.
     */
    String helper_minitruck_local;
    String minitruck_local_need_helper;
    String helper_truck_local;
    String truck_local_need_helper;
    String helper_minitruck_outstation;
    String minitruck_outstation_need_helper;
    String helper_truck_outstation;
    String truck_outstation_need_helper;
    String insurance_minitruck_local;
    String insurance_minitruck_local_need_helper;
    String insurance_truck_local;
    String insurance_truck_local_need_helper;
    String insurance_minitruck_outstation;
    String insurance_minitruck_outstation_need_helper;
    String insurance_truck_outstation;
    String insurance_truck_outstation_need_helper;
    String insur_charge;
    String insur_charge_need_helper;
    String booking_gst;
    String booking_charge_local_chrge;
    String booking_charge_out_chrge;
    String driver_allow_minitruck_local;
    String driver_allow_minitruck_out;
    String driver_allow_truck_local;
    String driver_allow_truck_out;
    String driver_allow_all_cab;
    String local_extra_minute_charge_minitruck;
    String local_extra_minute_charge_truck;
    String below_4km_minitruck, need_helper4, below_4km_truck, need_helper5, insurance_below_4km_minitruck, insurance_need_helper4, insurance_below_4km_truck, insurance_need_helper5;
    /**
     * gst is a percentage from the "gst" extra; gst_amount = bill_price × gst / 100, e.g. 400 at 5
     * gives 20.
     */
    Double gst_amount;
    Double gst;
    private Calendar calendar;
    private TimePicker timePicker1;
    TextView textViewShowTime;
    /**
     * Spinner choices; the chosen label itself, not a number of hours, is stored in hrs.
     */
    String[] Hours = {"2 hrs", "4 hrs", "6 hrs", "8 hrs"};
    ProgressBar mProgressBar;
    /**
     * Becomes "1" when a code fails its minimum-amount check; while it is "1" the apply button
     * shows no "Promocode Applied" toast.
     */
    String status_amt = "0";
    /**
     * Running estimate: bill_price + gst_amount + booking charge, plus driver allowance, helper
     * and insurance where the branch includes them. Radio listeners add and subtract charges in
     * place, and a promo code replaces it with Round_total minus the discount.
     */
    Double Total_amount;
    /**
     * Total_amount rounded to whole rupees and shown in txt_price; applying a promo code shows
     * Round_total minus the discount without changing this field.
     */
    int Round_total;
    View view_p1, view_p2;
    /**
     * Bookkeeping for updateTimerThread; timeSwapBuff stays 0, so updatedTime is simply the
     * milliseconds since startTime.
     */
    long timeInMilliseconds = 0L;
    long timeSwapBuff = 0L;
    long updatedTime = 0L;
    Spinner sppiner;

    /**
     * SystemClock.uptimeMillis() captured when the ride-confirm dialog opens; elapsed time is
     * measured from it.
     */
    private long startTime = 0L;
    /**
     * Runs updateTimerThread; its callbacks are removed when the countdown finishes, when Home's
     * bidding view is clicked and in onDestroy.
     */
    private Handler customHandler = new Handler();
    /**
     * Elapsed time since startTime as "m min :ss sec", rebuilt on every run of updateTimerThread.
     */
    String timer;
    /**
     * Drivers from the most recent poll; getNearest_Driver replaces it with a new list on each
     * response.
     */
    ArrayList<Driver_model> arrayList_bidding = new ArrayList<>();

    GPSTracker gpsTracker;
    /**
     * sdate holds the advance date as dd-MM-yyyy and stime the time as h:m AM/PM; both start empty
     * and are joined with two spaces into the booking's date-time parameter.
     */
    String sdate = "";
    String stime = "";
    String format = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_confim);

        // Only its latitude and longitude are used, read when the booking is sent rather than
        // here.
        gpsTracker = new GPSTracker(Confirm_Booking.this);

        // Preferences supply the user "id" and the chosen "cat_id"; later steps write the
        // booking-progress keys "start", "booking_id", "drop" and "pickup" through ed.
        sp = PreferenceManager.getDefaultSharedPreferences(this);
        ed = sp.edit();

        // Runs before the views are looked up; it shows a progress dialog at once and fills
        // walletbalance only when the response comes back.
        getWallet();
        liner_car = (LinearLayout) findViewById(R.id.liner_car);


        sppiner = (Spinner) findViewById(R.id.sppiner);
        fare_detail = (LinearLayout) findViewById(R.id.fare_detail);
        img_dis = (ImageView) findViewById(R.id.img_dis);
        tvCode = (TextView) findViewById(R.id.tvCode);
        view_wallet = (View) findViewById(R.id.view_wallet);
        view_online = (View) findViewById(R.id.view_online);
        view_payment_mode = (View) findViewById(R.id.view_payment_mode);
        view_p1 = (View) findViewById(R.id.view_p1);
        view_p2 = (View) findViewById(R.id.view_p2);

        tvDiscountPer = (TextView) findViewById(R.id.tvDiscountPer);
        tvDiscountAmt = (TextView) findViewById(R.id.tvDiscountAmt);
        txt_cod = (TextView) findViewById(R.id.txt_cod);
        txt_online = (TextView) findViewById(R.id.txt_online);
        txt_wallet = (TextView) findViewById(R.id.txt_wallet);
        txt_vehical_cat_type1 = (TextView) findViewById(R.id.txt_vehical_cat_type1);

        liner_helper = (LinearLayout) findViewById(R.id.liner_helper);
        liner_vehical_type1 = (LinearLayout) findViewById(R.id.liner_vehical_type1);
        liner_vehical_type = (LinearLayout) findViewById(R.id.liner_vehical_type);
        liner_date_time = (LinearLayout) findViewById(R.id.liner_date_time);
        liner_helper_amount = (LinearLayout) findViewById(R.id.liner_helper_amount);
        liner_insurance_amount = (LinearLayout) findViewById(R.id.liner_insurance_amount);
        liner_insurance = (LinearLayout) findViewById(R.id.liner_insurance);
        liner_helper1 = (LinearLayout) findViewById(R.id.liner_helper1);
        liner_driver_allowances = (LinearLayout) findViewById(R.id.liner_driver_allowances);
        liner_total_km = (LinearLayout) findViewById(R.id.liner_total_km);
        liner_bidding_price = (LinearLayout) findViewById(R.id.liner_bidding_price);
        liner_gst = (LinearLayout) findViewById(R.id.liner_gst);
        liner_booking_charge = (LinearLayout) findViewById(R.id.liner_booking_charge);
        liner_estimated_amount = (LinearLayout) findViewById(R.id.liner_estimated_amount);
        liner_payment_mode = (LinearLayout) findViewById(R.id.liner_payment_mode);
        vehical_cat_img = (ImageView) findViewById(R.id.vehical_cat_img);
        vehical_cat_name = (TextView) findViewById(R.id.vehical_cat_name);
        txt_msg = (TextView) findViewById(R.id.txt_msg);
        txt_helper = (TextView) findViewById(R.id.txt_helper);
        txt_km = (TextView) findViewById(R.id.txt_km);
        txt_base_fare = (TextView) findViewById(R.id.txt_base_fare);
        txt_total_km = (TextView) findViewById(R.id.txt_total_km);
        txt_price = (TextView) findViewById(R.id.txt_price);
        txt_vehical_cat_type = (TextView) findViewById(R.id.txt_vehical_cat_type);
        txt_date = (TextView) findViewById(R.id.txt_date);
        txt_form = (TextView) findViewById(R.id.txt_form);
        txt_to = (TextView) findViewById(R.id.txt_to);
        txt_book = (TextView) findViewById(R.id.txt_book);
        confirm_booking = (LinearLayout) findViewById(R.id.confirm_booking);
        txt_today = (TextView) findViewById(R.id.txt_today);
        txt_advance = (TextView) findViewById(R.id.txt_advance);
        txt_date_time = (TextView) findViewById(R.id.txt_date_time);
        txt_helper_amount = (TextView) findViewById(R.id.txt_helper_amount);
        txt_insurance_amount = (TextView) findViewById(R.id.txt_insurance_amount);
        txt_driver_allowances_amount = (TextView) findViewById(R.id.txt_driver_allowances_amount);
        txt_gst_amount = (TextView) findViewById(R.id.txt_gst_amount);
        txt_booking_charge_amount = (TextView) findViewById(R.id.txt_booking_charge_amount);
        txt_fare_detalis = (TextView) findViewById(R.id.txt_fare_detalis);
        txt_local_minitus_extra_charge = (TextView) findViewById(R.id.txt_local_minitus_extra_charge);
        txt_ride_time = (TextView) findViewById(R.id.txt_ride_time);

        rb_yes_helper = (RadioButton) findViewById(R.id.rb_yes_helper);
        rb_no_helper = (RadioButton) findViewById(R.id.rb_no_helper);
        rb_yes_insurance = (RadioButton) findViewById(R.id.rb_yes_insurance);
        rb_no_insurance = (RadioButton) findViewById(R.id.rb_no_insurance);
        Category_array = (ArrayList<Category_model>) getIntent().getSerializableExtra("Category_array");

        txt_form.setText(getIntent().getStringExtra("from"));

        txt_to.setText(getIntent().getStringExtra("to"));

        txt_date.setText(getIntent().getStringExtra("date"));
        vehical_trip = getIntent().getStringExtra("vehical_trip");
        vehical_type = getIntent().getStringExtra("vehical_type");
        // The category comes from preferences, not from the Intent, so it is whatever cat_id was
        // last saved there.
        cat_id = sp.getString("cat_id", "");

        // Asynchronous: the charge extras read below build the first totals, and the server
        // response later overwrites the same fields, which the radio listeners read at click time.
        gethelperinstdata();

        Log.e("datat", "" + vehical_type);

        mins = getIntent().getStringExtra("mins");
        hours = getIntent().getStringExtra("hours");
        // The "hours" and "mins" extras must be present and integral; they are used outside any
        // try block. With hours "0" only minutes are shown, otherwise "h hr m mins".
        if (hours.equalsIgnoreCase("0")) {
            txt_ride_time.setText(mins + " mins");
            total_time = Integer.parseInt(mins);

        } else {
            txt_ride_time.setText(hours + " hr " + mins + " mins");
            total_time = Integer.parseInt(hours) * 60;
            total_time = Integer.parseInt(mins) + total_time;
        }


        // Any exception here, such as a missing or non-numeric "gst", "km" or "base_fare", skips
        // the rest of the block silently and leaves bill_price, gst_amount and the fare views
        // unset.
        try {
            helper_minitruck_local = getIntent().getStringExtra("helper_minitruck_local");
            minitruck_local_need_helper = getIntent().getStringExtra("minitruck_local_need_helper");
            helper_truck_local = getIntent().getStringExtra("helper_truck_local");
            truck_local_need_helper = getIntent().getStringExtra("truck_local_need_helper");
            helper_minitruck_outstation = getIntent().getStringExtra("helper_minitruck_outstation");
            minitruck_outstation_need_helper = getIntent().getStringExtra("minitruck_outstation_need_helper");
            helper_truck_outstation = getIntent().getStringExtra("helper_truck_outstation");
            truck_outstation_need_helper = getIntent().getStringExtra("truck_outstation_need_helper");
            insurance_minitruck_local = getIntent().getStringExtra("insurance_minitruck_local");
            insurance_minitruck_local_need_helper = getIntent().getStringExtra("insurance_minitruck_local_need_helper");
            insurance_truck_local = getIntent().getStringExtra("insurance_truck_local");
            insurance_truck_local_need_helper = getIntent().getStringExtra("insurance_truck_local_need_helper");
            insurance_minitruck_outstation = getIntent().getStringExtra("insurance_minitruck_outstation");
            insurance_minitruck_outstation_need_helper = getIntent().getStringExtra("insurance_minitruck_outstation_need_helper");
            insurance_truck_outstation = getIntent().getStringExtra("insurance_truck_outstation");
            insurance_truck_outstation_need_helper = getIntent().getStringExtra("insurance_truck_outstation_need_helper");
            insur_charge = getIntent().getStringExtra("insur_charge");
            insur_charge_need_helper = getIntent().getStringExtra("insur_charge_need_helper");
            booking_gst = getIntent().getStringExtra("booking_gst");
            booking_charge_local_chrge = getIntent().getStringExtra("booking_charge_local_chrge");
            booking_charge_out_chrge = getIntent().getStringExtra("booking_charge_out_chrge");
            driver_allow_minitruck_local = getIntent().getStringExtra("driver_allow_minitruck_local");
            driver_allow_minitruck_out = getIntent().getStringExtra("driver_allow_minitruck_out");
            driver_allow_truck_out = getIntent().getStringExtra("driver_allow_truck_out");
            driver_allow_truck_local = getIntent().getStringExtra("driver_allow_truck_local");
            driver_allow_all_cab = getIntent().getStringExtra("driver_allow_all_cab");
            local_extra_minute_charge_minitruck = getIntent().getStringExtra("local_extra_minute_charge_minitruck");
            local_extra_minute_charge_truck = getIntent().getStringExtra("local_extra_minute_charge_truck");
            gst = Double.valueOf(getIntent().getStringExtra("gst"));
            km = Double.valueOf(getIntent().getStringExtra("km"));
            base_fare = Double.valueOf(getIntent().getStringExtra("base_fare"));
            // One decimal for display only, e.g. km 12.46 shows "12.5 Kms"; the fare below uses
            // the unrounded km.
            DecimalFormat df = new DecimalFormat("##.#");

            km1 = df.format(km);
            txt_total_km.setText(km1 + " Kms");
            Double.valueOf(km1);
            Log.e("datatattata", "" + base_fare);


            Log.e("datatattata1234", "" + km);
            Log.e("datatattata123424", "" + vehical_trip);
            Log.e("datatattata123424123", "" + gst);


            // vehical_trip "0" is a single trip. With base_fare 20: km 3 bills the 4 km minimum,
            // 20 × 4 = 80, and hides the distance row; km 10 bills 10 × 20 = 200. Any other trip
            // value bills both ways, 10 × 20 × 2 = 400.
            if (vehical_trip.equalsIgnoreCase("0")) {
                if (km <= 4.0) {

                    liner_total_km.setVisibility(View.GONE);
                    bill_price = base_fare * 4.0;
                    txt_fare_detalis.setText("Minimum Bill 4 Km");
                    Round_total = (int) Math.round(bill_price);
                    txt_base_fare.setText("₹ " + Round_total);
                } else {
                    bill_price = km * base_fare;
                    txt_fare_detalis.setText("Fare Detail");
                    Round_total = (int) Math.round(bill_price);
                    txt_base_fare.setText("₹ " + Round_total);
                }

            } else {

                bill_price = km * base_fare * 2;
                txt_fare_detalis.setText("Fare Detail");
                Round_total = (int) Math.round(bill_price);
                txt_base_fare.setText("₹ " + Round_total);
            }
            // GST applies to bill_price only, not to booking, helper, insurance or allowance
            // charges; 400 at 5 percent gives 20, shown as "₹ 20".
            gst_amount = bill_price * (gst / 100);
            txt_gst_amount.setText("₹ " + new DecimalFormat("##.##").format(gst_amount));


        } catch (Exception e) {
        }


        txt_msg.setSelected(true);


        // Picks charges by cat_id and vehical_type ("0" local, otherwise outstation for trucks and
        // mini trucks). Each branch shows its rows, records helper_charge and Insur_charge, builds
        // Total_amount with every optional charge included, and installs radio listeners that
        // remove or restore one charge.
        try {
            if (cat_id.equalsIgnoreCase("1")) {
                if (vehical_type.equalsIgnoreCase("0")) {
                    liner_insurance_amount.setVisibility(View.VISIBLE);
                    liner_helper_amount.setVisibility(View.VISIBLE);
                    txt_insurance_amount.setText("₹ " + insurance_truck_local);
                    txt_helper_amount.setText("₹ " + helper_truck_local);
                    txt_booking_charge_amount.setText("₹ " + booking_charge_local_chrge);


                    helper_charge = helper_truck_local + "";
                    Insur_charge = insurance_truck_local + "";

                    // A need_helper flag of "1" hides the yes/no row, so the charge included below
                    // stays in the total and cannot be deselected.
                    if (insurance_truck_local_need_helper.equalsIgnoreCase("1")) {
                        liner_insurance.setVisibility(View.GONE);
                    } else {
                        liner_insurance.setVisibility(View.VISIBLE);

                    }
                    if (truck_local_need_helper.equalsIgnoreCase("1")) {
                        liner_helper1.setVisibility(View.GONE);

                    } else {
                        liner_helper1.setVisibility(View.VISIBLE);
                    }

                    // Example: bill 400 + GST 20 + booking charge 50 + helper 300 + insurance 100
                    // = 870.
                    Total_amount = bill_price + gst_amount + Double.parseDouble(booking_charge_local_chrge);
                    Total_amount = Total_amount + Double.parseDouble(helper_truck_local);
                    Total_amount = Total_amount + Double.parseDouble(insurance_truck_local);


                    // The listener reads helper_truck_local when clicked, which may by then hold
                    // the value from gethelperinstdata rather than the extra used to build
                    // Total_amount.
                    rb_yes_helper.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Adds the charge back only if it had been removed; helper_status then
                            // records that it is included again.
                            if (helper_status.equalsIgnoreCase("0")) {
                                Total_amount = Total_amount + Double.parseDouble(helper_truck_local);

                                Round_total = (int) Math.round(Total_amount);
                                txt_price.setText(Round_total + "");


                                liner_helper_amount.setVisibility(View.VISIBLE);
                            }
                            helper_status = "1";

                        }
                    });

                    rb_no_helper.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if (helper_status.equalsIgnoreCase("1")) {
                                // With the example total, No gives 870 - 300 = 570 and hides the
                                // helper amount row; Yes later restores 870.
                                Total_amount = Total_amount - Double.parseDouble(helper_truck_local);

                                Round_total = (int) Math.round(Total_amount);
                                txt_price.setText(Round_total + "");

                                liner_helper_amount.setVisibility(View.GONE);
                            }
                            helper_status = "0";

                        }
                    });

                    rb_yes_insurance.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Same guard pattern for insurance: the charge is added only when
                            // insurance_status says it was removed.
                            if (insurance_status.equalsIgnoreCase("0")) {
                                Total_amount = Total_amount + Double.parseDouble(insurance_truck_local);

                                Round_total = (int) Math.round(Total_amount);
                                txt_price.setText(Round_total + "");


                                liner_insurance_amount.setVisibility(View.VISIBLE);
                            }
                            insurance_status = "1";

                        }
                    });

                    rb_no_insurance.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if (insurance_status.equalsIgnoreCase("1")) {
                                Total_amount = Total_amount - Double.parseDouble(insurance_truck_local);

                                Round_total = (int) Math.round(Total_amount);
                                txt_price.setText(Round_total + "");

                                liner_insurance_amount.setVisibility(View.GONE);
                            }
                            insurance_status = "0";

                        }
                    });


                } else {
                    // Outstation trucks also show and add driver_allow_truck_out, and use the
                    // outstation booking charge.
                    liner_insurance_amount.setVisibility(View.VISIBLE);
                    liner_helper_amount.setVisibility(View.VISIBLE);
                    liner_driver_allowances.setVisibility(View.VISIBLE);
                    txt_insurance_amount.setText("₹ " + insurance_truck_outstation);
                    txt_helper_amount.setText("₹ " + helper_truck_outstation);
                    txt_driver_allowances_amount.setText("₹ " + driver_allow_truck_out);
                    txt_booking_charge_amount.setText("₹ " + booking_charge_out_chrge);


                    helper_charge = helper_truck_outstation + "";
                    Insur_charge = insurance_truck_outstation + "";

                    if (insurance_truck_outstation_need_helper.equalsIgnoreCase("1")) {
                        liner_insurance.setVisibility(View.GONE);
                    } else {
                        liner_insurance.setVisibility(View.VISIBLE);

                    }
                    if (truck_outstation_need_helper.equalsIgnoreCase("1")) {
                        liner_helper1.setVisibility(View.GONE);

                    } else {
                        liner_helper1.setVisibility(View.VISIBLE);
                    }

                    // Example: bill 400 + GST 20 + booking 100 + allowance 500 + helper 300 +
                    // insurance 100 = 1420.
                    Total_amount = bill_price + gst_amount + Double.parseDouble(booking_charge_out_chrge) + Double.parseDouble(driver_allow_truck_out);
                    Total_amount = Total_amount + Double.parseDouble(helper_truck_outstation);
                    Total_amount = Total_amount + Double.parseDouble(insurance_truck_outstation);


                    rb_yes_helper.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if (helper_status.equalsIgnoreCase("0")) {
                                Total_amount = Total_amount + Double.parseDouble(helper_truck_outstation);

                                Round_total = (int) Math.round(Total_amount);
                                txt_price.setText(Round_total + "");


                                liner_helper_amount.setVisibility(View.VISIBLE);
                            }
                            helper_status = "1";

                        }
                    });

                    rb_no_helper.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if (helper_status.equalsIgnoreCase("1")) {
                                Total_amount = Total_amount - Double.parseDouble(helper_truck_outstation);

                                Round_total = (int) Math.round(Total_amount);
                                txt_price.setText(Round_total + "");

                                liner_helper_amount.setVisibility(View.GONE);
                            }
                            helper_status = "0";

                        }
                    });

                    rb_yes_insurance.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if (insurance_status.equalsIgnoreCase("0")) {
                                Total_amount = Total_amount + Double.parseDouble(insurance_truck_outstation);

                                Round_total = (int) Math.round(Total_amount);
                                txt_price.setText(Round_total + "");


                                liner_insurance_amount.setVisibility(View.VISIBLE);
                            }
                            insurance_status = "1";

                        }
                    });

                    rb_no_insurance.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if (insurance_status.equalsIgnoreCase("1")) {
                                Total_amount = Total_amount - Double.parseDouble(insurance_truck_outstation);

                                Round_total = (int) Math.round(Total_amount);
                                txt_price.setText(Round_total + "");

                                liner_insurance_amount.setVisibility(View.GONE);
                            }
                            insurance_status = "0";

                        }
                    });
                }
            } else if (cat_id.equalsIgnoreCase("2")) {
                // Mini trucks (cat_id "2") repeat the truck branches using the minitruck charge
                // fields.
                if (vehical_type.equalsIgnoreCase("0")) {
                    liner_insurance_amount.setVisibility(View.VISIBLE);
                    liner_helper_amount.setVisibility(View.VISIBLE);
                    txt_insurance_amount.setText("₹ " + insurance_minitruck_local);
                    txt_helper_amount.setText("₹ " + helper_minitruck_local);
                    txt_booking_charge_amount.setText("₹ " + booking_charge_local_chrge);


                    helper_charge = helper_minitruck_local + "";
                    Insur_charge = insurance_minitruck_local + "";

                    if (insurance_minitruck_local_need_helper.equalsIgnoreCase("1")) {
                        liner_insurance.setVisibility(View.GONE);
                    } else {
                        liner_insurance.setVisibility(View.VISIBLE);

                    }
                    if (minitruck_local_need_helper.equalsIgnoreCase("1")) {
                        liner_helper1.setVisibility(View.GONE);

                    } else {
                        liner_helper1.setVisibility(View.VISIBLE);
                    }

                    Total_amount = bill_price + gst_amount + Double.parseDouble(booking_charge_local_chrge);
                    Total_amount = Total_amount + Double.parseDouble(helper_minitruck_local);
                    Total_amount = Total_amount + Double.parseDouble(insurance_minitruck_local);


                    rb_yes_helper.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if (helper_status.equalsIgnoreCase("0")) {
                                Total_amount = Total_amount + Double.parseDouble(helper_minitruck_local);

                                Round_total = (int) Math.round(Total_amount);
                                txt_price.setText(Round_total + "");


                                liner_helper_amount.setVisibility(View.VISIBLE);
                            }
                            helper_status = "1";

                        }
                    });

                    rb_no_helper.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if (helper_status.equalsIgnoreCase("1")) {
                                Total_amount = Total_amount - Double.parseDouble(helper_minitruck_local);

                                Round_total = (int) Math.round(Total_amount);
                                txt_price.setText(Round_total + "");

                                liner_helper_amount.setVisibility(View.GONE);
                            }
                            helper_status = "0";

                        }
                    });

                    rb_yes_insurance.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if (insurance_status.equalsIgnoreCase("0")) {
                                Total_amount = Total_amount + Double.parseDouble(insurance_minitruck_local);

                                Round_total = (int) Math.round(Total_amount);
                                txt_price.setText(Round_total + "");


                                liner_insurance_amount.setVisibility(View.VISIBLE);
                            }
                            insurance_status = "1";

                        }
                    });

                    rb_no_insurance.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if (insurance_status.equalsIgnoreCase("1")) {
                                Total_amount = Total_amount - Double.parseDouble(insurance_minitruck_local);

                                Round_total = (int) Math.round(Total_amount);
                                txt_price.setText(Round_total + "");

                                liner_insurance_amount.setVisibility(View.GONE);
                            }
                            insurance_status = "0";

                        }
                    });
                } else {
                    // Outstation mini trucks add driver_allow_minitruck_out alongside the
                    // outstation booking, helper and insurance charges.
                    liner_insurance_amount.setVisibility(View.VISIBLE);
                    liner_helper_amount.setVisibility(View.VISIBLE);
                    liner_driver_allowances.setVisibility(View.VISIBLE);
                    txt_insurance_amount.setText("₹ " + insurance_minitruck_outstation);
                    txt_helper_amount.setText("₹ " + helper_minitruck_outstation);
                    txt_driver_allowances_amount.setText("₹ " + driver_allow_minitruck_out);
                    txt_booking_charge_amount.setText("₹ " + booking_charge_out_chrge);


                    helper_charge = helper_minitruck_outstation + "";
                    Insur_charge = insurance_minitruck_outstation + "";

                    if (insurance_minitruck_outstation_need_helper.equalsIgnoreCase("1")) {
                        liner_insurance.setVisibility(View.GONE);
                    } else {
                        liner_insurance.setVisibility(View.VISIBLE);

                    }
                    if (minitruck_outstation_need_helper.equalsIgnoreCase("1")) {
                        liner_helper1.setVisibility(View.GONE);

                    } else {
                        liner_helper1.setVisibility(View.VISIBLE);
                    }

                    Total_amount = bill_price + gst_amount + Double.parseDouble(booking_charge_out_chrge) + Double.parseDouble(driver_allow_minitruck_out);
                    Total_amount = Total_amount + Double.parseDouble(helper_minitruck_outstation);
                    Total_amount = Total_amount + Double.parseDouble(insurance_minitruck_outstation);


                    rb_yes_helper.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if (helper_status.equalsIgnoreCase("0")) {
                                Total_amount = Total_amount + Double.parseDouble(helper_minitruck_outstation);

                                Round_total = (int) Math.round(Total_amount);
                                txt_price.setText(Round_total + "");


                                liner_helper_amount.setVisibility(View.VISIBLE);
                            }
                            helper_status = "1";

                        }
                    });

                    rb_no_helper.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if (helper_status.equalsIgnoreCase("1")) {
                                Total_amount = Total_amount - Double.parseDouble(helper_minitruck_outstation);

                                Round_total = (int) Math.round(Total_amount);
                                txt_price.setText(Round_total + "");

                                liner_helper_amount.setVisibility(View.GONE);
                            }
                            helper_status = "0";

                        }
                    });

                    rb_yes_insurance.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if (insurance_status.equalsIgnoreCase("0")) {
                                Total_amount = Total_amount + Double.parseDouble(insurance_minitruck_outstation);

                                Round_total = (int) Math.round(Total_amount);
                                txt_price.setText(Round_total + "");


                                liner_insurance_amount.setVisibility(View.VISIBLE);
                            }
                            insurance_status = "1";

                        }
                    });

                    rb_no_insurance.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if (insurance_status.equalsIgnoreCase("1")) {
                                Total_amount = Total_amount - Double.parseDouble(insurance_minitruck_outstation);

                                Round_total = (int) Math.round(Total_amount);
                                txt_price.setText(Round_total + "");

                                liner_insurance_amount.setVisibility(View.GONE);
                            }
                            insurance_status = "0";

                        }
                    });
                }
            } else if (cat_id.equalsIgnoreCase("21") || cat_id.equalsIgnoreCase("22") || cat_id.equalsIgnoreCase("23")) {

                // Categories "21", "22" and "23" with vehical_type "1" add the outstation booking
                // charge, driver_allow_all_cab and insur_charge; this branch has no helper charge
                // and leaves helper_charge unassigned.
                if (vehical_type.equalsIgnoreCase("1")) {
                    liner_insurance_amount.setVisibility(View.VISIBLE);
                    txt_insurance_amount.setText("₹ " + insur_charge);
                    txt_booking_charge_amount.setText("₹ " + booking_charge_out_chrge);

                    liner_driver_allowances.setVisibility(View.VISIBLE);
                    txt_driver_allowances_amount.setText("₹ " + driver_allow_all_cab);


                    Insur_charge = insur_charge + "";

                    if (insur_charge_need_helper.equalsIgnoreCase("1")) {
                        liner_insurance.setVisibility(View.GONE);
                    } else {
                        liner_insurance.setVisibility(View.VISIBLE);

                    }


                    Total_amount = bill_price + gst_amount + Double.parseDouble(booking_charge_out_chrge) + Double.parseDouble(driver_allow_all_cab);
                    Total_amount = Total_amount + Double.parseDouble(insur_charge);


                    rb_yes_insurance.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if (insurance_status.equalsIgnoreCase("0")) {
                                Total_amount = Total_amount + Double.parseDouble(insur_charge);

                                Round_total = (int) Math.round(Total_amount);
                                txt_price.setText(Round_total + "");


                                liner_insurance_amount.setVisibility(View.VISIBLE);
                            }
                            insurance_status = "1";

                        }
                    });

                    rb_no_insurance.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if (insurance_status.equalsIgnoreCase("1")) {
                                Total_amount = Total_amount - Double.parseDouble(insur_charge);

                                Round_total = (int) Math.round(Total_amount);
                                txt_price.setText(Round_total + "");

                                liner_insurance_amount.setVisibility(View.GONE);
                            }
                            insurance_status = "0";

                        }
                    });

                } else {
                    // Any other trip type for these categories adds only the local booking charge;
                    // helper and insurance rows are hidden and no radio listener is installed.
                    txt_booking_charge_amount.setText("₹ " + booking_charge_local_chrge);

                    liner_helper1.setVisibility(View.GONE);
                    liner_helper_amount.setVisibility(View.GONE);
                    liner_insurance.setVisibility(View.GONE);
                    liner_insurance_amount.setVisibility(View.GONE);

                    Total_amount = bill_price + gst_amount + Double.parseDouble(booking_charge_local_chrge);
                    Log.e("data23ta", "" + Total_amount);
                }

            } else if (cat_id.equalsIgnoreCase("24")) {
                // Category "24" hides the distance, bidding, trip-type, GST, booking-charge and
                // estimate rows and assigns no Total_amount in this block.
                liner_total_km.setVisibility(View.GONE);
                liner_bidding_price.setVisibility(View.GONE);
                liner_vehical_type.setVisibility(View.GONE);
                liner_vehical_type1.setVisibility(View.GONE);
                liner_gst.setVisibility(View.GONE);
                liner_booking_charge.setVisibility(View.GONE);
                liner_estimated_amount.setVisibility(View.GONE);
                txt_fare_detalis.setVisibility(View.GONE);
            } else {
                // Every other category: bill, GST and local booking charge only, with helper and
                // insurance rows hidden.
                txt_booking_charge_amount.setText("₹ " + booking_charge_local_chrge);

                liner_helper1.setVisibility(View.GONE);
                liner_helper_amount.setVisibility(View.GONE);
                liner_insurance.setVisibility(View.GONE);
                liner_insurance_amount.setVisibility(View.GONE);

                Total_amount = bill_price + gst_amount + Double.parseDouble(booking_charge_local_chrge);
            }


        } catch (Exception e) {
        }


        // Sets the category icon and name; each listed category hides liner_helper. Category "24"
        // also hides every payment option and fixes status to "COD" so the confirm check on status
        // passes.
        if (cat_id.equalsIgnoreCase("1")) {
            liner_helper.setVisibility(View.GONE);
            vehical_cat_img.setImageDrawable(getResources().getDrawable((R.drawable.truck_icon_b)));
            vehical_cat_name.setText("Truck");
        } else if (cat_id.equalsIgnoreCase("2")) {
            liner_helper.setVisibility(View.GONE);
            vehical_cat_img.setImageDrawable(getResources().getDrawable((R.drawable.mini_truck_icon_b)));
            vehical_cat_name.setText("Mini Truck");

        } else if (cat_id.equalsIgnoreCase("3")) {
            vehical_cat_img.setImageDrawable(getResources().getDrawable((R.drawable.auto_icon_b)));
            vehical_cat_name.setText("Auto Rickshaw");
            liner_helper.setVisibility(View.GONE);
        } else if (cat_id.equalsIgnoreCase("6")) {
            vehical_cat_img.setImageDrawable(getResources().getDrawable((R.drawable.bike_icon_c)));
            vehical_cat_name.setText("Two Wheeler");
            liner_helper.setVisibility(View.GONE);

        } else if (cat_id.equalsIgnoreCase("24")) {
            liner_helper.setVisibility(View.GONE);
            liner_car.setVisibility(View.VISIBLE);
            vehical_cat_img.setImageDrawable(getResources().getDrawable((R.drawable.luck_icon_b)));
            vehical_cat_name.setText("Luxury Car");


            view_wallet.setVisibility(View.GONE);
            view_online.setVisibility(View.GONE);
            txt_online.setVisibility(View.GONE);
            txt_wallet.setVisibility(View.GONE);
            txt_cod.setVisibility(View.GONE);
            view_payment_mode.setVisibility(View.GONE);
            liner_payment_mode.setVisibility(View.GONE);
            view_p1.setVisibility(View.GONE);
            view_p2.setVisibility(View.GONE);
            status = "COD";


        } else if (cat_id.equalsIgnoreCase("21")) {
            vehical_cat_img.setImageDrawable(getResources().getDrawable((R.drawable.suv_icon_b)));

            vehical_cat_name.setText("SUV");
            liner_vehical_type.setVisibility(View.VISIBLE);
            liner_helper.setVisibility(View.GONE);
        } else if (cat_id.equalsIgnoreCase("22")) {
            vehical_cat_img.setImageDrawable(getResources().getDrawable((R.drawable.sedan_icon_b)));

            vehical_cat_name.setText("Sedan");
            liner_vehical_type.setVisibility(View.VISIBLE);
            liner_helper.setVisibility(View.GONE);
        } else if (cat_id.equalsIgnoreCase("23")) {
            vehical_cat_img.setImageDrawable(getResources().getDrawable((R.drawable.mini_icon_b)));

            vehical_cat_name.setText("Mini");
            liner_vehical_type.setVisibility(View.VISIBLE);
            liner_helper.setVisibility(View.GONE);
        }


        // Labels the trip type and sets Round_total in each branch. A null or empty vehical_type
        // hides both type rows. Round trips show km × 2 unformatted, e.g. km 10.5 shows "21.0
        // Kms".
        try {
            if (vehical_type == null) {
                liner_vehical_type1.setVisibility(View.GONE);
                liner_vehical_type.setVisibility(View.GONE);
                Round_total = (int) Math.round(Total_amount);

            } else if (vehical_type.equalsIgnoreCase("")) {
                liner_vehical_type1.setVisibility(View.GONE);
                liner_vehical_type.setVisibility(View.GONE);
                Round_total = (int) Math.round(Total_amount);

            } else if (vehical_type.equalsIgnoreCase("0")) {

                liner_vehical_type.setVisibility(View.VISIBLE);
                txt_vehical_cat_type.setText("Local");

                if (cat_id.equalsIgnoreCase("1")) {
                    liner_vehical_type1.setVisibility(View.VISIBLE);
                    liner_helper.setVisibility(View.GONE);

                    // Local trucks show the free loading time and the per-minute extra charge as
                    // text only; the extra charge is not part of Total_amount.
                    txt_local_minitus_extra_charge.setVisibility(View.VISIBLE);
                    txt_local_minitus_extra_charge.setText("Loading & Unloading Time 2 Hour Free after that per Min " + local_extra_minute_charge_truck + " ₹ ");

                    if (vehical_trip.equalsIgnoreCase("0")) {

                        txt_vehical_cat_type1.setText("Single Trip");
                        Round_total = (int) Math.round(Total_amount);
                    } else {
                        txt_vehical_cat_type1.setText("Round Trip");
                        Round_total = (int) Math.round(Total_amount);
                        txt_total_km.setText((km * 2) + " Kms");
                    }

                    txt_msg.setText("The Estimate Price is excluding of all Parking Charges, Taxes, Toll Tax, RTA or Police charges & Driver & Cleaner Bhatta) Fleetway connect with Transporter and client beyond this we are not responsible for any accidents, damages of goods or claims:");

                } else if (cat_id.equalsIgnoreCase("2")) {
                    liner_vehical_type1.setVisibility(View.VISIBLE);

                    liner_helper.setVisibility(View.GONE);

                    txt_local_minitus_extra_charge.setVisibility(View.VISIBLE);
                    // Mini trucks get one free hour instead of two, with their own per-minute
                    // rate.
                    txt_local_minitus_extra_charge.setText("Loading & Unloading Time 1 Hour Free after that per Min " + local_extra_minute_charge_minitruck + " ₹ ");

                    if (vehical_trip.equalsIgnoreCase("0")) {
                        txt_vehical_cat_type1.setText("Single Trip");
                        Round_total = (int) Math.round(Total_amount);
                    } else {
                        txt_vehical_cat_type1.setText("Round Trip");
                        Round_total = (int) Math.round(Total_amount);
                        txt_total_km.setText((km * 2) + " Kms");
                    }

                    txt_msg.setText("The Estimate Price is excluding of all Parking Charges, Taxes, Toll Tax, RTA or Police charges & Driver & Cleaner Bhatta) Fleetway connect with Transporter and client beyond this we are not responsible for any accidents, damages of goods or claims:");

                } else {
                    liner_helper.setVisibility(View.GONE);
                    liner_vehical_type1.setVisibility(View.GONE);
                    Round_total = (int) Math.round(Total_amount);

                }

            } else {
                // Any vehical_type other than null, "" or "0" is labelled "Out Station"; only
                // cat_id "1" and "2" keep the single/round trip row visible.
                liner_vehical_type1.setVisibility(View.VISIBLE);

                liner_vehical_type.setVisibility(View.VISIBLE);
                txt_vehical_cat_type.setText("Out Station");
                txt_msg.setText("The Estimate Price is excluding of all Parking Charges, Taxes, Toll Tax, RTA or Police charges & Driver Bhatta:");
                if (cat_id.equalsIgnoreCase("1")) {
                    liner_helper.setVisibility(View.GONE);
                    if (vehical_trip.equalsIgnoreCase("0")) {

                        txt_vehical_cat_type1.setText("Single Trip");
                        Round_total = (int) Math.round(Total_amount);
                    } else {
                        txt_vehical_cat_type1.setText("Round Trip");
                        Round_total = (int) Math.round(Total_amount);
                        txt_total_km.setText((km * 2) + " Kms");

                    }

                    txt_msg.setText("The Estimate Price is excluding of all Parking Charges, Taxes, Toll Tax, RTA or Police charges & Driver & Cleaner Bhatta) Fleetway connect with Transporter and client beyond this we are not responsible for any accidents, damages of goods or claims:");

                } else if (cat_id.equalsIgnoreCase("2")) {
                    liner_helper.setVisibility(View.GONE);

                    if (vehical_trip.equalsIgnoreCase("0")) {
                        txt_vehical_cat_type1.setText("Single Trip");
                        Round_total = (int) Math.round(Total_amount);

                    } else {
                        txt_vehical_cat_type1.setText("Round Trip");
                        Round_total = (int) Math.round(Total_amount);
                        txt_total_km.setText((km * 2) + " Kms");

                    }

                    txt_msg.setText("The Estimate Price is excluding of all Parking Charges, Taxes, Toll Tax, RTA or Police charges & Driver & Cleaner Bhatta) Fleetway connect with Transporter and client beyond this we are not responsible for any accidents, damages of goods or claims:");
                } else {
                    liner_helper.setVisibility(View.GONE);
                    liner_vehical_type1.setVisibility(View.GONE);

                    Round_total = (int) Math.round(Total_amount);
                }
            }

            // The price view shows the whole-rupee total computed by whichever branch ran above.
            txt_price.setText(Round_total + "");
        } catch (Exception e) {
        }


        // The adapter is built from Hours, so position i in onItemSelected indexes the same label
        // in Hours.
        ArrayAdapter<String> GstAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, Hours);
        GstAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sppiner.setAdapter(GstAdapter);
        sppiner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                hrs = Hours[i];
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }

        });

        // Selecting Now hides the date-time row but leaves sdate and stime as they were, and
        // getConfimBooking still sends them.
        txt_today.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                txt_today.setBackgroundColor(getResources().getColor(R.color.black));
                txt_today.setTextColor(getResources().getColor(R.color.white));
                txt_advance.setBackgroundColor(getResources().getColor(R.color.white));
                txt_advance.setTextColor(getResources().getColor(R.color.black));

                status1 = "Now";
                liner_date_time.setVisibility(View.GONE);
            }
        });


        // Wallet is accepted only if walletbalance covers Total_amount rounded to two decimals,
        // e.g. balance 500 against 452.375 ("452.38") passes; otherwise a toast appears and status
        // keeps its previous value.
        txt_wallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gst_amount = bill_price * (gst / 100);

                String my_number = new DecimalFormat("##.##").format(Total_amount);


                if (walletbalance >= Double.valueOf(my_number)) {
                    txt_wallet.setBackgroundColor(getResources().getColor(R.color.black));
                    txt_wallet.setTextColor(getResources().getColor(R.color.white));
                    txt_cod.setBackgroundColor(getResources().getColor(R.color.white));
                    txt_cod.setTextColor(getResources().getColor(R.color.black));
                    txt_online.setBackgroundColor(getResources().getColor(R.color.white));
                    txt_online.setTextColor(getResources().getColor(R.color.black));
                    status = "Wallet";
                } else {
                    Toast.makeText(Confirm_Booking.this, "Insufficient Wallet Balance \n                 Please Check...", Toast.LENGTH_SHORT).show();

                }
            }
        });
        // COD and Online need no balance check; each highlights its own button, resets the other
        // two and sets status.
        txt_cod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                txt_cod.setBackgroundColor(getResources().getColor(R.color.black));
                txt_cod.setTextColor(getResources().getColor(R.color.white));
                txt_wallet.setBackgroundColor(getResources().getColor(R.color.white));
                txt_wallet.setTextColor(getResources().getColor(R.color.black));
                txt_online.setBackgroundColor(getResources().getColor(R.color.white));
                txt_online.setTextColor(getResources().getColor(R.color.black));
                status = "COD";
            }
        });
        txt_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                txt_online.setBackgroundColor(getResources().getColor(R.color.black));
                txt_online.setTextColor(getResources().getColor(R.color.white));
                txt_wallet.setBackgroundColor(getResources().getColor(R.color.white));
                txt_wallet.setTextColor(getResources().getColor(R.color.black));
                txt_cod.setBackgroundColor(getResources().getColor(R.color.white));
                txt_cod.setTextColor(getResources().getColor(R.color.black));
                status = "Online";
            }
        });

        // Requires a booking type in status1 and a payment mode in status, then a network check;
        // km goes unrounded, the date as shown in txt_date and the ride time in minutes.
        confirm_booking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (status1.equalsIgnoreCase("")) {
                    Toast.makeText(Confirm_Booking.this, "Please Select Booking Type !", Toast.LENGTH_SHORT).show();
                } else if (status.equalsIgnoreCase("")) {
                    Toast.makeText(Confirm_Booking.this, "Please Select Payment Mode !", Toast.LENGTH_SHORT).show();
                } else {
                    if (RS_Application.isNetworkAvailable(Confirm_Booking.this)) {
                        getConfimBooking(String.valueOf(km), txt_date.getText().toString(), String.valueOf(total_time));
                    } else {
                        RS_Application.noInternet(Confirm_Booking.this);
                    }
                }


            }
        });


        // Removing the code clears promo_code, offer_type and discount_amt, so discount becomes 0
        // and fees computes as 0; txt_price goes back to Round_total. Total_amount and DiscountAmt
        // keep the values set when the code was applied.
        findViewById(R.id.ivCloseCode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.tvPromocode).setVisibility(View.VISIBLE);
                findViewById(R.id.llPromocode).setVisibility(View.GONE);

                tvDiscountPer.setVisibility(View.GONE);
                tvDiscountAmt.setVisibility(View.GONE);
                img_dis.setVisibility(View.GONE);
                discount_amt = "";
                offer_type = "";
                promo_code = "";
                if (discount_amt == null || discount_amt.length() == 0 || discount_amt.equalsIgnoreCase("null")) {
                    discount = 0.0;

                } else {
                    discount = Double.parseDouble(discount_amt);

                }
                Double fees = sum * discount / 100;
                final_amt = sum - fees;
                tvDiscountPer.setText("Discount ");
                tvDiscountAmt.setText("₹ " + fees);


                txt_price.setText(Round_total + "");
            }
        });
        findViewById(R.id.tvPromocode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Builds a full-screen dialog that only its close button or a successful apply can
                // dismiss; lvPromocode and etPromocode are assigned here and filled once the
                // coupon task returns.
                dialog_promocode = new Dialog(Confirm_Booking.this);
                dialog_promocode.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog_promocode.setContentView(R.layout.activity_promocode);
                dialog_promocode.setCancelable(false);
                dialog_promocode.setCanceledOnTouchOutside(false);
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                lp.copyFrom(dialog_promocode.getWindow().getAttributes());
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                lp.gravity = Gravity.CENTER;
                dialog_promocode.getWindow().setAttributes(lp);
                dialog_promocode.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_b;
                dialog_promocode.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                lvPromocode = (ListView) dialog_promocode.findViewById(R.id.lvPromocode);
                etPromocode = (EditText) dialog_promocode.findViewById(R.id.etPromocode);
                // The task fetches coupons off the UI thread and sets the list adapter through
                // runOnUiThread, so dialog_promocode and lvPromocode must be assigned before it
                // runs.
                new getofferpromocode().execute();
                dialog_promocode.findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        dialog_promocode.dismiss();


                    }
                });

                // Empty input only shows a toast. Otherwise containsSubString does the work: a
                // matching code is applied or rejected for its minimum, and the dialog closes.
                dialog_promocode.findViewById(R.id.btnApply).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (etPromocode.getText().toString() != null && etPromocode.getText().toString().length() != 0) {
                            String check = containsSubString(alpromocode, etPromocode.getText().toString());

                            // "1" means a code matched; the toast appears only while status_amt is
                            // "0", i.e. no code has failed its minimum so far.
                            if (check.equalsIgnoreCase("1")) {
                                if (status_amt.equalsIgnoreCase("0"))
                                    Toast.makeText(Confirm_Booking.this, "Promocode Applied", Toast.LENGTH_SHORT).show();
                            } else {
                                if (checkstatus.equalsIgnoreCase("0") && status_amt.equalsIgnoreCase("0"))
                                    Toast.makeText(Confirm_Booking.this, "Promocode Applied", Toast.LENGTH_SHORT).show();

                            }


                        } else
                            Toast.makeText(Confirm_Booking.this, "Please Enter Promocode", Toast.LENGTH_SHORT).show();


                    }
                });


                dialog_promocode.show();

            }
        });
        // Choosing Advance opens the date-time dialog and a date picker over it, limited to today
        // onward; the time picker inside the dialog becomes visible only after a date is set.
        txt_advance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                txt_advance.setBackgroundColor(getResources().getColor(R.color.black));
                txt_advance.setTextColor(getResources().getColor(R.color.white));
                txt_today.setBackgroundColor(getResources().getColor(R.color.white));
                txt_today.setTextColor(getResources().getColor(R.color.black));

                status1 = "Advance";
                final Dialog dialog = new Dialog(Confirm_Booking.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.date_time_picker);
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                lp.copyFrom(dialog.getWindow().getAttributes());
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                lp.gravity = Gravity.CENTER;
                dialog.getWindow().setAttributes(lp);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();

                // Closing resets status1 to "", so the confirm button asks for a booking type
                // until Now or Advance is chosen again.
                dialog.findViewById(R.id.ivCloseId).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        txt_advance.setBackgroundColor(getResources().getColor(R.color.white));
                        txt_advance.setTextColor(getResources().getColor(R.color.black));
                        status1 = "";
                        dialog.dismiss();
                    }
                });


                final Calendar currentDate;
                currentDate = Calendar.getInstance();

                DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                        // Pads day and month to two digits with a one-based month: day 5 of
                        // zero-based month 2 in year Y gives "05-03-Y", day 15 of month 2 gives
                        // "15-03-Y", day 15 of month 10 gives "15-11-Y".
                        if (dayOfMonth < 10) {
                            date1 = "0" + String.valueOf(dayOfMonth) + (monthOfYear < 9 ? "-0" : "-") + String.valueOf(monthOfYear + 1) + "-" + year;
                            dialog.findViewById(R.id.timepicker).setVisibility(View.VISIBLE);
                            sdate=date1;
                        } else if (monthOfYear < 9) {
                            date1 = String.valueOf(dayOfMonth) + "-0" + String.valueOf(monthOfYear + 1) + "-" + year;
                            dialog.findViewById(R.id.timepicker).setVisibility(View.VISIBLE);
                            sdate=date1;
                        } else {
                            date1 = String.valueOf(dayOfMonth) + "-" + String.valueOf(monthOfYear + 1) + "-" + year;
                            dialog.findViewById(R.id.timepicker).setVisibility(View.VISIBLE);
                            sdate=date1;
                        }


                    }
                }, currentDate.get(Calendar.YEAR), currentDate.get(Calendar.MONTH), currentDate.get(Calendar.DAY_OF_MONTH));

                // setMinDate takes the same Calendar as the initial selection, so earlier days
                // cannot be picked.
                datePickerDialog.setMinDate(currentDate);
                datePickerDialog.show(getSupportFragmentManager(), "Datepickerdialog");
                // Cancelling the date picker undoes the Advance selection and closes the
                // underlying dialog as well.
                datePickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog1) {
                        txt_advance.setBackgroundColor(getResources().getColor(R.color.white));
                        txt_advance.setTextColor(getResources().getColor(R.color.black));
                        status1 = "";
                        dialog.dismiss();
                    }
                });


                // timePicker1 is assigned for each new dialog, which setTime reads when the set
                // button is pressed.
                timePicker1 = (TimePicker) dialog.findViewById(R.id.time_picker);
                calendar = Calendar.getInstance();
                dialog.findViewById(R.id.time_set).setOnClickListener(new View.OnClickListener() {
                    @RequiresApi(api = Build.VERSION_CODES.M)
                    @TargetApi(23)
                    @Override
                    public void onClick(View view) {

                        // setTime fills stime from the picker before the check; the date-time row
                        // is shown only when both sdate and stime are non-empty. status1 stays
                        // "Advance" even when the toast reports a missing date.
                        setTime(view);
                        dialog.dismiss();
                        if (stime.toString().length() == 0 || stime.toString().equalsIgnoreCase("00:00") || stime.toString().trim() == null || sdate.toString().length() == 0 || sdate.toString().equalsIgnoreCase("") || sdate.toString().trim() == null) {
                            Toast.makeText(Confirm_Booking.this, "Date or Time is not selected!", Toast.LENGTH_SHORT).show();

                        } else {
                            liner_date_time.setVisibility(View.VISIBLE);
                            txt_date_time.setText(sdate + "  " + stime);
                        }

                    }
                });

            }
        });

    }

    SharedPreferences sp;
    SharedPreferences.Editor ed;


    RadioButton rb_yes_helper, rb_no_helper, rb_yes_insurance, rb_no_insurance;

    /**
     * Reads the picker's 24-hour values and formats them via showTime; timePicker1 must already be
     * assigned by the advance dialog.
     */
    public void setTime(View view) {
        showTime(timePicker1.getCurrentHour(), timePicker1.getCurrentMinute());

    }

    /**
     * Converts a 0–23 hour to 12-hour form: 0 becomes 12 AM, 12 stays 12 PM, 13 becomes 1 PM.
     * Minutes are not padded, so hour 14 and minute 5 give "2:5 PM".
     */
    public void showTime(int hour, int min) {
        if (hour == 0) {
            hour += 12;
            format = "AM";
        } else if (hour == 12) {
            format = "PM";
        } else if (hour > 12) {
            hour -= 12;
            format = "PM";
        } else {
            format = "AM";
        }

        stime = hour + ":" + min + " " + format;
    }


    /**
     * Submits the booking through Retrofit against R.string.Comman_URL. Total_amount itself is not
     * sent; the server receives the rounded bill_price, the GST rate, base_fare (twice), helper
     * and insurance charges with their status flags, and the promo code with its type, value and
     * rupee discount.
     */
    public void getConfimBooking(final String km, final String date, String total) {
        dialog = new ProgressDialog(Confirm_Booking.this);
        dialog.setMessage("Loading...");
        dialog.setCancelable(false);
        dialog.show();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getString(R.string.Comman_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        Api api = retrofit.create(Api.class);
        // Coordinates are the device position at submit time; sdate and stime are joined with two
        // spaces even when both are empty.
        Call<Login_model> call = api.getConfimBooking(sp.getString("id", ""),
                cat_id,
                txt_form.getText().toString(),
                txt_to.getText().toString(),
                km,
                date,
                total,
                String.valueOf(gpsTracker.getLatitude()),
                String.valueOf(gpsTracker.getLongitude()),
                String.valueOf((int) Math.round(bill_price)),
                String.valueOf(gst),
                "",
                "",
                status, "0",
                vehical_type,
                vehical_trip,
                String.valueOf(base_fare),
                String.valueOf(base_fare),
                promo_code,
                offer_type,
                String.valueOf(discount),
                DiscountAmt, hrs, status1, sdate + "  " + stime, helper_charge, helper_status, Insur_charge, insurance_status);

        call.enqueue(new retrofit2.Callback<Login_model>() {
            @Override
            public void onResponse(Call<Login_model> call, Response<Login_model> response) {
                Log.e("datatat", "" + response.toString());
                // Only HTTP 200 with success "1" moves on: Advance bookings open BookingConfirm
                // with the booking id and addresses, immediate ones open the bidding dialog. The
                // progress dialog is dismissed on every response.
                if (response.code() == 200) {
                    if (response.body().getSuccess().equalsIgnoreCase("1")) {
                        if (status1.equalsIgnoreCase("Advance")) {
                            Intent i = new Intent(Confirm_Booking.this, BookingConfirm.class);
                            i.putExtra("booking_id", "" + response.body().getBooking_id());
                            i.putExtra("pickup", "" + txt_form.getText().toString());
                            i.putExtra("drop", "" + txt_to.getText().toString());
                            i.putExtra("booking_id", "" + response.body().getBooking_id());
                            startActivity(i);

                        } else {
                            showDialog_Ride_Confim(response.body().getBooking_id());
                        }

                    }
                }


                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<Login_model> call, Throwable t) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Requests the balance as "get_walletBalance" against R.string.comman_url, a different string
     * resource from Comman_URL. A non-200 response or a failure leaves walletbalance at its
     * previous value.
     */
    public void getWallet() {
        dialog = new ProgressDialog(this);
        dialog.setMessage("Loading...");
        dialog.setCancelable(false);
        dialog.show();
        Retrofit retrofit = new Retrofit.Builder().baseUrl(getString(R.string.comman_url)).addConverterFactory(GsonConverterFactory.create()).build();
        Api api = retrofit.create(Api.class);
        Call<Login_model> call = api.getWalletBalance("get_walletBalance", sp.getString("id", ""));
        call.enqueue(new retrofit2.Callback<Login_model>() {
            @Override
            public void onResponse(Call<Login_model> call, Response<Login_model> response) {
                if (response.code() == 200) {
                    walletbalance = Double.valueOf(response.body().getBalance());
                }
                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<Login_model> call, Throwable t) {

                dialog.dismiss();
            }
        });
    }

    /**
     * Full-screen, non-cancellable dialog shown while drivers bid. It saves the booking to
     * preferences, starts the ripple, the elapsed-time runnable, a 100 second countdown and the
     * two-second driver poll; grid and the timer views are taken from this dialog and used by
     * those callbacks.
     */
    public void showDialog_Ride_Confim(final String booking_id) {

        final Dialog dialog = new Dialog(Confirm_Booking.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_ride_confim);
        dialog.setCancelable(false);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        grid = (GridView) dialog.findViewById(R.id.grid);
        this.textViewShowTime = (TextView) dialog.findViewById(R.id.textView_timerview_time);
        this.mProgressBar = (ProgressBar) dialog.findViewById(R.id.progressbar_timerview);
        TextView tv_cancel_booking = (TextView) dialog.findViewById(R.id.tv_cancel_booking);
        LinearLayout liner_cancle_booking = (LinearLayout) dialog.findViewById(R.id.liner_cancle_booking);

        // The cancel row opens the reason dialog with an empty driver id.
        PushDownAnim.setPushDownAnimTo(dialog.findViewById(R.id.liner_cancle_booking))
                .setScale(PushDownAnim.MODE_SCALE, 0.89f)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDialog_Cancel(booking_id, "");
                    }
                });

        // Marks an active booking with "start" = "1" and the booking id; the from text is stored
        // under "drop" and the to text under "pickup".
        ed.putString("drop", txt_form.getText().toString()).commit();
        ed.putString("pickup", txt_to.getText().toString()).commit();
        ed.putString("start", "1").commit();
        ed.putString("booking_id", booking_id).commit();
        dialog.show();
        RippleBackground rippleBackground = (RippleBackground) dialog.findViewById(R.id.content);
        rippleBackground.startRippleAnimation();
        // The elapsed-time runnable measures from this moment.
        startTime = SystemClock.uptimeMillis();
        customHandler.postDelayed(updateTimerThread, 0);


        // 100 s in one-second ticks. The bar max is 100000, so progress is the remaining
        // milliseconds; the label shows seconds modulo 100, e.g. 42500 ms left shows "42".
        yourCountDownTimer = new CountDownTimer(100000, 1000) {

            public void onTick(long millisUntilFinished) {
                long seconds = millisUntilFinished / 1000;

                mProgressBar.setMax(100000);
                mProgressBar.setProgress((int) millisUntilFinished);

                textViewShowTime.setText(String.format("%02d", seconds % 100));
            }

            // Runs when no driver was accepted within 100 s: stops the elapsed-time runnable,
            // finishes this activity and opens Home with the id under "bookin_id", then switches
            // Home's static views to the bidding state. Those static fields must already hold
            // views of a created Home.
            public void onFinish() {
                textViewShowTime.setVisibility(View.GONE);
                mProgressBar.setVisibility(View.GONE);
                customHandler.removeCallbacksAndMessages(null);
                finish();

                Intent intent = new Intent(Confirm_Booking.this, Home.class);
                intent.putExtra("bookin_id", booking_id);
                startActivity(intent);

                Home.rel_current.setVisibility(View.VISIBLE);
                Home.txt_name_curranet.setText(txt_form.getText().toString());
                Home.txt_name_pick.setText(txt_to.getText().toString());
                Home.liner.setVisibility(View.GONE);
                Home.tv_submit.setVisibility(View.GONE);
                Home.card.setVisibility(View.GONE);
                Home.biding.setVisibility(View.VISIBLE);
                Home.liner_alloted.setVisibility(View.GONE);
                // Tapping Home's bidding view reopens Home for the same booking.
                Home.biding.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        customHandler.removeCallbacksAndMessages(null);
                        Intent intent = new Intent(Confirm_Booking.this, Home.class);
                        intent.putExtra("bookin_id", booking_id);
                        startActivity(intent);
                    }
                });

            }
        }.start();
        // Driver polling runs alongside the countdown; each is stopped separately.
        doTheAutoRefresh(booking_id);
    }

    /**
     * Recomputes timer from startTime and reposts itself with zero delay, so it keeps running on
     * the main thread until customHandler's callbacks are removed.
     */
    private Runnable updateTimerThread = new Runnable() {

        public void run() {

            timeInMilliseconds = SystemClock.uptimeMillis() - startTime;

            updatedTime = timeSwapBuff + timeInMilliseconds;

            // Example: updatedTime 125000 ms gives 125 s, i.e. 2 min and 5 s, formatted "2 min :05
            // sec".
            int secs = (int) (updatedTime / 1000);
            int mins = secs / 60;
            secs = secs % 60;
            timer = ("" + mins + " min :" + String.format("%02d sec", secs));
            customHandler.postDelayed(this, 0);
        }

    };

    /**
     * Stores a picked coupon: fills the input field, sets promo_code, keeps its per_amt in
     * discount_amt and its offer type. Applying it still needs the apply button.
     */
    public void getcode(String code, String type, String offer_type) {

        etPromocode.setText(code);
        promo_code = code;
        discount_amt = type;
        this.offer_type = offer_type;
    }

    /**
     * Loads the user's coupons on a background thread; the work happens in uploadFile and the UI
     * is updated through runOnUiThread.
     */
    private class getofferpromocode extends AsyncTask<Void, Integer, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(Void... params) {
            return uploadFile();
        }

        /**
         * Posts to R.string.comman_url1 with request_for=get_coupons and the user id in the query
         * string. Both coupon lists are cleared first, so a request that fails leaves them empty,
         * and a parse error partway leaves only the coupons read so far.
         */
        private String uploadFile() {
            String responseString = null;
            arrayList.clear();
            alpromocode.clear();
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(getString(R.string.comman_url1) + "request_for=get_coupons&user_id=" + sp.getString("id", ""));


            try {
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity r_entity = response.getEntity();
                int statusCode = response.getStatusLine().getStatusCode();
                if (statusCode == 200) {
                    // Server response
                    responseString = EntityUtils.toString(r_entity);


                    JSONObject jsonObject = new JSONObject(responseString);
                    success = jsonObject.getString("success");
                    // The response holds "success" plus numbered objects "1", "2", …; length()
                    // counts "success" too, so j runs from 1 to length() - 1. Example: keys
                    // success, 1, 2 give length 3 and j = 1, 2.
                    for (int j = 1; j < jsonObject.length(); j++) {
                        Offers_model offer = new Offers_model();
                        JSONObject offerObject = jsonObject.getJSONObject("" + j);
                        offer.setId(offerObject.getString("id"));
                        offer.setTitle(offerObject.getString("title"));
                        offer.setCode(offerObject.getString("code"));
                        offer.setPer_amt(offerObject.getString("per_amt"));
                        offer.setType(offerObject.getString("type"));
                        offer.setCreated(offerObject.getString("created"));
                        offer.setDescription(offerObject.getString("description"));
                        offer.setIs_used(offerObject.getString("is_used"));

                        arrayList.add(offer);
                        alpromocode.add(offer.getCode());
                    }


                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // success other than "1" shows a toast and the dialog's no-data view
                            // instead of the list.
                            if (success.equals("1")) {
                                offers_Home_adapter = new PromocodeAdapter(arrayList, Confirm_Booking.this);

                                dialog_promocode.findViewById(R.id.tvNodata).setVisibility(View.GONE);

                                lvPromocode.setAdapter(offers_Home_adapter);
                            } else {
                                Toast.makeText(Confirm_Booking.this, "No Data Available", Toast.LENGTH_SHORT).show();
                                dialog_promocode.findViewById(R.id.tvNodata).setVisibility(View.VISIBLE);
                            }
                        }
                    });
                } else {
                    responseString = "Error occurred! Http Status Code: " + statusCode;
                }

            } catch (ClientProtocolException e) {
                responseString = e.toString();
            } catch (IOException e) {
                responseString = e.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The string is handed to onPostExecute, which only calls the superclass.
            return responseString;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }
    }

    /**
     * Looks for an exact, case-sensitive match of code in codes and applies the first one found.
     * Returns "1" on a match whether or not the minimum check passes, "0" when the last code
     * compared does not match, and null for an empty list.
     */
    public String containsSubString(ArrayList<String> codes, String code) {
        String checkstatus_coupon = null;
        for (int i = 0; i < codes.size(); i++) {
            if (codes.get(i).equals(code)) {

                // A match closes the picker and shows the applied-code row before the discount is
                // computed.
                dialog_promocode.dismiss();
                findViewById(R.id.llPromocode).setVisibility(View.VISIBLE);
                findViewById(R.id.tvPromocode).setVisibility(View.GONE);
                tvDiscountPer.setVisibility(View.VISIBLE);
                tvDiscountAmt.setVisibility(View.VISIBLE);
                img_dis.setVisibility(View.VISIBLE);
                discount_amt = arrayList.get(i).getPer_amt();
                tvCode.setText(code);
                // offer_type is not read from the matched coupon; it keeps the value from the last
                // getcode call, or "" when the code was typed by hand, which is handled as a
                // percentage.
                sum = bill_price;


                if (discount_amt == null || discount_amt.length() == 0 || discount_amt.equalsIgnoreCase("null")) {
                    discount = 0.0;

                } else {
                    discount = Double.parseDouble(discount_amt);

                }
                // Flat offer: per_amt 50 against sum 400 passes, Total_amount becomes Round_total
                // - 50, e.g. 870 - 50 = 820, and txt_price shows 820.
                if (offer_type.equalsIgnoreCase("2")) {

                    dis_amt = discount;

                    if (sum >= discount) {
                        checkstatus_coupon = "1";

                        tvDiscountPer.setText("Discount Amount");
                        Total_amount = Round_total - dis_amt;
                        DiscountAmt = new DecimalFormat("##.##").format(dis_amt);

                        tvDiscountAmt.setText("₹ " + DiscountAmt);


                        new DecimalFormat("##.##").format(Total_amount);
                        Double aa = Double.valueOf(Round_total) - Double.valueOf(DiscountAmt);

                        txt_price.setText("" + (int) Math.round(aa));


                    } else {
                        // Below the minimum: sets status_amt to "1", closes the picker, restores
                        // the promo entry views and reports per_amt as the minimum amount.
                        status_amt = "1";
                        dialog_promocode.dismiss();
                        findViewById(R.id.llPromocode).setVisibility(View.GONE);
                        findViewById(R.id.tvPromocode).setVisibility(View.VISIBLE);

                        tvDiscountPer.setVisibility(View.GONE);
                        tvDiscountAmt.setVisibility(View.GONE);
                        img_dis.setVisibility(View.GONE);


                        Toast.makeText(this, "Minimum amount is ₹ " + discount, Toast.LENGTH_SHORT).show();
                        checkstatus_coupon = "1";

                    }
                } else {
                    // Percentage: per_amt 10 on sum 400 gives 40, so Round_total 870 shows 830. As
                    // in the flat branch, the guard compares sum with the raw per_amt, here 10.
                    dis_amt = sum * discount / 100;
                    if (sum >= discount) {
                        checkstatus_coupon = "1";

                        tvDiscountPer.setText("Discount Amount");
                        Total_amount = Round_total - dis_amt;
                        DiscountAmt = new DecimalFormat("##.##").format(dis_amt);

                        tvDiscountAmt.setText("₹ " + DiscountAmt);


                        new DecimalFormat("##.##").format(Total_amount);

                        Double aa = Double.valueOf(Round_total) - Double.valueOf(DiscountAmt);

                        txt_price.setText("" + (int) Math.round(aa));


                    } else {
                        status_amt = "1";
                        dialog_promocode.dismiss();
                        findViewById(R.id.llPromocode).setVisibility(View.GONE);
                        findViewById(R.id.tvPromocode).setVisibility(View.VISIBLE);

                        tvDiscountPer.setVisibility(View.GONE);
                        tvDiscountAmt.setVisibility(View.GONE);
                        img_dis.setVisibility(View.GONE);


                        Toast.makeText(this, "Minimum amount is ₹ " + discount, Toast.LENGTH_SHORT).show();
                        checkstatus_coupon = "1";


                    }
                }
                // Stops at the first match, so a later duplicate code is never applied.
                break;
            } else {


                // Set for each non-matching code; it is the result only when no code matches.
                checkstatus_coupon = "0";
            }
        }


        return checkstatus_coupon;
    }

    /**
     * Removes pending driver polls and elapsed-time runs so neither fires after the activity is
     * destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        customHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Each run fetches drivers and schedules the next one 2000 ms later, so polling continues
     * until handler's callbacks are removed by a successful getSelect or onDestroy.
     */
    public void doTheAutoRefresh(final String booking_id) {


        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getNearest_Driver(booking_id);

                doTheAutoRefresh(booking_id);

            }
        }, 2000);
    }

    /**
     * Fetches drivers for the booking from user_get_bookingNearest_driver.php with the same
     * numbered-key response format as the coupons. A success other than "1" still installs an
     * adapter with an empty list, clearing the grid; grid must already be set by
     * showDialog_Ride_Confim.
     */
    public void getNearest_Driver(final String booking_id) {

        final AsyncHttpClient client = new AsyncHttpClient();
        final RequestParams params = new RequestParams();

        params.put("booking_id", booking_id);
        client.get(getString(R.string.Comman_URL) + "user_get_bookingNearest_driver.php?", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

                try {

                    arrayList_bidding = new ArrayList<>();


                    if (response.getString("success").equalsIgnoreCase("1")) {

                        for (int j = 1; j < response.length(); j++) {

                            Driver_model driver = new Driver_model();

                            JSONObject jsonObject = response.getJSONObject("" + j);

                            driver.setId(jsonObject.getString("id"));
                            driver.setName(jsonObject.getString("name"));
                            driver.setMo_no(jsonObject.getString("mo_no"));
                            driver.setProfile_pic(jsonObject.getString("profile_pic"));
                            driver.setVehicle_id(jsonObject.getString("vehicle_id"));
                            driver.setVehicle_name(jsonObject.getString("vehicle_name"));
                            driver.setVehicle_number(jsonObject.getString("vehicle_number"));
                            driver.setVehicle_image(jsonObject.getString("vehicle_image"));
                            driver.setColor(jsonObject.getString("color"));
                            driver.setKm(jsonObject.getString("km"));
                            driver.setLat(jsonObject.getString("lat"));
                            driver.setLng(jsonObject.getString("lng"));
                            driver.setAmount(jsonObject.getString("amount"));
                            driver.setDriver_id(jsonObject.getString("driver_id"));

                            driver.setBidding_status(jsonObject.getString("bidding_status"));
                            driver.setFrom_address(jsonObject.getString("from_address"));
                            driver.setTo_address(jsonObject.getString("to_address"));
                            driver.setRate(jsonObject.getString("rate"));
                            driver.setGst(jsonObject.getString("gst"));

                            driver.setPayment_type(jsonObject.getString("payment_type"));
                            arrayList_bidding.add(driver);

                        }
                    }

                    // A new adapter is installed on every poll, rebuilding all rows.
                    grid.setAdapter(new NearestDriverAdapter1(Confirm_Booking.this, arrayList_bidding, booking_id));

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        });


    }

    /**
     * Grid adapter for the drivers of one booking; it inflates a fresh row on each getView and
     * keeps its own preferences, editor and GPSTracker, all reassigned on each row.
     */
    public class NearestDriverAdapter1 extends BaseAdapter {
        ArrayList<Driver_model> arrayList = new ArrayList<>();
        Context context;
        String booking_id;
        SharedPreferences sp;
        SharedPreferences.Editor ed;
        GPSTracker gpsTracker;

        public NearestDriverAdapter1(Context context, ArrayList<Driver_model> arrayList, String booking_id) {
            this.context = context;
            this.arrayList = arrayList;
            this.booking_id = booking_id;
        }

        @Override
        public int getCount() {
            return arrayList.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the position, not the Driver_model.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            LayoutInflater li = LayoutInflater.from(context);
            View v = li.inflate(R.layout.item_nearest_driver, null, true);
            CircleImageView imageView = (CircleImageView) v.findViewById(R.id.driver_img);

            TextView name = (TextView) v.findViewById(R.id.driver_name);
            TextView call = (TextView) v.findViewById(R.id.call);

            TextView tvFromAdd = (TextView) v.findViewById(R.id.tvFromAdd);
            TextView tvToAdd = (TextView) v.findViewById(R.id.tvToAdd);
            TextView vehical_name = (TextView) v.findViewById(R.id.vehical_name);
            TextView price = (TextView) v.findViewById(R.id.price);
            TextView select = (TextView) v.findViewById(R.id.select);
            LinearLayout line3 = (LinearLayout) v.findViewById(R.id.line3);
            CardView card = (CardView) v.findViewById(R.id.card);

            RatingBar ratingBar = (RatingBar) v.findViewById(R.id.rating);
            sp = PreferenceManager.getDefaultSharedPreferences(context);
            ed = sp.edit();
            gpsTracker = new GPSTracker(context);


            // rate must parse as a float and amount as a double; the amount is shown with at most
            // two decimals, e.g. 450.456 as 450.46.
            ratingBar.setRating(Float.parseFloat(arrayList.get(i).getRate()));
            try {
                Picasso.with(context).load(arrayList.get(i).getProfile_pic()).into(imageView);

            } catch (Exception e) {

            }

            // Drivers that have not bid yet can be selected; others show the bid row
            if (arrayList.get(i).getBidding_status().equalsIgnoreCase("0")) {
                select.setVisibility(View.VISIBLE);
                line3.setVisibility(View.GONE);
            } else {
                select.setVisibility(View.GONE);
                line3.setVisibility(View.VISIBLE);
            }

            price.setText(new DecimalFormat("##.##").format(Double.valueOf(arrayList.get(i).getAmount())));
            vehical_name.setText(arrayList.get(i).getVehicle_name());
            name.setText(arrayList.get(i).getName());
            tvFromAdd.setText(arrayList.get(i).getFrom_address());
            tvToAdd.setText(arrayList.get(i).getTo_address());


            // Picking a driver swaps the select button for the bid row at once and sends the
            // driver's id, amount and payment type to getSelect.
            select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    select.setVisibility(View.GONE);
                    line3.setVisibility(View.VISIBLE);
                    getSelect(booking_id, arrayList.get(i).getDriver_id(), arrayList.get(i).getAmount(), arrayList.get(i).getPayment_type());
                }
            });
            // Tapping the card opens Driver_Detail for the driver's driver_id.
            card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(context, Driver_Detail.class);
                    intent.putExtra("driver_id", arrayList.get(i).getDriver_id());
                    context.startActivity(intent);

                }
            });
            // ACTION_VIEW with a tel: URI opens the dialer with the number filled in rather than
            // placing the call.
            call.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("tel:" + arrayList.get(i).getMo_no()));
                    context.startActivity(intent);
                }
            });
            return v;
        }

        /**
         * Accepts a driver's bid for the booking through Retrofit, using the same outer dialog
         * field as the other requests. success "1" ends bidding and opens Home, "2" reports an
         * insufficient wallet balance, and anything else a generic error.
         */
        public void getSelect(String booking_id, final String driver_id, String amount, final String payment_type) {
            dialog = new ProgressDialog(context);
            dialog.setMessage("Loading...");
            dialog.setCancelable(false);
            dialog.show();


            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(context.getString(R.string.Comman_URL))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();

            Api api = retrofit.create(Api.class);
            Call<Home_cat_model> call = api.getSelect(
                    sp.getString("id", ""),
                    booking_id,
                    driver_id,
                    amount,
                    payment_type);
            call.enqueue(new retrofit2.Callback<Home_cat_model>() {
                @Override
                public void onResponse(Call<Home_cat_model> call, Response<Home_cat_model> response) {
                    if (response.body() != null && response.body().getSuccess().equalsIgnoreCase("1")) {

                        try {
                            // finalize() is invoked on this adapter before the countdown is
                            // cancelled; any Throwable from either is printed, not rethrown.
                            finalize();
                            yourCountDownTimer.cancel();

                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }

                        // "start" = "2" records that a driver was accepted, and removing handler's
                        // callbacks stops the driver polling.
                        ed.putString("start", "2").commit();
                        handler.removeCallbacksAndMessages(null);

                        Intent intent = new Intent(context, Home.class);
                        context.startActivity(intent);

                        dialog.dismiss();

                    } else if (response.body() != null && response.body().getSuccess().equalsIgnoreCase("2")) {
                        Toast.makeText(context, "Insufficient Wallet Balnce !", Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    } else {
                        Toast.makeText(context, "Something is Wrong.", Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    }


                }

                @Override
                public void onFailure(Call<Home_cat_model> call, Throwable t) {

                    dialog.dismiss();

                }
            });
        }
    }

    /**
     * Loads the helper, insurance, booking, GST, driver allowance and extra-minute settings and
     * overwrites the fields first read from the Intent. It runs without a progress dialog and a
     * failure keeps the extras' values; totals already built in onCreate are not recomputed.
     */
    public void gethelperinstdata() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getString(R.string.Comman_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        Api api = retrofit.create(Api.class);
        Call<Helper_inst_Model> call = api.gethelperandinstdata();
        call.enqueue(new retrofit2.Callback<Helper_inst_Model>() {
            @Override
            public void onResponse(Call<Helper_inst_Model> call, Response<Helper_inst_Model> response) {
                // Only a non-null body with success "1" updates the fields.
                if (response.body() != null && response.body().getSuccess().equalsIgnoreCase("1")) {

                    helper_minitruck_local = response.body().getHelper_minitruck_local();
                    minitruck_local_need_helper = response.body().getMinitruck_local_need_helper();
                    helper_truck_local = response.body().getHelper_truck_local();
                    truck_local_need_helper = response.body().getTruck_local_need_helper();
                    helper_minitruck_outstation = response.body().getHelper_minitruck_outstation();
                    minitruck_outstation_need_helper = response.body().getMinitruck_outstation_need_helper();
                    helper_truck_outstation = response.body().getHelper_truck_outstation();
                    truck_outstation_need_helper = response.body().getTruck_outstation_need_helper();
                    insurance_minitruck_local = response.body().getInsurance_minitruck_local();
                    insurance_minitruck_local_need_helper = response.body().getInsurance_minitruck_local_need_helper();
                    insurance_truck_local = response.body().getInsurance_truck_local();
                    insurance_truck_local_need_helper = response.body().getInsurance_truck_local_need_helper();
                    insurance_minitruck_outstation = response.body().getInsurance_minitruck_outstation();
                    insurance_minitruck_outstation_need_helper = response.body().getInsurance_minitruck_outstation_need_helper();
                    insurance_truck_outstation = response.body().getInsurance_truck_outstation();
                    insurance_truck_outstation_need_helper = response.body().getInsurance_truck_outstation_need_helper();
                    insur_charge = response.body().getInsur_charge();
                    insur_charge_need_helper = response.body().getInsur_charge_need_helper();
                    booking_gst = response.body().getBooking_gst();
                    booking_charge_local_chrge = response.body().getBooking_charge_local_chrge();
                    booking_charge_out_chrge = response.body().getBooking_charge_out_chrge();
                    driver_allow_minitruck_out = response.body().getMinitruck_out();
                    driver_allow_minitruck_local = response.body().getMinitruck_local();
                    driver_allow_truck_out = response.body().getTruck_out();
                    driver_allow_truck_local = response.body().getTruck_local();
                    driver_allow_all_cab = response.body().getAll_cab();
                    local_extra_minute_charge_minitruck = response.body().getLocal_mini_extra_minute_charge_minitruck();
                    local_extra_minute_charge_truck = response.body().getLocal_truck_extra_minute_charge_truck();
                    below_4km_minitruck = response.body().getBelow_4km_minitruck();
                    need_helper4 = response.body().getNeed_helper4();
                    below_4km_truck = response.body().getBelow_4km_truck();
                    need_helper5 = response.body().getNeed_helper5();
                    insurance_below_4km_minitruck = response.body().getInsurance_below_4km_minitruck();
                    insurance_need_helper4 = response.body().getInsurance_need_helper4();
                    insurance_below_4km_truck = response.body().getInsurance_below_4km_truck();
                    insurance_need_helper5 = response.body().getInsurance_need_helper5();


                }
            }

            @Override
            public void onFailure(Call<Helper_inst_Model> call, Throwable t) {

            }
        });
    }

    /**
     * Asks for a cancellation reason; an empty reason only toasts, otherwise the dialog closes at
     * once and getCancelBooking sends the request.
     */
    public void showDialog_Cancel(String booking_id, String diver_id) {
        final Dialog dialog = new Dialog(Confirm_Booking.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_cancel);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        final EditText detail = (EditText) dialog.findViewById(R.id.detail);

        TextView yes = (TextView) dialog.findViewById(R.id.yes);

        yes.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View view) {

                if (detail.getText().toString().length() == 0) {
                    Toast.makeText(Confirm_Booking.this, "Please enter reason", Toast.LENGTH_SHORT).show();

                } else {

                    getCancelBooking(booking_id, detail.getText().toString(), diver_id);
                    dialog.dismiss();
                }

            }
        });

        dialog.show();
    }

    /**
     * Cancels the booking with the given reason and driver id. On success "start" is cleared and
     * Booking_List opens with pos "5"; this activity is not finished here, so its countdown and
     * polling continue until it is destroyed.
     */
    public void getCancelBooking(String booking_id, final String detail, String diver_id) {
        dialog = new ProgressDialog(this);
        dialog.setMessage("Loading...");
        dialog.setCancelable(false);
        dialog.show();
        Retrofit retrofit = new Retrofit.Builder().baseUrl(getString(R.string.Comman_URL)).addConverterFactory(GsonConverterFactory.create()).build();
        Api api = retrofit.create(Api.class);
        Call<AboutUs_model> call = api.getCancelBooking(booking_id, detail, diver_id);
        call.enqueue(new retrofit2.Callback<AboutUs_model>() {
            @Override
            public void onResponse(Call<AboutUs_model> call, Response<AboutUs_model> response) {
                if (response.body() != null && response.body().getSuccess().equalsIgnoreCase("1")) {
                    ed.putString("start", "").commit();

                    Intent intent = new Intent(Confirm_Booking.this, Booking_List.class);
                    intent.putExtra("pos", "5");
                    startActivity(intent);
                }
                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<AboutUs_model> call, Throwable t) {
                dialog.dismiss();
            }
        });
    }


}
