/*
 * Shows the user's coin and money balances and a set of rows that open other screens, or hand off
 * to outside apps for the social page, video channel and support mail. onCreate first covers the
 * screen with a non-cancelable wait dialog and loads a full-screen Google interstitial. The ad
 * listener shows the ad once it has loaded and dismisses the dialog when the ad closes; if loading
 * fails, it shows a StartApp ad and dismisses the dialog. setId then binds the views and fills in
 * the balances, and setOnClick wires the rows; setId must run first because the click listeners
 * use the fields it assigns.
 */
package com.solvavex.realcash.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

public class SettingsActivity extends AppCompatActivity {
    /**
     * Created in onCreate before setId runs, because setId reads the balances and country through
     * it and the support row reads the stored email.
     */
    SessionManager sessionManager;
    LinearLayout privacyLayout, termsLayout, supportLayout, reportLayout, youTubeLayout, aboutLayout, facebookLayout;
    RelativeLayout withDrawLayout, spareLayout;

    RelativeLayout coinLayout;
    /**
     * Returned unchanged by getFacebookPageURL when the Facebook app is not installed, and
     * embedded in the facewebmodal link for newer app versions.
     */
    public String FACEBOOK_URL = "https://www.facebook.com/samplepage/";
    public String FACEBOOK_PAGE_ID = "samplepage";
    private ImageView ivBack, ivRupees;
    private TextView tvCoin, tvMoney;
    private InterstitialAd mInterstitialAd;
    private AdView mAdView;
    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its fonts to every view this activity
        // inflates; it has to happen here, before setContentView.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Created by showDialog, then dismissed by closeDialog when the interstitial closes or fails,
     * and again in onDestroy.
     */
    private ProgressDialog pDilog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        try {
            // On API 21 and later the window draws the system bar backgrounds itself and goes full
            // screen; any exception is printed so that the rest of onCreate still runs.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // This call replaces the mode set on the previous line, so the final mode is hidden
        // keyboard plus pan.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // StartApp is set up here so that the fallback StartAppAd.showAd in onAdFailedToLoad can
        // run later.
        StartAppSDK.init(SettingsActivity.this, getString(R.string.start_app_id), true);
        StartAppAd.disableSplash();
        // The dialog must exist before any ad callback fires, because closeDialog dereferences
        // pDilog without a check.
        showDialog();
        mInterstitialAd = new InterstitialAd(this);
        // set the ad unit ID
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        // Load ads into Interstitial Ads
        mInterstitialAd.loadAd(adRequest);
        // Ad loading runs asynchronously, so the listener attached right after loadAd still
        // receives the result; the dialog stays up until onAdClosed or onAdFailedToLoad.
        mInterstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
                closeDialog();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                // When Google has no ad, a StartApp ad is shown instead and the wait dialog is
                // cleared so the screen can be used.
                StartAppAd.showAd(SettingsActivity.this);
                closeDialog();
            }

            @Override
            public void onAdLoaded() {
                // The ad is shown as soon as it is ready; the dialog stays up behind it and is
                // dismissed by onAdClosed.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
            }
        });
        sessionManager = new SessionManager();
        try {
            setId();
            setOnClick();
            // The screen still loads without a network; the user only gets a toast.
            if (!AlertUtils.isNetworkAvaliable(SettingsActivity.this))
                AlertUtils.SHOW_TOAST(SettingsActivity.this, "something went wrong with your internet");

        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    private void setId() {
        mAdView = (AdView) findViewById(R.id.adView);
        try {
            // A NullPointerException while setting up the banner is printed so that the rest of
            // the views still get bound.
            AlertUtils.GoogleAd(mAdView);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        coinLayout = findViewById(R.id.rlCoin);
        withDrawLayout = findViewById(R.id.rlWithDraw);
        supportLayout = findViewById(R.id.llSupport);
        youTubeLayout = findViewById(R.id.llYouTube);
        facebookLayout = findViewById(R.id.llFacebook);
        reportLayout = findViewById(R.id.llReport);
        privacyLayout = findViewById(R.id.llPrivacy);
        termsLayout = findViewById(R.id.llTearm);
        aboutLayout = findViewById(R.id.llAbout);
        ivBack = findViewById(R.id.ivBack);
        ivRupees = findViewById(R.id.ivRupees);

        tvCoin = findViewById(R.id.tvCoin);
        tvMoney = findViewById(R.id.tvMoney);
        // An empty stored rupee value is shown as "0"; anything else is shown as stored.
        if (sessionManager.getKeyRupee(SettingsActivity.this).length() > 0) {
            tvMoney.setText(sessionManager.getKeyRupee(SettingsActivity.this));
        } else {
            tvMoney.setText("0");
        }
        // The coin text is empty when nothing is stored, and shown as stored below 8 characters.
        // From 8 characters up it is parsed as a float, divided by ten million and shown with at
        // most two decimals. For example, "12345678" becomes 1.2345678 and displays as "1.23 Cr.".
        if (sessionManager.getCoin(SettingsActivity.this).length() == 0) {
            tvCoin.setText("");
        } else {
            if (sessionManager.getCoin(SettingsActivity.this).length() < 8) {
                tvCoin.setText(sessionManager.getCoin(SettingsActivity.this));
            } else {
                float coin = Float.parseFloat(sessionManager.getCoin(SettingsActivity.this));
                DecimalFormat df = new DecimalFormat("#.##");
                tvCoin.setText(df.format(coin / 10000000) + " Cr.");
            }
        }
        try {
            // "India" in any letter case picks the INR icon; every other country gets the USD
            // icon. A null country makes equalsIgnoreCase throw, which is caught here and leaves
            // the icon unset.
            if (sessionManager.getCountry(SettingsActivity.this).equalsIgnoreCase("india")) {
                ivRupees.setBackground(getResources().getDrawable(R.drawable.panel_inr_icon));
            } else {
                ivRupees.setBackground(getResources().getDrawable(R.drawable.panel_usd_icon));
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    private void setOnClick() {
        // The withdraw row animates, then after 300 ms is re-enabled and opens WithDrawActivity in
        // the same runnable. Disabling it first keeps a second tap in that window from starting
        // the screen twice.
        withDrawLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                withDrawLayout.setEnabled(false);
                Animation startAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bubble_effect);
                withDrawLayout.startAnimation(startAnimation);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        withDrawLayout.setEnabled(true);
                        startActivity(new Intent(SettingsActivity.this, WithDrawActivity.class));
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    }
                }, 300);

            }
        });
        // The about, report, social, video, support, privacy and terms rows share one pattern.
        // Each disables itself, schedules its action at 300 ms and re-enables itself at 350 ms, so
        // the action has already run before another tap is accepted.
        aboutLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                aboutLayout.setEnabled(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            startActivity(new Intent(SettingsActivity.this, AboutUsActivity.class));
                            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 300);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        aboutLayout.setEnabled(true);
                    }
                }, 350);

                Animation startAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bubble_effect);
                aboutLayout.startAnimation(startAnimation);
            }
        });
        reportLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportLayout.setEnabled(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // A failure to start the bug screen is printed rather than thrown, so
                            // the row still re-enables at 350 ms.
                            startActivity(new Intent(SettingsActivity.this, BugActivity.class));
                            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 300);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        reportLayout.setEnabled(true);
                    }
                }, 350);

                Animation startAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bubble_effect);
                reportLayout.startAnimation(startAnimation);
            }
        });
        facebookLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                facebookLayout.setEnabled(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The URI comes from getFacebookPageURL, so the same ACTION_VIEW intent
                        // opens the app or the browser depending on what is installed.
                        Intent facebookIntent = new Intent(Intent.ACTION_VIEW);
                        facebookIntent.setData(Uri.parse(getFacebookPageURL(SettingsActivity.this)));
                        startActivity(facebookIntent);
                    }
                }, 300);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        facebookLayout.setEnabled(true);
                    }
                }, 350);

                Animation startAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bubble_effect);
                facebookLayout.startAnimation(startAnimation);
            }
        });
        youTubeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                youTubeLayout.setEnabled(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Intent i = new Intent();
                            i.setAction(Intent.ACTION_VIEW);
                            // The BROWSABLE category limits the handlers to apps that accept links
                            // opened from a browser, such as the browser or the video app.
                            i.addCategory(Intent.CATEGORY_BROWSABLE);
                            i.setData(Uri.parse("https://www.youtube.com/channel/UCsamplechannel0000000000"));
                            startActivity(i);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 300);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        youTubeLayout.setEnabled(true);
                    }
                }, 350);

                Animation startAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bubble_effect);
                youTubeLayout.startAnimation(startAnimation);
            }
        });
        // If no app handles the mailto intent, startActivity throws ActivityNotFoundException,
        // which the catch below prints.
        supportLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                supportLayout.setEnabled(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String mail_to = "help@support.example";
                            Intent intent = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("mailto:" + mail_to));
                            intent.putExtra(Intent.EXTRA_SUBJECT, "Help");
                            // The body carries the stored account email so that the support
                            // message identifies the user.
                            intent.putExtra(Intent.EXTRA_TEXT, "Hello, \n\nEmail ID : " + sessionManager.getEmail(SettingsActivity.this) + "\n\n");
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 300);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        supportLayout.setEnabled(true);
                    }
                }, 350);
                Animation startAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bubble_effect);
                supportLayout.startAnimation(startAnimation);
            }
        });
        privacyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                privacyLayout.setEnabled(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // As with the other rows, a failure to open the privacy screen is
                            // printed, and the row is still re-enabled by the 350 ms runnable.
                            startActivity(new Intent(SettingsActivity.this, PrivatePolicyActivity.class));
                            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 300);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        privacyLayout.setEnabled(true);
                    }
                }, 350);
                Animation startAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bubble_effect);
                privacyLayout.startAnimation(startAnimation);
            }
        });
        termsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                termsLayout.setEnabled(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The "In" extra set to "Settings" tells TearmAndConditionActivity
                            // which screen opened it.
                            startActivity(new Intent(SettingsActivity.this, TearmAndConditionActivity.class).putExtra("In", "Settings"));
                            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 300);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        termsLayout.setEnabled(true);
                    }
                }, 350);
                Animation startAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bubble_effect);
                termsLayout.startAnimation(startAnimation);
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routed through onBackPressed, so the back icon and the hardware back key behave
                // the same.
                onBackPressed();
            }
        });
        // The coin row is never disabled, so rapid taps can queue several launches. It fades in
        // and opens ConvertActivity after 130 ms.
        coinLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        // The fade is cleared before leaving so the row is not mid-animation when
                        // the user returns.
                        coinLayout.clearAnimation();
                        startActivity(new Intent(SettingsActivity.this, ConvertActivity.class));
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    }
                }, 130);
                Animation startAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
                coinLayout.startAnimation(startAnimation);
            }
        });
    }

    /**
     * Picks a deep link for the installed Facebook app, or the plain web address when the app is
     * absent.
     */
    public String getFacebookPageURL(Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            // getPackageInfo throws NameNotFoundException when the package is not installed, which
            // sends control to the web-address branch.
            int versionCode = packageManager.getPackageInfo("com.facebook.katana", 0).versionCode;
            // Installed versions at or above this version code get the facewebmodal link wrapping
            // the web URL; lower codes get the page-id link.
            if (versionCode >= 3002850) { //newer versions of fb app
                return "fb://facewebmodal/f?href=" + FACEBOOK_URL;
            } else { //older versions of fb app
                return "fb://page/" + FACEBOOK_PAGE_ID;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return FACEBOOK_URL; //normal web url
        }
    }

    /**
     * onPause, onBackPressed and onResume only delegate to the superclass.
     */
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Only valid after showDialog has assigned pDilog; it is called from both the closed and the
     * failed ad callbacks.
     */
    private void closeDialog() {

        pDilog.dismiss();

    }

    /**
     * The wait dialog cannot be cancelled, so the user stays blocked until an ad callback or
     * onDestroy dismisses it.
     */
    private void showDialog() {

        pDilog = new ProgressDialog(this);
        pDilog.setMessage("Please Wait...");
        pDilog.setCancelable(false);

        pDilog.show();

    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The wait dialog goes with the screen, also while the interstitial is still loading.
        pDilog.dismiss();
        // This only asks the runtime for a garbage collection; the VM may ignore it.
        Runtime.getRuntime().gc();
    }
}
