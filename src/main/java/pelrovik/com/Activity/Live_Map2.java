package pelrovik.com.Activity;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import pelrovik.com.R;
import pelrovik.com.Util.Const;
import pelrovik.com.Util.RoutePath;

/**
 * Tracks the trip in progress: the route from the pickup to the drop, their markers and the
 * driver's marker. The driver's position is read as in Live_Map; the marker moves there.
 */
public class Live_Map2 extends Live_Map {
    LatLng drop;

    @Override
    int layout() {
        return R.layout.activity_live_map2;
    }

    @Override
    void placesShown() {
        drop = getLocationFromAddress(this, Const.tolat, Const.tolag, getIntent().getStringExtra("to_address"));
        if (drop != null) {
            mMap.addMarker(new MarkerOptions().position(drop).title(getIntent().getStringExtra("to_address")).icon(BitmapDescriptorFactory.fromResource(R.drawable.pin2)));
        }
        if (pickup != null && drop != null) {
            new RoutePath(this, mMap).setRoutePath(this, pickup, drop, txt_duration, txt_time, txt_distance);
        }
    }

    @Override
    void routeFromDriver(LatLng driver, boolean moved) {
    }
}
