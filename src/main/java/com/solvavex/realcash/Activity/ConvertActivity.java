/*
 * Lets the user turn a coin balance into money at a rate fetched from the backend. onCreate binds
 * the views and fills balances from SessionManager, then, if a network is available, loads the
 * live rate, the conversion history and a maintenance flag, and attaches the input listeners.
 * Typing a coin count previews the payout from the shared fields claim_coin and perRupee. Pressing
 * convert shows a progress dialog, checks the input against the stored balance after a short
 * delay, and posts the claim; a reply updates the session, the on-screen balances and reloads the
 * history. Several ad networks are started here, and the banner and StartApp ad follow the
 * activity lifecycle.
 */
package com.solvavex.realcash.Activity;

import android.app.Dialog;
import android.app.ProgressDialog;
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
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyZone;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.chartboost.sdk.Chartboost;
import com.google.android.gms.ads.AdView;
import com.rxandroidnetworking.RxANRequest;
import com.rxandroidnetworking.RxAndroidNetworking;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.solvavex.realcash.Adapter.ConvertHistoryAdapte;
import com.solvavex.realcash.Apputils.AlertUtils;
import com.solvavex.realcash.Apputils.NestedListView;
import com.solvavex.realcash.Model.BeginnerLevelModel;
import com.solvavex.realcash.Model.SessionManager;
import com.solvavex.realcash.R;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ConvertActivity extends AppCompatActivity {

    ImageView rupeesIcon;
    private NestedListView lvHistory;
    ArrayList<BeginnerLevelModel> historyList;
    private ProgressBar rvProgressBar;
    private LinearLayout ivBack;
    private EditText etCoin;
    private TextView etEarning;
    ProgressDialog progressDialog;
    private TextView ivConvert;
    private TextView tvCoin;
    private TextView tvMoney;
    private TextView tvLiveCoin;
    private TextView tvLiveRupee;
    private TextView tvCondi;
    private TextView tvNoHistory;
    SessionManager sessionManager;
    float amount=0;
    /**
     * Coin side of the live rate; with perRupee it forms the ratio used by the preview and sent
     * with each claim. Both stay 0 until the rate reply arrives, so until then the preview shows
     * "0" and a claim is refused.
     */
    private float claim_coin;
    private float perRupee;
    private AdView mAdView;
    /**
     * Built at field initialisation with this activity; onPause, onResume and onDestroy forward
     * lifecycle calls to it.
     */
    private StartAppAd startAppAd=new StartAppAd(this);


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets the Calligraphy library apply its fonts to every view
        // this activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_convert);

        // Window flags are only applied on Lollipop and later; any exception is printed so layout
        // setup still continues.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Draw system bar backgrounds and go fullscreen
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // The Unity listener's callbacks are all empty; it is passed only because initialize takes
        // one.
        IUnityAdsListener unityAdsListener = new UnityAdsListener();
        UnityAds.initialize(this, getResources().getString(R.string.UnityAdsGameId), unityAdsListener);
        String adColonyAppID = getString(R.string.YOUR_ADCOLONY_APP_ID);
        String adColonyZoneId = getString(R.string.ZONE_ID_1);
        AdColony.configure(this,adColonyAppID, adColonyZoneId);
        sessionManager = new SessionManager();
        // When AdColony fills the zone the ad is shown at once; when it does not, a Chartboost
        // interstitial for the "Default" location is cached and shown instead.
        AdColonyInterstitialListener listener = new AdColonyInterstitialListener() {
            @Override
            public void onRequestFilled(AdColonyInterstitial ad) {
                if (ad.show()) {
                } else {
                }
            }

            @Override
            public void onRequestNotFilled(AdColonyZone zone) {
                Chartboost.cacheInterstitial("Default");
                Chartboost.showInterstitial("Default");
            }
        };
        AdColony.requestInterstitial(getString(R.string.ZONE_ID_1), listener);


        // setId must run first, since every network callback and click handler writes to the views
        // it binds. When offline only a toast is shown, so no listeners are attached and the
        // convert button does nothing.
        try {
            setId();
            if (AlertUtils.isNetworkAvaliable(this)) {
                web_API_Convert();
                web_API_Claim_Histpry();
                web_APi_Maintenance();
                setOnClick();
            } else {
                AlertUtils.SHOW_TOAST(this, "something went wrong with your internet");
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    /**
     * Posts an empty request and reads flag_text from the first array element. "both" and
     * "convert" lock portrait and open the blocking maintenance dialog; "ok" or any other value
     * leaves the screen usable. Network errors are ignored and a malformed body is only printed.
     */
    private void web_APi_Maintenance() {
        RequestQueue requestQueue = AlertUtils.getRequestQueue(this);
        String url = "https://backend.example/api/maintenance_api.php";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try
                {
                    JSONArray jsonArray=new JSONArray(response);

                    String flagText=jsonArray.optJSONObject(0).optString("flag_text");

                    switch (flagText) {
                        case "both":
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                            show_Maintenance_Dialog(jsonArray.optJSONObject(0).optString("time"), jsonArray.optJSONObject(0).optString("message"));
                            break;
                        case "convert":

                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                            show_Maintenance_Dialog(jsonArray.optJSONObject(0).optString("time"), jsonArray.optJSONObject(0).optString("message"));
                            break;
                        case "ok":

                            break;
                    }
                }catch (JSONException e1)
                {
                    e1.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        requestQueue.add(stringRequest);
    }

    /**
     * Shows a full-screen, non-cancelable dialog with the server message and a countdown. The only
     * ways out are the OK button, which returns to HomeActivity and finishes this activity, or the
     * timer running out.
     */
    private void show_Maintenance_Dialog(String time, String message) {

        Dialog dialog = new Dialog(this, R.style.PauseDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.maintance_dialog);
        dialog.setCancelable(false);
        // A fully transparent window background leaves the asset image set on llBackDialog as the
        // visible panel.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);


        LinearLayout llBackDialog = (LinearLayout) dialog.findViewById(R.id.llBackDialog);
        TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
        TextView tvTimer = (TextView) dialog.findViewById(R.id.tvTimer);
        TextView tvOk = (TextView) dialog.findViewById(R.id.tvOk);
        CountdownView mCvCountdownViewTest21 = (CountdownView) dialog.findViewById(R.id.cv_countdownViewTest21);
        mCvCountdownViewTest21.setTag("test21");

        tvTitle.setText(message);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                startActivity(new Intent(ConvertActivity.this, HomeActivity.class));
                finish();
            }
        });

        // time must be a whole number of milliseconds, or parseLong throws; for example "60000"
        // gives a one-minute countdown in the view and dismisses the dialog after 60 seconds.
        long duration = Long.parseLong(time);
        mCvCountdownViewTest21.start(duration);
        // The 500 ms ticks do nothing; only onFinish matters, and it closes the dialog while
        // leaving the user on this screen.
        CountDownTimer countDownTimer = new CountDownTimer(duration, 500) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                dialog.dismiss();
            }
        };
        countDownTimer.start();

        try {
            // The panel background is read from the app's assets; if the file cannot be opened the
            // error is printed and the dialog shows without it.
            Drawable d = Drawable.createFromStream(getAssets().open("images/logout_panel.png"), null);
            llBackDialog.setBackgroundDrawable(d);
        } catch (IOException e) {
            e.printStackTrace();
        }
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Every callback is empty, so Unity ad events never change this screen.
     */
    private class UnityAdsListener implements IUnityAdsListener {
        @Override
        public void onUnityAdsReady(String placementId) {

        }

        @Override
        public void onUnityAdsStart(String placementId) {

        }

        @Override
        public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {

        }
    }

                /*......................Web Api History api calling.............*/
    private void web_API_Claim_Histpry() {
        // A fresh list on each call keeps the reload after a successful conversion from
        // duplicating entries; onNext appends and onCompleted decides what is shown.
        historyList = new ArrayList<>();

        // Identifies the user by id, email, country and device id, all read from SessionManager.
        RxANRequest.PostRequestBuilder listBuilder = RxAndroidNetworking.post("https://backend.example/api/convert_coin_history.php")
                .addBodyParameter("username",sessionManager.getUserId(this))
                .addBodyParameter("txtemail", sessionManager.getEmail(this)).addBodyParameter("user_country",sessionManager.getCountry(this)).addBodyParameter("device_id",sessionManager.getImeiNo(this));
        listBuilder.build().getJSONArrayObservable().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new rx.Observer<JSONArray>() {
            @Override
            public void onCompleted() {
                // The adapter is only built once the stream completes, so the list appears with
                // all rows at once; an empty reply shows the same "No History Found..." text as an
                // error.
                if (historyList.size() > 0) {
                    rvProgressBar.setVisibility(View.GONE);
                    tvNoHistory.setVisibility(View.GONE);
                    lvHistory.setVisibility(View.VISIBLE);
                    final ConvertHistoryAdapte convertHistoryAdapte = new ConvertHistoryAdapte(ConvertActivity.this, historyList);
                    lvHistory.setAdapter(convertHistoryAdapte);

                } else {
                    rvProgressBar.setVisibility(View.GONE);
                    tvNoHistory.setVisibility(View.VISIBLE);
                    tvNoHistory.setText("No History Found...");
                }
            }

            @Override
            public void onError(Throwable e) {
                // A failed request hides the spinner and shows the empty-history text rather than
                // an error message.
                rvProgressBar.setVisibility(View.GONE);
                tvNoHistory.setVisibility(View.VISIBLE);
                tvNoHistory.setText("No History Found...");
            }

            @Override
            public void onNext(JSONArray response) {
                // Each row becomes a BeginnerLevelModel; note that the claim_rule field is stored
                // through setStrClaim_Date.
                for (int i = 0; i < response.length(); i++) {
                    JSONObject jsonObject = response.optJSONObject(i);
                    BeginnerLevelModel levelModel = new BeginnerLevelModel();
                    levelModel.setStrId(jsonObject.optString("id"));
                    levelModel.setStrClaim(jsonObject.optString("claim_total_coin"));
                    levelModel.setStrPreRupess(jsonObject.optString("perrupess"));
                    levelModel.setStrClaim_Date(jsonObject.optString("claim_rule"));
                    historyList.add(levelModel);
                }
            }
        });
    }

                /*..................Convert rate api calling.....................*/

    private void web_API_Convert() {

        // Sends the same four identifying fields as the history call; only the first element of
        // the returned array is used.
        RxANRequest.PostRequestBuilder builder = RxAndroidNetworking.post("https://backend.example/api/convert_coin_rate.php")
                .addBodyParameter("username",sessionManager.getUserId(this))
                .addBodyParameter("txtemail", sessionManager.getEmail(this)).addBodyParameter("user_country",sessionManager.getCountry(this)).addBodyParameter("device_id",sessionManager.getImeiNo(this));
        builder.build().getJSONArrayObservable().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new rx.Observer<JSONArray>() {
            @Override
            public void onCompleted() {


            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(JSONArray response) {
                // These two values drive the payout preview and are sent back with each claim, so
                // a claim made before this reply arrives carries a zero rate.
                claim_coin = Float.parseFloat(response.optJSONObject(0).optString("claim_total_coin"));
                perRupee = Float.parseFloat(response.optJSONObject(0).optString("perrupess"));
                tvCondi.setText(response.optJSONObject(0).optString("claim_rule"));
                // Counts shorter than 8 characters are shown as sent; longer ones are divided by
                // 10,000,000 with at most two decimals, e.g. "123456789" becomes "12.35 Cr.".
                if (response.optJSONObject(0).optString("claim_total_coin").length() < 8) {
                    tvLiveCoin.setText(response.optJSONObject(0).optString("claim_total_coin"));
                } else {
                    float coin = Float.parseFloat(response.optJSONObject(0).optString("claim_total_coin"));
                    DecimalFormat format = new DecimalFormat("#.##");
                    tvLiveCoin.setText(format.format(coin / 10000000) + " Cr.");
                }
                // The country match ignores case: "India" or "INDIA" gets the rupee sign, every
                // other country the dollar sign.
                if (sessionManager.getCountry(ConvertActivity.this).equalsIgnoreCase("india"))
                {
                    tvLiveRupee.setText("\u20B9 " + response.optJSONObject(0).optString("perrupess"));
                }
                else
                {
                    tvLiveRupee.setText("$ " + response.optJSONObject(0).optString("perrupess"));
                }
            }
        });
    }


    /**
     * Binds every view used later and fills the money and coin balances from the values last
     * stored in SessionManager; it needs sessionManager to exist, which onCreate creates
     * beforehand.
     */
    private void setId() {
        lvHistory = (NestedListView) findViewById(R.id.lvHistory);
        ivBack = (LinearLayout) findViewById(R.id.ivBack);
        rupeesIcon = (ImageView) findViewById(R.id.ivRupees);
        ivConvert = (TextView) findViewById(R.id.ivConvert);
        tvNoHistory = (TextView) findViewById(R.id.tvNoHistory);
        tvCoin = (TextView) findViewById(R.id.tvCoin);
        tvCondi = (TextView) findViewById(R.id.tvCondi);
        tvMoney = (TextView) findViewById(R.id.tvMoney);
        // An empty stored money value shows "0" rather than a blank field.
        if (sessionManager.getKeyRupee(this).length() > 0) {
            tvMoney.setText(sessionManager.getKeyRupee(this));
        } else {
            tvMoney.setText("0");
        }
        tvLiveCoin = (TextView) findViewById(R.id.tvLiveCoin);
        tvLiveRupee = (TextView) findViewById(R.id.tvLiveRupee);
        etCoin = (EditText) findViewById(R.id.etCoin);
        etEarning = (TextView) findViewById(R.id.etEarning);
        rvProgressBar = (ProgressBar) findViewById(R.id.rvProgressBar);

        //Ads
        mAdView = (AdView) findViewById(R.id.adView);
        AlertUtils.GoogleAd(mAdView);

        // Coin display follows the same rule as elsewhere: empty shows blank, under 8 characters
        // shows raw, longer is scaled by 10,000,000 with a " Cr." suffix.
        if (sessionManager.getCoin(this).length() == 0) {
            tvCoin.setText("");
        } else {
            if (sessionManager.getCoin(this).length() < 8) {
                tvCoin.setText(sessionManager.getCoin(this));
            } else {
                float coin = Float.parseFloat(sessionManager.getCoin(this));
                DecimalFormat format = new DecimalFormat("#.##");
                tvCoin.setText(format.format(coin / 10000000) + " Cr.");
            }
        }
        try {
            // The currency icon uses the same case-insensitive "india" test as the live rate
            // label.
            if (sessionManager.getCountry(this).equalsIgnoreCase("india")) {
                rupeesIcon.setBackground(getResources().getDrawable(R.drawable.panel_inr_icon));
            }else {
                rupeesIcon.setBackground(getResources().getDrawable(R.drawable.panel_usd_icon));
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    private void setOnClick() {

        etCoin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Input longer than 10 characters shows a toast and disables the earning field,
                // and the previous earning text is left in place.
                if (etCoin.getText().toString().trim().length() > 10) {
                    AlertUtils.SHOW_TOAST(ConvertActivity.this, "Please Enter Correct Amount");
                    etEarning.setEnabled(false);
                } else {
                    etEarning.setEnabled(true);
                    try {
                        // Payout is coins times perRupee divided by claim_coin; with perRupee 1
                        // and claim_coin 1000, typing 2500 gives 2.5, shown with up to four
                        // decimals. Empty or non-numeric input throws NumberFormatException, which
                        // clears the earning text.
                        float total_rupees = (Float.parseFloat(etCoin.getText().toString().trim()) * perRupee) / claim_coin;
                        DecimalFormat format = new DecimalFormat("#.####");
                        // While claim_coin is 0 the division gives NaN or infinity, so the preview
                        // is forced to "0" instead.
                        etEarning.setText("" + format.format(claim_coin == 0 ? 0 : total_rupees));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        etEarning.setText("");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        ivConvert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The button stays disabled from here until one of the failure branches or the
                // claim request's callbacks re-enable it, which blocks repeated taps.
                showDialog();
                ivConvert.setEnabled(false);
                Handler mHandler = new Handler();
                // After 300 ms the checks run in order: input present, a stored balance present,
                // balance at least the input, and a preview other than "0". Every failure closes
                // the dialog, re-enables the button and shows a toast.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (etCoin.getText().toString().trim().length() > 0) {
                            if (sessionManager.getCoin(ConvertActivity.this).length() > 0) {
                                if (Float.parseFloat(sessionManager.getCoin(ConvertActivity.this)) >= Float.parseFloat(etCoin.getText().toString().trim())) {
                                    // The preview reads "0" when the rate has not loaded or the
                                    // input is zero, so neither case reaches the server.
                                    if (!etEarning.getText().toString().trim().equals("0")) {
                                        // A StartApp ad is shown just before the claim is sent;
                                        // the claim does not wait for it.
                                        StartAppAd.showAd(ConvertActivity.this);

                                        web_APi_Convert_Claim(etCoin.getText().toString().trim(), etEarning.getText().toString().trim(), ivConvert);
                                    } else {
                                        closeDialog();
                                        ivConvert.setEnabled(true);
                                        AlertUtils.SHOW_TOAST(ConvertActivity.this, "Please Enter Valid Coin Value");
                                    }

                                } else {

                                    closeDialog();
                                    ivConvert.setEnabled(true);
                                    AlertUtils.SHOW_TOAST(ConvertActivity.this, "You Have Not enough Coin in to Money Convert \n !! Thank You !!");
                                }
                            } else {
                                closeDialog();
                                ivConvert.setEnabled(true);
                                AlertUtils.SHOW_TOAST(ConvertActivity.this, "You Have Not enough Coin in to Money Convert \n !! Thank You !!");
                            }
                        } else {
                            closeDialog();
                            ivConvert.setEnabled(true);
                            AlertUtils.SHOW_TOAST(ConvertActivity.this, "Please Enter Coin");
                        }
                    }
                }, 300);

                // The bounce animation starts at once and runs during the 300 ms delay.
                Animation animBounce = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bubble_effect);
                ivConvert.startAnimation(animBounce);
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }


    /**
     * Sends the typed coins and the previewed earning as strings, stamped with the device's local
     * time, plus the live rate it was based on: claim_coin with at most two decimals and perRupee
     * via String.valueOf, e.g. "1.0".
     */
    private void web_APi_Convert_Claim(final String coins, final String earning, final TextView btnConvert) {
        Date currentDate = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String strDATETime = dateFormat.format(currentDate);

        RxANRequest.PostRequestBuilder builder = RxAndroidNetworking.post("https://backend.example/api/coin_convert.php")
                .addBodyParameter("username", sessionManager.getUserId(ConvertActivity.this))
                .addBodyParameter("datetime", strDATETime)
                .addBodyParameter("convertcoin", coins).addBodyParameter("convertrupess", earning).addBodyParameter("live_coin", new DecimalFormat("#.##").format(claim_coin)).addBodyParameter("live_rs", String.valueOf(perRupee)).addBodyParameter("user_country",sessionManager.getCountry(this));
        builder.build().getJSONObjectObservable().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new rx.Observer<JSONObject>() {
            // Both ending paths close the progress dialog and re-enable the button, so the screen
            // is usable again whether the request succeeds or fails.
            @Override
            public void onCompleted() {
                closeDialog();
                btnConvert.setEnabled(true);

            }

            @Override
            public void onError(Throwable e) {
                closeDialog();
                btnConvert.setEnabled(true);

            }

            @Override
            public void onNext(JSONObject response) {
                // The server's new coin, lifeline and spin values are written to the session
                // first, so the balance check on the next conversion uses the updated coin count.
                sessionManager.setCoin_(ConvertActivity.this, response.optString("user_coin"));

                sessionManager.setKeyPurchaseLifeline(ConvertActivity.this,response.optString("user_life_line"));
                sessionManager.setKeySpin(ConvertActivity.this,response.optString("spin"));

                // Same display rule as in setId, applied to the coin balance returned by the
                // server.
                if (response.optString("user_coin").length() == 0) {
                    tvCoin.setText("");
                } else if (response.optString("user_coin").length() < 8) {
                    tvCoin.setText(response.optString("user_coin"));
                } else {
                    float coin = Float.parseFloat(response.optString("user_coin"));
                    DecimalFormat format = new DecimalFormat("#.##");
                    tvCoin.setText(format.format(coin / 10000000) + " Cr.");
                }

                tvMoney.setText(response.optString("user_rs"));
                // The money balance is stored as returned so setId shows it the next time the
                // screen opens.
                sessionManager.setKeyRupee(ConvertActivity.this, response.optString("user_rs"));
                etEarning.setText("");
                // Clearing the coin field triggers the text watcher, whose empty-input path also
                // clears the earning text.
                etCoin.setText("");
                // Reloads the history so the new conversion appears; the list is rebuilt, not
                // appended to.
                web_API_Claim_Histpry();
                AlertUtils.SHOW_TOAST(ConvertActivity.this, response.optString("message"));
            }
        });
    }


    /**
     * Must follow showDialog, because progressDialog is only assigned there.
     */
    private void closeDialog() {
        progressDialog.dismiss();
    }

    /**
     * A new dialog is made on each convert tap; closeDialog dismisses whichever was created last.
     */
    private void showDialog() {
        progressDialog = new ProgressDialog(ConvertActivity.this);
        progressDialog.setMessage("Please Wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applies the custom slide transition for leaving this screen after the default back
        // handling finishes the activity.
        overridePendingTransition(R.anim.slide_in_convert_onback, R.anim.slide_out_convert_onback);
    }

    @Override
    protected void onPause() {
        // Pauses the StartApp ad and the banner along with the activity.
        startAppAd.onPause();
        super.onPause();
        if (mAdView != null) {
            mAdView.pause();
        }

    }

    @Override
    protected void onDestroy() {
        // The StartApp ad gets a pause call here as well, and the banner is destroyed after the
        // activity's own teardown.
        startAppAd.onPause();
        super.onDestroy();
        Runtime.getRuntime().gc();
        if (mAdView != null) {
            mAdView.destroy();
        }

    }

    @Override
    protected void onResume() {
        // Resumes the StartApp ad and the banner when the activity returns to the foreground.
        startAppAd.onResume();
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }

    }

}
