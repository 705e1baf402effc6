/*
 * On opening, two independent requests start: a Retrofit call to comman_url for the balance, shown
 * after a rupee sign, and an AsyncHttpClient GET to user_get_wallet_history.php under Comman_URL
 * for the transactions, which fill the ListView. Both send the user id stored under "id" in the
 * default SharedPreferences. Only the history request shows the progress dialog, and every one of
 * its callbacks closes it; the balance fills in whenever its reply comes. RS_Application.set
 * receives the activity before the preferences are read.
 */
package pelrovik.com.Activity;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import pelrovik.com.Adapter.adapter_pointhistory;
import pelrovik.com.Model.Login_model;
import pelrovik.com.Model.Wallet_model;
import pelrovik.com.R;
import pelrovik.com.Util.Api;
import pelrovik.com.Util.RS_Application;

/**
 * The user's wallet: the balance (getWalletBalance, as Confirm_Booking reads it) and the list of
 * transactions through adapter_pointhistory.
 */
public class Wallet extends AppCompatActivity {
    SharedPreferences sp;
    TextView txt_balance, nodata;
    ListView list;
    /**
     * Replaced by a new list on each history reply rather than added to.
     */
    ArrayList<Wallet_model> arrayList = new ArrayList<>();
    ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        RS_Application.set(this);
        sp = PreferenceManager.getDefaultSharedPreferences(this);
        txt_balance = findViewById(R.id.txt_balance);
        nodata = findViewById(R.id.nodata);
        list = findViewById(R.id.list);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        getWallet();
        getWalletHistory();
    }

    public void getWallet() {
        Retrofit retrofit = new Retrofit.Builder().baseUrl(getString(R.string.comman_url)).addConverterFactory(GsonConverterFactory.create()).build();
        Api api = retrofit.create(Api.class);
        // With no "id" stored, an empty string is sent as the user id.
        Call<Login_model> call = api.getWalletBalance("get_walletBalance", sp.getString("id", ""));
        call.enqueue(new Callback<Login_model>() {
            @Override
            public void onResponse(Call<Login_model> call, Response<Login_model> response) {
                // Only a 200 status updates the text; any other status, or a failure, leaves the
                // balance as the layout set it.
                if (response.code() == 200) {
                    txt_balance.setText("\u20B9 " + response.body().getBalance());
                }
            }

            @Override
            public void onFailure(Call<Login_model> call, Throwable t) {
            }
        });
    }

    /**
     * Transactions come as the tabs' bookings do: {"success":"1","1":{...},"2":{...}}.
     */
    public void getWalletHistory() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("user_id", sp.getString("id", ""));
        client.get(getString(R.string.Comman_URL) + "user_get_wallet_history.php?", params, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                // The dialog is built in onStart, so it exists before any success or failure
                // callback dismisses it.
                dialog = new ProgressDialog(Wallet.this);
                dialog.setMessage("Loading...");
                dialog.setCancelable(false);
                dialog.show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    arrayList = new ArrayList<>();
                    if (response.getString("success").equalsIgnoreCase("1")) {
                        // Items are keyed "1", "2", and so on, and "success" is one of the
                        // object's keys, so length() - 1 items are read. With
                        // {"success":"1","1":{...},"2":{...}} length is 3 and i takes 1 and 2. A
                        // missing key throws JSONException, which skips the adapter update.
                        for (int i = 1; i < response.length(); i++) {
                            JSONObject object = response.getJSONObject("" + i);
                            Wallet_model model = new Wallet_model();
                            model.setTrannsaction_type(object.getString("trannsaction_type"));
                            model.setCreated(object.getString("created"));
                            model.setUser_name(object.getString("user_name"));
                            model.setTrans_status(object.getString("trans_status"));
                            model.setAmount(object.getString("amount"));
                            arrayList.add(model);
                        }
                    }
                    // An empty result shows the nodata text and hides the list, but the adapter is
                    // still set, on the empty list.
                    if (arrayList.size() == 0) {
                        nodata.setVisibility(View.VISIBLE);
                        list.setVisibility(View.GONE);
                    }
                    list.setAdapter(new adapter_pointhistory(Wallet.this, arrayList));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Placed after the catch so the dialog also closes when parsing throws.
                dialog.dismiss();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // Called when the error body is JSON.
                dialog.dismiss();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Called when the reply cannot be parsed as JSON, so this path closes the dialog
                // too.
                dialog.dismiss();
            }
        });
    }
}
