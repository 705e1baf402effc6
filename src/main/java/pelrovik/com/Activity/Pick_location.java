/*
 * Lets the user pick a place either by typing an address, which is found with Geocoder and pinned,
 * or by panning the map. On Done, the map centre is taken as the place. The searched address is
 * reused only when the centre still equals the searched coordinates; otherwise the centre is
 * reverse-geocoded. handToHome() then stores the place and Home is started. Drop_location
 * overrides layout(), pin(), startPlace() and handToHome() to choose a drop instead, reusing the
 * same flow.
 */
package pelrovik.com.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import pelrovik.com.R;
import pelrovik.com.Util.Const;
import pelrovik.com.Util.GPSTracker;

/**
 * Chooses a pickup place (AllAddress "add"): a typed address found with Geocoder, or the place at
 * the centre of the map. Done hands it to Home the way AddressAdapterGps does: Const.fromlat /
 * fromlag and pref "pickup", then Home.
 */
public class Pick_location extends AppCompatActivity {
    GoogleMap mMap;
    SupportMapFragment mapFragment;
    EditText edAddress;
    ImageView ivSearch;
    TextView tvAddress, tvDone;
    GPSTracker gpsTracker;
    SharedPreferences sp;
    SharedPreferences.Editor ed;
    /**
     * "" means no place has been found yet; Done treats it as needing a reverse lookup.
     */
    String address = "";
    /**
     * Coordinates of the last place found, by search or by Done, compared against the map centre
     * on Done.
     */
    double lat, lng;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout());
        sp = PreferenceManager.getDefaultSharedPreferences(this);
        ed = sp.edit();
        gpsTracker = new GPSTracker(Pick_location.this);
        edAddress = (EditText) findViewById(R.id.edAddress);
        ivSearch = (ImageView) findViewById(R.id.ivSearch);
        tvAddress = (TextView) findViewById(R.id.tvAddress);
        tvDone = (TextView) findViewById(R.id.tvDone);

        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                mMap = googleMap;
                // startPlace() is called only once the map exists, so a subclass may read its own
                // Const fields there.
                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(startPlace(), 15));
            }
        });

        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a blank entry is rejected; any other text goes to the Geocoder.
                if (edAddress.getText().toString().trim().length() == 0) {
                    edAddress.setError("Please enter address");
                    edAddress.requestFocus();
                } else {
                    searchAddress(edAddress.getText().toString().trim());
                }
            }
        });

        tvDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Done does nothing until the map has loaded.
                if (mMap == null) {
                    return;
                }
                // The place is the centre of the map; a searched place is there until the map moves.
                LatLng target = mMap.getCameraPosition().target;
                // Any pan away from the searched place triggers a reverse lookup of the new
                // centre. Leaving the map exactly where the search put it keeps the searched
                // address.
                if (address.equals("") || target.latitude != lat || target.longitude != lng) {
                    address = getAddress(Pick_location.this, target.latitude, target.longitude);
                    lat = target.latitude;
                    lng = target.longitude;
                }
                if (address.equals("")) {
                    Toast.makeText(Pick_location.this, "Address not found", Toast.LENGTH_SHORT).show();
                } else {
                    // Const and the preference are updated before Home starts, so Home reads the
                    // new place.
                    handToHome();
                    startActivity(new Intent(Pick_location.this, Home.class));
                }
            }
        });
    }

    int layout() {
        return R.layout.activity_pick_location;
    }

    int pin() {
        return R.drawable.pin1;
    }

    /** Where the map starts: the current pickup, else the phone's position. */
    LatLng startPlace() {
        // "0.0" means no pickup has been chosen yet.
        if (!Const.fromlat.equalsIgnoreCase("0.0")) {
            return new LatLng(Double.valueOf(Const.fromlat), Double.valueOf(Const.fromlag));
        }
        return new LatLng(gpsTracker.getLatitude(), gpsTracker.getLongitude());
    }

    /** The chosen place becomes the pickup, as AddressAdapterGps hands a saved one. */
    void handToHome() {
        Const.fromlat = String.valueOf(lat);
        Const.fromlag = String.valueOf(lng);
        // commit writes synchronously, so the value is stored before Home is started.
        ed.putString("pickup", address).commit();
    }

    public void searchAddress(String text) {
        List<Address> addresses = null;
        try {
            addresses = new Geocoder(getApplicationContext(), Locale.getDefault()).getFromLocationName(text, 1);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (addresses != null && addresses.size() > 0) {
            address = addresses.get(0).getAddressLine(0);
            // getAddressLine can return null; the typed text is shown and stored in its place.
            if (address == null) {
                address = text;
            }
            lat = addresses.get(0).getLatitude();
            lng = addresses.get(0).getLongitude();
            tvAddress.setText(address);
            if (mMap != null) {
                LatLng latLng = new LatLng(lat, lng);
                // Clears any earlier pin so that only the latest search is marked.
                mMap.clear();
                mMap.addMarker(new MarkerOptions().position(latLng).title(address).icon(BitmapDescriptorFactory.fromResource(pin())));
                // Centres the map on the found place, which Done then reads as the map target.
                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
            }
        } else {
            Toast.makeText(Pick_location.this, "Address not found", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns "" when there is no result, when the first result has no address line, or when the
     * lookup throws IOException.
     */
    public static String getAddress(Context context, double latitude, double longitude) {
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        try {
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
            if (addresses != null && addresses.size() > 0 && addresses.get(0).getAddressLine(0) != null) {
                return addresses.get(0).getAddressLine(0);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }
}
