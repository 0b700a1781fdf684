/*
 * Shows a list of update entries fetched from the server, next to the user's rupee balance and
 * coin count read from the session. onCreate sets a full-screen portrait window and starts the
 * ads. It then calls setId, setOnClick and web_API_Updates in that order, because the request
 * callbacks write to views that setId binds. web_API_Updates posts the user's id, email and
 * country and fills the RecyclerView from the JSON reply. The modal progress dialog opened by
 * showDialog is dismissed by closeDialog from both the success and the error callback.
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
import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.solvavex.realcash.Adapter.JnikUpdateActivityAdapter;
import com.solvavex.realcash.Apputils.AlertUtils;
import com.solvavex.realcash.Model.LeaderBoardModel;
import com.solvavex.realcash.Model.SessionManager;
import com.solvavex.realcash.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class JnikUpdateActivity extends AppCompatActivity {

    SessionManager sessionManager;
    /**
     * Rebuilt empty on each web_API_Updates call, filled in the order the reply lists entries, and
     * then handed whole to the adapter.
     */
    private ArrayList<LeaderBoardModel> updateModels;
    private RecyclerView rvStore;
    private ImageView ivBack,ivRupees;
    private InterstitialAd mInterstitialAd;

    private TextView tvMoney,tvNoData,tvCoin;
    private ProgressBar rvProgressBar;

    private AppLovinInterstitialAdDialog interstitialAd ;
    RelativeLayout rlCoin, rlWithDraw;

    /**
     * Created by showDialog and dismissed by closeDialog, so closeDialog depends on showDialog
     * having run first on this instance.
     */
    private ProgressDialog pDilog;
    private AdView mAdView;

    ArrayList<String> titleList;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with Calligraphy lets the custom fonts apply to every view
        // this activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jnik_update);

        try {
            // The full-screen and bar-background flags are applied only on API 21 and above. Any
            // exception is printed and ignored, so the rest of setup still runs.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                // Draw system bar backgrounds
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        interstitialAd = AppLovinInterstitialAd.create( AppLovinSdk.getInstance( this ), this );

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Hide the keyboard
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        // The listener shows the Google interstitial as soon as it loads. If loading fails, a
        // StartApp ad is shown in its place, which relies on StartAppSDK.init having run by then.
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
                StartAppAd.showAd(JnikUpdateActivity.this);
            }
        });
        // Initialises StartApp with the app id from resources and turns off its splash screen.
        StartAppSDK.init(this, getString(R.string.start_app_id), true);
        StartAppAd.disableSplash();

        // Must exist before setId and before the request, because both read the balance, coin, id,
        // email and country from it.
        sessionManager = new SessionManager();



        // A NullPointerException from a view missing in the layout is printed, and it stops the
        // rest of the setup, including the request.
        try {
            setId();
            setOnClick();

            // Without a network no request is sent, a toast is shown, and the list views keep
            // their layout defaults.
            if (AlertUtils.isNetworkAvaliable(this)) {
                web_API_Updates();
            }
            else
            {
                AlertUtils.SHOW_TOAST(this, "something went wrong with your internet");
            }
        }
        catch (NullPointerException e)
        {
            e.printStackTrace();
        }

    }

    private void web_API_Updates() {
        // The dialog is opened before the request is queued, so the closeDialog call in either
        // callback always has a dialog to dismiss.
        showDialog();

        // A fresh list per call keeps a repeated call from appending duplicate entries.
        updateModels = new ArrayList<LeaderBoardModel>();
        RequestQueue queue = AlertUtils.getRequestQueue(JnikUpdateActivity.this);

        // Volley takes the form body of this POST from getParams below and delivers both callbacks
        // on the main thread.
        final StringRequest request =  new StringRequest(Request.Method.POST, "https://api.quizbackend.example/RC_API_11_09_2018/jnik_updates.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                closeDialog();
                try
                {
                    // Any reply containing "[" is parsed as an array of entries, and anything else
                    // as an object carrying a message. For example, {"message":"No updates"} hides
                    // the list and shows "No updates". An object whose message contains "[" takes
                    // the array branch, throws JSONException and falls into the catch below.
                    if (response.contains("["))
                    {
                        JSONArray parentArray = new JSONArray(response);
                        for (int i=0; i<parentArray.length(); i++)
                        {
                            JSONObject object = parentArray.optJSONObject(i);
                            LeaderBoardModel model = new LeaderBoardModel();
                            // optString returns an empty string for a missing key, so a partial
                            // entry still becomes a model with blank fields.
                            model.setStrName(object.optString("title"));
                            model.setStrDis(object.optString("description"));
                            model.setStrStatus(object.optString("status"));
                            updateModels.add(model);
                        }

                        // An empty array shows the no-data text.
                        if (updateModels.size() > 0)
                        {
                            rvProgressBar.setVisibility(View.GONE);
                            tvNoData.setVisibility(View.GONE);
                            rvStore.setVisibility(View.VISIBLE);

                            LinearLayoutManager layoutManager = new LinearLayoutManager(JnikUpdateActivity.this);
                            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                            rvStore.setLayoutManager(layoutManager);

                            JnikUpdateActivityAdapter adapter = new JnikUpdateActivityAdapter(JnikUpdateActivity.this, updateModels);
                            rvStore.setAdapter(adapter);
                        }
                        else
                        {
                            rvProgressBar.setVisibility(View.GONE);
                            tvNoData.setVisibility(View.VISIBLE);
                        }
                    }
                    else
                    {
                        // A non-array reply hides both the progress bar and the list, and puts the
                        // server's message in the no-data text.
                        rvProgressBar.setVisibility(View.GONE);
                        rvStore.setVisibility(View.GONE);
                        tvNoData.setVisibility(View.VISIBLE);

                        JSONObject object = new JSONObject(response);
                        tvNoData.setText(object.optString("message"));
                    }

                }
                catch (JSONException e)
                {
                    // A reply that fails to parse hides the progress bar and shows the no-data
                    // view with whatever text it already holds.
                    e.printStackTrace();
                    rvProgressBar.setVisibility(View.GONE);
                    tvNoData.setVisibility(View.VISIBLE);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or server error, the dialog and the progress bar are hidden, and
                // neither the list nor the no-data text is shown.
                closeDialog();
                rvProgressBar.setVisibility(View.GONE);
            }
        }){
            @Override
            protected Map<String, String> getParams() {
                Map<String,String> params = new HashMap<String,String>();
                params.put("username", sessionManager.getUserId(JnikUpdateActivity.this));
                params.put("txtemail", sessionManager.getEmail(JnikUpdateActivity.this));
                params.put("user_country", sessionManager.getCountry(JnikUpdateActivity.this));

                return params;
            }
        };
        queue.add(request);
    }

    private void setId() {
        mAdView = findViewById(R.id.adView);


        try {
            AlertUtils.GoogleAd(mAdView);
        }
        catch (NullPointerException e)
        {
            e.printStackTrace();
        }

        tvNoData = findViewById(R.id.tvNoData);
        rlCoin = findViewById(R.id.rlCoin);
        rlWithDraw = findViewById(R.id.rlWithDraw);
        ivBack = findViewById(R.id.ivBack);
        ivRupees = findViewById(R.id.ivRupees);
        tvCoin = findViewById(R.id.tvCoin);
        rvProgressBar = findViewById(R.id.rvProgressBar);
        rvStore = findViewById(R.id.rvStore);
        tvMoney = findViewById(R.id.tvMoney);

        // The rupee value is shown exactly as stored, and "0" is shown when it is empty.
        if (sessionManager.getKeyRupee(this).length() > 0) {
            tvMoney.setText(sessionManager.getKeyRupee(this));
        }
        else
        {
            tvMoney.setText("0");
        }

        if (sessionManager.getCoin(JnikUpdateActivity.this).length() == 0) {
            tvCoin.setText("");
        } else if (sessionManager.getCoin(JnikUpdateActivity.this).length() < 8) {
            tvCoin.setText(sessionManager.getCoin(JnikUpdateActivity.this));
        } else {
            // Large coin counts are shown in crores
            float coins = Float.parseFloat(sessionManager.getCoin(JnikUpdateActivity.this));

            DecimalFormat format = new DecimalFormat("#.##");
            tvCoin.setText(format.format(coins / 10000000) + " Cr.");
        }

        try {
            // The country is compared to "india" ignoring case. A match shows the rupee icon and
            // every other value shows the dollar icon.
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

    private void setOnClick()
    {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                onBackPressed();
            }
        });

        rlWithDraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Disabling the panel during the 300 ms delay keeps repeated taps from launching
                // WithDrawActivity more than once. It is re-enabled just before the launch.
                rlWithDraw.setEnabled(false);

                Animation myAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bubble_effect);
                rlWithDraw.startAnimation(myAnim);
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        rlWithDraw.setEnabled(true);
                        startActivity(new Intent(JnikUpdateActivity.this, WithDrawActivity.class));
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    }
                }, 300);

            }

        });

        rlCoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // The launch is posted first and the fade is started after it. Since the 130 ms
                // delay counts from the post, the fade plays during the wait.
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // Stops the fade before leaving, so the panel is not left mid-animation
                        // when the user comes back.
                        rlCoin.clearAnimation();
                        startActivity( new Intent(JnikUpdateActivity.this , ConvertActivity.class) );
                        overridePendingTransition( R.anim.slide_in , R.anim.slide_out );
                    }
                }, 130);

                Animation myAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
                rlCoin.startAnimation(myAnim);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the banner while the activity is in the background. onResume resumes it.
        if (mAdView != null) {
            mAdView.pause();
        }
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
        // The transition is overridden after super.onBackPressed so that the closing slide uses
        // these leaderboard animations.
        overridePendingTransition(R.anim.slide_in_leader_onback,R.anim.slide_out_leader_onback);
    }

    private void closeDialog()
    {
        pDilog.dismiss();
    }

    private void showDialog()
    {
        // A new dialog is built on each call, and it cannot be cancelled, so only closeDialog from
        // a request callback removes it.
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
    protected void onDestroy()
    {
        super.onDestroy();
        if (mAdView != null) {
            // Releases the banner's resources along with the activity.
            mAdView.destroy();
        }
        Runtime.getRuntime().gc();
    }

}
