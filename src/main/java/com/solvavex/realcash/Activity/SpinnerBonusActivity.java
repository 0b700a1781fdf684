/*
 * Runs a paid bonus wheel: it asks a maintenance endpoint whether play is open, then loads four
 * wheel segments (value, reward type, entry cost, spin limits, ad cadence) into fields that later
 * steps read. A spin click checks and deducts the entry coins, plays a chain of animations, picks
 * a landing quarter-turn in TurnWheel, credits the matching segment through getAnglePrice and
 * get_Reward, and shows the result through showAnglePrice and show_Reward. Every adsCount spins
 * the result dialog hands off to showAdsDialog, which rotates through several interstitial
 * networks using breakCount. Counters and segment fields are shared mutable state, and the spin
 * button stays disabled until the segment response has filled them.
 */
package com.solvavex.realcash.Activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;
import com.chartboost.sdk.Chartboost;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.rxandroidnetworking.RxANRequest;
import com.rxandroidnetworking.RxAndroidNetworking;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.solvavex.realcash.Apputils.AlertUtils;
import com.solvavex.realcash.Model.SessionManager;
import com.solvavex.realcash.R;

import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class SpinnerBonusActivity extends AppCompatActivity implements AppLovinAdClickListener, AppLovinAdDisplayListener, AppLovinAdLoadListener, AppLovinAdVideoPlaybackListener {
    private TextView tvOne, tvTwo, tvThree, tvFour, tvRule, tvLiveUser, tvSpin, tvLifeLine, tvCoin;
    /**
     * Segment values and their reward types ("coin", "life_line" or "spin") as sent by
     * web_api_spinner; participateCoin is the entry cost and stays empty until that response
     * arrives.
     */
    String value1, value2, value3, value4, participateCoin = "", value1Type, value2Type, value3Type, value4Type;
    /**
     * Last landing angle reduced modulo 360 by TurnWheel; it is one side of the max() that picks
     * each landing, so it carries state from one spin to the next.
     */
    float currentAngle = 0f;
    /**
     * Server-supplied angles kept as text and parsed on each spin; while spinsTaken has not passed
     * maxSpins a landing equal to spinAngle is replaced by fixAngle.
     */
    String spinAngle, fixAngle;
    /**
     * spinsTaken counts spins against maxSpins (spin_count); spinsSinceAd counts spins since the
     * last break and is compared with adsCount (ads_count) to decide when showAdsDialog runs.
     */
    int spinsTaken = 0, maxSpins, adsCount = 0, spinsSinceAd = 0;
    private ImageView spin_btn, ivBack, ivLifeLine, ivSpin, ivCoin;
    private InterstitialAd mInterstitialAd;
    SessionManager sessionManager;
    /**
     * Chooses the ad network in showAdsDialog; TurnWheel resets it from 4 to 0 before
     * incrementing, so the values used run 1, 2, 3, 4, 1 and so on.
     */
    int breakCount = 0;
    /**
     * Incremented once per result dialog in show_Reward and reset to 0 in the fourth and default
     * branches of showAdsDialog.
     */
    private int showAdsCount = 0;
    private AdView mAdView;
    private ConstraintLayout bottle;
    /**
     * Working values for TurnWheel; targetAngle is a negative multi-turn rotation such as -1890
     * for a 90 degree pick.
     */
    float progress, targetAngle;
    float[] wheelAngles;
    boolean spinning;
    private RelativeLayout rlCoin, rlWithDraw;
    private AppLovinInterstitialAdDialog interstitialAd;
    private AppLovinIncentivizedInterstitial myIncent;
    /**
     * While true, the back arrow and system back only show a toast; showAnglePrice sets it to
     * false 800 ms after a result.
     */
    private boolean onBack = false;
    /**
     * Guards onStart so the live-user "1" report is sent once per start; onStop clears it and
     * sends "0".
     */
    private boolean onStart = false;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so the Calligraphy library can apply its custom fonts to this
        // activity's views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spinner_bonus);
        // Fullscreen drawing flags exist only from Lollipop on; any exception here is logged and
        // the screen continues with default window flags.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // All ad SDKs are initialised here, before any spin, because showAdsDialog and the
        // AppLovin fallback later assume they are ready; the AppLovin dialog reports back to this
        // activity through its listener interfaces.
        StartAppSDK.init(this, getString(R.string.start_app_id), true);
        StartAppAd.disableSplash();
        AppLovinSdk.initializeSdk(this);
        interstitialAd = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(this), this);
        myIncent = AppLovinIncentivizedInterstitial.create(this);
        UnityAdsListener unityAdsListener = new UnityAdsListener();
        UnityAds.initialize(this, getResources().getString(R.string.UnityAdsGameId), unityAdsListener);
        // An opening interstitial: Unity's "video" placement when it is already loaded, otherwise
        // a StartApp ad.
        if (UnityAds.isReady()) {
            UnityAds.show(this, "video");
        } else {
            StartAppAd.showAd(this);
        }
        AdColony.configure(this, getString(R.string.YOUR_ADCOLONY_APP_ID), getString(R.string.ZONE_ID_1));
        MobileAds.initialize(this, getResources().getString(R.string.google_reward_ads));
        Chartboost.startWithAppId(this, getResources().getString(R.string.chartBoostId), getResources().getString(R.string.appSignature));
        Chartboost.onCreate(this);
        // sessionManager must exist before setId, which reads stored spins, coins and lifelines
        // through it.
        sessionManager = new SessionManager();
        setId();
        // Offline, neither the maintenance request nor setOnClick runs, so none of the screen's
        // click listeners are attached and only the toast appears.
        if (AlertUtils.isNetworkAvaliable(SpinnerBonusActivity.this)) {
            try {
                web_Api_Maintance("main");
                setOnClick();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        } else {
            AlertUtils.SHOW_TOAST(this, "something went wrong with your internet");
        }
    }

    /**
     * Posts the user's id, email, country and version to the maintenance endpoint; the reply
     * decides whether the maintenance dialog blocks the screen or web_api_spinner loads the wheel.
     * It is also called from get_Reward when the server reports offer_start as "1".
     */
    private void web_Api_Maintance(String caller) {
        RequestQueue queue = AlertUtils.getRequestQueue(this);
        StringRequest postRequest = new StringRequest(Request.Method.POST, "https://spinapp.example/RC_API_11_09_2018/maintenance_api.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // The reply is a JSON array and only its first object is read;
                            // spin_msg is stored in the session for other screens.
                            JSONArray jsonArray = new JSONArray(response);
                            sessionManager.setKeySpin_Msg(SpinnerBonusActivity.this, jsonArray.optJSONObject(0).optString("spin_msg"));
                            String flag_text = jsonArray.optJSONObject(0).optString("flag_text");
                            // Maps flag_text to a state: "bonus_spin" gives 0 and "both" gives 1,
                            // which both show the maintenance dialog; "ok" gives 2 and any other
                            // text, including the empty string optString returns for a missing
                            // key, stays -1, and both of those load the wheel.
                            int flagState = -1;
                            switch (flag_text) {
                                case "both":
                                    flagState = 1;
                                    break;
                                case "ok":
                                    flagState = 2;
                                    break;
                                case "bonus_spin":
                                    flagState = 0;
                                    break;
                            }
                            switch (flagState) {
                                case 0:
                                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                    show_Maintenance_Dialog(jsonArray.optJSONObject(0).optString("time"), jsonArray.optJSONObject(0).optString("message"));
                                    break;
                                case 1:
                                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                    show_Maintenance_Dialog(jsonArray.optJSONObject(0).optString("time"), jsonArray.optJSONObject(0).optString("message"));
                                    break;
                                case 2:
                                    web_api_spinner();
                                    break;
                                default:
                                    web_api_spinner();
                                    break;

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                show_Maintenance_Dialog("123456987", "Please Wait Server is under Maintenance " + "\n" + " if you need more information please contact us our support team " + "\n" +
                        "Email Id : support@spinapp.example "
                );
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("username", sessionManager.getUserId(SpinnerBonusActivity.this));
                params.put("txtemail", sessionManager.getEmail(SpinnerBonusActivity.this));
                params.put("user_country", sessionManager.getCountry(SpinnerBonusActivity.this));
                params.put("version", sessionManager.get_Version(SpinnerBonusActivity.this));
                return params;
            }
        };

        // The custom policy reports a fixed timeout and retry count, but retry rethrows the error,
        // so Volley gives up after the first failed attempt and calls the error listener.
        postRequest.setRetryPolicy(new RetryPolicy() {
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
        });
        queue.add(postRequest);
    }

    /**
     * Shows a full-screen, non-cancelable dialog with the message and a countdown; time must be a
     * decimal string of milliseconds, since Long.parseLong runs before the dialog is shown. OK
     * takes the user to HomeActivity and finishes this screen; when the countdown ends the dialog
     * is only dismissed, leaving this activity under it.
     */
    private void show_Maintenance_Dialog(String time, String msg) {
        final Dialog dialog = new Dialog(SpinnerBonusActivity.this, R.style.PauseDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.maintance_dialog);
        dialog.setCancelable(false);
        // A fully transparent window background lets the layout's own panel image, loaded below
        // from assets, act as the visible frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout llBack = (LinearLayout) dialog.findViewById(R.id.llBackDialog);
        TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
        TextView tvTimer = (TextView) dialog.findViewById(R.id.tvTimer);
        TextView tvOk = (TextView) dialog.findViewById(R.id.tvOk);
        CountdownView mCvCountdownViewTest21 = (CountdownView) dialog.findViewById(R.id.cv_countdownViewTest21);
        mCvCountdownViewTest21.setTag("test21");
        tvTitle.setText(msg);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                startActivity(new Intent(SpinnerBonusActivity.this, HomeActivity.class));
                finish();
            }
        });
        long timeCoutTime = Long.parseLong(time);
        mCvCountdownViewTest21.start(timeCoutTime);
        // Runs for the same duration as the on-screen countdown so the dialog closes when the
        // displayed timer reaches zero; onTick does nothing.
        CountDownTimer downTimer = new CountDownTimer(timeCoutTime, 500) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                dialog.dismiss();
            }
        }.start();
        // If the asset cannot be opened the exception is logged and the panel keeps the layout's
        // background.
        try {
            InputStream ims = getAssets().open("images/logout_panel.png");
            Drawable d = Drawable.createFromStream(ims, null);
            llBack.setBackgroundDrawable(d);
        } catch (IOException e) {
            e.printStackTrace();
        }
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void adReceived(AppLovinAd appLovinAd) {

    }

    @Override
    public void adClicked(AppLovinAd appLovinAd) {

    }

    @Override
    public void adDisplayed(AppLovinAd appLovinAd) {

    }

    @Override
    public void adHidden(AppLovinAd appLovinAd) {

    }

    /**
     * The only AppLovin callback with behaviour: when the interstitial cannot be loaded a StartApp
     * ad is shown instead.
     */
    @Override
    public void failedToReceiveAd(int i) {
        StartAppAd.showAd(SpinnerBonusActivity.this);
    }

    @Override
    public void videoPlaybackBegan(AppLovinAd appLovinAd) {

    }

    @Override
    public void videoPlaybackEnded(AppLovinAd appLovinAd, double v, boolean b) {

    }

    /**
     * Posts the user id and fills the segment labels, values, types, entry cost and spin limits
     * from the "user" array; the button is enabled first thing in the reply, so a spin becomes
     * possible even if parsing later fails. Errors are ignored, leaving the button disabled from
     * setId.
     */
    private void web_api_spinner() {
        RequestQueue queue = AlertUtils.getRequestQueue(this);
        StringRequest postRequest = new StringRequest(Request.Method.POST, "https://spinapp.example/RC_API_11_09_2018/spinner_value_bonus.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            spin_btn.setEnabled(true);
                            JSONObject jsonObject = new JSONObject(response);
                            // The "user" field holds the array as a JSON string, so it is parsed a
                            // second time here.
                            JSONArray jsonArray1 = new JSONArray(jsonObject.optString("user"));
                            // Each iteration overwrites the same fields, so with several entries
                            // only the last one's values remain.
                            for (int i = 0; i < jsonArray1.length(); i++) {
                                tvOne.setText(jsonArray1.optJSONObject(i).optString("value_1"));
                                tvTwo.setText(jsonArray1.optJSONObject(i).optString("value_2"));
                                tvThree.setText(jsonArray1.optJSONObject(i).optString("value_3"));
                                tvFour.setText(jsonArray1.optJSONObject(i).optString("value_4"));
                                tvRule.setText(jsonArray1.optJSONObject(i).optString("rule"));
                                value1 = jsonArray1.optJSONObject(i).optString("value_1");
                                value2 = jsonArray1.optJSONObject(i).optString("value_2");
                                value3 = jsonArray1.optJSONObject(i).optString("value_3");
                                value4 = jsonArray1.optJSONObject(i).optString("value_4");
                                participateCoin = jsonArray1.optJSONObject(i).optString("participate_coin");

                                value1Type = jsonArray1.optJSONObject(i).optString("value_1_type");
                                value2Type = jsonArray1.optJSONObject(i).optString("value_2_type");
                                value3Type = jsonArray1.optJSONObject(i).optString("value_3_type");
                                value4Type = jsonArray1.optJSONObject(i).optString("value_4_type");

                                tvLiveUser.setText(jsonObject.optString("Live_user"));
                                // Each label gets an icon above its text by type; unknown or
                                // missing types fall back to the coin icon, as "coin" does.
                                switch (jsonArray1.optJSONObject(i).optString("value_1_type")) {
                                    case "coin":
                                        setCoinDrarwable(tvOne);
                                        break;
                                    case "life_line":
                                        setLifeDrarwable(tvOne);
                                        break;
                                    case "spin":
                                        setSpinDrarwable(tvOne);
                                        break;
                                    default:
                                        setCoinDrarwable(tvOne);
                                        break;
                                }
                                switch (jsonArray1.optJSONObject(i).optString("value_2_type")) {
                                    case "coin":
                                        setCoinDrarwable(tvTwo);
                                        break;
                                    case "life_line":
                                        setLifeDrarwable(tvTwo);
                                        break;
                                    case "spin":
                                        setSpinDrarwable(tvTwo);
                                        break;
                                    default:
                                        setCoinDrarwable(tvTwo);
                                        break;
                                }
                                switch (jsonArray1.optJSONObject(i).optString("value_3_type")) {
                                    case "coin":
                                        setCoinDrarwable(tvThree);
                                        break;
                                    case "life_line":
                                        setLifeDrarwable(tvThree);
                                        break;
                                    case "spin":
                                        setSpinDrarwable(tvThree);
                                        break;
                                    default:
                                        setCoinDrarwable(tvThree);
                                        break;
                                }
                                switch (jsonArray1.optJSONObject(i).optString("value_4_type")) {
                                    case "coin":
                                        setCoinDrarwable(tvFour);
                                        break;
                                    case "life_line":
                                        setLifeDrarwable(tvFour);
                                        break;
                                    case "spin":
                                        setSpinDrarwable(tvFour);
                                        break;
                                    default:
                                        setCoinDrarwable(tvFour);
                                        break;
                                }

                                // optInt returns 0 when spin_count or ads_count is missing or not
                                // numeric; with ads_count at 0 the break check in TurnWheel, whose
                                // counter is already 1 after a spin, does not match.
                                maxSpins = jsonArray1.optJSONObject(i).optInt("spin_count");
                                spinAngle = jsonArray1.optJSONObject(i).optString("spin_angle");
                                fixAngle = jsonArray1.optJSONObject(i).optString("fix_angle");
                                adsCount = jsonArray1.optJSONObject(i).optInt("ads_count");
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
                Map<String, String> params = new HashMap<>();
                params.put("user_id", sessionManager.getUserId(SpinnerBonusActivity.this));
                return params;
            }
        };

        postRequest.setRetryPolicy(new RetryPolicy() {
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
        });
        queue.add(postRequest);
    }

    /**
     * Puts the lifeline icon above the label at 55% of its intrinsic width, used for both sides,
     * e.g. 100 px becomes 55 x 55; the two spinner-icon helpers below differ only in image and
     * scale.
     */
    private void setLifeDrarwable(TextView btn) {
        Drawable image = getResources().getDrawable(R.drawable.lifeline_reward);
        int h = (int) (image.getIntrinsicWidth() * 0.55);
        int w = (int) (image.getIntrinsicWidth() * 0.55);
        image.setBounds(0, 0, w, h);
        btn.setCompoundDrawables(null, image, null, null);
        btn.setCompoundDrawablePadding(5);
    }

    private void setSpinDrarwable(TextView btn) {
        Drawable image = getResources().getDrawable(R.drawable.spin_reward);
        int h = (int) (image.getIntrinsicWidth() * 0.55);
        int w = (int) (image.getIntrinsicWidth() * 0.55);
        image.setBounds(0, 0, w, h);
        btn.setCompoundDrawables(null, image, null, null);
        btn.setCompoundDrawablePadding(5);
    }

    /**
     * The coin icon is scaled to 20% of its intrinsic width, so a 100 px image is drawn 20 x 20.
     */
    private void setCoinDrarwable(TextView btn) {
        Drawable image = getResources().getDrawable(R.drawable.coin_sign);
        int h = (int) (image.getIntrinsicWidth() * 0.2);
        int w = (int) (image.getIntrinsicWidth() * 0.2);
        image.setBounds(0, 0, w, h);
        btn.setCompoundDrawables(null, image, null, null);
        btn.setCompoundDrawablePadding(5);
    }

    /**
     * Binds the views and fills the counters from the session; it needs sessionManager already
     * created and must run before web_api_spinner's reply, which writes into these views.
     */
    private void setId() {
        tvLiveUser = (TextView) findViewById(R.id.tvLiveUser);

        tvOne = (TextView) findViewById(R.id.tvOne);                //Textview
        tvTwo = (TextView) findViewById(R.id.tvTwo);
        tvThree = (TextView) findViewById(R.id.tvThree);
        tvFour = (TextView) findViewById(R.id.tvFour);
        tvRule = (TextView) findViewById(R.id.tvRule);

        spin_btn = (ImageView) findViewById(R.id.spin_btn_);          //ImageView
        // Disabled until web_api_spinner's reply enables it, so a spin cannot start before
        // participateCoin, the angles and the limits are set.
        spin_btn.setEnabled(false);

        bottle = (ConstraintLayout) findViewById(R.id.bottle);

        rlCoin = (RelativeLayout) findViewById(R.id.rlCoin);
        rlWithDraw = (RelativeLayout) findViewById(R.id.rlWithDraw);
        ivLifeLine = (ImageView) findViewById(R.id.ivLifeLine);
        ivLifeLine.setImageDrawable(getResources().getDrawable(R.drawable.panel_lifeline_icon));
        tvLifeLine = (TextView) findViewById(R.id.tvLifeLine);
        // An empty stored lifeline count is shown as an empty label rather than "0".
        if (sessionManager.getKeyPurchaseLifeline(this).length() == 0) {
            tvLifeLine.setText("");
        } else {
            tvLifeLine.setText(sessionManager.getKeyPurchaseLifeline(this));
        }


        tvSpin = (TextView) findViewById(R.id.tvSpin);
        if (sessionManager.getKeySpin(this).length() > 0) {
            tvSpin.setText(sessionManager.getKeySpin(this));
        } else {
            tvSpin.setText("0");
        }

        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivSpin = (ImageView) findViewById(R.id.ivSpin);
        ivCoin = (ImageView) findViewById(R.id.ivCoin);
        tvCoin = (TextView) findViewById(R.id.tvCoin);

        mAdView = (AdView) findViewById(R.id.adView);
        AlertUtils.GoogleAd(mAdView);
        tvLifeLine = (TextView) findViewById(R.id.tvLifeLine);
        // Seven or fewer characters are shown as stored; longer values are divided by 10,000,000
        // and shown with up to two decimals and " Cr.", e.g. "123456789" becomes "12.35 Cr.".
        if (sessionManager.getCoin(this).length() == 0) {
            tvCoin.setText("");
        } else {
            if (sessionManager.getCoin(this).length() < 8) {
                tvCoin.setText(sessionManager.getCoin(this));
            } else {
                float coin = Float.parseFloat(sessionManager.getCoin(this));
                DecimalFormat formatterN = new DecimalFormat("#.##");
                tvCoin.setText(formatterN.format(coin / 10000000) + " Cr.");
            }
        }
        try {
            ivSpin.setImageDrawable(getResources().getDrawable(R.drawable.spin_reward));
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    /**
     * Wires the spin button, withdraw tile, back arrow and coin tile; onCreate calls it only when
     * the network check passes.
     */
    private void setOnClick() {
        spin_btn.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View v) { // Spin Button
                try {
                    // Both counts must be integer text; an empty or non-numeric value throws
                    // NumberFormatException, which is caught, so no dialog appears and the button
                    // stays as it was.
                    if (Integer.parseInt(sessionManager.getCoin(SpinnerBonusActivity.this)) >= Integer.parseInt(participateCoin)) {
                        // Disabled only in the affordable case; the dialog's No, its cancel, or
                        // the later Collect click turns it back on.
                        spin_btn.setEnabled(false);
                        show_no_free_spin_pop_up("do you want to spend " + participateCoin + " Gold Coin ?", "go");
                    } else {
                        show_no_free_spin_pop_up("You have not Enough Gold Coin", "stop");
                    }
                } catch (NullPointerException | NumberFormatException e) {
                    e.printStackTrace();
                }
            }


        });
        rlWithDraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled for the 300 ms until the delayed start so repeated taps during the
                // bubble animation do not open WithDrawActivity more than once.
                rlWithDraw.setEnabled(false);
                Animation animationfirst = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bubble_effect);
                rlWithDraw.startAnimation(animationfirst);
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rlWithDraw.setEnabled(true);
                        startActivity(new Intent(SpinnerBonusActivity.this, WithDrawActivity.class));
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    }
                }, 300);
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same guard as onBackPressed: while a round is marked in progress, back is
                // refused with a toast.
                if (!onBack) {
                    onBackPressed();
                } else {
                    AlertUtils.SHOW_TOAST(SpinnerBonusActivity.this, "Please Complete this round");
                }
            }
        });
        rlCoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fade-in starts right after posting, so the 130 ms delay lets part of it play
                // before ConvertActivity opens.
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rlCoin.clearAnimation();
                        startActivity(new Intent(SpinnerBonusActivity.this, ConvertActivity.class));
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    }
                }, 130);
                Animation animationfirst = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
                rlCoin.startAnimation(animationfirst);
            }
        });


    }

    /**
     * Confirms the entry cost: with flag "go" it offers Yes and No, any other flag shows only OK.
     * Yes deducts participateCoin and starts the spin sequence; OK on the unaffordable path opens
     * ShowLevelScreenActivity and finishes this screen.
     */
    private void show_no_free_spin_pop_up(String msg, String flag) {
        final Dialog dialog = new Dialog(SpinnerBonusActivity.this, R.style.PauseDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.spin_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
        TextView tvNo = (TextView) dialog.findViewById(R.id.tvNo);
        tvNo.setVisibility(View.VISIBLE);
        tvTitle.setText(msg);
        TextView tvCollect = (TextView) dialog.findViewById(R.id.tvCollect);
        ProgressBar progressBar = (ProgressBar) dialog.findViewById(R.id.tvProgress);
        progressBar.setVisibility(View.GONE);
        if (flag.equalsIgnoreCase("go")) {
            tvCollect.setVisibility(View.VISIBLE);
            tvNo.setText("No");
        } else {
            tvNo.setText("OK");
            tvCollect.setVisibility(View.GONE);
        }

        tvCollect.setText("Yes");
        tvCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Deducts locally before spinning, e.g. 500 stored coins with an entry cost of 100
                // leaves 400; the raw number is shown here without the crore formatting used
                // elsewhere.
                int coin_final = Integer.parseInt(sessionManager.getCoin(SpinnerBonusActivity.this)) - Integer.parseInt(participateCoin);
                sessionManager.setCoin_(SpinnerBonusActivity.this, String.valueOf(coin_final));
                tvCoin.setText(sessionManager.getCoin(SpinnerBonusActivity.this));
                AnkurTurn();
            }
        });
        tvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flag.equalsIgnoreCase("go")) {
                    dialog.dismiss();
                    spin_btn.setEnabled(true);
                } else {
                    dialog.dismiss();
                    spin_btn.setEnabled(true);
                    startActivity(new Intent(SpinnerBonusActivity.this, ShowLevelScreenActivity.class));
                    finish();
                }
            }
        });
        // Touching outside cancels the dialog, and the cancel listener turns the spin button back
        // on so the user is not locked out.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnCancelListener(d -> spin_btn.setEnabled(true));
        dialog.show();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void AnkurTurn() {
        new CountDownTimer(3000, 500) {
            @Override
            public void onTick(long millisUntilFinished) {
                Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.spin_rotate);
                bottle.startAnimation(animation);
            }

            @Override
            public void onFinish() {
                Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.spin_rotate_load);
                bottle.startAnimation(animation);
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.spin_clock_rotate);
                        bottle.startAnimation(animation);
                        final Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                TurnWheel();
                            }
                        }, 1000);
                    }
                }, 1000);
            }
        }.start();
    }

    /**
     * Picks a landing quarter-turn, animates the wheel to it in 1400 ms and, 1100 ms after
     * starting, credits and shows the matching segment. Both counters rise before anything else,
     * so the checks below see this spin included.
     */
    private void TurnWheel() {
        spinsTaken++;
        spinsSinceAd++;
        progress = 0.0f;
        wheelAngles = new float[]{0f, 90f, 180f, 270f};
        Random rand = new Random();

        // A random quarter plus five full turns, negated for counter-clockwise rotation, e.g. a
        // pick of 90 gives -1890.
        targetAngle = -(wheelAngles[rand.nextInt(wheelAngles.length)] + 1800);
        // Adding the wall-clock time makes progress far above 5 for any current clock value, so
        // the branch below runs and stores the remainder, e.g. -1890 % 360 = -90 (Java keeps the
        // sign).
        progress += System.currentTimeMillis();
        if (progress > 5 || bottle.getRotation() == targetAngle) {
            progress = 5;
            spinning = false;
            currentAngle = targetAngle % 360;
        }
        float v = progress / 5f;
        float s = (v * (6f * v - 15f) + 10f) * (v * v * v);
        // max of the reduced angle and the multi-turn target is the reduced one, e.g. max(-90,
        // -1890) = -90, so the landing is 0, -90, -180 or -270; it lives in a one-element array so
        // the delayed Runnable sees the replacement made below.
        float[] angle = {Math.max((int) currentAngle, (int) targetAngle)};
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // After maxSpins spins, landings are credited as drawn and a landing on spinAngle
                // starts the count again from 0; before that, a landing on spinAngle is credited
                // as fixAngle. The animation branch below runs first, so angle[0] already holds
                // fixAngle when that case applies.
                if (spinsTaken > maxSpins) {
                    getAnglePrice(angle[0]);
                    if (angle[0] == Float.parseFloat(spinAngle)) {
                        spinsTaken = 0;
                    }
                } else {
                    if (angle[0] == Float.parseFloat(spinAngle)) {
                        angle[0] = Float.parseFloat(fixAngle);
                        getAnglePrice(angle[0]);
                    } else {
                        getAnglePrice(angle[0]);
                    }
                }
                // When spinsSinceAd reaches adsCount, e.g. the third spin with ads_count 3, the
                // result dialog is marked "break" and its Collect opens showAdsDialog; breakCount
                // advances to choose the next ad network.
                if (spinsSinceAd == adsCount) {
                    if (breakCount == 4) {
                        breakCount = 0;
                    }
                    breakCount++;
                    spinsSinceAd = 0;
                    showAnglePrice(angle[0], "break");
                } else {
                    showAnglePrice(angle[0], "continue");
                }
            }
        }, 1100);

        // All three branches build the same decelerating rotation from 0 to angle[0] and keep the
        // final position with fill-after; they differ only in whether angle[0] is replaced first.
        if (spinsTaken > maxSpins) {
            AnimationSet mSet = new AnimationSet(true);
            mSet.setInterpolator(new DecelerateInterpolator());
            mSet.setFillAfter(true);
            mSet.setFillEnabled(true);
            RotateAnimation rotateAnimation = new RotateAnimation(0, angle[0], Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setDuration(1400);
            rotateAnimation.setFillAfter(true);
            mSet.addAnimation(rotateAnimation);
            bottle.startAnimation(mSet);
        } else {
            if (angle[0] == Float.parseFloat(spinAngle)) {
                angle[0] = Float.parseFloat(fixAngle);
                AnimationSet mSet = new AnimationSet(true);
                mSet.setInterpolator(new DecelerateInterpolator());
                mSet.setFillAfter(true);
                mSet.setFillEnabled(true);
                RotateAnimation rotateAnimation = new RotateAnimation(0, angle[0], Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                rotateAnimation.setDuration(1400);
                rotateAnimation.setFillAfter(true);
                mSet.addAnimation(rotateAnimation);
                bottle.startAnimation(mSet);
            } else {
                AnimationSet mSet = new AnimationSet(true);
                mSet.setInterpolator(new DecelerateInterpolator());
                mSet.setFillAfter(true);
                mSet.setFillEnabled(true);
                RotateAnimation rotateAnimation = new RotateAnimation(0, angle[0], Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                rotateAnimation.setDuration(1400);
                rotateAnimation.setFillAfter(true);
                mSet.addAnimation(rotateAnimation);
                bottle.startAnimation(mSet);
            }
        }
    }

    /**
     * Shows the result for a landing angle; the 800 ms Runnable clears onBack so back navigation
     * works again after the result appears.
     */
    private void showAnglePrice(float angle, String flag) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                onBack = false;
            }
        }, 800);
        // The mapping matches getAnglePrice: 0 is segment one, -90 segment three, -180 segment two
        // and -270 segment four; any other angle, such as a fixAngle outside these, shows 2 coins.
        switch ((int) angle) {
            case 0:
                show_Reward(value1, value1Type, flag);
                break;
            case -90:
                show_Reward(value3, value3Type, flag);
                break;
            case -180:
                show_Reward(value2, value2Type, flag);
                break;
            case -270:
                show_Reward(value4, value4Type, flag);
                break;
            default:
                show_Reward("2", "coin", flag);
                break;
        }
    }

    /**
     * Builds the non-cancelable result dialog; a value of "0" reads as a try-again message,
     * anything else as a win, each with the type's icon at full intrinsic size left of the text. A
     * type other than the three known ones leaves the title as in the layout.
     */
    private void show_Reward(String value, String type, String flag) {
        showAdsCount++;
        final Dialog dialog1 = new Dialog(SpinnerBonusActivity.this, R.style.PauseDialog);
        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog1.setContentView(R.layout.spin_dialog);
        dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        dialog1.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        TextView tvTitle = (TextView) dialog1.findViewById(R.id.tvTitle);
        TextView tvCollect = (TextView) dialog1.findViewById(R.id.tvCollect);
        TextView tvPlease = (TextView) dialog1.findViewById(R.id.tvPlease);
        ProgressBar tvProgress = (ProgressBar) dialog1.findViewById(R.id.tvProgress);
        tvCollect.setText("COLLECT");
        tvCollect.setVisibility(View.VISIBLE);
        tvProgress.setVisibility(View.GONE);
        tvPlease.setText("");
        if (value.equals("0")) {
            if (type.equalsIgnoreCase("coin")) {
                tvTitle.setText("PLEASE TRY AGAIN" + "\n" + "\n" + value);
                Drawable image = getResources().getDrawable(R.drawable.coin_sign);
                int h = image.getIntrinsicWidth();
                int w = image.getIntrinsicWidth();
                image.setBounds(0, 0, w, h);
                tvTitle.setCompoundDrawables(image, null, null, null);
                tvTitle.setCompoundDrawablePadding(0);
            } else if (type.equalsIgnoreCase("spin")) {
                tvTitle.setText("PLEASE TRY AGAIN" + "\n" + "\n" + value);
                Drawable image = getResources().getDrawable(R.drawable.spin_reward);
                int h = image.getIntrinsicWidth();
                int w = image.getIntrinsicWidth();
                image.setBounds(0, 0, w, h);
                tvTitle.setCompoundDrawables(image, null, null, null);
                tvTitle.setCompoundDrawablePadding(0);
            } else if (type.equalsIgnoreCase("life_line")) {
                tvTitle.setText("PLEASE TRY AGAIN" + "\n" + "\n" + value);
                Drawable image = getResources().getDrawable(R.drawable.lifeline_reward);
                int h = image.getIntrinsicWidth();
                int w = image.getIntrinsicWidth();
                image.setBounds(0, 0, w, h);
                tvTitle.setCompoundDrawables(image, null, null, null);
                tvTitle.setCompoundDrawablePadding(0);
            }
        } else {
            if (type.equalsIgnoreCase("coin")) {
                tvTitle.setText("YOU WON" + "\n" + "\n" + value);
                Drawable image = getResources().getDrawable(R.drawable.coin_sign);
                int h = image.getIntrinsicWidth();
                int w = image.getIntrinsicWidth();
                image.setBounds(0, 0, w, h);
                tvTitle.setCompoundDrawables(image, null, null, null);
                tvTitle.setCompoundDrawablePadding(0);
            } else if (type.equalsIgnoreCase("spin")) {
                tvTitle.setText("YOU WIN" + "\n" + "\n" + value);
                Drawable image = getResources().getDrawable(R.drawable.spin_reward);
                int h = image.getIntrinsicWidth();
                int w = image.getIntrinsicWidth();
                image.setBounds(0, 0, w, h);
                tvTitle.setCompoundDrawables(image, null, null, null);
                tvTitle.setCompoundDrawablePadding(0);
            } else if (type.equalsIgnoreCase("life_line")) {
                tvTitle.setText("YOU WIN" + "\n" + "\n" + value);
                Drawable image = getResources().getDrawable(R.drawable.lifeline_reward);
                int h = image.getIntrinsicWidth();
                int w = image.getIntrinsicWidth();
                image.setBounds(0, 0, w, h);
                tvTitle.setCompoundDrawables(image, null, null, null);
                tvTitle.setCompoundDrawablePadding(0);
            }
        }
        // Collect always re-enables the spin button; with flag "break" it also opens the ad break
        // dialog.
        tvCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!flag.equalsIgnoreCase("break")) {
                    spin_btn.setEnabled(true);
                    dialog1.dismiss();
                } else {
                    spin_btn.setEnabled(true);
                    dialog1.dismiss();
                    showAdsDialog();
                }
            }
        });
        dialog1.setCanceledOnTouchOutside(false);
        dialog1.setCancelable(false);
        dialog1.show();
    }

    /**
     * Shows a non-cancelable break dialog with a ten-second countdown and starts an interstitial
     * chosen by breakCount. Ad callbacks only make Continue visible; it becomes enabled, and so
     * able to close the dialog, only when the countdown finishes.
     */
    private void showAdsDialog() {
        final Dialog adsDialog = new Dialog(SpinnerBonusActivity.this, R.style.PauseDialog);
        adsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        adsDialog.setContentView(R.layout.break_dialog);
        adsDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        adsDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        TextView tvContinue = (TextView) adsDialog.findViewById(R.id.ivContinue);
        tvContinue.setEnabled(false);
        final TextView tvTimer = (TextView) adsDialog.findViewById(R.id.tvTImer);
        TextView tvBackin = (TextView) adsDialog.findViewById(R.id.tvBackin);
        // Posted before adsDialog.show() below, so the dialog is on screen when the ad request
        // starts about 100 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                switch (breakCount) {
                    // Break 1 tries AdColony first; when its zone has no fill, an AdMob
                    // interstitial is loaded, and if that also fails a StartApp ad is shown.
                    case 1: {
                        AdColonyInterstitialListener listener = new AdColonyInterstitialListener() {
                            @Override
                            public void onRequestFilled(AdColonyInterstitial adColonyInterstitial) {
                                if (adColonyInterstitial.show()) {
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            tvContinue.setVisibility(View.VISIBLE);
                                        }
                                    }, 500);
                                }
                            }

                            @Override
                            public void onRequestNotFilled(AdColonyZone adColonyZone) {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        tvContinue.setVisibility(View.VISIBLE);
                                    }
                                }, 500);
                                tvContinue.setVisibility(View.VISIBLE);
                                mInterstitialAd = new InterstitialAd(SpinnerBonusActivity.this);
                                mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
                                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                                mInterstitialAd.setAdListener(new AdListener() {
                                    @Override
                                    public void onAdLoaded() {
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                tvContinue.setVisibility(View.VISIBLE);
                                            }
                                        }, 500);
                                        if (mInterstitialAd.isLoaded()) {
                                            mInterstitialAd.show();
                                        }
                                    }

                                    @Override
                                    public void onAdFailedToLoad(int errorCode) {
                                        tvContinue.setVisibility(View.VISIBLE);
                                        StartAppAd.showAd(SpinnerBonusActivity.this);
                                    }

                                    @Override
                                    public void onAdClosed() {

                                    }
                                });
                            }
                        };
                        AdColony.requestInterstitial(getString(R.string.ZONE_ID_1), listener);
                        break;
                    }
                    // Break 2 shows the AppLovin interstitial with this activity as its listener,
                    // so a load failure falls back to StartApp through failedToReceiveAd.
                    case 2:
                        interstitialAd.setAdLoadListener(SpinnerBonusActivity.this);
                        interstitialAd.setAdDisplayListener(SpinnerBonusActivity.this);
                        interstitialAd.setAdClickListener(SpinnerBonusActivity.this);
                        interstitialAd.setAdVideoPlaybackListener(SpinnerBonusActivity.this);
                        interstitialAd.show();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                tvContinue.setVisibility(View.VISIBLE);
                            }
                        }, 500);
                        break;
                    // Break 3 uses Unity's "video" placement when ready; otherwise AdColony, then
                    // AdMob, and finally the AppLovin interstitial on an AdMob load failure.
                    case 3:
                        if (UnityAds.isReady()) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    tvContinue.setVisibility(View.VISIBLE);
                                }
                            }, 500);
                            UnityAds.show(SpinnerBonusActivity.this, "video");
                        } else {
                            AdColonyInterstitialListener listener = new AdColonyInterstitialListener() {
                                @Override
                                public void onRequestFilled(AdColonyInterstitial adColonyInterstitial) {
                                    if (adColonyInterstitial.show()) {
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                tvContinue.setVisibility(View.VISIBLE);
                                            }
                                        }, 500);
                                    }
                                }

                                @Override
                                public void onRequestNotFilled(AdColonyZone adColonyZone) {
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            tvContinue.setVisibility(View.VISIBLE);
                                        }
                                    }, 500);
                                    mInterstitialAd = new InterstitialAd(SpinnerBonusActivity.this);
                                    mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
                                    mInterstitialAd.loadAd(new AdRequest.Builder().build());
                                    mInterstitialAd.setAdListener(new AdListener() {
                                        @Override
                                        public void onAdLoaded() {
                                            if (mInterstitialAd.isLoaded()) {
                                                mInterstitialAd.show();
                                            }
                                        }

                                        @Override
                                        public void onAdFailedToLoad(int errorCode) {
                                            interstitialAd.setAdLoadListener(SpinnerBonusActivity.this);
                                            interstitialAd.setAdDisplayListener(SpinnerBonusActivity.this);
                                            interstitialAd.setAdClickListener(SpinnerBonusActivity.this);
                                            interstitialAd.setAdVideoPlaybackListener(SpinnerBonusActivity.this);
                                            interstitialAd.show();

                                        }

                                        @Override
                                        public void onAdClosed() {

                                        }
                                    });
                                }
                            };
                            AdColony.requestInterstitial(getString(R.string.ZONE_ID_1), listener);
                        }
                        break;
                    // Break 4 loads an AdMob interstitial and falls back to Chartboost's "Default"
                    // location on failure; showAdsCount is reset here.
                    case 4:
                        mInterstitialAd = new InterstitialAd(SpinnerBonusActivity.this);
                        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
                        mInterstitialAd.loadAd(new AdRequest.Builder().build());
                        mInterstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdLoaded() {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        tvContinue.setVisibility(View.VISIBLE);
                                    }
                                }, 500);
                                if (mInterstitialAd.isLoaded()) {
                                    mInterstitialAd.show();
                                }
                            }

                            @Override
                            public void onAdFailedToLoad(int errorCode) {
                                tvContinue.setVisibility(View.VISIBLE);
                                Chartboost.cacheInterstitial("Default");
                                // Show an interstitial
                                Chartboost.showInterstitial("Default");
                            }

                            @Override
                            public void onAdClosed() {

                            }
                        });
                        showAdsCount = 0;
                        break;
                    // Any other breakCount shows Unity's "video" placement when ready, else
                    // StartApp, and resets showAdsCount.
                    default:
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                tvContinue.setVisibility(View.VISIBLE);
                            }
                        }, 500);

                        if (UnityAds.isReady()) {
                            UnityAds.show(SpinnerBonusActivity.this, "video");
                        } else {
                            StartAppAd.showAd(SpinnerBonusActivity.this);
                        }

                        showAdsCount = 0;
                        break;
                }
            }
        }, 100);
        // Ticks every 500 ms and shows whole seconds left, e.g. 9600 ms shows "9"; on finish
        // Continue is enabled, the timer reads "00" and the "back in" text is hidden.
        new CountDownTimer(10000, 500) {
            @Override
            public void onTick(long millisUntilFinished) {
                long sec = millisUntilFinished / 1000;
                tvTimer.setText(String.valueOf(sec));
            }

            @Override
            public void onFinish() {
                try {
                    tvContinue.setVisibility(View.VISIBLE);
                    tvContinue.setEnabled(true);
                    tvTimer.setText("00");
                    tvBackin.setVisibility(View.INVISIBLE);
                } catch (NullPointerException n) {
                    n.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
        tvContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adsDialog.dismiss();
            }
        });
        adsDialog.setCanceledOnTouchOutside(false);
        adsDialog.setCancelable(false);
        adsDialog.show();
    }

    /**
     * Credits the segment for a landing angle using the same mapping as showAnglePrice, tagging
     * the entry as "spin" with no offer name; other angles credit 2 coins.
     */
    private void getAnglePrice(float angle) {
        switch ((int) angle) {
            case 0:
                get_Reward(value1, value1Type, "spin", "");
                break;
            case -90:
                get_Reward(value3, value3Type, "spin", "");
                break;
            case -180:
                get_Reward(value2, value2Type, "spin", "");
                break;
            case -270:
                get_Reward(value4, value4Type, "spin", "");
                break;
            default:
                get_Reward("2", "coin", "spin", "");
                break;
        }
    }

    /**
     * Adds the reward to the local total for its type, then reports both the new total and the
     * single reward to the server, whose reply overwrites the stored coins, spins, lifelines and
     * rupees. reward must be integer text for the three known types, since it is parsed with
     * Integer.parseInt.
     */
    private void get_Reward(String reward, String type, String enter, String offerName) {
        if (type.equalsIgnoreCase("coin")) {
            // An empty stored value counts as 0; e.g. stored "250" plus reward "50" stores "300",
            // which is sent as reward while "50" goes as user_reward.
            int amount = sessionManager.getCoin(this).length() == 0 ? 0 : Integer.parseInt(sessionManager.getCoin(SpinnerBonusActivity.this));
            amount = amount + Integer.parseInt(reward);
            sessionManager.setCoin_(this, "" + amount);
        } else if (type.equalsIgnoreCase("life_line")) {
            int amount = sessionManager.getLifeline(this).length() == 0 ? 0 : Integer.parseInt(sessionManager.getLifeline(SpinnerBonusActivity.this));
            amount = amount + Integer.parseInt(reward);
            sessionManager.setLifeline(this, "" + amount);
        } else if (type.equalsIgnoreCase("spin")) {
            int amount = sessionManager.getKeySpin(this).length() == 0 ? 0 : Integer.parseInt(sessionManager.getKeySpin(SpinnerBonusActivity.this));
            amount = amount + Integer.parseInt(reward);
            sessionManager.setKeySpin(this, "" + amount);
        }
        Date c = Calendar.getInstance().getTime();
        // Twelve-hour clock with an AM/PM marker in the device's default locale, e.g. "2024-01-05
        // 03:07:09 PM".
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss a");
        String formattedDate = df.format(c);
        String total;
        if (type.equalsIgnoreCase("coin")) {
            total = sessionManager.getCoin(this);
        } else if (type.equalsIgnoreCase("life_line")) {
            total = sessionManager.getLifeline(this);
        } else if (type.equalsIgnoreCase("spin")) {
            total = sessionManager.getKeySpin(this);
        } else {
            total = reward;
        }

        RxANRequest anRequest = RxAndroidNetworking.post("https://spinapp.example/RC_API_11_09_2018/spinner_reward_bonus.php")
                .addBodyParameter("user_id", sessionManager.getUserId(SpinnerBonusActivity.this))
                .addBodyParameter("user_country", sessionManager.getCountry(this))
                .addBodyParameter("reward_type", type)
                .addBodyParameter("reward", total)
                .addBodyParameter("user_reward", reward)
                .addBodyParameter("enter", enter)
                .addBodyParameter("participate_coin", participateCoin)
                .addBodyParameter("current_date_time", formattedDate)
                .addBodyParameter("offer_name", offerName)
                .addBodyParameter("pending_spin", sessionManager.getKeySpin(SpinnerBonusActivity.this)).build();
        // The request runs on Rx's io scheduler and the reply is handled on the main thread so it
        // can touch views; errors are ignored, leaving the local totals computed above in place.
        anRequest.getJSONObjectObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JSONObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(JSONObject response) {

                        // An offer_start of "1" re-runs the maintenance check, which may show the
                        // maintenance dialog or reload the segments.
                        if (response.optString("offer_start").equals("1")) {
                            web_Api_Maintance("reward");
                        }
                        // Each field is skipped when it reads "null" in any case; a missing key
                        // gives optString's empty string, which is stored as is.
                        if (!response.optString("user_rs").equalsIgnoreCase("null")) {
                            sessionManager.setKeyRupee(SpinnerBonusActivity.this, response.optString("user_rs"));
                        }
                        if (!response.optString("user_coin").equalsIgnoreCase("null")) {
                            sessionManager.setCoin_(SpinnerBonusActivity.this, response.optString("user_coin"));
                        }
                        if (!response.optString("user_storelifeline").equalsIgnoreCase("null")) {
                            sessionManager.setKeyPurchaseLifeline(SpinnerBonusActivity.this, response.optString("user_storelifeline"));
                        }
                        if (!response.optString("spin").equalsIgnoreCase("null")) {
                            sessionManager.setKeySpin(SpinnerBonusActivity.this, response.optString("spin"));
                        }
                        // Here an empty lifeline count shows "0", while setId shows an empty label
                        // for the same case.
                        if (sessionManager.getKeyPurchaseLifeline(SpinnerBonusActivity.this).length() == 0) {
                            tvLifeLine.setText("0");
                        } else {
                            tvLifeLine.setText(sessionManager.getKeyPurchaseLifeline(SpinnerBonusActivity.this));
                        }
                        // After 500 ms the icon of the credited type plays a zoom-in so the
                        // updated counter is highlighted.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (type.equalsIgnoreCase("coin")) {
                                    Animation animationfirst = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in);
                                    ivCoin.startAnimation(animationfirst);
                                } else if (type.equalsIgnoreCase("spin")) {
                                    Animation animationfirst = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in);
                                    ivSpin.startAnimation(animationfirst);
                                } else if (type.equalsIgnoreCase("life_line")) {
                                    Animation animationfirst = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in);
                                    ivLifeLine.startAnimation(animationfirst);
                                }
                            }
                        }, 500);

                        tvSpin = (TextView) findViewById(R.id.tvSpin);
                        if (sessionManager.getKeySpin(SpinnerBonusActivity.this).length() > 0) {
                            tvSpin.setText(sessionManager.getKeySpin(SpinnerBonusActivity.this));
                        } else {
                            tvSpin.setText("0");
                        }
                        // Same coin formatting as setId: seven or fewer characters shown as
                        // stored, longer values divided by 10,000,000 with " Cr.".
                        if (sessionManager.getCoin(SpinnerBonusActivity.this).length() == 0) {
                            tvCoin.setText("");
                        } else {
                            if (sessionManager.getCoin(SpinnerBonusActivity.this).length() < 8) {
                                tvCoin.setText(sessionManager.getCoin(SpinnerBonusActivity.this));
                            } else {
                                float coin = Float.parseFloat(sessionManager.getCoin(SpinnerBonusActivity.this));
                                DecimalFormat formatterN = new DecimalFormat("#.##");
                                tvCoin.setText(formatterN.format(coin / 10000000) + " Cr.");
                            }
                        }
                    }
                });
    }

    @Override
    public void onBackPressed() {
        if (!onBack) {
            super.onBackPressed();
            if (getIntent().getExtras() != null) {
                overridePendingTransition(R.anim.onback_in_life, R.anim.onback_out_life);
            } else {
                overridePendingTransition(R.anim.onback_in, R.anim.onback_out);
            }
        } else {
            AlertUtils.SHOW_TOAST(SpinnerBonusActivity.this, "Please Complete this round");
        }
    }

    /**
     * Progress dialog shared by showDialog and closeDialog; it is assigned only in showDialog, so
     * closeDialog must come after it.
     */
    private ProgressDialog pDilog;

    private void closeDialog() {
        pDilog.dismiss();
    }

    private void showDialog() {
        pDilog = new ProgressDialog(SpinnerBonusActivity.this);
        pDilog.setMessage("Please Wait...");
        pDilog.setCancelable(false);
        pDilog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Chartboost and the banner AdView need the activity lifecycle forwarded to them, in
        // onResume, onPause, onStart, onStop and onDestroy.
        Chartboost.onResume(this);
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Chartboost.onDestroy(this);
        try {
            // myIncent is created in onCreate; the NullPointerException catch covers a destroy
            // that happens before it exists.
            myIncent.dismiss();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        if (mAdView != null) {
            mAdView.destroy();
        }
        // Only asks the runtime for a collection; the JVM may ignore the request.
        Runtime.getRuntime().gc();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Chartboost.onPause(this);
        if (mAdView != null) {
            mAdView.pause();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reports the user as live ("1") on the bonus-spinner endpoint, and onStop reports "0";
        // the flag keeps a second onStart without an onStop from sending "1" again.
        if (!onStart) {
            onStart = true;
            AlertUtils.showLiveSpinnerUser(SpinnerBonusActivity.this, sessionManager.getUserId(SpinnerBonusActivity.this), "1", sessionManager.getCountry(this), "spin", "https://spinapp.example/RC_API_11_09_2018/live_user_spinner_bonus.php");

        }
        Chartboost.onStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Chartboost.onStop(this);
        onStart = false;
        AlertUtils.showLiveSpinnerUser(SpinnerBonusActivity.this, sessionManager.getUserId(SpinnerBonusActivity.this), "0", sessionManager.getCountry(this), "spin", "https://spinapp.example/RC_API_11_09_2018/live_user_spinner_bonus.php");
    }

    /**
     * Passed to UnityAds.initialize, which needs a listener; every callback is empty, so ad
     * completion or errors change nothing on this screen.
     */
    private class UnityAdsListener implements IUnityAdsListener {

        @Override
        public void onUnityAdsReady(String s) {

        }

        @Override
        public void onUnityAdsStart(String s) {

        }

        @Override
        public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {

        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {

        }
    }
}
