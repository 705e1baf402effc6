package pelrovik.com.Activity;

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
 * Chooses a drop place (AllAddress2 "add"): a typed address found with Geocoder, or the place at
 * the centre of the map. Done hands it to Home the way AddressAdapterGps2 does: Const.tolat /
 * tolag / tolocation and pref "drop", then Home.
 */
public class Drop_location extends AppCompatActivity {
    GoogleMap mMap;
    SupportMapFragment mapFragment;
    EditText edAddress;
    ImageView ivSearch;
    TextView tvAddress, tvDone;
    GPSTracker gpsTracker;
    SharedPreferences sp;
    SharedPreferences.Editor ed;
    String address = "";
    double lat, lng;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drop_location);
        sp = PreferenceManager.getDefaultSharedPreferences(this);
        ed = sp.edit();
        gpsTracker = new GPSTracker(Drop_location.this);
        edAddress = (EditText) findViewById(R.id.edAddress);
        ivSearch = (ImageView) findViewById(R.id.ivSearch);
        tvAddress = (TextView) findViewById(R.id.tvAddress);
        tvDone = (TextView) findViewById(R.id.tvDone);

        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                mMap = googleMap;
                // Starts on the current drop, else on the pickup.
                LatLng ln;
                if (!Const.tolat.equalsIgnoreCase("0.0")) {
                    ln = new LatLng(Double.valueOf(Const.tolat), Double.valueOf(Const.tolag));
                } else if (!Const.fromlat.equalsIgnoreCase("0.0")) {
                    ln = new LatLng(Double.valueOf(Const.fromlat), Double.valueOf(Const.fromlag));
                } else {
                    ln = new LatLng(gpsTracker.getLatitude(), gpsTracker.getLongitude());
                }
                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(ln, 15));
            }
        });

        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
                if (mMap == null) {
                    return;
                }
                // The place is the centre of the map; a searched place is there until the map moves.
                LatLng target = mMap.getCameraPosition().target;
                if (address.equals("") || target.latitude != lat || target.longitude != lng) {
                    address = Pick_location.getAddress(Drop_location.this, target.latitude, target.longitude);
                    lat = target.latitude;
                    lng = target.longitude;
                }
                if (address.equals("")) {
                    Toast.makeText(Drop_location.this, "Address not found", Toast.LENGTH_SHORT).show();
                } else {
                    Const.tolat = String.valueOf(lat);
                    Const.tolag = String.valueOf(lng);
                    Const.tolocation = address;
                    ed.putString("drop", address).commit();
                    startActivity(new Intent(Drop_location.this, Home.class));
                }
            }
        });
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
            if (address == null) {
                address = text;
            }
            lat = addresses.get(0).getLatitude();
            lng = addresses.get(0).getLongitude();
            tvAddress.setText(address);
            if (mMap != null) {
                LatLng ln = new LatLng(lat, lng);
                mMap.clear();
                mMap.addMarker(new MarkerOptions().position(ln).title(address).icon(BitmapDescriptorFactory.fromResource(R.drawable.pin2)));
                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(ln, 15));
            }
        } else {
            Toast.makeText(Drop_location.this, "Address not found", Toast.LENGTH_SHORT).show();
        }
    }
}
