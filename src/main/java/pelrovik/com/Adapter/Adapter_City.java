/*
 * Shows the name of each City_model in an item_city row, reusing the row the ListView offers for
 * recycling. Positions index the list directly, and getItemId returns the position itself.
 */
package pelrovik.com.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import pelrovik.com.Model.City_model;
import pelrovik.com.R;

/**
 * Cities of City_list, one name a row. City_list's own item click registers with the city's id.
 */
public class Adapter_City extends BaseAdapter {
    Context context;
    /**
     * Held by reference, so changes to the caller's list appear here once the ListView is told to
     * redraw.
     */
    ArrayList<City_model> city;

    public Adapter_City(Context context, ArrayList<City_model> city) {
        this.context = context;
        this.city = city;
    }

    @Override
    public int getCount() {
        return city.size();
    }

    @Override
    public Object getItem(int i) {
        return city.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            // attachToRoot is false because the ListView adds the returned row to itself.
            view = LayoutInflater.from(context).inflate(R.layout.item_city, viewGroup, false);
        }
        TextView txt_city = (TextView) view.findViewById(R.id.txt_city);
        txt_city.setText(city.get(position).getName());
        return view;
    }
}
