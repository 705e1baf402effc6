/*
 * Lists the bookings that user_get_picked_booking.php returns for the user id stored under "id" in
 * default shared preferences, following the same request and parse flow as tab3 and tab4.
 * onCreateView wires the views and starts the request at once. onStart shows a dialog held in a
 * field, and onSuccess and onFinish both dismiss it. Each numbered response object becomes a
 * Booking1_model with driver and vehicle details, and the rows go to a new Bookinglist_Adapter
 * with "5" as its third argument. Both a success flag other than 1 and a JSON parse error switch
 * to the empty-state image.
 */
package pelrovik.com.Fragment;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import pelrovik.com.Adapter.Bookinglist_Adapter;
import pelrovik.com.Model.Booking1_model;
import pelrovik.com.R;

public class tab5 extends Fragment {

    View view;


    ListView listView;

    /**
     * Replaced wholesale in onSuccess, so each load shows only the latest rows.
     */
    ArrayList<Booking1_model> arrayList = new ArrayList<>();

    ImageView nodata;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The tab1 layout is shared with tab3 and tab4 and must contain the list and nodata ids.
        view = inflater.inflate(R.layout.tab1, container, false);

        // Assigned before getNearest_Driver is called below, since that method reads the user id
        // from sp.
        sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
        ed = sp.edit();

        listView = view.findViewById(R.id.list);
        nodata=view.findViewById(R.id.nodata);

        // Fires the request on every view creation; nothing is cached between loads.
        getNearest_Driver();

        return view;
    }

    SharedPreferences sp;
    SharedPreferences.Editor ed;
    ProgressDialog dialog;

    /**
     * Returns right after queueing the GET; listView, nodata and dialog are changed later by the
     * handler callbacks.
     */
    public void getNearest_Driver() {

        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();

        // When no id is stored, an empty user_id is sent.
        params.put("user_id", sp.getString("id",""));

        // The endpoint name is appended to the Comman_URL string resource, and user_id travels as
        // a query parameter.
        client.get(getString(R.string.Comman_URL) + "user_get_picked_booking.php?",
                params, new JsonHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        // called before request is started
                        dialog = new ProgressDialog(getActivity());
                        dialog.setMessage("Loading...");
                        // The user cannot dismiss it; it closes when the request finishes.
                        dialog.setCancelable(false);
                        dialog.show();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

                        try {
                            arrayList = new ArrayList<>();
                            // Only the string "1", in any letter case, counts as success. A
                            // missing key throws into the catch block, which here shows the empty
                            // state.
                            if (response.getString("success").equalsIgnoreCase("1")) {
                                // Starts at 1 since length() also counts "success": success plus
                                // four bookings gives length 5 and keys "1" to "4".
                                for (int i = 1; i < response.length(); i++) {
                                    Booking1_model booking1Model = new Booking1_model();

                                    // Requires driver_id plus the vehicle color, number and name
                                    // fields, but no charge breakdown. A single missing key
                                    // throws, no adapter is set and the empty state shows.
                                    JSONObject object = response.getJSONObject(i+"");
                                    booking1Model.setId(object.getString("id"));
                                    booking1Model.setBooking_id(object.getString("booking_id"));
                                    booking1Model.setStatus(object.getString("status"));
                                    booking1Model.setFrom_address(object.getString("from_address"));
                                    booking1Model.setTo_address(object.getString("to_address"));
                                    booking1Model.setKm(object.getString("km"));
                                    booking1Model.setMinutes(object.getString("minutes"));
                                    booking1Model.setBooking_date(object.getString("booking_date"));
                                    booking1Model.setBooking_time(object.getString("booking_time"));
                                    booking1Model.setVehicle_id(object.getString("vehicle_id"));
                                    booking1Model.setVehicle_name(object.getString("vehicle_name"));
                                    booking1Model.setDriver_id(object.getString("driver_id"));
                                    booking1Model.setDriver_name(object.getString("driver_name"));
                                    booking1Model.setDriver_mno(object.getString("driver_mno"));
                                    booking1Model.setDriver_profile_pic(object.getString("driver_profile_pic"));
                                    booking1Model.setVehicle_base_fare(object.getString("vehicle_base_fare"));
                                    booking1Model.setVehicle_km_charge(object.getString("vehicle_km_charge"));
                                    booking1Model.setVehicle_min_charge(object.getString("vehicle_min_charge"));
                                    booking1Model.setRate(object.getString("rate"));
                                    booking1Model.setAmount(object.getString("amount"));
                                    booking1Model.setGst_per(object.getString("gst_per"));
                                    booking1Model.setGst_amt(object.getString("gst_amt"));
                                    booking1Model.setFinal_amt(object.getString("final_amt"));
                                    booking1Model.setPayment_type(object.getString("payment_type"));
                                    booking1Model.setPayment_status(object.getString("payment_status"));
                                    booking1Model.setDriver_vehicle_color(object.getString("driver_vehicle_color"));
                                    booking1Model.setDriver_vehicle_number(object.getString("driver_vehicle_number"));
                                    booking1Model.setDriver_vehicle_type(object.getString("driver_vehicle_type"));
                                    booking1Model.setDriver_vehicle_name(object.getString("driver_vehicle_name"));
                                    booking1Model.setStart_otp(object.getString("start_otp"));
                                    booking1Model.setEnd_otp(object.getString("end_otp"));
                                    booking1Model.setBooking_type(object.getString("booking_type"));
                                    booking1Model.setAdvanced_datetime(object.getString("advanced_datetime"));
                                    // Added only after every field above was read, so a row that
                                    // fails to parse never enters the list.
                                    arrayList.add(booking1Model);
                                    // Logs each parsed driver name; the same key was already read
                                    // above, so this lookup cannot throw here.
                                    Log.e("namelog",object.getString("driver_name"));
                                }
                            } else {
                                // The adapter below is still installed with the empty list after
                                // this.
                                nodata.setVisibility(View.VISIBLE);
                                listView.setVisibility(View.GONE);
                            }


                            // On success the visibility is left as the layout defines it.
                            listView.setAdapter(new Bookinglist_Adapter(getContext(), arrayList, "5"));
                        } catch (JSONException e) {
                            // Unlike tab3 and tab4, a parse failure also switches to the
                            // empty-state image. No adapter is set here, so an earlier one stays
                            // attached but hidden.
                            e.printStackTrace();
                            nodata.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);
                        }
                        // Closes the dialog opened in onStart.
                        dialog.dismiss();
                    }

                    @Override
                    public void onFinish() {
                        // Runs after success or failure, so a failed request also closes the
                        // dialog; after onSuccess this second dismiss does nothing.
                        dialog.dismiss();
                    }
                });

    }
}
