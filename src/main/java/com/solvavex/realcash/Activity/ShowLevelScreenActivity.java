/*
 * Runs a portrait, fullscreen menu screen whose five tiles and its convert and withdraw panels
 * each open another activity, with a header showing coins, money and a sound toggle read from
 * SessionManager. On creation it looks up the views and loads a Google interstitial, falling back
 * to a StartApp ad when that fails to load. When the network is available, it also posts the
 * user's stored profile to a maintenance endpoint and attaches the click listeners. The server
 * reply decides whether the start icon pulses, whether a spin message banner shows, and whether a
 * blocking countdown dialog appears. Every navigation tap disables all seven controls together for
 * a short time, onResume refreshes the header from the session, and onDestroy stops the ad, the
 * request and the dialog timer.
 */
package com.solvavex.realcash.Activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.rxandroidnetworking.RxAndroidNetworking;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.solvavex.realcash.Apputils.AlertUtils;
import com.solvavex.realcash.Helper.DatabaseHandler;
import com.solvavex.realcash.Model.SessionManager;
import com.solvavex.realcash.R;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Views are looked up in onCreate and setId, and listeners are attached in setOnClick. The tile,
 * withdraw and convert views are enabled and disabled as one group by the startup delay, the ad
 * callbacks and every navigation click handler.
 */
public class ShowLevelScreenActivity extends AppCompatActivity {
    RelativeLayout convertLayout, withDrawLayout;
    private ConstraintLayout constComp, constQuiz, constSpin, constBet, constNumber, constSpinMsg;
    private ImageView ivStart, ivSound, ivRupees;
    /**
     * Mirrors the stored sound setting: it is true when SessionManager holds "true", which is also
     * when sound_off_btn is shown. onResume resyncs it from the session, and the ivSound click
     * flips it and writes it back.
     */
    private boolean sound = false;
    private ImageView ivBack;
    private TextView tvCoin, tvMoney, tvCompSpinMsg;
    private AdView mAdView;
    DatabaseHandler databaseHandler;
    private ProgressDialog pd;
    SessionManager sessionManager;
    private InterstitialAd mInterstitialAd;
    private AppLovinInterstitialAdDialog interstitialAd;
    /**
     * Handle of the maintenance request; onDestroy unsubscribes it if the request was ever
     * started.
     */
    private Subscription subscription;
    /**
     * Set only when a maintenance dialog is shown; onDestroy cancels it so its onFinish cannot run
     * after the screen is gone.
     */
    private CountDownTimer maintenanceTimer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen is fixed to portrait; the maintenance paths request portrait again before
        // showing their dialog.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        try {
            setContentView(R.layout.activity_show_level_screen);
            // StartApp is initialised here because the interstitial's load-failure callback shows
            // a StartApp ad; disableSplash turns off that SDK's splash ad.
            StartAppSDK.init(this, getString(R.string.start_app_id), true);
            StartAppAd.disableSplash();
            //Load Constraints
            constQuiz = findViewById(R.id.constQuiz);
            constComp = findViewById(R.id.constComp);
            constSpin = findViewById(R.id.constSpin);
            constBet = findViewById(R.id.constBet);
            constNumber = findViewById(R.id.constNumber);
            // The five tiles start disabled, so taps are ignored while the screen and the
            // interstitial come up. setAlpha(1.0f) keeps them fully opaque while disabled. The
            // withdraw and convert panels are not touched here.
            constQuiz.setAlpha(1.0f);
            constQuiz.setEnabled(false);
            constSpin.setAlpha(1.0f);
            constSpin.setEnabled(false);
            constBet.setEnabled(false);
            constComp.setEnabled(false);
            constNumber.setEnabled(false);
            // Re-enables the tiles after 1000 ms whatever the ad does, so a slow or missing ad
            // cannot leave them locked. Example: if the ad closes at 400 ms, onAdClosed enables
            // the tiles then, and this runnable sets the same state again at 1000 ms.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    constQuiz.setAlpha(1.0f);
                    constQuiz.setEnabled(true);
                    constSpin.setAlpha(1.0f);
                    constSpin.setEnabled(true);
                    constBet.setEnabled(true);
                    constComp.setEnabled(true);
                    constNumber.setEnabled(true);
                }
            }, 1000);


            //AppLovin
            interstitialAd = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(this), ShowLevelScreenActivity.this);

            //Google interstitial, StartApp ad as fallback when it fails to load
            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    constQuiz.setAlpha(1.0f);
                    constQuiz.setEnabled(true);
                    constSpin.setAlpha(1.0f);
                    constSpin.setEnabled(true);
                    constBet.setEnabled(true);
                    constComp.setEnabled(true);
                    constNumber.setEnabled(true);

                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // When the interstitial fails to load, a StartApp ad is shown instead, and the
                    // tiles are released at once rather than waiting for the startup delay.
                    StartAppAd.showAd(ShowLevelScreenActivity.this);

                    constQuiz.setAlpha(1.0f);
                    constQuiz.setEnabled(true);
                    constSpin.setAlpha(1.0f);
                    constSpin.setEnabled(true);
                    constBet.setEnabled(true);
                    constComp.setEnabled(true);
                    constNumber.setEnabled(true);
                }

                @Override
                public void onAdLoaded() {
                    // The ad is shown over this screen as soon as it loads; isLoaded is checked
                    // once more before show.
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // From Lollipop on, the window goes fullscreen and draws behind the system bars.
            // Failures here are only logged, so the rest of onCreate still runs.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // SessionManager is created before setId, because setId reads the sound and country
        // settings through it.
        sessionManager = new SessionManager();

        try {
            databaseHandler = new DatabaseHandler(ShowLevelScreenActivity.this);
            //Update Sync
            databaseHandler.updateAnsSync("1");
            // setId must run before the two calls below: the maintenance reply writes to ivStart,
            // constSpinMsg and tvCompSpinMsg, and setOnClick attaches listeners to views that
            // setId looks up.
            setId();
            if (AlertUtils.isNetworkAvaliable(ShowLevelScreenActivity.this)) {
                // Both steps depend on the network check. Offline, the toast is shown, no request
                // is sent, and none of the tiles, panels, back or sound buttons get click
                // listeners.
                web_Api_Maintance();
                setOnClick();
            } else {
                AlertUtils.SHOW_TOAST(ShowLevelScreenActivity.this, "something went wrong with your internet");
            }
        } catch (NullPointerException e) {
            // A NullPointerException in this block is logged and skips whatever steps come after
            // it, so the request or the listeners may never be set up.
            e.printStackTrace();
        }


    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Both orientations do the same thing: replace mInterstitialAd with a new one for the same
        // ad unit and load it. The new object gets no AdListener, so loading it neither shows it
        // nor changes the tiles.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mInterstitialAd = new InterstitialAd(ShowLevelScreenActivity.this);
            mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
            mInterstitialAd.loadAd(new AdRequest.Builder().build());

        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            mInterstitialAd = new InterstitialAd(ShowLevelScreenActivity.this);
            mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
            mInterstitialAd.loadAd(new AdRequest.Builder().build());

        }

    }


    /*
    Maintenance
     */
    private void web_Api_Maintance() {
        // Sends the user's stored profile fields. The reply is a JSON array, and only its first
        // object is read. onDestroy unsubscribes, so no reply is handled after the screen is gone.
        subscription = RxAndroidNetworking.post("https://quizserver.example/RC_API_11_09_2018/maintenance_api.php")
                .addBodyParameter("user_id", sessionManager.getUserId(ShowLevelScreenActivity.this))
                .addBodyParameter("user_email", sessionManager.getEmail(ShowLevelScreenActivity.this))
                .addBodyParameter("user_country", sessionManager.getCountry(ShowLevelScreenActivity.this))
                .addBodyParameter("version", sessionManager.get_Version(ShowLevelScreenActivity.this))
                .addBodyParameter("device_id", sessionManager.getImeiNo(ShowLevelScreenActivity.this))
                .build()
                .getJSONArrayObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JSONArray>() {

                    // Nothing happens on completion; all the work is done in onNext.
                    @Override
                    public void onCompleted() {


                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any error the observable reports blocks the screen with the maintenance
                        // dialog, using a fixed time string and message instead of server values.
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        // show_Maintenance_Dialog parses this fixed time string as milliseconds,
                        // exactly as it does a server value.
                        show_Maintenance_Dialog("123456987", "Please Wait Server is under Maintenance \n if you need more information please contact us our support team \n Email Id : support@helpdesk.example ");

                    }

                    @Override
                    public void onNext(JSONArray response) {
                        try {

                            // The spin message is saved to the session first and read back below,
                            // so the banner shows the latest server text. A missing field gives
                            // optString's empty string, which hides the banner.
                            sessionManager.setKeySpin_Msg(ShowLevelScreenActivity.this, response.optJSONObject(0).optString("spin_msg"));

                            // spin_status is read with getString, so a missing key throws
                            // JSONException. That skips the banner and flag handling below,
                            // although the spin message has already been stored. Only the exact
                            // string "1" shows the pulsing start icon.
                            if (response.optJSONObject(0).getString("spin_status").equals("1")) {
                                ivStart.setVisibility(View.VISIBLE);
                                ivStart.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Each pulse runs 1000 ms from full to 70% opacity and
                                        // then reverses, forever, so one fade-out and fade-in
                                        // cycle takes 2 seconds.
                                        Animation animation = new AlphaAnimation(1, 0.7f); // Change alpha
                                        // from fully visible to slightly faded
                                        animation.setDuration(1000); // duration - one second
                                        animation.setInterpolator(new LinearInterpolator()); // do not alter
                                        // animation rate
                                        animation.setRepeatCount(Animation.INFINITE); // Repeat animation infinitely
                                        animation.setRepeatMode(Animation.REVERSE); // Reverse animation at the
                                        // end so the button will fade back in

                                        ivStart.startAnimation(animation);
                                    }
                                });
                            } else {
                                ivStart.setVisibility(View.GONE);
                            }
                            // The banner text uses the same endless pulse as the start icon; the
                            // whole banner is hidden when the stored message is empty.
                            if (sessionManager.getKeySpin_Msg(ShowLevelScreenActivity.this).length() > 0) {
                                constSpinMsg.setVisibility(View.VISIBLE);
                                tvCompSpinMsg.setText(sessionManager.getKeySpin_Msg(ShowLevelScreenActivity.this));
                                tvCompSpinMsg.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Animation animation = new AlphaAnimation(1, 0.7f); // Change alpha
                                        // from fully visible to slightly faded
                                        animation.setDuration(1000); // duration - one second
                                        animation.setInterpolator(new LinearInterpolator()); // do not alter
                                        // animation rate
                                        animation.setRepeatCount(Animation.INFINITE); // Repeat animation infinitely
                                        animation.setRepeatMode(Animation.REVERSE); // Reverse animation at the
                                        // end so the button will fade back in

                                        tvCompSpinMsg.startAnimation(animation);
                                    }
                                });
                            } else {
                                constSpinMsg.setVisibility(View.GONE);
                            }
                            // flag_text is mapped to a number first: "super_level" gives 0, "both"
                            // gives 1 and "ok" gives 2. Any other value, including a missing
                            // field, leaves -1, which matches no case below, so the screen runs
                            // normally.
                            int flag = -1;
                            switch (response.optJSONObject(0).optString("flag_text")) {
                                case "super_level":
                                    flag = 0;
                                    break;
                                case "ok":
                                    flag = 2;
                                    break;
                                case "both":
                                    flag = 1;
                                    break;

                            }
                            // Cases 0 and 1 behave the same: they force portrait and block the
                            // screen with the server's time and message. Case 2 does nothing.
                            // Example: flag_text "both" with time "60000" shows a one-minute
                            // countdown.
                            switch (flag) {
                                case 0:
                                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                    show_Maintenance_Dialog(response.optJSONObject(0).optString("time"), response.optJSONObject(0).optString("message"));
                                    break;
                                case 1:
                                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                    show_Maintenance_Dialog(response.optJSONObject(0).optString("time"), response.optJSONObject(0).optString("message"));
                                    break;
                                case 2:
                                    break;

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                });
    }

    /*
   Maintenance Dialog
    */
    private void show_Maintenance_Dialog(final String time, String message) {
        // Builds a full-window dialog that cannot be cancelled, showing message as its title and a
        // countdown of time milliseconds. Its only exits are the OK button and the timer below.
        final Dialog dialog = new Dialog(ShowLevelScreenActivity.this, R.style.PauseDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.maintance_dialog);
        // Neither the back key nor an outside tap closes it. Both flags are set again with the
        // same values just before show.
        dialog.setCancelable(false);
        // A fully transparent window background means the dialog window draws no colour of its own
        // behind the layout.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        LinearLayout linearLayout = dialog.findViewById(R.id.llBackDialog);
        TextView tvTitle = dialog.findViewById(R.id.tvTitle);
        TextView tvOk = dialog.findViewById(R.id.tvOk);
        final CountdownView mCvCountdownViewTest21 = dialog.findViewById(R.id.cv_countdownViewTest21);
        mCvCountdownViewTest21.setTag("test21");
        tvTitle.setText(message);
        // OK leaves this screen entirely: it dismisses the dialog, opens HomeActivity and finishes
        // this activity, so pressing back does not return here.
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                startActivity(new Intent(ShowLevelScreenActivity.this, HomeActivity.class));
                finish();

            }
        });

        // time must be a whole number of milliseconds, and the same value drives both the
        // CountdownView and the CountDownTimer, so they end together. A non-numeric or empty time
        // makes Long.parseLong throw NumberFormatException, which this method does not catch.
        long finishTime = Long.parseLong(time);
        mCvCountdownViewTest21.start(finishTime);
        // Closes the dialog once the countdown has run out
        maintenanceTimer = new CountDownTimer(finishTime, 500) {
            // The 500 ms ticks do nothing; only onFinish has an effect.
            public void onTick(long millisUntilFinished) {
            }

            // When the time runs out, the dialog only closes and the user stays on this screen,
            // unlike OK, which moves to HomeActivity.
            public void onFinish() {
                dialog.dismiss();
            }
        }.start();
        // The panel image is read from the app's assets. try-with-resources closes the stream
        // after the drawable is decoded, and a missing asset is only logged, leaving the layout's
        // own background.
        try (InputStream panel = ShowLevelScreenActivity.this.getAssets().open("images/logout_panel.png")) {
            linearLayout.setBackgroundDrawable(Drawable.createFromStream(panel, null));
        } catch (IOException e) {
            e.printStackTrace();
        }
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();


    }

    /**
     * Looks up the header views and applies two stored settings: the sound icon and the currency
     * icon. It runs in onCreate before the network check, so the header is set up even offline.
     */
    private void setId() {
        mAdView = findViewById(R.id.adView);
        try {
            // A NullPointerException while loading the banner ad is logged, so the remaining
            // lookups still run.
            AlertUtils.GoogleAd(mAdView);

        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        constSpinMsg = findViewById(R.id.constSpinMsg);
        tvCompSpinMsg = findViewById(R.id.tvCompSpinMsg);
        convertLayout = findViewById(R.id.rlCoin);
        withDrawLayout = findViewById(R.id.rlWithDraw);

        ivSound = findViewById(R.id.ivSound);
        ivStart = findViewById(R.id.ivStart);
        tvCoin = findViewById(R.id.tvCoin);
        tvMoney = findViewById(R.id.tvMoney);
        // The session stores the sound setting as a string, and "true" shows the sound-off image.
        // This mapping must match the ivSound click and onResume, which use the same one.
        if (sessionManager.getIsSound(ShowLevelScreenActivity.this).equals("true")) {
            ivSound.setImageDrawable(getResources().getDrawable(R.drawable.sound_off_btn));

        } else {
            ivSound.setImageDrawable(getResources().getDrawable(R.drawable.sound_on_btn));
        }
        ivRupees = findViewById(R.id.ivRupees);
        // A country of "india", in any letter case, shows the INR icon; every other country shows
        // the USD icon.
        if (sessionManager.getCountry(ShowLevelScreenActivity.this).equalsIgnoreCase("india")) {
            ivRupees.setBackground(getResources().getDrawable(R.drawable.panel_inr_icon));

        } else {
            ivRupees.setBackground(getResources().getDrawable(R.drawable.panel_usd_icon));

        }
        ivBack = findViewById(R.id.ivBack);
    }

    /**
     * Attaches listeners to the seven navigation controls and to the back and sound buttons. Each
     * navigation handler first disables all seven, so further taps on any of them deliver no
     * clicks until a delayed runnable enables them again. A quick double tap therefore cannot open
     * two screens.
     */
    private void setOnClick() {

        withDrawLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                withDrawLayout.setEnabled(false);
                constQuiz.setEnabled(false);
                constSpin.setEnabled(false);
                constBet.setEnabled(false);
                constComp.setEnabled(false);
                convertLayout.setEnabled(false);
                constNumber.setEnabled(false);

                // The withdraw panel plays its bubble animation, and WithDrawActivity opens only
                // inside the 300 ms runnable, right after the controls are enabled again.
                Animation myAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bubble_effect);

                withDrawLayout.startAnimation(myAnim);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        withDrawLayout.setEnabled(true);
                        constQuiz.setEnabled(true);
                        constSpin.setEnabled(true);
                        constBet.setEnabled(true);
                        constComp.setEnabled(true);
                        constNumber.setEnabled(true);
                        convertLayout.setEnabled(true);
                        startActivity(new Intent(ShowLevelScreenActivity.this, WithDrawActivity.class));
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    }
                }, 300);

            }
        });
        constQuiz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                withDrawLayout.setEnabled(false);
                constQuiz.setEnabled(false);
                constSpin.setEnabled(false);
                constBet.setEnabled(false);
                constComp.setEnabled(false);
                convertLayout.setEnabled(false);
                constNumber.setEnabled(false);

                // Unlike withdraw and convert, the tiles start their activity at once. This 300 ms
                // runnable still fires afterwards and re-enables the controls while the next
                // screen is on top.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        withDrawLayout.setEnabled(true);
                        constQuiz.setEnabled(true);
                        constSpin.setEnabled(true);
                        constBet.setEnabled(true);
                        constComp.setEnabled(true);
                        constNumber.setEnabled(true);
                        convertLayout.setEnabled(true);
                    }
                }, 300);
                // A one-shot 500 ms fade from 70% to full opacity on the tapped tile.
                Animation animation = new AlphaAnimation(0.7f, 1.0f); // Fade in from slightly faded to fully visible
                animation.setDuration(500); // duration - half a second
                animation.setInterpolator(new LinearInterpolator()); // do not alter animation rate
                animation.setRepeatCount(0); // Play once
                constQuiz.startAnimation(animation);

                // CategoryActivity opens with the middle-out transition that the other four tiles
                // also use; withdraw and convert slide in instead.
                startActivity(new Intent(ShowLevelScreenActivity.this, CategoryActivity.class));
                overridePendingTransition(R.anim.from_middle, R.anim.to_middle);
            }
        });
        // Same lock, fade and launch pattern as constQuiz, opening LuckyNumberActivity.
        constNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                withDrawLayout.setEnabled(false);
                constQuiz.setEnabled(false);
                constSpin.setEnabled(false);
                constBet.setEnabled(false);
                constComp.setEnabled(false);
                constNumber.setEnabled(false);
                convertLayout.setEnabled(false);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        withDrawLayout.setEnabled(true);
                        constQuiz.setEnabled(true);
                        constSpin.setEnabled(true);
                        constBet.setEnabled(true);
                        constComp.setEnabled(true);
                        constNumber.setEnabled(true);
                        convertLayout.setEnabled(true);
                    }
                }, 300);
                Animation animation = new AlphaAnimation(0.7f, 1.0f); // Fade in from slightly faded to fully visible
                animation.setDuration(500); // duration - half a second
                animation.setInterpolator(new LinearInterpolator()); // do not alter animation rate
                animation.setRepeatCount(0); // Play once
                constNumber.startAnimation(animation);
                startActivity(new Intent(ShowLevelScreenActivity.this, LuckyNumberActivity.class));
                overridePendingTransition(R.anim.from_middle, R.anim.to_middle);

            }
        });
        // Same lock, fade and launch pattern, opening SpinnerBonusActivity.
        constComp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                withDrawLayout.setEnabled(false);
                constQuiz.setEnabled(false);
                constSpin.setEnabled(false);
                constBet.setEnabled(false);
                constComp.setEnabled(false);
                constNumber.setEnabled(false);
                convertLayout.setEnabled(false);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        withDrawLayout.setEnabled(true);
                        constQuiz.setEnabled(true);
                        constSpin.setEnabled(true);
                        constBet.setEnabled(true);
                        constComp.setEnabled(true);
                        constNumber.setEnabled(true);
                        convertLayout.setEnabled(true);
                    }
                }, 300);
                Animation animation = new AlphaAnimation(0.7f, 1.0f); // Fade in from slightly faded to fully visible
                animation.setDuration(500); // duration - half a second
                animation.setInterpolator(new LinearInterpolator()); // do not alter animation rate
                animation.setRepeatCount(0); // Play once
                constComp.startAnimation(animation);
                startActivity(new Intent(ShowLevelScreenActivity.this, SpinnerBonusActivity.class));
                overridePendingTransition(R.anim.from_middle, R.anim.to_middle);

            }
        });
        // Same lock, fade and launch pattern, opening SpinnerActivity.
        constSpin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                withDrawLayout.setEnabled(false);
                constQuiz.setEnabled(false);
                constSpin.setEnabled(false);
                constBet.setEnabled(false);
                constComp.setEnabled(false);
                constNumber.setEnabled(false);
                convertLayout.setEnabled(false);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        withDrawLayout.setEnabled(true);
                        constQuiz.setEnabled(true);
                        constSpin.setEnabled(true);
                        constBet.setEnabled(true);
                        constComp.setEnabled(true);
                        constNumber.setEnabled(true);
                        convertLayout.setEnabled(true);
                    }
                }, 300);
                Animation animation = new AlphaAnimation(0.7f, 1.0f); // Fade in from slightly faded to fully visible
                animation.setDuration(500); // duration - half a second
                animation.setInterpolator(new LinearInterpolator()); // do not alter animation rate
                animation.setRepeatCount(0); // Play once
                constSpin.startAnimation(animation);
                startActivity(new Intent(ShowLevelScreenActivity.this, SpinnerActivity.class));
                overridePendingTransition(R.anim.from_middle, R.anim.to_middle);

            }
        });
        // Same lock, fade and launch pattern, opening BetQuizActivity.
        constBet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                withDrawLayout.setEnabled(false);
                constQuiz.setEnabled(false);
                constSpin.setEnabled(false);
                constBet.setEnabled(false);
                constComp.setEnabled(false);
                constNumber.setEnabled(false);
                convertLayout.setEnabled(false);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        withDrawLayout.setEnabled(true);
                        constQuiz.setEnabled(true);
                        constSpin.setEnabled(true);
                        constBet.setEnabled(true);
                        constComp.setEnabled(true);
                        constNumber.setEnabled(true);
                        convertLayout.setEnabled(true);
                    }
                }, 300);
                Animation animation = new AlphaAnimation(0.7f, 1.0f); // Fade in from slightly faded to fully visible
                animation.setDuration(500); // duration - half a second
                animation.setInterpolator(new LinearInterpolator()); // do not alter animation rate
                animation.setRepeatCount(0); // Play once
                constBet.startAnimation(animation);
                startActivity(new Intent(ShowLevelScreenActivity.this, BetQuizActivity.class));
                overridePendingTransition(R.anim.from_middle, R.anim.to_middle);

            }
        });

        // Back goes through onBackPressed, so it plays the same exit transition as the system back
        // key; Runtime.gc is only a request to the runtime to collect.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Runtime.getRuntime().gc();
                onBackPressed();
            }
        });

        convertLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                convertLayout.setEnabled(false);
                withDrawLayout.setEnabled(false);
                constQuiz.setEnabled(false);
                constSpin.setEnabled(false);
                constBet.setEnabled(false);
                constComp.setEnabled(false);
                constNumber.setEnabled(false);
                // Convert uses a shorter 130 ms lock, and its fade_in animation starts after this
                // runnable is posted. When the runnable fires, it clears that animation and slides
                // in ConvertActivity. Example: a tap at t=0 opens ConvertActivity at about t=130
                // ms.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        convertLayout.setEnabled(true);
                        withDrawLayout.setEnabled(true);
                        constQuiz.setEnabled(true);
                        constSpin.setEnabled(true);
                        constBet.setEnabled(true);
                        constComp.setEnabled(true);
                        constNumber.setEnabled(true);
                        convertLayout.clearAnimation();
                        startActivity(new Intent(ShowLevelScreenActivity.this, ConvertActivity.class));
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    }
                }, 130);

                Animation myAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);


                convertLayout.startAnimation(myAnim);
            }
        });

        ivSound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Animation myAnim = AnimationUtils.loadAnimation(ShowLevelScreenActivity.this, R.anim.bubble_effect);

                ivSound.startAnimation(myAnim);
                // The click flips the in-memory flag and writes the matching string to the
                // session, so onResume and setId read the same state. Example: the first tap with
                // sound false stores "true" and shows sound_off_btn.
                if (!sound) {
                    sound = true;
                    sessionManager.setIsSound_(ShowLevelScreenActivity.this, "true");
                    ivSound.setImageDrawable(getResources().getDrawable(R.drawable.sound_off_btn));
                } else {
                    sessionManager.setIsSound_(ShowLevelScreenActivity.this, "false");
                    sound = false;
                    ivSound.setImageDrawable(getResources().getDrawable(R.drawable.sound_on_btn));

                }

            }
        });
    }

    /**
     * Both the system back key and ivBack leave this screen through here and play the onback
     * transition.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.onback_in, R.anim.onback_out);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // onResume already runs on the main thread, so runOnUiThread runs this block immediately.
        // It resumes the banner ad and refreshes coins, money and sound from the session each time
        // the screen returns, picking up changes made by the screens opened from here.
        ShowLevelScreenActivity.this.runOnUiThread(new Runnable() {
            public void run() {


                if (mAdView != null) {
                    mAdView.resume();
                }
                // An empty stored coin value shows a blank, while an empty money value below shows
                // "0".
                if (sessionManager.getCoin(ShowLevelScreenActivity.this).length() == 0) {
                    tvCoin.setText("");
                } else {
                    tvCoin.setText(sessionManager.getCoin(ShowLevelScreenActivity.this));
                }
                try {
                    // A NullPointerException while reading or showing the money value is logged,
                    // so the sound refresh below still runs.
                    if (sessionManager.getKeyRupee(ShowLevelScreenActivity.this).length() > 0) {
                        tvMoney.setText(sessionManager.getKeyRupee(ShowLevelScreenActivity.this));
                    } else {
                        tvMoney.setText("0");
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                // Posting to ivSound runs the sound sync after this pass. It resets the sound flag
                // from the session, which setId alone never does.
                ivSound.post(new Runnable() {
                    @Override
                    public void run() {

                        if (sessionManager.getIsSound(ShowLevelScreenActivity.this).equals("true")) {

                            sound = true;
                            ivSound.setImageDrawable(getResources().getDrawable(R.drawable.sound_off_btn));
                        } else {

                            sound = false;
                            ivSound.setImageDrawable(getResources().getDrawable(R.drawable.sound_on_btn));


                        }
                    }
                });

            }
        });


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the banner ad, then unsubscribes the maintenance request so onNext cannot touch
        // views after destruction, then cancels the dialog timer.
        if (mAdView != null) {
            mAdView.destroy();
        }
        if (subscription != null) {
            subscription.unsubscribe();
        }
        if (maintenanceTimer != null) {
            maintenanceTimer.cancel();
        }
        Runtime.getRuntime().gc();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the banner ad while the screen is hidden; onResume resumes it.
        if (mAdView != null) {
            mAdView.pause();
        }

    }
}
