/*
 * Shows a terms-and-conditions list fetched from the backend, a header with the user's money and
 * coin balances, and, depending on the launch extras, a bar where the user can accept the terms.
 * onCreate sets up the window and ads, then setId binds views and picks which bars show,
 * setOnClick wires the taps, and the list request is sent only when a network is available.
 * Accepting the terms posts an approval request; if it succeeds, the response stores the terms
 * flag and the country in SessionManager. The activity moves on to profile editing without waiting
 * for that response, and the banner ad follows the activity's pause, resume and destroy.
 */
package com.solvavex.realcash.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.solvavex.realcash.Adapter.TermsActivityAdapter;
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

public class TearmAndConditionActivity extends AppCompatActivity {
    private ImageView ivBack, ivRupees;
    private RecyclerView rvStore;
    /**
     * Rebuilt empty on each list request and filled from the response array; each LeaderBoardModel
     * here holds a term's id, name and description.
     */
    private ArrayList<LeaderBoardModel> termModels;
    private ProgressBar rvProgressBar;
    private RelativeLayout rlCoin, rlWithDraw;
    private TextView tvCoin, tvMoney, tvNoData, tvSubmit;
    private AdView mAdView;
    private LinearLayout llTop, llSubmit;
    CheckBox termsCheckBox;
    SessionManager session;
    ProgressDialog progressDialog;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy before the activity inflates any views, so that
        // the wrapped context is used for inflation.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tearm_and_condition);
        try {
            // Full-screen and system-bar flags are applied only on Lollipop and later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window w = getWindow();
                w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                w.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        StartAppSDK.init(this, getString(R.string.start_app_id), true);
        StartAppAd.disableSplash();
        session = new SessionManager();
        try {
            // setId must run before setOnClick, because the listeners are attached to the views
            // that setId looks up.
            setId();
            setOnClick();
            // Without a network, no request is sent, so the progress bar stays as the layout sets
            // it.
            if (AlertUtils.isNetworkAvaliable(this))
                web_API_Tearm();
            else
                AlertUtils.SHOW_TOAST(this, "something went wrong with your internet");
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    private void web_API_Tearm() {
        termModels = new ArrayList<>();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://backend.example/RC_API_11_09_2018/termsandcondition.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // A response containing "[" is treated as the terms array; anything else is
                    // parsed as an object whose "message" is shown in the empty-state text.
                    if (response.contains("[")) {
                        JSONArray jsonarray = new JSONArray(response);
                        for (int i = 0; i < jsonarray.length(); i++) {
                            JSONObject termObject = jsonarray.optJSONObject(i);
                            LeaderBoardModel termModel = new LeaderBoardModel();
                            termModel.setStrId(termObject.optString("id"));
                            termModel.setStrName(termObject.optString("name"));
                            termModel.setStrDis(termObject.optString("description"));
                            termModels.add(termModel);
                        }
                        // The list only replaces the progress bar when at least one term was
                        // parsed; an empty array changes no visibility.
                        if (termModels.size() > 0) {
                            rvProgressBar.setVisibility(View.GONE);
                            tvNoData.setVisibility(View.GONE);
                            rvStore.setVisibility(View.VISIBLE);
                            LinearLayoutManager layoutManager = new LinearLayoutManager(TearmAndConditionActivity.this);
                            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                            rvStore.setLayoutManager(layoutManager);
                            TermsActivityAdapter adapter = new TermsActivityAdapter(TearmAndConditionActivity.this, termModels);
                            rvStore.setAdapter(adapter);
                        }

                    } else {
                        rvProgressBar.setVisibility(View.GONE);
                        rvStore.setVisibility(View.GONE);
                        tvNoData.setVisibility(View.VISIBLE);
                        JSONObject jsonObject = new JSONObject(response);
                        tvNoData.setText(jsonObject.optString("message"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request only hides the progress bar; neither the list nor the
                // empty-state text is shown.
                rvProgressBar.setVisibility(View.GONE);
            }
        });
        RequestQueue requestQueue = AlertUtils.getRequestQueue(TearmAndConditionActivity.this);
        requestQueue.add(stringRequest);
    }

    private void setId() {
        mAdView = findViewById(R.id.adView);
        tvSubmit = findViewById(R.id.tvSubmit);
        termsCheckBox = findViewById(R.id.checkbox);
        llSubmit = findViewById(R.id.llSubmit);
        llTop = findViewById(R.id.llTop);
        // With no extras at all, the top bar is hidden and the submit bar is shown, so the user
        // can accept the terms.
        if (getIntent().getExtras() != null) {
            try {
                // "In" equal to "Signup" hides both bars; any other non-null "In" shows only the
                // top bar. A missing "In" makes getString return null, and equals then throws into
                // the catch below.
                if (getIntent().getExtras().getString("In").equals("Signup")) {
                    llTop.setVisibility(View.GONE);
                    llSubmit.setVisibility(View.GONE);
                } else {
                    llTop.setVisibility(View.VISIBLE);
                    llSubmit.setVisibility(View.GONE);
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
                // This is reached only when "In" is absent. If "first" is also absent, both bars
                // keep their layout visibility.
                if ("countryIn".equals(getIntent().getExtras().getString("first"))) {
                    llTop.setVisibility(View.GONE);
                    llSubmit.setVisibility(View.VISIBLE);
                }
            }
        } else {
            llTop.setVisibility(View.GONE);
            llSubmit.setVisibility(View.VISIBLE);
        }
        try {
            AlertUtils.GoogleAd(mAdView);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        // These lookups come after the ad setup; the ad setup's own catch keeps a missing ad view
        // from stopping them.
        tvNoData = findViewById(R.id.tvNoData);
        rlCoin = findViewById(R.id.rlCoin);
        rlWithDraw = findViewById(R.id.rlWithDraw);
        ivBack = findViewById(R.id.ivBack);
        ivRupees = findViewById(R.id.ivRupees);
        tvCoin = findViewById(R.id.tvCoin);
        rvProgressBar = findViewById(R.id.rvProgressBar);
        rvStore = findViewById(R.id.rvStore);
        tvMoney = findViewById(R.id.tvMoney);
        // An empty stored rupee value is shown as "0".
        if (session.getKeyRupee(TearmAndConditionActivity.this).length() > 0) {
            tvMoney.setText(session.getKeyRupee(this));
        } else {
            tvMoney.setText("0");
        }
        // Coin strings of eight or more characters are shown in crores: "12345678" parses to
        // 12345678, is divided by 10,000,000 and is formatted with "#.##" as "1.23 Cr.".
        if (session.getCoin(TearmAndConditionActivity.this).length() == 0) {
            tvCoin.setText("");
        } else if (session.getCoin(TearmAndConditionActivity.this).length() < 8) {
            tvCoin.setText(session.getCoin(this));
        } else {
            float value = Float.parseFloat(session.getCoin(this));
            DecimalFormat df = new DecimalFormat("#.##");
            tvCoin.setText(df.format(value / (10000 * 1000)) + " Cr.");
        }
        try {
            // The currency icon is INR only for the country "india" in any letter case; every
            // other country gets the USD icon.
            if (session.getCountry(TearmAndConditionActivity.this).equalsIgnoreCase("india"))
                ivRupees.setBackground(getResources().getDrawable(R.drawable.panel_inr_icon));
            else
                ivRupees.setBackground(getResources().getDrawable(R.drawable.panel_usd_icon));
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
        rlCoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation is delayed 130 ms so the fade animation started below is visible
                // before ConvertActivity opens.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rlCoin.clearAnimation();
                        startActivity(new Intent(TearmAndConditionActivity.this, ConvertActivity.class));
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    }
                }, 130);

                Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
                rlCoin.startAnimation(animation);
            }
        });


        rlWithDraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The withdraw button stays disabled for the 300 ms delay, so repeated taps cannot
                // queue several WithDrawActivity launches. It is re-enabled just before the
                // launch.
                rlWithDraw.setEnabled(false);
                Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bubble_effect);
                rlWithDraw.startAnimation(animation);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rlWithDraw.setEnabled(true);
                        startActivity(new Intent(TearmAndConditionActivity.this, WithDrawActivity.class));
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    }
                }, 300);
            }
        });
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation anim = new AlphaAnimation(0.7f, 1.0f);
                anim.setDuration(500); //You can manage the blinking time with this parameter
                anim.setInterpolator(new LinearInterpolator());
                anim.setRepeatCount(0);
                tvSubmit.startAnimation(anim);
                // The checkbox is read only after the 500 ms delay, so its state at that moment
                // decides whether the user proceeds.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (termsCheckBox.isChecked()) {
                            // The approval request is only queued here. EditProfileActivity starts
                            // with "Enter" set to "Social", and this activity finishes without
                            // waiting for the response.
                            web_api_Term_Aprrove();
                            startActivity(new Intent(TearmAndConditionActivity.this, EditProfileActivity.class).putExtra("Enter", "Social"));
                            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                            finish();
                        } else {
                            AlertUtils.SHOW_TOAST(TearmAndConditionActivity.this, "Please Accept Our Terms & Conditions");
                        }
                    }
                }, 500);
            }
        });
    }

    /**
     * Posts the user's acceptance and country: the "country" extra, or without it the session's
     * country, which the response then stores.
     */
    private void web_api_Term_Aprrove() {
        // Captured once as a final value, so the posted parameter and the value saved on success
        // are the same string.
        final String country = getIntent().hasExtra("country") ? getIntent().getStringExtra("country") : SessionManager.getCountry(this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://backend.example/RC_API_11_09_2018/termsandconditions_approve.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // optBoolean returns false when "error" is absent, so a JSON object without
                    // that key also counts as success and stores the terms flag "1".
                    if (!jsonObject.optBoolean("error")) {
                        session.setTerm(TearmAndConditionActivity.this, "1");
                        // This replaces the session's country with the value that was posted,
                        // which may have come from the intent extra.
                        session.setCountry(TearmAndConditionActivity.this, country);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            // A network or server error is ignored, so the session's terms flag and country stay
            // unchanged.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Sent as form fields: the session's user id as "username", the chosen country,
                // and "termcondition_check" fixed to "1".
                Map<String, String> params = new HashMap<>();
                params.put("username", SessionManager.getUserId(TearmAndConditionActivity.this));
                params.put("country", country);
                params.put("termcondition_check", "1");
                return params;
            }

        };
        RequestQueue requestQueue = AlertUtils.getRequestQueue(TearmAndConditionActivity.this);
        requestQueue.add(stringRequest);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // The null check covers the case where setId never assigned the ad view, for example when
        // onCreate did not get that far.
        if (mAdView != null) {
            mAdView.pause();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applies the back-specific slide animations after the default back handling finishes the
        // activity.
        overridePendingTransition(R.anim.slide_in_leader_onback, R.anim.slide_out_leader_onback);
    }

    /**
     * Called when returning to the activity
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    /**
     * Called before the activity is destroyed
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAdView != null) {
            mAdView.destroy();
        }
        // Requests a garbage collection after the ad view is destroyed; the runtime may ignore the
        // request.
        Runtime.getRuntime().gc();
    }
}
