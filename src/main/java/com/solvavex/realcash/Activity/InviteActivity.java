/*
 * Runs the referral screen: it shows the user's referral code, coin and money balances and invite
 * history, and offers buttons to share or copy an invite message. onCreate sets the window flags
 * and shows an AppLovin interstitial. It then binds views in setId, sends two Volley POST requests
 * whose callbacks fill the history list and the name text, and wires the click handlers in
 * setOnClick. The balances, referral code, share link and country all come from SessionManager
 * static getters. Each click handler plays an animation and acts after a short Handler delay, and
 * most also disable their view to block repeat taps in that window. The Google banner follows the
 * activity lifecycle through onPause, onResume and onDestroy.
 */
package com.solvavex.realcash.Activity;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.ClipboardManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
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
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.solvavex.realcash.Adapter.InviteHistoryAdapte;
import com.solvavex.realcash.Apputils.AlertUtils;
import com.solvavex.realcash.Apputils.NestedListView;
import com.solvavex.realcash.Model.BeginnerLevelModel;
import com.solvavex.realcash.Model.SessionManager;
import com.solvavex.realcash.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class InviteActivity extends AppCompatActivity implements AppLovinAdClickListener,
        AppLovinAdDisplayListener, AppLovinAdLoadListener, AppLovinAdVideoPlaybackListener {

    float rate = 0.0f;
    private RelativeLayout rlWithDraw,rlCoin;
    ProgressBar progressBar;
    private TextView tvName, tvCoin,tvMoney, tvInvite, tvCopyLink,tvRefer;
    NestedListView historyList;
    private ImageView ivBack,ivRupees;
    SessionManager sessionManager;
    private TextView tvNoHistory;
    /**
     * Rebuilt and loaded in onConfigurationChanged; no other method in this class touches it.
     */
    InterstitialAd fullScreenAd;
    /**
     * Rows parsed from the history response; web_API_Invite_Histpry replaces it with a new list on
     * every call, so rows from an earlier call are never mixed in.
     */
    ArrayList<BeginnerLevelModel> historyItems;
    /**
     * Created, given this activity as its listener for every event type, and shown once in
     * onCreate.
     */
    private AppLovinInterstitialAdDialog interstitialAd;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with Calligraphy lets the custom fonts apply to views inflated
        // by this activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite);
        // The flag calls sit in a try so that a failure there only logs the error and layout setup
        // still goes on.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // setSoftInputMode sets the whole mode, so this call replaces the value set on the line
        // above and ADJUST_PAN is the mode left in effect.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // Each listener setter gets this activity, so all ad events go to the empty callbacks at
        // the end of the class.
        interstitialAd = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(this), this);
        interstitialAd.setAdLoadListener(this);
        interstitialAd.setAdDisplayListener(this);
        interstitialAd.setAdClickListener(this);
        interstitialAd.setAdVideoPlaybackListener(this);
        interstitialAd.show();

        sessionManager = new SessionManager();

        // setId must run before the requests and setOnClick because the Volley callbacks and click
        // handlers use the views it looks up. The callbacks run later on the main thread, after
        // this method returns. A NullPointerException from a missing view stops the rest of this
        // sequence and is only logged.
        try {
            setId();
            web_API_Invite_Histpry();
            web_API_Invite_Text();
            setOnClick();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches a JSON array with no request parameters. Each element's "name" is written into
     * tvName in turn, so only the last element's name stays visible; a response with no '['
     * changes nothing.
     */
    private void web_API_Invite_Text() {

        RequestQueue requestQueue = AlertUtils.getRequestQueue(this);
        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.POST, "https://rewards-api.example/RC_API_11_09_2018/refer_rules.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (response.contains("[")) {
                    try {
                        JSONArray jsonArray = new JSONArray(response);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject tempObj = jsonArray.optJSONObject(i);

                            tvName.setText(tempObj.optString("name"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On a network or server error only the spinner is hidden; tvName keeps its layout
                // text.
                progressBar.setVisibility(View.GONE);
            }
        });
        requestQueue.add(stringRequest);
    }

    /**
     * Posts the user id and turns the returned JSON array into BeginnerLevelModel rows, one per
     * element, each with its id, name, imageurl and coin. A non-empty list is bound to historyList
     * through InviteHistoryAdapte. Otherwise the no-history message is shown.
     */
    private void web_API_Invite_Histpry() {
        historyItems = new ArrayList<>();

        RequestQueue requestQueue = AlertUtils.getRequestQueue(this);
        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.POST, "https://rewards-api.example/RC_API_11_09_2018/refer_history.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // Any body containing '[' is handed to the JSONArray parser; if it does not
                    // parse, the JSONException is caught below and only logged.
                    if (response.contains("[")) {

                        JSONArray jsonArray = new JSONArray(response);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // optJSONObject returns null for an element that is not an object, and
                            // the optString calls would then throw a NullPointerException, which
                            // this try does not catch.
                            JSONObject tempObj = jsonArray.optJSONObject(i);
                            BeginnerLevelModel historyModel = new BeginnerLevelModel();
                            historyModel.setStrId(tempObj.optString("id"));
                            historyModel.setStrName(tempObj.optString("name"));
                            historyModel.setStrImageUrl(tempObj.optString("imageurl"));
                            historyModel.setStrCoin(tempObj.optString("coin"));
                            historyItems.add(historyModel);
                        }

                        // An empty array shows the no-history message, as a body without '[' does.
                        if (historyItems.size() > 0) {
                            progressBar.setVisibility(View.GONE);
                            tvNoHistory.setVisibility(View.GONE);
                            historyList.setVisibility(View.VISIBLE);
                            InviteHistoryAdapte historyAdapter = new InviteHistoryAdapte(InviteActivity.this, historyItems);
                            historyList.setAdapter(historyAdapter);
                        } else {
                            progressBar.setVisibility(View.GONE);
                            tvNoHistory.setVisibility(View.VISIBLE);
                            tvNoHistory.setText("No History Found...");
                        }

                    } else {
                        progressBar.setVisibility(View.GONE);
                        tvNoHistory.setVisibility(View.VISIBLE);
                        tvNoHistory.setText("No History Found...");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On a request error the spinner is hidden, but tvNoHistory and the list keep
                // their layout visibility.
                progressBar.setVisibility(View.GONE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // The request sends a single form field, username, whose value is the user id read
                // from SessionManager.
                Map<String, String> params = new HashMap<String, String>();

                params.put("username", SessionManager.getUserId(InviteActivity.this));

                return params;
            }
        };

        requestQueue.add(stringRequest);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Both orientation branches do the same thing: build a new Google interstitial, set its
        // unit id from resources and start loading it. Any other orientation value leaves the
        // field unchanged.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            fullScreenAd = new InterstitialAd(this);
            fullScreenAd.setAdUnitId(getString(R.string.interstitial_full_screen));
            fullScreenAd.loadAd(new AdRequest.Builder().build());
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            fullScreenAd = new InterstitialAd(this);
            fullScreenAd.setAdUnitId(getString(R.string.interstitial_full_screen));
            fullScreenAd.loadAd(new AdRequest.Builder().build());
        }
    }

    private void setId() {
        tvNoHistory = (TextView) findViewById(R.id.tvNoHistory);
        historyList = (NestedListView) findViewById(R.id.lvHistory);
        progressBar = (ProgressBar) findViewById(R.id.rvProgressBar);

        rlWithDraw = (RelativeLayout) findViewById(R.id.rlWithDraw);
        rlCoin=(RelativeLayout) findViewById(R.id.rlCoin);
        tvName = (TextView) findViewById(R.id.tvName);
        tvRefer=(TextView) findViewById(R.id.tvRefer);
        // The referral code shown here is the same one placed in the share and copy messages
        // below.
        tvRefer.setText(SessionManager.getReferCode_(this));

        rlCoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fade animation starts right away. After 130 ms the runnable clears it and
                // opens ConvertActivity, so the animation plays briefly before the screen changes.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        rlCoin.clearAnimation();
                        startActivity(new Intent(InviteActivity.this, ConvertActivity.class));
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    }
                }, 130);

                Animation animation1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
                rlCoin.startAnimation(animation1);
            }
        });

        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivRupees=(ImageView) findViewById(R.id.ivRupees);

        tvCoin = (TextView) findViewById(R.id.tvCoin);
        tvMoney=(TextView) findViewById(R.id.tvMoney);
        tvInvite = (TextView) findViewById(R.id.tvInvite);
        tvCopyLink = (TextView) findViewById(R.id.tvCopyLink);

        // mAdView is declared further down the class; it is assigned here, so the lifecycle
        // methods only see a non-null value once setId reaches this line.
        mAdView = (AdView) findViewById(R.id.adView);
        AlertUtils.GoogleAd(mAdView);

        // An empty rupee value is shown as "0" rather than left blank.
        if (SessionManager.getKeyRupee(this).length() > 0) {
            tvMoney.setText(SessionManager.getKeyRupee(this));
        } else {
            tvMoney.setText("0");
        }

        // The threshold counts characters, not numeric value: a coin string shorter than 8
        // characters is shown as is. Longer strings are parsed, divided by 10,000,000 and
        // formatted to at most two decimals. For example, "25000000" becomes 2.5 and shows as "2.5
        // Cr.", and "12345678" shows as "1.23 Cr.". An empty string shows nothing.
        if (SessionManager.getCoin(this).length() == 0) {
            tvCoin.setText("");
        } else {
            if (SessionManager.getCoin(this).length() < 8) {
                tvCoin.setText(SessionManager.getCoin(this));
            } else {
                // Float.parseFloat throws NumberFormatException for a non-numeric string, and the
                // catch in onCreate does not handle that exception.
                float coin = Float.parseFloat(SessionManager.getCoin(this));

                DecimalFormat df = new DecimalFormat("#.##");

                // Large amounts are shown in crores
                tvCoin.setText(df.format(coin / 10000000) + " Cr.");
            }
        }

        try {
            // The match is case-insensitive, so "India" and "INDIA" both pick the INR icon and
            // every other country gets the USD icon. A null country throws inside the try and
            // leaves the layout's icon in place.
            if (SessionManager.getCountry(this).equalsIgnoreCase("india")) {
                ivRupees.setBackground(getResources().getDrawable(R.drawable.panel_inr_icon));
            }else{
                ivRupees.setBackground(getResources().getDrawable(R.drawable.panel_usd_icon));
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }


    }

    private void setOnClick() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        rlWithDraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view is disabled before the 300 ms delay so that repeat taps during the
                // animation cannot queue extra WithDrawActivity launches. It is re-enabled just
                // before the launch.
                rlWithDraw.setEnabled(false);
                Animation myAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bubble_effect);
                rlWithDraw.startAnimation(myAnim);

                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        rlWithDraw.setEnabled(true);
                        Intent intent = new Intent(InviteActivity.this, WithDrawActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    }
                }, 300);

            }
        });

        tvInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Taps are blocked for 300 ms. The share chooser opens at 230 ms and a separate
                // handler re-enables the view at 300 ms, so the two delays run independently.
                tvInvite.setEnabled(false);
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        try {
                            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                            sharingIntent.setType("text/plain");
                            String shareSubject = "Win Money Real Cash ";
                            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
                            // The message is built when the runnable runs, so it uses the referral
                            // code and link stored at that moment.
                            String shareBody = "\nLet me recommend you this application with\n\n" + "Referral Code : " + SessionManager.getReferCode_(InviteActivity.this) + "\n\n" + SessionManager.getLink(InviteActivity.this) + "\n\n";
                            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                            startActivity(Intent.createChooser(sharingIntent, "choose one"));

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 230);

                Handler handler1 = new Handler();
                handler1.postDelayed(new Runnable() {
                    public void run() {
                        tvInvite.setEnabled(true);
                    }
                }, 300);

                Animation myAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bubble_effect);
                tvInvite.startAnimation(myAnim);

            }
        });

        tvCopyLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the share text, this message has a single line break before "Referral
                // Code".
                String copyText = "\nLet me recommend you this application with\n" + "Referral Code : " + SessionManager.getReferCode_(InviteActivity.this) + "\n\n" + SessionManager.getLink(InviteActivity.this) + "\n\n";
                // The text goes to the clipboard at once. Only the toast and the re-enable wait
                // 230 ms, so disabling the view after posting still takes effect before the
                // runnable runs.
                setCopyText(copyText);

                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        AlertUtils.SHOW_TOAST(InviteActivity.this, "Copy Share Link with Referral Link");
                        tvCopyLink.setEnabled(true);
                    }
                }, 230);

                tvCopyLink.setEnabled(false);
                Animation myAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bubble_effect);
                tvCopyLink.startAnimation(myAnim);

            }
        });

    }

    @SuppressWarnings("deprecation")
    private void setCopyText(final String str) {
        // Below Honeycomb only the older android.text.ClipboardManager exists, which takes plain
        // text directly. Newer releases use the content ClipboardManager with a ClipData labelled
        // "Copied Text".
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            clipboard.setText(str);
        } else {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Copied Text", str);
            clipboard.setPrimaryClip(clip);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The transition override comes after super so it applies to the finish that
        // super.onBackPressed starts.
        overridePendingTransition(R.anim.onback_in, R.anim.onback_out);
    }

////////////// GOOGLE ADS /////////////////////

    private AdView mAdView;

    @Override
    protected void onPause() {
        super.onPause();
        // The null check covers the case where setId stopped before assigning the banner; the same
        // guard is used in onDestroy and onResume.
        if (mAdView != null) {
            mAdView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The garbage collection request runs before the banner is destroyed. Runtime.gc is only a
        // hint and does not wait for the banner to be released.
        Runtime.getRuntime().gc();
        if (mAdView != null) {
            mAdView.destroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    ////// APPLOVIN

    @Override
    public void adReceived(AppLovinAd appLovinAd) {

    }

    /**
     * All AppLovin callbacks below have empty bodies, so load failures, display, clicks and video
     * events have no effect on this screen.
     */
    @Override
    public void failedToReceiveAd(int i) {

    }

    @Override
    public void adDisplayed(AppLovinAd appLovinAd) {

    }

    @Override
    public void adHidden(AppLovinAd appLovinAd) {

    }

    @Override
    public void adClicked(AppLovinAd appLovinAd) {

    }

    @Override
    public void videoPlaybackBegan(AppLovinAd appLovinAd) {

    }

    @Override
    public void videoPlaybackEnded(AppLovinAd appLovinAd, double v, boolean b) {

    }
}
