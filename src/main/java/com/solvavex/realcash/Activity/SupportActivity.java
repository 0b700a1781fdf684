/*
 * Shows the support screen: a header with the stored rupee amount, coin count and currency icon,
 * plus back, withdraw, coin conversion and email controls. onCreate raises a progress dialog and
 * requests an interstitial ad whose failure or closing dismisses that dialog. It then fills the
 * header in setId and attaches the click handlers in setOnClick, in that order. The banner ad
 * follows the activity lifecycle, and onDestroy dismisses the dialog again before requesting a
 * garbage collection.
 */
package com.solvavex.realcash.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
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
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.solvavex.realcash.Apputils.AlertUtils;
import com.solvavex.realcash.Model.SessionManager;
import com.solvavex.realcash.R;

import java.text.DecimalFormat;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class SupportActivity extends AppCompatActivity {
    RelativeLayout rlCoin,rlWithDraw;
    SessionManager sessionManager;
    private ImageView ivBack,ivRupees;
    private TextView tvCoin,tvMoney,tvEmail;
    private AdView mAdView;
    private InterstitialAd mInterstitialAd;
    private ProgressDialog pDilog;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support);


        try {
            // The full-screen and system bar flags are applied only on Lollipop and later; any
            // exception is printed and setup continues.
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

        // The dialog is shown before the interstitial request. It cannot be cancelled, so it
        // blocks the screen until the ad fails or is closed, or the screen goes.
        showDialog();
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        AdRequest adRequestInterstitial = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequestInterstitial);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // A loaded ad is shown at once, and the dialog stays up behind it until onAdClosed
                // fires.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
            }

            @Override
            public void onAdFailedToLoad(int i) {
                // On a failed request the dialog is simply dismissed; this screen shows no
                // fallback ad.
                closeDialog();
            }

            @Override
            public void onAdClosed() {
                closeDialog();
            }
        });

        StartAppSDK.init(this, getString(R.string.start_app_id), true);
        StartAppAd.disableSplash();
        // Session Id //
        sessionManager = new SessionManager();

        // sessionManager must exist before setId, which reads every header value through it. A
        // NullPointerException from setId skips setOnClick too, leaving the screen without click
        // handlers.
        try {
            setId();
            setOnClick();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }


    private void setId() {
        mAdView = (AdView) findViewById(R.id.adView);
        // A NullPointerException from the banner setup is printed, and the remaining header views
        // are still looked up and filled.
        try {
            // Google banner ad call
            AlertUtils.GoogleAd(mAdView);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        rlCoin=(RelativeLayout)findViewById(R.id.rlCoin);
        rlWithDraw=(RelativeLayout)findViewById(R.id.rlWithDraw);
        ivBack=(ImageView)findViewById(R.id.ivBack);
        ivRupees=(ImageView)findViewById(R.id.ivRupees);
        tvCoin=(TextView)findViewById(R.id.tvCoin);
        tvMoney=(TextView)findViewById(R.id.tvMoney);
        tvEmail=(TextView)findViewById(R.id.tvEmail);

        // An empty stored rupee value is shown as "0" rather than blank.
        if (sessionManager.getKeyRupee(SupportActivity.this).length()>0) {
            tvMoney.setText(sessionManager.getKeyRupee(SupportActivity.this));

        } else {
            tvMoney.setText("0");

        }

        // Coin Set
        if (sessionManager.getCoin(SupportActivity.this).length() == 0) {
            tvCoin.setText("");
        }
        else {

            // The same crore rule as the store screen applies: 8 or more characters are divided by
            // 10,000,000, so "25000000" shows as "2.5 Cr.".
            if (sessionManager.getCoin(SupportActivity.this).length() < 8) {
                tvCoin.setText(sessionManager.getCoin(SupportActivity.this));

            } else {
                float coin = Float.parseFloat(sessionManager.getCoin(SupportActivity.this));
                DecimalFormat df = new DecimalFormat("#.##");
                tvCoin.setText(df.format(coin / 10000000) + " Cr.");
            }
        }


        // Rupees Set
        try {
            // Only "india", ignoring case, selects the rupee icon; any other country gets the
            // dollar icon, and a null country is caught, keeping the layout's background.
            if (sessionManager.getCountry(SupportActivity.this).equalsIgnoreCase("india")) {
                ivRupees.setBackground(getResources().getDrawable(R.drawable.panel_inr_icon));
            } else {
                ivRupees.setBackground(getResources().getDrawable(R.drawable.panel_usd_icon));
            }
        }catch (NullPointerException e){
            e.printStackTrace();
        }

    }


    private void setOnClick() {

        //back button
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               onBackPressed();
            }
        });


        //Withdraw button
        rlWithDraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabled for the 300 ms animation so that repeated taps start only one
                // WithDrawActivity; it is enabled again right before the launch.
                rlWithDraw.setEnabled(false);
                Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bubble_effect);
                rlWithDraw.startAnimation(animation);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rlWithDraw.setEnabled(true);
                        Intent intent = new Intent(SupportActivity.this, WithDrawActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

                    }
                }, 300);
            }
        });

        tvEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabled during the 300 ms bubble animation, so that a double tap opens a mail
                // app only once.
                tvEmail.setEnabled(false);
                Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bubble_effect);
                tvEmail.startAnimation(animation);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tvEmail.setEnabled(true);

                        try {

                            // ACTION_VIEW with a mailto URI asks a mail app to open a draft.
                            // setData replaces the bare mailto: with the support address, and the
                            // subject and body are passed as extras.
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:"));
                            intent.setData(Uri.parse("mailto:"+"support@app.example"));
                            intent.putExtra(Intent.EXTRA_SUBJECT, "Help"); // String
                            intent.putExtra(Intent.EXTRA_TEXT, "Hello"); // String

                            startActivity(intent); } catch (Exception e) {
                            // startActivity throws when no installed app handles mailto, which
                            // ends up here and shows this toast instead.
                            Toast.makeText(SupportActivity.this, "Sorry...You don't have any mail app", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }
                }, 300);


            }
        });

        //Coin button
        rlCoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The launch of ConvertActivity is scheduled 130 ms ahead and the fade-in starts
                // right after; the button stays enabled, so each tap schedules another launch.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rlCoin.clearAnimation();
                        startActivity(new Intent(SupportActivity.this,ConvertActivity.class));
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
    protected void onPause() {
        super.onPause();
        if (mAdView != null) {
            mAdView.pause();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed finishes the activity, and this call sets the animation used for
        // that exit.
        overridePendingTransition(R.anim.slide_in_leader_onback, R.anim.slide_out_leader_onback);
    }

    /**
     * This is called from the ad callbacks and onDestroy. pDilog is already set because onCreate
     * calls showDialog() before loading the ad.
     */
    private void closeDialog() {
        pDilog.dismiss();
    }

    private void showDialog() {
        // Each call creates a new dialog and stores it in pDilog, so closeDialog dismisses
        // whichever one was created last.
        pDilog = new ProgressDialog(this);
        pDilog.setMessage("Please Wait...");
        pDilog.setCancelable(false);
        pDilog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAdView != null) {
            mAdView.destroy();
        }
        // The dialog is dismissed here too, covering the case where the screen is destroyed before
        // the ad loads, fails or closes.
        closeDialog();
        Runtime.getRuntime().gc();
    }
}
