/*
 * Shows the user's balance, stores a payout destination (a 10-character Paytm number when the
 * stored country is India, a PayPal email otherwise) and sends withdrawal requests, with
 * interstitial ads from several networks shown along the way. onCreate initialises the ad SDKs,
 * binds views, wires click handlers and posts a maintenance check. An "ok" or unrecognised flag
 * leads to the PIN dialog, which asks the server for the PIN status first when none is cached;
 * "withdraw" or "both" shows a countdown dialog instead. A verified or newly set PIN loads the
 * payout profile through web_API_WithDraw, which switches between the card view (with history) and
 * the edit form according to the shared withdrawEdit flag. Saving a payout, a successful
 * withdrawal and a back press in edit mode all reload that profile, so the screen is redrawn from
 * the server's answer.
 */
package com.solvavex.realcash.Activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.iwgang.countdownview.CountdownView;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyZone;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;
import com.chartboost.sdk.CBLocation;
import com.chartboost.sdk.Chartboost;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.rxandroidnetworking.RxAndroidNetworking;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.unity3d.ads.UnityAds;
import com.solvavex.realcash.Adapter.WithDrawActivityNestedAdapter;
import com.solvavex.realcash.Apputils.AlertUtils;
import com.solvavex.realcash.Apputils.AsteriskPasswordTransformationMethod;
import com.solvavex.realcash.Apputils.NestedListView;
import com.solvavex.realcash.Model.BeginnerLevelModel;
import com.solvavex.realcash.Model.SessionManager;
import com.solvavex.realcash.R;

import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * The activity is its own listener for the AppLovin interstitial dialog. Of those callbacks, only
 * failedToReceiveAd does any work, by passing the ad slot on to another network.
 */
public class WithDrawActivity extends AppCompatActivity implements AppLovinAdClickListener, AppLovinAdDisplayListener,
        AppLovinAdLoadListener, AppLovinAdVideoPlaybackListener {
    /*
     * Id`S
     * */
    private AdView mAdView;
    /**
     * These views are looked up in setId, which runs once from onCreate; every later handler
     * assumes they are already assigned.
     */
    private TextView tvWithDraw;
    private TextView tvCoin;
    private TextView tvMoney;
    private TextView tvCurrentRs;
    private TextView tvNoHistory;
    TextView submitPayPalView;
    private TextView tvSubmitPaytm;
    private TextView tvTitle;
    private TextView tvPayout;
    private TextView tvBankAcount;
    LinearLayout backLayout;
    LinearLayout bankCardLayout;
    LinearLayout paypalLayout;
    LinearLayout paytmLayout;
    private LinearLayout llPaypalId;
    private LinearLayout llPaytmNo;
    LinearLayout mainLayout;
    LinearLayout btnOptionLayout;
    LinearLayout optionUsLayout;
    private ImageView ivTypeAdd;
    private ImageView ivEditWith;
    private ImageView ivType;
    private ImageView ivRupees;
    RelativeLayout coinLayout;
    /**
     * When true, the next profile response opens the prefilled edit form instead of the card. The
     * edit icon sets it when the status is "0". A saved payout, a back press in edit mode and
     * every onResume clear it.
     */
    private boolean withdrawEdit = false;
    /**
     * Id of the stored payout record, copied from element 0 of each profile array. It is sent as
     * "bankid" with a withdrawal request and stays empty until such an array arrives.
     */
    String bankDetailsId = "";
    String payPalId = "";
    /**
     * Status of the payout record from the profile array. "1" shows the payout option layouts, and
     * "0" lets the edit icon reopen the form. Only a profile response that contains an array sets
     * it.
     */
    private String strApprove;
    /**
     * The record's "flag" value, stored when the edit form opens; "bank" is the value the profile
     * code checks for when picking the label image.
     */
    String payoutFlag = "";
    /*
     * Edit text
     * */
    private EditText etWithdraw;
    private EditText etPayPalId;
    private EditText etPaytm;
    /*
     * WithDraw History
     * */
    ArrayList<BeginnerLevelModel> withDrawHistoryList;
    /**
     * List that shows the withdrawal history once web_API_Claim_Histpry finishes; rvProgressBar
     * stands in for it until then.
     */
    private NestedListView rvWithDrawDetail;
    private ProgressBar rvProgressBar;
    /**
     * AdMob interstitial that is loaded in onCreate and shown as soon as it finishes loading.
     */
    private InterstitialAd mInterstitialAd;
    /* Progress Dialog*/
    private ProgressDialog pDilog;
    /* Session Manager*/
    SessionManager sessionManager;
    /*
     *Email Pattern
     */
    String emailPattern = "[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+";
    /**
     * AppLovin interstitial dialog, shown when the AdMob interstitial fails to load and every time
     * the maintenance dialog opens.
     */
    private AppLovinInterstitialAdDialog interstitialAd;

    /**
     * Wraps the base context with Calligraphy so that views inflated by this activity pick up its
     * font settings.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters below: the session manager must exist before setId, which reads the stored
        // country, and setId must run before setOnClick, which attaches listeners to the views it
        // finds.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_with_draw);
        // The SDK is initialised before the interstitial dialog is created from its instance on
        // the next line.
        AppLovinSdk.initializeSdk(WithDrawActivity.this);
        interstitialAd = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(this), this);
        /*
         * Screen Full Mode
         * */
        try {
            // Fullscreen and system-bar drawing flags are applied only on Lollipop (API 21) and
            // later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = WithDrawActivity.this.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        /*
         * Chartboost
         * */
        Chartboost.startWithAppId(this, getString(R.string.chartBoostId),
                getString(R.string.appSignature));
        // Chartboost is started with its app id and signature first, and is then told about the
        // activity's creation.
        Chartboost.onCreate(this);
        /*
         * Admob Interstitial Ad
         * */
        mInterstitialAd = new InterstitialAd(this);
        // The listener set just below shows the ad the moment it loads, so an interstitial usually
        // appears right after the screen opens.
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
            }

            // If AdMob fails, the AppLovin dialog is tried next. If that also fails,
            // failedToReceiveAd tries Unity Ads and then another Google interstitial through
            // AlertUtils.
            @Override
            public void onAdFailedToLoad(int i) {
                interstitialAd.setAdLoadListener(WithDrawActivity.this);
                interstitialAd.setAdDisplayListener(WithDrawActivity.this);
                interstitialAd.setAdClickListener(WithDrawActivity.this);
                interstitialAd.setAdVideoPlaybackListener(WithDrawActivity.this);
                interstitialAd.show();
            }

            @Override
            public void onAdLoaded() {
                // Guards the show call in case the ad stopped being loaded between the callback
                // and this check.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
            }
        });
        /*
         * StartApp
         * */
        StartAppSDK.init(WithDrawActivity.this, getString(R.string.start_app_id), true);
        // Turns off the StartApp splash ad that init would otherwise show.
        StartAppAd.disableSplash();
        /*
         * Session Manager
         * */
        sessionManager = new SessionManager();
        // A NullPointerException during setup is only logged, and the screen stays as far as it
        // got.
        try {
            setId();
            setOnClick();
            // Without a network the maintenance check is skipped, so neither the PIN dialog nor
            // the profile is loaded.
            if (AlertUtils.isNetworkAvaliable(this)) {
                web_APi_Maintenance();
            } else {
                AlertUtils.SHOW_TOAST(WithDrawActivity.this, "something went wrong with your internet");
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /*
     * Maintenece Api
     * */
    private void web_APi_Maintenance() {
        // The progress dialog is closed by either onCompleted or onError, depending on how the
        // stream ends.
        showDialog();
        RxAndroidNetworking.post("https://service.example/api/maintenance_api.php")
                .addBodyParameter("user_id", sessionManager.getUserId(WithDrawActivity.this))
                .addBodyParameter("user_email", sessionManager.getEmail(WithDrawActivity.this))
                .addBodyParameter("user_country", sessionManager.getCountry(WithDrawActivity.this))
                .addBodyParameter("version", sessionManager.get_Version(WithDrawActivity.this))
                .addBodyParameter("device_id", sessionManager.getImeiNo(WithDrawActivity.this))
                .build()
                .getJSONArrayObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JSONArray>() {
                    @Override
                    public void onCompleted() {
                        closeDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        closeDialog();
                    }

                    @Override
                    public void onNext(JSONArray jsonArray) {
                        // Only the first array element is read. optString gives an empty string
                        // for a missing key, which falls to the default branch and behaves like
                        // "ok".
                        switch (jsonArray.optJSONObject(0).optString("flag_text")) {
                            case "ok":
                                try {

                                    // The cached PIN status decides the dialog mode. "1" means a
                                    // PIN already exists, so the user is asked to enter it; any
                                    // other non-empty value asks for a new PIN; an empty value
                                    // asks the server first.
                                    if (sessionManager.getCheckPin(WithDrawActivity.this).length() > 0) {
                                        switch (sessionManager.getCheckPin(WithDrawActivity.this)) {
                                            case "1":
                                                Show_Get_Dialog("1");
                                                break;
                                            default:
                                                Show_Get_Dialog("0");
                                                break;
                                        }
                                    } else {
                                        web_API_Check_Pin();
                                    }
                                } catch (NullPointerException e) {
                                    e.printStackTrace();
                                    web_API_Check_Pin();
                                }
                                break;
                            case "withdraw":
                                WithDrawActivity.this.setRequestedOrientation(
                                        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                // The "time" value is parsed as milliseconds by
                                // show_Maintenance_Dialog, and the message becomes the dialog
                                // title.
                                show_Maintenance_Dialog(jsonArray.optJSONObject(0).optString("time"),
                                        jsonArray.optJSONObject(0).optString("message"));
                                break;
                            // "both" is handled exactly like "withdraw": a maintenance dialog
                            // instead of the PIN dialog.
                            case "both":
                                WithDrawActivity.this.setRequestedOrientation(
                                        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                show_Maintenance_Dialog(jsonArray.optJSONObject(0).optString("time"),
                                        jsonArray.optJSONObject(0).optString("message"));
                                break;
                            // Same as the "ok" branch, so an unknown or missing flag still leads
                            // to the PIN dialog.
                            default:
                                try {
                                    if (sessionManager.getCheckPin(WithDrawActivity.this).length() > 0) {
                                        switch (sessionManager.getCheckPin(WithDrawActivity.this)) {
                                            case "1":
                                                Show_Get_Dialog("1");
                                                break;
                                            default:
                                                Show_Get_Dialog("0");
                                                break;
                                        }
                                    } else {
                                        web_API_Check_Pin();
                                    }
                                } catch (NullPointerException e) {
                                    e.printStackTrace();
                                    web_API_Check_Pin();
                                }
                                break;
                        }
                    }
                });
    }

    /*
     * Api For Pin Validation
     * */
    private void web_API_Check_Pin() {
        // Asks the server whether this user has a PIN. When Success is 1, psw_status is cached and
        // the matching dialog opens. Success 0, any other value, unparsable JSON and network
        // errors open nothing, leaving the screen without a PIN prompt.
        AlertUtils.getRequestQueue(this).add(new StringRequest(Request.Method.POST, "https://service.example/api/profile_password_check.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    switch (object.optInt("Success")) {
                        case 1:
                            // Caching the status lets the next visit skip this request, because
                            // web_APi_Maintenance reads the cached value first.
                            sessionManager.setCheckPin(WithDrawActivity.this, object.optString("psw_status"));
                            switch (object.optString("psw_status")) {
                                case "1":
                                    Show_Get_Dialog("1");
                                    break;
                                default:
                                    Show_Get_Dialog("0");
                                    break;
                            }
                            break;
                        case 0:
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // The user is identified by id, email and country, read from the session at the
                // moment Volley builds the request body.
                Map<String, String> map = new HashMap<>();
                map.put("user_id", sessionManager.getUserId(WithDrawActivity.this));
                map.put("user_email", sessionManager.getEmail(WithDrawActivity.this));
                map.put("user_country", sessionManager.getCountry(WithDrawActivity.this));
                return map;
            }
        });
    }

    /*
     * Show Pin
     * */
    private void Show_Get_Dialog(String flag) {
        // Builds a fullscreen PIN dialog. With flag "1" it verifies an existing PIN against one
        // endpoint; with any other flag it sets a new PIN, entered twice, against another. The
        // result goes through web_Api_Set_Pin, which closes this dialog only on success.
        Dialog dialog = new Dialog(this, R.style.PauseDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.set_pin_dialog);
        // This setting is replaced by setCancelable(true) just before show.
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#5432c1")));
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        /*
         * Id`S
         * */
        EditText etPin = (EditText) dialog.findViewById(R.id.etPin);
        LinearLayout llPin = (LinearLayout) dialog.findViewById(R.id.llPin);
        LinearLayout llConfirmPin = (LinearLayout) dialog.findViewById(R.id.llConfirmPin);
        EditText etConfirmPin = (EditText) dialog.findViewById(R.id.etConfirmPin);
        TextView tvSubmit = (TextView) dialog.findViewById(R.id.tvSubmit);
        TextView tvSecurity = (TextView) dialog.findViewById(R.id.tvSecurity);
        TextView tvForgot = (TextView) dialog.findViewById(R.id.tvForgot);
        // Typed digits are displayed masked in both fields.
        etPin.setTransformationMethod(new AsteriskPasswordTransformationMethod());
        etConfirmPin.setTransformationMethod(new AsteriskPasswordTransformationMethod());
        /*
         * UnderLine Text
         * */
        tvForgot.setPaintFlags(tvForgot.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        /*
         * Condition
         * */
        switch (flag) {
            // Entry mode hides the confirm field and offers the forgot link; set mode shows the
            // confirm field and hides the link.
            case "1":
                llConfirmPin.setVisibility(View.GONE);
                tvForgot.setVisibility(View.VISIBLE);
                llPin.setVisibility(View.VISIBLE);
                tvSubmit.setText("GO");
                tvSecurity.setText("Enter 4 Digit Security Pin");
                break;
            default:
                tvForgot.setVisibility(View.GONE);
                llConfirmPin.setVisibility(View.VISIBLE);
                llPin.setVisibility(View.VISIBLE);
                tvSecurity.setText("Set 4 Digit Security Pin");
                tvSubmit.setText("SUMBIT");
                break;
        }
        // Back dismisses the dialog and hands the press to the activity's onBackPressed, which
        // leaves the screen unless the edit form is open. Returning true for back consumes the key
        // so the dialog's own handling does not also run.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss();
                    WithDrawActivity.this.onBackPressed();
                }
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        /*
         * onClick
         * */
        tvForgot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling the link for 500 ms, the length of the fade, stops repeated taps from
                // opening several mail composers.
                tvForgot.setEnabled(false);
                Animation anim = new AlphaAnimation(0.7f, 1.0f);
                anim.setDuration(500);
                anim.setInterpolator(new LinearInterpolator());
                anim.setRepeatCount(0);
                tvForgot.startAnimation(anim);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tvForgot.setEnabled(true);
                    }
                }, 500);
                try {
                    // Opens a mail composer addressed to support with the user's email in the
                    // body. If no app handles mailto, the exception is only logged.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:support@service.example"));
                    intent.putExtra(Intent.EXTRA_SUBJECT, "LOST PIN");
                    intent.putExtra(Intent.EXTRA_TEXT, "Hello , \nEmail ID : " +
                            sessionManager.getEmail(WithDrawActivity.this) + " \n\n I Request You to Change" +
                            " My Four Digit Security Pin \n\nThank You");
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // In entry mode the PIN is sent automatically as soon as the trimmed text is exactly four
        // characters, so no tap on GO is needed.
        etPin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                switch (flag) {
                    case "1":
                        if (etPin.getText().toString().trim().length() == 4) {
                            if (etPin.getText().toString().trim().length() > 0) {
                                web_Api_Set_Pin("https://service.example/api/profile_password_get.php", etPin.getText().toString().trim(), dialog);
                            } else {
                                AlertUtils.SHOW_TOAST(WithDrawActivity.this, "Please Enter Pin");
                            }
                        }
                        break;
                }
            }
        });
        // In set mode every edit of the confirm field re-checks both fields. Both must be four
        // characters and equal before the set request goes out. For example, "1234" and "1235"
        // toast a mismatch, while a confirm field holding "12" toasts "Please Enter Pin".
        etConfirmPin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                switch (flag) {
                    case "1":
                        break;
                    default:
                        if (etPin.getText().toString().trim().length() == 4 &&
                                etConfirmPin.getText().toString().trim().length() == 4) {
                            if (etPin.getText().toString().trim().equals(etConfirmPin.getText().toString().trim())) {
                                web_Api_Set_Pin("https://service.example/api/profile_password_set.php", etPin.getText().toString().trim(), dialog);
                            } else {
                                AlertUtils.SHOW_TOAST(WithDrawActivity.this, "Confirm Pin Not Match");
                            }
                        } else {
                            AlertUtils.SHOW_TOAST(WithDrawActivity.this, "Please Enter Pin");
                        }
                        break;
                }
            }
        });
        // The button is disabled for 1000 ms to block double submission. Unlike the watchers, it
        // sends any non-empty PIN, without the four-character check.
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvSubmit.setEnabled(false);
                Animation anim = new AlphaAnimation(0.7f, 1.0f);
                anim.setDuration(500);
                anim.setInterpolator(new LinearInterpolator());
                anim.setRepeatCount(0);
                tvSubmit.startAnimation(anim);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tvSubmit.setEnabled(true);
                    }
                }, 1000);
                /*
                 *
                 * Conditon
                 * */
                switch (flag) {
                    // Entry mode sends the PIN to the verification endpoint; the default branch,
                    // below, requires both fields and a match before sending to the set endpoint.
                    case "1":
                        if (etPin.getText().toString().trim().length() > 0) {
                            web_Api_Set_Pin("https://service.example/api/profile_password_get.php", etPin.getText().toString().trim(), dialog);
                        } else {
                            AlertUtils.SHOW_TOAST(WithDrawActivity.this, "Please Enter Pin");
                        }
                        break;
                    default:
                        if (etPin.getText().toString().trim().length() > 0 &&
                                etConfirmPin.getText().toString().trim().length() > 0) {
                            if (etPin.getText().toString().trim().equals(etConfirmPin.getText().toString().trim())) {
                                web_Api_Set_Pin("https://service.example/api/profile_password_set.php", etPin.getText().toString().trim(), dialog);
                            } else {
                                AlertUtils.SHOW_TOAST(WithDrawActivity.this, "Confirm Pin Not Match");
                            }
                        } else {
                            AlertUtils.SHOW_TOAST(WithDrawActivity.this, "Please Enter Pin");
                        }
                        break;
                }
            }
        });
        // Touching outside now dismisses the dialog without leaving the activity, while the back
        // key is still consumed by the key listener above.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
    }

    /*
     * Api For Set Pin
     * */
    private void web_Api_Set_Pin(String url, String pin, Dialog pinDialog) {
        // Posts the PIN to the given URL, which selects verify or set. On Success 1 the returned
        // psw_status is cached, the payout profile is loaded and the dialog closes. Any other
        // value toasts the server message and leaves the dialog open for another try. The PIN
        // travels as "user_password" with "login_type" set to "app".
        AlertUtils.getRequestQueue(WithDrawActivity.this).add(new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                            switch (object.optInt("Success")) {
                                case 1:
                                    sessionManager.setCheckPin(WithDrawActivity.this, object.optString("psw_status"));
                                    web_API_WithDraw();
                                    pinDialog.dismiss();
                                    AlertUtils.SHOW_TOAST(WithDrawActivity.this, object.optString("message"));
                                    break;
                                default:
                                    AlertUtils.SHOW_TOAST(WithDrawActivity.this, object.optString("message"));
                                    break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>();
                map.put("user_id", sessionManager.getUserId(WithDrawActivity.this));
                map.put("user_email", sessionManager.getEmail(WithDrawActivity.this));
                map.put("user_country", sessionManager.getCountry(WithDrawActivity.this));
                map.put("user_password", pin);
                map.put("login_type", "app");
                return map;
            }
        });
    }

    /*
     * Show Maintenance Dialog
     * */
    private void show_Maintenance_Dialog(String time, String message) {
        // An AppLovin interstitial is requested before the maintenance dialog is built, and this
        // activity receives its callbacks.
        interstitialAd.setAdLoadListener(this);
        interstitialAd.setAdDisplayListener(this);
        interstitialAd.setAdClickListener(this);
        interstitialAd.setAdVideoPlaybackListener(this);
        interstitialAd.show();

        // The dialog fills the screen and cannot be cancelled. It ends either through OK, which
        // goes to the home screen, or when the countdown runs out.
        final Dialog dialog = new Dialog(this, R.style.PauseDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.maintance_dialog);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        final LinearLayout linearLayout = (LinearLayout) dialog.findViewById(R.id.llBackDialog);
        TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
        TextView tvTimer = (TextView) dialog.findViewById(R.id.tvTimer);
        TextView tvOk = (TextView) dialog.findViewById(R.id.tvOk);
        CountdownView cvCountdownViewTest21 = (CountdownView) dialog.findViewById(R.id.cv_countdownViewTest21);
        cvCountdownViewTest21.setTag("test21");
        // The server's message is shown as the dialog title.
        tvTitle.setText(message);
        // OK leaves this flow for HomeActivity and finishes this activity, so back does not return
        // to it.
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                startActivity(new Intent(WithDrawActivity.this, HomeActivity.class));
                finish();
            }
        });
        // time must be a decimal count of milliseconds; for example "90000" runs both the visible
        // countdown and the timer below for 90 seconds.
        long duration = Long.parseLong(time);
        cvCountdownViewTest21.start(duration);
        // Ticks are ignored. When the timer finishes it only dismisses the dialog, which leaves
        // the user on this activity.
        final CountDownTimer countDownTimer = new CountDownTimer(duration, 500) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                dialog.dismiss();
            }
        };
        countDownTimer.start();
        /*
         * Background Image
         * */
        try {
            // get input stream
            InputStream ims = getAssets().open("images/logout_panel.png");
            // load image as Drawable
            Drawable d = Drawable.createFromStream(ims, null);
            // set image as layout background
            linearLayout.setBackgroundDrawable(d);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        // Touch outside and back are both disabled, so only OK or the timer closes this dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    /*
     * Api For WithDraw
     * */
    private void web_API_WithDraw() {
        // Loads the stored payout profile. A response containing "[" is read as an array: element
        // 0 holds the record (status, flag, accountno, paytmno, paypal_id, bankdetails_id) and
        // element 1 holds a title text. Any other response is read as an object carrying only a
        // title, meaning no payout is registered yet. Network errors are ignored.
        AlertUtils.getRequestQueue(WithDrawActivity.this).add(new StringRequest(Request.Method.POST, "https://service.example/api/bank_profile_view.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (response.contains("[")) {
                            try {
                                // The edit icon appears only once a payout record exists.
                                ivEditWith.setVisibility(View.VISIBLE);
                                JSONArray array = new JSONArray(response);
                                strApprove = array.optJSONObject(0).optString("status");
                                try {
                                    if (sessionManager.getCountry(WithDrawActivity.this).
                                            equalsIgnoreCase("india")) {
                                        // The panel icon is chosen by country: INR for India and
                                        // USD for everyone else.
                                        ivRupees.setBackground(getResources().
                                                getDrawable(R.drawable.panel_inr_icon));
                                    } else {
                                        ivRupees.setBackground(getResources().
                                                getDrawable(R.drawable.panel_usd_icon));
                                    }
                                } catch (NullPointerException e) {
                                    e.printStackTrace();
                                }
                                // An approved record ("1") shows the option layouts that match the
                                // country. Other statuses leave the current visibility as it is.
                                if (strApprove.equals("1")) {
                                    try {
                                        if (sessionManager.getCountry(WithDrawActivity.this).
                                                equalsIgnoreCase("india")) {
                                            btnOptionLayout.setVisibility(View.VISIBLE);
                                            optionUsLayout.setVisibility(View.GONE);
                                            paytmLayout.setVisibility(View.VISIBLE);
                                            paypalLayout.setVisibility(View.GONE);
                                        } else {
                                            btnOptionLayout.setVisibility(View.GONE);
                                            optionUsLayout.setVisibility(View.VISIBLE);
                                            paytmLayout.setVisibility(View.GONE);
                                            paypalLayout.setVisibility(View.VISIBLE);
                                        }
                                    } catch (NullPointerException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // Element 1 supplies the screen title.
                                tvTitle.setText(array.optJSONObject(1).optString("text"));
                                ivTypeAdd.setVisibility(View.GONE);
                                tvPayout.setVisibility(View.GONE);
                                tvBankAcount.setVisibility(View.VISIBLE);
                                ivType.setVisibility(View.VISIBLE);
                                // The amount field gets a currency glyph sized as a square of the
                                // image's intrinsic width. India also picks a bank or Paytm label
                                // from "flag", while other countries always get the PayPal label.
                                if (sessionManager.getCountry(WithDrawActivity.this).
                                        equalsIgnoreCase("india")) {
                                    Drawable img = getResources().getDrawable(R.drawable.rupee_sign);
                                    img.setBounds(0, 0, img.getIntrinsicWidth(),
                                            img.getIntrinsicWidth());
                                    etWithdraw.setCompoundDrawables(img, null, null, null);
                                    etWithdraw.setCompoundDrawablePadding(5);
                                    if (array.optJSONObject(0).optString("flag").equals("bank")) {
                                        ivType.setImageDrawable(getResources().getDrawable(R.drawable.bank_lbl));
                                    } else {
                                        ivType.setImageDrawable(getResources().getDrawable(R.drawable.paytm_lbl));
                                    }
                                } else {
                                    Drawable img = getResources().getDrawable(R.drawable.doller_sign);
                                    img.setBounds(0, 0, img.getIntrinsicWidth(),
                                            img.getIntrinsicWidth());
                                    etWithdraw.setCompoundDrawables(img, null, null, null);
                                    etWithdraw.setCompoundDrawablePadding(5);
                                    ivType.setImageDrawable(getResources().getDrawable(R.drawable.paypal_lbl));
                                }
                                // Edit mode: the card is hidden and the form is shown, prefilled
                                // from the stored record.
                                if (withdrawEdit) {
                                    mainLayout.setVisibility(View.VISIBLE);
                                    bankCardLayout.setVisibility(View.GONE);
                                    try {
                                        if (sessionManager.getCountry(WithDrawActivity.this).
                                                equalsIgnoreCase("india")) {
                                            paypalLayout.setVisibility(View.GONE);
                                            btnOptionLayout.setVisibility(View.VISIBLE);
                                            optionUsLayout.setVisibility(View.GONE);
                                        } else {
                                            paytmLayout.setVisibility(View.GONE);
                                            paypalLayout.setVisibility(View.VISIBLE);
                                            btnOptionLayout.setVisibility(View.GONE);
                                            optionUsLayout.setVisibility(View.GONE);
                                        }
                                    } catch (NullPointerException e) {
                                        e.printStackTrace();
                                    }
                                    if (sessionManager.getCountry(WithDrawActivity.this).
                                            equalsIgnoreCase("india")) {
                                        // The Paytm form is shown and prefilled only when the
                                        // stored number is not the text "null".
                                        if (!array.optJSONObject(0).optString("paytmno").equals("null")) {
                                            paytmLayout.setVisibility(View.VISIBLE);
                                            llPaytmNo.setBackgroundDrawable(getResources().
                                                    getDrawable(R.drawable.edit_back));
                                        }
                                        if (!array.optJSONObject(0).optString("paytmno").equals("null")) {
                                            etPaytm.setText(array.optJSONObject(0).optString("paytmno"));
                                        }
                                    } else {
                                        llPaypalId.setBackgroundDrawable(getResources().
                                                getDrawable(R.drawable.edit_back));
                                        etPayPalId.setText(array.optJSONObject(0).optString("paypal_id"));
                                    }
                                    // The record id and flag are kept so that a later withdrawal
                                    // request can reference this payout record.
                                    bankDetailsId = array.optJSONObject(0).
                                            optString("bankdetails_id");
                                    payoutFlag = array.optJSONObject(0).optString("flag");
                                } else {
                                    // Card mode: the stored account is shown read-only and the
                                    // withdrawal history is requested.
                                    mainLayout.setVisibility(View.GONE);
                                    bankCardLayout.setVisibility(View.VISIBLE);
                                    web_API_Claim_Histpry();
                                    if (sessionManager.getCountry(WithDrawActivity.this).
                                            equalsIgnoreCase("india")) {
                                        // India shows the account number when flag is "bank" and
                                        // the Paytm number otherwise; the Paytm layout is visible
                                        // in both cases.
                                        if (array.optJSONObject(0).optString("flag").equals("bank")) {
                                            tvBankAcount.setText(array.optJSONObject(0).
                                                    optString("accountno"));
                                            paytmLayout.setVisibility(View.VISIBLE);
                                        } else {
                                            paytmLayout.setVisibility(View.VISIBLE);
                                            tvBankAcount.setText(array.optJSONObject(0).
                                                    optString("paytmno"));

                                        }
                                    } else {
                                        // Other countries show the PayPal id on the card and also
                                        // copy it into the PayPal field.
                                        paypalLayout.setVisibility(View.VISIBLE);
                                        paytmLayout.setVisibility(View.GONE);
                                        tvBankAcount.setText(array.optJSONObject(0).optString("paypal_id"));
                                        etPayPalId.setText(array.optJSONObject(0).optString("paypal_id"));
                                    }
                                    bankDetailsId = array.optJSONObject(0).
                                            optString("bankdetails_id");
                                    mainLayout.setVisibility(View.GONE);
                                    bankCardLayout.setVisibility(View.VISIBLE);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // No payout is registered: the add button replaces the account text.
                            // History is not requested in this branch, so its spinner is hidden
                            // and the empty message is shown directly.
                            ivTypeAdd.setVisibility(View.VISIBLE);
                            tvPayout.setVisibility(View.VISIBLE);
                            tvBankAcount.setVisibility(View.GONE);
                            ivType.setVisibility(View.GONE);
                            ivEditWith.setVisibility(View.GONE);
                            rvProgressBar.setVisibility(View.GONE);
                            tvNoHistory.setVisibility(View.VISIBLE);
                            tvNoHistory.setText("No History Found...");
                            ivTypeAdd.setImageDrawable(getResources().getDrawable(R.drawable.add_btn));
                            try {
                                if (sessionManager.getCountry(WithDrawActivity.this).
                                        equalsIgnoreCase("india")) {
                                    ivRupees.setImageDrawable(getResources().getDrawable(R.drawable.panel_inr_icon));
                                    paypalLayout.setVisibility(View.GONE);
                                    paytmLayout.setVisibility(View.VISIBLE);
                                } else {
                                    ivRupees.setImageDrawable(getResources().getDrawable(R.drawable.panel_usd_icon));
                                    paypalLayout.setVisibility(View.VISIBLE);
                                    paytmLayout.setVisibility(View.GONE);
                                }
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }
                            try {
                                // Without a payout record, the title comes from the top-level
                                // "text" key of the object response.
                                JSONObject object = new JSONObject(response);
                                tvTitle.setText(object.optString("text"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>();
                // This endpoint takes the user id and email under "username" and "txtemail" rather
                // than the "user_id" and "user_email" keys used by the PIN requests.
                map.put("username", sessionManager.getUserId(WithDrawActivity.this));
                map.put("txtemail", sessionManager.getEmail(WithDrawActivity.this));
                map.put("user_country", sessionManager.getCountry(WithDrawActivity.this));
                return map;
            }
        });
    }

    /*
     * Api For WithDraw History
     * */
    private void web_API_Claim_Histpry() {
        // A new list on each call means a reload replaces the history instead of appending to it.
        withDrawHistoryList = new ArrayList<>();
        RxAndroidNetworking.post("https://service.example/api/withdraw_history.php")
                .addBodyParameter("username", sessionManager.getUserId(WithDrawActivity.this))
                .addBodyParameter("txtemail", sessionManager.getEmail(WithDrawActivity.this))
                .addBodyParameter("user_country", sessionManager.getCountry(WithDrawActivity.this))
                .addBodyParameter("version", sessionManager.get_Version(WithDrawActivity.this))
                .addBodyParameter("device_id", sessionManager.getImeiNo(WithDrawActivity.this))
                .build()
                .getJSONArrayObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JSONArray>() {
                    @Override
                    public void onCompleted() {
                        // The adapter is built only after every element has been collected in
                        // onNext. An empty result shows the "No History Found..." text instead of
                        // the list.
                        if (withDrawHistoryList.size() > 0) {
                            rvProgressBar.setVisibility(View.GONE);
                            tvNoHistory.setVisibility(View.GONE);
                            rvWithDrawDetail.setVisibility(View.VISIBLE);
                            WithDrawActivityNestedAdapter drawActivityAdapter = new
                                    WithDrawActivityNestedAdapter(WithDrawActivity.this, withDrawHistoryList);
                            rvWithDrawDetail.setAdapter(drawActivityAdapter);
                        } else {
                            rvProgressBar.setVisibility(View.GONE);
                            tvNoHistory.setVisibility(View.VISIBLE);
                            tvNoHistory.setText("No History Found...");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed history request looks the same to the user as an empty history.
                        rvProgressBar.setVisibility(View.GONE);
                        tvNoHistory.setVisibility(View.VISIBLE);
                        tvNoHistory.setText("No History Found...");
                    }

                    @Override
                    public void onNext(JSONArray array) {
                        // Each array element becomes one model holding the id, amount, amount
                        // type, status, type, date and days message.
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject jsonObject = array.optJSONObject(i);
                            BeginnerLevelModel beginnerLevelModel = new BeginnerLevelModel();
                            beginnerLevelModel.setStrId(jsonObject.optString("withdraw_id"));
                            beginnerLevelModel.setStrPreRupess(jsonObject.optString("rs"));
                            beginnerLevelModel.setStrRsType(jsonObject.optString("rs_type"));
                            beginnerLevelModel.setStrStatus(jsonObject.optString("status"));
                            beginnerLevelModel.setStrType(jsonObject.optString("type"));
                            beginnerLevelModel.setStrClaim_Date(jsonObject.optString("currentdate"));
                            beginnerLevelModel.setStrWorking(jsonObject.optString("daysmessage"));
                            withDrawHistoryList.add(beginnerLevelModel);
                        }
                    }
                });
    }

    /*
     * Id`S
     * */
    private void setId() {
        // Binds every view field and fills the balance texts from the session cache. It needs
        // sessionManager to be set already, because it reads the stored country.
        mAdView = (AdView) findViewById(R.id.adView);
        tvNoHistory = (TextView) findViewById(R.id.tvNoHistory);
        tvPayout = (TextView) findViewById(R.id.tvPayout);
        try {
            // A NullPointerException while loading the banner is only logged, so the remaining
            // views are still bound.
            AlertUtils.GoogleAd(mAdView);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        btnOptionLayout = (LinearLayout) findViewById(R.id.llbtnOption);
        optionUsLayout = (LinearLayout) findViewById(R.id.llOptionUs);
        tvSubmitPaytm = (TextView) findViewById(R.id.tvSubmitPaytm);
        etPaytm = (EditText) findViewById(R.id.etPaytm);
        coinLayout = (RelativeLayout) findViewById(R.id.rlCoin);
        ivType = (ImageView) findViewById(R.id.ivType);
        ivTypeAdd = (ImageView) findViewById(R.id.ivTypeAdd);
        mainLayout = (LinearLayout) findViewById(R.id.llMain);
        bankCardLayout = (LinearLayout) findViewById(R.id.llBankCard);
        paytmLayout = (LinearLayout) findViewById(R.id.llPaytm);
        paypalLayout = (LinearLayout) findViewById(R.id.llPaypal);
        tvCurrentRs = (TextView) findViewById(R.id.tvCurrentRs);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvBankAcount = (TextView) findViewById(R.id.tvBankAcount);
        submitPayPalView = (TextView) findViewById(R.id.tvSubmitPayPal);
        tvWithDraw = (TextView) findViewById(R.id.tvWithDraw);
        ivEditWith = (ImageView) findViewById(R.id.ivEditWith);
        rvWithDrawDetail = (NestedListView) findViewById(R.id.rvWithDrawDetail);
        rvProgressBar = (ProgressBar) findViewById(R.id.rvProgressBar);
        etWithdraw = (EditText) findViewById(R.id.etWithdraw);
        // The same currency glyphs as in the profile response are used here, with zero padding; a
        // profile load later changes the padding to 5.
        if (sessionManager.getCountry(WithDrawActivity.this).
                equalsIgnoreCase("india")) {
            Drawable img = getResources().getDrawable(R.drawable.rupee_sign);
            img.setBounds(0, 0, img.getIntrinsicWidth(), img.getIntrinsicWidth());
            etWithdraw.setCompoundDrawables(img, null, null, null);
            etWithdraw.setCompoundDrawablePadding(0);
        } else {
            Drawable img = getResources().getDrawable(R.drawable.doller_sign);
            img.setBounds(0, 0, img.getIntrinsicWidth(), img.getIntrinsicWidth());
            etWithdraw.setCompoundDrawables(img, null, null, null);
            etWithdraw.setCompoundDrawablePadding(0);
        }
        etPayPalId = (EditText) findViewById(R.id.etPayPalId);
        backLayout = (LinearLayout) findViewById(R.id.ivBack);
        ivRupees = (ImageView) findViewById(R.id.ivRupees);
        if (sessionManager.getCountry(WithDrawActivity.this).
                equalsIgnoreCase("india")) {
            ivRupees.setImageDrawable(getResources().getDrawable(R.drawable.rupee_sign));
        } else {
            ivRupees.setImageDrawable(getResources().getDrawable(R.drawable.doller_sign));
        }
        tvCoin = (TextView) findViewById(R.id.tvCoin);
        llPaytmNo = (LinearLayout) findViewById(R.id.llPaytmNo);
        llPaypalId = (LinearLayout) findViewById(R.id.llPaypalId);
        tvMoney = (TextView) findViewById(R.id.tvMoney);
        // The cached money amount is shown as-is, or "0" when the cache is empty.
        if (sessionManager.getKeyRupee(WithDrawActivity.this).length() > 0) {
            tvMoney.setText(sessionManager.getKeyRupee(WithDrawActivity.this));
        } else {
            tvMoney.setText("0");
        }
        // A coin count of fewer than 8 characters is shown as-is. A longer one is divided by
        // 10,000,000 and shown with at most two decimals plus " Cr.", so "25000000" becomes "2.5
        // Cr.".
        if (sessionManager.getCoin(WithDrawActivity.this).length() == 0) {
            tvCoin.setText("");
        } else {
            if (sessionManager.getCoin(WithDrawActivity.this).length() < 8) {
                tvCoin.setText(sessionManager.getCoin(WithDrawActivity.this));
            } else {
                float coin = Float.parseFloat(sessionManager.getCoin(WithDrawActivity.this));
                DecimalFormat precision = new DecimalFormat("#.##");
                tvCoin.setText(precision.format(coin / 10000000) + " Cr.");
            }
        }
    }

    /*
     * onClick
     * */
    private void setOnClick() {
        /*
         * On Back layout
         * */
        backLayout.setOnClickListener(new View.OnClickListener() {
            // Goes through onBackPressed so an open edit form returns to the card before the
            // activity is left.
            @Override
            public void onClick(View v) {
                {
                    WithDrawActivity.this.onBackPressed();
                }
            }
        });
        // The add button only reveals the form; nothing is saved until one of the submit buttons
        // is tapped.
        ivTypeAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainLayout.setVisibility(View.VISIBLE);
                bankCardLayout.setVisibility(View.GONE);

            }
        });
        // Accepts the Paytm number when its trimmed length is exactly 10; for example "98765" gets
        // the red border and a toast. Length is the only check in this handler. The button is
        // re-enabled 300 ms later either way.
        tvSubmitPaytm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvSubmitPaytm.setEnabled(false);
                Animation animScale = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bubble_effect);
                tvSubmitPaytm.startAnimation(animScale);
                if (etPaytm.getText().toString().trim().length() > 0 && etPaytm.getText().toString().trim().length() == 10) {
                    llPaytmNo.setBackgroundDrawable(getResources().getDrawable(R.drawable.edit_back));
                    web_Api_WithDraw_Bank("Paytm");
                } else {
                    llPaytmNo.setBackgroundDrawable(getResources().getDrawable(R.drawable.edit_back_wrong));
                    AlertUtils.SHOW_TOAST(WithDrawActivity.this, " Please Enter Your Paytm No");
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tvSubmitPaytm.setEnabled(true);
                    }
                }, 300);
            }
        });
        // With status "0" the edit icon reopens the form by setting withdrawEdit and reloading the
        // profile. Any other status opens a mail to support asking for the payout details to be
        // changed, and toasts when no mail app exists.
        ivEditWith.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivEditWith.setEnabled(false);
                Animation animScale = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bubble_effect);
                ivEditWith.startAnimation(animScale);
                if (strApprove.equals("0")) {
                    withdrawEdit = true;
                    web_API_WithDraw();
                } else {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:support@service.example"));
                        intent.putExtra(Intent.EXTRA_SUBJECT, "Change Payout Detail");
                        intent.putExtra(Intent.EXTRA_TEXT, "Hello \n Email : " + sessionManager.getEmail(WithDrawActivity.this)
                                + "\n Request You Please Change My Payout Detail. \n Thank You");
                        startActivity(intent);
                    } catch (Exception e) {
                        Toast.makeText(WithDrawActivity.this, "Sorry...You don't have any mail app",
                                Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ivEditWith.setEnabled(true);
                    }
                }, 300);
            }
        });
        // The withdraw button stays disabled until a check fails or web_API_WithDraw_Request
        // re-enables it on an error. An AdColony interstitial is requested on every non-empty
        // submission, with Chartboost as the fallback when the request is not filled.
        tvWithDraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvWithDraw.setEnabled(false);
                AdColony.configure(WithDrawActivity.this,
                        getString(R.string.YOUR_ADCOLONY_APP_ID), getString(R.string.ZONE_ID_1));
                Animation animScale = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bubble_effect);
                tvWithDraw.startAnimation(animScale);
                // An empty amount stops here and re-enables the button straight away.
                if (etWithdraw.getText().toString().trim().length() == 0) {
                    tvWithDraw.setEnabled(true);
                    AlertUtils.SHOW_TOAST(WithDrawActivity.this, "Please Enter Amount");
                } else {
                    AdColonyInterstitialListener listener = new AdColonyInterstitialListener() {
                        @Override
                        public void onRequestFilled(AdColonyInterstitial ad) {
                            /** Ad passed back in request filled callback, ad can now be shown */
                            if (ad.show()) {
                            }
                        }

                        @Override
                        public void onRequestNotFilled(AdColonyZone zone) {
                            // Ad request was not filled
                            Chartboost.cacheInterstitial(CBLocation.LOCATION_DEFAULT);
                            Chartboost.showInterstitial(CBLocation.LOCATION_DEFAULT);
                        }
                    };
                    AdColony.requestInterstitial(getString(R.string.ZONE_ID_1), listener);
                    // The card text is empty or reads "null" when no usable payout account is
                    // shown, and then the request is not sent.
                    if (tvBankAcount.getText().toString().trim().equalsIgnoreCase("null") ||
                            tvBankAcount.getText().toString().trim().length() == 0) {
                        AlertUtils.SHOW_TOAST(WithDrawActivity.this, "Please Enter Payout Detail");
                        tvWithDraw.setEnabled(true);
                    } else {
                        // The card text goes in the "paypalid" parameter. Depending on the profile
                        // branch it holds a bank account number, a Paytm number or a PayPal id.
                        web_API_WithDraw_Request(etWithdraw.getText().toString().trim(),
                                bankDetailsId, tvBankAcount.getText().toString().trim(), tvWithDraw);
                    }
                }
            }
        });
        // Saves the PayPal id only when checkValidationPayPal accepts it, and re-enables the
        // button after 300 ms either way.
        submitPayPalView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitPayPalView.setEnabled(false);
                Animation animScale = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bubble_effect);
                submitPayPalView.startAnimation(animScale);
                if (checkValidationPayPal()) {
                    payPalId = etPayPalId.getText().toString().trim();
                    web_Api_WithDraw_Bank("Paypal");
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        submitPayPalView.setEnabled(true);
                    }
                }, 300);
            }
        });
        // The fade starts at once and navigation to ConvertActivity follows 130 ms later, so the
        // tap feedback is visible before the screen changes.
        coinLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        coinLayout.clearAnimation();
                        startActivity(new Intent(WithDrawActivity.this, ConvertActivity.class));
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    }
                }, 130);
                Animation animScale = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
                coinLayout.startAnimation(animScale);
            }
        });
    }

    /*
     * Api For WithDraw Request
     * */
    private void web_API_WithDraw_Request(final String prices, final String bankid, final String paypalid, final TextView tvWithDraw) {
        // Sends a withdrawal of the entered amount against the stored payout record. On success
        // ("error" false) the cached coins, money, lifelines and spins are replaced with the
        // server's values, both money labels are updated, the profile and history are reloaded and
        // the amount field is cleared.
        showDialog();
        AlertUtils.getRequestQueue(WithDrawActivity.this).
                add(new StringRequest(Request.Method.POST, "https://service.example/api/withdraw_request.php", new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        closeDialog();
                        try {
                            JSONObject object = new JSONObject(response);
                            if (!object.optBoolean("error")) {
                                sessionManager.setCoin_(WithDrawActivity.this, object.optString("user_coin"));
                                sessionManager.setKeyRupee(WithDrawActivity.this,
                                        object.optString("user_rs"));
                                sessionManager.setKeyPurchaseLifeline(WithDrawActivity.this,
                                        object.optString("user_life_line"));
                                sessionManager.setKeySpin(WithDrawActivity.this, object.optString("spin"));
                                tvMoney.setText(object.optString("user_rs"));
                                tvCurrentRs.setText(object.optString("user_rs"));
                                web_API_WithDraw();
                                etWithdraw.setText("");
                                AlertUtils.SHOW_TOAST(WithDrawActivity.this, object.optString("message"));
                            } else {
                                // On a server-side refusal the button is re-enabled and the
                                // server's message explains why.
                                tvWithDraw.setEnabled(true);
                                AlertUtils.SHOW_TOAST(WithDrawActivity.this, object.optString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network failure also closes the progress dialog and re-enables the
                        // button so the user can retry.
                        closeDialog();
                        tvWithDraw.setEnabled(true);
                    }
                }) {
                    @Override
                    protected Map<String, String> getParams() {
                        Map<String, String> map = new HashMap<>();
                        map.put("username", sessionManager.getUserId(WithDrawActivity.this));
                        map.put("txtemail", sessionManager.getEmail(WithDrawActivity.this));
                        map.put("prices", prices);
                        map.put("bankid", bankid);
                        map.put("paypalid", paypalid);
                        return map;
                    }
                });
    }

    /**
     * Validate PayPal ID
     */
    private boolean checkValidationPayPal() {
        boolean valid = false;
        if (etPayPalId.getText().toString().trim().length() == 0) {
            llPaypalId.setBackgroundDrawable(getResources().
                    getDrawable(R.drawable.edit_back_wrong));
            AlertUtils.SHOW_TOAST(WithDrawActivity.this, "Please enter Paypal ID");
        } else if (!etPayPalId.getText().toString().trim().matches(emailPattern)) {
            llPaypalId.setBackgroundDrawable(getResources().
                    getDrawable(R.drawable.edit_back_wrong));
            AlertUtils.SHOW_TOAST(WithDrawActivity.this, "Please enter valid Paypal ID");
        } else {
            valid = true;
        }
        return valid;
    }

    /*
     * Api For WithDraw Bank Update
     * */
    private void web_Api_WithDraw_Bank(final String paymentType) {
        // Saves the payout destination and, on success, leaves edit mode and reloads the profile.
        // "Bank" sends "null" for every bank field, "Paytm" sends the typed number, and any other
        // type, such as "Paypal", sends the PayPal id together with user id and country but
        // without email.
        showDialog();
        RequestQueue requestQueue = AlertUtils.getRequestQueue(this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://service.example/api/bank_profile.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                closeDialog();
                try {
                    JSONObject object = new JSONObject(response);
                    if (!object.optBoolean("error")) {
                        // withdrawEdit must be cleared before the reload so that the response
                        // shows the card rather than the form again.
                        withdrawEdit = false;
                        AlertUtils.SHOW_TOAST(WithDrawActivity.this, object.optString("message"));
                        web_API_WithDraw();
                    } else {
                        AlertUtils.SHOW_TOAST(WithDrawActivity.this, object.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                closeDialog();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>();
                if (paymentType.equals("Bank")) {
                    map.put("username", sessionManager.getUserId(WithDrawActivity.this));
                    map.put("txtemail", sessionManager.getEmail(WithDrawActivity.this));
                    map.put("user_country", sessionManager.getCountry(WithDrawActivity.this));
                    map.put("user_accountname", "null");
                    map.put("user_accountno", "null");
                    map.put("user_bank_name", "null");
                    map.put("contactname", "null");
                    map.put("moblieno", "null");
                    map.put("bank_ifse_code", "null");
                } else if (paymentType.equals("Paytm")) {
                    map.put("username", sessionManager.getUserId(WithDrawActivity.this));
                    map.put("txtemail", sessionManager.getEmail(WithDrawActivity.this));
                    map.put("user_country", sessionManager.getCountry(WithDrawActivity.this));
                    map.put("userpaytm", etPaytm.getText().toString().trim());
                } else {
                    map.put("username", sessionManager.getUserId(WithDrawActivity.this));
                    map.put("user_country", sessionManager.getCountry(WithDrawActivity.this));
                    map.put("userpaypalid", etPayPalId.getText().toString().trim());
                }
                return map;
            }
        };
        // Sets a 50-second timeout. retry rethrows the error, so Volley gives up after the first
        // failure instead of resending.
        RetryPolicy policy = new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                return 50000;
            }

            @Override
            public int getCurrentRetryCount() {
                return 50000;
            }

            @Override
            public void retry(VolleyError error) throws VolleyError {
                throw error;
            }
        };
        stringRequest.setRetryPolicy(policy);
        requestQueue.add(stringRequest);
    }

    /*
     * OnPuase
     * */
    @Override
    protected void onPause() {
        // Pauses the banner while the activity is not in the foreground; onResume resumes it.
        super.onPause();
        if (mAdView != null) {
            mAdView.pause();
        }
    }

    /*
     * On Back Pressed
     * */
    @Override
    public void onBackPressed() {
        // In edit mode back only leaves the form: the flag is cleared and the profile is reloaded
        // into card view. Otherwise the activity closes with its own slide animation.
        if (withdrawEdit) {
            withdrawEdit = false;
            web_API_WithDraw();
        } else {
            super.onBackPressed();
            overridePendingTransition(R.anim.slide_in_leader_onback, R.anim.slide_out_leader_onback);
        }
    }

    /*
     * OnResume
     * */
    @Override
    protected void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
        // Returning to the screen, for example from ConvertActivity, always starts outside edit
        // mode. The current balance is then refreshed from the session cache.
        withdrawEdit = false;
        try {
            if (sessionManager.getCountry(WithDrawActivity.this).
                    equalsIgnoreCase("india")) {
                if (sessionManager.getKeyRupee(WithDrawActivity.this).length() == 0) {
                    tvCurrentRs.setText("0");
                } else {
                    tvCurrentRs.setText(sessionManager.getKeyRupee(WithDrawActivity.this));
                    Drawable img = getResources().getDrawable(R.drawable.rupee_100);
                    // The balance icon is scaled to 28% of its intrinsic width and made square, so
                    // a 100 px wide image is drawn at 28 by 28 px.
                    int width = (int) (img.getIntrinsicWidth() * 0.28);
                    img.setBounds(0, 0, width, width);
                    tvCurrentRs.setCompoundDrawables(img, null, null, null);
                    tvCurrentRs.setCompoundDrawablePadding(5);
                }
            } else {
                // Outside India an empty cached balance shows blank text, where India shows "0".
                if (sessionManager.getKeyRupee(WithDrawActivity.this).length() == 0) {
                    tvCurrentRs.setText("");
                } else {
                    tvCurrentRs.setText(sessionManager.getKeyRupee(WithDrawActivity.this));
                    Drawable img = getResources().getDrawable(R.drawable.doller_100);
                    int width = (int) (img.getIntrinsicWidth() * 0.28);
                    img.setBounds(0, 0, width, width);
                    tvCurrentRs.setCompoundDrawables(img, null, null, null);
                    tvCurrentRs.setCompoundDrawablePadding(5);
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /*
     * On Destroy
     * */
    @Override
    protected void onDestroy() {
        // Releases the banner ad along with the activity.
        super.onDestroy();
        if (mAdView != null) {
            mAdView.destroy();
        }
        Runtime.getRuntime().gc();
    }

    /*
     *
     * Dismiss Progress bar
     * */
    private void closeDialog() {
        // Requires showDialog to have run first so that pDilog is set. Only the most recently
        // created progress dialog can be closed here.
        pDilog.dismiss();
    }

    /*
     *
     *showing Progress bar
     *
     * */
    private void showDialog() {
        // Each call creates a new non-cancellable dialog and overwrites the previous reference,
        // which is why closeDialog can only reach the latest one.
        pDilog = new ProgressDialog(this);
        pDilog.setMessage("Please Wait...");
        pDilog.setCancelable(false);
        pDilog.show();
    }

    @Override
    public void adReceived(AppLovinAd ad) {

    }

    /**
     * The last step in the ad fallback chain: the Unity Ads "video" placement if it is ready,
     * otherwise a Google interstitial through AlertUtils.
     */
    @Override
    public void failedToReceiveAd(int errorCode) {
        if (UnityAds.isReady()) {
            UnityAds.show(WithDrawActivity.this, "video");
        } else {
            AlertUtils.GoogoleInterstialAdd(this);
        }
    }

    /**
     * The display, click and video callbacks are required by the listener interfaces and do
     * nothing here.
     */
    @Override
    public void adDisplayed(AppLovinAd ad) {

    }

    @Override
    public void adHidden(AppLovinAd ad) {

    }

    @Override
    public void adClicked(AppLovinAd ad) {

    }

    @Override
    public void videoPlaybackBegan(AppLovinAd ad) {

    }

    @Override
    public void videoPlaybackEnded(AppLovinAd ad, double percentViewed, boolean fullyWatched) {

    }
}
