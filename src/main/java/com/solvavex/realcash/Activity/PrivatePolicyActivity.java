/*
 * Shows the privacy policy page in a WebView beneath the same balance header and the same withdraw
 * and convert shortcuts the leaderboard uses. onCreate sets up a fullscreen portrait window and
 * initialises StartApp. It then runs setId and setOnClick, and loads the page only when the
 * network is available; otherwise it shows a toast. setId also shortens coin balances of eight or
 * more digits to crores. The banner AdView follows the activity's pause, resume and destroy.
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
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.solvavex.realcash.Apputils.AlertUtils;
import com.solvavex.realcash.Model.SessionManager;
import com.solvavex.realcash.R;

import java.text.DecimalFormat;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class PrivatePolicyActivity extends AppCompatActivity {
    /**
     * Assigned only when the network check passes, so it stays null when the screen opens offline.
     */
    WebView helpWebView;
    private ProgressDialog pDilog;
    private AdView mAdView;
    SessionManager session;
    private ImageView ivBack, ivRupees;
    private TextView tvCoin, tvMoney;
    private RelativeLayout rlWithDraw;
    RelativeLayout coinLayout;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets the Calligraphy library apply its fonts to this
        // activity's views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_policy);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = this.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Locks this screen to portrait regardless of device rotation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        StartAppSDK.init(this, getString(R.string.start_app_id), true);
        StartAppAd.disableSplash();
        // Created before setId, which reads the rupee, coin and country values through it.
        session = new SessionManager();
        try {
            setId();
            setOnClick();
            if (AlertUtils.isNetworkAvaliable(PrivatePolicyActivity.this)) {
                helpWebView = (WebView) findViewById(R.id.help_webview);
                // JavaScript is enabled before loadUrl, so scripts on the policy page can run from
                // the first load.
                helpWebView.getSettings().setJavaScriptEnabled(true);
                helpWebView.loadUrl("http://quizserver.example/PrivacyPolicyPage.html");
            } else
                AlertUtils.SHOW_TOAST(PrivatePolicyActivity.this, "something went wrong with your internet");
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }
    private void setId() {
        mAdView = (AdView) findViewById(R.id.adView);
        try {
            AlertUtils.GoogleAd(mAdView);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        coinLayout=(RelativeLayout)findViewById(R.id.rlCoin);
        rlWithDraw = (RelativeLayout) findViewById(R.id.rlWithDraw);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivRupees = (ImageView) findViewById(R.id.ivRupees);
        tvCoin = (TextView) findViewById(R.id.tvCoin);
        tvMoney = (TextView) findViewById(R.id.tvMoney);
        // An empty saved rupee value shows "0" rather than a blank field.
        if (session.getKeyRupee(PrivatePolicyActivity.this).length() > 0) {
            tvMoney.setText(session.getKeyRupee(PrivatePolicyActivity.this));
        } else
            tvMoney.setText("0");

        if (session.getCoin(PrivatePolicyActivity.this).length() == 0) {
            tvCoin.setText("");
        } else {
            // Balances shorter than eight characters are shown as stored; longer ones are
            // converted to crores.
            if (session.getCoin(PrivatePolicyActivity.this).length() < 8)
                tvCoin.setText(session.getCoin(PrivatePolicyActivity.this));
            else {
                // show large coin counts in crores
                float coin = Float.parseFloat(session.getCoin(PrivatePolicyActivity.this));
                // One crore is 10,000,000. For "12345678", 12345678 / 10000000 is about 1.23, and
                // "#.##" prints "1.23 Cr.". For "20000000", the pattern drops the trailing zeros
                // and prints "2 Cr.".
                float crore = 10000000.00f;
                float crores = coin / crore;
                DecimalFormat format = new DecimalFormat("#.##");
                tvCoin.setText(format.format(crores) + " Cr.");
            }
        }


        try {
            // The match ignores case, so any spelling of "india" picks the INR icon; every other
            // country gets the USD icon.
            if (session.getCountry(PrivatePolicyActivity.this).equalsIgnoreCase("india")) {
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
            public void onClick(View v) {
                onBackPressed();
            }
        });
        rlWithDraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button stays disabled for the 300 ms bubble animation, so repeated taps
                // cannot queue several withdraw screens.
                rlWithDraw.setEnabled(false);
                Animation animFadein = AnimationUtils.loadAnimation(getApplicationContext(),
                        R.anim.bubble_effect);
                rlWithDraw.startAnimation(animFadein);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rlWithDraw.setEnabled(true);
                        Intent intent = new Intent(PrivatePolicyActivity.this, WithDrawActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    }
                }, 300);
            }
        });
        coinLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The launch is posted 130 ms ahead, and the fade-in started below runs during
                // that delay before being cleared.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        coinLayout.clearAnimation();
                        Intent convertIntent = new Intent(PrivatePolicyActivity.this, ConvertActivity.class);
                        startActivity(convertIntent);
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    }
                }, 130);
                Animation animFadein = AnimationUtils.loadAnimation(getApplicationContext(),
                        R.anim.fade_in);
                coinLayout.startAnimation(animFadein);
            }
        });

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The banner pauses with the activity and resumes in onResume.
        if (mAdView != null) {
            mAdView.pause();
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Uses the same exit transition as the leaderboard screen after finishing.
        overridePendingTransition(R.anim.slide_in_leader_onback, R.anim.slide_out_leader_onback);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    /** Called before the activity is destroyed. */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAdView != null) {
            // Releases the banner's resources once the activity is gone.
            mAdView.destroy();
        }
        // This only asks the runtime to collect garbage; the VM may ignore the request.
        Runtime.getRuntime().gc();
    }

}
