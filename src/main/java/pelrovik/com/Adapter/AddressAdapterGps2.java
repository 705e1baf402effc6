package pelrovik.com.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import pelrovik.com.Activity.Home;
import pelrovik.com.Model.AddressModel;
import pelrovik.com.Util.Const;

/**
 * Saved places of AllAddress2, listed as AddressAdapterGps lists them. Tapping one makes it the
 * drop: Const.tolat / tolag / tolocation (which Home's map reads) and pref "drop", then Home.
 */
public class AddressAdapterGps2 extends AddressAdapterGps {

    public AddressAdapterGps2(ArrayList<AddressModel> list, Activity activity) {
        super(list, activity);
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        view = super.getView(position, view, viewGroup);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Const.tolat = list.get(position).getLatitute();
                Const.tolag = list.get(position).getLongitude();
                Const.tolocation = list.get(position).getAddress_detail();
                ed.putString("drop", list.get(position).getAddress_detail()).commit();
                activity.startActivity(new Intent(activity, Home.class));
            }
        });
        return view;
    }
}
