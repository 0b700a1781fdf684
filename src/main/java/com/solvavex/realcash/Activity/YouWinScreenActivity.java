/*
 * Shows a win summary screen. On creation it asks AppLovin to show an interstitial, makes the
 * window fullscreen and starts the StartApp SDK. It then fills the balance, lifeline and coin
 * panels from SessionManager and takes the won amount from the launching Intent's "Money" extra.
 * setId must run before setOnClick, because the click handlers attach to views that setId looks
 * up. Stored balance and coin totals appear two seconds after creation when they are non-empty,
 * while the won coins and money appear at once. Each panel tap plays a short animation and opens
 * another screen after a delay; home returns to the category screen and finishes this one.
 */
package com.solvavex.realcash.Activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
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

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.solvavex.realcash.Model.SessionManager;
import com.solvavex.realcash.R;

/**
 * Registers itself as all four AppLovin listeners for its own interstitial; the callbacks at the
 * end are empty, so ad events never change what this screen shows.
 */
public class YouWinScreenActivity extends AppCompatActivity implements AppLovinAdClickListener, AppLovinAdDisplayListener, AppLovinAdLoadListener, AppLovinAdVideoPlaybackListener {
    /**
     * Created in onCreate before setId runs; every read passes this activity as the Context.
     */
    SessionManager sessionManager;
    MediaPlayer mediaPlayer;

    private RelativeLayout rlCoin, rlWithDraw, rlLifeLine;
    private TextView tvRupees_Win, tvCoin, tvLifeLine, tvCoinWin, tvMoney;
    private ImageView ivBack, ivHome, ivRupees;
    private AppLovinInterstitialAdDialog interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_you_win_screen);
        // The interstitial is built and shown before the views are filled, and the four setters
        // route its load, display, click and video events back to this activity.
        interstitialAd = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(this), this);
        interstitialAd.setAdLoadListener(this);
        interstitialAd.setAdDisplayListener(this);
        interstitialAd.setAdClickListener(this);
        interstitialAd.setAdVideoPlaybackListener(this);
        interstitialAd.show();

        try {
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS exists only from API 21 (Lollipop), so both window
            // flags are set only on those versions, and older devices keep the normal status bar.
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
        // StartApp is started with the app id from string resources; disableSplash turns off its
        // splash ad for this launch.
        StartAppSDK.init(YouWinScreenActivity.this, getString(R.string.start_app_id), true);
        StartAppAd.disableSplash();
        // Must exist before setId, which reads every stored value through it.
        sessionManager = new SessionManager();
        setId();
        setOnClick();
    }

    /**
     * Looks up the views and fills them from SessionManager and the Intent; it needs
     * setContentView to have run and must come before setOnClick.
     */
    private void setId() {
        rlCoin = findViewById(R.id.rlCoin);
        rlWithDraw = findViewById(R.id.rlWithDraw);
        rlLifeLine = findViewById(R.id.rlLifeLine);
        ivBack = findViewById(R.id.ivBack);

        tvMoney = findViewById(R.id.tvMoney);
        // A non-empty stored balance is written only after 2000 ms, through a Handler on the main
        // thread; an empty one shows "0" at once. With a stored "150", the field keeps its layout
        // text for two seconds and then reads 150.
        if (sessionManager.getKeyRupee(YouWinScreenActivity.this).length() > 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    tvMoney.setText(sessionManager.getKeyRupee(YouWinScreenActivity.this));
                }
            }, 2000);
        } else {
            tvMoney.setText("0");
        }
        tvLifeLine = findViewById(R.id.tvLifeLine);

        // An empty lifeline value leaves the field blank rather than showing 0.
        if (sessionManager.getKeyPurchaseLifeline(YouWinScreenActivity.this).length() == 0) {
            tvLifeLine.setText("");
        } else {
            tvLifeLine.setText(sessionManager.getKeyPurchaseLifeline(YouWinScreenActivity.this));
        }


        tvCoin = findViewById(R.id.tvCoin);
        tvCoinWin = findViewById(R.id.tvCoinWin);

        // With no stored coins, both coin fields show "0". Otherwise the total appears after 2000
        // ms while tvCoinWin gets the temporary coin value immediately.
        if (sessionManager.getCoin(YouWinScreenActivity.this).length() == 0) {
            tvCoin.setText("0");
            tvCoinWin.setText("0");
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    tvCoin.setText(sessionManager.getCoin(YouWinScreenActivity.this));
                }
            }, 2000);

            tvCoinWin.setText(sessionManager.getCoin_Temp(this));
        }

        // icons are drawn as squares at half their intrinsic width
        Drawable dr = getResources().getDrawable(R.drawable.coin_sign);
        // The cast truncates, so an intrinsic width of 45 gives 22.5 and a 22 by 22 square.
        // setCompoundDrawables keeps these bounds, unlike the WithIntrinsicBounds variant.
        int width = (int) (dr.getIntrinsicWidth() * 0.5);
        dr.setBounds(0, 0, width, width);
        tvCoinWin.setCompoundDrawables(dr, null, null, null);
        tvCoinWin.setCompoundDrawablePadding(6);


        tvRupees_Win = findViewById(R.id.tvRupees_Win);
        try {
            if (sessionManager.getKeyRupee(YouWinScreenActivity.this).length() == 0) {
            }
            // The won amount is the "Money" string extra from the Intent that opened this screen.
            tvRupees_Win.setText(getIntent().getExtras().getString("Money"));


            // The match ignores case, so "India" or "INDIA" picks the rupee icon and any other
            // country picks the dollar icon. A null country throws here and goes to the catch.
            if (sessionManager.getCountry(YouWinScreenActivity.this).equalsIgnoreCase("india")) {
                dr = getResources().getDrawable(R.drawable.rupee_100);
                width = (int) (dr.getIntrinsicWidth() * 0.5);
                dr.setBounds(0, 0, width, width);
                tvRupees_Win.setCompoundDrawables(dr, null, null, null);
                tvRupees_Win.setCompoundDrawablePadding(6);

            } else {
                dr = getResources().getDrawable(R.drawable.doller_100);
                width = (int) (dr.getIntrinsicWidth() * 0.5);
                dr.setBounds(0, 0, width, width);
                tvRupees_Win.setCompoundDrawables(dr, null, null, null);
                tvRupees_Win.setCompoundDrawablePadding(6);
            }

        } catch (Exception e) {
            // Any exception in the block falls back to the rupee_sign icon at the same half size,
            // and the money text is set from the extra again.
            e.printStackTrace();
            dr = getResources().getDrawable(R.drawable.rupee_sign);
            width = (int) (dr.getIntrinsicWidth() * 0.5);
            dr.setBounds(0, 0, width, width);
            tvRupees_Win.setCompoundDrawables(dr, null, null, null);
            tvRupees_Win.setCompoundDrawablePadding(6);
            tvRupees_Win.setText(getIntent().getExtras().getString("Money"));
        }

        ivHome = findViewById(R.id.ivHome);
        ivRupees = findViewById(R.id.ivRupees);

    }

    /**
     * Attaches handlers to views found by setId. Each delay uses a Handler built on the main
     * thread, so the posted code runs on the UI thread.
     */
    private void setOnClick() {
        rlWithDraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The panel stays disabled for the 300 ms delay, so repeat taps cannot queue more
                // launches; it is enabled again just before the withdraw screen starts.
                rlWithDraw.setEnabled(false);
                Animation fadeInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bubble_effect);
                rlWithDraw.startAnimation(fadeInAnimation);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rlWithDraw.setEnabled(true);
                        startActivity(new Intent(YouWinScreenActivity.this, WithDrawActivity.class));
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    }
                }, 300);
            }
        });

        rlCoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The launch is posted before the fade starts, but both happen in the same tap.
                // ConvertActivity therefore opens about 130 ms later, and the runnable clears the
                // fade first so it is not left running.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rlCoin.clearAnimation();
                        startActivity(new Intent(YouWinScreenActivity.this, ConvertActivity.class));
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
                // Same pattern as the coin panel but with a 120 ms delay, opening the store
                // screen.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rlLifeLine.clearAnimation();
                        startActivity(new Intent(YouWinScreenActivity.this, StoreScreenActivity.class));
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
                Animation fadeInAnimation = AnimationUtils.loadAnimation(YouWinScreenActivity.this, R.anim.bubble_effect);
                ivHome.startAnimation(fadeInAnimation);
                // After 50 ms the category screen starts and this activity finishes, so pressing
                // back from there does not come back here.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startActivity(new Intent(YouWinScreenActivity.this, CategoryActivity.class));
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                        finish();
                        System.gc();

                    }
                }, 50);
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }


    @Override
    public void onBackPressed() {
        // super runs first so the activity finishes, and the back animation pair then replaces the
        // default exit transition.
        super.onBackPressed();
        overridePendingTransition(R.anim.onback_in, R.anim.onback_out);
        System.gc();
    }


    @Override
    protected void onResume() {
        // Sets the currency icon on each resume: the INR panel for "india" in any case, USD
        // otherwise. A null country is caught as NullPointerException and leaves the background as
        // it was.
        super.onResume();
        try {
            if (sessionManager.getCountry(YouWinScreenActivity.this).equalsIgnoreCase("india")) {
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
        // The player is released only when one has been set; onPause does the same check.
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

    }

    @Override
    public void videoPlaybackBegan(AppLovinAd appLovinAd) {

    }

    @Override
    public void videoPlaybackEnded(AppLovinAd appLovinAd, double v, boolean b) {

    }
}
