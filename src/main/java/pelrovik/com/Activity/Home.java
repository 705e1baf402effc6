package pelrovik.com.Activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.navigation.NavigationView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.skyfishjy.library.RippleBackground;
import com.squareup.picasso.Picasso;
import com.thekhaeng.pushdownanim.PushDownAnim;

import cz.msebera.android.httpclient.Header;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import pelrovik.com.Adapter.Adapter_menu;
import pelrovik.com.Adapter.Adapter_menu1;
import pelrovik.com.Model.AboutUs_model;
import pelrovik.com.Model.Category_model;
import pelrovik.com.Model.Driver_model;
import pelrovik.com.Model.Helper_inst_Model;
import pelrovik.com.Model.Home_cat_model;
import pelrovik.com.Model.Login_model;
import pelrovik.com.Model.Nearest_Vehicle_model;
import pelrovik.com.R;
import pelrovik.com.Util.Api;
import pelrovik.com.Util.Const;
import pelrovik.com.Util.GPSTracker;
import pelrovik.com.Util.ItemClickSupport;
import pelrovik.com.Util.RS_Application;
import pelrovik.com.Util.jsonparser;

/**
 * Implements the Google API client callbacks and the fused LocationListener; onConnected registers
 * this activity for location updates, and onLocationChanged then copies the tracker position into
 * currnt_lat and currnt_lng.
 */
public class Home extends FragmentActivity implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        LocationListener
{
    /**
     * Looked up inside navigationView, so this is the drawer header's R.id.txt_name;
     * txt_name_curranet is found with the same id on the activity layout, and the two are separate
     * views.
     */
    TextView txt_name;
    /**
     * Static and assigned only in the onMapReady callback; the marker helpers and the clear()
     * calls in getCurrentLocation use it directly, so they expect the map callback to have run
     * first.
     */
    private static GoogleMap mMap;
    ImageView menuId, favourite, img_chat;
    /**
     * Shows the bidding count from each poll reply, and becomes a button that reopens Home for the
     * booking once the ride countdown ends.
     */
    static TextView biding, pickup_detalis;
    DrawerLayout mDrawer;
    CardView card_submit;
    RelativeLayout rel;
    RelativeLayout otp_layout;
    /**
     * Static so the countdown's onFinish and the poll callbacks can toggle panels; card and liner
     * are shown while the screen is idle and hidden once the poll reports a booking, while
     * rel_current does the reverse.
     */
    static LinearLayout liner, liner_toase;
    static TextView tvToAdd;
    static TextView tvFromAdd;
    SupportMapFragment mapFragment;
    TextView tvTitleId;
    static TextView tv_submit;
    /**
     * Chooses which of the five wave drawables StartAnimation plays next; it cycles from 1 to 5
     * and then starts again at 1.
     */
    private int AnimateNumber = 1;
    RecyclerView recyclerView;
    NavigationView navigationView;
    RelativeLayout WaveContainer;
    RecyclerView rViewCar;
    /**
     * Static list that getCategory replaces as a whole; click positions in rViewCar index into it,
     * the fare code reads each category's prices from it, and it goes to Confirm_Booking as an
     * extra.
     */
    static ArrayList<Category_model> Category_array = new ArrayList<>();
    /**
     * Rebuilt by each NearestVehicle* reply; DropLocation's animation-end handler reads its size
     * to decide whether card_submit may be shown.
     */
    ArrayList<Nearest_Vehicle_model> Nearest_array = new ArrayList<>();
    /**
     * Bids for the current booking, rebuilt on every run of getNearest_Driver and handed to a new
     * NearestDriverAdapter1.
     */
    ArrayList<Driver_model> arrayList_bidding = new ArrayList<>();
    static LinearLayout liner_alloted, inprogress, coming_pickup;
    static LinearLayout liner_inprogress_track, liner_inprogress_detalis, liner_bidding, liner_biding,
            liner_driver_info;
    static LinearLayout liner_pick_track, liner_pickup_detalis;
    static LinearLayout liner_rebooking, liner_booking_cancle, liner_sos;
    static TextView inprogress_track;
    static TextView inprogress_detalis;
    GoogleApiClient mGoogleApiClient;
    static TextView pick_track;
    String Login_type;
    CircleImageView img_profile;
    static TextView show_otp;
    LinearLayout card1, card2;
    GridView grid;
    static TextView txt_name_curranet, txt_name_pick;
    static TextView txt_driver_name, txt_driver_call, txt_vehical_number, txt_vehical_color, txt_vehical_type,
            txt_vehical_name, txt_vehical_model, txt_booking_id;
    static TextView driver_call, booking_cancle;
    View view;
    String fromintent, tointent;
    /**
     * totaldist is the pickup-to-drop distance in km from getKm and sets fares; totaldist1 is the
     * distance from a fixed origin to the drop, from getKm1, and gates categories at 50 km;
     * parsedDistance and dist are scratch values that both tasks overwrite.
     */
    Double totaldist = 0.0, dist = 0.0, parsedDistance = 0.0,totaldist1 = 0.0;
    SharedPreferences sp;
    /**
     * Static editor shared by every write in this class; most writes call commit() at once, so a
     * value is stored before the next read of sp.
     */
    static SharedPreferences.Editor ed;
    ProgressDialog dialog;
    GPSTracker gpsTracker;
    double currnt_lat, currnt_lng;
    String vehical_type = "";
    String status = "";
    /**
     * Set to 1 when a nearest-vehicle request returns no vehicles, and cleared to 0 inside the
     * marker loop, so it goes back to 0 only when at least one vehicle came back; card_submit will
     * not open Confirm_Booking while it is 1.
     */
    int Status_code = 0;
    /**
     * Static copy of the stored id, read in onCreate; getLogout sends it, while the other requests
     * read the id from sp directly.
     */
    static String user_id;
    /**
     * Fare figure picked in card_submit's click handler from the selected category's price tiers;
     * it keeps its last value when no category id matches cat_id.
     */
    String base_fare;
    String km_charge;
    String min_charge;
    String vehical_trip;
    /**
     * SOS message chosen by the radio buttons in showDialog_SOS; it is reset to the accident text
     * each time that dialog opens.
     */
    String sos_info_data;
    static LinearLayout rel_current;
    static CardView card;
    Dialog edtdialog;
    Animation slideAnimation;
    /**
     * Tax value from getService's reply, passed to Confirm_Booking; it stays null until that reply
     * arrives, which is at least two seconds after start.
     */
    String gst;
    /**
     * Elapsed-time text that updateTimerThread rewrites on each run.
     */
    String timer;
    String Booking_Id;
    /**
     * Rate and charge values copied from gethelperinstdata's reply; they stay null until a
     * successful reply, and card_submit forwards many of them to Confirm_Booking as extras under
     * the same names.
     */
    String helper_minitruck_local, minitruck_local_need_helper, helper_truck_local, truck_local_need_helper,
            helper_minitruck_outstation, minitruck_outstation_need_helper, helper_truck_outstation,
            truck_outstation_need_helper, insurance_minitruck_local, insurance_minitruck_local_need_helper,
            insurance_truck_local, insurance_truck_local_need_helper, insurance_minitruck_outstation,
            insurance_minitruck_outstation_need_helper, insurance_truck_outstation,
            insurance_truck_outstation_need_helper, insur_charge, insur_charge_need_helper, booking_gst,
            booking_charge_local_chrge, booking_charge_out_chrge, driver_allow_all_cab, driver_allow_minitruck_out,
            driver_allow_truck_out, driver_allow_minitruck_local, driver_allow_truck_local,
            local_extra_minute_charge_minitruck, local_extra_minute_charge_truck, below_4km_minitruck, need_helper4,
            below_4km_truck, need_helper5, insurance_below_4km_minitruck, insurance_need_helper4,
            insurance_below_4km_truck, insurance_need_helper5;

    /**
     * Pickup and drop markers from the last addMarker calls; mMap.clear() takes them off the map
     * but does not reset these fields.
     */
    Marker mCurrLocationMarker, mCurrLocationMarker1;
    LocationRequest mLocationRequest;


    /**
     * hours and mins come from getKm1, hours1 and mins1 from getKm; each pair is split from a
     * Directions duration in seconds, and only hours1 and mins1 are sent to Confirm_Booking.
     */
    int hours, mins, secs, hours1, mins1;
    /**
     * The 100-second ride countdown started in showDialog_Ride_Confim; getSelect cancels it when a
     * bid is accepted.
     */
    CountDownTimer yourCountDownTimer;
    ProgressBar mProgressBar;
    TextView textViewShowTime;
    /**
     * One handler carries the 3-second status poll, the delayed service check and the token-tagged
     * bid poll; onDestroy clears all of them in one call.
     */
    private final Handler handler = new Handler();
    /**
     * Stored drop and pickup texts; drop_location decides whether the address card shows when
     * map_status is not 0.
     */
    String drop_location, pickup_location;

    /**
     * Builds the screen in a fixed order: network requests first, then view lookups, the map
     * callback, visibility from stored flags, listeners, the drawer menu, and last the status
     * poll.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Registers this activity with RS_Application before any later helper here calls into it.
        RS_Application.set(this);
        gpsTracker = new GPSTracker(Home.this);
        sp = PreferenceManager.getDefaultSharedPreferences(this);
        ed = sp.edit();
        // These requests are asynchronous, and Retrofit delivers their callbacks on the main
        // thread after onCreate returns, so the views looked up below already exist when the
        // replies are applied.
        getCategory();
        // Posts getService on handler with a 2-second delay instead of calling it now.
        version_data();
        // onResume calls this again right after onCreate, so a fresh start sends two requests and
        // the later reply sets the fields.
        gethelperinstdata();
        view = (View) findViewById(R.id.view);
        navigationView = findViewById(R.id.nav_view);
        biding = findViewById(R.id.biding);
        pickup_detalis = findViewById(R.id.pickup_detalis);
        tvToAdd = findViewById(R.id.tvToAdd);
        tvFromAdd = findViewById(R.id.tvFromAdd);
        tvTitleId = findViewById(R.id.tvTitleId);
        tv_submit = findViewById(R.id.tv_submit);
        txt_name_curranet = findViewById(R.id.txt_name);
        txt_name_pick = findViewById(R.id.txt_name_pick);
        pick_track = findViewById(R.id.pick_track);
        inprogress_detalis = findViewById(R.id.inprogress_detalis);
        inprogress_track = findViewById(R.id.inprogress_track);
        show_otp = findViewById(R.id.show_otp);
        txt_driver_name = findViewById(R.id.txt_driver_name);
        txt_driver_call = findViewById(R.id.txt_driver_call);
        txt_vehical_number = findViewById(R.id.txt_vehical_number);
        txt_vehical_color = findViewById(R.id.txt_vehical_color);
        txt_vehical_model = findViewById(R.id.txt_vehical_model);
        txt_vehical_type = findViewById(R.id.txt_vehical_type);
        txt_vehical_name = findViewById(R.id.txt_vehical_name);
        driver_call = findViewById(R.id.driver_call);
        txt_booking_id = findViewById(R.id.txt_booking_id);
        booking_cancle = findViewById(R.id.booking_cancle);
        menuId = findViewById(R.id.menuId);
        favourite = findViewById(R.id.favourite);
        img_chat = findViewById(R.id.img_chat);
        rViewCar = findViewById(R.id.rViewCar);
        card1 = findViewById(R.id.card1);
        card2 = findViewById(R.id.card2);
        liner = findViewById(R.id.liner);
        liner_toase = findViewById(R.id.liner_toase);
        card = findViewById(R.id.card);
        card_submit = findViewById(R.id.card_submit);
        rel = findViewById(R.id.rel);
        otp_layout = findViewById(R.id.otp_layout);
        rel_current = findViewById(R.id.rel_current);
        coming_pickup = findViewById(R.id.coming_pickup);
        inprogress = findViewById(R.id.inprogress);
        liner_sos = findViewById(R.id.liner_sos);
        liner_driver_info = findViewById(R.id.liner_driver_info);
        liner_bidding = findViewById(R.id.liner_bidding);
        liner_inprogress_detalis = findViewById(R.id.liner_inprogress_detalis);
        liner_inprogress_track = findViewById(R.id.liner_inprogress_track);
        liner_pickup_detalis = findViewById(R.id.liner_pickup_detalis);
        liner_pick_track = findViewById(R.id.liner_pick_track);
        liner_biding = findViewById(R.id.liner_biding);
        liner_booking_cancle = findViewById(R.id.liner_booking_cancle);
        liner_alloted = findViewById(R.id.liner_alloted);
        liner_rebooking = findViewById(R.id.liner_rebooking);
        WaveContainer = (RelativeLayout) navigationView.findViewById(R.id.WaveContainer);
        recyclerView = navigationView.findViewById(R.id.nav_drawer_recycler_view);
        txt_name = (TextView) navigationView.findViewById(R.id.txt_name);

        img_profile = (CircleImageView) navigationView.findViewById(R.id.img_profile);

        // Resets the selected category to 23 on every creation, so the vehicle list highlights
        // that row until the user taps another one.
        ed.putString("cat_id", "23").commit();
        RippleBackground rippleBackground = (RippleBackground) findViewById(R.id.content);
        rippleBackground.startRippleAnimation();
        // Google sign-in client with the email scope; getLogout signs out through it, and
        // enableAutoManage connects and disconnects it along with this activity's lifecycle.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail()
                .build();
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, new GoogleApiClient.OnConnectionFailedListener() {
                    @Override
                    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

                    }
                }).addApi(Auth.GOOGLE_SIGN_IN_API, gso).build();
        // Only the press-scale effect of this call matters; the card_submit.setOnClickListener
        // call further down replaces its empty click listener, because a view holds a single click
        // listener.
        PushDownAnim.setPushDownAnimTo(findViewById(R.id.card_submit))
                .setScale(PushDownAnim.MODE_SCALE, 0.89F)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
        // The booking id is read from prefs when the button is tapped, not when the listener is
        // built, so it follows whatever the status poll stored last.
        PushDownAnim.setPushDownAnimTo(findViewById(R.id.liner_booking_cancle))
                .setScale(PushDownAnim.MODE_SCALE, 0.89F)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        showDialog_Cancel(sp.getString("booking_id", ""));
                    }
                });


        mapFragment = (SupportMapFragment)
                getSupportFragmentManager().
                        findFragmentById(R.id.map);
        // Markers and camera moves need a live map, so the first pickup marker and the distance
        // tasks wait for this callback.
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                mMap = googleMap;
                // Const keeps the coordinates as strings; Double.valueOf parses them here and
                // throws NumberFormatException on any non-numeric text.
                CurrentLocation(Double.valueOf(Const.fromlat), Double.valueOf(Const.fromlag));
                // A drop latitude of exactly the text 0.0 means no drop is chosen; onBackPressed
                // and the poll's idle branch both write it back to 0.0.
                if (!Const.tolat.equalsIgnoreCase("0.0")) {
                    DropLocation(Double.valueOf(Const.tolat), Double.valueOf(Const.tolag));
                    // Both tasks rebuild the vehicle list when they finish; whichever finishes
                    // last leaves the adapter with both distances filled in.
                    new getKm().execute();
                    new getKm1().execute();
                }
            }
        });

        drop_location = sp.getString("drop", "");
        pickup_location = sp.getString("pickup", "");
        vehical_type = sp.getString("vehical_type", "");
        // map_status is written by getCategory's reply, which has not arrived yet at this point,
        // so this reads the value stored by an earlier launch; when it is 0 the submit card stays
        // hidden until a drop is drawn.
        if(sp.getString("map_status","").equalsIgnoreCase("0")){
            card_submit.setVisibility(View.GONE);
            // An empty start flag means no ride request is pending, so the address card slides in
            // from the top and the active-booking panel is hidden.
            if(sp.getString("start","").equalsIgnoreCase("")){
                card.setVisibility(View.VISIBLE);
                liner.setVisibility(View.VISIBLE);
                rel_current.setVisibility(View.GONE);
                slideAnimation = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.slide_from_top);
                card.startAnimation(slideAnimation);
                slideAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }




                    @Override
                    public void onAnimationEnd(Animation animation) {
                        card.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
        }
        else{
            // With any other map_status, the address card shows only when no drop text was stored.
            if (drop_location.equalsIgnoreCase("")) {
              card.setVisibility(View.VISIBLE);
              rel_current.setVisibility(View.GONE);
            }
        }
        Log.e("datataaaaaa", gpsTracker.getLatitude() + "      " + gpsTracker.getLongitude());
        // The SOS dialog gets the coordinates read from gpsTracker at tap time, as strings,
        // together with the stored booking id.
        liner_sos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog_SOS(sp.getString("booking_id", ""),String.valueOf(gpsTracker.getLatitude()),String.valueOf(gpsTracker.getLongitude()));
            }
        });
        user_id = sp.getString("id", "");
        txt_name.setText(sp.getString("name",""));

        // The category click handler is attached only with network, on API 23 or later, and when a
        // drop was already chosen at creation; otherwise taps on rViewCar do nothing for this
        // instance.
        if (RS_Application.isNetworkAvailable(Home.this)) {
            if (Build.VERSION.SDK_INT >= 23) {
                if (!Const.tolat.equalsIgnoreCase("0.0")) {
                    ItemClickSupport.addTo(rViewCar).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                        @Override
                        public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                            // Clears every marker so that the pickup, drop and vehicle markers
                            // drawn below are the only ones left on the map.
                            mMap.clear();
                            // The tapped category id is committed first, because every check below
                            // reads it back from sp rather than from the list.
                            ed.putString("cat_id", Category_array.get(position).getId()).commit();
                            // Categories 3, 6 and 24 are refused with a toast when the drop is 50
                            // km or more from the fixed origin; below that, the same category
                            // dispatch as in the outer else runs.
                            if (sp.getString("cat_id", "").equalsIgnoreCase("3") || sp.getString("cat_id", "").equalsIgnoreCase("6")|| sp.getString("cat_id", "").equalsIgnoreCase("24")) {
                                if (totaldist1 >= 50) {
                                    Toast.makeText(Home.this, "Vehical Not Available!!", Toast.LENGTH_SHORT).show();
                                } else {
                                    if (sp.getString("cat_id", "").equalsIgnoreCase("1") || sp.getString("cat_id", "").equalsIgnoreCase("2")) {
                                        if (totaldist1 <= 50) {
                                            ed.putString("vehical_type", "0").commit();
                                            CurrentLocation2(Double.valueOf(Const.fromlat), Double.valueOf(Const.fromlag));
                                            if (!Const.tolat.equalsIgnoreCase("0.0")) {
                                                DropLocation(Double.valueOf(Const.tolat), Double.valueOf(Const.tolag));
                                                new getKm().execute();
                                                new getKm1().execute();
                                            }
                                        } else {
                                            ed.putString("vehical_type", "1").commit();
                                            CurrentLocation2(Double.valueOf(Const.fromlat), Double.valueOf(Const.fromlag));
                                            if (!Const.tolat.equalsIgnoreCase("0.0")) {
                                                DropLocation(Double.valueOf(Const.tolat), Double.valueOf(Const.tolag));
                                                new getKm().execute();
                                                new getKm1().execute();
                                            }
                                        }
                                    } else if (sp.getString("cat_id", "").equalsIgnoreCase("21") || sp.getString("cat_id", "").equalsIgnoreCase("22") || sp.getString("cat_id", "").equalsIgnoreCase("23")) {
                                        if (totaldist1 >= 50) {
                                            ed.putString("vehical_type", "1").commit();
                                            CurrentLocation1(Double.valueOf(Const.fromlat), Double.valueOf(Const.fromlag));
                                            if (!Const.tolat.equalsIgnoreCase("0.0")) {
                                                DropLocation(Double.valueOf(Const.tolat), Double.valueOf(Const.tolag));
                                                new getKm().execute();
                                                new getKm1().execute();
                                            }
                                        } else {
                                            ed.putString("vehical_type", "0").commit();
                                            CurrentLocation1(Double.valueOf(Const.fromlat), Double.valueOf(Const.fromlag));
                                            if (!Const.tolat.equalsIgnoreCase("0.0")) {
                                                DropLocation(Double.valueOf(Const.tolat), Double.valueOf(Const.tolag));
                                                new getKm().execute();
                                                new getKm1().execute();
                                            }
                                        }
                                    } else {
                                        ed.putString("vehical_type", "").commit();
                                        CurrentLocation1(Double.valueOf(Const.fromlat), Double.valueOf(Const.fromlag));
                                        if (!Const.tolat.equalsIgnoreCase("0.0")) {
                                            DropLocation(Double.valueOf(Const.tolat), Double.valueOf(Const.tolag));
                                            new getKm().execute();
                                            new getKm1().execute();
                                        }
                                    }
                                }
                            } else {
                                // Categories 1 and 2 go through CurrentLocation2, whose vehicle
                                // request opens the trip-type dialog on success; vehical_type is 0
                                // up to and including 50 km and 1 beyond, so 50.0 gives 0 and 50.1
                                // gives 1.
                                if (sp.getString("cat_id", "").equalsIgnoreCase("1") || sp.getString("cat_id", "").equalsIgnoreCase("2")) {
                                    if (totaldist1 <= 50) {
                                        ed.putString("vehical_type", "0").commit();
                                        CurrentLocation2(Double.valueOf(Const.fromlat), Double.valueOf(Const.fromlag));
                                        if (!Const.tolat.equalsIgnoreCase("0.0")) {
                                            DropLocation(Double.valueOf(Const.tolat), Double.valueOf(Const.tolag));
                                            new getKm().execute();
                                            new getKm1().execute();
                                        }
                                    } else {
                                        ed.putString("vehical_type", "1").commit();
                                        CurrentLocation2(Double.valueOf(Const.fromlat), Double.valueOf(Const.fromlag));
                                        if (!Const.tolat.equalsIgnoreCase("0.0")) {
                                            DropLocation(Double.valueOf(Const.tolat), Double.valueOf(Const.tolag));
                                            new getKm().execute();
                                            new getKm1().execute();
                                        }
                                    }
                                } else if (sp.getString("cat_id", "").equalsIgnoreCase("21") || sp.getString("cat_id", "").equalsIgnoreCase("22") || sp.getString("cat_id", "").equalsIgnoreCase("23")) {
                                    // For categories 21, 22 and 23 the test is >=, so exactly 50
                                    // km gives vehical_type 1 here but 0 for categories 1 and 2;
                                    // these go through CurrentLocation1, which shows a dialog when
                                    // no vehicle is near.
                                    if (totaldist1 >= 50) {
                                        ed.putString("vehical_type", "1").commit();
                                        CurrentLocation1(Double.valueOf(Const.fromlat), Double.valueOf(Const.fromlag));
                                        if (!Const.tolat.equalsIgnoreCase("0.0")) {
                                            DropLocation(Double.valueOf(Const.tolat), Double.valueOf(Const.tolag));
                                            new getKm().execute();
                                            new getKm1().execute();
                                        }
                                    } else {
                                        ed.putString("vehical_type", "0").commit();
                                        CurrentLocation1(Double.valueOf(Const.fromlat), Double.valueOf(Const.fromlag));
                                        if (!Const.tolat.equalsIgnoreCase("0.0")) {
                                            DropLocation(Double.valueOf(Const.tolat), Double.valueOf(Const.tolag));
                                            new getKm().execute();
                                            new getKm1().execute();
                                        }
                                    }
                                } else {
                                    // Any other category stores an empty vehical_type, so the
                                    // nearest-vehicle request carries an empty vehicle_type
                                    // parameter.
                                    ed.putString("vehical_type", "").commit();
                                    CurrentLocation1(Double.valueOf(Const.fromlat), Double.valueOf(Const.fromlag));
                                    // Each branch ends by redrawing the drop and rerunning both
                                    // distance tasks, which rebuild the list with the newly stored
                                    // cat_id highlighted.
                                    if (!Const.tolat.equalsIgnoreCase("0.0")) {
                                        DropLocation(Double.valueOf(Const.tolat), Double.valueOf(Const.tolag));
                                        new getKm().execute();
                                        new getKm1().execute();
                                    }
                                }
                            }
                        }
                    });
                }
            }
        } else {
            // Without network the category click handler is never attached for this instance.
            RS_Application.noInternet(this);
        }

        // Recentres on the stored pickup and fetches vehicles again through CurrentLocation, which
        // shows no dialog when the area is empty.
        findViewById(R.id.ivMyLocation).setOnClickListener(view -> {
            CurrentLocation(Double.valueOf(Const.fromlat), Double.valueOf(Const.fromlag));
        });
        card1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Highlights the tapped address card and dims the other one before opening
                // AllAddress; card2 below mirrors this for AllAddress2.
                card1.setBackgroundColor(Home.this.getResources().getColor(R.color.light_gray));
                card2.setBackgroundColor(Home.this.getResources().getColor(R.color.white));
                Intent intent = new Intent(Home.this, AllAddress.class);
                startActivity(intent);

            }
        });

        card2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                card1.setBackgroundColor(Home.this.getResources().getColor(R.color.white));
                card2.setBackgroundColor(Home.this.getResources().getColor(R.color.light_gray));
                Intent intent = new Intent(Home.this, AllAddress2.class);
                startActivity(intent);
            }
        });

        card_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (RS_Application.isNetworkAvailable(Home.this)) {
                    // Status_code is 1 after a vehicle request found nothing, so the tap is
                    // ignored until a later request returns at least one vehicle.
                    if (Status_code != 1) {
                        Calendar calendar = Calendar.getInstance();
                        // Timestamp in the device's default locale: day, short month name and
                        // year, then 12-hour time with an AM/PM marker.
                        SimpleDateFormat mdformat = new SimpleDateFormat("dd MMM yyyy, h:mmaa");
                        String strDate = mdformat.format(calendar.getTime());
                        // Finds the selected category and picks its fare tier from totaldist: 50
                        // km or more uses the out_maxkm price, 4 km or less base_fare, anything in
                        // between base_fare2; e.g. 12.3 km picks base_fare2 for categories 1, 2,
                        // 3, 6, 21, 22 and 23, while every other category always uses base_fare.
                        for (int i = 0; i < Category_array.size(); i++) {
                            if (sp.getString("cat_id", "").equalsIgnoreCase(Category_array.get(i).getId())) {
                                if (Category_array.get(i).getId().equalsIgnoreCase("21") || Category_array.get(i).getId().equalsIgnoreCase("22") || Category_array.get(i).getId().equalsIgnoreCase("23") || Category_array.get(i).getId().equalsIgnoreCase("6") || Category_array.get(i).getId().equalsIgnoreCase("3") || Category_array.get(i).getId().equalsIgnoreCase("1") || Category_array.get(i).getId().equalsIgnoreCase("2")) {
                                    if (totaldist >= 50) {
                                        base_fare = Category_array.get(i).getOut_maxkm_price();
                                    } else {
                                            if (totaldist <= 4) {
                                                base_fare = Category_array.get(i).getBase_fare();
                                            } else {
                                                base_fare = Category_array.get(i).getBase_fare2();
                                            }

                                    }
                                } else {
                                    base_fare = Category_array.get(i).getBase_fare();
                                }
                            }
                        }
                        // vehical_trip is written by the trip-type dialog; before the user makes
                        // any choice it defaults to 0.
                        vehical_trip = sp.getString("vehical_trip", "");
                        if (vehical_trip.equalsIgnoreCase("")) {
                            vehical_trip = "0";
                        }
                        Intent intent = new Intent(Home.this, Confirm_Booking.class);

                        // km is totaldist as text, e.g. 12.345; mins and hours are the
                        // pickup-to-drop drive time split by getKm.
                        intent.putExtra("km", String.valueOf(totaldist));
                        intent.putExtra("date", strDate);
                        intent.putExtra("mins", mins1 + "");
                        intent.putExtra("hours", hours1 + "");
                        Log.e("dadaatatatataaaatta", mins1 + "");
                        intent.putExtra("gst", gst);
                        intent.putExtra("base_fare", base_fare);
                        Log.e("basefare", base_fare + "");
                        Log.e("basefare232", gst + "");
                        Log.e("basefare1111111", km_charge + "");
                        Log.e("basefare123", totaldist + "");
                        intent.putExtra("from", tvFromAdd.getText().toString());
                        intent.putExtra("to", tvToAdd.getText().toString());
                        intent.putExtra("name", sp.getString("name", ""));
                        intent.putExtra("mobile_no", sp.getString("mo_no", ""));
                        intent.putExtra("Category_array", Category_array);
                        intent.putExtra("vehical_type", "" + sp.getString("vehical_type", ""));
                        intent.putExtra("vehical_trip", vehical_trip);
                        // These rate extras are null if gethelperinstdata has not yet had a
                        // successful reply.
                        intent.putExtra("helper_minitruck_local",helper_minitruck_local);
                        intent.putExtra("minitruck_local_need_helper",minitruck_local_need_helper);
                        intent.putExtra("helper_truck_local",helper_truck_local);
                        intent.putExtra("truck_local_need_helper", truck_local_need_helper);
                        intent.putExtra("helper_minitruck_outstation", helper_minitruck_outstation);
                        intent.putExtra("minitruck_outstation_need_helper",minitruck_outstation_need_helper);
                        intent.putExtra("helper_truck_outstation",helper_truck_outstation);
                        intent.putExtra("truck_outstation_need_helper", truck_outstation_need_helper);
                        intent.putExtra("insurance_minitruck_local", insurance_minitruck_local);
                        intent.putExtra("insurance_minitruck_local_need_helper",insurance_minitruck_local_need_helper);
                        intent.putExtra("insurance_truck_local", insurance_truck_local);
                        intent.putExtra("insurance_truck_local_need_helper", insurance_truck_local_need_helper);
                        intent.putExtra("insurance_minitruck_outstation", insurance_minitruck_outstation);
                        intent.putExtra("insurance_minitruck_outstation_need_helper",insurance_minitruck_outstation_need_helper);
                        intent.putExtra("insurance_truck_outstation", insurance_truck_outstation);
                        intent.putExtra("insurance_truck_outstation_need_helper",insurance_truck_outstation_need_helper);
                        intent.putExtra("insur_charge", insur_charge);
                        intent.putExtra("insur_charge_need_helper", insur_charge_need_helper);
                        intent.putExtra("booking_gst", booking_gst);
                        intent.putExtra("booking_charge_local_chrge", booking_charge_local_chrge);
                        intent.putExtra("booking_charge_out_chrge", booking_charge_out_chrge);

                        intent.putExtra("driver_allow_minitruck_local", driver_allow_minitruck_local);
                        intent.putExtra("driver_allow_minitruck_out", driver_allow_minitruck_out);
                        intent.putExtra("driver_allow_truck_out", driver_allow_truck_out);
                        intent.putExtra("driver_allow_truck_local", driver_allow_truck_local);
                        intent.putExtra("driver_allow_all_cab", driver_allow_all_cab);
                        intent.putExtra("local_extra_minute_charge_minitruck",local_extra_minute_charge_minitruck);
                        intent.putExtra("local_extra_minute_charge_truck",local_extra_minute_charge_truck);
                        Log.e("dataztat", "" + base_fare);

                        startActivity(intent);
                    }
                } else {
                    RS_Application.noInternet(Home.this);
                }
            }
        });

        mDrawer = findViewById(R.id.drawer_layout);

        // The toggle keeps the drawer indicator in sync with the drawer state; the second listener
        // below restarts the wave animation each time the drawer opens.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, mDrawer, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        mDrawer.addDrawerListener(toggle);
        toggle.syncState();


        mDrawer.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                StartAnimation();
            }

            @Override
            public void onDrawerClosed(View drawerView) {
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });
        // Below API 21 the first wave drawable is also set as the menu list's background; the
        // layout manager is set again just after, for every version.
        if (Build.VERSION.SDK_INT < 21) {
            AnimatedVectorDrawableCompat animatedVectorDrawableCompat = AnimatedVectorDrawableCompat.create(this, R.drawable.animate_wave_1);
            recyclerView.setBackground(animatedVectorDrawableCompat);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));


        }

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        Log.e("datatat", "" + sp.getString("Login_Type", ""));
        // Login_Type 1 gets the menu with a change-password entry at position 3; the other menu
        // lacks it, so each later entry sits one position lower, e.g. SOS is 4 here and 3 there.
        // getService writes this value and has not replied yet on this pass, so it is the one
        // stored by an earlier run.
        if (sp.getString("Login_Type", "").equalsIgnoreCase("1")) {
            Adapter_menu adapter_menu = new Adapter_menu(Home.this, new Adapter_menu.ListenerOnMenuItemClick() {
                @Override
                public void Item(int position) {
                    // Position 0 opens the booking list on tab 0 without closing the drawer; the
                    // other entries close the drawer first.
                    mDrawer = (DrawerLayout) findViewById(R.id.drawer_layout);
                    if (position == 0) {
                        Intent intent = new Intent(Home.this, Booking_List.class);
                        intent.putExtra("pos", "0");
                        startActivity(intent);
                    } else if (position == 1) {
                        mDrawer.closeDrawer(GravityCompat.START);
                        Intent intent = new Intent(Home.this, Profile.class);
                        startActivity(intent);
                    } else if (position == 2) {
                        mDrawer.closeDrawer(GravityCompat.START);
                        Intent intent = new Intent(Home.this, Wallet.class);
                        startActivity(intent);
                    } else if (position == 3) {
                        mDrawer.closeDrawer(GravityCompat.START);
                        chage_password();

                    } else if (position == 4) {
                        mDrawer.closeDrawer(GravityCompat.START);
                        Intent intent = new Intent(Home.this, SOS.class);
                        startActivity(intent);
                    } else if (position == 5) {
                        mDrawer.closeDrawer(GravityCompat.START);
                        shareImage();
                    }else if (position == 6) {
                        mDrawer.closeDrawer(GravityCompat.START);
                        Intent intent = new Intent(Home.this, ReferandEarn.class);
                        startActivity(intent);
                    }else if (position == 7) {
                        mDrawer.closeDrawer(GravityCompat.START);
                        Intent intent = new Intent(Home.this, About_us.class);

                        startActivity(intent);
                    } else if (position == 8) {
                        mDrawer.closeDrawer(GravityCompat.START);
                        Intent intent = new Intent(Home.this, ContactUs.class);
                        startActivity(intent);
                    } else if (position == 9) {
                        mDrawer.closeDrawer(GravityCompat.START);
                        Intent intent = new Intent(Home.this, Terms.class);

                        startActivity(intent);
                    } else if (position == 10) {
                        mDrawer.closeDrawer(GravityCompat.START);
                        // Logout needs confirmation; only Yes calls getLogout, and No just cancels
                        // the dialog.
                        AlertDialog.Builder builder = new AlertDialog.Builder(Home.this);
                        builder.setMessage("Are you sure you want to logout ?")
                                .setCancelable(false)
                                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        getLogout();

                                    }
                                })
                                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                    }

                }
            });
            recyclerView.setAdapter(adapter_menu);
        } else {
            Adapter_menu1 adapter_menu = new Adapter_menu1(Home.this, new Adapter_menu1.ListenerOnMenuItemClick() {
                @Override
                public void Item(int position) {
                    mDrawer = (DrawerLayout) findViewById(R.id.drawer_layout);
                    if (position == 0) {
                        Intent intent = new Intent(Home.this, Booking_List.class);
                        intent.putExtra("pos", "0");
                        startActivity(intent);
                    } else if (position == 1) {
                        mDrawer.closeDrawer(GravityCompat.START);
                        Intent intent = new Intent(Home.this, Profile.class);
                        startActivity(intent);
                    } else if (position == 2) {
                        mDrawer.closeDrawer(GravityCompat.START);
                        Intent intent = new Intent(Home.this, Wallet.class);
                        startActivity(intent);
                    } else if (position == 3) {
                        mDrawer.closeDrawer(GravityCompat.START);
                        Intent intent = new Intent(Home.this, SOS.class);
                        startActivity(intent);
                    } else if (position == 4) {
                        mDrawer.closeDrawer(GravityCompat.START);
                        shareImage();
                    }else if (position == 5) {
                        mDrawer.closeDrawer(GravityCompat.START);
                        Intent intent = new Intent(Home.this, ReferandEarn.class);
                        startActivity(intent);
                    }else if (position == 6) {
                        mDrawer.closeDrawer(GravityCompat.START);
                        Intent intent = new Intent(Home.this, About_us.class);

                        startActivity(intent);
                    } else if (position == 7) {
                        mDrawer.closeDrawer(GravityCompat.START);
                        Intent intent = new Intent(Home.this, ContactUs.class);
                        startActivity(intent);
                    } else if (position == 8) {
                        mDrawer.closeDrawer(GravityCompat.START);
                        Intent intent = new Intent(Home.this, Terms.class);

                        startActivity(intent);
                    } else if (position == 9) {
                        mDrawer.closeDrawer(GravityCompat.START);
                        AlertDialog.Builder builder = new AlertDialog.Builder(Home.this);
                        builder.setMessage("Are you sure you want to logout ?")
                                .setCancelable(false)
                                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        getLogout();

                                    }
                                })
                                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                    }

                }
            });
            recyclerView.setAdapter(adapter_menu);
        }

        menuId.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("WrongConstant")
            public void onClick(View v) {
                mDrawer.openDrawer(GravityCompat.START);
            }
        });

        // Starts the endless 3-second status poll; only onDestroy's handler cleanup stops it.
        doTheAutoRefresh();
        img_profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the stored profile picture in a zoomable PhotoView, full width and
                // centred, and falls back to the bundled profiles drawable when no picture path is
                // stored.
                edtdialog = new Dialog(Home.this);
                edtdialog.setContentView(R.layout.dialog_image_zoom);
                edtdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                WindowManager.LayoutParams mLayoutParams = new WindowManager.LayoutParams();
                mLayoutParams.copyFrom(edtdialog.getWindow().getAttributes());
                mLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                mLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                mLayoutParams.gravity = Gravity.CENTER;
                edtdialog.getWindow().setAttributes(mLayoutParams);

                edtdialog.show();

                PhotoView image = (PhotoView) edtdialog.findViewById(R.id.img_zoom);

                if (sp.getString("profile_pic", "").isEmpty()) {
                    Picasso.with(Home.this).load(R.drawable.profiles).into(image);
                } else {
                    Picasso.with(Home.this).load(sp.getString("profile_pic", "")).into(image);
                }
            }
        });


    }


    /**
     * Runs on every return to this screen, refreshing the rates and the header picture; an empty
     * stored picture path makes Picasso's load throw, and the empty catch then leaves the old
     * image in place.
     */
    @Override
    protected void onResume() {
        super.onResume();
        gethelperinstdata();
        try {
            Picasso.with(this).load(sp.getString("profile_pic", "")).into(img_profile);
        } catch (Exception e) {

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Removing every message and callback from both handlers stops the status poll, the bid poll
     * and the elapsed-time runnable, so none of them runs after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        customHandler.removeCallbacksAndMessages(null);
    }


    /**
     * Each run polls once and posts the next run 3 seconds later; calling this method again starts
     * a second chain, because these posts carry no token that could remove one chain alone.
     */
    public void doTheAutoRefresh() {
        handler.postDelayed(new Runnable() {
            public void run() {
                getCurrentLocation();
                doTheAutoRefresh();
            }
        }, 3000);
    }

    /**
     * A single delayed call, not a repeating one: getService runs once, 2 seconds after this is
     * called.
     */
    public void version_data() {
        handler.postDelayed(new Runnable() {
            public void run() {
                getService();
            }
        }, 2000);
    }


    /**
     * The delivered Location is not read; both fields take the GPSTracker position instead.
     */
    @Override
    public void onLocationChanged(Location location) {
        currnt_lng = gpsTracker.getLongitude();
        currnt_lat = gpsTracker.getLatitude();
    }

    /**
     * Asks for fused updates every second at balanced power, but only when fine location is
     * already granted; otherwise no updates are requested and nothing asks for the permission.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(1000);
        mLocationRequest.setFastestInterval(1000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);

        }
    }

    @Override
    public void onConnectionSuspended(int i) {

    }


    /**
     * Back always asks before leaving; Yes clears the drop so the next launch starts without one,
     * then closes every activity in this task.
     */
    @Override
    @SuppressLint("WrongConstant")
    public void onBackPressed() {


        mDrawer.closeDrawer(GravityCompat.START);
        AlertDialog.Builder builder = new AlertDialog.Builder(Home.this);
        builder.setMessage("Are you sure you want to exit?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        Const.tolocation = "";
                        Const.tolag = "0.0";
                        Const.tolat = "0.0";
                        finishAffinity();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Cycles the drawer header background through five wave drawables: case 5 sets AnimateNumber
     * to 0 and the increment below makes it 1, so the order runs 1, 2, 3, 4, 5, 1.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void StartAnimation() {
        AnimatedVectorDrawableCompat animatedVectorDrawableCompat = null;
        switch (AnimateNumber) {
            case 1:
                animatedVectorDrawableCompat = AnimatedVectorDrawableCompat.create(this, R.drawable.animate_wave_1);

                break;
            case 2:
                animatedVectorDrawableCompat = AnimatedVectorDrawableCompat.create(this, R.drawable.animate_wave_2);

                break;
            case 3:
                animatedVectorDrawableCompat = AnimatedVectorDrawableCompat.create(this, R.drawable.animate_wave_3);

                break;
            case 4:
                animatedVectorDrawableCompat = AnimatedVectorDrawableCompat.create(this, R.drawable.animate_wave_4);

                break;
            case 5:
                animatedVectorDrawableCompat = AnimatedVectorDrawableCompat.create(this, R.drawable.animate_wave_5);
                AnimateNumber = 0;
                break;
            default:
                animatedVectorDrawableCompat = AnimatedVectorDrawableCompat.create(this, R.drawable.animate_wave_1);

        }
        AnimateNumber++;
        WaveContainer.setBackground(animatedVectorDrawableCompat);
        animatedVectorDrawableCompat.start();

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    /**
     * Logs out in three steps: the server logout, then Facebook and Google sign-out, then a prefs
     * wipe that keeps booking_id, both addresses and Driver_id so that an active ride can still be
     * shown after the next login.
     */
    public void getLogout() {
        dialog = new ProgressDialog(this);
        dialog.setMessage("Loading...");
        dialog.setCancelable(false);
        dialog.show();
        Retrofit retrofit = new Retrofit.Builder().baseUrl(getString(R.string.Comman_URL)).addConverterFactory(GsonConverterFactory.create()).build();
        Api service = retrofit.create(Api.class);

        final Call<Home_cat_model> call = service.getLogout(user_id);
        call.enqueue(new Callback<Home_cat_model>() {
            @Override
            public void onResponse(Call<Home_cat_model> call, Response<Home_cat_model> response) {

                int code = response.code();
                // Only status 200 starts the sign-out; the progress dialog is dismissed right
                // after this check, before the Google sign-out callback fires.
                if (code == 200) {
                    disconnectFromFacebook();
                    Auth.GoogleSignInApi.signOut(mGoogleApiClient).setResultCallback(new ResultCallback<Status>() {
                        @Override
                        public void onResult(@NonNull Status status) {
                            Booking_Id = sp.getString("booking_id", "");
                            String to_address = sp.getString("to_address", "");
                            String from_address = sp.getString("from_address", "");
                            String Driver_id = sp.getString("Driver_id", "");

                            // The four kept values are read before this line, because a commit
                            // applies clear() before any put and drops every key; they are then
                            // written back one at a time.
                            ed.clear().commit();
                            ed.putString("booking_id", Booking_Id).commit();
                            ed.putString("to_address", to_address).commit();
                            ed.putString("Driver_id", Driver_id).commit();
                            ed.putString("from_address", from_address).commit();

                            startActivity(new Intent(Home.this, Login.class));
                        }
                    });
                }
                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<Home_cat_model> call, Throwable t) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Skips the Facebook logout unless there is both a current access token and a current profile.
     */
    public void disconnectFromFacebook() {
        if (AccessToken.getCurrentAccessToken() == null || com.facebook.Profile.getCurrentProfile() == null) {
            return;
        }

        LoginManager.getInstance().logOut();
    }

    /**
     * Fetches the driving distance and duration between the displayed pickup and drop addresses
     * from the Directions web service and stores them in totaldist, hours1 and mins1.
     */
    public class getKm extends AsyncTask<Void, Integer, Void> implements DialogInterface.OnCancelListener {

        JSONObject json;
        jsonparser jsonparser = new jsonparser();

        @SuppressLint("InlinedApi")
        @Override
        protected void onPreExecute() {

        }

        @SuppressLint("DefaultLocale")
        @Override
        protected Void doInBackground(Void... params) {
            // Both addresses are read from the on-screen text, which CurrentLocation* and
            // DropLocation fill in, so those must have run for the route to match the markers.
            fromintent = tvFromAdd.getText().toString();
            tointent = tvToAdd.getText().toString();
            ArrayList param = new ArrayList<>();
            try {
                // Both addresses are URL-encoded so that spaces, commas and non-ASCII letters
                // survive in the query string.
                String url = "https://maps.googleapis.com/maps/api/directions/json?origin="
                        + URLEncoder.encode(fromintent, "UTF-8") + "&destination="
                        + URLEncoder.encode(tointent, "UTF-8")
                        + "&sensor=false&key=YOUR_API_KEY";
                json = jsonparser.makeHttpRequest(url, "GET", param);

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            try {
                // Reads routes[0].legs[0]; when the reply has no route, getJSONObject throws
                // JSONException, the catch logs it, and totaldist and the list keep their earlier
                // values.
                JSONObject jsonObject = new JSONObject(json.toString());
                JSONArray routeArray = jsonObject.getJSONArray("routes");
                JSONObject routes = routeArray.getJSONObject(0);

                JSONArray newTempARr = routes.getJSONArray("legs");
                JSONObject newDisTimeOb = newTempARr.getJSONObject(0);
                JSONObject distOb = newDisTimeOb.getJSONObject("distance");

                // The distance value is in metres and the duration value in seconds; e.g. 12345 m
                // becomes 12.345 km after the division below.
                parsedDistance = Double.valueOf(distOb.getString("value"));
                JSONObject timeOb = newDisTimeOb.getJSONObject("duration");
                String time = timeOb.getString("value");

                parsedDistance = parsedDistance / 1000;

                // Splits the seconds into hours1, mins1 and secs: 3725 s gives 1 h and a remainder
                // of 125, which gives 2 min and 5 s.
                int seconds = (int) Double.parseDouble(time);
                hours1 = seconds / 3600;
                int remainder = seconds - hours1 * 3600;
                mins1 = remainder / 60;
                remainder = remainder - mins1 * 60;
                secs = remainder;

                dist = Double.parseDouble(parsedDistance.toString().replace(",", "").replace("km3", ""));
                totaldist = dist;
                Log.e("abcdefj", mins1 + "     " + totaldist);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A new adapter carries both distances and the stored cat_id, so the
                        // prices and the highlighted row follow this result.
                        rViewCar.setAdapter(new Choose_car_RV_Adapter(Home.this, Category_array, totaldist,totaldist1, sp.getString("cat_id", "")));
                    }
                });

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onCancel(DialogInterface dialog) {

        }
    }


    /**
     * Same request and parsing as getKm, but from a fixed origin to the drop address; its km goes
     * into totaldist1 and its drive time into hours and mins.
     */
    public class getKm1 extends AsyncTask<Void, Integer, Void> implements DialogInterface.OnCancelListener {

        JSONObject json;
        jsonparser jsonparser = new jsonparser();

        @SuppressLint("InlinedApi")
        @Override
        protected void onPreExecute() {

        }

        @SuppressLint("DefaultLocale")
        @Override
        protected Void doInBackground(Void... params) {
            // Distance is measured from a fixed origin to the drop address
            fromintent = "Hyderabad Bus Stand";
            // The destination is still the displayed drop address, so both tasks share the same
            // end point.
            tointent =tvToAdd.getText().toString();

            ArrayList param = new ArrayList<>();
            try {
                String url = "https://maps.googleapis.com/maps/api/directions/json?origin="
                        + URLEncoder.encode(fromintent, "UTF-8") + "&destination="
                        + URLEncoder.encode(tointent, "UTF-8")
                        + "&sensor=false&key=YOUR_API_KEY";
                json = jsonparser.makeHttpRequest(url, "GET", param);

            } catch (UnsupportedEncodingException e) {

                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            try {
                JSONObject jsonObject = new JSONObject(json.toString());
                JSONArray routeArray = jsonObject.getJSONArray("routes");
                JSONObject routes = routeArray.getJSONObject(0);

                JSONArray newTempARr = routes.getJSONArray("legs");
                JSONObject newDisTimeOb = newTempARr.getJSONObject(0);
                JSONObject distOb = newDisTimeOb.getJSONObject("distance");

                parsedDistance = Double.valueOf(distOb.getString("value"));
                JSONObject timeOb = newDisTimeOb.getJSONObject("duration");
                String time = timeOb.getString("value");

                parsedDistance = parsedDistance / 1000;

                int seconds = (int) Double.parseDouble(time);
                hours = seconds / 3600;
                int remainder = seconds - hours * 3600;
                mins = remainder / 60;
                remainder = remainder - mins * 60;
                secs = remainder;

                dist = Double.parseDouble(parsedDistance.toString().replace(",", "").replace("km3", ""));
                // totaldist1 gates categories at 50 km in the click handler and hides some rows in
                // Choose_car_RV_Adapter above 50 km.
                totaldist1 = dist;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        rViewCar.setAdapter(new Choose_car_RV_Adapter(Home.this, Category_array, totaldist,totaldist1, sp.getString("cat_id", "")));
                    }
                });
                Log.e("datatatatat", "" + totaldist1);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onCancel(DialogInterface dialog) {

        }
    }

    /**
     * Asks the server for vehicles near the pickup for the given category and type, then draws one
     * marker per vehicle; unlike the two variants below, it shows no dialog when the result is
     * empty.
     */
    public void NearestVehicle(String cat_id, String vehical_type) {
        dialog = new ProgressDialog(this);
        dialog.setMessage("Loading...");
        dialog.setCancelable(false);
        dialog.show();
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        // The coordinates go up as the strings stored in Const, unparsed.
        params.put("lat", Const.fromlat);
        params.put("lng", Const.fromlag);
        params.put("vehicle_id", cat_id);
        params.put("vehicle_type", vehical_type);
        Log.e("alldata", "" + params);

        client.get(getApplicationContext(), getString(R.string.Comman_URL12), params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject object) {

                try {
                    // With success 1, the other top-level keys are expected to be numbered entries
                    // 1 to n; object.length() counts the success key too, so success plus two
                    // entries gives length 3 and i takes 1 and 2.
                    if (object.getString("success").equalsIgnoreCase("1")) {

                        Nearest_array = new ArrayList<>();
                        for (int i = 1; i < object.length(); i++) {
                            Nearest_Vehicle_model category_model = new Nearest_Vehicle_model();
                            JSONObject jsonObject = object.getJSONObject("" + i);
                            category_model.setId(jsonObject.getString("id"));
                            category_model.setName(jsonObject.getString("name"));
                            category_model.setMo_no(jsonObject.getString("mo_no"));
                            category_model.setProfile_pic(jsonObject.getString("profile_pic"));
                            category_model.setVehicle_image(jsonObject.getString("vehicle_image"));
                            category_model.setVehicle_id(jsonObject.getString("vehicle_id"));
                            category_model.setColor(jsonObject.getString("color"));
                            category_model.setVehicle_name(jsonObject.getString("vehicle_name"));
                            category_model.setVehicle_number(jsonObject.getString("vehicle_number"));
                            category_model.setLat(jsonObject.getString("lat"));
                            category_model.setLng(jsonObject.getString("lng"));
                            Nearest_array.add(category_model);


                        }
                    } else {
                        // On any other success value the list is emptied and Status_code stays 1,
                        // which blocks the submit button.
                        Status_code = 1;

                        Nearest_array = new ArrayList<>();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                for (int i = 0; i < Nearest_array.size(); i++) {
                    // Markers are drawn only when a drop is set; the icon follows vehicle_id, and
                    // any id other than 1, 2, 3 or 6 gets the taxi icon.
                    if (!Const.tolat.equalsIgnoreCase("0.0")) {
                        LatLng latLng = new LatLng(Double.valueOf(Nearest_array.get(i).getLat()), Double.valueOf(Nearest_array.get(i).getLng()));
                        MarkerOptions markerOptions = new MarkerOptions().position(latLng).title(Nearest_array.get(i).getName() + "\n" + Nearest_array.get(i).getMo_no()).snippet(Nearest_array.get(i).getVehicle_number());
                        if (Nearest_array.get(i).getVehicle_id().equalsIgnoreCase("1")) {
                            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.truck));
                        } else if (Nearest_array.get(i).getVehicle_id().equalsIgnoreCase("2")) {
                            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.minitruck));
                        } else if (Nearest_array.get(i).getVehicle_id().equalsIgnoreCase("6")) {
                            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.bike1));
                        } else if (Nearest_array.get(i).getVehicle_id().equalsIgnoreCase("3")) {
                            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.auto_icon2));
                        } else {
                            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.taxi2));
                        }
                        mMap.addMarker(markerOptions);


                       // The submit card stays hidden while start is 1, the value
                       // showDialog_Ride_Confim stores; any other value lets it show.
                       if(sp.getString("start","").equalsIgnoreCase("1")){
                           card_submit.setVisibility(View.GONE);
                       }else{
                           card_submit.setVisibility(View.VISIBLE);
                       }
                    }
                    // Reset inside the loop, so Status_code goes back to 0 only if at least one
                    // vehicle was received.
                    Status_code = 0;
                }
                // onFinish dismisses the dialog again; that call also closes it after a failure,
                // where onFailure does nothing.
                dialog.dismiss();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject object) {

            }

            @Override
            public void onFinish() {
                dialog.dismiss();
            }
        });
    }

    /**
     * Same request and marker drawing as NearestVehicle; the difference is that an empty result
     * with a drop set opens showDialog_NoCab for the category.
     */
    public void NearestVehicle1(String cat_id, String vehical_type) {
        dialog = new ProgressDialog(this);
        dialog.setMessage("Loading...");
        dialog.setCancelable(false);
        dialog.show();
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("lat", Const.fromlat);
        params.put("lng", Const.fromlag);
        params.put("vehicle_id", cat_id);
        params.put("vehicle_type", vehical_type);

        Log.e("alldata123", "" + params);

        client.get(getApplicationContext(), getString(R.string.Comman_URL12), params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject object) {

                try {
                    if (object.getString("success").equalsIgnoreCase("1")) {

                        Nearest_array = new ArrayList<>();
                        for (int i = 1; i < object.length(); i++) {
                            Nearest_Vehicle_model category_model = new Nearest_Vehicle_model();
                            JSONObject jsonObject = object.getJSONObject("" + i);
                            category_model.setId(jsonObject.getString("id"));
                            category_model.setName(jsonObject.getString("name"));
                            category_model.setMo_no(jsonObject.getString("mo_no"));
                            category_model.setProfile_pic(jsonObject.getString("profile_pic"));
                            category_model.setVehicle_image(jsonObject.getString("vehicle_image"));
                            category_model.setVehicle_id(jsonObject.getString("vehicle_id"));
                            category_model.setColor(jsonObject.getString("color"));
                            category_model.setVehicle_name(jsonObject.getString("vehicle_name"));
                            category_model.setVehicle_number(jsonObject.getString("vehicle_number"));
                            category_model.setLat(jsonObject.getString("lat"));
                            category_model.setLng(jsonObject.getString("lng"));
                            Nearest_array.add(category_model);


                        }
                    } else {
                        Status_code = 1;
                        if (!Const.tolat.equalsIgnoreCase("0.0")) {
                            showDialog_NoCab(cat_id);
                        }

                        Nearest_array = new ArrayList<>();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                for (int i = 0; i < Nearest_array.size(); i++) {
                    if (!Const.tolat.equalsIgnoreCase("0.0")) {
                        LatLng latLng = new LatLng(Double.valueOf(Nearest_array.get(i).getLat()), Double.valueOf(Nearest_array.get(i).getLng()));
                        MarkerOptions markerOptions = new MarkerOptions().position(latLng).title(Nearest_array.get(i).getName() + "\n" + Nearest_array.get(i).getMo_no()).snippet(Nearest_array.get(i).getVehicle_number());
                        if (Nearest_array.get(i).getVehicle_id().equalsIgnoreCase("1")) {
                            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.truck));
                        } else if (Nearest_array.get(i).getVehicle_id().equalsIgnoreCase("2")) {
                            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.minitruck));
                        } else if (Nearest_array.get(i).getVehicle_id().equalsIgnoreCase("6")) {
                            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.bike1));
                        } else if (Nearest_array.get(i).getVehicle_id().equalsIgnoreCase("3")) {
                            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.auto_icon2));
                        } else {
                            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.taxi2));
                        }
                        mMap.addMarker(markerOptions);


                        if(sp.getString("start","").equalsIgnoreCase("1")){
                            card_submit.setVisibility(View.GONE);
                        }else{
                            card_submit.setVisibility(View.VISIBLE);
                        }
                    }
                    Status_code = 0;
                }
                dialog.dismiss();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject object) {

            }

            @Override
            public void onFinish() {
                dialog.dismiss();
            }
        });
    }


    /**
     * Same as NearestVehicle1, except that a non-empty result also opens the trip-type dialog
     * showDialog_car before the markers are drawn.
     */
    public void NearestVehicle2(String cat_id, String vehical_type) {
        dialog = new ProgressDialog(this);
        dialog.setMessage("Loading...");
        dialog.setCancelable(false);
        dialog.show();
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("lat", Const.fromlat);
        params.put("lng", Const.fromlag);
        params.put("vehicle_id", cat_id);
        params.put("vehicle_type", vehical_type);

        Log.e("alldata123", "" + params);

        client.get(getApplicationContext(), getString(R.string.Comman_URL12), params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject object) {

                try {
                    if (object.getString("success").equalsIgnoreCase("1")) {

                        Nearest_array = new ArrayList<>();
                        for (int i = 1; i < object.length(); i++) {
                            Nearest_Vehicle_model category_model = new Nearest_Vehicle_model();
                            JSONObject jsonObject = object.getJSONObject("" + i);
                            category_model.setId(jsonObject.getString("id"));
                            category_model.setName(jsonObject.getString("name"));
                            category_model.setMo_no(jsonObject.getString("mo_no"));
                            category_model.setProfile_pic(jsonObject.getString("profile_pic"));
                            category_model.setVehicle_image(jsonObject.getString("vehicle_image"));
                            category_model.setVehicle_id(jsonObject.getString("vehicle_id"));
                            category_model.setColor(jsonObject.getString("color"));
                            category_model.setVehicle_name(jsonObject.getString("vehicle_name"));
                            category_model.setVehicle_number(jsonObject.getString("vehicle_number"));
                            category_model.setLat(jsonObject.getString("lat"));
                            category_model.setLng(jsonObject.getString("lng"));
                            Nearest_array.add(category_model);


                        }
                        // The dialog's second button refetches through CurrentLocation1, not this
                        // method, so accepting it does not open this dialog a second time.
                        showDialog_car();
                    } else {
                        Status_code = 1;
                        if (!Const.tolat.equalsIgnoreCase("0.0")) {
                            showDialog_NoCab(cat_id);
                        }

                        Nearest_array = new ArrayList<>();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                for (int i = 0; i < Nearest_array.size(); i++) {
                    if (!Const.tolat.equalsIgnoreCase("0.0")) {
                        LatLng latLng = new LatLng(Double.valueOf(Nearest_array.get(i).getLat()), Double.valueOf(Nearest_array.get(i).getLng()));
                        MarkerOptions markerOptions = new MarkerOptions().position(latLng).title(Nearest_array.get(i).getName() + "\n" + Nearest_array.get(i).getMo_no()).snippet(Nearest_array.get(i).getVehicle_number());
                        if (Nearest_array.get(i).getVehicle_id().equalsIgnoreCase("1")) {
                            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.truck));
                        } else if (Nearest_array.get(i).getVehicle_id().equalsIgnoreCase("2")) {
                            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.minitruck));
                        } else if (Nearest_array.get(i).getVehicle_id().equalsIgnoreCase("6")) {
                            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.bike1));
                        } else if (Nearest_array.get(i).getVehicle_id().equalsIgnoreCase("3")) {
                            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.auto_icon2));
                        } else {
                            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.taxi2));
                        }
                        mMap.addMarker(markerOptions);


                        if(sp.getString("start","").equalsIgnoreCase("1")){
                            card_submit.setVisibility(View.GONE);
                        }else{
                            card_submit.setVisibility(View.VISIBLE);
                        }
                    }
                    Status_code = 0;
                }
                dialog.dismiss();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject object) {

            }

            @Override
            public void onFinish() {
                dialog.dismiss();
            }
        });
    }

    /**
     * Places the pickup marker, fills tvFromAdd by reverse geocoding and requests nearby vehicles
     * through NearestVehicle; CurrentLocation1 and CurrentLocation2 differ only in calling
     * NearestVehicle1 and NearestVehicle2.
     */
    public void CurrentLocation(Double from_lat, Double from_lng) {
        LatLng ln = new LatLng(from_lat, from_lng);

        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(ln);
        Geocoder geocoder;
        List<Address> addresses;
        geocoder = new Geocoder(getApplicationContext(), Locale.getDefault());

        try {
            // Blocking geocoder lookup for one address; the vehicle request runs only when it
            // returns one, so after an IOException or an empty list the marker has no title and no
            // vehicles are fetched.
            addresses = geocoder.getFromLocation(from_lat, from_lng, 1);
            if (addresses != null && addresses.size() > 0) {
                String address = addresses.get(0).getAddressLine(0);
                markerOptions.title(address);
                tvFromAdd.setText(address);
                NearestVehicle(sp.getString("cat_id",""),sp.getString("vehical_type",""));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin1));

        mCurrLocationMarker = mMap.addMarker(markerOptions);

        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(ln).zoom(15).bearing(0).tilt(0).build();
        // When map_status is 0 the camera animates to zoom 15 with no bearing or tilt; any other
        // value jumps there without animation.
        if(sp.getString("map_status","").equalsIgnoreCase("0")){
        mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        }else{
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(ln, 15));
        }

    }
    public void CurrentLocation1(Double from_lat, Double from_lng) {
        LatLng ln = new LatLng(from_lat, from_lng);

        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(ln);
        Geocoder geocoder;
        List<Address> addresses;
        geocoder = new Geocoder(getApplicationContext(), Locale.getDefault());

        try {
            addresses = geocoder.getFromLocation(from_lat, from_lng, 1);
            if (addresses != null && addresses.size() > 0) {
                String address = addresses.get(0).getAddressLine(0);
                markerOptions.title(address);
                tvFromAdd.setText(address);
                NearestVehicle1(sp.getString("cat_id",""),sp.getString("vehical_type",""));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin1));

        mCurrLocationMarker = mMap.addMarker(markerOptions);

        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(ln).zoom(15).bearing(0).tilt(0).build();
        if(sp.getString("map_status","").equalsIgnoreCase("0")){
            mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        }else{
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(ln, 15));
        }

    }
    public void CurrentLocation2(Double from_lat, Double from_lng) {
        LatLng ln = new LatLng(from_lat, from_lng);

        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(ln);
        Geocoder geocoder;
        List<Address> addresses;
        geocoder = new Geocoder(getApplicationContext(), Locale.getDefault());

        try {
            addresses = geocoder.getFromLocation(from_lat, from_lng, 1);
            if (addresses != null && addresses.size() > 0) {
                String address = addresses.get(0).getAddressLine(0);
                markerOptions.title(address);
                tvFromAdd.setText(address);
                NearestVehicle2(sp.getString("cat_id",""),sp.getString("vehical_type",""));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin1));

        mCurrLocationMarker = mMap.addMarker(markerOptions);

        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(ln).zoom(15).bearing(0).tilt(0).build();
        if(sp.getString("map_status","").equalsIgnoreCase("0")){
            mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        }else{
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(ln, 15));
        }

    }



    /**
     * Draws the drop marker and slides in the submit card; tvToAdd is set first because the marker
     * title and getKm's query both read it.
     */
    public void DropLocation(Double drop_lat, Double drop_lng) {

        LatLng ln = new LatLng(drop_lat, drop_lng);
        tvToAdd.setText(Const.tolocation);
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(ln).title(tvToAdd.getText().toString()
        ).icon(BitmapDescriptorFactory.fromResource(R.drawable.pin2));
        mCurrLocationMarker1 = mMap.addMarker(markerOptions);
        slideAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slideup);
        card_submit.startAnimation(slideAnimation);
        slideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }


            @Override
            public void onAnimationEnd(Animation animation) {
                // At animation end the submit card stays hidden when no vehicles are known;
                // Nearest_array may still hold the previous reply, because the vehicle request
                // started by CurrentLocation* is asynchronous.
                view.setVisibility(View.VISIBLE);
                if (Nearest_array == null) {
                    card_submit.setVisibility(View.GONE);
                } else {
                    if (Nearest_array.size() == 0) {
                        card_submit.setVisibility(View.GONE);
                    }else {
                        if(sp.getString("start","").equalsIgnoreCase("1")){
                            card_submit.setVisibility(View.GONE);
                        }else{
                            card_submit.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });



    }

    /**
     * Runs every 3 seconds: reports the user id, position and stored booking id, and the reply's
     * success value chooses which panel the home screen shows.
     */
    public void getCurrentLocation() {
        Retrofit retrofit = new Retrofit.Builder().baseUrl(getString(R.string.Comman_URL)).addConverterFactory(GsonConverterFactory.create()).build();
        Api service = retrofit.create(Api.class);

        final Call<Login_model> call = service.getCurrentlatlng(sp.getString("id", ""), String.valueOf(gpsTracker.getLatitude()), String.valueOf(gpsTracker.getLongitude()), sp.getString("booking_id", ""));
        call.enqueue(new Callback<Login_model>() {
            @Override
            public void onResponse(Call<Login_model> call, final Response<Login_model> response) {

                Log.e("fdattatat", response.toString() + "");
                int code = response.code();
                if (code == 200) {
                    // The bidding count is written for every 200 reply, before branching on
                    // success.
                    biding.setText("Bidding ( " + response.body().getBidding_count() + " )");
                    // Success 1 resets to the idle screen: booking id, start flag and drop are
                    // cleared and the address card returns; the poll repeats this for each reply
                    // carrying 1, clearing the map every time.
                    if (response.body().getSuccess().equalsIgnoreCase("1")) {
                        ed.putString("booking_id", "").commit();
                        ed.putString("start", "").commit();
                        card.setVisibility(View.VISIBLE);
                        rel_current.setVisibility(View.GONE);
                        liner_sos.setVisibility(View.GONE);
                        card_submit.setVisibility(View.GONE);
                        tvToAdd.setText("");
                        mMap.clear();
                        Const.tolocation = "";
                        Const.tolag = "0.0";
                        Const.tolat = "0.0";
                    } else if (response.body().getSuccess().equalsIgnoreCase("2")) {
                        // Success 2 shows the driver panel and the in-progress section; the end
                        // OTP row appears only when the reply carries one.
                        card_submit.setVisibility(View.GONE);
                        rel_current.setVisibility(View.VISIBLE);
                        card.setVisibility(View.GONE);
                        liner.setVisibility(View.GONE);
                        liner_bidding.setVisibility(View.GONE);
                        liner_alloted.setVisibility(View.GONE);
                        liner_driver_info.setVisibility(View.VISIBLE);
                        inprogress.setVisibility(View.VISIBLE);
                        coming_pickup.setVisibility(View.GONE);
                        liner_sos.setVisibility(View.VISIBLE);
                        img_chat.setVisibility(View.GONE);
                        txt_name_curranet.setText(response.body().getTo_address() + "");
                        txt_name_pick.setText(response.body().getFrom_address() + "");
                        txt_booking_id.setText("Booking Id:- Acme " + response.body().getBooking_id() + "");
                        txt_driver_name.setText(response.body().getDriver_name() + "");
                        txt_driver_call.setText(response.body().getDriver_mno() + "");
                        txt_vehical_number.setText(response.body().getVehicle_number() + "");
                        txt_vehical_color.setText(response.body().getVehicle_color() + "");
                        txt_vehical_type.setText(response.body().getVehicle_name() + "");
                        txt_vehical_name.setText(response.body().getDriver_vehicle_name() + "");
                        txt_vehical_model.setText(response.body().getVehicle_modal() + "");
                        // The call listener captures this reply, so it dials the number from the
                        // latest poll; each poll registers a new listener in place of the last.
                        driver_call.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse("tel:" + response.body().getDriver_mno()));
                                startActivity(intent);
                            }
                        });

                        if (response.body().getEnd_otp() == null) {
                            show_otp.setVisibility(View.GONE);
                            otp_layout.setVisibility(View.GONE);
                        } else {
                            otp_layout.setVisibility(View.VISIBLE);
                            show_otp.setVisibility(View.VISIBLE);
                            show_otp.setText("OTP: " + response.body().getEnd_otp());
                        }

                        // Booking details are stored for Live_Map2, the chat screen and the keys
                        // logout keeps; the puts without commit are saved by the single commit
                        // after them.
                        ed.putString("to_address", "" + response.body().getTo_address()).commit();
                        ed.putString("from_address", "" + response.body().getFrom_address()).commit();
                        ed.putString("Driver_id", "" + response.body().getDriver_id()).commit();
                        ed.putString("vehicle_id", response.body().getVehicle_id());
                        ed.putString("vehicle_name", response.body().getVehicle_name());
                        ed.putString("vehicle_number", response.body().getVehicle_number());
                        ed.putString("Last_amt", response.body().getLast_amt());
                        ed.putString("vehicle_color", response.body().getVehicle_color());
                        ed.putString("driver_name", response.body().getDriver_name());

                        ed.putString("booking_id", response.body().getBooking_id());
                        ed.commit();


                        mMap.clear();


                        // These listeners are attached again on every poll that reports this
                        // state; the last one set is the one in effect.
                        PushDownAnim.setPushDownAnimTo(findViewById(R.id.liner_inprogress_detalis))
                                .setScale(PushDownAnim.MODE_SCALE, 0.89F)
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent intent = new Intent(Home.this, Booking_List.class);
                                        intent.putExtra("pos", "3");
                                        startActivity(intent);
                                    }
                                });

                        PushDownAnim.setPushDownAnimTo(findViewById(R.id.liner_inprogress_track))
                                .setScale(PushDownAnim.MODE_SCALE, 0.89F)
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {

                                        Intent intent = new Intent(Home.this, Live_Map2.class);
                                        intent.putExtra("to_address", "" + sp.getString("to_address", ""));
                                        intent.putExtra("from_address", "" + sp.getString("from_address", ""));
                                        intent.putExtra("Driver_id", "" + sp.getString("Driver_id", ""));
                                        startActivity(intent);
                                    }
                                });

                    } else if (response.body().getSuccess().equalsIgnoreCase("3")) {
                        // Success 3 shows the bidding panel; vehicle_id1 and id1 are stored for
                        // the rebooking button, which sends them again with the current position.
                        card_submit.setVisibility(View.GONE);
                        rel_current.setVisibility(View.VISIBLE);
                        img_chat.setVisibility(View.GONE);
                        txt_name_curranet.setText(response.body().getTo_address());
                        txt_name_pick.setText(response.body().getFrom_address());
                        txt_booking_id.setText("Booking Id:- Acme " + response.body().getBooking_id());
                        ed.putString("booking_id", response.body().getBooking_id()).commit();
                        ed.putString("Driver_id", "" + response.body().getDriver_id()).commit();
                        ed.putString("vehicle_id1", "" + response.body().getVehicle_id()).commit();
                        ed.putString("id1", "" + response.body().getId()).commit();
                        card.setVisibility(View.GONE);
                        liner.setVisibility(View.GONE);
                        liner_bidding.setVisibility(View.VISIBLE);
                        liner_alloted.setVisibility(View.GONE);
                        liner_driver_info.setVisibility(View.GONE);

                        PushDownAnim.setPushDownAnimTo(liner_biding)
                                .setScale(PushDownAnim.MODE_SCALE, 0.89F)
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // The extra key is spelled bookin_id, the same key the
                                        // Home restarts in showDialog_Ride_Confim use.
                                        Intent intent = new Intent(Home.this, Nearest_Driver_List.class);
                                        intent.putExtra("bookin_id", sp.getString("booking_id", ""));
                                        startActivity(intent);
                                    }
                                });

                        PushDownAnim.setPushDownAnimTo(liner_rebooking)
                                .setScale(PushDownAnim.MODE_SCALE, 0.89F)
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        getreinitiateBooking(sp.getString("booking_id", ""), sp.getString("vehicle_id1", ""), sp.getString("id1", ""));
                                    }
                                });
                        mMap.clear();


                    } else if (response.body().getSuccess().equalsIgnoreCase("4")) {
                        // Success 4 shows the coming_pickup panel, the chat button and the start
                        // OTP when present, and stores the same booking details as success 2.
                        card_submit.setVisibility(View.GONE);
                        rel_current.setVisibility(View.VISIBLE);
                        inprogress.setVisibility(View.GONE);
                        coming_pickup.setVisibility(View.VISIBLE);
                        img_chat.setVisibility(View.VISIBLE);
                        liner_driver_info.setVisibility(View.VISIBLE);
                        liner_alloted.setVisibility(View.GONE);
                        card.setVisibility(View.GONE);
                        liner.setVisibility(View.GONE);
                        liner_bidding.setVisibility(View.GONE);
                        liner_sos.setVisibility(View.VISIBLE);
                        if (response.body().getStart_otp() == null) {
                            show_otp.setVisibility(View.GONE);
                            otp_layout.setVisibility(View.GONE);
                        } else {
                            show_otp.setVisibility(View.VISIBLE);
                            otp_layout.setVisibility(View.VISIBLE);
                            show_otp.setText("OTP: " + response.body().getStart_otp());
                        }
                        txt_name_curranet.setText(response.body().getTo_address());
                        txt_name_pick.setText(response.body().getFrom_address());
                        txt_booking_id.setText("Booking Id:- Acme " + response.body().getBooking_id());
                        txt_driver_name.setText(response.body().getDriver_name() + "");
                        txt_driver_call.setText(response.body().getDriver_mno() + "");
                        txt_vehical_number.setText(response.body().getVehicle_number() + "");
                        txt_vehical_color.setText(response.body().getVehicle_color() + "");
                        txt_vehical_name.setText(response.body().getDriver_vehicle_name() + "");
                        txt_vehical_type.setText(response.body().getVehicle_name() + "");
                        txt_vehical_model.setText(response.body().getVehicle_modal() + "");
                        ed.putString("to_address", "" + response.body().getTo_address()).commit();
                        ed.putString("from_address", "" + response.body().getFrom_address()).commit();
                        ed.putString("Driver_id", "" + response.body().getDriver_id()).commit();
                        ed.putString("vehicle_id", response.body().getVehicle_id());
                        ed.putString("vehicle_name", response.body().getVehicle_name());
                        ed.putString("vehicle_number", response.body().getVehicle_number());
                        ed.putString("Last_amt", response.body().getLast_amt());
                        ed.putString("vehicle_color", response.body().getVehicle_color());
                        ed.putString("driver_name", response.body().getDriver_name());
                        ed.putString("booking_id", response.body().getBooking_id());
                        ed.commit();
                        // The chat screen gets the driver and booking ids from prefs at tap time,
                        // as this branch stored them.
                        PushDownAnim.setPushDownAnimTo(img_chat)
                                .setScale(PushDownAnim.MODE_SCALE, 0.89F)
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent intent = new Intent(Home.this, Chatting.class);
                                        intent.putExtra("driver_id", "" + sp.getString("Driver_id", ""));
                                        intent.putExtra("booking_id", "" + sp.getString("booking_id", ""));
                                        startActivity(intent);
                                    }
                                });

                        PushDownAnim.setPushDownAnimTo(findViewById(R.id.liner_pickup_detalis))
                                .setScale(PushDownAnim.MODE_SCALE, 0.89F)
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent intent = new Intent(Home.this, Booking_List.class);
                                        intent.putExtra("pos", "2");
                                        startActivity(intent);
                                    }
                                });

                        PushDownAnim.setPushDownAnimTo(findViewById(R.id.liner_pick_track))
                                .setScale(PushDownAnim.MODE_SCALE, 0.89F)
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent intent = new Intent(Home.this, Live_Map.class);
                                        intent.putExtra("to_address", "" + sp.getString("to_address", ""));
                                        intent.putExtra("from_address", "" + sp.getString("from_address", ""));
                                        intent.putExtra("Driver_id", "" + sp.getString("Driver_id", ""));
                                        startActivity(intent);
                                    }
                                });

                        driver_call.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse("tel:" + response.body().getDriver_mno()));
                                startActivity(intent);
                            }
                        });
                        mMap.clear();

                    } else if (response.body().getSuccess().equalsIgnoreCase("5")) {

                        // Success 5 with booking_type Now shows the allotted panel with driver
                        // details; any other booking type clears booking_id and returns to the
                        // address card, while still filling the hidden driver fields.
                        if (response.body().getBooking_type().equalsIgnoreCase("Now")) {
                            card_submit.setVisibility(View.GONE);
                            rel_current.setVisibility(View.VISIBLE);
                            card.setVisibility(View.GONE);
                            liner.setVisibility(View.GONE);
                            liner_bidding.setVisibility(View.GONE);
                            img_chat.setVisibility(View.GONE);
                            liner_alloted.setVisibility(View.VISIBLE);
                            inprogress.setVisibility(View.GONE);
                            liner_driver_info.setVisibility(View.VISIBLE);
                            liner_sos.setVisibility(View.VISIBLE);
                            txt_name_curranet.setText(response.body().getTo_address());
                            txt_name_pick.setText(response.body().getFrom_address());
                            txt_booking_id.setText("Booking Id:- Acme " + response.body().getBooking_id());
                            txt_driver_name.setText(response.body().getDriver_name() + "");
                            txt_driver_call.setText(response.body().getDriver_mno() + "");
                            txt_vehical_number.setText(response.body().getVehicle_number() + "");
                            txt_vehical_color.setText(response.body().getVehicle_color() + "");
                            txt_vehical_name.setText(response.body().getDriver_vehicle_name() + "");
                            txt_vehical_type.setText(response.body().getVehicle_name() + "");
                            txt_vehical_model.setText(response.body().getVehicle_modal() + "");

                        } else {
                            card_submit.setVisibility(View.GONE);
                            card.setVisibility(View.VISIBLE);
                            rel_current.setVisibility(View.GONE);
                            liner.setVisibility(View.GONE);
                            liner_bidding.setVisibility(View.GONE);
                            img_chat.setVisibility(View.GONE);
                            liner_alloted.setVisibility(View.GONE);
                            inprogress.setVisibility(View.GONE);
                            liner_driver_info.setVisibility(View.GONE);
                            liner_sos.setVisibility(View.GONE);
                            ed.putString("booking_id", "").commit();
                            txt_name_curranet.setText(response.body().getTo_address());
                            txt_name_pick.setText(response.body().getFrom_address());
                            txt_booking_id.setText("Booking Id:- Acme " + response.body().getBooking_id());
                            txt_driver_name.setText(response.body().getDriver_name() + "");
                            txt_driver_call.setText(response.body().getDriver_mno() + "");
                            txt_vehical_number.setText(response.body().getVehicle_number() + "");
                            txt_vehical_color.setText(response.body().getVehicle_color() + "");
                            txt_vehical_name.setText(response.body().getDriver_vehicle_name() + "");
                            txt_vehical_type.setText(response.body().getVehicle_name() + "");
                            txt_vehical_model.setText(response.body().getVehicle_modal() + "");
                        }

                        driver_call.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse("tel:" + response.body().getDriver_mno()));
                                startActivity(intent);
                            }
                        });


                        // The allotted panel opens the booking list on tab 1.
                        PushDownAnim.setPushDownAnimTo(findViewById(R.id.liner_alloted))
                                .setScale(PushDownAnim.MODE_SCALE, 0.89F)
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent intent = new Intent(Home.this, Booking_List.class);
                                        intent.putExtra("pos", "1");
                                        startActivity(intent);
                                    }
                                });
                        // Clearing the map after each non-idle reply keeps pickup and vehicle
                        // markers off the screen while a booking is shown.
                        mMap.clear();

                    }
                }
            }

            @Override
            public void onFailure(Call<Login_model> call, Throwable t) {

            }
        });
    }

    /**
     * Vehicle list whose rows show each category's image, name and estimated fare for km,
     * highlight the row matching cat_id1 and hide some positions for long drops.
     */
    public class Choose_car_RV_Adapter extends RecyclerView.Adapter<Choose_car_RV_Adapter.ViewHolder> {
        Double km,km1;
        String cat_id1;
        Context context;
        private final ArrayList<Category_model> Imageid;
        Double bill_price;
        int round_total;

        /**
         * km is totaldist and km1 is totaldist1 at construction time; when either changes, the
         * activity builds a new adapter instead of updating this one.
         */
        public Choose_car_RV_Adapter(Context context, ArrayList<Category_model> Imageid,Double km, Double km1, String cat_id1) {
            this.context = context;
            this.Imageid = Imageid;
            this.km = km;
            this.km1 = km1;
            this.cat_id1 = cat_id1;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_choose_car, viewGroup, false);
            ViewHolder viewHolder = new ViewHolder(v);
            return viewHolder;
        }

        /**
         * Fare estimate: category 24 charges base_fare times 4 up to 4 km and km times base_fare
         * beyond; the others use km times the out_maxkm price from 50 km, base_fare times 4 up to
         * 4 km and km times base_fare2 in between, e.g. 12 km at a base_fare2 of 14 gives 168.
         */
        @SuppressLint("ResourceAsColor")
        @Override
        public void onBindViewHolder(ViewHolder holder, int i) {

            // Only the matching row gets the highlight background; other rows keep the background
            // they were inflated or recycled with.
            if(Imageid.get(i).getId().equalsIgnoreCase(cat_id1)){
                holder.liner.setBackground(context.getResources().getDrawable(R.drawable.btn_boder3));
            }
            // Any parse or null failure in the fares is swallowed, leaving tvTime with whatever
            // text the row already had.
            try {
                if (Imageid.get(i).getId().equalsIgnoreCase("24")) {
                    if(km<=4){
                        bill_price = (Double.valueOf(Imageid.get(i).getBase_fare()) * 4);
                        // Rounds to two decimals, then truncates to whole rupees: 123.456 gives
                        // round(12345.6) = 12346, then 123.46, then 123.
                        round_total = (int) (Math.round(bill_price * 100) / 100.0f);
                        holder.tvTime.setText("- ₹ " + round_total);
                    }else {
                        bill_price = (km * (Double.valueOf(Imageid.get(i).getBase_fare())));
                        round_total = (int) (Math.round(bill_price * 100) / 100.0f);
                        holder.tvTime.setText("- ₹ " + round_total);
                    }
                } else {
                    if (km >= 50) {
                        bill_price = (km * Double.valueOf(Imageid.get(i).getOut_maxkm_price()));
                        round_total = (int) (Math.round(bill_price * 100) / 100.0f);
                        holder.tvTime.setText("- ₹ " + round_total);
                    } else {
                           if (km <= 4) {
                            bill_price = (Double.valueOf(Imageid.get(i).getBase_fare()) * 4);
                            round_total = (int) (Math.round(bill_price * 100) / 100.0f);
                            holder.tvTime.setText("- ₹ " + round_total);
                        } else {
                            bill_price = (km * Double.valueOf(Imageid.get(i).getBase_fare2()));
                            round_total = (int) (Math.round(bill_price * 100) / 100.0f);
                            holder.tvTime.setText("- ₹ " + round_total);
                        }
                    }
                }
            } catch (Exception e) {

            }
            Log.e("datdatatdta", ""+km1);
            // Above 50 km from the fixed origin, the rows at adapter positions 0, 1 and 5 are
            // hidden, so this depends on the order the category list arrives in; at 50 km or less
            // visibility is not touched.
            if (km1 > 50) {
                if (i == 0) {
                    holder.liner.setVisibility(View.GONE);
                } else if (i == 1) {
                    holder.liner.setVisibility(View.GONE);
                } else if (i == 5) {
                    holder.liner.setVisibility(View.GONE);
                } else {
                    holder.liner.setVisibility(View.VISIBLE);
                }
            }


            try {
                // The image path is appended to the img_url string resource; load errors are
                // ignored.
                Picasso.with(context).load(context.getString(R.string.img_url) + Imageid.get(i).getImg()).into(holder.imgCar);
            } catch (Exception e) {

            }
            holder.tvCarName.setText(Imageid.get(i).getName());
            // Category 24 ends with an empty price text, overriding the amount set above.
            if (Imageid.get(i).getId().equalsIgnoreCase("24")) {
                holder.tvTime.setText("");
            } else {
                holder.tvTime.setVisibility(View.VISIBLE);
            }

        }

        @Override
        public int getItemCount() {
            return Imageid.size();

        }

        /**
         * Caches one row's views; liner is the row container that gets the highlight and is hidden
         * for long drops.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public ImageView imgCar;
            public TextView tvTime, tvCarName;
            RelativeLayout liner;

            LinearLayout liner1;
            public View layout;

            public ViewHolder(View v) {
                super(v);
                layout = v;
                tvTime = v.findViewById(R.id.tvTime);
                tvCarName = v.findViewById(R.id.tvCarName);
                imgCar = v.findViewById(R.id.imgCar);
                liner = v.findViewById(R.id.liner);
                liner1 = v.findViewById(R.id.liner1);

            }
        }

        /**
         * Blurs a TextView's text with a radius of one tenth of its text size, e.g. 40 px text
         * gives a 4 px blur.
         */
        protected void applyBlurMaskFilter(TextView tv, BlurMaskFilter.Blur style) {
            float radius = tv.getTextSize() / 10;
            BlurMaskFilter filter = new BlurMaskFilter(radius, style);
            // Set the layer type to software
            tv.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            // Apply blur mask filter to the TextView's Paint
            tv.getPaint().setMaskFilter(filter);
        }
    }


    /**
     * A success of 0 stores gst and Login_Type and moves on to the version check; any other value
     * shows the blocking service dialog with the server's description, and a null body does
     * nothing.
     */
    public void getService() {
        Retrofit retrofit = new Retrofit.Builder().baseUrl(getString(R.string.comman_url)).addConverterFactory(GsonConverterFactory.create()).build();
        Api service = retrofit.create(Api.class);

        final Call<AboutUs_model> call = service.getservices("get_userService",sp.getString("id", ""));
        call.enqueue(new Callback<AboutUs_model>() {
            @Override
            public void onResponse(Call<AboutUs_model> call, Response<AboutUs_model> response) {

                if (response.body() == null) {
                    return;
                }
                if (response.body().getSuccess().equalsIgnoreCase("0")) {

                     gst = response.body().getGst();
                    Login_type = response.body().getLogin_type();
                    ed.putString("Login_Type",""+Login_type).commit();
                    getVersion();

                } else {
                    showDialog_service(response.body().getDescription());
                }
            }

            @Override
            public void onFailure(Call<AboutUs_model> call, Throwable t) {

            }
        });
    }


    /**
     * Version check: 1 lets the app continue and shows the welcome only while status_one is stored
     * as 0; any other value shows the update dialog, which cannot be dismissed.
     */
    public void getVersion() {
        Retrofit retrofit = new Retrofit.Builder().baseUrl(getString(R.string.comman_url)).addConverterFactory(GsonConverterFactory.create()).build();
        Api service = retrofit.create(Api.class);

        final Call<AboutUs_model> call = service.getAboutUs("get_userVersion");
        call.enqueue(new Callback<AboutUs_model>() {
            @Override
            public void onResponse(Call<AboutUs_model> call, Response<AboutUs_model> response) {

                if (response.body() == null) {
                    return;
                }
                if (response.body().getSuccess().equalsIgnoreCase("1")) {

                    if(sp.getString("status_one","").equalsIgnoreCase("0")){
                        getWelcome();
                    }

                } else {
                    showDialog_Update();

                }
            }

            @Override
            public void onFailure(Call<AboutUs_model> call, Throwable t) {

            }
        });
    }


    /**
     * Non-cancelable notice that no vehicle is near; the image and text follow cat_id, and an id
     * outside the listed ones leaves the layout's own defaults.
     */
    public void showDialog_NoCab(String cat_id) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_no_cab);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        ImageView img = (ImageView) dialog.findViewById(R.id.img);
        TextView detail= (TextView) dialog.findViewById(R.id.detail);
        if(cat_id.equalsIgnoreCase("1")){
            Picasso.with(this).load(R.drawable.truck_icon_b).into(img);
            detail.setText("There is no Truck in your area");
        }else if(cat_id.equalsIgnoreCase("2")){
            Picasso.with(this).load(R.drawable.mini_truck_icon_b).into(img);
            detail.setText("There is no Mini Truck in your area");
        }else if(cat_id.equalsIgnoreCase("3")){
            Picasso.with(this).load(R.drawable.auto_icon_b).into(img);
            detail.setText("There is no Auto in your area");
        }else if(cat_id.equalsIgnoreCase("6")){
            Picasso.with(this).load(R.drawable.bike_icon_c).into(img);
            detail.setText("There is no Bike in your area");
        }else if(cat_id.equalsIgnoreCase("23")){
            Picasso.with(this).load(R.drawable.mini_icon_b).into(img);
            detail.setText("There is no Cab in your area");
        }else if(cat_id.equalsIgnoreCase("22")){
            Picasso.with(this).load(R.drawable.sedan_icon_b).into(img);
            detail.setText("There is no Sedan in your area");
        }else if(cat_id.equalsIgnoreCase("21")){
            Picasso.with(this).load(R.drawable.suv_icon_b).into(img);
            detail.setText("There is no Suv in your area");
        }else if(cat_id.equalsIgnoreCase("24")){
            Picasso.with(this).load(R.drawable.luck_icon_b).into(img);
            detail.setText("There is no Luxury in your area");
        }

        TextView yes = (TextView) dialog.findViewById(R.id.yes);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });

        dialog.show();

    }

    /**
     * The button opens this package's store listing but never dismisses the dialog, which is not
     * cancelable, so the home screen stays covered.
     */
    public void showDialog_Update() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_version);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        TextView yes = (TextView) dialog.findViewById(R.id.yes);

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                        .parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                startActivity(intent);
            }
        });

        dialog.show();

    }

    /**
     * Full-screen, non-cancelable notice whose only button closes every activity of the task.
     */
    public void showDialog_service(String detail) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_service);
        dialog.setCancelable(false);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView detail_txt = (TextView) dialog.findViewById(R.id.detail);
        detail_txt.setText(detail);
        TextView yes = (TextView) dialog.findViewById(R.id.yes);

        yes.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View v) {

                finishAffinity();
            }
        });

        dialog.show();

    }

    /**
     * Trip-type choice shown after categories 1 or 2 find vehicles: title stores vehical_trip 0
     * and redraws the drop, title1 stores 1 and also fetches vehicles again through
     * CurrentLocation1.
     */
    public void showDialog_car() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_car);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView cancle = (TextView) dialog.findViewById(R.id.title);
        TextView ok = (TextView) dialog.findViewById(R.id.title1);

        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                // The choice is committed before the distance tasks start, so card_submit later
                // forwards it as vehical_trip.
                ed.putString("vehical_trip", "0").commit();
                status = "1";
                if (!Const.tolat.equalsIgnoreCase("0.0")) {
                    DropLocation(Double.valueOf(Const.tolat), Double.valueOf(Const.tolag));
                    new getKm().execute();
                    new getKm1().execute();
                }
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                ed.putString("vehical_trip", "1").commit();
                status = "2";


                // CurrentLocation1 is used rather than CurrentLocation2, so the refetch does not
                // open this dialog again.
                CurrentLocation1(Double.valueOf(Const.fromlat), Double.valueOf(Const.fromlag));
                if (!Const.tolat.equalsIgnoreCase("0.0")) {
                    DropLocation(Double.valueOf(Const.tolat), Double.valueOf(Const.tolag));
                    new getKm().execute();
                    new getKm1().execute();
                }


            }
        });
        dialog.show();

    }


    /**
     * Loads the category list; on 200 it sets map_status to 0 and replaces Category_array, while
     * adapters already built keep the list they were given.
     */
    public void getCategory() {
        Retrofit retrofit = new Retrofit.Builder().baseUrl(getString(R.string.Comman_URL)).addConverterFactory(GsonConverterFactory.create()).build();
        Api service = retrofit.create(Api.class);

        final Call<Home_cat_model> call = service.get_vehicle();
        call.enqueue(new Callback<Home_cat_model>() {
            @Override
            public void onResponse(Call<Home_cat_model> call, Response<Home_cat_model> response) {


                int code = response.code();
                if (code == 200) {
                    ed.putString("map_status", "0").commit();
                    Category_array = response.body().getCategory();
                }
            }

            @Override
            public void onFailure(Call<Home_cat_model> call, Throwable t) {

            }
        });
    }


    /**
     * Change-password dialog; the old password is checked only against the copy stored in prefs,
     * before anything is sent.
     */
    public void chage_password() {
        final Dialog newdialog = new Dialog(this);
        newdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        newdialog.setContentView(R.layout.popup_chage_password);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(newdialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        newdialog.getWindow().setAttributes(lp);
        newdialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        newdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final EditText etoldpassword = (EditText) newdialog.findViewById(R.id.etoldpassword);
        final EditText etnewpassword = (EditText) newdialog.findViewById(R.id.etnewpassword);
        Button btnok = (Button) newdialog.findViewById(R.id.btnOkverify);
        Button btncancel = (Button) newdialog.findViewById(R.id.btnCancelverify);

        btnok.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {

                if (etoldpassword.getText().toString().length() == 0) {
                    Toast.makeText(Home.this, "Please Enter Old Password", Toast.LENGTH_SHORT).show();

                } else if (etnewpassword.getText().toString().length() == 0) {
                    Toast.makeText(Home.this, "Please Enter New Password", Toast.LENGTH_SHORT).show();

                } else if (!etoldpassword.getText().toString().equals(sp.getString("password", ""))) {
                    Toast.makeText(getApplicationContext(), "Invalid Old password", Toast.LENGTH_SHORT).show();
                } else {
                    getchangepassword(etnewpassword.getText().toString());
                    // The dialog closes as soon as the request is queued, whatever the server
                    // answers.
                    newdialog.dismiss();
                }
            }

        });

        btncancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                newdialog.dismiss();
            }
        });

        newdialog.show();

    }


    /**
     * Sends the new password keyed by the stored mobile number; only a success of 1 gives any
     * feedback.
     */
    public void getchangepassword(String new_pass) {
        Retrofit retrofit = new Retrofit.Builder().baseUrl(getString(R.string.comman_url)).addConverterFactory(GsonConverterFactory.create()).build();
        Api service = retrofit.create(Api.class);

        final Call<Login_model> call = service.getchangepassword("change_pass", sp.getString("mo_no", ""), new_pass);
        call.enqueue(new Callback<Login_model>() {
            @Override
            public void onResponse(Call<Login_model> call, Response<Login_model> response) {

                if (response.body() != null && response.body().getSuccess().equalsIgnoreCase("1")) {
                    Toast.makeText(Home.this, "Password Change Successfully", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Login_model> call, Throwable t) {
            }
        });
    }

    /**
     * Fetches helper, insurance, booking-charge and driver-allowance rates into the fields
     * card_submit forwards; an unsuccessful reply leaves the earlier values in place.
     */
    public void gethelperinstdata() {
        Retrofit retrofit = new Retrofit.Builder().baseUrl(getString(R.string.Comman_URL)).addConverterFactory(GsonConverterFactory.create()).build();
        Api service = retrofit.create(Api.class);

        final Call<Helper_inst_Model> call = service.gethelperandinstdata();
        call.enqueue(new Callback<Helper_inst_Model>() {
            @Override
            public void onResponse(Call<Helper_inst_Model> call, Response<Helper_inst_Model> response) {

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
     * Posts an SOS for the booking with the given coordinates and message; a success other than 1
     * asks the user to add SOS information.
     */
    public void getSosSendData(String booking_id,String lat,String lng,String sos_info) {
        Retrofit retrofit = new Retrofit.Builder().baseUrl(getString(R.string.comman_url)).addConverterFactory(GsonConverterFactory.create()).build();
        Api service = retrofit.create(Api.class);

        final Call<Login_model> call = service.getsosdatasend("send_sos", sp.getString("id", ""), booking_id, lat, lng, sos_info);
        call.enqueue(new Callback<Login_model>() {
            @Override
            public void onResponse(Call<Login_model> call, Response<Login_model> response) {

                if (response.body() == null) {
                    return;
                }
                if (response.body().getSuccess().equalsIgnoreCase("1")) {
                    Toast.makeText(Home.this, "Send Data Successfully!!", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(Home.this, "Please Add SOS Information!!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Login_model> call, Throwable t) {

            }
        });
    }

    /**
     * Reason dialog for cancelling; an empty reason is refused with a toast, otherwise the cancel
     * request goes out with an empty cancel charge and the dialog closes.
     */
    public void showDialog_Cancel(String booking_id) {
        final Dialog dialog = new Dialog(this);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        lp.copyFrom(dialog.getWindow().getAttributes());
        dialog.setContentView(R.layout.dialog_cancel);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation1;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        EditText detail = (EditText) dialog.findViewById(R.id.detail);
        TextView yes = (TextView) dialog.findViewById(R.id.yes);
        yes.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View v) {
                if (detail.getText().toString().length() == 0) {
                    Toast.makeText(Home.this, "Please enter reason", Toast.LENGTH_SHORT).show();
                } else {
                    getCancelBooking(booking_id,detail.getText().toString(),"");
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    /**
     * On success 1 the start flag is cleared and the booking list opens on tab 5; the progress
     * dialog closes on any reply or failure.
     */
    public void getCancelBooking(String booking_id,String reason,String cancle_charge) {
        dialog = new ProgressDialog(this);
        dialog.setMessage("Loading...");
        dialog.setCancelable(false);
        dialog.show();
        Retrofit retrofit = new Retrofit.Builder().baseUrl(getString(R.string.Comman_URL)).addConverterFactory(GsonConverterFactory.create()).build();
        Api service = retrofit.create(Api.class);

        final Call<AboutUs_model> call = service.getCancelBooking(booking_id,reason,cancle_charge);
        call.enqueue(new Callback<AboutUs_model>() {
            @Override
            public void onResponse(Call<AboutUs_model> call, Response<AboutUs_model> response) {

                if (response.body() != null && response.body().getSuccess().equalsIgnoreCase("1")) {
                    ed.putString("start","").commit();
                    Intent intent = new Intent(Home.this, Booking_List.class);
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

    /**
     * Shares the logo with a store link: the bitmap is written as JPEG into the external cache and
     * exposed through FileProvider, whose authority, the package name plus .provider, has to match
     * the provider the app declares.
     */
    public void shareImage() {

        Bitmap image = BitmapFactory.decodeResource(getResources(), R.drawable.logo3);
        String extr = getExternalCacheDir() + "/hello.png";
        File f = new File(extr);
        OutputStream outStream = null;
        try {
            outStream = new FileOutputStream(f);
            image.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
            outStream.flush();
            outStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        f.getPath();
        final Uri uri = FileProvider.getUriForFile(getBaseContext(), getApplicationContext().getPackageName() + ".provider", f);
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        String shareBody = "Check out the App at: https://play.google.com/store/apps/details?id=" + this.getPackageName();
        shareIntent.setType("image/jpeg");
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(shareIntent);
    }

    /**
     * welcome_status 0 gets the full welcome, anything else a welcome back; the server text is
     * converted from HTML and appended as plain text, because string concatenation keeps only the
     * characters of a Spanned.
     */
    public void showDialog_Welcome(String text) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_welcome);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimationfade;
        TextView yes = (TextView) dialog.findViewById(R.id.yes);
        TextView detail = (TextView) dialog.findViewById(R.id.detail);

        if (sp.getString("welcome_status", "").equalsIgnoreCase("0")) {
            detail.setText("Hi " + sp.getString("name", "") + " We Welcome You To The Family Of Acme, A Complete Logistics Solution House For All Your Transportation Needs On One Click. " + Html.fromHtml(text));
        } else {
            detail.setText("Hi " + sp.getString("name", "") + " Welcome Back. " + Html.fromHtml(text));
        }
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Storing status_one 1 keeps getVersion from showing the welcome again; the rating
                // prompt for a past booking follows.
                ed.putString("status_one", "1").commit();
                dialog.dismiss();

                getHomePageReviewRating();
            }
        });
        dialog.show();
    }

    /**
     * Sends an open booking again with the stored vehicle and id values and the current position;
     * a 200 reply with success 1 opens the countdown dialog for the returned booking id.
     */
    public void getreinitiateBooking(String booking_id, String vehical_id, String d_id) {
        dialog = new ProgressDialog(this);
        dialog.setMessage("Loading...");
        dialog.setCancelable(false);
        Retrofit retrofit = new Retrofit.Builder().baseUrl(getString(R.string.Comman_URL)).addConverterFactory(GsonConverterFactory.create()).build();
        Api service = retrofit.create(Api.class);

        final Call<Login_model> call = service.getReintitiatebooking(sp.getString("id", ""), booking_id, vehical_id, d_id, String.valueOf(gpsTracker.getLatitude()), String.valueOf(gpsTracker.getLongitude()));
        call.enqueue(new Callback<Login_model>() {
            @Override
            public void onResponse(Call<Login_model> call, Response<Login_model> response) {

                Log.e("datatat", response.toString() + "");
                int code = response.code();
                if (code == 200) {

                    if (response.body().getSuccess().equalsIgnoreCase("1")) {

                        showDialog_Ride_Confim(response.body().getBooking_id());

                    }
                }
            }

            @Override
            public void onFailure(Call<Login_model> call, Throwable t) {

            }
        });
    }

    /**
     * Countdown dialog for a re-initiated booking: it stores start 1 and the booking id, then
     * starts the elapsed-time runnable, a 100-second countdown and the 2-second bid poll that
     * fills the grid.
     */
    public void showDialog_Ride_Confim(String booking_id) {

        final Dialog dialog = new Dialog(this);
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

        grid = dialog.findViewById(R.id.grid);
        textViewShowTime = (TextView) dialog.findViewById(R.id.textView_timerview_time);
        mProgressBar = (ProgressBar) dialog.findViewById(R.id.progressbar_timerview);
        LinearLayout cancle_booking = (LinearLayout) dialog.findViewById(R.id.liner_cancle_booking);

        // Cancelling from here opens the reason dialog for the same booking; the countdown dialog
        // itself stays open.
        PushDownAnim.setPushDownAnimTo(cancle_booking)
                .setScale(PushDownAnim.MODE_SCALE, 0.89F)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        showDialog_Cancel(booking_id);
                    }
                });
        // start 1 hides the submit card in the vehicle handlers and in DropLocation until
        // getSelect or a cancel changes it.
        ed.putString("start","1").commit();
        ed.putString("booking_id", booking_id).commit();
        dialog.show();

        RippleBackground rippleBackground = (RippleBackground) dialog.findViewById(R.id.content);
        rippleBackground.startRippleAnimation();


        startTime = SystemClock.uptimeMillis();
        customHandler.postDelayed(updateTimerThread, 0);

        // Ticks every second for 100 s; the bar's max is in milliseconds, and the label shows
        // whole seconds modulo 100, e.g. 42300 ms left shows 42.
        yourCountDownTimer = new CountDownTimer(100000, 1000) {
            public void onTick(long millisUntilFinished) {
                long second = millisUntilFinished / 1000;
                mProgressBar.setMax(100000);
                mProgressBar.setProgress((int) millisUntilFinished);
                textViewShowTime.setText(String.format("%02d", second % 100));

            }

            // When time runs out the elapsed timer stops and this activity is replaced by a new
            // Home carrying the booking id; the view changes after finish() act on the static
            // views of this instance.
            public void onFinish() {
                textViewShowTime.setVisibility(View.GONE);
                mProgressBar.setVisibility(View.GONE);
                customHandler.removeCallbacksAndMessages(null);
                finish();
                Intent intent = new Intent(Home.this, Home.class);
                intent.putExtra("bookin_id", booking_id);
                startActivity(intent);

                rel_current.setVisibility(View.VISIBLE);
                liner.setVisibility(View.GONE);
                tv_submit.setVisibility(View.GONE);
                card.setVisibility(View.GONE);
                biding.setVisibility(View.VISIBLE);
                liner_alloted.setVisibility(View.GONE);
                biding.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        customHandler.removeCallbacksAndMessages(null);
                        Intent intent = new Intent(Home.this, Home.class);
                        intent.putExtra("bookin_id", booking_id);
                        startActivity(intent);
                    }
                });
            }

        }.start();
        // Starts polling the bids for this booking every 2 seconds.
        doTheAutoRefresh1(booking_id);
    }

    /**
     * Bid poll: each run fetches the bids, then posts the next run 2 seconds later under the same
     * token; getSelect and onDestroy stop it.
     */
    public void doTheAutoRefresh1(String booking_id) {
        // One bid poll at a time: its posts carry the token "bids", so a new one replaces the last.
        handler.removeCallbacksAndMessages("bids");
        handler.postAtTime(new Runnable() {
            public void run() {
                getNearest_Driver(booking_id);

                doTheAutoRefresh1(booking_id);
            }
        }, "bids", SystemClock.uptimeMillis() + 2000);
    }


    /**
     * Fetches bids for the booking; the list is reset before parsing, so any success other than 1
     * shows an empty grid, and each poll replaces the adapter with a new one.
     */
    public void getNearest_Driver(String booking_id_one) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("booking_id", booking_id_one);

        client.get(getString(R.string.Comman_URL) + "user_get_bookingNearest_driver.php?", params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject object) {

                try {
                    arrayList_bidding = new ArrayList<>();
                    if (object.getString("success").equalsIgnoreCase("1")) {
                        // Entries are the numbered keys 1 to n beside success, parsed the same way
                        // as the vehicle replies.
                        for (int i = 1; i < object.length(); i++) {
                            Driver_model category_model = new Driver_model();
                            JSONObject jsonObject = object.getJSONObject("" + i);
                            category_model.setId(jsonObject.getString("id"));
                            category_model.setName(jsonObject.getString("name"));
                            category_model.setMo_no(jsonObject.getString("mo_no"));
                            category_model.setProfile_pic(jsonObject.getString("profile_pic"));
                            category_model.setVehicle_id(jsonObject.getString("vehicle_id"));
                            category_model.setVehicle_name(jsonObject.getString("vehicle_name"));
                            category_model.setVehicle_number(jsonObject.getString("vehicle_number"));
                            category_model.setVehicle_image(jsonObject.getString("vehicle_image"));
                            category_model.setColor(jsonObject.getString("color"));
                            category_model.setKm(jsonObject.getString("km"));
                            category_model.setLat(jsonObject.getString("lat"));
                            category_model.setLng(jsonObject.getString("lng"));
                            category_model.setAmount(jsonObject.getString("amount"));
                            category_model.setDriver_id(jsonObject.getString("driver_id"));
                            category_model.setBidding_status(jsonObject.getString("bidding_status"));
                            category_model.setFrom_address(jsonObject.getString("from_address"));
                            category_model.setTo_address(jsonObject.getString("to_address"));
                            category_model.setRate(jsonObject.getString("rate"));
                            category_model.setGst(jsonObject.getString("gst"));
                            category_model.setPayment_type(jsonObject.getString("payment_type"));
                            arrayList_bidding.add(category_model);


                        }
                    }

                    grid.setAdapter(new NearestDriverAdapter1(Home.this, arrayList_bidding, booking_id_one));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Grid adapter for bids; each row shows the driver, route, rating and amount, and offers
     * select, call and driver-detail actions.
     */
    public class NearestDriverAdapter1 extends BaseAdapter {
        Context context;
        String booking_id;
        ArrayList<Driver_model> arrayList = new ArrayList<Driver_model>();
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
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }


        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A new row view is inflated on every call; the passed-in view is not reused.
            view = LayoutInflater.from(context).inflate(R.layout.item_nearest_driver, null, true);
            CircleImageView driver_img = (CircleImageView) view.findViewById(R.id.driver_img);
            TextView driver_name = (TextView) view.findViewById(R.id.driver_name);
            TextView call = (TextView) view.findViewById(R.id.call);
            TextView tvFromAdd = (TextView) view.findViewById(R.id.tvFromAdd);
            TextView tvToAdd = (TextView) view.findViewById(R.id.tvToAdd);
            TextView vehical_name = (TextView) view.findViewById(R.id.vehical_name);
            TextView price = (TextView) view.findViewById(R.id.price);
            TextView select = (TextView) view.findViewById(R.id.select);
            LinearLayout line3 = (LinearLayout) view.findViewById(R.id.line3);
            CardView card = (CardView) view.findViewById(R.id.card);
            RatingBar rating = (RatingBar) view.findViewById(R.id.rating);
            // Each row reads the default prefs again and creates its own GPSTracker; getSelect
            // takes the user id from this sp.
            sp = PreferenceManager.getDefaultSharedPreferences(context);
            ed = sp.edit();
            gpsTracker = new GPSTracker(context);
            // The rate must be a numeric string; Float.parseFloat throws on anything else.
            rating.setRating(Float.parseFloat(arrayList.get(i).getRate()));
            try {
                Picasso.with(context).load(arrayList.get(i).getProfile_pic()).into(driver_img);
            } catch (Exception e) {

            }
            // bidding_status 0 shows the select button; any other value shows line3 instead.
            if (arrayList.get(i).getBidding_status().equalsIgnoreCase("0")) {
                select.setVisibility(View.VISIBLE);
                line3.setVisibility(View.GONE);
            } else {
                select.setVisibility(View.GONE);
                line3.setVisibility(View.VISIBLE);
            }
            // The amount shows at most two decimals and no trailing zeros, e.g. 250.456 becomes
            // 250.46 and 250.0 becomes 250.
            price.setText(new DecimalFormat("##.##").format(Double.valueOf(arrayList.get(i).getAmount())));
            vehical_name.setText(arrayList.get(i).getVehicle_name());
            driver_name.setText(arrayList.get(i).getName());
            tvFromAdd.setText(arrayList.get(i).getFrom_address());
            tvToAdd.setText(arrayList.get(i).getTo_address());

            select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The row switches at once, before the server answers; the next poll rebuilds
                    // the rows from the server's bidding_status.
                    select.setVisibility(View.GONE);
                    line3.setVisibility(View.VISIBLE);
                    getSelect(booking_id, arrayList.get(i).getDriver_id(), arrayList.get(i).getAmount(), arrayList.get(i).getPayment_type());
                }
            });

            call.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("tel:" + arrayList.get(i).getMo_no()));
                    context.startActivity(intent);
                }
            });
            card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, Driver_Detail.class);
                    intent.putExtra("driver_id", arrayList.get(i).getDriver_id());
                    context.startActivity(intent);
                }
            });

            return view;
        }

        /**
         * Accepts a bid: success 1 cancels the countdown, sets start to 2, stops the bid poll and
         * reopens Home; 2 reports an insufficient wallet balance; anything else shows a generic
         * error.
         */
        public void getSelect(String booking_id, String driver_id, String bid_price, String payment_type) {
            dialog = new ProgressDialog(context);
            dialog.setMessage("Loading...");
            dialog.setCancelable(false);
            dialog.show();
            Retrofit retrofit = new Retrofit.Builder().baseUrl(context.getString(R.string.Comman_URL)).addConverterFactory(GsonConverterFactory.create()).build();
            Api service = retrofit.create(Api.class);

            final Call<Home_cat_model> call = service.getSelect(sp.getString("id", ""), booking_id, driver_id, bid_price, payment_type);
            call.enqueue(new Callback<Home_cat_model>() {
                @Override
                public void onResponse(Call<Home_cat_model> call, Response<Home_cat_model> response) {


                    if (response.body() != null && response.body().getSuccess().equalsIgnoreCase("1")) {
                        try {
                            finalize();
                            yourCountDownTimer.cancel();
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                        // start 2 marks a chosen driver; the submit-card checks hide the card only
                        // for 1, so this value lets it show again.
                        ed.putString("start","2").commit();
                        handler.removeCallbacksAndMessages("bids");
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
     * Fetches the welcome message and shows it only when both success and status are 1.
     */
    public void getWelcome() {
        Retrofit retrofit = new Retrofit.Builder().baseUrl(getString(R.string.Comman_URL)).addConverterFactory(GsonConverterFactory.create()).build();
        Api service = retrofit.create(Api.class);

        final Call<Login_model> call = service.getWelcoome("1");
        call.enqueue(new Callback<Login_model>() {
            @Override
            public void onResponse(Call<Login_model> call, Response<Login_model> response) {

                if (response.body() != null && response.body().getSuccess().equalsIgnoreCase("1")) {
                    if (response.body().getStatus().equalsIgnoreCase("1")) {
                        showDialog_Welcome(response.body().getText_msg());
                    }
                }
            }

            @Override
            public void onFailure(Call<Login_model> call, Throwable t) {

            }
        });
    }

    /**
     * On success 1 the reply's name, booking id and picture open the rating dialog; concatenating
     * with an empty string turns a null field into the text null.
     */
    public void getHomePageReviewRating() {
        Retrofit retrofit = new Retrofit.Builder().baseUrl(getString(R.string.Comman_URL)).addConverterFactory(GsonConverterFactory.create()).build();
        Api service = retrofit.create(Api.class);

        final Call<Login_model> call = service.getHomepageReviewRating(sp.getString("id", ""));
        call.enqueue(new Callback<Login_model>() {
            @Override
            public void onResponse(Call<Login_model> call, Response<Login_model> response) {

                if (response.body() != null && response.body().getSuccess().equalsIgnoreCase("1")) {

                    String name = response.body().getName() + "";
                    String bookingId = response.body().getBooking_id() + "";
                    String profilePic = response.body().getProfile_pic() + "";
                    showDialog_Review_Rating(bookingId, name, profilePic);

                }
            }

            @Override
            public void onFailure(Call<Login_model> call, Throwable t) {

            }
        });
    }

    /**
     * Elapsed-time state for updateTimerThread; startTime is set when the countdown dialog opens.
     */
    long timeInMilliseconds = 0L;
    long timeSwapBuff = 0L;
    long updatedTime = 0L;
    private long startTime = 0L;
    private Handler customHandler = new Handler();

    /**
     * Formats the time since startTime as minutes and zero-padded seconds, e.g. 125000 ms gives 2
     * min :05 sec, and reposts itself with no delay until customHandler is cleared.
     */
    private Runnable updateTimerThread = new Runnable() {
        public void run() {
            timeInMilliseconds = SystemClock.uptimeMillis() - startTime;
            updatedTime = timeSwapBuff + timeInMilliseconds;
            int secs = (int) (updatedTime / 1000);
            int mins = secs / 60;
            secs = secs % 60;

            timer = "" + mins + " min :" + String.format("%02d sec", secs);

            customHandler.postDelayed(this, 0);
        }
    };


    /**
     * SOS dialog: the radio buttons only change the message text, which starts as the accident
     * message; Yes sends it with the coordinates captured when the dialog was opened.
     */
    public void showDialog_SOS(String booking_id,String lat,String lng) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_sos);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        RadioButton accident = (RadioButton) dialog.findViewById(R.id.rb_accident);
        RadioButton trouble = (RadioButton) dialog.findViewById(R.id.rb_trouble);
        RadioButton medical = (RadioButton) dialog.findViewById(R.id.rb_medical_emergency);
        TextView yes = (TextView) dialog.findViewById(R.id.yes);

        sos_info_data="I Need Help Met With Accident";
        accident.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                sos_info_data="I Need Help Met With Accident";
            }
        });
        trouble.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                sos_info_data="I Need Help I Am In Trouble";
            }
        });
        medical.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                sos_info_data="I Need Help Medical Emergency";
            }
        });
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                getSosSendData(booking_id,lat,lng,sos_info_data);
                dialog.dismiss();
            }

        });
        dialog.show();

    }


    /**
     * The rating dialog is shown before its views are filled; a feedback text is required, and the
     * rating is sent as the RatingBar's float in text form, e.g. 4.0.
     */
    public void showDialog_Review_Rating(String booing_id, String name, String profile_pic) {
        final Dialog details = new Dialog(this);
        details.requestWindowFeature(Window.FEATURE_NO_TITLE);
        details.setContentView(R.layout.dialog_ratraview);
        details.setCancelable(false);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(details.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        details.getWindow().setAttributes(lp);
        details.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        details.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        details.show();
        TextView name_txt = (TextView) details.findViewById(R.id.name);
        TextView confim = (TextView) details.findViewById(R.id.tv_confim);
        EditText tv_amount = (EditText) details.findViewById(R.id.tv_amount);
        RatingBar rating = (RatingBar) details.findViewById(R.id.rating);
        final ImageView profile = (ImageView) details.findViewById(R.id.profile);
        name_txt.setText(name);
        try {
            Picasso.with(this).load(profile_pic).error(R.drawable.profilelogo).into(profile);
        } catch (Exception e) {

        }
        confim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tv_amount.getText().toString().length() == 0) {
                    Toast.makeText(Home.this, "Please Enter Review", Toast.LENGTH_LONG).show();
                } else {
                    // Arguments are booking id, user id, feedback text and rating; getRateReview
                    // passes user id before booking id to the API call.
                    getRateReview(booing_id, sp.getString("id", ""), tv_amount.getText().toString(), String.valueOf(rating.getRating()));
                    details.dismiss();
                }
            }
        });
    }


    /**
     * Any server response, even an error status, clears the start flag and thanks the user; a
     * network failure does neither.
     */
    public void getRateReview(String booking_id, String user_id, String user_feedback, String user_rating) {
        Retrofit retrofit = new Retrofit.Builder().baseUrl(getString(R.string.comman_url)).addConverterFactory(GsonConverterFactory.create()).build();
        Api service = retrofit.create(Api.class);

        final Call<Login_model> call = service.getReviewRating("add_feedback", user_id, booking_id, user_feedback, user_rating);
        call.enqueue(new Callback<Login_model>() {
            @Override
            public void onResponse(Call<Login_model> call, Response<Login_model> response) {
                ed.putString("start","").commit();

                Toast.makeText(Home.this, "Thank You for Review & Rating...", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<Login_model> call, Throwable t) {

            }
        });
    }

}
