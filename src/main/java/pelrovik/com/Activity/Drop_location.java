package pelrovik.com.Activity;

import com.google.android.gms.maps.model.LatLng;

import pelrovik.com.R;
import pelrovik.com.Util.Const;

/**
 * Chooses a drop place (AllAddress2 "add") as Pick_location chooses a pickup. Done hands it to Home
 * the way AddressAdapterGps2 does: Const.tolat / tolag / tolocation and pref "drop", then Home.
 */
public class Drop_location extends Pick_location {

    @Override
    int layout() {
        return R.layout.activity_drop_location;
    }

    @Override
    int pin() {
        return R.drawable.pin2;
    }

    /** Starts on the current drop, else on the pickup. */
    @Override
    LatLng startPlace() {
        if (!Const.tolat.equalsIgnoreCase("0.0")) {
            return new LatLng(Double.valueOf(Const.tolat), Double.valueOf(Const.tolag));
        }
        return super.startPlace();
    }

    @Override
    void handToHome() {
        Const.tolat = String.valueOf(lat);
        Const.tolag = String.valueOf(lng);
        Const.tolocation = address;
        ed.putString("drop", address).commit();
    }
}
