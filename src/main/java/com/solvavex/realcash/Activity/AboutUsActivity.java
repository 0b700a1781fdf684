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

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.solvavex.realcash.Adapter.SupportActivityAdapter;
import com.solvavex.realcash.Apputils.AlertUtils;
import com.solvavex.realcash.Apputils.VolleyService;
import com.solvavex.realcash.Interface.IResult;
import com.solvavex.realcash.Model.LeaderBoardModel;
import com.solvavex.realcash.Model.MagicTextView;
import com.solvavex.realcash.Model.SessionManager;
import com.solvavex.realcash.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * About Us screen: posts the user id, lists the returned entries, shows the coin and money header,
 * and runs interstitial, banner and StartApp ads.
 */
public class AboutUsActivity extends AppCompatActivity {
    private RecyclerView rvStore;
    private ArrayList<LeaderBoardModel> aboutModels;
    private ImageView ivBack, ivRupees;
    private RelativeLayout rlWithDraw, coinLayout;
    private MagicTextView tvLevelName;
    private TextView tvNoData,tvMoney, tvCoin,tvEmail;
    private ProgressBar rvProgressBar;
    private AdView mAdView;
    IResult resultCallback = null;
    VolleyService volleyService;
    private InterstitialAd mInterstitialAd;
    private ProgressDialog pDilog;
    SessionManager session;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support);
        // Full-screen setup failures are only logged, and the rest of onCreate still runs.
        try {
            //Enabling full screen mode
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window w = getWindow();
                w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                w.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // The dialog cannot be cancelled, so the screen waits on the interstitial. It is dismissed
        // when the ad fails to load or is closed after being shown, or with the screen.
        showDialog();
        mInterstitialAd = new InterstitialAd(this);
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
                // Dismiss before the StartApp fallback so the dialog does not sit over it.
                closeDialog();
                StartAppAd.showAd(AboutUsActivity.this);
            }

            @Override
            public void onAdClosed() {
                closeDialog();
            }
        });
        // StartApp is initialised during onCreate, ahead of the fallback showAd, which only runs
        // from a later load-failure callback.
        StartAppSDK.init(this, getString(R.string.start_app_id), true);
        StartAppAd.disableSplash();
        session = new SessionManager();
        try {
            setId();
            setOnClick();
            // Without a network the callback and service are never created, so no request is sent
            // and the list area keeps its layout state.
            if (AlertUtils.isNetworkAvaliable(AboutUsActivity.this)){
                initResultCallback();
                volleyService = new VolleyService(resultCallback, AboutUsActivity.this);
                web_API_AboutUs();
            } else {
                AlertUtils.SHOW_TOAST(AboutUsActivity.this,"something went wrong with your internet");
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }
    private void web_API_AboutUs() {
        // Start from an empty list; the success callback appends to it and reads it.
        aboutModels = new ArrayList<>();
        Map<String, String> sendPostData = new HashMap<>();
        sendPostData.put("user_id", SessionManager.getUserId(getApplicationContext())); // user id
        volleyService.postDataVolleyArray("POSTCALL", "https://quizapp.example/api/aboutus.php", sendPostData);
    }

    void initResultCallback() {
        resultCallback = new IResult() {
            @Override
            public void notifySuccess(String requestType, JSONObject response) {}
            @Override
            public void notifySuccessArray(String requestType, JSONArray response) {
                for (int i = 0; i < response.length(); i++) {
                    JSONObject jsonObject = response.optJSONObject(i);
                    LeaderBoardModel aboutModel = new LeaderBoardModel();
                    aboutModel.setStrId(jsonObject.optString("id"));
                    aboutModel.setStrName(jsonObject.optString("name"));
                    aboutModel.setStrDis(jsonObject.optString("description"));
                    // No email for these entries; tvEmail is also hidden on this screen.
                    aboutModel.setStrEmail("");
                    aboutModels.add(aboutModel);
                }

                // An empty array shows the no-data text.
                if (aboutModels.size() > 0) {
                    rvProgressBar.setVisibility(View.GONE);
                    tvNoData.setVisibility(View.GONE);
                    rvStore.setVisibility(View.VISIBLE);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(AboutUsActivity.this);
                    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    rvStore.setLayoutManager(layoutManager);
                    SupportActivityAdapter aboutAdapter = new SupportActivityAdapter(AboutUsActivity.this, aboutModels);
                    rvStore.setAdapter(aboutAdapter);
                } else {
                    rvProgressBar.setVisibility(View.GONE);
                    tvNoData.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void notifyError(String requestType, Throwable error) {
                rvProgressBar.setVisibility(View.GONE);
                rvStore.setVisibility(View.GONE);
                tvNoData.setVisibility(View.VISIBLE);
                tvNoData.setText("No Data Found");
            }
        };
    }

    private void setId() {
        rvProgressBar = (ProgressBar) findViewById(R.id.rvProgressBar);
        tvNoData = (TextView) findViewById(R.id.tvNoData);
        rvStore = (RecyclerView) findViewById(R.id.rvStore);
        mAdView = (AdView) findViewById(R.id.adView);
        rlWithDraw = (RelativeLayout) findViewById(R.id.rlWithDraw);
        try {
            AlertUtils.GoogleAd(mAdView);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        coinLayout = (RelativeLayout) findViewById(R.id.rlCoin);

        tvLevelName = (MagicTextView) findViewById(R.id.tvLevelName);
        tvLevelName.setText("About Us");
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivRupees = (ImageView) findViewById(R.id.ivRupees);
        tvCoin = (TextView) findViewById(R.id.tvCoin);
        tvMoney = (TextView) findViewById(R.id.tvMoney);
        tvEmail = (TextView) findViewById(R.id.tvEmail);
        tvEmail.setVisibility(View.GONE);

        // An empty rupee value is shown as "0".
        if (SessionManager.getKeyRupee(AboutUsActivity.this).length()>0){
            tvMoney.setText(SessionManager.getKeyRupee(AboutUsActivity.this));
        }else {
            tvMoney.setText("0");
        }

        // An empty coin value shows blank, and values under 8 characters are shown as stored.
        if (SessionManager.getCoin(AboutUsActivity.this).length() == 0) {
            tvCoin.setText("");
        } else if (SessionManager.getCoin(AboutUsActivity.this).length() < 8) {
            tvCoin.setText(SessionManager.getCoin(AboutUsActivity.this));
        } else {
            // Values of 8 or more digits are at least ten million, so they are shown in crores.
            // For example, "12345678" / 10000000 = 1.2345678, which "#.##" formats as "1.23 Cr.".
            float coin = Float.parseFloat(SessionManager.getCoin(AboutUsActivity.this));
            DecimalFormat precision = new DecimalFormat("#.##");
            int toCroreDivide = 10000000;
            tvCoin.setText(precision.format(coin / toCroreDivide) + " Cr.");
        }
        try {
            // Matches "india" in any case. Any other country gets the USD icon.
            if (SessionManager.getCountry(AboutUsActivity.this).equalsIgnoreCase("india")) {
                ivRupees.setBackground(getResources().getDrawable(R.drawable.panel_inr_icon));
            } else {
                ivRupees.setBackground(getResources().getDrawable(R.drawable.panel_usd_icon));
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    private void setOnClick() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        rlWithDraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabled until the delayed task re-enables it. This lets the 300 ms bubble
                // animation play and keeps repeated taps from opening several withdraw screens.
                rlWithDraw.setEnabled(false);
                Animation startAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bubble_effect); //Animation
                rlWithDraw.startAnimation(startAnimation);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rlWithDraw.setEnabled(true);
                        startActivity(new Intent(AboutUsActivity.this, WithDrawActivity.class));
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    }
                }, 300);
            }
        });
        coinLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The launch is posted first and the 130 ms fade starts right after. The animation
                // is cleared just before the convert screen opens.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        coinLayout.clearAnimation();
                        startActivity(new Intent(AboutUsActivity.this, ConvertActivity.class));
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    }
                }, 130);
                Animation startAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in); //Animation
                coinLayout.startAnimation(startAnimation);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // mAdView is null if setId did not reach its lookup, hence the checks here and in onResume
        // and onDestroy.
        if (mAdView != null) {
            mAdView.pause();
        }
    }

    @Override
    public void onBackPressed() {
        // Set after the back handling so the custom transition applies to this screen closing.
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_leader_onback, R.anim.slide_out_leader_onback);
    }
    @Override
    protected void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }
    private void closeDialog() {
        // pDilog is always created in onCreate before any ad callback can arrive.
        pDilog.dismiss();
    }
    private void showDialog() {
        pDilog = new ProgressDialog(this);
        pDilog.setMessage("Please Wait...");
        pDilog.setCancelable(false);
        pDilog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAdView != null) {
            mAdView.destroy();
        }
        // The wait dialog goes with the screen, even while the ad is still loading.
        closeDialog();
        Runtime.getRuntime().gc();
    }
}
