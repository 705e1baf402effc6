/*
 * Lists AddressModel entries by their address text in item_address rows. Tapping a row copies its
 * latitude and longitude strings into the static Const.fromlat and Const.fromlag, stores the
 * address under "pickup" in the default SharedPreferences, and starts Home. Home therefore gets
 * the choice through the static fields and the preference, not through the intent.
 */
package pelrovik.com.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import pelrovik.com.Activity.Home;
import pelrovik.com.Model.AddressModel;
import pelrovik.com.R;
import pelrovik.com.Util.Const;

/**
 * Saved places of AllAddress. Tapping one makes it the pickup: Const.fromlat / fromlag (which
 * Home's map reads) and pref "pickup", then Home.
 */
public class AddressAdapterGps extends BaseAdapter {
    ArrayList<AddressModel> list;
    Activity activity;
    SharedPreferences sp;
    /**
     * One editor is kept for the adapter's lifetime and reused for every tap.
     */
    SharedPreferences.Editor ed;

    public AddressAdapterGps(ArrayList<AddressModel> list, Activity activity) {
        this.list = list;
        this.activity = activity;
        sp = PreferenceManager.getDefaultSharedPreferences(activity);
        ed = sp.edit();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.item_address, viewGroup, false);
        }
        TextView txt_address = (TextView) view.findViewById(R.id.txt_address);
        txt_address.setText(list.get(position).getAddress_detail());

        // A new listener is set on each bind, so a recycled row acts on its current position.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Const.fromlat = list.get(position).getLatitute();
                Const.fromlag = list.get(position).getLongitude();
                // commit() writes synchronously, so the address is stored before Home starts.
                ed.putString("pickup", list.get(position).getAddress_detail()).commit();
                activity.startActivity(new Intent(activity, Home.class));
            }
        });
        return view;
    }
}
