/*
 * Runs the app's main menu screen. onCreate sets up the layout, the ad networks, a Google sign-in
 * client and the local database, and binds every view through setId. When a network is present it
 * also wires the click handlers in setOnClick and asks the server for version and balance data.
 * The reply in web_API_VERSION writes coins, money, lifelines, spin, store links and a device
 * warning into SessionManager, and it can raise a blocking update dialog. onResume reads those
 * SessionManager values back to fill the coin and money counters and to start the decorative
 * animations. Most menu clicks first call setEnableDisableView, which locks the navigation views
 * for 300 ms, and both logout and app exit wait for an interstitial ad to close or fail before
 * they act.
 */
package com.solvavex.realcash.Activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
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
import android.widget.Toast;

import com.adcolony.sdk.AdColony;
import com.androidnetworking.AndroidNetworking;
import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.rxandroidnetworking.RxAndroidNetworking;
import com.squareup.picasso.Picasso;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.solvavex.realcash.Apputils.AlertUtils;
import com.solvavex.realcash.Helper.DatabaseHandler;
import com.solvavex.realcash.Model.SessionManager;
import com.solvavex.realcash.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DecimalFormat;

import org.json.JSONArray;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements OnConnectionFailedListener because the GoogleApiClient built in onCreate is
 * auto-managed with this activity registered as its failure listener.
 */
public class HomeActivity extends AppCompatActivity implements GoogleApiClient.OnConnectionFailedListener {
    private ImageView ivHelp, ivShare, ivNew, ivPaidLead, ivSound;
    private ConstraintLayout constInvite, constLife, constWith, constConvert, constLeader, constAttend;
    /**
     * Built in onCreate and later handed to AlertUtils.logout; enableAutoManage ties its
     * connection to this activity's lifecycle.
     */
    private GoogleApiClient mGoogleApiClient;
    private RelativeLayout rlWithDraw;
    RelativeLayout coinLayout;
    private ImageView ivlang, ivLogout, ivFour, ivPlay, ivTwo, ivThree, ivLightRight, ivLightLeft, ivRupees, ivLife, ivBank;
    private CircleImageView ivuser;
    /**
     * A new interstitial is created for each logout attempt in the ivLogout handler, and its
     * listener reads this field.
     */
    private InterstitialAd mInterstitialAd;
    private AdView mAdView;
    /**
     * Mirrors the stored sound preference. True means the stored value is "true" and the off icon
     * is shown; in that state ivPlay skips its click sound, because the sound plays only when the
     * stored value equals "false".
     */
    private boolean sound = false;
    /**
     * Set on the first Yes tap in the exit dialog and never cleared, so later taps show a wait
     * toast instead of loading another ad.
     */
    private boolean onBack;
    /**
     * Store URI and web fallback taken from the last version response. Until that response arrives
     * they are null, and the share click then ends in its catch block and shows a toast.
     */
    private String strMarket, strLink;
    SessionManager sessionManager;
    DatabaseHandler databaseHandler;
    ProgressDialog progressDialog;
    private TextView tvWarning;
    /**
     * buttonPlayer holds the click sound created by ivPlay; both players are released in onPause
     * and onDestroy when they are non-null.
     */
    MediaPlayer buttonPlayer, mediaPlayer;
    /**
     * Spinning placeholders that stay visible until onResume's delayed task replaces them with the
     * cached coin and money values.
     */
    private ImageView moneyLoading, coinLoading;
    private TextView tvCoin, tvMoney;

    //For back btn
    public static boolean isBackPressed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locks the screen to portrait before any layout or window setup happens.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);


        // A failure to inflate the layout is only logged, and creation continues with the steps
        // below.
        try {
            //Calling Content View
            setContentView(R.layout.activity_home);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppLovinSdk.initializeSdk(this);

        try {
            //This is Full Screen Statement
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = this.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        AdColony.configure(this, getString(R.string.YOUR_ADCOLONY_APP_ID), getString(R.string.ZONE_ID_1));


        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // This call sets the whole soft-input value again, so adjust-pan replaces the hidden-state
        // mode set on the line above.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        sessionManager = new SessionManager();
        try {
            AndroidNetworking.initialize(getApplicationContext());
            PackageInfo pInfo;
            pInfo = HomeActivity.this.getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = pInfo.versionName;
            int currentVersionNumber = pInfo.versionCode;
            // The versionCode is stored as a decimal string; web_API_VERSION later compares it
            // character for character with the server's "appversion" field.
            sessionManager.set_Version(HomeActivity.this, String.valueOf(currentVersionNumber));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        //Create Database Handler Object

        try {
            // Any exception raised while creating the handler or running these two calls is
            // logged, and creation continues.
            databaseHandler = new DatabaseHandler(HomeActivity.this);
            databaseHandler.updateAnsSync("1");
            databaseHandler.deleteTable();
        } catch (Exception e) {
            e.printStackTrace();
        }

        //Set Ad from StartApp
        StartAppSDK.init(this, getString(R.string.start_app_id), true);
        StartAppAd.disableSplash();
        // The sign-in configuration requests the email scope; the client built from it is passed
        // to AlertUtils.logout when the user logs out.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        mGoogleApiClient = new GoogleApiClient.Builder(HomeActivity.this)
                .enableAutoManage(HomeActivity.this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
        try {
            //Id Declaration
            setId();
            // Listeners are wired only inside this branch. With no network at start-up the menu
            // views get no click handlers for the life of this activity instance, and only a toast
            // is shown.
            if (AlertUtils.isNetworkAvaliable(HomeActivity.this)) {
                //Calling Method
                web_API_VERSION();
                setOnClick();
                AlertUtils.web_API_Update_Coin(HomeActivity.this, sessionManager.getUserId(HomeActivity.this), sessionManager.getEmail(HomeActivity.this), sessionManager);
            } else {
                AlertUtils.SHOW_TOAST(HomeActivity.this, "something went wrong with your internet");
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    //Version check, also refreshes the user details
    private void web_API_VERSION() {
        PackageInfo pInfo;
        try {
            // Refreshes the stored version code so the request below sends the current value in
            // its version parameter.
            pInfo = HomeActivity.this.getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = pInfo.versionName;
            int currentVersionNumber = pInfo.versionCode;
            sessionManager.set_Version(HomeActivity.this, String.valueOf(currentVersionNumber));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Posts the user id, email, country, version and device id. The request runs on the io
        // scheduler and its result is delivered on the main thread, so onNext can change views
        // directly.
        RxAndroidNetworking.post("https://quizgame.example/RC_API_11_09_2018/appversion_new.php")
                .addBodyParameter("username", sessionManager.getUserId(HomeActivity.this))
                .addBodyParameter("txtemail", sessionManager.getEmail(HomeActivity.this))
                .addBodyParameter("user_country", sessionManager.getCountry(HomeActivity.this))
                .addBodyParameter("version", sessionManager.get_Version(HomeActivity.this))
                .addBodyParameter("device_id", sessionManager.getImeiNo(HomeActivity.this))
                .build()
                .getJSONArrayObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JSONArray>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any network or parsing error opens the blocking update dialog with a
                        // maintenance message. Its OK button tries to open the given market string
                        // and falls back to the empty link if nothing resolves it.
                        getRadyUpdate("Please Wait Server is under Maintenance \n if you need more information please contact us our support team \n Email Id : support@quizgame.example ", "123456987", "");
                    }

                    @Override
                    public void onNext(JSONArray jsonArray) {
                        Log.e("EnterVersion: ", jsonArray.toString());

                        // Only the first object of the array is read. optString returns an empty
                        // string for a missing key, so absent fields are stored as empty values,
                        // which onResume treats as "no value".
                        sessionManager.setCoin_(HomeActivity.this, jsonArray.optJSONObject(0).optString("user_coin"));
                        sessionManager.setKeyRupee(HomeActivity.this, jsonArray.optJSONObject(0).optString("user_rs"));
                        sessionManager.setKeyPurchaseLifeline(HomeActivity.this, jsonArray.optJSONObject(0).optString("user_storelifeline"));
                        sessionManager.setKeySpin(HomeActivity.this, jsonArray.optJSONObject(0).optString("spin"));

                        strMarket = jsonArray.optJSONObject(0).optString("market");
                        strLink = jsonArray.optJSONObject(0).optString("playstore_link");
                        // A device_message of exactly "1" hides the warning. Any other value,
                        // including an empty one, makes the warning visible with that value as its
                        // text.
                        if (!jsonArray.optJSONObject(0).optString("device_message").equals("1")) {
                            tvWarning.setVisibility(View.VISIBLE);
                            tvWarning.setText(jsonArray.optJSONObject(0).optString("device_message"));
                        } else {
                            tvWarning.setVisibility(View.GONE);
                        }
                        sessionManager.setMarket(HomeActivity.this, jsonArray.optJSONObject(0).optString("market"));
                        sessionManager.setLink(HomeActivity.this, jsonArray.optJSONObject(0).optString("playstore_link"));

                        // Skipped when no version is stored. Otherwise the dialog opens when the
                        // server's appversion differs from the stored code and is not "no" in any
                        // case. Example: stored "12" and server "13" opens the dialog; server "No"
                        // or "12" does not.
                        if (sessionManager.get_Version(HomeActivity.this).length() != 0) {
                            if (!jsonArray.optJSONObject(0).optString("appversion").equals(sessionManager.get_Version(HomeActivity.this)) && !jsonArray.optJSONObject(0).optString("appversion").equalsIgnoreCase("no")) {
                                getRadyUpdate(jsonArray.optJSONObject(0).optString("message"), jsonArray.optJSONObject(0).optString("market"), jsonArray.optJSONObject(0).optString("playstore_link"));
                            }
                        }
                    }
                });
    }

    //Shows the update dialog
    private void getRadyUpdate(String message, final String market, final String link) {
        // Full-screen, transparent dialog that back presses and outside touches cannot cancel, so
        // OK is the only action left to the user.
        Dialog dialog = new Dialog(HomeActivity.this, R.style.PauseDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.update_dialog);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));  //Controlling width and height.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        LinearLayout llBackDialog = (LinearLayout) dialog.findViewById(R.id.llBackDialog);
        final TextView tvYes = (TextView) dialog.findViewById(R.id.tvYes);
        tvYes.setText("OK");
        TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
        tvTitle.setText(message);
        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bubble_effect);
                tvYes.startAnimation(animation);
                // The 100 ms delay lets the bubble animation start before the store screen takes
                // over.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        try {
                            // Tries the market URI first and switches to the web link if no
                            // installed activity can handle it. Any failure while parsing or
                            // launching shows a toast.
                            intent.setData(Uri.parse(market));
                            if (intent.resolveActivity(getPackageManager()) == null) intent.setData(Uri.parse(link));
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(HomeActivity.this, "Could not open Android market, please install the app.", Toast.LENGTH_SHORT).show();
                        }

                    }
                }, 100);

            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    //Id Declaration
    private void setId() {
        // setId also runs from onPause and onStop, so AlertUtils.GoogleAd and the profile image
        // request run again on each of those calls.
        mAdView = findViewById(R.id.adView);
        try {
            AlertUtils.GoogleAd(mAdView);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        rlWithDraw = findViewById(R.id.rlWithDraw);
        moneyLoading = (ImageView) findViewById(R.id.moneyLoading);
        coinLoading = (ImageView) findViewById(R.id.coinLoading);
        ivPaidLead = (ImageView) findViewById(R.id.ivPaidLead);
        // Both spinners start rotating here. onResume stops them once the cached values are shown.
        moneyLoading.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.clock_rotate_load));
        coinLoading.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.clock_rotate_load));
        coinLayout = (RelativeLayout) findViewById(R.id.rlCoin);
        constLife = findViewById(R.id.constLife);
        constInvite = findViewById(R.id.constInvite);
        ivlang = (ImageView) findViewById(R.id.ivlang);
        ivuser = (CircleImageView) findViewById(R.id.ivuser);
        tvWarning = (TextView) findViewById(R.id.tvWarning);
        try {
            // An empty stored profile URL loads the placeholder. Otherwise the URL is loaded with
            // the placeholder shown while it loads; both are resized to 70x70 pixels.
            if (sessionManager.getProfile(HomeActivity.this).length() == 0) {
                Picasso.with(HomeActivity.this).load(R.drawable.user_placeholder).resize(70, 70).into(ivuser);
            } else {
                Picasso.with(HomeActivity.this).load(sessionManager.getProfile(HomeActivity.this)).placeholder(R.drawable.user_placeholder).resize(70, 70).into(ivuser);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        ivSound = (ImageView) findViewById(R.id.ivSound);
        ivFour = (ImageView) findViewById(R.id.ivFour);
        ivPlay = (ImageView) findViewById(R.id.ivPlay);
        ivTwo = (ImageView) findViewById(R.id.ivTwo);
        ivThree = (ImageView) findViewById(R.id.ivThree);
        ivLightLeft = (ImageView) findViewById(R.id.ivLightLeft);
        ivLightRight = (ImageView) findViewById(R.id.ivLightRight);
        ivLife = (ImageView) findViewById(R.id.ivLife);
        ivBank = (ImageView) findViewById(R.id.ivBank);
        ivShare = (ImageView) findViewById(R.id.ivShare);
        ivLogout = (ImageView) findViewById(R.id.ivLogout);
        ivRupees = (ImageView) findViewById(R.id.ivRupees);
        // A country of "india" in any letter case selects the rupee icon; every other value,
        // including an empty one, selects the dollar icon.
        if (sessionManager.getCountry(HomeActivity.this).equalsIgnoreCase("india"))
            ivRupees.setBackground(getResources().getDrawable(R.drawable.panel_inr_icon));
        else
            ivRupees.setBackground(getResources().getDrawable(R.drawable.panel_usd_icon));
        constLeader = findViewById(R.id.constLeader);
        constAttend = findViewById(R.id.constAttend);
        constWith = findViewById(R.id.constWith);
        constConvert = findViewById(R.id.constConvert);
        ivHelp = (ImageView) findViewById(R.id.ivHelp);
        ivNew = (ImageView) findViewById(R.id.ivNew);
    }


    //SetOnClicks
    private void setOnClick() {
        //Open Store Link
        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Locks the navigation views for 300 ms; the store intent fires after the same 300
                // ms delay so the bubble animation can play first.
                setEnableDisableView();
                Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bubble_effect);
                ivShare.startAnimation(animation);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        try {
                            intent.setData(Uri.parse(strMarket));
                            if (intent.resolveActivity(getPackageManager()) == null) intent.setData(Uri.parse(strLink));
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(HomeActivity.this, "Could not open Android market, please install the market app.", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, 300);
            }
        });

        // coinLayout and constConvert both open ConvertActivity. This handler starts it at once
        // with a slide transition; constConvert waits 50 ms and uses no transition.
        coinLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setEnableDisableView();
                Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bubble_effect);
                coinLayout.startAnimation(animation);
                startActivity(new Intent(HomeActivity.this, ConvertActivity.class));
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });

        //Open Settings Screen
        ivHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setEnableDisableView();
                Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bubble_effect);
                ivHelp.startAnimation(animation);
                startActivity(new Intent(HomeActivity.this, SettingsActivity.class));
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });

        //Open Update Screen
        ivNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setEnableDisableView();
                Animation anim = new AlphaAnimation(0.7f, 1.0f);
                anim.setDuration(170);
                anim.setInterpolator(new LinearInterpolator());
                anim.setRepeatCount(0);
                ivNew.startAnimation(anim);
                // No transition override here, so the default activity animation applies.
                startActivity(new Intent(HomeActivity.this, JnikUpdateActivity.class));

            }
        });

        //Open Invite Screen Activity
        constInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setEnableDisableView();
                Animation anim = new AlphaAnimation(0.7f, 1.0f);
                anim.setDuration(170);
                anim.setInterpolator(new LinearInterpolator());
                anim.setRepeatCount(0);
                constInvite.startAnimation(anim);
                startActivity(new Intent(HomeActivity.this, InviteActivity.class));
            }
        });


        //Open PaidLead Board
        ivPaidLead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setEnableDisableView();
                Animation anim = new AlphaAnimation(0.7f, 1.0f);
                anim.setDuration(170);
                anim.setInterpolator(new LinearInterpolator());
                anim.setRepeatCount(0);
                ivPaidLead.startAnimation(anim);
                // The "enter" extra set to "paid" is the only difference from the constLeader
                // click, which opens the same screen without an extra.
                startActivity(new Intent(HomeActivity.this, LeaderBoardActivity.class).putExtra("enter", "paid"));
            }
        });

        //Sound
        ivSound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This handler does not call setEnableDisableView, and ivSound is not in its list,
                // so the toggle is never locked.
                Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bubble_effect);
                ivSound.startAnimation(animation);
                // Flips the flag and saves the matching string. "true" shows the off icon and
                // mutes ivPlay's click sound; "false" shows the on icon.
                if (!sound) {
                    sound = true;
                    sessionManager.setIsSound_(HomeActivity.this, "true");
                    ivSound.setImageDrawable(getResources().getDrawable(R.drawable.sound_off_btn));
                } else {
                    sessionManager.setIsSound_(HomeActivity.this, "false");
                    sound = false;
                    ivSound.setImageDrawable(getResources().getDrawable(R.drawable.sound_on_btn));
                }

            }
        });

        //Open Language Screen
        constLife.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setEnableDisableView();
                Animation anim = new AlphaAnimation(0.7f, 1.0f);
                anim.setDuration(170);
                anim.setInterpolator(new LinearInterpolator());
                anim.setRepeatCount(0);
                constLife.startAnimation(anim);
                startActivity(new Intent(HomeActivity.this, LanguageScreenActivity.class));
            }
        });

        //Open Withdraw Screen
        rlWithDraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setEnableDisableView();
                Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bubble_effect);
                // rlWithDraw and constWith both open WithDrawActivity; this one uses the bubble
                // animation and a slide transition.
                rlWithDraw.startAnimation(animation);
                startActivity(new Intent(HomeActivity.this, WithDrawActivity.class));
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }

        });
        constWith.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setEnableDisableView();
                Animation anim = new AlphaAnimation(0.7f, 1.0f);
                anim.setDuration(170);
                anim.setInterpolator(new LinearInterpolator());
                anim.setRepeatCount(0);
                constWith.startAnimation(anim);
                startActivity(new Intent(HomeActivity.this, WithDrawActivity.class));
            }

        });

        constConvert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setEnableDisableView();
                Animation anim = new AlphaAnimation(0.7f, 1.0f);
                anim.setDuration(100);
                anim.setInterpolator(new LinearInterpolator());
                anim.setRepeatCount(0);
                constConvert.startAnimation(anim);
                // The 50 ms delay gives the 100 ms fade a moment to start before the next screen
                // covers it.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startActivity(new Intent(HomeActivity.this, ConvertActivity.class));
                    }
                }, 50);

            }

        });
        constLeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setEnableDisableView();
                Animation anim = new AlphaAnimation(0.7f, 1.0f);
                anim.setDuration(170);
                anim.setInterpolator(new LinearInterpolator());
                anim.setRepeatCount(0);
                constLeader.startAnimation(anim);
                startActivity(new Intent(HomeActivity.this, LeaderBoardActivity.class));
            }
        });
        constAttend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setEnableDisableView();
                Animation anim = new AlphaAnimation(0.7f, 1.0f);
                anim.setDuration(170);
                anim.setInterpolator(new LinearInterpolator());
                anim.setRepeatCount(0);
                constAttend.startAnimation(anim);
                startActivity(new Intent(HomeActivity.this, AttendnceActivity.class));
            }
        });
        ivuser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setEnableDisableView();
                Animation anim = new AlphaAnimation(0.7f, 1.0f);
                anim.setDuration(170);
                anim.setInterpolator(new LinearInterpolator());
                anim.setRepeatCount(0);
                ivuser.startAnimation(anim);
                startActivity(new Intent(HomeActivity.this, EditProfileActivity.class));
            }
        });
        //Logout From Application
        ivLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setEnableDisableView();
                Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bubble_effect);
                ivLogout.startAnimation(animation);
                // After 300 ms, logout proceeds only when a network is available. A
                // non-cancellable progress dialog covers the screen while the interstitial loads.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (AlertUtils.isNetworkAvaliable(HomeActivity.this)) {
                            showDialog();
                            mInterstitialAd = new InterstitialAd(HomeActivity.this);
                            mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
                            AdRequest adRequest = new AdRequest.Builder().build();
                            mInterstitialAd.loadAd(adRequest);
                            // Logout runs when the ad is closed or fails to load, in both cases
                            // after the progress dialog is closed. onAdLoaded only shows the ad,
                            // so a loaded ad delays logout until the user dismisses it.
                            mInterstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    closeDialog();
                                    ivLogout.setEnabled(true);
                                    AlertUtils.logout(HomeActivity.this, sessionManager.getEmail(HomeActivity.this), sessionManager.getUserId(HomeActivity.this), sessionManager, mGoogleApiClient);

                                }

                                @Override
                                public void onAdFailedToLoad(int i) {
                                    closeDialog();
                                    ivLogout.setEnabled(true);
                                    AlertUtils.logout(HomeActivity.this, sessionManager.getEmail(HomeActivity.this), sessionManager.getUserId(HomeActivity.this), sessionManager, mGoogleApiClient);

                                }

                                @Override
                                public void onAdLoaded() {
                                    if (mInterstitialAd.isLoaded()) {
                                        mInterstitialAd.show();
                                    }
                                }

                            });

                        } else {
                            AlertUtils.SHOW_TOAST(HomeActivity.this, " Something went wrong with your internet");
                        }
                    }
                }, 300);

            }
        });

        //Open Level Screen
        ivPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //Button Sound
                if (sessionManager.getIsSound(HomeActivity.this).equals("false")) {
                    buttonPlayer = MediaPlayer.create(HomeActivity.this, R.raw.button);
                    buttonPlayer.start();
                }

                setEnableDisableView();
                Animation anim = new AlphaAnimation(0.5f, 1.0f);
                anim.setDuration(170);
                anim.setInterpolator(new LinearInterpolator());
                anim.setRepeatCount(0);
                ivPlay.startAnimation(anim);
                startActivity(new Intent(HomeActivity.this, ShowLevelScreenActivity.class));
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });

        ivlang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setEnableDisableView();
                Animation anim = new AlphaAnimation(0.7f, 1.0f);
                anim.setDuration(170);
                anim.setInterpolator(new LinearInterpolator());
                anim.setRepeatCount(0);
                ivlang.startAnimation(anim);
                // This view opens the store screen, while constLife opens the language screen.
                startActivity(new Intent(HomeActivity.this, StoreScreenActivity.class));
            }
        });
    }

    /**
     * Disables the fifteen navigation views, then re-enables them after 300 ms, so a second quick
     * tap cannot start another screen. ivSound and ivuser are not in the list.
     */
    private void setEnableDisableView() {
        ivShare.setEnabled(false);
        coinLayout.setEnabled(false);
        ivHelp.setEnabled(false);
        ivNew.setEnabled(false);
        constInvite.setEnabled(false);
        constAttend.setEnabled(false);
        constConvert.setEnabled(false);
        constLeader.setEnabled(false);
        constLife.setEnabled(false);
        constWith.setEnabled(false);
        ivPaidLead.setEnabled(false);
        rlWithDraw.setEnabled(false);
        ivPlay.setEnabled(false);
        ivlang.setEnabled(false);
        ivLogout.setEnabled(false);

        // The Handler binds to the calling thread's looper; every caller is a click handler on the
        // main thread, so the re-enable also runs there.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ivShare.setEnabled(true);
                coinLayout.setEnabled(true);
                ivHelp.setEnabled(true);
                ivNew.setEnabled(true);
                constInvite.setEnabled(true);
                constAttend.setEnabled(true);
                constConvert.setEnabled(true);
                constLeader.setEnabled(true);
                constLife.setEnabled(true);
                constWith.setEnabled(true);
                ivPaidLead.setEnabled(true);
                rlWithDraw.setEnabled(true);
                ivPlay.setEnabled(true);
                ivlang.setEnabled(true);
                ivLogout.setEnabled(true);
            }
        }, 300);
    }

    @Override
    protected void onStop() {
        super.onStop();
        AlertUtils.loge("activityLog: onstop");
        try {
            // Rebinds the view fields through setId, then stops the rotating animations and clears
            // the image sources while the screen is hidden. onResume sets these drawables again.
            setId();
            try {
                ivThree.clearAnimation();
                ivLightRight.clearAnimation();
                ivLightLeft.clearAnimation();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            ivPlay.setImageResource(0);
            ivTwo.setImageResource(0);
            ivThree.setImageResource(0);
            ivFour.setImageResource(0);
            ivLife.setImageResource(0);
            ivBank.setImageResource(0);
            ivHelp.setImageResource(0);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    //Pause
    @Override
    protected void onPause() {
        super.onPause();
        // Releases any click sound or media player that was created, and pauses the banner ad
        // while the screen is not in front.
        if (buttonPlayer != null) {
            buttonPlayer.release();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        if (mAdView != null) {
            mAdView.pause();
        }
        try {
            // Rebinding through setId also restarts the spinner animations and reloads the profile
            // image.
            setId();

        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    //Destroy
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Requests a garbage collection, releases the players and destroys the banner. It then
        // clears the images and nulls the view fields; any NullPointerException from a view that
        // is already null is logged.
        Runtime.getRuntime().gc();
        if (buttonPlayer != null) {
            buttonPlayer.release();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        if (mAdView != null) {
            mAdView.destroy();
        }
        try {
            ivPlay.setImageResource(0);
            ivLightRight.setImageResource(0);
            ivLightRight.destroyDrawingCache();
            ivLightLeft.setImageResource(0);
            ivLightLeft.destroyDrawingCache();
            ivThree.setImageResource(0);
            ivThree.destroyDrawingCache();
            ivTwo.setImageResource(0);
            ivTwo.destroyDrawingCache();
            ivFour.setImageResource(0);
            ivFour.destroyDrawingCache();
            ivThree = null;
            ivTwo = null;
            ivFour = null;
            ivLightLeft = null;
            ivLightRight = null;
            ivFour = null;
            ivPlay = null;
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    //Resume and Start Process Here
    @Override
    protected void onResume() {
        super.onResume();

        // The coin and money text views are looked up here because setId does not bind them.
        tvCoin = (TextView) findViewById(R.id.tvCoin);
        tvMoney = (TextView) findViewById(R.id.tvMoney);

        PackageInfo pInfo;
        try {
            pInfo = HomeActivity.this.getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = pInfo.versionName;
            int currentVersionNumber = pInfo.versionCode;
            // Refreshes the stored version code each time the screen comes back to the front.
            sessionManager.set_Version(HomeActivity.this, String.valueOf(currentVersionNumber));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (mAdView != null) {
            mAdView.resume();
        }

        // With a cached coin value, both numbers are hidden while the spinners run; the delayed
        // task below reveals them.
        if (sessionManager.getCoin(HomeActivity.this).length() != 0) {
            try {
                tvCoin.setVisibility(View.INVISIBLE);
                tvMoney.setVisibility(View.INVISIBLE);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
        // onResume runs on the main thread, so this runnable executes at once. The view.post calls
        // inside it queue each drawable change on the main message queue.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {

                    // Fills the counters one second after resume, using whatever values the
                    // version request has stored by then.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // An empty cached coin value shows "0" but leaves the spinner running;
                            // only a non-empty value stops it.
                            if (sessionManager.getCoin(HomeActivity.this).length() == 0) {
                                tvCoin.setText("0");
                            } else {
                                //Coin Loading
                                coinLoading.setVisibility(View.GONE);
                                coinLoading.clearAnimation();
                                tvCoin.setVisibility(View.VISIBLE);
                                // Uses the string length, not the number. "1234567" is shown
                                // as-is; "12345678" parses to 12345678, is divided by 10000000 to
                                // 1.2345678, and is formatted with "#.##" as "1.23 Cr.".
                                if (sessionManager.getCoin(HomeActivity.this).length() < 8) {
                                    tvCoin.setText(sessionManager.getCoin(HomeActivity.this));
                                } else {
                                    float coin = Float.parseFloat(sessionManager.getCoin(HomeActivity.this));
                                    DecimalFormat format = new DecimalFormat("#.##");
                                    tvCoin.setText(format.format(coin / 10000000) + " Cr.");
                                }
                            }

                            //Money Loading
                            if (sessionManager.getKeyRupee(HomeActivity.this).length() > 0) {
                                moneyLoading.setVisibility(View.GONE);
                                moneyLoading.clearAnimation();
                                tvMoney.setVisibility(View.VISIBLE);
                                tvMoney.setText(sessionManager.getKeyRupee(HomeActivity.this));
                            } else {
                                tvMoney.setText("0");
                            }
                        }
                    }, 1000);

                    ivPlay.post(new Runnable() {
                        @Override
                        public void run() {
                            ivPlay.setBackgroundDrawable(getResources().getDrawable(R.drawable.play_btn));
                        }
                    });
                    ivTwo.post(new Runnable() {
                        @Override
                        public void run() {
                            ivTwo.setBackgroundDrawable(getResources().getDrawable(R.drawable.ani_1));
                        }
                    });
                    ivThree.post(new Runnable() {
                        @Override
                        public void run() {
                            ivThree.setBackgroundDrawable(getResources().getDrawable(R.drawable.ani_2));
                            //Rotation Clockwise
                            Animation animationCircle = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.clock_rotate);
                            ivThree.setAnimation(animationCircle);
                        }
                    });
                    ivFour.post(new Runnable() {
                        @Override
                        public void run() {
                            ivFour.setBackgroundDrawable(getResources().getDrawable(R.drawable.ani_3));

                        }
                    });
                    ivLightLeft.post(new Runnable() {
                        @Override
                        public void run() {
                            ivLightLeft.setBackgroundDrawable(getResources().getDrawable(R.drawable.light));
                            Animation animationLight = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.light_rotate);
                            ivLightLeft.setAnimation(animationLight);
                        }
                    });
                    ivLightRight.post(new Runnable() {
                        @Override
                        public void run() {
                            ivLightRight.setBackgroundDrawable(getResources().getDrawable(R.drawable.light_right));
                            Animation animationLightRight = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.light_right);
                            ivLightRight.setAnimation(animationLightRight);
                        }
                    });

                    ivBank.post(new Runnable() {
                        @Override
                        public void run() {
                            // ivBank, ivLife and ivHelp use image drawables rather than
                            // backgrounds, restoring the sources that onStop cleared.
                            ivBank.setImageDrawable(getResources().getDrawable(R.drawable.bank_icon));
                        }
                    });

                    ivLife.post(new Runnable() {
                        @Override
                        public void run() {
                            ivLife.setImageDrawable(getResources().getDrawable(R.drawable.lang_icon));
                        }
                    });

                    ivHelp.post(new Runnable() {
                        @Override
                        public void run() {
                            ivHelp.setImageDrawable(getResources().getDrawable(R.drawable.main_setting_btn));
                        }
                    });
                    ivSound.post(new Runnable() {
                        @Override
                        public void run() {
                            // Restores the sound flag and icon from the stored value, so they
                            // match any change made on other screens.
                            if (sessionManager.getIsSound(HomeActivity.this).equals("true")) {
                                sound = true;
                                ivSound.setImageDrawable(getResources().getDrawable(R.drawable.sound_off_btn));
                            } else {
                                sound = false;
                                ivSound.setImageDrawable(getResources().getDrawable(R.drawable.sound_on_btn));
                            }
                        }
                    });
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }

        });
    }

//Back Btn
@Override
public void onBackPressed() {
    if (!(HomeActivity.this instanceof HomeActivity)) {
        isBackPressed = true;
    }

    // Exit confirmation dialog, full-screen and transparent; unlike the update dialog, back
    // presses and outside touches can cancel it.
    final Dialog dialog = new Dialog(HomeActivity.this, R.style.PauseDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.back_btn_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));  //Controlling width and height.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
@SuppressLint("CutPasteId") final TextView tvNo = (TextView) dialog.findViewById(R.id.tvNo);
@SuppressLint("CutPasteId") final TextView tvYes = (TextView) dialog.findViewById(R.id.tvYes);
        tvYes.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View v) {
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bubble_effect);
        tvYes.startAnimation(animation);
        // The first Yes tap loads an interstitial. The app closes through finishAffinity when the
        // ad is closed or fails to load; finishAffinity finishes this activity and the activities
        // below it that share its affinity.
        if (!onBack) {
        onBack = true;
final InterstitialAd ad = new InterstitialAd(HomeActivity.this);
        ad.setAdUnitId(getString(R.string.interstitial_full_screen));
        AdRequest adRequest = new AdRequest.Builder().build();
        ad.loadAd(adRequest);
        ad.setAdListener(new AdListener() {
@Override
public void onAdClosed() {
        dialog.dismiss();
        finishAffinity();
        }

@Override
public void onAdFailedToLoad(int i) {
        dialog.dismiss();
        finishAffinity();
        }

@Override
public void onAdLoaded() {
        if (ad.isLoaded()) {
        ad.show();
        }
        }
        });
        } else {
        AlertUtils.SHOW_TOAST(HomeActivity.this, " Please Wait...");
        }

        }
        });
        tvNo.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View v) {
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bubble_effect);
        tvNo.startAnimation(animation);
        // No dismisses the dialog after 260 ms so that the bubble animation is visible first.
        new Handler().postDelayed(new Runnable() {
@Override
public void run() {
        dialog.dismiss();
        }
        }, 260);
        }
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();

        }

/**
 * Connection failures of the auto-managed sign-in client are ignored.
 */
@Override
public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

        }


/**
 * Non-cancellable progress dialog shown while the logout interstitial loads; the field keeps only
 * the latest instance.
 */
private void showDialog() {
        progressDialog = new ProgressDialog(HomeActivity.this);
        progressDialog.setMessage("Please Wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        }

/**
 * Must follow showDialog, because progressDialog is set only there. It is called only from the
 * logout ad callbacks, which are registered after showDialog runs.
 */
private void closeDialog() {
        progressDialog.dismiss();
        progressDialog.cancel();
        }
        }
