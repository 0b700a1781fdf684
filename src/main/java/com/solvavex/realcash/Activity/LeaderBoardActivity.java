/*
 * Shows a ranked leaderboard fetched from a server, topped by the user's saved coin and money
 * balance. onCreate sets up the window and the ad SDKs, then picks one of two endpoints and
 * headings depending on whether the launching intent carries extras. After that, setId binds the
 * views and fills the header from SessionManager, setOnClick wires the navigation, and
 * web_API_LeaderBoard posts the user id and country and fills the RecyclerView from the reply. The
 * ProgressDialog in pDilog is shared by showDialog, closeDialog and onDestroy. The banner AdView
 * is paused, resumed and destroyed along with the activity.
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
import com.solvavex.realcash.Adapter.LeaderBoardAdapter;
import com.solvavex.realcash.Apputils.AlertUtils;
import com.solvavex.realcash.Model.LeaderBoardModel;
import com.solvavex.realcash.Model.SessionManager;
import com.solvavex.realcash.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class LeaderBoardActivity extends AppCompatActivity {
    private ArrayList<LeaderBoardModel> leaderModels;
    private ProgressBar rvProgressBar;
    private TextView tvNoData;
    private RecyclerView rvStore;
    /**
     * Holds ten rank drawables. It is built only once a reply has at least one row, and it is
     * handed to the adapter together with the rows.
     */
    int rankIcons[];
    private InterstitialAd mInterstitialAd;
    /**
     * Stays null until showDialog first runs; each showDialog call replaces it with a new dialog.
     */
    private ProgressDialog pDilog;
    private AdView mAdView;
    SessionManager session;
    private ImageView ivBack, ivRupees;
    private TextView tvCoin, tvMoney, tvLevelName;
    private RelativeLayout rlWithDraw;
    RelativeLayout coinLayout;
    /**
     * Set in onCreate before web_API_LeaderBoard reads it as the POST target.
     */
    String apiUrl;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets the Calligraphy library apply its fonts to every view
        // this activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leader_board);
        try {
            // The window flags are applied only on Lollipop or later; FLAG_FULLSCREEN hides the
            // status bar on this screen.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = this.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        //........start app........
        StartAppSDK.init(this, getString(R.string.start_app_id), true);
        StartAppAd.disableSplash();
        //...............interstitial ads................
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        // The listener shows the interstitial as soon as it loads; if loading fails, a StartApp ad
        // is shown instead. Either way, entering this screen may bring up a full-screen ad.
        mInterstitialAd.setAdListener(new AdListener() {
            public void onAdLoaded() {
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
            }

            public void onAdFailedToLoad(int errorCode) {
                StartAppAd.showAd(LeaderBoardActivity.this);
            }

            @Override
            public void onAdClosed() {
            }
        });
        // Any extras at all, whatever their keys, select the paid leaderboard; an intent without
        // extras gets the coins-and-money board.
        if (getIntent().getExtras()!=null) {
            tvLevelName = (TextView) findViewById(R.id.tvLevelName);
            tvLevelName.setText("Top Paid Jnik Member");
            apiUrl = "https://quizserver.example/RC_API_11_09_2018/display_paid_leaderboard.php";
        }
        else {
            tvLevelName = (TextView) findViewById(R.id.tvLevelName);
            tvLevelName.setText("Current Jnik Coins & Money");
            apiUrl = "https://quizserver.example/RC_API_11_09_2018/displayleaderboard.php";
        }
        // The session must exist before setId, because setId reads the rupee, coin and country
        // values through it.
        session = new SessionManager();
        try {
            setId();
            setOnClick();
            // When offline, no request is made and the dialog never opens; only a toast is shown.
            if (AlertUtils.isNetworkAvaliable(LeaderBoardActivity.this)) {
                web_API_LeaderBoard();
            } else
                AlertUtils.SHOW_TOAST(LeaderBoardActivity.this, "something went wrong with your internet");
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }
    /**
     * Shows the wait dialog, starts a fresh row list and queues a form POST. Volley delivers
     * either the response or the error callback on the main thread, and both callbacks dismiss the
     * dialog.
     */
    private void web_API_LeaderBoard() {
        showDialog();
        // A new list on each call keeps rows from an earlier call from piling up in the adapter.
        leaderModels = new ArrayList<>();
        RequestQueue queue = AlertUtils.getRequestQueue(this);
        StringRequest request = new StringRequest(Request.Method.POST, apiUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                AlertUtils.loge("leaderboard: " + response);
                try {
                    closeDialog();
                    // A reply containing "[" is parsed as an array of rows. Any other reply is
                    // read as an object whose "message" replaces the no-data text; for example,
                    // {"message":"No record"} shows "No record".
                    if (response.contains("[")) {
                        JSONArray jsonArray = new JSONArray(response);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject joLeader = jsonArray.optJSONObject(i);
                            LeaderBoardModel leaderModel = new LeaderBoardModel();
                            // optString returns an empty string for a missing key, so a row with
                            // absent fields still becomes a model with blank values.
                            leaderModel.setStrId(joLeader.optString("id"));
                            leaderModel.setStrName(joLeader.optString("name"));
                            leaderModel.setStrProfile(joLeader.optString("profilepic"));
                            leaderModel.setStrTotalEarn(joLeader.optString("totalearn"));
                            leaderModel.setStrTOtal_Coin(joLeader.optString("totalcoin"));
                            leaderModels.add(leaderModel);
                        }
                        // An empty array shows the "no data" text.
                        if (leaderModels.size() > 0) {

                            // With rows present, the spinner and no-data text are hidden and the
                            // list is shown.
                            rvProgressBar.setVisibility(View.GONE);
                            tvNoData.setVisibility(View.GONE);
                            rvStore.setVisibility(View.VISIBLE);
                            // The layout manager and the adapter are both created for each
                            // successful reply.
                            LinearLayoutManager llm = new LinearLayoutManager(LeaderBoardActivity.this);
                            llm.setOrientation(LinearLayoutManager.VERTICAL);
                            rvStore.setLayoutManager(llm);
                            rankIcons = new int[]{
                                    R.drawable.rank_1, R.drawable.rank_2, R.drawable.rank_3,
                                    R.drawable.rank_4, R.drawable.rank_5, R.drawable.rank_6,
                                    R.drawable.rank_7, R.drawable.rank_8,
                                    R.drawable.rank_9, R.drawable.rank_10
                            };
                            LeaderBoardAdapter adapter = new LeaderBoardAdapter(LeaderBoardActivity.this, leaderModels, rankIcons);
                            rvStore.setAdapter(adapter);
                        } else {
                            // An empty array leaves the RecyclerView in its layout state and shows
                            // tvNoData with its default text.
                            rvProgressBar.setVisibility(View.GONE);
                            tvNoData.setVisibility(View.VISIBLE);
                        }
                    } else {
                        rvProgressBar.setVisibility(View.GONE);
                        rvStore.setVisibility(View.GONE);
                        tvNoData.setVisibility(View.VISIBLE);
                        // If this text is not a JSON object, a JSONException is thrown and handled
                        // by the catch below, which keeps the layout's default no-data text.
                        JSONObject jsonObj = new JSONObject(response);
                        String message = jsonObj.optString("message");
                        tvNoData.setText(message);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // On a parse failure, the spinner is hidden and the no-data view is shown with
                    // whatever text it already has.
                    rvProgressBar.setVisibility(View.GONE);
                    tvNoData.setVisibility(View.VISIBLE);
                }
            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network or server error, only the dialog and spinner are removed;
                        // tvNoData is not shown, so the list area stays empty.
                        AlertUtils.loge("leaderboardE: " + error.toString());
                        closeDialog();
                        rvProgressBar.setVisibility(View.GONE);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("username", session.getUserId(LeaderBoardActivity.this));
                params.put("user_country", session.getCountry(LeaderBoardActivity.this));
                return params;
            }
        };
        // The queue comes from AlertUtils, so this request joins whatever queue that helper hands
        // out for this context.
        queue.add(request);
    }


    /**
     * Binds every view used later by setOnClick and by the response handler, starts the banner ad
     * and fills the balance header from the session.
     */
    private void setId() {
        mAdView = (AdView) findViewById(R.id.adView);
        rlWithDraw = (RelativeLayout) findViewById(R.id.rlWithDraw);
        try {
            AlertUtils.GoogleAd(mAdView);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        tvNoData = (TextView) findViewById(R.id.tvNoData);
        coinLayout = (RelativeLayout) findViewById(R.id.rlCoin);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivRupees = (ImageView) findViewById(R.id.ivRupees);
        tvCoin = (TextView) findViewById(R.id.tvCoin);
        rvProgressBar = (ProgressBar) findViewById(R.id.rvProgressBar);
        rvStore = (RecyclerView) findViewById(R.id.rvStore);
        tvMoney = (TextView) findViewById(R.id.tvMoney);
        // An empty saved rupee value shows "0", while an empty coin value leaves the coin text
        // blank.
        if (session.getKeyRupee(LeaderBoardActivity.this).length() > 0) {
            tvMoney.setText(session.getKeyRupee(LeaderBoardActivity.this));
        } else
            tvMoney.setText("0");
        if (session.getCoin(LeaderBoardActivity.this).length() == 0) {
            tvCoin.setText("");
        } else
            tvCoin.setText(session.getCoin(LeaderBoardActivity.this));
        try {
            // The comparison ignores case, so "India" or "INDIA" both get the INR icon; any other
            // country gets the USD icon.
            if (session.getCountry(LeaderBoardActivity.this).equalsIgnoreCase("india")) {
                ivRupees.setBackground(getResources().getDrawable(R.drawable.panel_inr_icon));
            } else {
                ivRupees.setBackground(getResources().getDrawable(R.drawable.panel_usd_icon));
            }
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
        rlWithDraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling the button for the 300 ms bubble animation stops repeated taps from
                // starting several withdraw screens. It is re-enabled just before the launch.
                rlWithDraw.setEnabled(false);
                Animation animFadein = AnimationUtils.loadAnimation(getApplicationContext(),
                        R.anim.bubble_effect);
                rlWithDraw.startAnimation(animFadein);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rlWithDraw.setEnabled(true);
                        Intent intent = new Intent(LeaderBoardActivity.this, WithDrawActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    }
                }, 300);
            }
        });
        coinLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The convert screen opens 130 ms after the tap; the fade-in started below plays
                // during that delay and is cleared just before launch.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        coinLayout.clearAnimation();
                        Intent convertIntent = new Intent(LeaderBoardActivity.this, ConvertActivity.class);
                        startActivity(convertIntent);
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    }
                }, 130);
                Animation animFadein = AnimationUtils.loadAnimation(getApplicationContext(),
                        R.anim.fade_in);
                coinLayout.startAnimation(animFadein);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The banner is paused while the activity is in the background and resumed in onResume.
        if (mAdView != null) {
            mAdView.pause();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Sets the leaderboard's own exit transition after the activity finishes.
        overridePendingTransition(R.anim.slide_in_leader_onback, R.anim.slide_out_leader_onback);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAdView != null) {
            mAdView.destroy();
        }
        // The wait dialog goes with the screen; a reply that comes later finds it dismissed.
        if (pDilog != null) {
            closeDialog();
        }
        // This only asks the runtime to collect garbage; the VM may ignore the request.
        Runtime.getRuntime().gc();
    }

    /**
     * Only valid after showDialog has run, because pDilog is null before that.
     */
    private void closeDialog() {
        pDilog.dismiss();
    }

    private void showDialog() {
        pDilog = new ProgressDialog(this);
        pDilog.setMessage("Please Wait...");
        // A non-cancelable dialog blocks back presses until a response or error callback dismisses
        // it.
        pDilog.setCancelable(false);
        pDilog.show();
    }
}
