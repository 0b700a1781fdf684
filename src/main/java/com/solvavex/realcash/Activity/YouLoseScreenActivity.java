/*
 * Shows the after-loss screen, with the stored rupee, coin and lifeline counts and links to the
 * convert, withdraw, store and category screens. The home button starts hidden, and only the ad
 * flow makes it visible. A POST request's JSON flag decides whether a StartApp ad runs before home
 * appears. If the request fails, an AppLovin interstitial is shown instead, and this activity's
 * listener callbacks reveal home. If that interstitial fails to load, AdColony is tried, then
 * Unity Ads, then Chartboost. The flow relies on setId running first, because the request
 * callbacks, click handlers and ad callbacks all use the view fields it fills.
 */
package com.solvavex.realcash.Activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyZone;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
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
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.solvavex.realcash.Apputils.AlertUtils;
import com.solvavex.realcash.Helper.DatabaseHandler;
import com.solvavex.realcash.Model.SessionManager;
import com.solvavex.realcash.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the AppLovin load, display, click and playback listener, so the
 * interstitial's events come back to the methods below.
 */
public class YouLoseScreenActivity extends AppCompatActivity implements AppLovinAdClickListener, AppLovinAdDisplayListener,
        AppLovinAdLoadListener, AppLovinAdVideoPlaybackListener {

    private RelativeLayout rlCoin, rlWithDraw, rlLifeLine;
    private TextView tvCoinWin, tvCoin;
    private TextView tvMoney;
    private ImageView ivBack, ivRupees;

    private ImageView ivLifeLine;
    private ImageView ivHome;
    private TextView tvLifeLine;
    SessionManager sessionManager;
    DatabaseHandler databaseHandler;
    /**
     * Created in onCreate, but given listeners and shown only from the request's error path.
     */
    private AppLovinInterstitialAdDialog interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_you_lose_screen);
        // This runs before the views exist; the dialog is only used later, once the request has
        // failed.
        interstitialAd = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(this), this);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both calls go through the same setter, so the adjust-pan mode passed second is the one
        // left on the window.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        databaseHandler = new DatabaseHandler(this);
        // Runs on every creation of this screen, before the SDKs are set up or any view is bound.
        databaseHandler.updateAnsSync("1");
        StartAppSDK.init(this, getString(R.string.start_app_id), true);
        StartAppAd.disableSplash();
        // The listener's callbacks are all empty, so initialisation has no follow-up here; the
        // Unity ad is checked with isReady later.
        YouLoseScreenActivity.UnityAdsListener listener = new YouLoseScreenActivity.UnityAdsListener();
        UnityAds.initialize(this, getResources().getString(R.string.UnityAdsGameId), listener);
        AdColony.configure(this, getString(R.string.YOUR_ADCOLONY_APP_ID), getString(R.string.ZONE_ID_1));
        sessionManager = new SessionManager();

        // The order matters: setId must fill the view fields before the request and click handlers
        // use them. If setId throws, the request is never sent and no handlers are attached; each
        // exception is only logged.
        try {
            setId();
            web_Api_Maintance();
            setOnClick();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts a request with no parameters and picks the ad path from the reply. Both branches run
     * on the main thread after onCreate has returned. The success branch reveals home only when
     * the body parses as a JSON array; the error branch hands over to the AppLovin chain.
     */
    private void web_Api_Maintance() {

        String url = "https://quizserver.example/RC_API_11_09_2018/maintenance_api_ads.php";
        RequestQueue requestQueue = AlertUtils.getRequestQueue(this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    String flagText = "";
                    // The body must be a JSON array; "flag_text" is read from its first element. A
                    // parse failure is only logged, and the home button stays hidden.
                    JSONArray jsonArray = new JSONArray(response);
                    JSONObject jsonObject = jsonArray.optJSONObject(0);
                    // An empty array, a first element that is no object, or an absent key leaves
                    // flagText empty. That empty string lands in the default case below.
                    if (jsonObject != null)
                        flagText = jsonObject.optString("flag_text");

                    // The server flag decides whether an ad is shown before the home button appears
                    int flag;
                    // The mapping is "loss_ads" to 0; it, "both" and "ok" show home with no ad. Any
                    // other value shows a StartApp ad first and then shows home.
                    switch (flagText) {
                        case "both":
                            flag = 1;
                            break;
                        case "ok":
                            flag = 2;
                            break;
                        case "loss_ads":
                            flag = 0;
                            break;
                        default:
                            flag = -1;
                            break;
                    }

                    // Values 0 to 2 fall through to one shared branch. For example, "ok" gives 2
                    // and shows home at once, while "" or "none" gives -1, calls
                    // StartAppAd.showAd, and then shows home without waiting for that ad.
                    switch (flag) {
                        case 0:
                        case 1:
                        case 2:
                            try {
                                ivHome.setVisibility(View.VISIBLE);
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                                ivHome = (ImageView) findViewById(R.id.ivHome);
                                ivHome.setVisibility(View.VISIBLE);
                            }
                            break;
                        default:
                            StartAppAd.showAd(YouLoseScreenActivity.this);
                            try {
                                ivHome.setVisibility(View.VISIBLE);
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                                ivHome = (ImageView) findViewById(R.id.ivHome);
                                ivHome.setVisibility(View.VISIBLE);
                            }
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // All four listeners point at this activity before show() is called, so a load
                // failure reaches failedToReceiveAd and starts the AdColony fallback.
                interstitialAd.setAdLoadListener(YouLoseScreenActivity.this);
                interstitialAd.setAdDisplayListener(YouLoseScreenActivity.this);
                interstitialAd.setAdClickListener(YouLoseScreenActivity.this);
                interstitialAd.setAdVideoPlaybackListener(YouLoseScreenActivity.this);
                interstitialAd.show();
            }
        });
        requestQueue.add(stringRequest);
    }

    /**
     * Binds every view used elsewhere and fills the counters from SessionManager. It ends with
     * home set to GONE, which the ad callbacks later undo.
     */
    private void setId() {

        rlCoin = (RelativeLayout) findViewById(R.id.rlCoin);
        rlWithDraw = (RelativeLayout) findViewById(R.id.rlWithDraw);

        tvCoinWin = (TextView) findViewById(R.id.tvCoinWin);
        tvCoin = (TextView) findViewById(R.id.tvCoin);
        rlLifeLine = (RelativeLayout) findViewById(R.id.rlLifeLine);

        tvMoney = (TextView) findViewById(R.id.tvMoney);
        // An empty stored rupee value shows "0", whereas empty coin and lifeline values below show
        // blank text.
        if (SessionManager.getKeyRupee(this).length() > 0) {
            tvMoney.setText(SessionManager.getKeyRupee(this));
        } else {
            tvMoney.setText("0");
        }

        if (sessionManager.getCoin(this).length() == 0) {
            tvCoin.setText("");
            tvCoinWin.setText("");
        } else {
            // tvCoin shows the stored coin total, while tvCoinWin shows the separate getCoin_Temp
            // value, with a coin icon to its left.
            tvCoin.setText(sessionManager.getCoin(this));
            Drawable dra = getResources().getDrawable(R.drawable.coin_sign);
            // The icon is scaled to half its intrinsic width and given equal height, for example
            // 48 gives w = 24 and bounds of 24 by 24. setCompoundDrawables needs these bounds set,
            // or the icon does not draw at its intended size.
            int w = (int) (dra.getIntrinsicWidth() * 0.5);
            dra.setBounds(0, 0, w, w);
            tvCoinWin.setCompoundDrawables(dra, null, null, null);
            tvCoinWin.setCompoundDrawablePadding(5);
            tvCoinWin.setText(sessionManager.getCoin_Temp(this));
        }

        ivLifeLine = (ImageView) findViewById(R.id.ivLifeLine);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        Drawable drawable = getResources().getDrawable(R.drawable.panel_lifeline_icon);
        ivLifeLine.setImageDrawable(drawable);
        tvLifeLine = (TextView) findViewById(R.id.tvLifeLine);

        if (sessionManager.getKeyPurchaseLifeline(YouLoseScreenActivity.this).length() == 0) {
            tvLifeLine.setText("");
        } else {
            tvLifeLine.setText(sessionManager.getKeyPurchaseLifeline(this));
        }
        ivHome = (ImageView) findViewById(R.id.ivHome);
        // Kept hidden until the request reply or an ad callback makes it visible.
        ivHome.setVisibility(View.GONE);
        ivRupees = (ImageView) findViewById(R.id.ivRupees);
    }

    private void setOnClick() {

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        rlCoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Disabling the panel during the 130 ms delay blocks repeat taps from queuing more
                // launches. It is re-enabled just before ConvertActivity starts.
                rlCoin.setEnabled(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rlCoin.clearAnimation();
                        rlCoin.setEnabled(true);
                        startActivity(new Intent(YouLoseScreenActivity.this, ConvertActivity.class));
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

                    }
                }, 130);
                Animation animation1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
                rlCoin.startAnimation(animation1);
            }
        });

        rlWithDraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation animation1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bubble_effect);
                rlWithDraw.startAnimation(animation1);
                // This panel is not disabled, so each tap within the 300 ms schedules its own
                // launch of WithDrawActivity.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startActivity(new Intent(YouLoseScreenActivity.this, WithDrawActivity.class));
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    }
                }, 300);


            }
        });

        rlLifeLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The launch is posted before the fade animation starts. The delayed runnable
                // clears that animation before opening the store.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rlLifeLine.clearAnimation();
                        startActivity(new Intent(YouLoseScreenActivity.this, StoreScreenActivity.class));
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    }
                }, 120);
                Animation animation1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
                rlLifeLine.startAnimation(animation1);
            }
        });

        ivHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A failed animation is only logged, so the delayed navigation below is still
                // scheduled.
                try {
                    Animation animation = AnimationUtils.loadAnimation(YouLoseScreenActivity.this, R.anim.bubble_effect);
                    ivHome.startAnimation(animation);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // finish() removes this screen, so going back from CategoryActivity does
                        // not come back here.
                        startActivity(new Intent(YouLoseScreenActivity.this, CategoryActivity.class));
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                        finish();
                        System.gc();
                    }
                }, 50);

            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super.onBackPressed() has finished the activity, so the transition applies
        // to that exit.
        overridePendingTransition(R.anim.onback_in, R.anim.onback_out);
        System.gc();
    }

    @Override
    protected void onResume() {
        // Runs on each resume, so the currency icon matches the stored country when returning from
        // another screen. Matching is case-insensitive: "India" or "INDIA" gets the INR icon, and
        // any other value gets USD.
        super.onResume();
        try {
            if (sessionManager.getCountry(this).equalsIgnoreCase("india")) {
                Drawable drawable = getResources().getDrawable(R.drawable.panel_inr_icon);
                ivRupees.setBackground(drawable);
            } else {
                Drawable drawable = getResources().getDrawable(R.drawable.panel_usd_icon);
                ivRupees.setBackground(drawable);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing these fields is why the callbacks that arrive late catch NullPointerException
        // around ivHome.
        ivLifeLine = null;
        ivRupees = null;
        ivHome = null;
        Runtime.getRuntime().gc();
    }

    /**
     * Home is revealed as soon as the AppLovin interstitial has loaded, without waiting for it to
     * be displayed or closed.
     */
    @Override
    public void adReceived(AppLovinAd appLovinAd) {
        try {
            ivHome.setVisibility(View.VISIBLE);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Called when the AppLovin interstitial cannot load. It requests an AdColony interstitial for
     * the same zone passed to AdColony.configure. The listener either shows that ad or falls
     * through to Unity Ads and then Chartboost, and each path makes home visible.
     */
    @Override
    public void failedToReceiveAd(int i) {
        final AdColonyInterstitialListener listener = new AdColonyInterstitialListener() {
            @Override
            public void onRequestFilled(AdColonyInterstitial ad) {
                // Shows the filled AdColony ad and then reveals home right away, without waiting
                // for the ad to close.
                ad.show();
                try {
                    ivHome.setVisibility(View.VISIBLE);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (ad.show()) {
                }
            }

            @Override
            public void onRequestNotFilled(AdColonyZone zone) {
                // If a Unity ad is ready, the "video" placement is shown and home is revealed 500
                // ms later. If not, Chartboost caches and shows a default-location interstitial,
                // and home is revealed at once.
                if (UnityAds.isReady()) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                ivHome.setVisibility(View.VISIBLE);
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, 500);
                    UnityAds.show(YouLoseScreenActivity.this, "video");
                } else {
                    Chartboost.cacheInterstitial(CBLocation.LOCATION_DEFAULT);
                    Chartboost.showInterstitial(CBLocation.LOCATION_DEFAULT);
                    try {
                        ivHome.setVisibility(View.VISIBLE);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        AdColony.requestInterstitial(getString(R.string.ZONE_ID_1), listener);
    }

    /**
     * Home appears 300 ms after the interstitial is shown. adReceived may already have made it
     * visible.
     */
    @Override
    public void adDisplayed(AppLovinAd appLovinAd) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    ivHome.setVisibility(View.VISIBLE);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 300);
    }

    /**
     * Closing the ad also reveals home. This covers cases where the earlier callbacks hit a null
     * view.
     */
    @Override
    public void adHidden(AppLovinAd appLovinAd) {

        try {
            ivHome.setVisibility(View.VISIBLE);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * A click on the ad reveals home as well.
     */
    @Override
    public void adClicked(AppLovinAd appLovinAd) {
        try {
            ivHome.setVisibility(View.VISIBLE);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No action is taken on video start or end; home visibility is handled only by the load,
     * display, hide and click callbacks.
     */
    @Override
    public void videoPlaybackBegan(AppLovinAd appLovinAd) {
    }

    @Override
    public void videoPlaybackEnded(AppLovinAd appLovinAd, double v, boolean b) {
    }

    /**
     * Passed to UnityAds.initialize in onCreate; every callback is empty, so readiness is polled
     * with UnityAds.isReady in the AdColony fallback instead.
     */
    private class UnityAdsListener implements IUnityAdsListener {

        @Override
        public void onUnityAdsReady(String zoneId) {
        }

        @Override
        public void onUnityAdsStart(String zoneId) {

        }

        @Override
        public void onUnityAdsFinish(String zoneId, UnityAds.FinishState finishState) {

        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {

        }
    }
}
