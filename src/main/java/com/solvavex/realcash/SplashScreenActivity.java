/*
 * Decides at start whether to forward to HomeActivity or to show the sign-in screen. On the
 * sign-in path it stores the device id, SIM operator, OS release, model and push token in
 * SessionManager before any sign-in. A tap launches Google's sign-in intent. onActivityResult then
 * stores the photo, picks a country code from the SIM or the locale, and passes everything to the
 * sign-up call. The GoogleApiClient is auto-managed, so its connection follows this activity's
 * lifecycle.
 */
package com.solvavex.realcash;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidnetworking.AndroidNetworking;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.firebase.iid.FirebaseInstanceId;
import com.squareup.picasso.Picasso;
import com.solvavex.realcash.Activity.HomeActivity;
import com.solvavex.realcash.Apputils.AlertUtils;
import com.solvavex.realcash.Model.SessionManager;

import java.util.Locale;
import java.util.UUID;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Launcher and sign-in screen. A stored user id goes straight to HomeActivity. Otherwise it stores
 * the device values the other screens send, signs in with Google and hands the account to
 * AlertUtils.web_APi_SignUp_Social, which stores the session and opens the next screen itself.
 */
public class SplashScreenActivity extends AppCompatActivity implements GoogleApiClient.OnConnectionFailedListener {
    /**
     * Ties onActivityResult to the sign-in intent; results with any other request code are
     * ignored.
     */
    private static final int RC_SIGN_IN = 101;
    private GoogleApiClient mGoogleApiClient;
    private ImageView ivProfile;
    private TextView tvSignIn;
    private String deviceId;
    /**
     * This instance is passed into the sign-up call, while the rest of the screen uses
     * SessionManager's static methods.
     */
    SessionManager sessionManager;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        sessionManager = new SessionManager();
        // Logout and rate restart this screen as a cleared task; the rate path clears the session
        // only afterwards, so only a plain start skips to Home. A user who left before accepting
        // the terms (term "0") signs in again and gets the country dialog again.
        boolean fromLogout = (getIntent().getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0;
        if (!fromLogout && SessionManager.getUserId(this).length() > 0 && !SessionManager.getTerm(this).equals("0")) {
            // The activity finishes before any layout is set, and the return keeps the sign-in
            // setup from running on a finishing activity.
            startActivity(new Intent(this, HomeActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_splash_screen);
        // Any exception while setting the window flags is only logged, and the screen goes on
        // without full screen.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        AndroidNetworking.initialize(getApplicationContext());
        // Runs on every start that reaches sign-in, so the stored device values are rewritten each
        // time.
        setDeviceValues();
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        // enableAutoManage connects and disconnects the client with this activity. Connection
        // failures go to onConnectionFailed, which does nothing.
        mGoogleApiClient = new GoogleApiClient.Builder(SplashScreenActivity.this)
                .enableAutoManage(SplashScreenActivity.this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
        setId();
        setOnClick();
    }

    // The device id is ANDROID_ID, or a random id kept in a file of its own (logout clears the
    // session file). No phone-state permission is used: the "IMSI" is the SIM operator code.
    private void setDeviceValues() {
        deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        if (deviceId == null || deviceId.length() == 0) {
            SharedPreferences prefs = getSharedPreferences("device_id", MODE_PRIVATE);
            deviceId = prefs.getString("uuid", "");
            if (deviceId.length() == 0) {
                deviceId = UUID.randomUUID().toString();
                // commit writes synchronously, so the same id is read back on later starts.
                prefs.edit().putString("uuid", deviceId).commit();
            }
        }
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // With no TelephonyManager, or no operator code, the stored value is "".
        String operator = tm == null ? null : tm.getSimOperator();
        SessionManager.setImeiNo(this, deviceId);
        SessionManager.setImsiNo(this, operator == null ? "" : operator);
        SessionManager.setRelese(this, Build.VERSION.RELEASE);
        SessionManager.setModelNo(this, Build.MODEL);
        // FirebaseInstanceId.getToken() can return null when no token has been generated yet, and
        // that value is stored as returned.
        SessionManager.setFireBaseId_(this, FirebaseInstanceId.getInstance().getToken());
    }

    private void setId() {
        ivProfile = (ImageView) findViewById(R.id.ivProfile);
        tvSignIn = (TextView) findViewById(R.id.tvSignIn);
    }

    private void setOnClick() {
        tvSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // A device without the sign-in activity gets a toast instead of a crash.
                    startActivityForResult(Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient), RC_SIGN_IN);
                } catch (ActivityNotFoundException e) {
                    AlertUtils.SHOW_TOAST(SplashScreenActivity.this, "Google sign-in is not available");
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != RC_SIGN_IN) {
            return;
        }
        GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
        if (!result.isSuccess()) {
            AlertUtils.SHOW_TOAST(this, "Google sign-in failed");
            return;
        }
        GoogleSignInAccount account = result.getSignInAccount();
        String photo = account.getPhotoUrl() == null ? "" : account.getPhotoUrl().toString();
        // Without a display name the e-mail is used as the name.
        String name = account.getDisplayName() == null ? account.getEmail() : account.getDisplayName();
        SessionManager.setProfile_(this, photo);
        // Without a photo URL, ivProfile keeps its layout image.
        if (photo.length() > 0) {
            Picasso.with(this).load(photo).placeholder(R.drawable.user_placeholder).noFade().into(ivProfile);
        }
        // The photo is already stored when the network check fails, so only the sign-up call is
        // skipped.
        if (!AlertUtils.isNetworkAvaliable(this)) {
            AlertUtils.SHOW_TOAST(this, "something went wrong with your internet");
            return;
        }
        // "+1" signs up as USA, any other code as INDIA; the server's country then wins.
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // The SIM country is used when present, otherwise the locale's country. A SIM of "us"
        // gives "+1", "in" or "gb" gives "+91", and no SIM with a US locale gives "+1".
        String iso = tm == null || tm.getSimCountryIso() == null || tm.getSimCountryIso().length() == 0
                ? Locale.getDefault().getCountry() : tm.getSimCountryIso();
        String countryCode = "US".equalsIgnoreCase(iso) ? "+1" : "+91";
        // Empty strings and null fill the slots that Google sign-in does not supply. The client,
        // the device id and ivProfile go along for the sign-up call to use.
        AlertUtils.web_APi_SignUp_Social(this, name, account.getEmail(), "", photo, "", "", "google",
                sessionManager, countryCode, null, SessionManager.getFireBaseId(this), ivProfile,
                mGoogleApiClient, deviceId);
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
    }
}
