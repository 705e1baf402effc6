/*
 * Shows the drivers near the current booking in a grid and keeps that list fresh. The booking id
 * comes from the default SharedPreferences. onCreate runs one load behind a blocking progress
 * dialog, then starts a 5-second loop that repeats the same GET without a dialog. Each successful
 * response rebuilds arrayList and hands it to a new NearestDriverAdapter. onDestroy clears the
 * handler so the loop stops with the activity.
 */
package pelrovik.com.Activity;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import pelrovik.com.Adapter.NearestDriverAdapter;
import pelrovik.com.Model.Driver_model;
import pelrovik.com.R;
import pelrovik.com.Util.RS_Application;

public class Nearest_Driver_List extends AppCompatActivity {
    /**
     * Replaced with a new list on every successful response rather than cleared, so an adapter
     * built earlier keeps its own list.
     */
    ArrayList<Driver_model> arrayList = new ArrayList<>();
    GridView grid;
    ProgressDialog dialog;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;

    /**
     * Created while the activity is constructed on the main thread, so the runnables it posts run
     * on the main thread and may touch the views directly.
     */
    private final Handler handler = new Handler();
    ImageView nodata;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nearest__driver__list);
        RS_Application.set(this);
        grid = (GridView) findViewById(R.id.grid);
        nodata  = (ImageView) findViewById(R.id.nodata);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        editor = preferences.edit();  
        // The first fetch runs right away with a progress dialog; the loop below waits 5 seconds
        // before its first silent fetch, so the two do not start together.
        getNearest_Driver1();
        doTheAutoRefresh();;
    }

    /**
     * Each run posts one new Runnable 5000 ms ahead; when it fires it fetches and then calls this
     * method again. That gives one refresh roughly every 5 seconds plus request time, until
     * removeCallbacksAndMessages drops the pending post.
     */
    public void doTheAutoRefresh() {
        // Define the code block to be executed
        Runnable runnableCode = new Runnable() {
            @Override
            public void run() {

                getNearest_Driver();
                // Schedule the next refresh in another 5 seconds
                doTheAutoRefresh();
            }
        };
        // Start the initial runnable task by posting through the handler
        handler.postDelayed(runnableCode, 5000);
    }

    @Override
    protected void onDestroy() {
        // Passing null removes every pending post on this handler, which breaks the
        // self-rescheduling chain from doTheAutoRefresh.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Initial load. It shares the endpoint and parsing with getNearest_Driver but shows a
     * non-cancelable dialog while the request is in flight.
     */
    public void getNearest_Driver1() {

        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        // Falls back to an empty booking_id if none has been stored.
        params.put("booking_id",preferences.getString("booking_id",""));
        client.get(getString(R.string.Comman_URL) + "user_get_bookingNearest_driver.php?", params, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                // Built here rather than in onCreate, so the dialog exists only once the request
                // starts.
                dialog = new ProgressDialog(Nearest_Driver_List.this);
                dialog.setMessage("Loading...");
                dialog.setCancelable(false);
                dialog.show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    arrayList = new ArrayList<>();
                    // Any value other than "1" (compared case-insensitively) is treated as no
                    // drivers. An empty list is still set on the grid below.
                    if (response.getString("success").equalsIgnoreCase("1")){
                        // Every key other than "success" is expected to be a 1-based index. For
                        // example, a response with keys success, "1" and "2" has length 3, so i
                        // takes the values 1 and 2.
                        for (int i=1;i<response.length();i++){
                            Driver_model model = new Driver_model();
                            // If an index key or any driver field is missing, the getString or
                            // getJSONObject call throws. Parsing then jumps to the catch, the grid
                            // keeps its previous adapter, and no partial list is shown.
                            JSONObject object = response.getJSONObject(i+"");
                            model.setId(object.getString("id"));
                            model.setName(object.getString("name"));
                            model.setMo_no(object.getString("mo_no"));
                            model.setProfile_pic(object.getString("profile_pic"));
                            model.setVehicle_id(object.getString("vehicle_id"));
                            model.setVehicle_name(object.getString("vehicle_name"));
                            model.setVehicle_number(object.getString("vehicle_number"));
                            model.setVehicle_image(object.getString("vehicle_image"));
                            model.setColor(object.getString("color"));
                            model.setKm(object.getString("km"));
                            model.setLat(object.getString("lat"));
                            model.setLng(object.getString("lng"));
                            model.setAmount(object.getString("amount"));
                            model.setDriver_id(object.getString("driver_id"));
                            model.setFrom_address(object.getString("from_address"));
                            model.setTo_address(object.getString("to_address"));
                            model.setBidding_status(object.getString("bidding_status"));
                            model.setRate(object.getString("rate"));
                            model.setGst(object.getString("gst"));
                            model.setPayment_type(object.getString("payment_type"));
                            arrayList.add(model);
                        }

                    }else {
                        // This path only switches to the empty view. The refresh path in
                        // getNearest_Driver is the one that switches back.
                        nodata.setVisibility(View.VISIBLE);
                        grid.setVisibility(View.GONE);
                    }
                    grid.setAdapter(new NearestDriverAdapter(Nearest_Driver_List.this,arrayList,preferences.getString("booking_id","")));
                }
                catch (JSONException e){
                    e.printStackTrace();
                }
                // Also runs after a JSONException, because the catch does not return.
                dialog.dismiss();
            }

            @Override
            public void onFinish() {
                // Runs after both success and failure, so a failed request still releases the
                // non-cancelable dialog.
                dialog.dismiss();
            }
        });
    }

    /**
     * Silent refresh called from the handler loop, with the same request and parsing as
     * getNearest_Driver1.
     */
    public void  getNearest_Driver() {

        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("booking_id",preferences.getString("booking_id",""));
        client.get(getString(R.string.Comman_URL) + "user_get_bookingNearest_driver.php?", params, new JsonHttpResponseHandler() {
            // Left empty so periodic refreshes do not flash a dialog every 5 seconds.
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    // A fresh list on each poll, so drivers missing from the newest response
                    // disappear rather than pile up.
                    arrayList = new ArrayList<>();
                    if (response.getString("success").equalsIgnoreCase("1")){
                        for (int i=1;i<response.length();i++){
                            Driver_model model = new Driver_model();
                            JSONObject object = response.getJSONObject(i+"");
                            model.setId(object.getString("id"));
                            model.setName(object.getString("name"));
                            model.setMo_no(object.getString("mo_no"));
                            model.setProfile_pic(object.getString("profile_pic"));
                            model.setVehicle_id(object.getString("vehicle_id"));
                            model.setVehicle_name(object.getString("vehicle_name"));
                            model.setVehicle_number(object.getString("vehicle_number"));
                            model.setVehicle_image(object.getString("vehicle_image"));
                            model.setColor(object.getString("color"));
                            model.setKm(object.getString("km"));
                            model.setLat(object.getString("lat"));
                            model.setLng(object.getString("lng"));
                            model.setAmount(object.getString("amount"));
                            model.setDriver_id(object.getString("driver_id"));
                            model.setFrom_address(object.getString("from_address"));
                            model.setTo_address(object.getString("to_address"));
                            model.setBidding_status(object.getString("bidding_status"));
                            model.setRate(object.getString("rate"));
                            model.setGst(object.getString("gst"));
                            model.setPayment_type(object.getString("payment_type"));

                            arrayList.add(model);
                        }
                        // Restores the grid after an earlier response had shown the empty view.
                        nodata.setVisibility(View.GONE);
                        grid.setVisibility(View.VISIBLE);

                    }else {
                        nodata.setVisibility(View.VISIBLE);
                        grid.setVisibility(View.GONE);
                    }
                    // A new adapter on every poll swaps the whole grid contents at once.
                    grid.setAdapter(new NearestDriverAdapter(Nearest_Driver_List.this,arrayList,preferences.getString("booking_id","")));
                }
                catch (JSONException e){
                    // The previous grid contents stay on screen, and the loop keeps polling.
                    e.printStackTrace();
                }
            }
        });
    }
}
