/*
 * Lists languages fetched from the server, each with an id, a flag image and a name, and shows the
 * user's rupee balance and coin count from the session. onCreate applies the window flags and
 * starts the ads. It then calls setId, setOnClick and, when a network is available,
 * web_API_Language, in that order, because the listeners and the response callback use views that
 * setId binds. The request sends no form fields, and the reply is rendered into rvLanguage through
 * LanguageScreenAdapter. The withdraw and coin panels open other activities after short
 * animations.
 */
package com.solvavex.realcash.Activity;

import android.app.ProgressDialog;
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
import com.solvavex.realcash.Adapter.LanguageScreenAdapter;
import com.solvavex.realcash.Apputils.AlertUtils;
import com.solvavex.realcash.Model.LanguageModel;
import com.solvavex.realcash.Model.SessionManager;
import com.solvavex.realcash.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LanguageScreenActivity extends AppCompatActivity {

    private RecyclerView rvLanguage;
    private ProgressBar rvProgressBar;
    private ArrayList<LanguageModel> languageModels;
    private LinearLayoutManager mLinearLayoutManager;
    private ProgressDialog pDilog;
    private ImageView ivBack, ivRupees;

    private RelativeLayout rlCoin,rlWithDraw;
    private TextView tvCoin, tvMoney;
    private AdView mAdView;
    SessionManager sessionManager;

    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language_screen);

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                // Portrait is requested only inside the API 21+ branch, so on older versions the
                // orientation is not locked here.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                // Draw system bar backgrounds
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Hide the keyboard
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // This call sets the final soft-input mode, and OR-ing the two flags keeps both the hidden
        // keyboard state and pan resizing.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // StartApp is initialised before the interstitial is loaded, so its fallback ad is ready
        // if the Google load fails.
        StartAppSDK.init(this, getString(R.string.start_app_id), true);
        StartAppAd.disableSplash();

        // Created before setId, which reads the balance, coin and country from it.
        sessionManager = new SessionManager();

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        // The interstitial is shown as soon as it loads, and a StartApp ad is shown instead when
        // loading fails.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (mInterstitialAd.isLoaded())
                {
                    mInterstitialAd.show();
                }
            }

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                StartAppAd.showAd(LanguageScreenActivity.this);
            }
        });
        setId();

        setOnClick();


        // Without a network a toast is shown, and the progress bar stays visible with the list
        // hidden.
        if (AlertUtils.isNetworkAvaliable(this)) {
            web_API_Language();
        }
        else
        {
            AlertUtils.SHOW_TOAST(this, "something went wrong with your internet");
        }
    }

    private void setId() {
        mAdView = (AdView) findViewById(R.id.adView);
        rlWithDraw = findViewById(R.id.rlWithDraw);
        try {
            // A NullPointerException from the ad setup is printed, so a missing ad view does not
            // stop the remaining views from being bound.
            AlertUtils.GoogleAd(mAdView);
        }
        catch (NullPointerException e)
        {
            e.printStackTrace();
        }
        rlCoin = findViewById(R.id.rlCoin);
        ivBack = findViewById(R.id.ivBack);

        ivRupees = findViewById(R.id.ivRupees);
        rvLanguage = findViewById(R.id.rvLanguage);
        rvProgressBar = findViewById(R.id.rvProgressBar);
        tvCoin = findViewById(R.id.tvCoin);
        tvMoney = findViewById(R.id.tvMoney);

        // The rupee value is shown as stored, and "0" when empty.
        if (sessionManager.getKeyRupee(this).length() > 0) {
            tvMoney.setText(sessionManager.getKeyRupee(this));
        }
        else
        {
            tvMoney.setText("0");
        }

        // Unlike the updates screen, the coin count is shown as stored at any length, with no
        // crore formatting.
        if (sessionManager.getCoin(this).length() == 0) {
            tvCoin.setText("");
        } else {
            tvCoin.setText(sessionManager.getCoin(this));
        }
        try {
            // Country matching ignores case. "india" picks the rupee icon and any other value
            // picks the dollar icon.
            if (sessionManager.getCountry(this).equalsIgnoreCase("india")) {
                ivRupees.setBackground(getResources().getDrawable(R.drawable.panel_inr_icon));
            } else {
                ivRupees.setBackground(getResources().getDrawable(R.drawable.panel_usd_icon));
            }
        }catch (NullPointerException e)
        {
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

                // The panel stays disabled during the 300 ms delay so repeated taps launch
                // WithDrawActivity only once. It is re-enabled just before the launch.
                rlWithDraw.setEnabled(false);

                Animation myAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bubble_effect);
                rlWithDraw.startAnimation(myAnim);
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rlWithDraw.setEnabled(true);

                        startActivity(new Intent(LanguageScreenActivity.this, WithDrawActivity.class));
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    }
                }, 300);

            }
        });

        rlCoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The launch is posted before the fade starts, so the 130 ms wait overlaps the
                // animation. clearAnimation then stops the fade before ConvertActivity opens.
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rlCoin.clearAnimation();
                        startActivity(new Intent(LanguageScreenActivity.this, ConvertActivity.class));
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    }
                }, 130);

                Animation myAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
                rlCoin.startAnimation(myAnim);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Uses the language-screen slide animations for the closing transition.
        overridePendingTransition(R.anim.slide_in_lang,R.anim.slide_out_lang);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the banner that onPause paused.
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    /**
     * Progress is shown only through rvProgressBar. An empty array or a reply that fails to parse
     * leaves it visible with the list still hidden.
     */
    private void web_API_Language() {
        // A new list per call keeps a repeated request from appending duplicate languages.
        languageModels = new ArrayList<LanguageModel>();
        RequestQueue queue = AlertUtils.getRequestQueue(LanguageScreenActivity.this);

        // No getParams override exists, so this POST carries no user fields from the session.
        final StringRequest request =  new StringRequest(Request.Method.POST, "https://api.quizbackend.example/RC_API_11_09_2018/displaylanguage.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try
                {
                    // The reply must be a JSON array. An object reply throws JSONException, which
                    // is only printed.
                    JSONArray parentArray = new JSONArray(response);
                    for (int i=0; i<parentArray.length(); i++)
                    {
                        JSONObject object = parentArray.optJSONObject(i);
                        LanguageModel model = new LanguageModel();
                        // optString yields an empty string for any missing key, so an incomplete
                        // entry still appears with blank fields.
                        model.setId(object.optString("id"));
                        model.setStrImage(object.optString("country_flag"));
                        model.setCountry_name(object.optString("name"));
                        languageModels.add(model);
                    }

                    // The layout manager and adapter are attached only when at least one language
                    // arrived.
                    if (languageModels.size() > 0)
                    {
                        rvProgressBar.setVisibility(View.GONE);
                        rvLanguage.setVisibility(View.VISIBLE);


                        mLinearLayoutManager = new LinearLayoutManager(LanguageScreenActivity.this);
                        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                        rvLanguage.setLayoutManager(mLinearLayoutManager);

                        LanguageScreenAdapter adapter = new LanguageScreenAdapter(LanguageScreenActivity.this, languageModels);
                        rvLanguage.setAdapter(adapter);
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            // A failed request stops the progress bar and tells the user.
            @Override
            public void onErrorResponse(VolleyError error) {
                rvProgressBar.setVisibility(View.GONE);
                AlertUtils.SHOW_TOAST(LanguageScreenActivity.this, "something went wrong with your internet");
            }
        });
        queue.add(request);
    }

    private void closeDialog()
    {
        pDilog.dismiss();
    }

    private void showDialog()
    {
        // Builds a new dialog on each call, and it cannot be cancelled, so only closeDialog
        // removes it.
        pDilog = new ProgressDialog(this);
        pDilog.setMessage("Please Wait...");
        pDilog.setCancelable(false);
        pDilog.show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mAdView != null) {
            // Pauses the banner while in the background, matching the resume in onResume.
            mAdView.pause();
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (mAdView != null) {
            // Releases the banner when the activity is destroyed.
            mAdView.destroy();
        }
        Runtime.getRuntime().gc();
    }
}
