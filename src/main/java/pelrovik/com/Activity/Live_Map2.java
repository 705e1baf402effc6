package pelrovik.com.Activity;

import android.animation.ValueAnimator;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

import pelrovik.com.R;
import pelrovik.com.Util.Const;
import pelrovik.com.Util.RS_Application;
import pelrovik.com.Util.RouteEvaluator;
import pelrovik.com.Util.RoutePath;

/**
 * Tracks the trip in progress: the route from the pickup to the drop, their markers and the
 * driver's marker. The driver's position is the lat/lng of his row among the booking's bids
 * (user_get_bookingNearest_driver.php), read again every 3 seconds; the marker moves there.
 */
public class Live_Map2 extends AppCompatActivity {
    GoogleMap mMap;
    SupportMapFragment mapFragment;
    SharedPreferences sp;
    TextView txt_form, txt_to, txt_duration, txt_time, txt_distance;
    LatLng pickup, drop;
    Marker driverMarker;
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_map2);
        RS_Application.set(this);
        sp = PreferenceManager.getDefaultSharedPreferences(this);
        txt_form = findViewById(R.id.txt_form);
        txt_to = findViewById(R.id.txt_to);
        txt_duration = findViewById(R.id.txt_duration);
        txt_time = findViewById(R.id.txt_time);
        txt_distance = findViewById(R.id.txt_distance);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        txt_form.setText("Pickup : " + getIntent().getStringExtra("from_address"));
        txt_to.setText("Drop : " + getIntent().getStringExtra("to_address"));

        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                mMap = googleMap;
                pickup = Live_Map.getLocationFromAddress(Live_Map2.this, Const.fromlat, Const.fromlag, getIntent().getStringExtra("from_address"));
                if (pickup != null) {
                    mMap.addMarker(new MarkerOptions().position(pickup).title(getIntent().getStringExtra("from_address")).icon(BitmapDescriptorFactory.fromResource(R.drawable.pin1)));
                    mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(pickup, 15));
                }
                drop = Live_Map.getLocationFromAddress(Live_Map2.this, Const.tolat, Const.tolag, getIntent().getStringExtra("to_address"));
                if (drop != null) {
                    mMap.addMarker(new MarkerOptions().position(drop).title(getIntent().getStringExtra("to_address")).icon(BitmapDescriptorFactory.fromResource(R.drawable.pin2)));
                }
                if (pickup != null && drop != null) {
                    new RoutePath(Live_Map2.this, mMap).setRoutePath(Live_Map2.this, pickup, drop, txt_duration, txt_time, txt_distance);
                }
                getDriverLocation();
                doTheAutoRefresh();
            }
        });
    }

    public void doTheAutoRefresh() {
        handler.postDelayed(new Runnable() {
            public void run() {
                getDriverLocation();
                doTheAutoRefresh();
            }
        }, 3000);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public void getDriverLocation() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("booking_id", sp.getString("booking_id", ""));
        client.get(getString(R.string.Comman_URL) + "user_get_bookingNearest_driver.php?", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    if (response.getString("success").equalsIgnoreCase("1")) {
                        for (int i = 1; i < response.length(); i++) {
                            JSONObject object = response.getJSONObject("" + i);
                            if (object.getString("driver_id").equalsIgnoreCase(getIntent().getStringExtra("Driver_id"))) {
                                DriverLocation(new LatLng(Double.valueOf(object.getString("lat")), Double.valueOf(object.getString("lng"))), object.getString("vehicle_id"));
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void DriverLocation(final LatLng driver, String vehicle_id) {
        if (driverMarker == null) {
            MarkerOptions markerOptions = new MarkerOptions().position(driver).title("Driver");
            if (vehicle_id.equalsIgnoreCase("1")) {
                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.truck));
            } else if (vehicle_id.equalsIgnoreCase("2")) {
                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.minitruck));
            } else if (vehicle_id.equalsIgnoreCase("6")) {
                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.bike1));
            } else if (vehicle_id.equalsIgnoreCase("3")) {
                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.auto_icon2));
            } else {
                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.taxi2));
            }
            driverMarker = mMap.addMarker(markerOptions);
        } else if (driverMarker.getPosition().latitude != driver.latitude || driverMarker.getPosition().longitude != driver.longitude) {
            // The marker slides from where it is to the new position.
            ValueAnimator valueAnimator = ValueAnimator.ofObject(new RouteEvaluator(), driverMarker.getPosition(), driver);
            valueAnimator.setDuration(2000);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    driverMarker.setPosition((LatLng) animation.getAnimatedValue());
                }
            });
            valueAnimator.start();
        }
    }
}
