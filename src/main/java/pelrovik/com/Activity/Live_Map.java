/*
 * Once the map fragment delivers the map, the pickup marker is placed and placesShown() may add
 * more. The driver's position is then polled through a Handler runnable that reposts itself every
 * 3 seconds. Each response is scanned for the row whose driver_id matches the Driver_id extra.
 * DriverLocation() then either creates the driver marker with a vehicle icon or animates it to a
 * changed position. routeFromDriver() redraws the driver-to-pickup route through RoutePath,
 * removing its static polyline first. Live_Map2 overrides both hooks, and onDestroy stops the
 * polling.
 */
package pelrovik.com.Activity;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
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

import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import pelrovik.com.R;
import pelrovik.com.Util.Const;
import pelrovik.com.Util.RS_Application;
import pelrovik.com.Util.RouteEvaluator;
import pelrovik.com.Util.RoutePath;

/**
 * Tracks the driver who is coming to the pickup: the pickup marker, the driver's marker and the
 * route from the driver to the pickup. The driver's position is the lat/lng of his row among the
 * booking's bids (user_get_bookingNearest_driver.php), read again every 3 seconds; when it
 * changes the marker moves there and the route is drawn again.
 */
public class Live_Map extends AppCompatActivity {
    GoogleMap mMap;
    SupportMapFragment mapFragment;
    SharedPreferences sp;
    TextView txt_form, txt_to, txt_duration, txt_time, txt_distance;
    LatLng pickup;
    Marker driverMarker;
    /**
     * Created while the activity is built on the main thread, so the posted runnables run on that
     * thread and may touch the map and the marker.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout());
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
                // Const coordinates win; the Geocoder lookup of the pickup address runs only when
                // they are unset.
                pickup = getLocationFromAddress(Live_Map.this, Const.fromlat, Const.fromlag, getIntent().getStringExtra("from_address"));
                if (pickup != null) {
                    mMap.addMarker(new MarkerOptions().position(pickup).title(getIntent().getStringExtra("from_address")).icon(BitmapDescriptorFactory.fromResource(R.drawable.pin1)));
                    mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(pickup, 15));
                }
                // Runs in this order so that markers exist before the first driver read, and
                // polling starts only after the map is ready and mMap is set.
                placesShown();
                getDriverLocation();
                doTheAutoRefresh();
            }
        });
    }

    /**
     * Each run posts the next one, so the chain continues every 3 seconds until onDestroy removes
     * the pending callbacks.
     */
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
        // Without this, the chain would keep polling and touching the map after the activity is
        // gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public void getDriverLocation() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        // The booking id is read from default preferences, not from the intent.
        params.put("booking_id", sp.getString("booking_id", ""));
        client.get(getString(R.string.Comman_URL) + "user_get_bookingNearest_driver.php?", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    if (response.getString("success").equalsIgnoreCase("1")) {
                        // Rows are keyed "1", "2" and so on next to "success". Reading keys 1 up
                        // to length-1 expects exactly those keys: "success" plus three rows gives
                        // length 4 and reads "1", "2" and "3".
                        for (int i = 1; i < response.length(); i++) {
                            JSONObject object = response.getJSONObject("" + i);
                            if (object.getString("driver_id").equalsIgnoreCase(getIntent().getStringExtra("Driver_id"))) {
                                // lat and lng arrive as strings; a non-numeric value throws and is
                                // caught below, skipping the remaining rows of this response.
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
            // The icon depends on vehicle_id: "1" truck, "2" minitruck, "6" bike1, "3" auto_icon2,
            // and any other value taxi2.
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
            // moved is false on the first draw because no earlier route is on the map yet.
            routeFromDriver(driver, false);
        } else if (driverMarker.getPosition().latitude != driver.latitude || driverMarker.getPosition().longitude != driver.longitude) {
            // The marker slides from where it is to the new position.
            ValueAnimator valueAnimator = ValueAnimator.ofObject(new RouteEvaluator(), driverMarker.getPosition(), driver);
            // 2000 ms is shorter than the 3000 ms polling period, so a slide normally ends before
            // the next position arrives.
            valueAnimator.setDuration(2000);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    driverMarker.setPosition((LatLng) animation.getAnimatedValue());
                }
            });
            valueAnimator.start();
            // Passing true makes routeFromDriver remove the previous route before drawing the new
            // one.
            routeFromDriver(driver, true);
        }
    }

    int layout() {
        return R.layout.activity_live_map;
    }

    /** After the pickup marker: nothing more on the way to the pickup; Live_Map2 adds the drop and its route. */
    void placesShown() {
    }

    /** The route from the driver to the pickup, drawn again (the old one removed) when the driver has moved. */
    void routeFromDriver(LatLng driver, boolean moved) {
        // If the pickup could not be placed, no route is drawn; the driver marker still moves.
        if (pickup != null) {
            if (moved && RoutePath.polyline != null) {
                RoutePath.polyline.remove();
            }
            new RoutePath(this, mMap).setRoutePath(this, driver, pickup, txt_duration, txt_time, txt_distance);
        }
    }

    /**
     * The booking's place as Const holds it since it was chosen; when Const has none ("0.0"),
     * the address is looked up with the Geocoder.
     */
    public static LatLng getLocationFromAddress(Context context, String lat, String lng, String address) {
        // "0.0" and "" mean Const has no coordinate yet; for example, lat "12.97" with lng "77.59"
        // is used directly without a lookup.
        if (lat != null && lng != null && !lat.equalsIgnoreCase("0.0") && !lat.equalsIgnoreCase("")) {
            return new LatLng(Double.valueOf(lat), Double.valueOf(lng));
        }
        try {
            // The Geocoder may throw, for example on network failure, and may return an empty
            // list; both cases end in null.
            List<Address> addresses = new Geocoder(context, Locale.getDefault()).getFromLocationName(address, 1);
            if (addresses != null && addresses.size() > 0) {
                return new LatLng(addresses.get(0).getLatitude(), addresses.get(0).getLongitude());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
