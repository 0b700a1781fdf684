/*
 * Shows the lifeline store screen. onCreate sets up a full-screen portrait window and an
 * interstitial ad, then fills the header in setId from the values stored in the session: lifeline
 * count, rupee amount, coins and the currency icon. It then attaches the header click handlers
 * and, when a network is available, posts to the store API. web_API_Store turns the JSON array
 * reply into LifeLineStoreModel items and hands them to a LifeLineStoreAdapter on a vertical list.
 * The progress bar is swapped for the list only when at least one item arrived. The banner ad
 * follows the activity lifecycle, and the back transition depends on whether the starting intent
 * carried extras.
 */
package com.solvavex.realcash.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.solvavex.realcash.Adapter.LifeLineStoreAdapter;
import com.solvavex.realcash.Apputils.AlertUtils;
import com.solvavex.realcash.Model.LifeLineStoreModel;
import com.solvavex.realcash.Model.SessionManager;
import com.solvavex.realcash.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class StoreScreenActivity extends AppCompatActivity  {

    /**
     * Created in onCreate before setId runs, because setId reads every header value through it.
     */
    SessionManager sessionManager;
    // Life Line //
    private TextView tvLifeLine;
    private ImageView ivLifeLine,ivRupees;
    private ImageView ivBack;
    private RelativeLayout rlCoin,rlWithDraw;
    private TextView tvMoney,tvCoin;
    private AdView mAdView;
    private InterstitialAd mInterstitialAd;
    private ProgressBar rvProgressBar;
    private RecyclerView rvStore;
    /**
     * Rebuilt as an empty list at the start of each web_API_Store call and filled by its response
     * listener; the adapter receives this same list object.
     */
    private ArrayList<LifeLineStoreModel> storeModels;
    private ProgressDialog pDilog;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }


    @Override
    protected void onPause() {
        super.onPause();
        // mAdView stays null if the layout has no view with the adView id, so each lifecycle hook
        // checks it before forwarding pause, resume or destroy to the banner.
        if (mAdView != null) {
            mAdView.pause();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAdView != null) {
            mAdView.destroy();
        }
        Runtime.getRuntime().gc();
    }
    @Override
    protected void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_screen);
        try {
            // The full-screen and system bar flags are applied only on Lollipop and later; any
            // exception here is printed and the rest of the screen setup carries on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window w = getWindow();
                w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);


        // StartApp is initialized before the interstitial request, so the StartApp fallback in
        // onAdFailedToLoad has an initialized SDK to show from.
        StartAppSDK.init(this, getString(R.string.start_app_id), true);
        StartAppAd.disableSplash();
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        AdRequest adRequestInterstitial = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequestInterstitial);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The interstitial is shown as soon as it finishes loading, on top of the store
                // screen, with nothing done when it is closed.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
            }

            @Override
            public void onAdFailedToLoad(int i) {
                // When the ad request fails, a StartApp ad is shown in its place.
                StartAppAd.showAd(StoreScreenActivity.this);
            }

            @Override
            public void onAdClosed() {
            }
        });
        // Session Id //
        sessionManager = new SessionManager();

        // setId must run before setOnClick, because setOnClick attaches listeners to the views
        // that setId looks up.
        setId();

        // When offline, no request is sent, so the progress bar stays visible.
        if (AlertUtils.isNetworkAvaliable(this)) {
            try {
                setOnClick();
                // calling life line store with Url from web API
                web_API_Store();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        } else {
            // Offline, the click handlers are still attached, so back, withdraw and coin buttons
            // keep working without the store list.
            AlertUtils.SHOW_TOAST(this, "something went wrong with your internet");
            setOnClick();
        }
    }
    private void web_API_Store() {
        // string request is use because of response is string
        storeModels = new ArrayList<>();
        RequestQueue requestQueue = AlertUtils.getRequestQueue(this);
        // The POST sends no parameters; the reply is taken as a plain string and parsed in the
        // listener below.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://quizapp.example/RC_API_11_09_2018/displaylifeline.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // using try and catch block from json
                        try {
                            // The body must be a JSON array; anything else throws JSONException,
                            // which is printed here, leaving the progress bar showing and the list
                            // hidden.
                            JSONArray jsonArray = new JSONArray(response.toString());

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.optJSONObject(i);

                                LifeLineStoreModel storeModel = new LifeLineStoreModel();
                                // optString returns an empty string for an absent key, so an item
                                // with missing fields is still added with empty id, heart or coin
                                // values.
                                storeModel.setStrLifeId(jsonObject.optString("id"));
                                storeModel.setStrTotalHeart(jsonObject.optString("totalheart"));
                                storeModel.setStrTotalCoin(jsonObject.optString("totalcoin"));

                                storeModels.add(storeModel);

                            }
                            // For an empty array nothing changes on screen, so the progress bar
                            // keeps spinning and the list stays hidden.
                            if (storeModels.size() > 0) {


                                // setting and hidden life line progress
                                rvProgressBar.setVisibility(View.GONE);
                                rvStore.setVisibility(View.VISIBLE);

                                // recycler view list
                                LinearLayoutManager llManager = new LinearLayoutManager(StoreScreenActivity.this);
                                llManager.setOrientation(LinearLayoutManager.VERTICAL);
                                rvStore.setLayoutManager(llManager);
                                // The adapter gets the whole parsed list at once; a later call
                                // would build a new list and a new adapter rather than update this
                                // one.
                                LifeLineStoreAdapter storeAdapter = new LifeLineStoreAdapter(StoreScreenActivity.this, storeModels);
                                rvStore.setAdapter(storeAdapter);

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                }
                , new Response.ErrorListener() {
            // Only the progress bar is affected on failure; the list remains hidden and no retry
            // is scheduled.
            @Override
            public void onErrorResponse(VolleyError error) {

                // error progress hidden from recycler view
                rvProgressBar.setVisibility(View.GONE);
            }
        });
        requestQueue.add(stringRequest);
    }

    private void setId() {
        rlCoin=(RelativeLayout)findViewById(R.id.rlCoin);
        rlWithDraw=(RelativeLayout)findViewById(R.id.rlWithDraw);
        ivLifeLine = (ImageView) findViewById(R.id.ivLifeLine);
        ivLifeLine.setImageDrawable(getResources().getDrawable(R.drawable.panel_lifeline_icon));

        // set Life Line
        tvLifeLine = (TextView) findViewById(R.id.tvLifeLine);
        // An empty stored lifeline value shows blank text, while an empty rupee value below falls
        // back to "0".
        if (sessionManager.getKeyPurchaseLifeline(StoreScreenActivity.this).length()==0) {
            tvLifeLine.setText("");
        } else {
            tvLifeLine.setText(sessionManager.getKeyPurchaseLifeline(StoreScreenActivity.this));

        }
        tvMoney=(TextView)findViewById(R.id.tvMoney);
        if (sessionManager.getKeyRupee(StoreScreenActivity.this).length()>0) {
            tvMoney.setText(sessionManager.getKeyRupee(StoreScreenActivity.this));

        } else {
            tvMoney.setText("0");

        }
        ivBack=(ImageView)findViewById(R.id.ivBack);
        ivRupees=(ImageView)findViewById(R.id.ivRupees);
        tvCoin=(TextView)findViewById(R.id.tvCoin);
        rvProgressBar = (ProgressBar) findViewById(R.id.rvProgressBar);
        rvStore = (RecyclerView) findViewById(R.id.rvStore);

        // banner ads
        mAdView = (AdView) findViewById(R.id.adView);
        // The banner request is made through AlertUtils as soon as the view is found, before the
        // coin and currency values are set.
        AlertUtils.GoogleAd(mAdView);


        // Coin Set
        if (sessionManager.getCoin(StoreScreenActivity.this).length() == 0) {
            tvCoin.setText("");
        }
        else {

            if (sessionManager.getCoin(StoreScreenActivity.this).length() < 8) {
                tvCoin.setText(sessionManager.getCoin(StoreScreenActivity.this));

            } else {
                float coin = Float.parseFloat(sessionManager.getCoin(StoreScreenActivity.this));
                DecimalFormat df = new DecimalFormat("#.##");
                tvCoin.setText(df.format(coin / 10000000) + " Cr.");
            }
        }


        // Rupees Set
        try {
            // Only a country equal to "india", ignoring case, gets the rupee icon; every other
            // value gets the dollar icon, and a null country throws NullPointerException, which is
            // caught and leaves the layout's own background.
            if (sessionManager.getCountry(StoreScreenActivity.this).equalsIgnoreCase("india")) {
                ivRupees.setBackground(getResources().getDrawable(R.drawable.panel_inr_icon));
            } else {
                ivRupees.setBackground(getResources().getDrawable(R.drawable.panel_usd_icon));
            }
        }catch (NullPointerException e){
            e.printStackTrace();
        }

    }


    private void setOnClick() {

        rlWithDraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // The button is disabled for the 300 ms bubble animation so repeated taps cannot
                // queue several WithDrawActivity launches; it is enabled again just before the
                // launch.
                rlWithDraw.setEnabled(false);
                Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bubble_effect);
                rlWithDraw.startAnimation(animation);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rlWithDraw.setEnabled(true);
                        Intent intent = new Intent(StoreScreenActivity.this, WithDrawActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

                    }
                }, 300);

            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        rlCoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The coin button is not disabled, so each tap schedules its own ConvertActivity
                // launch 130 ms later; the fade-in starts right after scheduling and is cleared
                // just before the launch.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rlCoin.clearAnimation();
                        startActivity(new Intent(StoreScreenActivity.this,ConvertActivity.class));
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    }
                }, 130);
                Animation animation = AnimationUtils.loadAnimation(getApplicationContext(),
                        R.anim.fade_in);
                rlCoin.startAnimation(animation);
            }
        });

    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity first, and the following
        // overridePendingTransition sets the exit animation; any extras on the starting intent
        // select the lifeline-specific pair.
        super.onBackPressed();
        if(getIntent().getExtras() != null){
            overridePendingTransition(R.anim.onback_in_life, R.anim.onback_out_life);
        }else{
            overridePendingTransition(R.anim.onback_in, R.anim.onback_out);
        }
    }
}
