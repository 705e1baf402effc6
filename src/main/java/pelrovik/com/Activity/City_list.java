/*
 * Lets a new user choose a city and then registers their account with that city, the device id,
 * push token and current location. onCreate starts getCity, which fills the list from the server;
 * a tap stores city_id and calls getRegister with the name, mobile number and password passed in
 * through the intent. On success getRegister saves the returned profile to shared preferences,
 * starts getService to fetch the login type in the background, and opens Home. The single dialog
 * field is replaced by each request, and both requests dismiss it when they finish.
 */
package pelrovik.com.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.iid.FirebaseInstanceId;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import pelrovik.com.Adapter.Adapter_City;
import pelrovik.com.Model.AboutUs_model;
import pelrovik.com.Model.City_model;
import pelrovik.com.Model.Grid_Model;
import pelrovik.com.Model.Login_model;
import pelrovik.com.R;
import pelrovik.com.Util.Api;
import pelrovik.com.Util.Const;
import pelrovik.com.Util.GPSTracker;

public class City_list extends AppCompatActivity {
    ListView list;
    /**
     * Created in onCreate, while getRegister uses its own tracker built from the application
     * context.
     */
    GPSTracker gpsTracker;

    /**
     * Non-cancelable, so the user cannot use the screen until each request answers or fails.
     */
    ProgressDialog dialog;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    /**
     * Holds the login type most recently returned by getService, which is also saved under
     * "Login_Type".
     */
    String Login_type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_list);
        gpsTracker = new GPSTracker(City_list.this);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        editor = preferences.edit();
        list=(ListView)findViewById(R.id.list);
        getCity();
    }
    public  void getCity(){
            dialog = new ProgressDialog(this);
            dialog.setMessage("Loading...");
            dialog.setCancelable(false);
            dialog.show();

            Retrofit.Builder builder = new Retrofit.Builder().baseUrl(getString(R.string.comman_url)).addConverterFactory(GsonConverterFactory.create());
            Retrofit retrofit = builder.build();
            Api api = retrofit.create(Api.class);
            Call<Grid_Model> call = api.getCity("get_city");
            call.enqueue(new Callback<Grid_Model>() {
                @Override
                public void onResponse(Call<Grid_Model> call, final Response<Grid_Model> response) {
                    if (response.code() == 200) {
                        list.setAdapter(new Adapter_City(City_list.this,response.body().getCity()));

                        // The click position indexes this list directly, so it relies on the
                        // adapter showing the cities in the same order.
                        final ArrayList<City_model> cities = response.body().getCity();

                        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // city_id is committed before registration starts, so it stays
                                // saved even if registration then fails.
                                editor.putString("city_id",cities.get(position).getId()).commit();
                                // The account details come from intent extras; the "moblie_no" key
                                // must match the key the launching screen uses.
                                getRegister(getIntent().getStringExtra("name"),getIntent().getStringExtra("moblie_no"),getIntent().getStringExtra("password"),cities.get(position).getId());
                            }
                        });
                        list.setVisibility(View.VISIBLE);
                    } else {
                        // Any non-200 answer hides the list and leaves the user with nothing to
                        // pick.
                        list.setVisibility(View.GONE);
                    }

                    dialog.dismiss();
                }

                @Override
                public void onFailure(Call<Grid_Model> call, Throwable t) {
                    list.setVisibility(View.GONE);
                    dialog.dismiss();
                }
            });

    }
    public void getRegister(String name, String mobileNo, String password,String cityId) {
            dialog = new ProgressDialog(this);
            dialog.setMessage("Loading...");
            dialog.setCancelable(false);
            dialog.show();
            Retrofit.Builder builder = new Retrofit.Builder().baseUrl(getString(R.string.Comman_URL)).addConverterFactory(GsonConverterFactory.create());
            Retrofit retrofit = builder.build();
            Api api = retrofit.create(Api.class);
            // ANDROID_ID is sent as the device identifier for this registration.
            String android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

            String token = FirebaseInstanceId.getInstance().getToken();
            GPSTracker gpsTracker=new GPSTracker(getApplicationContext());
            // Coordinates are turned into strings by concatenation; the Facebook and Google tokens
            // come from intent extras and are null when the launching screen did not set them.
            Call<Login_model> call = api.getRegister(name, mobileNo, password, android_id,  ""+gpsTracker.getLatitude(), "" + gpsTracker.getLongitude(), token,cityId,getIntent().getStringExtra("facebook_token"), getIntent().getStringExtra("google_token"));
            call.enqueue(new Callback<Login_model>() {
                @Override
                public void onResponse(Call<Login_model> call, final Response<Login_model> response) {
                    if (response.code() == 200) {
                        Log.e("datata123",""+response.toString());
                        // The server's success field decides the outcome: "1" means registered,
                        // "2" means the mobile number already exists, and any other value gives
                        // the generic invalid-credentials message.
                        if (response.body().getSuccess().equals("1")) {
                            editor.putString("id", response.body().getId());
                            editor.putString("mo_no", response.body().getMo_no());
                            editor.putString("name", response.body().getName());
                            editor.putString("password", response.body().getPassword());
                            editor.putString("refer_code", response.body().getRefer_code());
                            editor.putString("refer_userid", response.body().getRefer_userid());
                            editor.putString("refer_username", response.body().getRefer_username());
                            editor.putString("refer_status", response.body().getRefer_status());
                            editor.putString("google_token", response.body().getGoogle_token());
                            editor.putString("facebook_token", response.body().getFacebook_token());
                            editor.putString("welcome_status", "0");
                            // The commit finishes synchronously before getService runs, and that
                            // matters because getService reads the just-saved "id" from
                            // preferences.
                            editor.commit();
                            // getService runs asynchronously, and Home is started without waiting
                            // for it, so "Login_Type" may be saved after Home has already opened.
                            getService();
                            Intent intent = new Intent(City_list.this, Home.class);
                            intent.putExtra("vehical_type", "");
                            // Puts the current coordinates into static fields of Const, where
                            // later screens can read them.
                            Const.fromlat = "" + gpsTracker.getLatitude();
                            Const.fromlag = "" + gpsTracker.getLongitude();
                            startActivity(intent);

                        } else if (response.body().getSuccess().equals("2")) {
                            Toast.makeText(City_list.this, "Already registered mobile number!", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(City_list.this, "Invalid mobile number & Password!! ", Toast.LENGTH_SHORT).show();
                        }
                    }
                    // Runs for every response code, including non-200 codes, where no message is
                    // shown to the user.
                    dialog.dismiss();
                }

                @Override
                public void onFailure(Call<Login_model> call, Throwable t) {
                    dialog.dismiss();


                }
            });

    }
    public void getService() {
        Retrofit.Builder builder = new Retrofit.Builder().baseUrl(getString(R.string.comman_url)).addConverterFactory(GsonConverterFactory.create());
        Retrofit retrofit = builder.build();
        Api api = retrofit.create(Api.class);
        Call<AboutUs_model> listCall = api.getservices("get_userService", preferences.getString("id", ""));
        listCall.enqueue(new Callback<AboutUs_model>() {
            @Override
            public void onResponse(Call<AboutUs_model> call, final Response<AboutUs_model> response) {
                // This endpoint treats "0" as success, unlike the "1" the other calls here check
                // for; a null body is skipped.
                if (response.body() != null && response.body().getSuccess().equalsIgnoreCase("0")) {
                    Login_type = response.body().getLogin_type();
                    editor.putString("Login_Type", "" + Login_type).commit();
                }
            }

            @Override
            public void onFailure(Call<AboutUs_model> call, Throwable t) {


            }
        });
    }

}
