/*
 * Shows a scrollable list of bet quiz levels fetched from the server, with the user's stored coin,
 * money and lifeline counts in a header panel. onCreate sets up ads and window flags, finds the
 * views in setId, wires the header buttons in setOnClick, and then calls web_API_Level if the
 * network is available. The POST response is parsed into BeginnerLevelModel items that feed a
 * BetQuizAdapter. On a network error it shows a maintenance dialog instead. The header panels open
 * the withdraw, convert and store screens.
 */
package com.solvavex.realcash.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.solvavex.realcash.Adapter.BetQuizAdapter;
import com.solvavex.realcash.Apputils.AlertUtils;
import com.solvavex.realcash.Helper.DatabaseHandler;
import com.solvavex.realcash.Model.BeginnerLevelModel;
import com.solvavex.realcash.Model.SessionManager;
import com.solvavex.realcash.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * The connection-failure callback is implemented with an empty body, so Google API connection
 * failures are ignored here.
 */
public class BetQuizActivity extends AppCompatActivity implements GoogleApiClient.OnConnectionFailedListener {

    private ImageView ivBack, ivRupees;
    private ProgressBar rvProgressBar;
    private RecyclerView rvLevel;
    private TextView tvCoin, tvMoney, tvName, tvLifeLine;
    private ImageView ivLifeLine;
    /**
     * Filled only by the response handler in web_API_Level and passed to the adapter, which
     * renders one row per entry.
     */
    ArrayList<BeginnerLevelModel> beginnerLevels;
    private AdView mAdView;
    RelativeLayout coinLayout, lifeLineLayout, withDrawLayout;
    /**
     * Created in onCreate but never read here; every session lookup in this class goes through
     * SessionManager's static getters.
     */
    SessionManager sessionManager;
    DatabaseHandler databaseHandler;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so the Calligraphy library can apply custom fonts to the views
        // this activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beginner_level);
        // The StartApp SDK is initialised before showAd, because the ad call needs the SDK to be
        // set up first.
        StartAppSDK.init(BetQuizActivity.this, getString(R.string.start_app_id), true);
        StartAppAd.disableSplash();
        StartAppAd.showAd(BetQuizActivity.this);
        try {
            int currentapiVersion = Build.VERSION.SDK_INT;
            // The system-bar and fullscreen flags are applied only on API 21 and later. Any
            // exception from them is logged so that the rest of onCreate still runs.
            if (currentapiVersion >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        BetQuizActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        sessionManager = new SessionManager();
        try {
            databaseHandler = new DatabaseHandler(BetQuizActivity.this);
            // Runs before the views are set up. Any NullPointerException from here through the
            // network call is caught below, which can leave the screen partly initialised.
            databaseHandler.updateAnsSync("1");
            // setId must run before setOnClick, because the listeners are attached to the views
            // that setId looks up. Without it, setOnClick would dereference null fields.
            setId();
            setOnClick();
            // Without a connection the request is never sent. The progress bar then stays visible
            // and the list stays empty, with only a toast to explain why.
            if (AlertUtils.isNetworkAvaliable(BetQuizActivity.this)) {
                web_API_Level();
            } else {
                AlertUtils.SHOW_TOAST(BetQuizActivity.this, "something went wrong with your internet");
            }
        } catch (NullPointerException n) {
            n.printStackTrace();
        }
    }


    private void setId() {

        // The ad view is loaded inside its own try, so a missing view or ad failure does not stop
        // the other views from being bound.
        mAdView = (AdView) findViewById(R.id.adView);
        withDrawLayout = findViewById(R.id.rlWithDraw);
        try {
            AlertUtils.GoogleAd(mAdView);
        } catch (NullPointerException n) {
            n.printStackTrace();
        }
        coinLayout = findViewById(R.id.rlCoin);
        lifeLineLayout = findViewById(R.id.rlLifeLine);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivRupees = (ImageView) findViewById(R.id.ivRupees);
        rvProgressBar = (ProgressBar) findViewById(R.id.rvProgressBar);
        rvLevel = (RecyclerView) findViewById(R.id.rvLevel);
        tvCoin = (TextView) findViewById(R.id.tvCoin);
        tvMoney = (TextView) findViewById(R.id.tvMoney);
        // An empty stored rupee value is shown as "0". The coin and lifeline values below are
        // shown as blank text when they are empty.
        if (SessionManager.getKeyRupee(BetQuizActivity.this).length() > 0) {
            tvMoney.setText(SessionManager.getKeyRupee(BetQuizActivity.this));
        } else {
            tvMoney.setText("0");
        }
        ivLifeLine = (ImageView) findViewById(R.id.ivLifeLine);
        ivLifeLine.setImageDrawable(getResources().getDrawable(R.drawable.lifieline_quiz_icon));
        tvLifeLine = (TextView) findViewById(R.id.tvLifeLine);
        if (SessionManager.getKeyPurchaseLifeline(BetQuizActivity.this).length() == 0) {
            tvLifeLine.setText("");
        } else {

            tvLifeLine.setText(SessionManager.getKeyPurchaseLifeline(BetQuizActivity.this));
        }

        if (SessionManager.getCoin(BetQuizActivity.this).length() == 0) {
            tvCoin.setText("");
        } else {
            tvCoin.setText(SessionManager.getCoin(BetQuizActivity.this));
        }
        tvName = (TextView) findViewById(R.id.tvName);
        try {
            // The country comparison ignores case, so "India" and "INDIA" both select the INR
            // icon. A null country throws here and is caught, which leaves the icon unset.
            if (SessionManager.getCountry(BetQuizActivity.this).equalsIgnoreCase("india")) {
                ivRupees.setBackground(getResources().getDrawable(R.drawable.panel_inr_icon));
            } else {
                ivRupees.setBackground(getResources().getDrawable(R.drawable.panel_usd_icon));
            }
        } catch (NullPointerException n) {
            n.printStackTrace();
        }
    }

    private void setOnClick() {

        withDrawLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The panel is disabled until the 300 ms delayed navigation runs, so repeated taps
                // during the bubble animation cannot start several withdraw screens.
                withDrawLayout.setEnabled(false);
                Animation btnClick = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bubble_effect);
                withDrawLayout.startAnimation(btnClick);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        withDrawLayout.setEnabled(true);
                        startActivity(new Intent(BetQuizActivity.this, WithDrawActivity.class));
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    }
                }, 300);
            }
        });


        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                // Requests a garbage collection after the back navigation has been triggered. The
                // JVM treats this only as a hint.
                Runtime.getRuntime().gc();
            }
        });

        coinLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The navigation is posted first and the fade animation starts right after. After
                // 130 ms the animation is cleared and ConvertActivity is opened. The store panel
                // below does the same with a 120 ms delay.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        coinLayout.clearAnimation();
                        Intent intent = new Intent(BetQuizActivity.this, ConvertActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    }
                }, 130);

                Animation btnClick = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
                coinLayout.startAnimation(btnClick);
            }
        });

        lifeLineLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        lifeLineLayout.clearAnimation();
                        Intent intent = new Intent(BetQuizActivity.this, StoreScreenActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    }
                }, 120);

                Animation btnClick = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
                lifeLineLayout.startAnimation(btnClick);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Replaces the default exit transition with the custom back animations. It must come after
        // super.onBackPressed so that it applies to the finishing transition.
        overridePendingTransition(R.anim.onback_in, R.anim.onback_out);
    }


    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    protected void onPause() {
        super.onPause();

        // The banner is paused while the activity is not in the foreground, and resumed in
        // onResume.
        if (mAdView != null) {
            mAdView.pause();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // onResume already runs on the UI thread, so the runnable executes immediately. The name
        // is read again on every resume, so returning from another screen shows the current stored
        // value.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mAdView != null) {
                    mAdView.resume();
                }

                try {
                    tvName.setText(SessionManager.getName(BetQuizActivity.this));
                } catch (NullPointerException n) {
                    n.printStackTrace();
                }

            }
        });

    }

    private void web_API_Level() {

        // The list is recreated on each call, so a repeated request does not add the new levels to
        // stale entries.
        beginnerLevels = new ArrayList<>();
        RequestQueue queue = AlertUtils.getRequestQueue(BetQuizActivity.this);

        StringRequest sr = new StringRequest(Request.Method.POST, "https://quizserver.example/RC_API_11_09_2018/bet_level_display.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {

                    JSONObject jsonObject = new JSONObject(response);

                    // A missing or non-numeric "Success" value gives 0 and falls to the default
                    // branch, which shows the server's message as a toast.
                    switch (jsonObject.optInt("Success")) {

                        case 1:

                            // "bet_level" is read as a string and then parsed again as an array.
                            // If it is missing or malformed, the JSONException is caught below and
                            // the progress bar stays visible.
                            JSONArray jsonArray = new JSONArray(jsonObject.optString("bet_level"));

                            for (int i = 0; i < jsonArray.length(); i++) {


                                // Every level field is read with optString, so a missing key
                                // becomes an empty string rather than an error. A non-object entry
                                // makes levelObject null, and the setter calls then throw.
                                JSONObject levelObject = jsonArray.optJSONObject(i);

                                BeginnerLevelModel beginnerLevelModel = new BeginnerLevelModel();

                                beginnerLevelModel.setStrLevel(levelObject.optString("level_name"));
                                beginnerLevelModel.setStrQue(levelObject.optString("question_name"));
                                beginnerLevelModel.setStrEntry(levelObject.optString("participate_coin"));
                                beginnerLevelModel.setStrCoin(levelObject.optString("reward_coin"));
                                beginnerLevelModel.setStrWorking(levelObject.optString("seconds"));
                                beginnerLevelModel.setStrAds(levelObject.optString("ads_count"));
                                beginnerLevelModel.setStrBreakTime(levelObject.optString("break_time"));
                                beginnerLevelModel.setStrQuestionCount(levelObject.optString("question_count"));
                                beginnerLevels.add(beginnerLevelModel);
                            }

                            // The progress bar is hidden and the adapter attached only when at
                            // least one level was parsed. An empty array leaves the spinner
                            // showing with no message.
                            if (beginnerLevels.size() > 0) {
                                rvProgressBar.setVisibility(View.GONE);
                                rvLevel.setVisibility(View.VISIBLE);
                                LinearLayoutManager llm = new LinearLayoutManager(BetQuizActivity.this);
                                llm.setOrientation(LinearLayoutManager.VERTICAL);
                                rvLevel.setLayoutManager(llm);
                                BetQuizAdapter levelAdapter = new BetQuizAdapter(BetQuizActivity.this, beginnerLevels);
                                rvLevel.setAdapter(levelAdapter);

                            }
                            break;

                        default:
                            AlertUtils.SHOW_TOAST(BetQuizActivity.this, jsonObject.optString("messag"));
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On any Volley error, such as a timeout, no connection or a server error status,
                // portrait mode is set again and the maintenance dialog is shown. Its first
                // argument is the countdown length in milliseconds.
                BetQuizActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                show_Maintenance_Dialog("123456987", "Please Wait Server is under Maintenance \n if you need more information please contact us our support team \n Email Id : support@quizapp.example ");
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // These are sent as form-encoded POST fields. The user id, email and country come
                // from the stored session, and the two sublevel fields are fixed values.
                Map<String, String> params = new HashMap<>();
                params.put("username", SessionManager.getUserId(BetQuizActivity.this));
                params.put("txtemail", SessionManager.getEmail(BetQuizActivity.this));
                params.put("sublevelflag", "true");
                params.put("sublevelid", "1");
                params.put("user_country", SessionManager.getCountry(BetQuizActivity.this));
                // "superlevelid" is added only when the launching intent carries extras. If the
                // extras lack "Id", getString returns null and the parameter value is null.
                if (BetQuizActivity.this.getIntent().getExtras() != null) {
                    params.put("superlevelid", BetQuizActivity.this.getIntent().getExtras().getString("Id"));
                }
                return params;
            }
        };
        // The timeout is 50 seconds. retry rethrows the error, so Volley makes no further attempts
        // after the first timeout or failure and goes straight to the error listener.
        sr.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                return 50000;
            }

            @Override
            public int getCurrentRetryCount() {
                return 50000;
            }

            @Override
            public void retry(VolleyError error) throws VolleyError {
                throw error;
            }
        });
        queue.add(sr);
    }

    private void show_Maintenance_Dialog(String strInterval, String strDescription) {
        // The dialog has no title, cannot be cancelled and fills the screen. Its transparent
        // window background lets the panel image drawn on the layout show through.
        final Dialog mDialog = new Dialog(BetQuizActivity.this, R.style.PauseDialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.maintance_dialog);
        mDialog.setCancelable(false);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        mDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        final LinearLayout LLBackDialog = (LinearLayout) mDialog.findViewById(R.id.llBackDialog);

        TextView tvTitle = (TextView) mDialog.findViewById(R.id.tvTitle);
        TextView tvOk = (TextView) mDialog.findViewById(R.id.tvOk);
        CountdownView countdownView = (CountdownView) mDialog.findViewById(R.id.cv_countdownViewTest21);
        // The tag gives the countdown view a fixed identifier. It is not read anywhere in this
        // class.
        countdownView.setTag("test21");
        tvTitle.setText(strDescription);
        // Tapping OK leaves this screen entirely: the dialog is closed, HomeActivity is started
        // and this activity is finished, so back does not return here.
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                startActivity(new Intent(BetQuizActivity.this, HomeActivity.class));
                finish();
            }
        });


        // The interval string is parsed as a millisecond count. A non-numeric value would throw
        // NumberFormatException, and nothing here catches it.
        long diff = Long.parseLong(strInterval);

        countdownView.start(diff); // Millisecond

        // The timer runs for the same length as the visible countdown. When it finishes it only
        // dismisses the dialog, which leaves the user on this activity with no level list. It
        // ticks every 500 ms, but onTick does nothing.
        CountDownTimer myCountDownTimer = new CountDownTimer(diff, 500) {
            public void onFinish() {
                mDialog.dismiss();
            }

            public void onTick(long millisUntilFinished) {
            }
        };
        myCountDownTimer.start();
        // try-with-resources closes the asset stream after the drawable is decoded. A missing
        // asset is logged and the panel keeps its layout background.
        try (InputStream panel = getAssets().open("images/logout_panel.png")) {
            LLBackDialog.setBackgroundDrawable(Drawable.createFromStream(panel, null));
        } catch (IOException e) {
            e.printStackTrace();
        }

        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        mDialog.show();
    }

    @Override
    protected void onDestroy() {
        // The banner ad is destroyed to release its resources. A garbage collection is also
        // requested, which the JVM treats only as a hint.
        super.onDestroy();
        System.gc();
        if (mAdView != null) {
            mAdView.destroy();
        }

    }
}
