/*
 * Fetches the bookings that the user_get_completed_booking.php endpoint returns for the user id
 * stored under "id" in default shared preferences, and lists them through Bookinglist_Adapter.
 * onCreateView wires the list and empty-state views and starts the request at once. The
 * JsonHttpResponseHandler callbacks then run as onStart, then onSuccess when a JSON object
 * arrives, then onFinish. The dialog field is the state they share: onStart creates and shows it,
 * and both later callbacks dismiss it. onSuccess turns each numbered object of the response into a
 * Booking1_model, rebuilds arrayList and installs a new adapter, or shows the empty-state image
 * when the success flag is not 1.
 */
package pelrovik.com.Fragment;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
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

public class tab3 extends Fragment {

    View view;


    ListView listView;

    /**
     * Replaced by a fresh list on every successful response, so a reload never appends to old
     * rows; this list is what the adapter receives.
     */
    ArrayList<Booking1_model> arrayList = new ArrayList<>();

    ImageView nodata;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the tab1 layout, the same one tab4 and tab5 inflate; it must contain the list and
        // nodata ids looked up below.
        view = inflater.inflate(R.layout.tab1, container, false);

        // sp has to be set here before getNearest_Driver runs, because that method reads the user
        // id from it; calling it earlier would dereference a null sp.
        sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
        ed = sp.edit();

        listView = view.findViewById(R.id.list);
        nodata=view.findViewById(R.id.nodata);

        // Runs on every view creation, so each time the view is rebuilt the list is fetched again.
        getNearest_Driver();

        return view;
    }

    SharedPreferences sp;
    SharedPreferences.Editor ed;
    /**
     * Created in onStart and then read by onSuccess and onFinish, all of which belong to the
     * request started in getNearest_Driver.
     */
    ProgressDialog dialog;

    /**
     * Sends one asynchronous GET and returns at once; the results arrive later in the handler
     * callbacks below, which update listView, nodata and dialog.
     */
    public void getNearest_Driver() {

        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();

        // Falls back to an empty string when no id is stored, and the request is still sent with
        // that empty value.
        params.put("user_id", sp.getString("id",""));

        // The final URL is the Comman_URL string resource with the endpoint name appended; the
        // client adds user_id as a query parameter.
        client.get(getString(R.string.Comman_URL) + "user_get_completed_booking.php?",
                params, new JsonHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        // called before request is started
                        dialog = new ProgressDialog(getActivity());
                        dialog.setMessage("Loading...");
                        // Not cancelable, so it stays up until the request finishes.
                        dialog.setCancelable(false);
                        dialog.show();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

                        try {
                            // A new list per response, so rows from an earlier load are dropped.
                            arrayList = new ArrayList<>();
                            // A response without a "success" key makes getString throw
                            // JSONException, which skips straight to the catch block.
                            if (response.getString("success").equalsIgnoreCase("1")) {

                                // Counts from 1 because length() includes the "success" key: with
                                // success plus three bookings, length() is 4 and i reads keys "1",
                                // "2" and "3". Any other extra top-level key would make the last
                                // lookup miss and throw.
                                for (int i = 1; i < response.length(); i++) {
                                    Booking1_model booking1Model = new Booking1_model();

                                    JSONObject object = response.getJSONObject(i+"");
                                    // Each getString throws on a missing key, so one booking
                                    // lacking any field read here, such as insur_charge or
                                    // helper_status, aborts the whole list.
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
                                    booking1Model.setAmount(object.getString("amount"));
                                    booking1Model.setDriver_name(object.getString("driver_name"));
                                    booking1Model.setDriver_mno(object.getString("driver_mno"));
                                    booking1Model.setDriver_profile_pic(object.getString("driver_profile_pic"));
                                    booking1Model.setVehicle_base_fare(object.getString("vehicle_base_fare"));
                                    booking1Model.setVehicle_km_charge(object.getString("vehicle_km_charge"));
                                    booking1Model.setVehicle_min_charge(object.getString("vehicle_min_charge"));
                                    booking1Model.setRate(object.getString("rate"));
                                    booking1Model.setGst_per(object.getString("gst_per"));
                                    booking1Model.setGst_amt(object.getString("gst_amt"));
                                    booking1Model.setFinal_amt(object.getString("final_amt"));
                                    booking1Model.setPayment_type(object.getString("payment_type"));
                                    booking1Model.setPayment_status(object.getString("payment_status"));
                                    booking1Model.setDriver_vehicle_color(object.getString("driver_vehicle_color"));
                                    booking1Model.setDriver_vehicle_number(object.getString("driver_vehicle_number"));
                                    booking1Model.setDriver_vehicle_type(object.getString("driver_vehicle_type"));
                                    booking1Model.setDriver_vehicle_name(object.getString("driver_vehicle_name"));
                                    booking1Model.setBooking_chrge(object.getString("booking_chrge"));
                                    booking1Model.setInsur_charge(object.getString("insur_charge"));
                                    booking1Model.setInsurance_status(object.getString("insurance_status"));
                                    booking1Model.setDriver_allowance(object.getString("driver_allowance"));
                                    booking1Model.setHelper_charge(object.getString("helper_charge"));
                                    booking1Model.setHelper_status(object.getString("helper_status"));
                                    booking1Model.setDays(object.getString("days"));
                                    booking1Model.setDiscount_amt(object.getString("discount_amt"));
                                    booking1Model.setCoupon_code(object.getString("coupon_code"));
                                    booking1Model.setJourney_km(object.getString("journey_km"));
                                    booking1Model.setJourney_time(object.getString("journey_time"));
                                    booking1Model.setExtra_km_chrge(object.getString("extra_km_chrge"));
                                    booking1Model.setExtra_min_chrge(object.getString("extra_min_chrge"));
                                    booking1Model.setStart_otp(object.getString("start_otp"));
                                    booking1Model.setEnd_otp(object.getString("end_otp"));
                                    booking1Model.setBooking_type(object.getString("booking_type"));
                                    booking1Model.setAdvanced_datetime(object.getString("advanced_datetime"));


                                    arrayList.add(booking1Model);
                                }
                            } else {
                                // Empty state: the image is shown and the list hidden, yet the
                                // adapter below is still set with the empty list.
                                nodata.setVisibility(View.VISIBLE);
                                listView.setVisibility(View.GONE);
                            }


                            // Reached on both branches. The success branch does not touch
                            // visibility, so the layout's defaults apply. The third argument is
                            // "2" in this tab.
                            listView.setAdapter(new Bookinglist_Adapter(getContext(), arrayList, "2"));
                        } catch (JSONException e) {
                            // The exception skips the adapter call, so the list keeps whatever
                            // adapter it had before (none on a first load), and no empty state is
                            // shown.
                            e.printStackTrace();
                        }
                        // Closes the dialog created in onStart.
                        dialog.dismiss();
                    }

                    @Override
                    public void onFinish() {
                        // onFinish also runs after a failed request, so the dialog closes on
                        // failures as well; after onSuccess it is no longer showing and this
                        // dismiss does nothing.
                        dialog.dismiss();
                    }
                });

    }

}
