/*
 * Shows the win summary after a bet round. Like the plain win screen, it shows an AppLovin
 * interstitial on creation, goes fullscreen, starts StartApp and fills the balance, lifeline and
 * coin panels from SessionManager. Here, though, the won coins come from the Intent's "win_Money"
 * extra and the stored balance is shown at once. onCreate also records the screen size and opens a
 * DatabaseHandler after the views are wired. When the interstitial fails to load, a StartApp ad is
 * shown instead, and home returns to the bet quiz screen, finishing this one.
 */
package com.solvavex.realcash.Activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.solvavex.realcash.Helper.DatabaseHandler;
import com.solvavex.realcash.Model.SessionManager;
import com.solvavex.realcash.R;

/**
 * Listens to its own interstitial; of the AppLovin callbacks, only failedToReceiveAd takes any
 * action.
 */
public class YouWinScreenBetActivity extends AppCompatActivity implements AppLovinAdClickListener, AppLovinAdDisplayListener, AppLovinAdLoadListener, AppLovinAdVideoPlaybackListener {

    private RelativeLayout rlCoin, rlWithDraw, rlLifeLine;
    private TextView tvCoin, tvLifeLine, tvCoinWin, tvMoney;
    private ImageView ivBack, ivHome, ivRupees;
    SessionManager sessionManager;
    DatabaseHandler databaseHandler;
    /**
     * Screen size in pixels, filled in onCreate from the default display.
     */
    int screenHeight, screenWidth;
    MediaPlayer mediaPlayer;
    int counter = 0;
    private AppLovinInterstitialAdDialog interstitialAd;
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_you_win_screen_bet);
        // Built and shown before any other setup; a failed load comes back through
        // failedToReceiveAd.
        interstitialAd = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(this), this);
        interstitialAd.setAdLoadListener(this);
        interstitialAd.setAdDisplayListener(this);
        interstitialAd.setAdClickListener(this);
        interstitialAd.setAdVideoPlaybackListener(this);
        interstitialAd.show();

        try {
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS exists only from API 21, so fullscreen is set only
            // on Lollipop and later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN); //it will hide the keyboard initially
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN); //it will set layout of activity
        // Initialised here so the StartApp fallback in failedToReceiveAd has an app id to show ads
        // with.
        StartAppSDK.init(YouWinScreenBetActivity.this, getString(R.string.start_app_id), true);
        StartAppAd.disableSplash();
        sessionManager = new SessionManager();

        // Fills the metrics of the default display, then stores heightPixels and widthPixels in
        // the fields.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenHeight = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;

        // setId must come first because setOnClick attaches to the views it finds.
        setId();
        setOnClick();
        // Opened after the views are wired; any exception is printed and leaves databaseHandler
        // null.
        try {
            databaseHandler = new DatabaseHandler(YouWinScreenBetActivity.this);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private void setId() {
        rlCoin = findViewById(R.id.rlCoin);
        rlWithDraw = findViewById(R.id.rlWithDraw);
        rlLifeLine = findViewById(R.id.rlLifeLine);
        ivBack = findViewById(R.id.ivBack);

        tvMoney = findViewById(R.id.tvMoney);
        // Unlike the plain win screen, a non-empty balance is written immediately; empty shows
        // "0".
        if (sessionManager.getKeyRupee(YouWinScreenBetActivity.this).length() > 0) {
            tvMoney.setText(sessionManager.getKeyRupee(YouWinScreenBetActivity.this));
        } else {
            tvMoney.setText("0");
        }
        tvLifeLine = findViewById(R.id.tvLifeLine);

        // An empty lifeline value leaves the field blank.
        if (sessionManager.getKeyPurchaseLifeline(YouWinScreenBetActivity.this).length() == 0) {
            tvLifeLine.setText("");
        } else {
            tvLifeLine.setText(sessionManager.getKeyPurchaseLifeline(YouWinScreenBetActivity.this));
        }


        tvCoin = findViewById(R.id.tvCoin);
        tvCoinWin = findViewById(R.id.tvCoinWin);
        // With no stored coins, both fields show "0". Otherwise the total appears after 2000 ms
        // while the win field shows the "win_Money" extra right away.
        if (sessionManager.getCoin(YouWinScreenBetActivity.this).length() == 0) {
            tvCoin.setText("0");
            tvCoinWin.setText("0");
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    tvCoin.setText(sessionManager.getCoin(YouWinScreenBetActivity.this));
                }
            },2000);
            tvCoinWin.setText(getIntent().getExtras().getString("win_Money"));
        }

        // icon is drawn as a square at half its intrinsic width
        Drawable dr = getResources().getDrawable(R.drawable.coin_sign);
        // Half the intrinsic width, truncated: 64 gives a 32 by 32 square, and
        // setCompoundDrawables keeps these bounds.
        int width = (int) (dr.getIntrinsicWidth() * 0.5);
        dr.setBounds(0, 0, width, width);
        tvCoinWin.setCompoundDrawables(dr, null, null, null);
        tvCoinWin.setCompoundDrawablePadding(6);
        ivHome = findViewById(R.id.ivHome);
        ivRupees = findViewById(R.id.ivRupees);

    }

    /**
     * Each delay runs on the main thread through a Handler created there.
     */
    private void setOnClick() {
        rlWithDraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabled for the 300 ms delay so repeat taps cannot queue more launches, and
                // enabled again before the withdraw screen starts.
                rlWithDraw.setEnabled(false);
                Animation fadeInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bubble_effect);
                rlWithDraw.startAnimation(fadeInAnimation);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rlWithDraw.setEnabled(true);
                        startActivity(new Intent(YouWinScreenBetActivity.this, WithDrawActivity.class));
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    }
                }, 300);
            }
        });

        rlCoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Posted before the fade starts in the same tap, so ConvertActivity opens about
                // 130 ms later after the runnable clears the fade.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rlCoin.clearAnimation();
                        startActivity(new Intent(YouWinScreenBetActivity.this, ConvertActivity.class));
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    }
                }, 130);
                Animation fadeInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
                rlCoin.startAnimation(fadeInAnimation);
            }
        });

        rlLifeLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same pattern with 120 ms, opening the store screen.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rlLifeLine.clearAnimation();
                        startActivity(new Intent(YouWinScreenBetActivity.this, StoreScreenActivity.class));
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    }
                }, 120);
                Animation fadeInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
                rlLifeLine.startAnimation(fadeInAnimation);

            }
        });

        ivHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               Animation fadeInAnimation = AnimationUtils.loadAnimation(YouWinScreenBetActivity.this, R.anim.bubble_effect);
               ivHome.startAnimation(fadeInAnimation);
                // After 230 ms the bet quiz screen opens and this activity finishes, so back does
                // not return here.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        startActivity(new Intent(YouWinScreenBetActivity.this, BetQuizActivity.class));
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                        finish();
                    }
                }, 230);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super finishes the activity first, then the back animation pair replaces the default
        // exit transition.
        super.onBackPressed();
        overridePendingTransition(R.anim.onback_in, R.anim.onback_out);

    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Refreshed on every resume: INR icon for "india" in any case, USD otherwise. A null
            // country is caught and leaves the icon unchanged.
            if (sessionManager.getCountry(YouWinScreenBetActivity.this).equalsIgnoreCase("india")) {
                ivRupees.setBackground(getResources().getDrawable(R.drawable.panel_inr_icon));
            } else {
                ivRupees.setBackground(getResources().getDrawable(R.drawable.panel_usd_icon));
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        Runtime.getRuntime().gc();
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onPause() {
        // The player is released only when one has been set; onDestroy repeats the check.
        super.onPause();
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }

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

    @Override
    public void adReceived(AppLovinAd appLovinAd) {

    }

    @Override
    public void failedToReceiveAd(int i) {
        // Falls back to a StartApp ad when the AppLovin interstitial could not be loaded, using
        // the SDK started in onCreate.
        StartAppAd.showAd(YouWinScreenBetActivity.this);

    }

    @Override
    public void videoPlaybackBegan(AppLovinAd appLovinAd) {

    }

    @Override
    public void videoPlaybackEnded(AppLovinAd appLovinAd, double v, boolean b) {

    }
}
