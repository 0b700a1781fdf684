/*
 * Runs the lucky-number screen: the user picks a digit from 0 to 9 in a grid, then spends coins to
 * bet on it against a server-run round with a countdown. On creation it shows an interstitial ad,
 * binds the views, asks bet_number_display.php for the current round, and wires the click
 * handlers. The response to that request sets the countdown, coin amounts, rule text and whether
 * betting is open. When the countdown ends it requests the round again, so the screen keeps
 * polling the server. A confirmed bet is posted to bet_number_selection.php and the returned
 * balances are stored in SessionManager.
 */
package com.solvavex.realcash.Activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.solvavex.realcash.Adapter.LuckyNumAdapter;
import com.solvavex.realcash.Apputils.AlertUtils;
import com.solvavex.realcash.Model.SessionManager;
import com.solvavex.realcash.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class LuckyNumberActivity extends AppCompatActivity{
    RelativeLayout rlCoin;
    private RelativeLayout rlWithDraw;
    private TextView tvHistory, tvSelectNum, tvMsg, tvPartCoin, tvReward, tvLuckyNum;
    private AdView mAdView;
    private InterstitialAd mInterstitialAd;
    private TextView tvCoin, tvMoney, tvRule, tvBat,tvLive;
    private ImageView ivBack, ivRupees;
    CountdownView countdownView;
    private ProgressDialog pDilog;
    private GridView numGrid;
    /**
     * Grid positions map to digits through this array; since numbers[i] equals i, the grid's item
     * index and the chosen digit are the same value.
     */
    int[] numbers = new int[]{0,1,2,3,4,5,6,7,8,9};
    /**
     * Shown in the rule dialog; it keeps this placeholder until a round response supplies a "rule"
     * value.
     */
    String ruleText = " Please Wait...";
    /**
     * Filled from the round response's "user_limit" and sent back unchanged as a parameter when a
     * bet is placed; it stays empty if no round has loaded.
     */
    String userLimit = "";
    /**
     * Last "message" text taken from a server response; the same text is also shown in tvMsg with
     * a "Note: " prefix.
     */
    String message = "";
    SessionManager sessionManager;
    /**
     * Ensures the live-user status "1" is sent only once per start; onStop resets it so the next
     * onStart sends it again.
     */
    boolean liveSpinnerShown = false;
    /**
     * Wraps the base context with Calligraphy so the custom fonts apply to this activity's views.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lucky_number);
        // On Lollipop and later, the window draws the system bar backgrounds and goes fullscreen;
        // any failure here is only logged so the screen still loads.
        try{
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // The StartApp SDK must be initialised before StartAppAd.showAd below, and its splash ad
        // is turned off for this screen.
        StartAppSDK.init(this, getString(R.string.start_app_id), true);
        StartAppAd.disableSplash();
        UnityAdsListener listener = new LuckyNumberActivity.UnityAdsListener();
        UnityAds.initialize(LuckyNumberActivity.this, getResources().getString(R.string.UnityAdsGameId), listener);
        // Must be created before setId and onStart, because both read stored user data through it.
        sessionManager = new SessionManager();
        // Plays the Unity "video" placement if Unity Ads already reports a ready ad; otherwise it
        // falls back to a StartApp ad.
        if (UnityAds.isReady()) {
            UnityAds.show(this, "video");
        } else {
            StartAppAd.showAd(this);
        }

        // setId has to run first because the round request and the click handlers use the views it
        // looks up. With no network none of the three run, so the views stay null and only a toast
        // is shown.
        try{
            if(AlertUtils.isNetworkAvaliable(LuckyNumberActivity.this)){
                setId();
                setTime_APi();
                setOnClick();
            }else {
                AlertUtils.SHOW_TOAST(LuckyNumberActivity.this, "something went wrong with your internet");
            }
        }catch (NullPointerException e){
            e.printStackTrace();
        }
    }

    /**
     * Passed to UnityAds.initialize; it takes no action on any ad event.
     */
    private class UnityAdsListener implements IUnityAdsListener {

        @Override
        public void onUnityAdsReady(String s) {

        }

        @Override
        public void onUnityAdsStart(String s) {

        }

        @Override
        public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {

        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {

        }
    }

    /**
     * Posts the user's id, email, country and version to the round endpoint and updates the whole
     * screen from the JSON reply. It runs once from onCreate, again whenever the countdown ends,
     * and again after a successful bet, so each reply fully overwrites the round fields.
     */
    private void setTime_APi() {
        RequestQueue rQueue = AlertUtils.getRequestQueue(LuckyNumberActivity.this);
        final StringRequest sr = new StringRequest(Request.Method.POST, "https://api.example/RC_API_11_09_2018/bet_number_display.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            AlertUtils.loge("numberbatRe: "+response);

                            JSONObject jsonResponse = new JSONObject(response);
                            // A non-empty "selected_no" is the number the server has on record for
                            // this user; it is shown and saved so case 3 can show it again later.
                            if(jsonResponse.optString("selected_no").length()>0){
                                tvSelectNum.setText(jsonResponse.optString("selected_no"));
                                sessionManager.setSelectedNo(LuckyNumberActivity.this, jsonResponse.optString("selected_no"));
                            }
                            tvLive.setText(jsonResponse.optString("Live_user"));
                            // optInt yields 0 when "Success" is missing or not numeric, which
                            // sends that reply to the default branch. For example, "Success": 2
                            // takes the second case.
                            switch (jsonResponse.optInt("Success")) {
                                case 1:
                                    // Case 1 starts a fresh round, so any selection remembered
                                    // from an earlier round is cleared before the details are
                                    // shown.
                                    sessionManager.setSelectedNo(LuckyNumberActivity.this, "");
                                    JSONObject js =  new JSONObject(jsonResponse.optString("number_details"));
                                    // "seconds" is whole seconds and the countdown needs
                                    // milliseconds, so "45" starts a 45000 ms countdown.
                                    countdownView.start(Integer.parseInt(js.optString("seconds")) * 1000);
                                    tvPartCoin.setText(js.optString("participate_coin"));
                                    tvReward.setText(js.optString("reward_coin"));
                                    tvMsg.setText("Note: "+js.optString("message"));
                                    ruleText = js.optString("rule");
                                    userLimit = js.optString("user_limit");
                                    message = js.optString("message");
                                    // A touch_status of "0" locks betting: the button and grid are
                                    // disabled and faded, and the button shows the server's
                                    // button_message. Any other value re-enables both at full
                                    // opacity.
                                    if(js.optString("touch_status").equals("0")) {
                                        if (jsonResponse.optString("selected_no").length() == 0) {
                                            tvSelectNum.setText("Please Wait");
                                        }
                                        tvBat.setEnabled(false);
                                        tvBat.setAlpha(0.7f);
                                        numGrid.setAlpha(0.5f);
                                        numGrid.setEnabled(false);
                                        tvBat.setText(js.optString("button_message"));
                                    }else {
                                        tvBat.setEnabled(true);
                                        tvBat.setAlpha(1.0f);
                                        numGrid.setAlpha(1.0f);
                                        numGrid.setEnabled(true);
                                    }
                                    break;
                                // Case 2 shows the same round details as case 1 but keeps the
                                // stored selection, so a number picked earlier in this round
                                // survives.
                                case 2:
                                    JSONObject jsonObject =  new JSONObject(jsonResponse.optString("number_details"));
                                    countdownView.start(Integer.parseInt(jsonObject.optString("seconds")) * 1000);
                                    tvPartCoin.setText(jsonObject.optString("participate_coin"));
                                    tvReward.setText(jsonObject.optString("reward_coin"));
                                    tvMsg.setText("Note: "+jsonObject.optString("message"));
                                    ruleText = jsonObject.optString("rule");
                                    userLimit = jsonObject.optString("user_limit");
                                    tvMsg.setText("Note: "+jsonObject.optString("message"));
                                    message = jsonObject.optString("message");
                                    if(jsonObject.optString("touch_status").equals("0")) {
                                        if (jsonResponse.optString("selected_no").length() == 0) {
                                            tvSelectNum.setText("Please Wait");
                                        }
                                        tvBat.setEnabled(false);
                                        tvBat.setAlpha(0.7f);
                                        numGrid.setAlpha(0.5f);
                                        numGrid.setEnabled(false);
                                        tvBat.setText(jsonObject.optString("button_message"));
                                    }else {
                                        tvBat.setEnabled(true);
                                        tvBat.setAlpha(1.0f);
                                        numGrid.setAlpha(1.0f);
                                        numGrid.setEnabled(true);
                                    }
                                    break;
                                // Case 3 is the result phase: no countdown is started, the coin
                                // balance is refreshed, and the lucky number, or "Back Soon" if
                                // the server sent none, replaces the countdown.
                                case 3:
                                    JSONObject jsTime =  new JSONObject(jsonResponse.optString("number_details"));
                                    // If the reply has no selection, the number saved in
                                    // SessionManager from an earlier reply is shown instead, and
                                    // "Please Wait" if that is empty too.
                                    if (jsonResponse.optString("selected_no").length() == 0) {
                                        if(sessionManager.getSelectedNo(LuckyNumberActivity.this).length()!=0) {
                                            tvSelectNum.setText(sessionManager.getSelectedNo(LuckyNumberActivity.this));
                                        }else{
                                            tvSelectNum.setText("Please Wait");
                                        }
                                    }
                                    // The server's coin balance is saved first and then read back
                                    // from SessionManager for display, so the label and the store
                                    // always agree.
                                    sessionManager.setCoin_(LuckyNumberActivity.this, jsonResponse.optString("user_coin"));
                                    tvCoin.setText(sessionManager.getCoin(LuckyNumberActivity.this));
                                    tvPartCoin.setText(jsTime.optString("participate_coin"));
                                    tvReward.setText(jsTime.optString("reward_coin"));
                                    tvMsg.setText("Note: "+jsTime.optString("message"));
                                    ruleText = jsTime.optString("rule");
                                    userLimit = jsTime.optString("user_limit");
                                    // An empty "lucky_number" means no result yet; the saved
                                    // selection is cleared so the next round starts with no pick.
                                    if (jsTime.optString("lucky_number").length() != 0) {
                                        tvLuckyNum.setText(jsTime.optString("lucky_number"));
                                        tvLuckyNum.setVisibility(View.VISIBLE);
                                        countdownView.setVisibility(View.GONE);
                                    } else {
                                        tvLuckyNum.setText("Back Soon");
                                        sessionManager.setSelectedNo(LuckyNumberActivity.this, "");
                                        tvSelectNum.setText("Please Wait");
                                        tvLuckyNum.setVisibility(View.VISIBLE);
                                        countdownView.setVisibility(View.GONE);
                                    }
                                    tvMsg.setText("Note: "+jsTime.optString("message"));
                                    message = jsTime.optString("message");
                                    if(jsTime.optString("touch_status").equals("0")) {
                                        tvBat.setEnabled(false);
                                        tvBat.setAlpha(0.7f);
                                        numGrid.setAlpha(0.5f);
                                        numGrid.setEnabled(false);
                                        tvBat.setText(jsTime.optString("button_message"));
                                    }else {
                                        tvBat.setEnabled(true);
                                        tvBat.setAlpha(1.0f);
                                        numGrid.setAlpha(1.0f);
                                        numGrid.setEnabled(true);
                                    }
                                    break;
                                // Any other Success value, including 0, locks the button and grid
                                // and shows the server's rule and message. The reply's top-level
                                // fields are read here, as there is no number_details object to
                                // parse.
                                default:
                                    tvBat.setEnabled(false);
                                    tvBat.setAlpha(0.5f);
                                    numGrid.setAlpha(0.5f);
                                    numGrid.setEnabled(false);
                                    tvBat.setText(jsonResponse.optString("button_message"));
                                    ruleText = jsonResponse.optString("rule");
                                    message = jsonResponse.optString("message");
                                    tvMsg.setText("Note: "+jsonResponse.optString("message"));
                                    AlertUtils.SHOW_TOAST(LuckyNumberActivity.this, jsonResponse.optString("message"));
                                    break;
                            }


                        }catch (JSONException e){
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        }) {
            // Volley calls this when the request body is built, so the values are read from
            // SessionManager at send time, not when the request was created.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", sessionManager.getUserId(LuckyNumberActivity.this));
                params.put("user_email", sessionManager.getEmail(LuckyNumberActivity.this));
                params.put("user_country", sessionManager.getCountry(LuckyNumberActivity.this));
                params.put("version", sessionManager.get_Version(LuckyNumberActivity.this));
                return params;
            }
        };
        // Each attempt waits up to 50000 ms. Because retry rethrows the error, Volley gives up
        // after the first failure and no second attempt is made.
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
        rQueue.add(sr);
    }

    /**
     * Looks up every view, attaches the grid adapter and countdown listener, and fills the coin,
     * money and currency displays from SessionManager. It must run before setTime_APi and
     * setOnClick, which both assume these fields are set.
     */
    private void setId(){
        mAdView = findViewById(R.id.adView);
        rlWithDraw = findViewById(R.id.rlWithDraw);
        tvHistory = findViewById(R.id.tvHistory);
        tvLive = findViewById(R.id.tvLive);
        numGrid = findViewById(R.id.numGrid);
        countdownView = findViewById(R.id.cv_countdownViewTest21);
        countdownView.setTag("test21");
        // Ending the countdown fetches the next round state. This polling loop is what moves the
        // screen from betting to the result.
        countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override public void onEnd(CountdownView cv) {
                setTime_APi();
            }
        });

        LuckyNumAdapter nAdapter = new LuckyNumAdapter(getApplicationContext(), numbers);
        numGrid.setAdapter(nAdapter);
        // Tapping a cell only shows the digit in tvSelectNum; the bet button later reads the
        // selection back from that label. For example, the cell at index 6 shows "6".
        numGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
               tvSelectNum.setText(""+ numbers[i]);
            }
        });
        try{
            AlertUtils.GoogleAd(mAdView);
        }catch (NullPointerException e){
            e.printStackTrace();
        }

        rlCoin = findViewById(R.id.rlCoin);
        ivBack = findViewById(R.id.ivBack);
        ivRupees = findViewById(R.id.ivRupees);
        tvCoin = findViewById(R.id.tvCoin);
        tvMoney = findViewById(R.id.tvMoney);
        tvSelectNum = findViewById(R.id.tvSelectNum);
        tvMsg = findViewById(R.id.tvMsg);
        tvPartCoin = findViewById(R.id.tvPartCoin);
        tvReward = findViewById(R.id.tvReward);
        tvLuckyNum = findViewById(R.id.tvLuckyNum);
        tvBat = findViewById(R.id.tvBat);
        tvRule = findViewById(R.id.tvRule);
        // An empty stored money value is shown as "0", while an empty coin value (checked just
        // below) is left as a blank label.
        if(sessionManager.getKeyRupee(this).length()>0){
            tvMoney.setText(sessionManager.getKeyRupee(this));
        }else{
            tvMoney.setText("0");
        }
        if(sessionManager.getCoin(this).length() == 0){
            tvCoin.setText("");
        }else{
            tvCoin.setText(sessionManager.getCoin(this));
        }

        // The currency icon is INR only when the stored country equals "india" in any letter case;
        // every other country gets the USD icon.
        try{
            String country = sessionManager.getCountry(this);
            if(country.equalsIgnoreCase("india")){
                ivRupees.setBackground(getResources().getDrawable(R.drawable.panel_inr_icon));
            }else{
                ivRupees.setBackground(getResources().getDrawable(R.drawable.panel_usd_icon));
            }
        }catch (NullPointerException e){
            e.printStackTrace();
        }
    }

    /**
     * Attaches all click handlers; it relies on setId having already found every view it touches.
     */
    private void setOnClick(){
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }

        });

        rlWithDraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view stays disabled for the 300 ms animation delay so a second tap cannot
                // open the withdraw screen twice.
                rlWithDraw.setEnabled(false);
                Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bubble_effect);
                rlWithDraw.startAnimation(animation);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rlWithDraw.setEnabled(true);
                        startActivity(new Intent(LuckyNumberActivity.this, WithDrawActivity.class));
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    }
                }, 300);
            }
        });

        // Same disable, animate and delayed-open pattern as the withdraw button, here leading to
        // ResultActivity.
        tvHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvHistory.setEnabled(false);
                Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bubble_effect);
                tvHistory.startAnimation(animation);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tvHistory.setEnabled(true);
                        startActivity(new Intent(LuckyNumberActivity.this, ResultActivity.class));
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    }
                }, 300);
            }
        });

        // The bet button asks for confirmation before spending coins. It is disabled during the
        // tap animation and re-enabled after 300 ms whatever the outcome.
        tvBat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvBat.setEnabled(false);
                Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bubble_effect);
                tvBat.startAnimation(animation);
                // An empty or whitespace-only selection label means no number was picked, so only
                // a toast is shown.
                if (tvSelectNum.getText().toString().trim().length() > 0) {
                    final Dialog dialog = new Dialog(LuckyNumberActivity.this, R.style.PauseDialog);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.update_dialog);
                    dialog.setCancelable(false);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
                    dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                    TextView tvYes = dialog.findViewById(R.id.tvYes);
                    TextView tvNo = dialog.findViewById(R.id.tvNo);
                    tvNo.setVisibility(View.VISIBLE);
                    TextView tvTitle = dialog.findViewById(R.id.tvTitle);
                    // The prompt states the cost using the participate amount currently shown on
                    // screen, which the last round response set.
                    tvTitle.setText(tvPartCoin.getText().toString().trim()+" JNIK COIN.\n\ndo you want to participate ?");
                    tvNo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });

                    tvYes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try{
                                // The bet is sent only if the stored coin balance covers the
                                // participation cost, for example 120 coins against a cost of 50.
                                // If either value is not a whole number, such as an empty balance,
                                // parsing throws and a retry-later toast is shown instead.
                                if (Integer.parseInt(sessionManager.getCoin(LuckyNumberActivity.this)) >=
                                        Integer.parseInt(tvPartCoin.getText().toString().trim())) {
                                    web_Bat_Select_Number(tvSelectNum.getText().toString().trim());
                                } else {
                                    AlertUtils.SHOW_TOAST(LuckyNumberActivity.this, "You Have Not Enough Coin");
                                }
                            }catch (NumberFormatException e){
                                e.printStackTrace();
                                AlertUtils.SHOW_TOAST(LuckyNumberActivity.this, "Please try after sometime");
                            }

                            dialog.dismiss();
                        }
                    });
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.setCancelable(true);
                    dialog.show();
                } else {
                    AlertUtils.SHOW_TOAST(LuckyNumberActivity.this, " Please Select Lucky Number");
                }
                // Runs whether or not the dialog opened, so the button never stays disabled after
                // a tap.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tvBat.setEnabled(true);
                    }
                }, 300);
            }
        });

        // Navigation to ConvertActivity waits 130 ms so the fade-in animation started below can
        // play first.
        rlCoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rlCoin.clearAnimation();
                        startActivity(new Intent(LuckyNumberActivity.this, ConvertActivity.class));
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    }
                }, 130);
                Animation a = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
                rlCoin.startAnimation(a);
            }
        });

        // Shows the round rules in the shared dialog layout after a 130 ms delay, keeping the view
        // disabled until then so repeated taps open only one dialog.
        tvRule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvRule.setEnabled(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tvRule.clearAnimation();
                        tvRule.setEnabled(true);
                        final Dialog dialog = new Dialog(LuckyNumberActivity.this, R.style.PauseDialog);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.update_dialog);
                        dialog.setCancelable(false);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
                        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                        LinearLayout llLayout = dialog.findViewById(R.id.llBackDialog);
                        TextView tvYes = dialog.findViewById(R.id.tvYes);
                        tvYes.setText("OK");
                        TextView tvTitle = dialog.findViewById(R.id.tvTitle);
                        // Holds either the placeholder or the last "rule" value, so the dialog
                        // always shows the newest rules fetched.
                        tvTitle.setText(ruleText);
                        try{
                            // The dialog background is loaded from an asset image; if the file
                            // cannot be opened, the error is logged and the layout keeps its
                            // default background.
                            InputStream ims = getAssets().open("images/logout_panel.png");
                            Drawable d = Drawable.createFromStream(ims, null);
                            llLayout.setBackgroundDrawable(d);
                        }catch(IOException ex){
                            ex.printStackTrace();
                        }

                        tvYes.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                        dialog.setCanceledOnTouchOutside(true);
                        dialog.setCancelable(true);
                        dialog.show();
                    }
                }, 130);
                Animation a = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
                tvRule.startAnimation(a);
            }
        });
    }

    /**
     * Posts the chosen digit with the user's id, email and country, the round's user_limit and the
     * displayed participation cost. On success it refreshes the round and saves the returned
     * balances.
     */
    private void web_Bat_Select_Number(final String number){
        RequestQueue rQueue = AlertUtils.getRequestQueue(LuckyNumberActivity.this);
        final StringRequest sr = new StringRequest(Request.Method.POST, "https://api.example/RC_API_11_09_2018/bet_number_selection.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        AlertUtils.loge("numberbatRe @ omnclick: "+response);
                        try {
                            JSONObject jsonResponse = new JSONObject(response);
                            switch (jsonResponse.optInt("Success")) {
                                // Success 1 means the bet was accepted. The grid and button are
                                // locked at once, and the returned coin, money, spin and lifeline
                                // values are shown where there is a label and saved to
                                // SessionManager.
                                case 1:
                                    // Fetches the round again so the countdown and stored
                                    // selection reflect the accepted bet; that later reply may
                                    // change the lock state set just below.
                                    setTime_APi();
                                    tvBat.setEnabled(false);
                                    tvBat.setAlpha(0.7f);
                                    numGrid.setAlpha(0.5f);
                                    numGrid.setEnabled(false);
                                    tvCoin.setText(jsonResponse.optString("user_coin"));
                                    tvMoney.setText(jsonResponse.optString("user_rs"));
                                    sessionManager.setKeySpin(LuckyNumberActivity.this, jsonResponse.optString("user_spin"));
                                    sessionManager.setCoin_(LuckyNumberActivity.this, jsonResponse.optString("user_coin"));
                                    sessionManager.setKeyRupee(LuckyNumberActivity.this, jsonResponse.optString("user_rs"));
                                    sessionManager.setLifeline(LuckyNumberActivity.this,jsonResponse.optString("user_storelifeline"));
                                    AlertUtils.SHOW_TOAST(LuckyNumberActivity.this, jsonResponse.optString("message"));
                                    break;
                                // Any other Success value means the bet was refused; only the
                                // server's message is shown and no balances change.
                                default:
                                    AlertUtils.SHOW_TOAST(LuckyNumberActivity.this, jsonResponse.optString("message"));
                                    break;
                            }

                        }catch (JSONException e){
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        }) {
            // The participation cost is read from the on-screen label at send time, so it matches
            // what the confirmation dialog showed.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", sessionManager.getUserId(LuckyNumberActivity.this));
                params.put("user_email", sessionManager.getEmail(LuckyNumberActivity.this));
                params.put("selected_no", number);
                params.put("user_limit", userLimit);
                params.put("participate_coin", tvPartCoin.getText().toString().trim());
                params.put("user_country", sessionManager.getCountry(LuckyNumberActivity.this));
                return params;
            }
        };
        // Same single-attempt, 50000 ms policy as the round request.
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
        rQueue.add(sr);
    }

    /**
     * The banner ad view is paused with the activity; the null check covers the no-network path,
     * where setId never ran.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mAdView != null) {
            mAdView.pause();
        }
    }

    /**
     * Finishes through the default back handling, then plays the dedicated back-navigation slide
     * animation.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_leader_onback, R.anim.slide_out_leader_onback);
    }

    /**
     * Resumes the banner ad paused in onPause, if it was ever bound.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    /**
     * Releases the banner ad view and then asks the runtime to run garbage collection.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAdView != null) {
            mAdView.destroy();
        }
        Runtime.getRuntime().gc();
    }

    /**
     * Reports status "1" to the live-user endpoint through AlertUtils when the screen becomes
     * visible, guarded by liveSpinnerShown so it happens once per start.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (!liveSpinnerShown) {
            liveSpinnerShown = true;
            AlertUtils.showLiveSpinnerUser(LuckyNumberActivity.this, sessionManager.getUserId(this), "1", sessionManager.getCountry(this), "spin",
                    "https://api.example/RC_API_11_09_2018/live_user_number_bet.php");
        }
    }

    /**
     * Reports status "0" to the same endpoint when the screen is hidden and clears the flag, so
     * onStart reports "1" again on return.
     */
    @Override
    protected void onStop() {
        super.onStop();
        liveSpinnerShown = false;
        AlertUtils.showLiveSpinnerUser(LuckyNumberActivity.this, sessionManager.getUserId(this), "0", sessionManager.getCountry(this), "spin",
                "https://api.example/RC_API_11_09_2018/live_user_number_bet.php");
    }
}
