/*
 * Lets a signed-in user type a bug report and POST it with Volley, together with profile values
 * read from SessionManager and the on-screen fields. onCreate sets up the window, shows an
 * interstitial ad, then calls setId to bind views and fill the email and balances from the session
 * before setOnClick attaches the handlers. setOnClick depends on views bound in setId, so that
 * order is required. The submit handler opens a modal progress dialog through showDialog, and both
 * Volley callbacks close it through closeDialog via the shared pDilog field. The banner AdView is
 * paused, resumed and destroyed along with the activity lifecycle.
 */
package com.solvavex.realcash.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.solvavex.realcash.Apputils.AlertUtils;
import com.solvavex.realcash.Model.SessionManager;
import com.solvavex.realcash.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class BugActivity extends AppCompatActivity {
    private AdView mAdView;
    private TextView tvEmail, tvUpdate,tvMoney, tvCoin;
    private EditText tvContact, tvUsername;
    private EditText etReport;
    SessionManager sessionManager;
    /**
     * Replaced by a new dialog on every submit in showDialog; closeDialog dismisses whichever one
     * is current, so it relies on showDialog having run first.
     */
    private ProgressDialog pDilog;
    private ImageView ivBack, ivRupees;
    private RelativeLayout rlCoin, rlWithDraw;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its custom fonts to every view this
        // activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bug);
        try {
            // The fullscreen and system-bar flags are applied only on API 21 and above; any
            // exception is logged and the screen keeps its default window flags.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // The ad SDK is initialized with the id from string resources before the interstitial is
        // requested, and its splash ad is disabled so only that interstitial appears.
        StartAppSDK.init(this,getString(R.string.start_app_id),true);

        StartAppAd.disableSplash();
        StartAppAd.showAd(this);
        sessionManager = new SessionManager();
        try {
            // A NullPointerException from a missing view is logged instead of crashing, but it
            // skips the remaining bindings and listeners.
            setId();
            setOnClick();
            // The connectivity check only warns with a toast; the screen still opens and submit
            // still sends requests.
            if (!AlertUtils.isNetworkAvaliable(BugActivity.this)) {
                AlertUtils.SHOW_TOAST(BugActivity.this, "something went wrong with your internet");
            }
        }catch(NullPointerException e){
            e.printStackTrace();
        }
    }
    private void setId() {
        /* Ad id*/
        mAdView = findViewById(R.id.adView);
        rlWithDraw = findViewById(R.id.rlWithDraw);
        try{
        // The banner load is wrapped separately so a missing ad view does not stop the rest of the
        // view binding below.
        AlertUtils.GoogleAd(mAdView);}
        catch(NullPointerException e){
            e.printStackTrace();
        }
        /*end Ad id*/
        rlCoin = findViewById(R.id.rlCoin);
        ivBack = findViewById(R.id.ivBack);
        ivRupees = findViewById(R.id.ivRupees);
        tvCoin = findViewById(R.id.tvCoin);
        tvMoney = findViewById(R.id.tvMoney);
        tvUpdate = findViewById(R.id.tvUpdate);
        tvEmail = findViewById(R.id.tvEmail);
        tvEmail.setText(SessionManager.getEmail(this));
        etReport = findViewById(R.id.etReport);
        tvContact = findViewById(R.id.tvContact);
        tvUsername = findViewById(R.id.tvUsername);
       // An empty rupee value from the session shows "0", while an empty coin count below shows an
       // empty string.
       if(SessionManager.getKeyRupee(this).length()>0){
            tvMoney.setText(SessionManager.getKeyRupee(this));
        }else{
            tvMoney.setText("0");
        }

        if(SessionManager.getCoin(this).length()==0){
            tvCoin.setText("");
        }else{
            tvCoin.setText(SessionManager.getCoin(this));
        }
        try{
        // A country of "india" in any letter case selects the INR icon, and any other value
        // selects USD; a null country throws and is caught, leaving no icon set.
        if(SessionManager.getCountry(this).equalsIgnoreCase("india"))
        {
            ivRupees.setBackground(getResources().getDrawable(R.drawable.panel_inr_icon));
        } else{
            ivRupees.setBackground(getResources().getDrawable(R.drawable.panel_usd_icon));
        }}
        catch(NullPointerException e){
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
                // The panel stays disabled until the 300 ms runnable re-enables it, so repeated
                // taps during the bubble animation cannot launch several WithDrawActivity screens.
                rlWithDraw.setEnabled(false);
                Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bubble_effect);
                // Start animation.
                rlWithDraw.startAnimation(anim);
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rlWithDraw.setEnabled(true);
                        startActivity(new Intent(BugActivity.this, WithDrawActivity.class));
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    }
                }, 300);
            }
        });

        tvUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Blank or whitespace-only reports are rejected locally with a toast and no
                // request is sent.
                if (etReport.getText().toString().trim().length() > 0) {
                    // Because the dialog is not cancelable, the user is held on this screen until
                    // one of the two Volley callbacks dismisses it.
                    showDialog();
                    RequestQueue requestQueue = AlertUtils.getRequestQueue(BugActivity.this);
                    StringRequest postRequest = new StringRequest(Request.Method.POST, "https://api.example/RC_API_11_09_2018/admin_bug_report.php",
                            new Response.Listener<String>()
                            {
                                @Override
                                public void onResponse(String response) {
                                    closeDialog();
                                    // response
                                    try {
                                        // The reply is read as JSON with a boolean "error" and a
                                        // string "message"; optBoolean gives false when "error" is
                                        // absent, so such a reply is treated as success and clears
                                        // the report. Malformed JSON is only logged, after the
                                        // dialog has already closed.
                                        JSONObject jsonObject = new JSONObject(response);
                                        if(!jsonObject.optBoolean("error")){
                                            AlertUtils.SHOW_TOAST(BugActivity.this,jsonObject.optString("message"));
                                            etReport.setText("");
                                            etReport.setHint("Enter Bug");
                                        }else{
                                            AlertUtils.SHOW_TOAST(BugActivity.this,jsonObject.optString("message"));
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            },
                            new Response.ErrorListener()
                            {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    // On a network or HTTP error the dialog closes but no message
                                    // is shown, and the typed report is kept so the user can
                                    // retry.
                                    closeDialog();
                                }
                            }
                    ) {
                        @Override
                        protected Map<String, String> getParams()
                        {
                            // Volley calls getParams when it builds the form body, so these values
                            // are read when the request is sent rather than when the button was
                            // tapped.
                            Map<String, String>  params = new HashMap<String, String>();
                            // the POST parameters:
                            params.put("username",SessionManager.getUserId(BugActivity.this));
                            params.put("user_name",tvUsername.getText().toString().trim());
                            params.put("user_email",tvEmail.getText().toString().trim());
                            params.put("user_mobile",tvContact.getText().toString().trim());
                            params.put("user_country",SessionManager.getCountry(BugActivity.this));
                            params.put("bug",etReport.getText().toString().trim());
                            return params;
                        }
                    };
                    requestQueue.add(postRequest);

                } else {
                    AlertUtils.SHOW_TOAST(BugActivity.this, "Please Enter Bug Reoport");
                }
            }
        });

        rlCoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The 130 ms delayed runnable is posted before the fade starts; when it fires it
                // clears the animation, then opens ConvertActivity with the slide transition.
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rlCoin.clearAnimation();
                        startActivity(new Intent(BugActivity.this, ConvertActivity.class));
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    }
                }, 130);
                Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
                // Start animation.
                rlCoin.startAnimation(anim);
            }
        });
    }


    /** Called when leaving the activity */
    @Override
    protected void onPause() {
        super.onPause();
        // The null check covers the case where setId failed before the ad view was bound.
        if (mAdView != null) {
            mAdView.pause();
        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Uses the leader back-navigation animations so leaving this screen slides in the opposite
        // direction to the forward transitions.
        overridePendingTransition(R.anim.slide_in_leader_onback, R.anim.slide_out_leader_onback);
    }

    /** Called when returning to the activity */
    @Override
    protected void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    /** Called before the activity is destroyed */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAdView != null) {
            mAdView.destroy();
        }
        // Only requests a garbage collection after the ad view is destroyed; the runtime is free
        // to ignore it.
        Runtime.getRuntime().gc();
    }

    private void closeDialog() {
        pDilog.dismiss();
    }
    private void showDialog() {
        // A fresh dialog is built on each call rather than reusing the previous one, so pDilog
        // always points to the latest dialog.
        pDilog = new ProgressDialog(BugActivity.this);
        pDilog.setMessage("Please Wait...");
        pDilog.setCancelable(false);
        pDilog.show();
    }

}
