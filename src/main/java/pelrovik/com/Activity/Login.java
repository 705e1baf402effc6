/*
 * Signs a user in by mobile number and password, by Facebook or by Google, then loads vehicle
 * categories and opens Home. Each sign-in path ends in getLogin, getFacebook or getGoogle, which
 * post the device's Android ID and Firebase token through Retrofit. A success reply wipes the
 * default SharedPreferences and refills them with the user's profile before getCategory runs, so
 * getService and later screens can read the stored id. The shared ProgressDialog field is
 * reassigned by each request and dismissed in its callbacks, and getCategory dismisses the one a
 * successful sign-in leaves open. Google results come back through onActivityResult and Facebook
 * results through the CallbackManager, while a forgot-password dialog looks up the number and
 * texts the password through a separate messaging endpoint.
 */
package pelrovik.com.Activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.firebase.iid.FirebaseInstanceId;
import com.thekhaeng.pushdownanim.PushDownAnim;

import java.util.Arrays;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import pelrovik.com.Model.AboutUs_model;
import pelrovik.com.Model.Home_cat_model;
import pelrovik.com.Model.Login_model;
import pelrovik.com.Model.OTP_Model;
import pelrovik.com.R;
import pelrovik.com.Util.Api;
import pelrovik.com.Util.Const;
import pelrovik.com.Util.GPSTracker;
import pelrovik.com.Util.RS_Application;

/**
 * Acts as the connection listener and failure listener for the Google client built in
 * setupGoogleApiClient, and as a Status callback whose handler only toasts on success.
 */
public class Login extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        ResultCallback<Status> {
    private static final String TAG = "GoogleSignInActivity";
    /**
     * Assigned twice in onCreate: first by setupGoogleApiClient, then replaced by the auto-managed
     * client built further down. That later client is the one signIn and refreshSignIn read.
     */
    private GoogleApiClient mGoogleApiClient;
    private GoogleSignInAccount mGoogleSignInAccount;
    Button btnLogin;
    EditText edEmail_id, edPass_id;
    TextView tvsignUp, tvForpass;
    String id;
    /**
     * One editor over the default preferences file, reused by every callback below; its puts reach
     * disk only when commit is called.
     */
    SharedPreferences.Editor editor;
    SharedPreferences preferences;
    ImageView google, facebook;
    /**
     * Shared by all requests: each one assigns a fresh dialog here, and the callbacks dismiss
     * whatever this field holds at that moment.
     */
    ProgressDialog dialog;
    CallbackManager callbackManager;
    /**
     * Tracks the password field's visibility toggle, flipped by the touch listener on the
     * right-hand icon.
     */
    Boolean passwordShown = false;
    String Login_type;


    /**
     * Tags the Google sign-in intent so onActivityResult can tell its result apart from
     * Facebook's.
     */
    public static final int REQUEST_CODE_SIGN_IN = 8001;
    LoginButton loginButton;
    GPSTracker gpsTracker;
    String mobile;
    /**
     * Used with String.matches, which must cover the whole input, so "9876543210" passes while
     * "98765 43210" or an 11-digit number fails.
     */
    String MobilePattern = "[0-9]{10}";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Builds a client with an ID-token request and this activity's callbacks; the field is
        // overwritten by the auto-managed client a few lines below.
        setupGoogleApiClient();
        gpsTracker = new GPSTracker(Login.this);
        edEmail_id = (EditText) findViewById(R.id.edEmail_id);
        edPass_id = (EditText) findViewById(R.id.edPass_id);
        tvsignUp = (TextView) findViewById(R.id.tvsignUp1);
        tvForpass = (TextView) findViewById(R.id.tvForpass);
        btnLogin = (Button) findViewById(R.id.btnLogin);
        facebook = (ImageView) findViewById(R.id.facebook);
        google = (ImageView) findViewById(R.id.google);
        loginButton = (LoginButton) findViewById(R.id.login_button);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        editor = preferences.edit();

        // The SDK is initialised before the CallbackManager is created and before the LoginButton
        // registers its callback.
        FacebookSdk.sdkInitialize(this);
        callbackManager = CallbackManager.Factory.create();
        // The LoginButton asks for these two read permissions when its login flow starts.
        loginButton.setReadPermissions(Arrays.asList(
                "email", "public_profile"));

        // Requests email only; no ID token is requested here.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        // enableAutoManage ties the client to this activity, connecting it on start and
        // disconnecting it on stop. Its empty failure listener means connection problems with this
        // client show nothing.
        mGoogleApiClient = new GoogleApiClient.Builder(Login.this)
                .enableAutoManage(Login.this, new GoogleApiClient.OnConnectionFailedListener() {

                    @Override
                    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

                    }
                })
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();

        // The Facebook image forwards the tap to the SDK's LoginButton, so its login flow and the
        // callback registered below run; the press shrinks the image to 89% while held.
        PushDownAnim.setPushDownAnimTo(facebook).setScale(PushDownAnim.MODE_SCALE, 0.89f).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loginButton.performClick();
            }
        });

        // Starts Google sign-in; signIn returns without doing anything while the client is not
        // connected.
        PushDownAnim.setPushDownAnimTo(google).setScale(PushDownAnim.MODE_SCALE, 0.89f).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                signIn();
            }
        });

        // Opens the registration screen on top of this one, leaving Login in the back stack.
        tvsignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Login.this, Registration.class);
                startActivity(intent);
            }
        });

        // Runs after callbackManager receives the result in onActivityResult. On success, the
        // profile is fetched before the app's own server is contacted.
        loginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(final LoginResult loginResult) {
                // The Graph "me" request fetches the user's profile; optString gives an empty
                // string for any missing field.
                GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(),
                        new GraphRequest.GraphJSONObjectCallback() {
                            @Override
                            public void onCompleted(
                                    JSONObject object,
                                    GraphResponse response) {

                                String name = object.optString("name");
                                String id = object.optString("id");

                                // The Facebook user id is sent to the server as the Facebook
                                // token.
                                getFacebook(name, id);
                            }
                        });
                request.executeAsync();

            }

            // Cancel and error end quietly, with no dialog shown and no message.
            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException error) {

            }
        });

        edPass_id.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the finger-up event is checked. A tap counts as hitting the icon when its x
                // is within the icon's width of the field's right edge: for a right edge at 1000
                // px and a 72 px icon, x of 928 or more toggles.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // index 2 is the right compound drawable (visibility toggle)
                    if (event.getRawX() >= (edPass_id.getRight() - edPass_id.getCompoundDrawables()[2].getBounds().width())) {
                        // The two branches swap the input type and the icon together, so the icon
                        // always reflects the state held in passwordShown.
                        if (passwordShown) {
                            passwordShown = false;
                            edPass_id.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                            edPass_id.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_visibility_off_black_24dp, 0);
                        } else {
                            passwordShown = true;
                            edPass_id.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
                            edPass_id.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_visibility_black_24dp, 0);
                        }
                        // Consuming the touch keeps the EditText from also handling the tap on the
                        // icon.
                        return true;
                    }
                }
                // Any other touch falls through, so normal cursor placement and typing still work.
                return false;
            }
        });

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no network, no request is made and the shared no-internet handler runs
                // instead.
                if (RS_Application.isNetworkAvailable(Login.this)) {
                    // The three length tests together accept exactly 10 characters: "98765" (5)
                    // and "98765432101" (11) both fail. Unlike the forgot-password pattern, this
                    // counts characters and does not check that they are digits.
                    if (edEmail_id.getText().toString().length() < 10 || edEmail_id.getText().toString().length() == 0 || edEmail_id.getText().toString().length() > 10) {
                        edEmail_id.setError("Please enter mobile no ");
                        edEmail_id.requestFocus();
                    } else if (edPass_id.getText().toString().length() == 0) {
                        edPass_id.setError("Please enter password ");
                        edPass_id.requestFocus();

                    } else {
                        // The mobile number field is named for email but carries the phone number
                        // sent as the login id.
                        getLogin(edEmail_id.getText().toString(), edPass_id.getText().toString());
                    }
                } else {
                    RS_Application.noInternet(Login.this);
                }
            }
        });

        tvForpass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds the forgot-password popup each time the link is tapped, so nothing typed
                // earlier survives.
                final Dialog newdialog = new Dialog(Login.this);
                newdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                newdialog.setContentView(R.layout.popup_forgot);
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                lp.copyFrom(newdialog.getWindow().getAttributes());
                // The window is stretched to the full screen and given a transparent background,
                // so only the popup layout's own drawing shows.
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                lp.gravity = Gravity.CENTER;
                newdialog.getWindow().setAttributes(lp);
                newdialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                newdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                final EditText etMobile = (EditText) newdialog.findViewById(R.id.etMobile);
                final Button yesBtn = (Button) newdialog.findViewById(R.id.btnOkverify);
                final Button noBtn = (Button) newdialog.findViewById(R.id.btnCancelverify);
                yesBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Kept in a field, though the request below reads the text again from the
                        // EditText.
                        mobile = etMobile.getText().toString();
                        // A number that fails the 10-digit pattern keeps the dialog open with a
                        // toast, and no request is sent.
                        if (!mobile.matches(MobilePattern)) {
                            Toast.makeText(getApplicationContext(), "Please enter valid 10 digit phone number", Toast.LENGTH_SHORT).show();
                        } else {
                            // The dialog closes as soon as the request is queued; its outcome is
                            // reported later by toast from getforgotpassword or getOtp.
                            getforgotpassword(etMobile.getText().toString());
                            newdialog.dismiss();
                        }
                    }
                });
                noBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        newdialog.dismiss();
                    }
                });
                newdialog.show();
            }
        });
    }

    /**
     * Signs in with a Facebook id. The name is kept only to pass on to Registration_FB when the
     * server does not recognise the account.
     */
    public void getFacebook(final String name, String facebookId) {
        dialog = new ProgressDialog(Login.this);
        dialog.setMessage("Loading...");
        dialog.setCancelable(false);
        dialog.show();
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(getString(R.string.Comman_URL))
                .addConverterFactory(GsonConverterFactory.create());
        Retrofit retrofit = builder.build();
        Api loginAPI = retrofit.create(Api.class);
        // The Android ID and the Firebase messaging token go with every sign-in, so the server can
        // tie the session to this device.
        String android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        String token = FirebaseInstanceId.getInstance().getToken();

        Call<Login_model> call = loginAPI.getFacebook(android_id,token,facebookId);
        call.enqueue(new Callback<Login_model>() {
            @Override
            public void onResponse(Call<Login_model> call, Response<Login_model> response) {
                // Only HTTP 200 is examined further; any other status just closes the dialog with
                // no message.
                if (response.code() == 200) {
                    // The reply's success field picks the outcome: "1" signed in, "2" signed in on
                    // another device, and any other value means an unknown account.
                    if (response.body().getSuccess().equals("1")) {

                        // Every stored key is wiped before the new profile is written, including
                        // keys such as Login_Type, welcome_status and cat_id that later calls set
                        // again.
                        editor.clear().commit();
                        editor.putString("id", response.body().getId());
                        editor.putString("mo_no", response.body().getMo_no());
                        editor.putString("name", response.body().getName());
                        editor.putString("password", response.body().getPassword());
                        editor.putString("sos_mno1", response.body().getSos_mno1());
                        editor.putString("sos_mno2", response.body().getSos_mno2());
                        editor.putString("sos_email1", response.body().getSos_email1());
                        editor.putString("sos_email2", response.body().getSos_email2());
                        editor.putString("refer_code", response.body().getRefer_code());
                        editor.putString("refer_userid", response.body().getRefer_userid());
                        editor.putString("refer_username", response.body().getRefer_username());
                        editor.putString("refer_status", response.body().getRefer_status());
                        editor.putString("google_token",response.body().getGoogle_token());
                        editor.putString("facebook_token",response.body().getFacebook_token());
                        // Concatenating with "" turns a null value into the text "null" rather
                        // than leaving the key absent.
                        editor.putString("profile_pic", "" + response.body().getProfile_pic());
                        editor.putString("email_id", "" + response.body().getEmail_id());
                        editor.putString("map_status", "0");
                        // commit writes synchronously, so the stored id is readable when
                        // getCategory calls getService.
                        editor.commit();
                        // The loading dialog is left open here; getCategory dismisses it and shows
                        // its own.
                        getCategory();
                    } else if (response.body().getSuccess().equals("2")) {
                        Toast.makeText(Login.this, "User Login other Device!", Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    } else {

                        // An unrecognised Facebook id opens Registration_FB with the name and the
                        // id under "facebook_token", so the new account can be linked to it.
                        Intent intent = new Intent(Login.this,Registration_FB.class);
                        intent.putExtra("name",name);
                        intent.putExtra("facebook_token",facebookId);
                        startActivity(intent);

                        dialog.dismiss();
                    }
                } else {
                    dialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<Login_model> call, Throwable t) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Same flow as getFacebook for a Google account id; an unknown account opens Registration_FB
     * with the id under "google_token" instead.
     */
    public void getGoogle(final String name, String googleId) {
        dialog = new ProgressDialog(Login.this);
        dialog.setMessage("Loading...");
        dialog.setCancelable(false);
        dialog.show();
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(getString(R.string.Comman_URL))
                .addConverterFactory(GsonConverterFactory.create());
        Retrofit retrofit = builder.build();
        Api loginAPI = retrofit.create(Api.class);
        String android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        String token = FirebaseInstanceId.getInstance().getToken();

        Call<Login_model> call = loginAPI.getGoogle(android_id,token,googleId);
        call.enqueue(new Callback<Login_model>() {
            @Override
            public void onResponse(Call<Login_model> call, Response<Login_model> response) {
                if (response.code() == 200) {
                    if (response.body().getSuccess().equals("1")) {

                        editor.clear().commit();
                        editor.putString("id", response.body().getId());
                        editor.putString("mo_no", response.body().getMo_no());
                        editor.putString("name", response.body().getName());
                        editor.putString("password", response.body().getPassword());
                        editor.putString("sos_mno1", response.body().getSos_mno1());
                        editor.putString("sos_mno2", response.body().getSos_mno2());
                        editor.putString("sos_email1", response.body().getSos_email1());
                        editor.putString("sos_email2", response.body().getSos_email2());
                        editor.putString("refer_code", response.body().getRefer_code());
                        editor.putString("refer_userid", response.body().getRefer_userid());
                        editor.putString("refer_username", response.body().getRefer_username());
                        editor.putString("refer_status", response.body().getRefer_status());
                        editor.putString("google_token",response.body().getGoogle_token());
                        editor.putString("facebook_token",response.body().getFacebook_token());
                        editor.putString("profile_pic", "" + response.body().getProfile_pic());
                        editor.putString("email_id", "" + response.body().getEmail_id());
                        editor.putString("map_status", "0");
                        editor.commit();
                        getCategory();
                    } else if (response.body().getSuccess().equals("2")) {
                        Toast.makeText(Login.this, "User Login other Device!", Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    } else {

                        Intent intent = new Intent(Login.this,Registration_FB.class);
                        intent.putExtra("name",name);
                        intent.putExtra("google_token",googleId);
                        startActivity(intent);

                        dialog.dismiss();
                    }
                } else {
                    dialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<Login_model> call, Throwable t) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Password sign-in. On success it stores the same keys and continues to getCategory, as the
     * social paths do.
     */
    public void getLogin(String mobileNo, String password) {
        dialog = new ProgressDialog(Login.this);
        dialog.setMessage("Loading...");
        dialog.setCancelable(false);
        dialog.show();
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(getString(R.string.Comman_URL))
                .addConverterFactory(GsonConverterFactory.create());
        Retrofit retrofit = builder.build();
        Api loginAPI = retrofit.create(Api.class);
        String android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        String token = FirebaseInstanceId.getInstance().getToken();

        // Argument order here is mobile, password, device id, token, unlike the social calls,
        // which put the social id last.
        Call<Login_model> call = loginAPI.getLogin(mobileNo, password, android_id, token);
        call.enqueue(new Callback<Login_model>() {
            @Override
            public void onResponse(Call<Login_model> call, Response<Login_model> response) {
                if (response.code() == 200) {
                    if (response.body().getSuccess().equals("1")) {

                        editor.clear().commit();
                        editor.putString("id", response.body().getId());
                        editor.putString("mo_no", response.body().getMo_no());
                        editor.putString("name", response.body().getName());
                        editor.putString("password", response.body().getPassword());
                        editor.putString("sos_mno1", response.body().getSos_mno1());
                        editor.putString("sos_mno2", response.body().getSos_mno2());
                        editor.putString("sos_email1", response.body().getSos_email1());
                        editor.putString("sos_email2", response.body().getSos_email2());
                        editor.putString("refer_code", response.body().getRefer_code());
                        editor.putString("refer_userid", response.body().getRefer_userid());
                        editor.putString("refer_username", response.body().getRefer_username());
                        editor.putString("refer_status", response.body().getRefer_status());
                        editor.putString("google_token",response.body().getGoogle_token());
                        editor.putString("facebook_token",response.body().getFacebook_token());
                        editor.putString("profile_pic", "" + response.body().getProfile_pic());
                        editor.putString("email_id", "" + response.body().getEmail_id());
                        editor.putString("map_status", "0");
                        editor.commit();
                        getCategory();
                    } else if (response.body().getSuccess().equals("2")) {
                        // For password sign-in, "2" means the account is deactivated, not that it
                        // is in use on another device.
                        Toast.makeText(Login.this, "Your Account has been deactive!", Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    } else {
                        // Any other success value is reported as a wrong number or password.
                        Toast.makeText(Login.this, "Invalid mobile number & Password!! ", Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    }
                } else {
                    dialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<Login_model> call, Throwable t) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Second step after a successful sign-in. It must only be called while the dialog field holds
     * a showing dialog, since it dismisses that dialog first.
     */
    public void getCategory() {
        // The sign-in's dialog gives way to this one.
        dialog.dismiss();
        dialog = new ProgressDialog(Login.this);
        dialog.setMessage("Loading...");
        dialog.setCancelable(false);
        dialog.show();
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(getString(R.string.Comman_URL))
                .addConverterFactory(GsonConverterFactory.create());
        Retrofit retrofit = builder.build();
        Api loginAPI = retrofit.create(Api.class);
        // The vehicle list is fetched without any user id; the user's services are requested
        // separately through getService.
        Call<Home_cat_model> call = loginAPI.get_vehicle();
        call.enqueue(new Callback<Home_cat_model>() {
            @Override
            public void onResponse(Call<Home_cat_model> call, Response<Home_cat_model> response) {
                if (response.code() == 200) {
                    // getService is queued and not waited for, so Login_Type may be stored after
                    // Home has already opened.
                    getService();

                    // These flags reset the state read by later screens: map status 0, welcome
                    // shown, and category 1 selected.
                    editor.putString("map_status", "0").commit();
                    editor.putString("welcome_status", "1").commit();
                    editor.putString("cat_id", "1").commit();


                    // The current GPS position is copied once into the static Const fields as the
                    // trip's starting point.
                    Const.fromlat = String.valueOf(gpsTracker.getLatitude());
                    Const.fromlag = String.valueOf(gpsTracker.getLongitude());

                    Intent intent = new Intent(Login.this, Home.class);
                    intent.putExtra("vehical_type", "");
                    // The category list from the reply rides along to Home in the intent.
                    intent.putExtra("array", response.body().getCategory());
                    startActivity(intent);
                    dialog.dismiss();

                } else {
                    dialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<Home_cat_model> call, Throwable t) {
                dialog.dismiss();
            }
        });
    }


    /**
     * Looks the number up with the "check_mobileNum" action. A match sends the stored password to
     * that number by text through getOtp.
     */
    public void getforgotpassword(final String mo_no) {

        // Uses the comman_url string resource, a different resource from the Comman_URL used by
        // the sign-in calls.
        Retrofit.Builder builder = new Retrofit.Builder().baseUrl(getString(R.string.comman_url)).addConverterFactory(GsonConverterFactory.create());
        Retrofit retrofit = builder.build();
        Api loginapi = retrofit.create(Api.class);

        Call<Login_model> call = loginapi.getforgotpassword("check_mobileNum", mo_no);

        call.enqueue(new Callback<Login_model>() {
            @Override
            public void onResponse(Call<Login_model> call, Response<Login_model> response) {
                // An error reply (no body) ends quietly, as a failed request does.
                if (response.body() == null) {
                    return;
                }
                if (response.body().getSuccess().equalsIgnoreCase("1")) {
                    // The message text carries the password returned by the lookup, for example
                    // "Dear user your Passowrd is abc123 ." for a returned password of abc123.
                    getOtp(mo_no, "Dear user your Passowrd is " + response.body().getPassword() + " .");
                } else {
                    // Any success value other than "1", compared without regard to case, is
                    // treated as an unknown number.
                    Toast.makeText(getApplicationContext(), "Mobile Number Not Exist", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Login_model> call, Throwable t) {

            }
        });
    }

    /**
     * Sends a text message through the msg_url service. The last three arguments are fixed values
     * passed to that service unchanged.
     */
    public void getOtp(String mo_no, String message) {
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(getString(R.string.msg_url))
                .addConverterFactory(GsonConverterFactory.create());
        Retrofit retrofit = builder.build();
        Api loginAPI = retrofit.create(Api.class);
        Call<OTP_Model> call = loginAPI.getOTP("YOUR_SMS_USERNAME", "YOUR_SMS_PASSWORD", mo_no, "SENDER", message, "0", "2");
        call.enqueue(new Callback<OTP_Model>() {
            @Override
            public void onResponse(Call<OTP_Model> call, Response<OTP_Model> response) {

                // Retrofit calls onResponse for any HTTP reply, so this toast also appears when
                // the messaging service returns an error status.
                Toast.makeText(Login.this, "Forgot Password Successfully.", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onFailure(Call<OTP_Model> call, Throwable t) {

            }
        });
    }


    /**
     * Every result goes to the Facebook CallbackManager first, so the LoginButton callback in
     * onCreate can fire. The Google result is then handled only for its own request code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        callbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
        }
    }

    /**
     * Requests profile, email and an ID token for the server client id, and registers this
     * activity for connection events. Its client is replaced in onCreate right after this call.
     */
    protected void setupGoogleApiClient() {
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestProfile()
                .requestEmail()
                .requestIdToken(getString(R.string.server_client_id))
                .build();

        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addOnConnectionFailedListener(this)
                .addConnectionCallbacks(this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
    }

    /**
     * A null result or an unsuccessful one both end in the same failure toast.
     */
    protected void handleSignInResult(GoogleSignInResult result) {
        if (result == null) {
            onGoogleSignInFailure();
            return;
        }
        if (result.isSuccess()) {
            mGoogleSignInAccount = result.getSignInAccount();
            // The account's id, not its ID token, is what getGoogle sends as the Google token.
            getGoogle(mGoogleSignInAccount.getDisplayName(), mGoogleSignInAccount.getId());
        } else {

            onGoogleSignInFailure();
        }
    }

    /**
     * Tries a silent Google sign-in. A result that is already done is handled at once; otherwise
     * the callback handles it when it arrives, both through handleSignInResult.
     */
    private void refreshSignIn() {
        OptionalPendingResult<GoogleSignInResult> result = Auth.GoogleSignInApi.silentSignIn(mGoogleApiClient);
        if (result.isDone()) {
            handleSignInResult(result.get());
        } else {
            result.setResultCallback(new ResultCallback<GoogleSignInResult>() {
                @Override
                public void onResult(@NonNull GoogleSignInResult googleSignInResult) {
                    // A failed silent attempt also reaches the failure toast through
                    // handleSignInResult.
                    handleSignInResult(googleSignInResult);
                }
            });
        }
    }

    /**
     * Launches the Google account picker; its result comes back to onActivityResult under
     * REQUEST_CODE_SIGN_IN.
     */
    private void signIn() {
        if (mGoogleApiClient == null || !mGoogleApiClient.isConnected()) {
            return;
        }

        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        startActivityForResult(signInIntent, REQUEST_CODE_SIGN_IN);
    }

    protected void onGoogleSignInFailure() {
        Toast.makeText(this, "fail to google login", Toast.LENGTH_SHORT).show();
    }

    /**
     * On connection, a silent sign-in is attempted, so an earlier Google session can continue
     * without the picker.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        refreshSignIn();
    }

    @Override
    public void onConnectionSuspended(int i) {
        // Only logged; the client is left to reconnect by itself.
        Log.d(TAG, "onConnectionSuspended(): connection to location client suspended: " + i);
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Toast.makeText(this, "Connection failed.", Toast.LENGTH_SHORT).show();
    }

    /**
     * Only a successful status shows a message; any other status is ignored.
     */
    @Override
    public void onResult(@NonNull Status status) {
        if (status != null) {
            if (status.isSuccess()) {
                Toast.makeText(this, "signout_successful", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Reads the user id stored by the sign-in step, or "" if none is stored, and records the
     * reply's login type.
     */
    public void getService() {
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(getString(R.string.comman_url))
                .addConverterFactory(GsonConverterFactory.create());
        Retrofit retrofit = builder.build();
        Api loginAPI = retrofit.create(Api.class);
        Call<AboutUs_model> call = loginAPI.getservices("get_userService", preferences.getString("id", ""));
        call.enqueue(new Callback<AboutUs_model>() {
            @Override
            public void onResponse(Call<AboutUs_model> call, Response<AboutUs_model> response) {
                // Here "0" marks a usable reply; a missing body or any other value leaves
                // Login_Type unset after the earlier clear.
                if (response.body() != null && response.body().getSuccess().equalsIgnoreCase("0")) {
                    Login_type = response.body().getLogin_type();
                    // The "" prefix stores the text "null" when the reply has no login type.
                    editor.putString("Login_Type", "" + Login_type).commit();
                }
            }

            @Override
            public void onFailure(Call<AboutUs_model> call, Throwable t) {

            }
        });

    }

    /**
     * finishAffinity closes this activity and every activity beneath it in the task, so back
     * leaves the app instead of returning to an earlier screen.
     */
    @Override
    public void onBackPressed() {
        finishAffinity();
    }
}
