/*
 * Shows the chat for one booking between this user and a driver, asking the server for the whole
 * message history every two seconds and letting the user send new messages. onCreate stores user
 * type "1", wires the send button and starts the refresh loop. GetHistory1 replaces chatList with
 * the server's list, records whether the view was scrolled to the bottom, and calls show. show
 * rebuilds every message view from chatList and scrolls to the newest message only on the first
 * render or when the user was already at the bottom. The handler's pending callbacks are cleared
 * on back press and in onDestroy so the loop stops.
 */
package pelrovik.com.Activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.thekhaeng.pushdownanim.PushDownAnim;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import pelrovik.com.Model.Chat_model;
import pelrovik.com.Model.chat_list;
import pelrovik.com.R;
import pelrovik.com.Util.Api;
import pelrovik.com.Util.ScrollViewExt;

public class Chatting extends AppCompatActivity implements ScrollViewExt.ScrollViewListener {
    ImageView send;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    EditText edit_txt;
    ScrollViewExt scroll;
    /**
     * Set to 15% of the screen width in onCreate and used as the wide margin on the far side of
     * each bubble, so bubbles never reach across the whole screen; a 1080-pixel-wide screen gives
     * 15 * 1080 / 100 = 162.
     */
    int width;
    boolean isValidToRefresh = true;
    LinearLayout llMain;
    /**
     * Stays true until the first posted scroll runs, so the first render always jumps to the
     * newest message whatever the scroll position.
     */
    boolean isFirst = true;
    /**
     * True when the content was scrolled to its bottom at the last history load, or after a send;
     * show uses it to decide whether to follow new messages down.
     */
    boolean issdown = false;

    /**
     * Swapped for the server's list on every successful history load; show always renders this
     * whole list.
     */
    ArrayList<chat_list> chatList = new ArrayList<>();
    /**
     * Created with the activity on the main thread, so the refresh runnables and their UI work run
     * there too.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chatting);

        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        editor = preferences.edit();
        // The "1" stored here is what show compares against each message's user type to pick its
        // side, and it matches the "1" that getSendMsg sends with each message.
        editor.putString("user_type", "1").commit();

        scroll = findViewById(R.id.scoll);
        scroll.setScrollViewListener(this);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Integer arithmetic multiplies before dividing, so nothing is lost to truncation before
        // the percentage is taken.
        width = 15 * displayMetrics.widthPixels / 100;

        send = findViewById(R.id.send);
        edit_txt = findViewById(R.id.edit_txt);

        llMain = findViewById(R.id.llMainId);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        editor = preferences.edit();

        edit_txt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (hasFocus) {

                    final ScrollView scrollView = findViewById(R.id.scoll);

                    // The scroll is posted so it runs after the pending layout pass that follows
                    // the focus change, not in the middle of it.
                    scrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.smoothScrollTo(0, scrollView.getBottom());
                        }
                    });
                }
            }
        });
        PushDownAnim.setPushDownAnimTo(send).setScale(PushDownAnim.MODE_SCALE, 0.89f).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty box is refused; text made of spaces still gets sent.
                if (edit_txt.getText().toString().length() == 0) {

                    Toast.makeText(Chatting.this, "Please Enter Here", Toast.LENGTH_SHORT).show();
                } else {
                    // getSendMsg reads the box text at once, before the next line clears it, so
                    // this order must be kept or an empty message would be sent.
                    getSendMsg();

                    edit_txt.getText().clear();
                }

            }
        });

        doTheAutoRefresh();
    }

    /**
     * Each run schedules the next one, which keeps the loop going every 2000 ms until the
     * handler's callbacks are removed; each request is asynchronous, so if the server takes longer
     * than two seconds, requests overlap.
     */
    public void doTheAutoRefresh() {
        // reload the chat history every two seconds
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                GetHistory1();
                doTheAutoRefresh();
            }
        }, 2000);
    }

    public void GetHistory1() {
        Retrofit.Builder builder = new Retrofit.Builder().baseUrl(getString(R.string.comman_url)).addConverterFactory(GsonConverterFactory.create());
        Retrofit retrofit = builder.build();
        Api api = retrofit.create(Api.class);
        // Sends the stored user id (empty if none is stored) and the booking and driver ids taken
        // from the launching intent.
        Call<Chat_model> listCall = api.get_chatData(preferences.getString("id",""),getIntent().getStringExtra("booking_id"), getIntent().getStringExtra("driver_id"));

        listCall.enqueue(new Callback<Chat_model>() {
            @Override
            public void onResponse(Call<Chat_model> call, final Response<Chat_model> response) {
                // Responses with any code other than 200, and network failures, leave the current
                // list and view as they are.
                if (response.code() == 200) {
                    Log.e("sgfhfagjgsd", "Yes    "+response.toString());
                    try {

                        chatList = response.body().getChat_list();
                        final View view = scroll.getChildAt(scroll.getChildCount() - 1);
                        // A result of zero or less means the viewport reaches the end of the
                        // content. For example, content ending at 2000 with a viewport height of
                        // 800 and scrollY 1200 gives 0, which counts as at the bottom; scrollY
                        // 1000 gives 200, which does not.
                        final int diff = (view.getBottom() - (scroll.getHeight() + scroll.getScrollY()));
                        if (diff <= 0) {
                            issdown = true;
                        } else {
                            issdown = false;
                        }
                        show(false);
                        isValidToRefresh = true;
                    } catch (Exception e) {
                        return;
                    }
                }
            }

            @Override
            public void onFailure(Call<Chat_model> call, Throwable t) {
            }
        });

    }

    public void getSendMsg() {
        Retrofit.Builder builder = new Retrofit.Builder().baseUrl(getString(R.string.comman_url)).addConverterFactory(GsonConverterFactory.create());
        Retrofit retrofit = builder.build();
        Api api = retrofit.create(Api.class);
        final String msg = edit_txt.getText().toString();
        Call<Chat_model> listCall = api.get_add_chatdata(preferences.getString("id",""),"1", getIntent().getStringExtra("booking_id"), getIntent().getStringExtra("driver_id"), msg);
        listCall.enqueue(new Callback<Chat_model>() {
            @Override
            public void onResponse(Call<Chat_model> call, Response<Chat_model> response) {
                Log.e("dadadadada",""+response.toString());
                if (response.code() == 200) {

                    // Forcing issdown true makes the redraw scroll to the bottom. show(false)
                    // redraws the current list at once, then GetHistory1 fetches the list that
                    // includes the new message.
                    edit_txt.setText("");
                    issdown = true;
                    isValidToRefresh = true;
                    show(false);
                    GetHistory1();

                }
            }

            @Override
            public void onFailure(Call<Chat_model> call, Throwable t) {
                // Puts the message back into the box, since the click handler cleared it before
                // this request finished.
                edit_txt.setText(msg);
            }
        });


    }
    public void show(boolean force) {
        llMain = (LinearLayout) findViewById(R.id.llMainId);
        // Every call throws away all the message views and builds them again, so the work grows
        // with the length of the chat on every two-second refresh.
        llMain.removeAllViews();
        for (int i = 0; i < chatList.size(); i++) {
            final LinearLayout llParentNew = new LinearLayout(this);
            LinearLayout.LayoutParams llParentNewparam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            llParentNewparam.setMargins(25, 25, 25, 0);
            llParentNew.setLayoutParams(llParentNewparam);
            llParentNew.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams rowTextViewparam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            final LinearLayout rowTextView = new LinearLayout(this);
            rowTextView.setOrientation(LinearLayout.VERTICAL);
            final CardView cardView = new CardView(this);
            // A message whose user type differs from the stored one goes on the left with the left
            // color; a matching one goes on the right. With "1" stored, a message of type "2" is
            // drawn on the left.
            if (!preferences.getString("user_type", "").equalsIgnoreCase(chatList.get(i).getUser_type())) {
                cardView.setPadding(10, 10, 10, 10);
                cardView.setCardBackgroundColor(getResources().getColor(preferences.getString("user_type", "").equalsIgnoreCase(chatList.get(i).getUser_type()) ? R.color.right : R.color.left));
                cardView.setRadius(15f);
                cardView.setId(i);
                cardView.setLayoutParams(rowTextViewparam);
                cardView.addView(rowTextView);
                llParentNew.addView(cardView);


                // The params object was already given to cardView above, so changing its margins
                // and gravity here still takes effect at the next layout: 20 on the near edge and
                // the 15% width on the far edge.
                rowTextViewparam.setMargins(20, 25, width, 0);
                rowTextViewparam.gravity = Gravity.LEFT;
                llParentNewparam.gravity = Gravity.LEFT;
            } else {
                cardView.setPadding(10, 10, 10, 10);
                cardView.setCardBackgroundColor(getResources().getColor(preferences.getString("user_type", "").equalsIgnoreCase(chatList.get(i).getUser_type()) ? R.color.right : R.color.left));
                cardView.setRadius(15f);
                cardView.setId(i);
                cardView.setLayoutParams(rowTextViewparam);
                cardView.addView(rowTextView);

                llParentNew.addView(cardView);

                rowTextViewparam.setMargins(width, 25, 20, 0);
                llParentNewparam.gravity = Gravity.RIGHT;
                rowTextViewparam.gravity = Gravity.RIGHT;
            }

            TextView bubleTextView = new TextView(this);
            bubleTextView.setPadding(30, 5, 30, 5);
            bubleTextView.setTextSize(15);
            bubleTextView.setTextColor(getResources().getColor(R.color.white));

            TextView bubletime = new TextView(this);
            bubletime.setPadding(30, 0, 30, 10);
            bubletime.setTextColor(getResources().getColor(R.color.black));
            bubletime.setTextSize(10);

            if (!preferences.getString("user_type", "").equalsIgnoreCase(chatList.get(i).getUser_type())) {
                bubleTextView.setGravity(Gravity.LEFT);
                bubletime.setGravity(Gravity.LEFT);
            } else {
                bubleTextView.setGravity(Gravity.RIGHT);
                bubletime.setGravity(Gravity.RIGHT);
            }
            bubleTextView.setText(chatList.get(i).getMsg());
            bubletime.setText(chatList.get(i).getCreated());
            rowTextView.addView(bubleTextView);
            // Each message adds two children to llMain, its bubble row and then its timestamp line
            // underneath.
            llMain.addView(llParentNew);
            llMain.addView(bubletime);
        }

        // If the user has scrolled up to read older messages and neither force nor isFirst is set,
        // the position is kept, so the refresh does not pull them back down.
        if (force || isFirst || issdown) {
            scroll.post(new Runnable() {

                @Override
                public void run() {
                    // isFirst is cleared only when the posted scroll actually runs.
                    isFirst = false;
                    scroll.fullScroll(ScrollView.FOCUS_DOWN);
                }
            });
        }
    }

    @Override
    public void onScrollChanged(final ScrollViewExt scrollView, int x, int y, int oldX, int oldY) {

        final View view = scrollView.getChildAt(scrollView.getChildCount() - 1);
        final int diff = (view.getBottom() - (scrollView.getHeight() + scrollView.getScrollY()));

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Clears every pending runnable on the handler so the refresh loop stops; onDestroy does
        // the same for the other ways the screen closes.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
