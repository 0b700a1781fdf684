/*
 * Runs a prize wheel screen. On create it starts several ad SDKs and asks the backend whether
 * spinning is open; when allowed, it loads the eight wheel segment values and a list of spin
 * offers. A tap on the spin button spends one stored spin and plays a chain of bottle animations
 * through AnkurTurn and TurnWheel. TurnWheel picks a landing angle and maps it to a segment;
 * get_Reward credits that segment locally and on the server, and show_Reward displays it, with an
 * ad break dialog every ads_count spins. Offer rows play a rewarded video and credit through the
 * same get_Reward path. Spin, coin and lifeline counts live in SessionManager, which the click
 * handler, get_Reward and setId all read and write, and the onBack flag blocks leaving the screen
 * during a spin.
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
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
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
import com.adcolony.sdk.AdColonyReward;
import com.adcolony.sdk.AdColonyRewardListener;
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
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;
import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Libraries.CBLogging;
import com.chartboost.sdk.Model.CBError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.rxandroidnetworking.RxAndroidNetworking;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.solvavex.realcash.Apputils.AlertUtils;
import com.solvavex.realcash.Model.FreeCoinModel;
import com.solvavex.realcash.Model.SessionManager;
import com.solvavex.realcash.R;

import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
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

/**
 * Implements the four AppLovin listener interfaces so the interstitial made in onCreate can report
 * to this activity, and the Google rewarded video listener so onRewarded can credit the first
 * offer row.
 */
public class SpinnerActivity extends AppCompatActivity implements AppLovinAdClickListener, AppLovinAdDisplayListener, AppLovinAdLoadListener, AppLovinAdVideoPlaybackListener, RewardedVideoAdListener {
    /**
     * Shared random source, created once in the static block at the end of the class; TurnWheel
     * creates its own Random for each spin rather than drawing from this one.
     */
    public static final Random RANDOM;
    /**
     * Labels for wheel segments one to three; web_api_spinner sets their text from value_1 to
     * value_3 and puts an icon above each, chosen by the segment type.
     */
    private TextView tvOne;
    private TextView tvTwo;
    private TextView tvThree;
    /**
     * Spin-count icon; it zooms when the spin button is tapped and again when a spin reward is
     * credited, and setId loads its image.
     */
    private ImageView ivSpin;
    private ImageView ivBack;
    /**
     * The rotating wheel view; every animation in AnkurTurn and TurnWheel runs on it, and
     * fill-after keeps it at the last landing angle between spins.
     */
    private ConstraintLayout bottle;
    private RelativeLayout rlWithDraw;
    /**
     * Labels for wheel segments four to eight, filled the same way as the first three.
     */
    private TextView tvFour;
    private TextView tvFive;
    private TextView tvSix;
    private TextView tvSeven;
    private TextView tvEight;
    /**
     * Shows the rule text sent by the server in the rule field of the spinner values.
     */
    private TextView tvRule;
    /**
     * Google interstitial used by showAdsDialog; a new instance replaces it each time one of the
     * break steps falls back to Google, so it only ever holds the latest request.
     */
    private InterstitialAd mInterstitialAd;
    private int lastAngle = -1;
    /**
     * Remainder of the target angle after whole turns; TurnWheel sets it and compares it with the
     * target to choose the landing angle.
     */
    float currentAngle = 0f;
    /**
     * Spins since the last reset; while it is at most spinCountLimit, a landing on spinAngle is
     * swapped for fixAngle, and it goes back to 0 only when a spin past the limit lands on
     * spinAngle.
     */
    int spinRound = 0;
    /**
     * Spins between ad breaks, read from the server field ads_count; optInt leaves it at 0 when
     * that field is missing or not a number.
     */
    int adsCountLimit = 0;
    /**
     * Spins since the last ad break; TurnWheel increments it on each spin and sets it back to 0
     * when it reaches adsCountLimit.
     */
    int spinsSinceAd = 0;
    /**
     * Selects the ad network in showAdsDialog; TurnWheel alone changes it and moves it through 1,
     * 2, 3, 4 and back to 1.
     */
    int adStep = 0;
    /**
     * Reward kind for each segment, normally coin, spin or life_line, read from value_N_type;
     * get_Reward and show_Reward branch on it.
     */
    String value1Type, value2Type, value3Type, value4Type, value5Type, value6Type, value7Type, value8Type;
    /**
     * AppLovin incentivized ad used by offer rows 1 and 3; onDestroy dismisses it.
     */
    private AppLovinIncentivizedInterstitial myIncent;
    /**
     * Horizontal list of spin offers; web_api_spin_offer shows it only when at least one offer
     * arrives.
     */
    private RecyclerView rvSpin;
    private ProgressBar rvProgressBar;
    /**
     * Persistent store for spins, coins, lifelines and the user's id, email, country and version;
     * onCreate creates it before setId, which reads from it at once.
     */
    SessionManager sessionManager;
    private RelativeLayout rlCoin;
    private ImageView ivLifeLine;
    private ImageView ivCoin;
    private TextView tvLifeLine;
    private View main;
    private AdView mAdView;
    /**
     * Offer rows from the last web_api_spin_offer call; a new list replaces it on every call, and
     * the adapter and onRewarded both read from it by index.
     */
    private ArrayList<FreeCoinModel> spinModelArrayList;
    private TextView tvNoHistory, tvLiveUser;
    /**
     * Disabled in setId and during a spin; only web_api_spinner on Success 1 and the Collect
     * button of the result dialog enable it.
     */
    private ImageView spin_btn;
    private TextView tvSpin;
    /**
     * Counts result dialogs shown; showAdsDialog sets it back to 0 in step 4 and in its default
     * branch.
     */
    private int showAdsCount = 0;
    private TextView tvCoin;
    /**
     * Spins left after the current tap, computed in the spin click handler from the stored count.
     */
    private int spinCount = 0;
    /**
     * AppLovin interstitial used in break steps 2 and 3; this activity is its load, display, click
     * and playback listener.
     */
    private AppLovinInterstitialAdDialog interstitialAd;
    /**
     * Set while an offer ad is being started so a tap on another offer row starts nothing; each
     * tap clears it again 13 seconds later.
     */
    private boolean OfferAds = false;
    /**
     * Progress dialog made by showDialog; closeDialog dismisses it and needs showDialog to have
     * run first, or the field is still null.
     */
    private ProgressDialog pDilog;
    /**
     * Google rewarded video for offer row 0; onResume, onPause and onDestroy pass the lifecycle on
     * to it.
     */
    private RewardedVideoAd mRewardedVideoAd;
    private boolean timer_in = false;
    /**
     * True from a spin tap until 800 ms after the result is mapped; while it is true, back
     * navigation only shows a toast.
     */
    private boolean onBack = false;
    /**
     * Guards onStart so live status 1 is sent once per start; onStop clears it and sends status 0.
     */
    private boolean onStart = false;
    /**
     * Number of spins, from the server field spin_count, during which a landing on spinAngle is
     * replaced by fixAngle.
     */
    int spinCountLimit;

    /**
     * Wraps the base context with Calligraphy so its font settings apply to the views of this
     * activity.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    boolean spinning;
    /**
     * Landing angle plus five full turns, negated; a 135 degree pick gives -1935.
     */
    float targetAngle;
    /**
     * The eight segment angles in 45 degree steps, rebuilt on every TurnWheel call.
     */
    float[] angles;
    /**
     * Timing value for TurnWheel; it is reset to 0 and then set to 5 on every call.
     */
    float elapsed;
    /**
     * Server values kept as strings and parsed with Float.parseFloat in TurnWheel; an empty or
     * non-numeric value makes that parse throw NumberFormatException inside the delayed runnable.
     */
    String spinAngle, fixAngle;
    /**
     * Reward amounts for each segment as strings; get_Reward parses them with Integer.parseInt for
     * the coin, life_line, offer and spin types.
     */
    String value1, value2, value3, value4, value5, value6, value7, value8;

    /**
     * Sets up the window, starts the ad SDKs and binds views, then, only when a network is
     * present, starts the maintenance check and attaches the click listeners. Offline, the
     * listeners are never attached, so taps on spin, withdraw, the back icon and the coin area do
     * nothing.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spinner);
        try {
            // The full-screen and system-bar drawing flags apply only from Lollipop on; any
            // exception is logged and setup continues without them.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Locks the screen to portrait; the maintenance states in web_Api_Maintance set portrait
        // again before showing their dialog.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // StartApp is started with return ads on and its splash turned off, since several later
        // fallbacks show StartApp interstitials.
        StartAppSDK.init(SpinnerActivity.this, getString(R.string.start_app_id), true);
        StartAppAd.disableSplash();
        AppLovinSdk.initializeSdk(this);
        // AppLovin interstitial bound to this activity; showAdsDialog attaches the listeners again
        // before each show.
        interstitialAd = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(this), this);
        myIncent = AppLovinIncentivizedInterstitial.create(this);
        // Unity Ads reports its state to the listener below; if a video is already ready at this
        // point it plays now, otherwise a StartApp interstitial is shown instead.
        SpinnerActivity.UnityAdsListener unityAdsListener = new SpinnerActivity.UnityAdsListener();
        UnityAds.initialize(this, getResources().getString(R.string.UnityAdsGameId), unityAdsListener);
        if (UnityAds.isReady()) {
            UnityAds.show(SpinnerActivity.this, "video");
        } else {
            StartAppAd.showAd(SpinnerActivity.this);
        }
        // AdColony uses the first zone for the break interstitials; the rewarded zone used by
        // offer row 3 is requested later by id.
        AdColony.configure(this, getString(R.string.YOUR_ADCOLONY_APP_ID), getString(R.string.ZONE_ID_1));
        MobileAds.initialize(this, getResources().getString(R.string.google_reward_ads));
        // Rewarded video instance shared with offer row 0; onRewardedVideoAdLoaded and onRewarded
        // on this activity handle its events.
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.setRewardedVideoAdListener(this);
        // Chartboost needs onCreate here and the matching start, resume, pause, stop and destroy
        // calls in the lifecycle methods below.
        Chartboost.startWithAppId(this, getResources().getString(R.string.chartBoostId), getResources().getString(R.string.appSignature));
        Chartboost.onCreate(this);
        // Must come before setId, which reads lifeline, spin and coin values through it.
        sessionManager = new SessionManager();
        setId();
        // The maintenance check and the listeners are both skipped when no network is found; only
        // a toast is shown.
        if (AlertUtils.isNetworkAvaliable(SpinnerActivity.this)) {
            // A NullPointerException from either call is only logged, and the rest of the screen
            // stays as setId left it.
            try {
                web_Api_Maintance("main");
                setOnClick();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        } else {
            AlertUtils.SHOW_TOAST(SpinnerActivity.this, "something went wrong with your internet");
        }
    }

    /**
     * Asks the backend whether spinning is open and, depending on flag_text, either shows the
     * maintenance dialog or loads the wheel. With caller main it also loads the offer list; with
     * caller reward, as sent from get_Reward, it only reloads the wheel values.
     */
    private void web_Api_Maintance(final String caller) {
        RequestQueue requestQueue = AlertUtils.getRequestQueue(SpinnerActivity.this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://backend.example/RC_API_11_09_2018/maintenance_api.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // The reply must be a JSON array, and only its first object is read; the spin
                    // message in it is saved in SessionManager before the flag is checked.
                    JSONArray jsonArray = new JSONArray(response);
                    sessionManager.setKeySpin_Msg(SpinnerActivity.this, jsonArray.optJSONObject(0).optString("spin_msg"));
                    String flagText = jsonArray.optJSONObject(0).optString("flag_text");
                    // Maps flag_text to a state: ok gives 2, both gives 1, spin_ gives 0, and
                    // anything else, including an empty string, gives -1.
                    int flagState = 0;
                    switch (flagText) {
                        case "ok":
                            flagState = 2;
                            break;
                        case "both":
                            flagState = 1;
                            break;
                        case "spin_":
                            flagState = 0;
                            break;
                        default:
                            flagState = -1;
                            break;
                    }
                    // States 0 and 1 block the wheel with the maintenance dialog and never load
                    // the wheel values; state 2 and the default -1 both load them, so an unknown
                    // flag behaves like ok.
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
                            if (caller.equals("main")) {
                                web_api_spinner();
                                web_api_spin_offer();
                            } else {
                                web_api_spinner();
                            }
                            break;
                        default:
                            if (caller.equals("main")) {
                                web_api_spinner();
                                web_api_spin_offer();
                            } else {
                                web_api_spinner();
                            }
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                show_Maintenance_Dialog("123456987", "Please Wait Server is under Maintenance \n if you need more information please contact us our support team \n Email Id : support@backend.example ");
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("username", sessionManager.getUserId(SpinnerActivity.this));
                map.put("txtemail", sessionManager.getEmail(SpinnerActivity.this));
                map.put("user_country", sessionManager.getCountry(SpinnerActivity.this));
                map.put("version", sessionManager.get_Version(SpinnerActivity.this));
                return map;
            }
        };
        // Allows 50 seconds per attempt; retry rethrows the error, so Volley stops after the first
        // failure and passes it to the error listener.
        stringRequest.setRetryPolicy(new RetryPolicy() {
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
        requestQueue.add(stringRequest);
    }

    /**
     * Shows a full-screen dialog that back and outside touches cannot close, with the message and
     * a countdown of time milliseconds. OK opens HomeActivity and finishes this activity; when the
     * countdown ends the dialog simply closes, leaving the wheel screen without its values loaded.
     */
    private void show_Maintenance_Dialog(String time, String message) {
        final Dialog dialog = new Dialog(SpinnerActivity.this, R.style.PauseDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.maintance_dialog);
        dialog.setCancelable(false);
        // A fully transparent window background, so only the panel drawn by the layout and the
        // asset image below is visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout llBackDialog = (LinearLayout) dialog.findViewById(R.id.llBackDialog);
        TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
        TextView tvTimer = (TextView) dialog.findViewById(R.id.tvTimer);
        TextView tvOk = (TextView) dialog.findViewById(R.id.tvOk);
        CountdownView mCvCountdownViewTest2 = dialog.findViewById(R.id.cv_countdownViewTest21);
        mCvCountdownViewTest2.setTag("test21");
        tvTitle.setText(message);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                startActivity(new Intent(SpinnerActivity.this, HomeActivity.class));
                finish();
            }
        });
        // time must be a decimal count of milliseconds; Long.parseLong throws
        // NumberFormatException for anything else before the dialog is shown.
        long duration = Long.parseLong(time);
        mCvCountdownViewTest2.start(duration);
        // The timer only closes the dialog at the end; its 500 ms ticks do nothing because the
        // CountdownView draws the remaining time itself.
        new CountDownTimer(duration, 500) {
            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() {
                dialog.dismiss();
            }
        }.start();

        // Loads the panel image from assets as the dialog background; if the file cannot be read
        // the error is logged and the dialog shows without it.
        try {
            InputStream stream = getAssets().open("images/logout_panel.png");
            Drawable background = Drawable.createFromStream(stream, null);
            llBackDialog.setBackgroundDrawable(background);
        } catch (IOException e) {
            e.printStackTrace();
        }
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void adClicked(AppLovinAd ad) {
    }

    @Override
    public void adDisplayed(AppLovinAd ad) {
    }

    @Override
    public void adHidden(AppLovinAd ad) {
    }

    @Override
    public void adReceived(AppLovinAd ad) {
    }

    /**
     * Called when the AppLovin interstitial shown by break steps 2 or 3 cannot load; a StartApp
     * interstitial is shown in its place.
     */
    @Override
    public void failedToReceiveAd(int errorCode) {
        StartAppAd.showAd(this);
    }

    @Override
    public void videoPlaybackBegan(AppLovinAd ad) {

    }

    @Override
    public void videoPlaybackEnded(AppLovinAd ad, double percentViewed, boolean fullyWatched) {

    }

    /**
     * Fetches the spin offers for this user and country and fills the horizontal list; each row's
     * index later selects its ad network in the adapter.
     */
    private void web_api_spin_offer() {

        // A new list on each call, so the adapter and onRewarded only see the offers from the
        // latest reply.
        spinModelArrayList = new ArrayList<>();
        RequestQueue requestQueue = AlertUtils.getRequestQueue(SpinnerActivity.this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://backend.example/RC_API_11_09_2018/spiner_offer.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Success 0 shows the empty message; any Success value other than 0 or 1
                    // changes nothing, so the progress bar stays visible.
                    switch (jsonObject.optInt("Success")) {
                        case 0:
                            rvSpin.setVisibility(View.GONE);
                            rvProgressBar.setVisibility(View.GONE);
                            tvNoHistory.setVisibility(View.VISIBLE);
                            break;
                        case 1:
                            // Shows the server's live user count for this screen before the offers
                            // are parsed.
                            tvLiveUser.setText(jsonObject.optString("Live_user"));
                            // spin_offer is read with optString and parsed again, which accepts
                            // both a nested array and a string holding one.
                            JSONArray spin_offerArray = new JSONArray(jsonObject.optString("spin_offer"));
                            for (int i = 0; i < spin_offerArray.length(); i++) {
                                JSONObject spin_offerObject = spin_offerArray.optJSONObject(i);
                                FreeCoinModel spinModel = new FreeCoinModel();
                                // The model stores the fields under other names: offer_name in id,
                                // offer_value in freecoin and offer_available in freecointext; the
                                // adapter and the reward paths read them back by those names.
                                spinModel.setId(spin_offerObject.optString("offer_name"));
                                spinModel.setFreecoin(spin_offerObject.optString("offer_value"));
                                spinModel.setFreecointext(spin_offerObject.optString("offer_available"));
                                spinModel.setOffer_type(spin_offerObject.optString("offer_type"));
                                spinModel.setOffer_price(spin_offerObject.optString("offer_price"));
                                spinModelArrayList.add(spinModel);
                            }
                            // A Success of 1 with an empty array is handled like Success 0.
                            if (spinModelArrayList.size() > 0) {
                                rvSpin.setVisibility(View.VISIBLE);
                                rvProgressBar.setVisibility(View.GONE);
                                tvNoHistory.setVisibility(View.GONE);
                                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(SpinnerActivity.this);
                                // Rows scroll sideways; the adapter gets the list reference, so it
                                // shows exactly the rows parsed in this reply.
                                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                                rvSpin.setLayoutManager(linearLayoutManager);
                                SpinnerActivityAdapter spinnerActivityAdapter = new SpinnerActivityAdapter(SpinnerActivity.this, spinModelArrayList);
                                rvSpin.setAdapter(spinnerActivityAdapter);
                            } else {
                                rvSpin.setVisibility(View.GONE);
                                rvProgressBar.setVisibility(View.GONE);
                                tvNoHistory.setVisibility(View.VISIBLE);
                            }
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            // Errors are ignored, so the progress bar stays visible and the list stays hidden.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Only the user id and country are sent; the server decides which offers this user
                // sees.
                Map<String, String> map = new HashMap<String, String>();
                map.put("user_id", sessionManager.getUserId(SpinnerActivity.this));
                map.put("user_country", sessionManager.getCountry(SpinnerActivity.this));

                return map;
            }
        };

        // Same policy as the maintenance request: 50 seconds per attempt and no retry.
        stringRequest.setRetryPolicy(new RetryPolicy() {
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
        requestQueue.add(stringRequest);
    }

    /**
     * Loads the eight segment labels, reward amounts and types, the rule text and the spin tuning
     * values; the spin button is enabled only on Success 1.
     */
    private void web_api_spinner() {
        RequestQueue requestQueue = AlertUtils.getRequestQueue(SpinnerActivity.this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://backend.example/RC_API_11_09_2018/spinner_value.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Any Success other than 1, including a missing field that optInt reads as 0,
                    // keeps the button disabled, though the values below are still read.
                    if (jsonObject.optInt("Success") == 1) {
                        spin_btn.setEnabled(true);
                    } else {

                        spin_btn.setEnabled(false);
                    }
                    // Each element of user overwrites every field, so with several elements the
                    // last one wins; an empty array leaves the earlier values in place.
                    JSONArray user = new JSONArray(jsonObject.optString("user"));
                    for (int j = 0; j < user.length(); j++) {
                        tvOne.setText(user.optJSONObject(j).optString("value_1"));
                        tvTwo.setText(user.optJSONObject(j).optString("value_2"));
                        tvThree.setText(user.optJSONObject(j).optString("value_3"));
                        tvFour.setText(user.optJSONObject(j).optString("value_4"));
                        tvFive.setText(user.optJSONObject(j).optString("value_5"));
                        tvSix.setText(user.optJSONObject(j).optString("value_6"));
                        tvSeven.setText(user.optJSONObject(j).optString("value_7"));
                        tvEight.setText(user.optJSONObject(j).optString("value_8"));
                        tvRule.setText(user.optJSONObject(j).optString("rule"));

                        value1 = user.optJSONObject(j).optString("value_1");
                        value2 = user.optJSONObject(j).optString("value_2");
                        value3 = user.optJSONObject(j).optString("value_3");
                        value4 = user.optJSONObject(j).optString("value_4");
                        value5 = user.optJSONObject(j).optString("value_5");
                        value6 = user.optJSONObject(j).optString("value_6");
                        value7 = user.optJSONObject(j).optString("value_7");
                        value8 = user.optJSONObject(j).optString("value_8");

                        // The types are kept for the reward mapping, while the switches below only
                        // pick the icon for each label; an unknown type gets the coin icon.
                        value1Type = user.optJSONObject(j).optString("value_1_type");
                        value2Type = user.optJSONObject(j).optString("value_2_type");
                        value3Type = user.optJSONObject(j).optString("value_3_type");
                        value4Type = user.optJSONObject(j).optString("value_4_type");
                        value5Type = user.optJSONObject(j).optString("value_5_type");
                        value6Type = user.optJSONObject(j).optString("value_6_type");
                        value7Type = user.optJSONObject(j).optString("value_7_type");
                        value8Type = user.optJSONObject(j).optString("value_8_type");

                        switch (user.optJSONObject(j).optString("value_1_type")) {
                            case "coin":
                                setCoinDrarwable(tvOne);
                                break;
                            case "spin":
                                setSpinDrarwable(tvOne);
                                break;
                            case "life_line":
                                setLifeDrarwable(tvOne);
                                break;
                            default:
                                setCoinDrarwable(tvOne);
                                break;
                        }
                        switch (user.optJSONObject(j).optString("value_2_type")) {
                            case "coin":
                                setCoinDrarwable(tvTwo);
                                break;
                            case "spin":
                                setSpinDrarwable(tvTwo);
                                break;
                            case "life_line":
                                setLifeDrarwable(tvTwo);
                                break;
                            default:
                                setCoinDrarwable(tvTwo);
                                break;
                        }
                        switch (user.optJSONObject(j).optString("value_3_type")) {
                            case "coin":
                                setCoinDrarwable(tvThree);
                                break;
                            case "spin":
                                setSpinDrarwable(tvThree);
                                break;
                            case "life_line":
                                setLifeDrarwable(tvThree);
                                break;
                            default:
                                setCoinDrarwable(tvThree);
                                break;
                        }
                        switch (user.optJSONObject(j).optString("value_4_type")) {
                            case "coin":
                                setCoinDrarwable(tvFour);
                                break;
                            case "spin":
                                setSpinDrarwable(tvFour);
                                break;
                            case "life_line":
                                setLifeDrarwable(tvFour);
                                break;
                            default:
                                setCoinDrarwable(tvFour);
                                break;
                        }
                        switch (user.optJSONObject(j).optString("value_5_type")) {
                            case "coin":
                                setCoinDrarwable(tvFive);
                                break;
                            case "spin":
                                setSpinDrarwable(tvFive);
                                break;
                            case "life_line":
                                setLifeDrarwable(tvFive);
                                break;
                            default:
                                setCoinDrarwable(tvFive);
                                break;
                        }
                        switch (user.optJSONObject(j).optString("value_6_type")) {
                            case "coin":
                                setCoinDrarwable(tvSix);
                                break;
                            case "spin":
                                setSpinDrarwable(tvSix);
                                break;
                            case "life_line":
                                setLifeDrarwable(tvSix);
                                break;
                            default:
                                setCoinDrarwable(tvSix);
                                break;
                        }
                        switch (user.optJSONObject(j).optString("value_7_type")) {
                            case "coin":
                                setCoinDrarwable(tvSeven);
                                break;
                            case "spin":
                                setSpinDrarwable(tvSeven);
                                break;
                            case "life_line":
                                setLifeDrarwable(tvSeven);
                                break;
                            default:
                                setCoinDrarwable(tvSeven);
                                break;
                        }
                        switch (user.optJSONObject(j).optString("value_8_type")) {
                            case "coin":
                                setCoinDrarwable(tvEight);
                                break;
                            case "spin":
                                setSpinDrarwable(tvEight);
                                break;
                            case "life_line":
                                setLifeDrarwable(tvEight);
                                break;
                            default:
                                setCoinDrarwable(tvEight);
                                break;
                        }
                        // optInt gives 0 for a missing or non-numeric spin_count or ads_count, and
                        // optString gives an empty string for a missing angle.
                        spinCountLimit = user.optJSONObject(j).optInt("spin_count");
                        spinAngle = user.optJSONObject(j).optString("spin_angle");
                        fixAngle = user.optJSONObject(j).optString("fix_angle");
                        adsCountLimit = user.optJSONObject(j).optInt("ads_count");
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
                Map<String, String> params = new HashMap<String, String>();
                // Only the user id is sent; the segment values and tuning numbers come back per
                // user.
                params.put("user_id", sessionManager.getUserId(SpinnerActivity.this));
                return params;
            }
        };
        // Same 50 second, no-retry policy as the other Volley requests here.
        stringRequest.setRetryPolicy(new RetryPolicy() {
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
        requestQueue.add(stringRequest);
    }

    /**
     * Puts the lifeline icon above the label at 55 percent of its intrinsic width, as a square; a
     * 100 px wide icon becomes 55 by 55. setCompoundDrawables uses the bounds as given, so
     * setBounds must come first.
     */
    private void setLifeDrarwable(TextView drw) {
        Drawable topDrawable = getResources().getDrawable(R.drawable.lifeline_reward);
        final int d = topDrawable.getIntrinsicWidth();
        final int dW = (int) (d * 0.55);
        final int dH = (int) (d * 0.55);
        topDrawable.setBounds(0, 0, dW, dH);
        drw.setCompoundDrawables(null, topDrawable, null, null);
        drw.setCompoundDrawablePadding(5);
    }

    /**
     * Same as the lifeline icon but with the spin icon at 55 percent, so 100 px wide becomes 55 by
     * 55.
     */
    private void setSpinDrarwable(TextView drw) {
        Drawable topDrawable = getResources().getDrawable(R.drawable.spin_reward);
        final int d = topDrawable.getIntrinsicWidth();
        final int dW = (int) (d * 0.55);
        final int dH = (int) (d * 0.55);
        topDrawable.setBounds(0, 0, dW, dH);
        drw.setCompoundDrawables(null, topDrawable, null, null);
        drw.setCompoundDrawablePadding(5);
    }

    /**
     * The coin icon is scaled to 20 percent instead, so a 100 px wide image becomes 20 by 20.
     */
    private void setCoinDrarwable(TextView drw) {
        Drawable topDrawable = getResources().getDrawable(R.drawable.coin_sign);
        final int d = topDrawable.getIntrinsicWidth();
        final int dW = (int) (d * 0.2);
        final int dH = (int) (d * 0.2);
        topDrawable.setBounds(0, 0, dW, dH);
        drw.setCompoundDrawables(null, topDrawable, null, null);
        drw.setCompoundDrawablePadding(5);
    }

    /**
     * Binds the views and shows the stored counts; sessionManager must already exist because
     * lifeline, spin and coin values are read here.
     */
    private void setId() {
        tvLiveUser = findViewById(R.id.tvLiveUser);
        tvOne = findViewById(R.id.tvOne);
        tvTwo = findViewById(R.id.tvTwo);
        tvThree = findViewById(R.id.tvThree);
        tvFour = findViewById(R.id.tvFour);
        tvFive = findViewById(R.id.tvFive);
        tvSix = findViewById(R.id.tvSix);
        tvSeven = findViewById(R.id.tvSeven);
        tvEight = findViewById(R.id.tvEight);
        tvRule = findViewById(R.id.tvRule);
        tvNoHistory = findViewById(R.id.tvNoHistory);
        rvSpin = findViewById(R.id.rvSpin);
        rvProgressBar = findViewById(R.id.rvProgressBar);
        spin_btn = findViewById(R.id.spin_btn_);
        // Stays disabled until web_api_spinner reports Success 1, so no spin can run on segment
        // values that have not been loaded.
        spin_btn.setEnabled(false);
        bottle = findViewById(R.id.bottle);
        rlCoin = findViewById(R.id.rlCoin);
        rlWithDraw = findViewById(R.id.rlWithDraw);
        ivLifeLine = findViewById(R.id.ivLifeLine);
        tvLifeLine = findViewById(R.id.tvLifeLine);
        // An empty purchased-lifeline value shows an empty label here; get_Reward shows 0 in the
        // same case.
        if (sessionManager.getKeyPurchaseLifeline(this).length() == 0) {
            tvLifeLine.setText("");

        } else {
            tvLifeLine.setText(sessionManager.getKeyPurchaseLifeline(SpinnerActivity.this));
        }

        tvSpin = findViewById(R.id.tvSpin);
        // A missing spin count shows 0, the same value the click handler treats as having no
        // spins.
        if (sessionManager.getKeySpin(this).length() > 0) {
            tvSpin.setText(sessionManager.getKeySpin(SpinnerActivity.this));
        } else {
            tvSpin.setText("0");
        }


        ivBack = findViewById(R.id.ivBack);
        ivSpin = findViewById(R.id.ivSpin);
        ivCoin = findViewById(R.id.ivCoin);
        tvCoin = findViewById(R.id.tvCoin);
        mAdView = findViewById(R.id.adView);
        // AlertUtils loads the banner ad into this view; onResume, onPause and onDestroy pass the
        // lifecycle on to it.
        AlertUtils.GoogleAd(mAdView);
        tvLifeLine = findViewById(R.id.tvLifeLine);

        // Coin strings shorter than 8 characters show as they are; longer ones are divided by
        // 10,000,000 and shown with up to two decimals and the Cr. suffix, so 123456789 shows as
        // 12.35 Cr. A long non-numeric value makes Float.parseFloat throw NumberFormatException.
        if (sessionManager.getCoin(this).length() == 0) {
            tvCoin.setText("");

        } else if (sessionManager.getCoin(this).length() < 8) {
            tvCoin.setText(sessionManager.getCoin(SpinnerActivity.this));

        } else {
            float coin = Float.parseFloat(sessionManager.getCoin(SpinnerActivity.this));
            DecimalFormat decimalFormat = new DecimalFormat("#.##");
            tvCoin.setText(decimalFormat.format(coin / 10000000) + " Cr.");

        }
        // The icon is set from code; a NullPointerException here is only logged.
        try {
            ivSpin.setImageDrawable(getResources().getDrawable(R.drawable.spin_reward));

        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    /**
     * Attaches the listeners for the spin button, withdraw, the back icon and the coin area;
     * onCreate calls it only when a network is present.
     */
    private void setOnClick() {
        spin_btn.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View view) {

                // A spin runs only when the stored count parses to more than 0; a missing or
                // non-numeric count lands in the catch and shows the no-spin dialog, the same as a
                // count of 0.
                try {
                    if (!sessionManager.getKeySpin(SpinnerActivity.this).equals("0") && Integer.parseInt(sessionManager.getKeySpin(SpinnerActivity.this)) > 0) {
                        // Blocks back navigation until showAnglePrice clears it after the result.
                        onBack = true;
                        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in);
                        ivSpin.startAnimation(animation);
                        spin_btn.startAnimation(animation);
                        // The spin is taken from the stored count before the animation starts, so
                        // a stored 3 becomes 2; both branches store the new count and show it.
                        spinCount = Integer.parseInt(sessionManager.getKeySpin(SpinnerActivity.this)) - 1;
                        if (spinCount == 0) {
                            sessionManager.setKeySpin(SpinnerActivity.this, "0");
                            tvSpin.setText(sessionManager.getKeySpin(SpinnerActivity.this));
                        } else {
                            sessionManager.setKeySpin(SpinnerActivity.this, spinCount + "");
                            tvSpin.setText(sessionManager.getKeySpin(SpinnerActivity.this));
                        }
                        // Disabled until Collect in the result dialog, so taps during the
                        // animation cannot start a second spin.
                        spin_btn.setEnabled(false);
                        AnkurTurn();
                    } else {
                        show_no_free_spin_pop_up();
                    }
                } catch (NullPointerException | NumberFormatException e) {
                    e.printStackTrace();
                    show_no_free_spin_pop_up();
                }

            }
        });
        rlWithDraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disables the button for the 300 ms bubble animation, so a double tap opens
                // WithDrawActivity only once.
                rlWithDraw.setEnabled(false);
                final Animation myAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bubble_effect);
                rlWithDraw.startAnimation(myAnim);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rlWithDraw.setEnabled(true);
                        startActivity(new Intent(SpinnerActivity.this, WithDrawActivity.class));
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    }
                }, 300);
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same rule as onBackPressed: while a spin is in progress only a toast is shown.
                if (!onBack) {
                    onBackPressed();
                } else {
                    AlertUtils.SHOW_TOAST(SpinnerActivity.this, "Please Complete this round");
                }
            }
        });

        rlCoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens ConvertActivity 130 ms after the tap, clearing the fade animation first;
                // the animation below starts at once and the delayed opening runs after it.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rlCoin.clearAnimation();
                        startActivity(new Intent(SpinnerActivity.this, ConvertActivity.class));
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    }
                }, 130);

                final Animation myAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
                rlCoin.startAnimation(myAnim);
            }
        });
    }

    /**
     * Tells the user there are no spins left and points to the offers; the progress bar is hidden,
     * and OK or a tap outside closes it.
     */
    private void show_no_free_spin_pop_up() {
        final Dialog dialog = new Dialog(SpinnerActivity.this, R.style.PauseDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.spin_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
        tvTitle.setText("You Have No SPIN ,Please Watch Spin Offers and Earn Free Spins");
        TextView tvCollect = (TextView) dialog.findViewById(R.id.tvCollect);
        ProgressBar tvProgress = (ProgressBar) dialog.findViewById(R.id.tvProgress);
        tvProgress.setVisibility(View.GONE);
        tvCollect.setText("OK");
        tvCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Plays the lead-in before the result: spin_rotate restarts on every 500 ms tick for 3
     * seconds, then spin_rotate_load runs, 1 second later spin_clock_rotate, and 1 second after
     * that TurnWheel picks the landing. With TurnWheel's own 1100 ms delay, the result dialog
     * appears about 6.1 seconds after the tap.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void AnkurTurn() {
        new CountDownTimer(3000, 500) {

            public void onTick(long millisUntilFinished) {
                Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.spin_rotate);
                bottle.startAnimation(animation);
            }

            public void onFinish() {

                Animation a = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.spin_rotate_load);
                bottle.startAnimation(a);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Animation b = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.spin_clock_rotate);
                        bottle.startAnimation(b);
                        new Handler().postDelayed(new Runnable() {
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
     * Chooses one of eight landing angles at random, applies the spinAngle and fixAngle rule,
     * animates the bottle to the landing and, 1100 ms later, credits and shows the reward.
     * finalAngle is a one-element array so the delayed runnable reads it after the swap further
     * down has already replaced it.
     */
    private void TurnWheel() {
        // Both counters grow once per spin, before the limit and ad checks below read them.
        spinRound++;
        spinsSinceAd++;
        elapsed = 0;
        angles = new float[]{0, 45, 90, 135, 180, 225, 270, 315};
        Random random = new Random();
        // Picks a segment and adds five full turns, negated; picking 135 gives -1935.
        targetAngle = -(angles[random.nextInt(angles.length)] + (360 * 5));
        // Adding the wall-clock time in milliseconds makes elapsed far greater than 5, so the
        // block below runs on every call.
        elapsed += System.currentTimeMillis();
        if (elapsed > 5 || bottle.getRotation() == targetAngle) {
            elapsed = 5;
            spinning = false;
            // Java's remainder keeps the sign of the dividend, so -1935 % 360 gives -135, one of
            // the segment angles from 0 to -315.
            currentAngle = targetAngle % 360;
        }
        // With elapsed fixed at 5, ratio is 1 and the polynomial below comes to 1.
        float ratio = elapsed / 5;

        float easing = (ratio * (6f * ratio - 15f) + 10f) * (ratio * ratio * ratio);
        // The remainder is always the larger of the two, since the target is at least 1800 degrees
        // further negative; for -135 and -1935 the landing is -135.
        final float[] finalAngle = {Math.max((int) currentAngle, (int) targetAngle)};
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Past spinCountLimit the real landing is credited, and landing on spinAngle
                // restarts the count. Within the limit, this check sees the value already swapped
                // to fixAngle further down, because that swap runs before this runnable fires.
                if (spinRound > spinCountLimit) {
                    getAnglePrice(finalAngle[0]);
                    if (finalAngle[0] == Float.parseFloat(spinAngle)) {
                        spinRound = 0;
                    }
                } else {
                    if (finalAngle[0] == Float.parseFloat(spinAngle)) {
                        finalAngle[0] = Float.parseFloat(fixAngle);
                        getAnglePrice(finalAngle[0]);
                    } else {
                        getAnglePrice(finalAngle[0]);
                    }
                }
                // Every adsCountLimit spins the result dialog gets the break step; adStep wraps
                // from 4 to 0 before the increment, so it runs 1, 2, 3, 4, 1. With ads_count 0,
                // spinsSinceAd is at least 1 here and never matches, so no break is shown.
                if (spinsSinceAd == adsCountLimit) {
                    if (adStep == 4) {
                        adStep = 0;
                    }
                    adStep++;
                    spinsSinceAd = 0;
                    showAnglePrice(finalAngle[0], "break");
                } else {
                    showAnglePrice(finalAngle[0], "continue");
                }
            }
        }, 1100);


        // Animates from 0 to the landing over 1400 ms with deceleration, and fill-after keeps the
        // bottle there afterwards; the result runnable at 1100 ms fires a little before the
        // animation ends.
        if (spinRound > spinCountLimit) {
            AnimationSet s = new AnimationSet(true);
            s.setInterpolator(new DecelerateInterpolator());
            s.setFillAfter(true);
            s.setFillEnabled(true);
            RotateAnimation anim = new RotateAnimation(0.0f, finalAngle[0], Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            anim.setDuration(1400);
            anim.setFillAfter(true);
            s.addAnimation(anim);
            bottle.startAnimation(s);
        } else {
            // Within the limit, a landing on spinAngle is replaced by fixAngle before animating,
            // so the bottle stops at fixAngle and the runnable above credits that segment.
            if (finalAngle[0] == Float.parseFloat(spinAngle)) {
                finalAngle[0] = Float.parseFloat(fixAngle);
                AnimationSet s = new AnimationSet(true);
                s.setInterpolator(new DecelerateInterpolator());
                s.setFillAfter(true);
                s.setFillEnabled(true);
                RotateAnimation anim = new RotateAnimation(0.0f, finalAngle[0], Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                anim.setDuration(1400);
                anim.setFillAfter(true);
                s.addAnimation(anim);
                bottle.startAnimation(s);
            } else {
                AnimationSet s = new AnimationSet(true);
                s.setInterpolator(new DecelerateInterpolator());
                s.setFillAfter(true);
                s.setFillEnabled(true);
                RotateAnimation anim = new RotateAnimation(0.0f, finalAngle[0], Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                anim.setDuration(1400);
                anim.setFillAfter(true);
                s.addAnimation(anim);
                bottle.startAnimation(s);
            }
        }
    }

    /**
     * Maps a landing angle to its segment and shows the result dialog. Going around the wheel from
     * 0 to -315 in 45 degree steps, the segments are 1, 6, 3, 7, 2, 8, 4, 5; any other angle, such
     * as an unmatched fixAngle, shows 2 coins.
     */
    private void showAnglePrice(float result, String nextStep) {
        // Clears onBack 800 ms later, while the result dialog is already open.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                onBack = false;
            }
        }, 800);

        // The int cast drops any fraction toward zero, so a fixAngle of -90.5 matches -90.
        switch ((int) result) {

            case 0:
                show_Reward(value1, value1Type, nextStep);
                break;
            case -45:
                show_Reward(value6, value6Type, nextStep);
                break;
            case -90:
                show_Reward(value3, value3Type, nextStep);
                break;
            case -135:
                show_Reward(value7, value7Type, nextStep);
                break;
            case -180:
                show_Reward(value2, value2Type, nextStep);
                break;
            case -225:
                show_Reward(value8, value8Type, nextStep);
                break;
            case -270:
                show_Reward(value4, value4Type, nextStep);
                break;
            case -315:
                show_Reward(value5, value5Type, nextStep);
                break;
            default:
                show_Reward("2", "coin", nextStep);
                break;

        }
    }

    /**
     * Shows the result of a spin with the amount and an icon for its type. Collect is the only way
     * to close it and re-enables the spin button; with nextStep break it then opens the ad break
     * dialog.
     */
    private void show_Reward(final String value, final String type, final String nextStep) {
        showAdsCount += 1;
        final Dialog dialog = new Dialog(SpinnerActivity.this, R.style.PauseDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.spin_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
        TextView tvCollect = (TextView) dialog.findViewById(R.id.tvCollect);
        TextView tvProgress = (TextView) dialog.findViewById(R.id.tvPlease);
        ProgressBar tvProgressBar = (ProgressBar) dialog.findViewById(R.id.tvProgress);
        tvCollect.setText("COLLECT");
        tvCollect.setVisibility(View.VISIBLE);
        tvProgressBar.setVisibility(View.GONE);
        tvProgress.setText("");
        // An amount of exactly "0" shows the try-again text and any other amount the win text; a
        // type other than coin, spin or life_line leaves the title as the layout sets it.
        if (value.equals("0")) {
            if (type.equalsIgnoreCase("coin")) {
                tvTitle.setText("PLEASE TRY AGAIN" + "\n\n" + value);
                Drawable drawable;
                drawable = getResources().getDrawable(R.drawable.coin_sign);
                // The icon is drawn at its full intrinsic size, to the left of the text.
                int bounds = drawable.getIntrinsicWidth();
                drawable.setBounds(0, 0, bounds, bounds);
                tvTitle.setCompoundDrawables(drawable, null, null, null);
                tvTitle.setCompoundDrawablePadding(0);

            } else if (type.equalsIgnoreCase("spin")) {
                tvTitle.setText("PLEASE TRY AGAIN" + "\n\n" + value);
                Drawable drawable;
                drawable = getResources().getDrawable(R.drawable.spin_reward);
                int bounds = drawable.getIntrinsicWidth();
                drawable.setBounds(0, 0, bounds, bounds);
                tvTitle.setCompoundDrawables(drawable, null, null, null);
                tvTitle.setCompoundDrawablePadding(0);
            } else if (type.equalsIgnoreCase("life_line")) {
                tvTitle.setText("PLEASE TRY AGAIN" + "\n\n" + value);
                Drawable drawable;
                drawable = getResources().getDrawable(R.drawable.lifeline_reward);
                int bounds = drawable.getIntrinsicWidth();
                drawable.setBounds(0, 0, bounds, bounds);
                tvTitle.setCompoundDrawables(drawable, null, null, null);
                tvTitle.setCompoundDrawablePadding(0);
            }
        } else {
            if (type.equalsIgnoreCase("coin")) {
                tvTitle.setText("YOU WON" + "\n\n" + value);
                Drawable drawable;
                drawable = getResources().getDrawable(R.drawable.coin_sign);
                int bounds = drawable.getIntrinsicWidth();
                drawable.setBounds(0, 0, bounds, bounds);
                tvTitle.setCompoundDrawables(drawable, null, null, null);
                tvTitle.setCompoundDrawablePadding(0);

            } else if (type.equalsIgnoreCase("spin")) {
                tvTitle.setText("YOU WIN" + "\n\n" + value);
                Drawable drawable;
                drawable = getResources().getDrawable(R.drawable.spin_reward);
                int bounds = drawable.getIntrinsicWidth();
                drawable.setBounds(0, 0, bounds, bounds);
                tvTitle.setCompoundDrawables(drawable, null, null, null);
                tvTitle.setCompoundDrawablePadding(0);
            } else if (type.equalsIgnoreCase("life_line")) {
                tvTitle.setText("YOU WIN" + "\n\n" + value);
                Drawable drawable;
                drawable = getResources().getDrawable(R.drawable.lifeline_reward);
                int bounds = drawable.getIntrinsicWidth();
                drawable.setBounds(0, 0, bounds, bounds);
                tvTitle.setCompoundDrawables(drawable, null, null, null);
                tvTitle.setCompoundDrawablePadding(0);
            }
        }
        tvCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both branches re-enable the spin button and close the dialog; only the break
                // step also opens showAdsDialog.
                if (!nextStep.equalsIgnoreCase("break")) {
                    spin_btn.setEnabled(true);
                    dialog.dismiss();
                } else {
                    spin_btn.setEnabled(true);
                    dialog.dismiss();
                    showAdsDialog();
                }
            }
        });
        // Neither back nor a touch outside closes it, so the spin button can only be re-enabled
        // through Collect.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Shows the break screen with a 10 second countdown and, 100 ms after it opens, an
     * interstitial chosen by adStep, with a fallback chain for each step. The ad callbacks may
     * show the continue button early, but it stays disabled until the countdown ends, so the break
     * lasts at least 10 seconds.
     */
    private void showAdsDialog() {
        final Dialog dialog = new Dialog(SpinnerActivity.this, R.style.PauseDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.break_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        final TextView continueView = (TextView) dialog.findViewById(R.id.ivContinue);
        // Continue only dismisses the dialog, and only onFinish of the countdown enables it.
        continueView.setEnabled(false);
        final TextView timerView = (TextView) dialog.findViewById(R.id.tvTImer);
        final TextView backInView = (TextView) dialog.findViewById(R.id.tvBackin);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Step 1 requests an AdColony interstitial; with no fill it falls back to a Google
                // interstitial, and if that cannot load, to StartApp.
                switch (adStep) {
                    case 1: {
                        AdColonyInterstitialListener listener = new AdColonyInterstitialListener() {
                            @Override
                            public void onRequestFilled(AdColonyInterstitial adColonyInterstitial) {
                                // show reports whether the ad could be shown; only then does this
                                // callback show the continue button.
                                if (adColonyInterstitial.show()) {
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            continueView.setVisibility(View.VISIBLE);
                                        }
                                    }, 500);
                                }

                            }

                            @Override
                            public void onRequestNotFilled(AdColonyZone zone) {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        continueView.setVisibility(View.VISIBLE);
                                    }
                                }, 500);
                                continueView.setVisibility(View.VISIBLE);
                                // The Google interstitial is built, loaded and then given its
                                // listener; onAdLoaded shows it once isLoaded confirms it.
                                mInterstitialAd = new InterstitialAd(SpinnerActivity.this);
                                mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
                                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                                mInterstitialAd.setAdListener(new AdListener() {
                                    public void onAdClosed() {
                                    }

                                    public void onAdFailedToLoad(int errorCode) {
                                        continueView.setVisibility(View.VISIBLE);
                                        StartAppAd.showAd(SpinnerActivity.this);
                                    }

                                    public void onAdLoaded() {
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                continueView.setVisibility(View.VISIBLE);
                                            }
                                        }, 500);
                                        if (mInterstitialAd.isLoaded()) {
                                            mInterstitialAd.show();
                                        }
                                    }
                                });
                            }
                        };
                        AdColony.requestInterstitial(getString(R.string.ZONE_ID_1), listener);
                        break;
                    }
                    // Step 2 shows the AppLovin interstitial with this activity as listener, so a
                    // load failure reaches failedToReceiveAd and shows StartApp instead.
                    case 2:
                        interstitialAd.setAdLoadListener(SpinnerActivity.this);
                        interstitialAd.setAdDisplayListener(SpinnerActivity.this);
                        interstitialAd.setAdClickListener(SpinnerActivity.this);
                        interstitialAd.setAdVideoPlaybackListener(SpinnerActivity.this);
                        interstitialAd.show();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                continueView.setVisibility(View.VISIBLE);
                            }
                        }, 500);
                        break;
                    // Step 3 plays a Unity video when one is ready; otherwise it tries AdColony,
                    // then Google, then the AppLovin interstitial as the last fallback.
                    case 3:
                        if (UnityAds.isReady()) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    continueView.setVisibility(View.VISIBLE);
                                }
                            }, 500);
                            UnityAds.show(SpinnerActivity.this, "video");
                        } else {
                            AdColonyInterstitialListener listener = new AdColonyInterstitialListener() {
                                @Override
                                public void onRequestFilled(AdColonyInterstitial adColonyInterstitial) {
                                    if (adColonyInterstitial.show()) {
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                continueView.setVisibility(View.VISIBLE);
                                            }
                                        }, 500);
                                    }
                                }

                                @Override
                                public void onRequestNotFilled(AdColonyZone zone) {
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            continueView.setVisibility(View.VISIBLE);
                                        }
                                    }, 500);
                                    mInterstitialAd = new InterstitialAd(SpinnerActivity.this);
                                    mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
                                    mInterstitialAd.loadAd(new AdRequest.Builder().build());
                                    mInterstitialAd.setAdListener(new AdListener() {
                                        public void onAdClosed() {
                                        }

                                        public void onAdFailedToLoad(int errorCode) {
                                            interstitialAd.setAdLoadListener(SpinnerActivity.this);
                                            interstitialAd.setAdDisplayListener(SpinnerActivity.this);
                                            interstitialAd.setAdClickListener(SpinnerActivity.this);
                                            interstitialAd.setAdVideoPlaybackListener(SpinnerActivity.this);
                                            interstitialAd.show();
                                        }

                                        public void onAdLoaded() {
                                            if (mInterstitialAd.isLoaded()) {
                                                mInterstitialAd.show();
                                            }
                                        }
                                    });
                                }
                            };
                            AdColony.requestInterstitial(getString(R.string.ZONE_ID_1), listener);
                        }
                        break;
                    // Step 4 shows a Google interstitial, falling back to a Chartboost
                    // interstitial at the Default location; this step also sets showAdsCount back
                    // to 0.
                    case 4:
                        mInterstitialAd = new InterstitialAd(SpinnerActivity.this);
                        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
                        mInterstitialAd.loadAd(new AdRequest.Builder().build());
                        mInterstitialAd.setAdListener(new AdListener() {
                            public void onAdClosed() {
                            }

                            public void onAdFailedToLoad(int errorCode) {
                                continueView.setVisibility(View.VISIBLE);
                                Chartboost.cacheInterstitial("Default");
                                Chartboost.showInterstitial("Default");
                            }

                            public void onAdLoaded() {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        continueView.setVisibility(View.VISIBLE);
                                    }
                                }, 500);
                                if (mInterstitialAd.isLoaded()) {
                                    mInterstitialAd.show();
                                }
                            }
                        });
                        showAdsCount = 0;
                        break;
                    // Any other adStep plays a Unity video, or StartApp when none is ready, and
                    // sets showAdsCount back to 0.
                    default:
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                continueView.setVisibility(View.VISIBLE);
                            }
                        }, 500);
                        if (UnityAds.isReady()) {
                            UnityAds.show(SpinnerActivity.this, "video");
                        } else {
                            StartAppAd.showAd(SpinnerActivity.this);
                        }
                        showAdsCount = 0;
                        break;
                }
            }
        }, 100);
        // Counts down 10 seconds and shows whole seconds left, so at 9500 ms the label reads 9.
        new CountDownTimer(10000, 500) {

            public void onTick(long millisUntilFinished) {

                long seconds = millisUntilFinished / 1000;
                timerView.setText(String.valueOf(seconds));
            }

            @Override
            public void onFinish() {
                // Only here does continue become enabled; the timer label shows 00 and the back-in
                // text is hidden.
                try {
                    continueView.setVisibility(View.VISIBLE);
                    continueView.setEnabled(true);
                    timerView.setText("00");
                    backInView.setVisibility(View.INVISIBLE);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }.start();

        continueView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Closing the break returns to the wheel; the spin button was already enabled by
                // Collect before this dialog opened.
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();

    }

    /**
     * Maps a landing angle to its segment with the same table as showAnglePrice and credits it
     * through get_Reward with enter spin and no offer name; an unmatched angle credits 2 coins.
     */
    private void getAnglePrice(float result) {
        switch ((int) result) {

            case 0:
                get_Reward(value1, value1Type, "spin", "");
                break;
            case -45:
                get_Reward(value6, value6Type, "spin", "");
                break;
            case -90:
                get_Reward(value3, value3Type, "spin", "");
                break;
            case -135:
                get_Reward(value7, value7Type, "spin", "");
                break;
            case -180:
                get_Reward(value2, value2Type, "spin", "");
                break;
            case -225:
                get_Reward(value8, value8Type, "spin", "");
                break;
            case -270:
                get_Reward(value4, value4Type, "spin", "");
                break;
            case -315:
                get_Reward(value5, value5Type, "spin", "");
                break;
            default:
                get_Reward("2", "coin", "spin", "");
                break;

        }

    }

    /**
     * Adds a reward to the local counts, then posts it to the backend and replaces the local
     * counts with the values the server sends back. Spin results call it with enter spin; offer
     * rows and onRewarded call it with enter offer and the offer name.
     */
    private void get_Reward(String value, String type, String enter, String offer) {

        AlertUtils.loge("spinxxxx: " + "okkkkk");
        // coin adds to coins, life_line to lifelines, and both offer and spin to the spin count,
        // so 40 stored coins plus a value of 10 gives 50. Integer.parseInt throws
        // NumberFormatException for a non-numeric value or stored count, and any other type
        // changes nothing locally.
        if (type.equalsIgnoreCase("coin")) {
            int total = 0;
            if (sessionManager.getCoin(this).length() != 0) {
                int stored = Integer.parseInt(sessionManager.getCoin(this));
                total = stored + Integer.parseInt(value);
            } else {
                total = Integer.parseInt(value);
            }
            sessionManager.setCoin_(SpinnerActivity.this, total + "");
        } else if (type.equalsIgnoreCase("life_line")) {

            int total = 0;
            if (sessionManager.getLifeline(this).length() != 0) {
                int stored = Integer.parseInt(sessionManager.getLifeline(this));
                total = stored + Integer.parseInt(value);
            } else {
                total = Integer.parseInt(value);
            }
            sessionManager.setLifeline(SpinnerActivity.this, total + "");
        } else if (type.equalsIgnoreCase("offer")) {
            int total = 0;
            if (sessionManager.getKeySpin(this).length() != 0) {
                int stored = Integer.parseInt(sessionManager.getKeySpin(this));
                total = stored + Integer.parseInt(value);
            } else {
                total = Integer.parseInt(value);
            }
            sessionManager.setKeySpin(SpinnerActivity.this, total + "");
        } else if (type.equalsIgnoreCase("spin")) {
            int total = 0;
            if (sessionManager.getKeySpin(this).length() != 0) {
                int stored = Integer.parseInt(sessionManager.getKeySpin(this));
                total = stored + Integer.parseInt(value);
            } else {
                total = Integer.parseInt(value);
            }
            sessionManager.setKeySpin(SpinnerActivity.this, total + "");
        }

        // Local device time on a 12-hour clock with an AM or PM marker, sent as current_date_time.
        Date currentTime = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss a");
        String timeText = sdf.format(currentTime);


        // reward carries the new total for the type and user_reward the amount just won; for an
        // unknown type both carry the amount won.
        String final_value;

        if (type.equalsIgnoreCase("coin")) {
            final_value = sessionManager.getCoin(SpinnerActivity.this);
        } else if (type.equalsIgnoreCase("life_line")) {
            final_value = sessionManager.getLifeline(SpinnerActivity.this);
        } else if (type.equalsIgnoreCase("offer")) {
            final_value = sessionManager.getKeySpin(SpinnerActivity.this);
        } else if (type.equalsIgnoreCase("spin")) {
            final_value = sessionManager.getKeySpin(SpinnerActivity.this);
        } else {
            final_value = value;
        }

        // The request runs on the io scheduler and its reply is handled on the main thread, so
        // onNext may touch views; errors are ignored, leaving only the local update.
        RxAndroidNetworking.post("https://backend.example/RC_API_11_09_2018/spinner_reward.php")
                .addBodyParameter("user_id", sessionManager.getUserId(this))
                .addBodyParameter("user_country", sessionManager.getCountry(this))
                .addBodyParameter("reward_type", type)
                .addBodyParameter("reward", final_value)
                .addBodyParameter("user_reward", value)
                .addBodyParameter("enter", enter)
                .addBodyParameter("current_date_time", timeText)
                .addBodyParameter("offer_name", offer)
                .addBodyParameter("pending_spin", sessionManager.getKeySpin(SpinnerActivity.this))
                .build()
                .getJSONObjectObservable().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JSONObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(JSONObject response) {
                        // offer_start 1 runs the maintenance check again with caller reward, which
                        // reloads the wheel values without the offers.
                        if (response.optString("offer_start").equals("1")) {
                            web_Api_Maintance("reward");
                        }
                        // Each server value replaces the local one unless it reads null; optString
                        // gives an empty string for a missing key, and that empty string is
                        // stored.
                        if (!response.optString("user_rs").equalsIgnoreCase("null")) {
                            sessionManager.setKeyRupee(SpinnerActivity.this, response.optString("user_rs"));
                        }
                        if (!response.optString("user_coin").equalsIgnoreCase("null")) {
                            sessionManager.setCoin_(SpinnerActivity.this, response.optString("user_coin"));
                        }
                        if (!response.optString("user_storelifeline").equalsIgnoreCase("null")) {

                            sessionManager.setKeyPurchaseLifeline(SpinnerActivity.this, response.optString("user_storelifeline"));
                        }
                        if (!response.optString("spin").equalsIgnoreCase("null")) {

                            sessionManager.setKeySpin(SpinnerActivity.this, response.optString("spin"));
                        }

                        // An empty purchased-lifeline value shows 0 here.
                        if (sessionManager.getKeyPurchaseLifeline(SpinnerActivity.this).length() == 0) {
                            tvLifeLine.setText("0");

                        } else {
                            tvLifeLine.setText(sessionManager.getKeyPurchaseLifeline(SpinnerActivity.this));
                        }

                        // Half a second later the icon for the credited type zooms; offer rewards
                        // get no animation.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if (type.equalsIgnoreCase("coin")) {
                                        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in);
                                        ivCoin.startAnimation(animation);
                                    } else if (type.equalsIgnoreCase("spin")) {
                                        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in);
                                        ivSpin.startAnimation(animation);

                                    } else if (type.equalsIgnoreCase("life_line")) {
                                        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in);
                                        ivLifeLine.startAnimation(animation);

                                    }
                                } catch (NullPointerException e) {
                                    e.printStackTrace();
                                }

                            }
                        }, 500);
                        tvSpin = findViewById(R.id.tvSpin);
                        // The spin label is refreshed from the count the server just sent, which
                        // may differ from the local total added above.
                        if (sessionManager.getKeySpin(SpinnerActivity.this).length() > 0) {
                            tvSpin.setText(sessionManager.getKeySpin(SpinnerActivity.this));
                        } else {
                            tvSpin.setText("0");
                        }
                        // Same coin format as setId: under 8 characters as stored, longer values
                        // divided by 10,000,000 with the Cr. suffix.
                        if (sessionManager.getCoin(SpinnerActivity.this).length() == 0) {
                            tvCoin.setText("");

                        } else if (sessionManager.getCoin(SpinnerActivity.this).length() < 8) {
                            tvCoin.setText(sessionManager.getCoin(SpinnerActivity.this));

                        } else {
                            float coin = Float.parseFloat(sessionManager.getCoin(SpinnerActivity.this));
                            DecimalFormat decimalFormat = new DecimalFormat("#.##");
                            tvCoin.setText(decimalFormat.format(coin / 10000000) + " Cr.");

                        }

                    }
                });
    }

    /**
     * Leaves the screen only when no spin is in progress; otherwise a toast asks the user to
     * finish the round.
     */
    @Override
    public void onBackPressed() {
        if (!onBack) {
            super.onBackPressed();
            // A launch with extras uses the lifeline back transition and any other launch the
            // default one.
            if (getIntent().getExtras() != null) {
                overridePendingTransition(R.anim.onback_in_life, R.anim.onback_out_life);
            } else {
                overridePendingTransition(R.anim.onback_in, R.anim.onback_out);
            }
        } else {
            AlertUtils.SHOW_TOAST(SpinnerActivity.this, "Please Complete this round");
        }
    }

    /**
     * Needs pDilog to have been created by showDialog; otherwise the field is still null.
     */
    private void closeDialog() {
        pDilog.dismiss();
    }

    /**
     * Creates a new progress dialog each time, replacing the field, so closeDialog only closes the
     * latest one.
     */
    private void showDialog() {
        pDilog = new ProgressDialog(SpinnerActivity.this);
        pDilog.setMessage("Please Wait...");
        pDilog.setCancelable(false);
        pDilog.show();
    }

    /**
     * Resumes the rewarded video, Chartboost and the banner; the banner is checked for null
     * because setId may not have found it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mRewardedVideoAd.resume(this);
        Chartboost.onResume(this);
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    /**
     * Shows the amount an offer will credit; the credit itself comes from a delayed get_Reward
     * call made by the caller. Collect, back or a tap outside closes it.
     */
    private void showOfferCollectDialog(String value) {
        final Dialog dialog = new Dialog(SpinnerActivity.this, R.style.PauseDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.spin_offer_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
        TextView tvCollect = (TextView) dialog.findViewById(R.id.tvCollect);
        tvTitle.setText("Collect Your Spin Reward" + "\n\n" + value);
        tvCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * The Google rewarded video finished with a reward; only offer row 0 loads that ad, so its
     * data comes from index 0. The dialog shows first and the server credit follows 4.5 seconds
     * later as Offer_1.
     */
    @Override
    public void onRewarded(RewardItem rewardItem) {
        showOfferCollectDialog(spinModelArrayList.get(0).getFreecoin());
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                get_Reward(spinModelArrayList.get(0).getOffer_price(), spinModelArrayList.get(0).getOffer_type(), "offer", "Offer_1");
            }
        }, 4500);
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
    }

    @Override
    public void onRewardedVideoAdClosed() {
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
    }

    /**
     * Shows the rewarded video as soon as it loads, so a load started by offer row 0 plays without
     * a second tap.
     */
    @Override
    public void onRewardedVideoAdLoaded() {
        if (mRewardedVideoAd.isLoaded()) {
            mRewardedVideoAd.show();
        }
    }

    @Override
    public void onRewardedVideoAdOpened() {
    }

    @Override
    public void onRewardedVideoStarted() {
    }

    /**
     * Releases the rewarded video, Chartboost, the incentivized ad and the banner; a
     * NullPointerException from dismiss is only logged, and a garbage collection is then
     * requested.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mRewardedVideoAd.destroy(SpinnerActivity.this);
        Chartboost.onDestroy(this);
        try {
            myIncent.dismiss();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        if (mAdView != null) {
            mAdView.destroy();
        }
        Runtime.getRuntime().gc();
    }

    /**
     * Pauses the rewarded video, Chartboost and the banner, matching the calls in onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mRewardedVideoAd.pause(this);
        Chartboost.onPause(this);
        if (mAdView != null) {
            mAdView.pause();
        }
    }

    /**
     * Reports live status 1 for the spin screen when the flag is clear and sets it, then starts
     * Chartboost.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (!onStart) {
            onStart = true;
            AlertUtils.showLiveSpinnerUser(this, sessionManager.getUserId(this), "1", sessionManager.getCountry(this), "spin", "https://backend.example/RC_API_11_09_2018/live_user_spinner.php");
        }
        Chartboost.onStart(this);
    }

    /**
     * Clears the flag and reports live status 0, so the next onStart reports 1 again.
     */
    @Override
    protected void onStop() {
        super.onStop();
        Chartboost.onStop(this);
        onStart = false;
        AlertUtils.showLiveSpinnerUser(this, sessionManager.getUserId(this), "0", sessionManager.getCountry(this), "spin", "https://backend.example/RC_API_11_09_2018/live_user_spinner.php");
    }

    /**
     * Passed to UnityAds.initialize; every callback is empty, so a finished Unity video credits
     * nothing.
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

    /**
     * Shows one row per offer and, on Collect, starts a rewarded ad from the network tied to the
     * row's position: 0 Google, 1 AppLovin, 2 Chartboost, 3 AdColony with AppLovin as fallback.
     * Rows from index 4 on start no ad.
     */
    private class SpinnerActivityAdapter extends RecyclerView.Adapter<SpinnerActivityAdapter.MyViewHolder> {

        private Context mContext;
        private ArrayList<FreeCoinModel> spinModelArrayList;

        /**
         * Keeps the list reference passed in, which is the activity's list from the same reply.
         */
        public SpinnerActivityAdapter(SpinnerActivity mContext, ArrayList<FreeCoinModel> spinModelArrayList) {
            this.mContext = mContext;
            this.spinModelArrayList = spinModelArrayList;
        }

        @Override
        public SpinnerActivityAdapter.MyViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
            View itemView = LayoutInflater.from(mContext)
                    .inflate(R.layout.view_spin, parent, false);

            return new SpinnerActivityAdapter.MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            // Binds offer_available, offer_value and offer_name, stored in the model as
            // freecointext, freecoin and id.
            holder.tvAvailable.setText(spinModelArrayList.get(position).getFreecointext());
            holder.tvSpin.setText(spinModelArrayList.get(position).getFreecoin());
            holder.tvOffer.setText(spinModelArrayList.get(position).getId());
            holder.tvCollect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row's button stays disabled for 13 seconds; OfferAds is set 60 ms after
                    // the tap and cleared at 13 seconds, while the switch below sets it right away
                    // when it starts an ad.
                    holder.tvCollect.setEnabled(false);
                    final Animation myAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bubble_effect);
                    holder.tvCollect.startAnimation(myAnim);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            OfferAds = false;
                            holder.tvCollect.setEnabled(true);
                        }
                    }, 13000);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            OfferAds = true;
                        }
                    }, 60);
                    // While OfferAds is still set from an earlier tap, no case starts an ad.
                    switch (position) {
                        case 0:
                            if (!OfferAds) {
                                OfferAds = true;
                                // Only loads the ad; onRewardedVideoAdLoaded on the activity shows
                                // it and onRewarded credits it.
                                mRewardedVideoAd.loadAd(mContext.getResources().getString(R.string.google_reward_ads), new AdRequest.Builder().build());
                            }
                            break;
                        case 1:
                            if (!OfferAds) {
                                OfferAds = true;
                                // Starts an AppLovin incentivized load; on failure one more load
                                // is tried 1.5 seconds later, and if that also fails a last
                                // preload is started without a listener.
                                myIncent.preload(null);
                                myIncent.preload(new AppLovinAdLoadListener() {
                                    @Override
                                    public void adReceived(AppLovinAd appLovinAd) {
                                    }

                                    @Override
                                    public void failedToReceiveAd(int i) {
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                myIncent.preload(new AppLovinAdLoadListener() {
                                                    @Override
                                                    public void adReceived(AppLovinAd appLovinAd) {
                                                    }

                                                    @Override
                                                    public void failedToReceiveAd(int i) {
                                                        myIncent.preload(null);
                                                    }
                                                });
                                            }
                                        }, 1500);

                                    }
                                });
                                // A verified reward shows the collect dialog now and credits the
                                // offer as Offer_2 after 4.5 seconds; rejected, over-quota, failed
                                // and declined views credit nothing.
                                AppLovinAdRewardListener listener = new AppLovinAdRewardListener() {
                                    @Override
                                    public void userRewardVerified(AppLovinAd appLovinAd, Map map) {
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {

                                                get_Reward(spinModelArrayList.get(position).getOffer_price(), spinModelArrayList.get(position).getOffer_type(), "offer", "Offer_2");
                                            }
                                        }, 4500);
                                        showOfferCollectDialog(spinModelArrayList.get(position).getFreecoin());
                                    }

                                    @Override
                                    public void userOverQuota(AppLovinAd appLovinAd, Map map) {

                                    }

                                    @Override
                                    public void userRewardRejected(AppLovinAd appLovinAd, Map map) {

                                    }

                                    @Override
                                    public void validationRequestFailed(AppLovinAd appLovinAd, int i) {

                                    }

                                    @Override
                                    public void userDeclinedToViewAd(AppLovinAd appLovinAd) {

                                    }
                                };
                                AppLovinAdVideoPlaybackListener listener2 = new AppLovinAdVideoPlaybackListener() {
                                    @Override
                                    public void videoPlaybackBegan(AppLovinAd appLovinAd) {

                                    }

                                    @Override
                                    public void videoPlaybackEnded(AppLovinAd appLovinAd, double v, boolean b) {

                                    }
                                };
                                AppLovinAdDisplayListener listener3 = new AppLovinAdDisplayListener() {
                                    @Override
                                    public void adDisplayed(AppLovinAd appLovinAd) {

                                    }

                                    @Override
                                    public void adHidden(AppLovinAd appLovinAd) {

                                    }
                                };
                                AppLovinAdClickListener listener4 = new AppLovinAdClickListener() {
                                    @Override
                                    public void adClicked(AppLovinAd appLovinAd) {

                                    }
                                };
                                // Shows the incentivized ad with this row's reward listener; the
                                // playback, display and click listeners are empty.
                                myIncent.show(mContext, listener, listener2, listener3, listener4);
                            }
                            break;
                        case 2:
                            if (!OfferAds) {
                                OfferAds = true;
                                // Caches and shows a rewarded video at the Main Menu location,
                                // then sets a delegate whose completion callback shows the collect
                                // dialog and credits Offer_3 after 4.5 seconds.
                                Chartboost.setLoggingLevel(CBLogging.Level.ALL);
                                Chartboost.cacheRewardedVideo("Main Menu");
                                Chartboost.showRewardedVideo("Main Menu");
                                Chartboost.setDelegate(new ChartboostDelegate() {
                                    @Override
                                    public boolean shouldDisplayRewardedVideo(String location) {

                                        return super.shouldDisplayRewardedVideo(location);
                                    }

                                    @Override
                                    public void didCompleteRewardedVideo(String location, int reward) {
                                        showOfferCollectDialog(spinModelArrayList.get(position).getFreecoin());
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                get_Reward(spinModelArrayList.get(position).getOffer_price(), spinModelArrayList.get(position).getOffer_type(), "offer", "Offer_3");
                                            }
                                        }, 4500);
                                        super.didCompleteRewardedVideo(location, reward);
                                    }

                                    @Override
                                    public void didFailToLoadRewardedVideo(String location, CBError.CBImpressionError error) {
                                        super.didFailToLoadRewardedVideo(location, error);
                                    }

                                    @Override
                                    public void didClickRewardedVideo(String location) {
                                        super.didClickRewardedVideo(location);
                                    }
                                });
                            }
                            break;
                        case 3:
                            if (!OfferAds) {
                                OfferAds = true;

                                // AdColony rewarded zone: when the ad is filled and shown, the
                                // collect dialog opens and Offer_5 is credited after 7 seconds.
                                AdColonyInterstitialListener listener = new AdColonyInterstitialListener() {
                                    @Override
                                    public void onRequestFilled(AdColonyInterstitial adColonyInterstitial) {
                                        if (adColonyInterstitial.show()) {
                                            showOfferCollectDialog(spinModelArrayList.get(position).getFreecoin());
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    get_Reward(spinModelArrayList.get(position).getOffer_price(), spinModelArrayList.get(position).getOffer_type(), "offer", "Offer_5");
                                                }
                                            }, 7000);
                                        }
                                    }

                                    // With no fill, it falls back to the AppLovin incentivized
                                    // path, which credits under the same Offer_5 name after 4.5
                                    // seconds.
                                    public void onRequestNotFilled(AdColonyZone zone) {
                                        myIncent.preload(null);
                                        myIncent.preload(new AppLovinAdLoadListener() {
                                            @Override
                                            public void adReceived(AppLovinAd appLovinAd) {
                                            }

                                            @Override
                                            public void failedToReceiveAd(int i) {
                                                new Handler().postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        myIncent.preload(new AppLovinAdLoadListener() {
                                                            @Override
                                                            public void adReceived(AppLovinAd appLovinAd) {
                                                            }

                                                            @Override
                                                            public void failedToReceiveAd(int i) {
                                                                myIncent.preload(null);
                                                            }
                                                        });
                                                    }
                                                }, 1500);

                                            }
                                        });
                                        AppLovinAdRewardListener listener = new AppLovinAdRewardListener() {
                                            @Override
                                            public void userRewardVerified(AppLovinAd appLovinAd, Map map) {
                                                new Handler().postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {

                                                        get_Reward(spinModelArrayList.get(position).getOffer_price(), spinModelArrayList.get(position).getOffer_type(), "offer", "Offer_5");
                                                    }
                                                }, 4500);
                                                showOfferCollectDialog(spinModelArrayList.get(position).getFreecoin());
                                            }

                                            @Override
                                            public void userOverQuota(AppLovinAd appLovinAd, Map map) {

                                            }

                                            @Override
                                            public void userRewardRejected(AppLovinAd appLovinAd, Map map) {

                                            }

                                            @Override
                                            public void validationRequestFailed(AppLovinAd appLovinAd, int i) {

                                            }

                                            @Override
                                            public void userDeclinedToViewAd(AppLovinAd appLovinAd) {

                                            }
                                        };
                                        AppLovinAdVideoPlaybackListener listener2 = new AppLovinAdVideoPlaybackListener() {
                                            @Override
                                            public void videoPlaybackBegan(AppLovinAd appLovinAd) {

                                            }

                                            @Override
                                            public void videoPlaybackEnded(AppLovinAd appLovinAd, double v, boolean b) {

                                            }
                                        };
                                        AppLovinAdDisplayListener listener3 = new AppLovinAdDisplayListener() {
                                            @Override
                                            public void adDisplayed(AppLovinAd appLovinAd) {

                                            }

                                            @Override
                                            public void adHidden(AppLovinAd appLovinAd) {

                                            }
                                        };
                                        AppLovinAdClickListener listener4 = new AppLovinAdClickListener() {
                                            @Override
                                            public void adClicked(AppLovinAd appLovinAd) {

                                            }
                                        };
                                        myIncent.show(mContext, listener, listener2, listener3, listener4);

                                    }
                                };
                                AdColony.requestInterstitial(mContext.getString(R.string.REWARD_ZONE_ID_1), listener);
                                // The AdColony reward listener does nothing, so the credit comes
                                // only from the fill callback above.
                                AdColony.setRewardListener(new AdColonyRewardListener() {
                                    public void onReward(AdColonyReward reward) {
                                    }
                                });
                            }
                            break;
                    }

                }
            });

        }

        /**
         * One row per offer in the list passed to the constructor.
         */
        @Override
        public int getItemCount() {
            return spinModelArrayList.size();
        }

        /**
         * Holds the four views of one offer row, found once when the row is inflated.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            private TextView tvCollect;
            private TextView tvSpin;
            private TextView tvOffer;
            private TextView tvAvailable;

            public MyViewHolder(View view) {
                super(view);
                tvAvailable = (TextView) view.findViewById(R.id.tvAvailable);
                tvCollect = (TextView) view.findViewById(R.id.tvCollect);
                tvSpin = (TextView) view.findViewById(R.id.tvSpin);
                tvOffer = (TextView) view.findViewById(R.id.tvOffer);
            }
        }
    }

    static {
        // Runs once when the class loads and creates the shared RANDOM instance.
        RANDOM = new Random();
    }
}
