/*
 * Shows the sub-levels of one category, which is passed in the intent extra "category_id", and
 * starts a quiz for the row the user taps. onCreate finds the views, builds the shared result
 * callback and, when a network is available, web_API_Level posts the list request;
 * notifySuccessArray parses the reply and binds it through the inner adapter. A tap checks that
 * enough questions for the category and language are stored locally, downloading them through
 * SaveQue_Api_ if not, then checks the entry fee against the coin balance. web_API_Open_Level then
 * saves the chosen row in activity fields that notifySuccess reads to build the QuestionActivity
 * intent, while notifyError shows a maintenance dialog.
 */
package com.solvavex.realcash.Activity;

import android.app.Activity;
import android.app.ActivityOptions;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;

import com.androidnetworking.AndroidNetworking;
import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.rxandroidnetworking.RxANRequest;
import com.rxandroidnetworking.RxAndroidNetworking;
import com.solvavex.realcash.Apputils.AlertUtils;
import com.solvavex.realcash.Apputils.VolleyService;
import com.solvavex.realcash.Helper.DatabaseHandler;
import com.solvavex.realcash.Interface.IResult;
import com.solvavex.realcash.Model.BeginnerLevelModel;
import com.solvavex.realcash.Model.SessionManager;
import com.solvavex.realcash.R;

import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * The activity registers itself as the interstitial's load, display, click and video listener, but
 * every one of those callbacks is empty, so ad events change nothing on this screen.
 */
public class BeginnerLevelActivity extends AppCompatActivity implements AppLovinAdClickListener, AppLovinAdDisplayListener, AppLovinAdLoadListener, AppLovinAdVideoPlaybackListener, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Set in web_API_Open_Level to question count times coins per question, for example 10
     * questions at 5 coins gives 50, and passed on as the "total_coin" extra.
     */
    int totalCoin;
    /**
     * Index into showLevelModels of the row being opened; notifySuccess reads it, so
     * web_API_Open_Level must set it before its request goes out.
     */
    int selectedIndex;
    /**
     * Created anew by web_API_Level and filled by notifySuccessArray; the same list object is
     * handed to the adapter, so showLevelModels refers to it too.
     */
    ArrayList<BeginnerLevelModel> levelModels;
    /**
     * Copies of the entry fee and question count of the chosen row, held until the open-level
     * reply arrives; participateCoin is forwarded as an extra.
     */
    String participateCoin;
    String questionCount;
    private ImageView ivLifeLine, ivBack, ivRupees;
    private RecyclerView rvLevel;
    /**
     * Assigned only in the adapter constructor, so it stays null until the first list reply has
     * been bound.
     */
    private Context mContext;
    /**
     * One callback serves both requests: the level list arrives through notifySuccessArray and the
     * open-level reply through notifySuccess, while either request's failure ends in notifyError.
     */
    IResult resultCallback = null;
    /**
     * Refers to the list the adapter was built with; the adapter, notifySuccess and the click
     * handlers all index it by row position.
     */
    private ArrayList<BeginnerLevelModel> showLevelModels;
    VolleyService volleyService;
    SessionManager sessionManager;
    private TextView tvLifeLine, tvCoin, tvMoney, tvName;
    RelativeLayout lifeLineLayout;
    RelativeLayout coinLayout;
    RelativeLayout withDrawLayout,subMainLayout;
    private ProgressBar rvProgressBar;
    /**
     * Interstitial created and shown in onCreate; its listeners are this activity.
     */
    private AppLovinInterstitialAdDialog interstitialAd;
    DatabaseHandler databaseHandler;
    private AdView mAdView;
    private LinearLayout llPanel,llMain;
    /**
     * Only created by show_Maintenance_Dialog; onDestroy cancels it so its onFinish cannot run
     * after the screen is gone.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets the Calligraphy library apply its fonts to every view
        // this activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beginner_level);

        // Sets up the networking library whose RxAndroidNetworking calls SaveQue_Api_ uses to
        // fetch questions.
        AndroidNetworking.initialize(getApplicationContext());
        AppLovinSdk.initializeSdk(getApplicationContext());
        // The interstitial is created with this activity as every listener, and show is called at
        // once, before the list request is made.
        interstitialAd = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(this), this);
        interstitialAd.setAdLoadListener(this);
        interstitialAd.setAdDisplayListener(this);
        interstitialAd.setAdClickListener(this);
        interstitialAd.setAdVideoPlaybackListener(this);
        interstitialAd.show();

        try {
            // Full-screen and system bar flags are applied only on Lollipop or newer; any
            // exception there is printed and the screen carries on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        sessionManager = new SessionManager();

        try {
            databaseHandler=new DatabaseHandler(BeginnerLevelActivity.this);
            databaseHandler.updateAnsSync("1");

            // setId must run first, because setOnClick attaches listeners to the views it looks
            // up.
            setId();
            setOnClick();

            // Without a network no request is made, volleyService stays null and only a toast is
            // shown, so the list is never filled.
            if (AlertUtils.isNetworkAvaliable(getApplicationContext())) {
                // The callback must exist before VolleyService is built, because the service is
                // handed the resultCallback reference at construction; reversing these lines would
                // pass null.
                initResultCallback();
                volleyService = new VolleyService(resultCallback, BeginnerLevelActivity.this);
                web_API_Level();
            } else
                AlertUtils.SHOW_TOAST(getApplicationContext(), "something went wrong with your internet");

        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds the header views, starts the banner ad and fills the balances from SessionManager.
     */
    private void setId() {

         mAdView = findViewById(R.id.adView);
        withDrawLayout = findViewById(R.id.rlWithDraw);
        subMainLayout = findViewById(R.id.rlSubMain);
        try {
            // A null pointer from the banner setup is caught here so the rest of the header still
            // gets set up.
            AlertUtils.GoogleAd(mAdView);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        coinLayout = findViewById(R.id.rlCoin);
        lifeLineLayout = findViewById(R.id.rlLifeLine);
        ivBack = findViewById(R.id.ivBack);
        ivRupees = findViewById(R.id.ivRupees);
        rvProgressBar = findViewById(R.id.rvProgressBar);
        rvLevel = findViewById(R.id.rvLevel);
        tvCoin = findViewById(R.id.tvCoin);
        tvMoney = findViewById(R.id.tvMoney);
        llPanel = findViewById(R.id.llPanel);
        llMain = findViewById(R.id.llMain);

        // An empty stored rupee value shows "0", while an empty lifeline or coin value below shows
        // a blank label.
        if (SessionManager.getKeyRupee(getApplicationContext()).length() > 0)
            tvMoney.setText(SessionManager.getKeyRupee(getApplicationContext()));
        else
            tvMoney.setText("0");

        ivLifeLine = findViewById(R.id.ivLifeLine);
        ivLifeLine.setImageDrawable(getResources().getDrawable(R.drawable.lifieline_quiz_icon));

        tvLifeLine = findViewById(R.id.tvLifeLine);

        if (SessionManager.getKeyPurchaseLifeline(getApplicationContext()).length() == 0)
            tvLifeLine.setText("");
        else
            tvLifeLine.setText(SessionManager.getKeyPurchaseLifeline(getApplicationContext()));

        if (SessionManager.getCoin(getApplicationContext()).length() == 0)
            tvCoin.setText("");
        else
            tvCoin.setText(SessionManager.getCoin(getApplicationContext()));

        tvName = findViewById(R.id.tvName);
        try {
            // The country comparison ignores case, so "India" and "INDIA" also pick the rupee
            // icon; any other country gets the dollar icon.
            if (SessionManager.getCountry(this).equalsIgnoreCase("india"))
                ivRupees.setBackground(getResources().getDrawable(R.drawable.panel_inr_icon));
            else
                ivRupees.setBackground(getResources().getDrawable(R.drawable.panel_usd_icon));
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each header button plays an animation and opens its screen after a short delay, so the
     * animation is visible before the transition.
     */
    private void setOnClick() {

        withDrawLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The withdraw button is disabled for the 300 ms delay so a second tap cannot
                // queue a second WithDrawActivity.
                withDrawLayout.setEnabled(false);
                Animation btnAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
                        R.anim.bubble_effect);
                withDrawLayout.startAnimation(btnAnimation);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        withDrawLayout.setEnabled(true);
                        startActivity(new Intent(getApplicationContext(), WithDrawActivity.class));
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    }
                }, 300);
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                // Requests a garbage collection after leaving; the runtime is free to ignore it.
                Runtime.getRuntime().gc();
            }
        });

        coinLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delayed start is posted before the fade begins; clearAnimation in the
                // runnable stops the fade if it is still running after 130 ms.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        coinLayout.clearAnimation();
                        startActivity(new Intent(getApplicationContext(), ConvertActivity.class));
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    }
                }, 130);
                Animation btnAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
                        R.anim.fade_in);
                coinLayout.startAnimation(btnAnimation);
            }
        });

        lifeLineLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern as the coin button, with a 120 ms delay before StoreScreenActivity
                // opens.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        lifeLineLayout.clearAnimation();
                        startActivity(new Intent(getApplicationContext(), StoreScreenActivity.class));
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    }
                }, 120);
                Animation btnAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
                        R.anim.fade_in);
                lifeLineLayout.startAnimation(btnAnimation);
            }
        });
    }

    /**
     * The custom exit transition is applied after the default back handling has finished the
     * activity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.onback_in,R.anim.onback_out);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The banner is paused here and resumed in onResume, so it does not run while the screen
        // is hidden.
        if (mAdView != null)
            mAdView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The name is read again on every resume, so a name changed on another screen shows up on
        // return.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mAdView != null)
                    mAdView.resume();
                try {
                    tvName.setText(SessionManager.getName(getApplicationContext()));
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds the shared callback; it must run before VolleyService is constructed.
     */
    void initResultCallback() {
        resultCallback = new IResult() {
            @Override
            public void notifySuccess(String requestType, JSONObject response) {
                // Closes the progress dialog that showDialog opened in web_API_Open_Level; the
                // first list reply arrives before any adapter exists, so the null check skips that
                // case.
                if (rvLevel.getAdapter() != null) ((BeginnerLevelScreenAdapter) rvLevel.getAdapter()).closeDialog();
                AlertUtils.loge("Response @Begginer: " + response.toString());
                // optInt gives 0 both for a zero and for a missing "Success" key, so either case
                // only shows the server message and stays on this screen.
                if (response.optInt("Success") == 0) {
                    AlertUtils.SHOW_TOAST(mContext, response.optString("message"));
                } else {

                    // The updated lifeline, rupee and coin balances from the reply are saved
                    // before leaving, so later screens read the new values.
                    SessionManager.setLifeline(mContext, response.optString("user_storelifeline"));
                    SessionManager.setKeyRupee(mContext, response.optString("user_rs"));
                    SessionManager.setCoin_(mContext, response.optString("user_coin"));

                    // Both branches build the same extras, except that "Money" takes the rupee
                    // earning for India and the dollar earning otherwise.
                    if (SessionManager.getCountry(mContext).equalsIgnoreCase("india")) {
                        Intent intent = new Intent(mContext, QuestionActivity.class);
                        intent.putExtra("Id", showLevelModels.get(selectedIndex).getStrId());
                        intent.putExtra("level_name", showLevelModels.get(selectedIndex).getStrLevel());
                        // "Nextbtn" is the level name without its "LEVEL " prefix, for example
                        // "LEVEL 3" becomes "3".
                        intent.putExtra("Nextbtn", showLevelModels.get(selectedIndex).getStrLevel().replace("LEVEL ", ""));
                        intent.putExtra("lifeLine", showLevelModels.get(selectedIndex).getStrLifeLine());
                        intent.putExtra("Money", showLevelModels.get(selectedIndex).getStrEarn());
                        // "size" and "que_count" carry the same question count value.
                        intent.putExtra("size", showLevelModels.get(selectedIndex).getStrQueCount() + "");
                        intent.putExtra("ads_count", showLevelModels.get(selectedIndex).getStrAdsCount() + "");
                        intent.putExtra("que_count", showLevelModels.get(selectedIndex).getStrQueCount() + "");
                        intent.putExtra("break_count", showLevelModels.get(selectedIndex).getBreak_count() + "");
                        intent.putExtra("break_status", showLevelModels.get(selectedIndex).getBreak_status() + "");
                        intent.putExtra("category_id", getIntent().getExtras().getString("category_id"));
                        intent.putExtra("seconds", showLevelModels.get(selectedIndex).getStrSecond() + "");
                        intent.putExtra("participateCoin", participateCoin);
                        intent.putExtra("question_name", showLevelModels.get(selectedIndex).getStrQue());
                        intent.putExtra("total_coin", "" + totalCoin);
                        // "win_coin" is the coins per question of the chosen row, while
                        // "total_coin" is the product computed in web_API_Open_Level.
                        intent.putExtra("win_coin", "" + showLevelModels.get(selectedIndex).getStrPerQue());

                        ActivityOptions options = ActivityOptions.makeCustomAnimation(mContext, R.anim.from_middle, R.anim.to_middle);
                        // The question screen opens with a custom animation, and this activity
                        // finishes so back does not return to the list.
                        mContext.startActivity(intent, options.toBundle());
                        ((Activity) mContext).finish();
                    } else {
                        Intent intent = new Intent(mContext, QuestionActivity.class);
                        intent.putExtra("Id", showLevelModels.get(selectedIndex).getStrId());
                        intent.putExtra("level_name", showLevelModels.get(selectedIndex).getStrLevel());
                        intent.putExtra("Nextbtn", showLevelModels.get(selectedIndex).getStrLevel().replace("LEVEL ", ""));
                        intent.putExtra("lifeLine", showLevelModels.get(selectedIndex).getStrLifeLine());
                        intent.putExtra("Money", showLevelModels.get(selectedIndex).getStrEarn$());
                        intent.putExtra("size", showLevelModels.get(selectedIndex).getStrQueCount() + "");
                        intent.putExtra("ads_count", showLevelModels.get(selectedIndex).getStrAdsCount() + "");
                        intent.putExtra("break_count", showLevelModels.get(selectedIndex).getBreak_count() + "");
                        intent.putExtra("que_count", showLevelModels.get(selectedIndex).getStrQueCount() + "");
                        intent.putExtra("break_status", showLevelModels.get(selectedIndex).getBreak_status() + "");
                        intent.putExtra("category_id", getIntent().getExtras().getString("category_id"));
                        intent.putExtra("seconds", showLevelModels.get(selectedIndex).getStrSecond() + "");
                        intent.putExtra("participateCoin", participateCoin);
                        intent.putExtra("question_name", showLevelModels.get(selectedIndex).getStrQue());
                        intent.putExtra("total_coin", "" + totalCoin);
                        intent.putExtra("win_coin", "" + showLevelModels.get(selectedIndex).getStrPerQue());

                        ActivityOptions options = ActivityOptions.makeCustomAnimation(mContext, R.anim.from_middle, R.anim.to_middle);
                        mContext.startActivity(intent, options.toBundle());
                        ((Activity) mContext).finish();
                    }
                }
            }

            @Override
            public void notifySuccessArray(String requestType, JSONArray response) {
                AlertUtils.loge("Response @Level: " + response.toString());
                // parse json array
                for (int i = 0; i < response.length(); i++) {
                    JSONObject jsonObject = response.optJSONObject(i);
                    BeginnerLevelModel model = new BeginnerLevelModel();
                    model.setStrId(jsonObject.optString("sublevel_id"));
                    model.setStrLevel(jsonObject.optString("level_name"));
                    model.setStrLifeLine(jsonObject.optString("lifeline"));
                    model.setStrQue(jsonObject.optString("question_name"));
                    model.setStrPerQue(jsonObject.optString("question_coin"));
                    model.setStrEarn(jsonObject.optString("earn_rs"));
                    model.setStrEarn$(jsonObject.optString("earn_dollar"));

                    model.setBreak_count(jsonObject.optString("break_count"));
                    model.setStrAdsCount(jsonObject.optString("ads_count"));
                    model.setStrSecond(jsonObject.optString("seconds"));


                    model.setBreak_status(jsonObject.optString("break_status"));
                    model.setStrEarnCoin(jsonObject.optString("participate_coin"));
                    model.setStrQueCount(jsonObject.optString("question_count"));
                    // Rows are appended in the order the server sent them, and that order is the
                    // order shown in the list.
                    levelModels.add(model);
                }
                // With an empty reply nothing is bound and the progress bar and list keep their
                // current visibility.
                if (levelModels.size() > 0) {

                    rvProgressBar.setVisibility(View.GONE);
                    rvLevel.setVisibility(View.VISIBLE);
                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
                    mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    rvLevel.setLayoutManager(mLayoutManager);
                    // Building the adapter also sets mContext and showLevelModels on the activity,
                    // which later callbacks depend on.
                    RecyclerView.Adapter mAdapter = new BeginnerLevelScreenAdapter(BeginnerLevelActivity.this, levelModels);
                    rvLevel.setAdapter(mAdapter);
                }
            }

            @Override
            public void notifyError(String requestType, Throwable error) {
                if (rvLevel.getAdapter() != null) ((BeginnerLevelScreenAdapter) rvLevel.getAdapter()).closeDialog();
                try {
                    // Portrait orientation is requested again before the dialog is shown;
                    // exceptions from building the dialog are only printed.
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    show_Maintenance_Dialog("123456987", "Please Wait Server is under Maintenance \n if you need more information please contact us our support team \n Email Id : support@quizo.example ");
                } catch (Exception x) {
                    x.printStackTrace();
                }
            }
        };
    }

    /**
     * Starting with a new list means a repeated call does not append to rows from an earlier
     * reply.
     */
    private void web_API_Level() {

        levelModels = new ArrayList<>();
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", SessionManager.getUserId(getApplicationContext()));
        // getIntent().getExtras() has to be non-null here, so this screen depends on being started
        // with extras that include "category_id".
        params.put("category_id", getIntent().getExtras().getString("category_id"));
        params.put("device_id", SessionManager.getImeiNo(getApplicationContext()));

        // The reply comes back as an array through notifySuccessArray, or through notifyError on
        // failure.
        volleyService.postDataVolleyArray("POSTCALL", "https://quizo.example/RC_API_11_09_2018/display_sublevel_new.php", params);
    }

    /**
     * Shows a full-screen dialog that back presses and outside touches cannot close; OK opens
     * HomeActivity and finishes this screen, while the timer only closes the dialog.
     */
    private void show_Maintenance_Dialog(String interval, String message) {

        final Dialog myDialog = new Dialog(BeginnerLevelActivity.this, R.style.PauseDialog);
        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        myDialog.setContentView(R.layout.maintance_dialog);
        myDialog.setCancelable(false);
        // A transparent window background lets the panel image loaded below show as the dialog
        // backdrop.
        myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        myDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        LinearLayout llBackDialog = myDialog.findViewById(R.id.llBackDialog);
        TextView tvTitle = myDialog.findViewById(R.id.tvTitle);
        TextView tvOk = myDialog.findViewById(R.id.tvOk);
        final CountdownView cv_countdownViewTest21 = myDialog.findViewById(R.id.cv_countdownViewTest21);
        cv_countdownViewTest21.setTag("test21");
        tvTitle.setText(message);

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
                startActivity(new Intent(getApplicationContext(), HomeActivity.class));
                finish();
            }
        });

        // interval is parsed as a millisecond duration. It drives both the on-screen countdown
        // and a timer that dismisses the dialog when it ends. A non-numeric string throws
        // NumberFormatException.
        long duration = Long.parseLong(interval);
        cv_countdownViewTest21.start(duration);

        // Ticks every 500 ms, but onTick is empty; only onFinish matters, and it closes the dialog
        // once the duration has passed.
        countDownTimer = new CountDownTimer(duration, 500) {

            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                myDialog.dismiss();
            }
        }.start();
        // try-with-resources closes the asset stream; if the image cannot be opened the layout
        // keeps its default background.
        try (InputStream panel = getAssets().open("images/logout_panel.png")) {
            llBackDialog.setBackgroundDrawable(Drawable.createFromStream(panel, null));
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Cancelable is set to false again after the content is set up, matching the earlier call.
        myDialog.setCanceledOnTouchOutside(false);
        myDialog.setCancelable(false);
        myDialog.show();
    }

    /**
     * Inner, non-static adapter, so it reads and writes the activity's fields such as mContext,
     * showLevelModels and selectedIndex directly.
     */
    public class BeginnerLevelScreenAdapter extends RecyclerView.Adapter<BeginnerLevelScreenAdapter.ViewHolder> {

        private SessionManager sessionManager;
        /**
         * Length in milliseconds of the fade-in applied to each bound row.
         */
        private static final int FADE_DURATION = 1000;
        /**
         * Shared by all rows, so a tap on any row blocks taps on every row for 2000 ms.
         */
        boolean isClickLocked = false;
        ProgressDialog progressDialog;
        DatabaseHandler dbHandler;
        MediaPlayer mediaPlayer;

        /**
         * Besides its own fields, the constructor sets the activity's context and level list that
         * the rest of the adapter and the callbacks use.
         */
        public BeginnerLevelScreenAdapter(BeginnerLevelActivity activity, ArrayList<BeginnerLevelModel> showLevelModels) {
            BeginnerLevelActivity.this.mContext = activity;
            BeginnerLevelActivity.this.showLevelModels = showLevelModels;
            sessionManager = new SessionManager();
            dbHandler = new DatabaseHandler(mContext);
        }

        @Override
        public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            View sView = LayoutInflater.from(mContext)
                    .inflate(R.layout.view_item_level, parent, false);
            return new ViewHolder(sView);
        }

        /**
         * Each row starts disabled and is filled and enabled only after 1500 ms, so it cannot be
         * tapped before its text appears; the runnable uses the position captured at bind time.
         */
        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {

            holder.itemView.setEnabled(false);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    holder.itemView.setEnabled(true);
                    holder.tvLevel.setText(showLevelModels.get(position).getStrLevel());
                    holder.tvCoin.setText(showLevelModels.get(position).getStrPerQue() + " - Per Que");
                    holder.tvLife.setText(showLevelModels.get(position).getStrLifeLine());
                    // The lifeline icon gets square bounds from its own width, because
                    // setCompoundDrawables draws nothing without bounds.
                    Drawable img = mContext.getResources().getDrawable(R.drawable.lifieline_quiz_icon);

                    int width = img.getIntrinsicWidth();
                    img.setBounds(0, 0, width, width);
                    holder.tvLife.setCompoundDrawables(img, null, null, null);
                    holder.tvLife.setCompoundDrawablePadding(5);

                    // The earning label and currency icon follow the same case-insensitive country
                    // test used in the header.
                    if (SessionManager.getCountry(mContext).equalsIgnoreCase("india")) {
                        holder.tvEarn.setText(showLevelModels.get(position).getStrEarn());
                        holder.ivRupee.setBackground(mContext.getResources().getDrawable(R.drawable.panel_inr_icon));
                    } else {
                        holder.tvEarn.setText(showLevelModels.get(position).getStrEarn$());
                        holder.ivRupee.setBackground(mContext.getResources().getDrawable(R.drawable.panel_usd_icon));
                    }

                    holder.tvQue.setText(showLevelModels.get(position).getStrQue());

                    // Entry fees of eight or more digits are shown in crores
                    if (showLevelModels.get(position).getStrEarnCoin().length() < 8) {
                        holder.tvEntry.setText(showLevelModels.get(position).getStrEarnCoin());
                        Drawable coin = mContext.getResources().getDrawable(R.drawable.level_coin);
                        int coinWidth = coin.getIntrinsicWidth();
                        // The coin icon is drawn at 70 percent of its natural width, for example
                        // 40 px becomes 28 px.
                        int iconSize = (int) (coinWidth * 0.7);
                        coin.setBounds(0, 0, iconSize, iconSize);
                        holder.tvEntry.setCompoundDrawables(coin, null, null, null);
                        holder.tvEntry.setCompoundDrawablePadding(5);
                    } else {
                        // For example "25000000" has 8 characters, so 25000000 / 10000000 = 2.5
                        // and "#.##" prints "2.5 Cr."; trailing zeros are dropped, so 10000000
                        // shows "1 Cr.".
                        float coinLocal = Float.parseFloat(showLevelModels.get(position).getStrEarnCoin());
                        DecimalFormat df = new DecimalFormat("#.##");
                        holder.tvEntry.setText(df.format((coinLocal / 10000000)) + " Cr.");
                        Drawable coin = mContext.getResources().getDrawable(R.drawable.level_coin);
                        int coinWidth = coin.getIntrinsicWidth();
                        int iconSize = (int) (coinWidth * 0.7);
                        coin.setBounds(0, 0, iconSize, iconSize);
                        holder.tvEntry.setCompoundDrawables(coin, null, null, null);
                        holder.tvEntry.setCompoundDrawablePadding(5);
                    }
                }
            }, 1500);

            // The click path runs storage check, download if needed, coin check, confirm dialog,
            // then the open-level request.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isClickLocked) {

                        // The lock is released after 2000 ms whatever happens next, while the row
                        // itself stays disabled until a later step enables it again.
                        isClickLocked = true;
                        holder.itemView.setEnabled(false);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                isClickLocked = false;
                            }
                        }, 2000);

                        // A fresh DatabaseHandler replaces the one from the constructor on every
                        // tap and is passed on to SaveQue_Api_.
                        dbHandler = new DatabaseHandler(getApplicationContext());

                        // An empty stored language counts as language "1", matching the default
                        // SaveQue_Api_ sends to the server.
                        if (SessionManager.getKeyLanguage(mContext).length() == 0) {
                            // Questions are downloaded when fewer are stored for this language and
                            // category than the level needs, for example 6 stored against 10
                            // needed; otherwise the handler is closed and play goes on.
                            if (dbHandler.getAllQueTotal("1", getIntent().getExtras().getString("category_id")).size() < Integer.parseInt(showLevelModels.get(position).getStrQueCount())) {
                                SaveQue_Api_(mContext, sessionManager, dbHandler, showLevelModels.get(position).getStrQueCount(), getIntent().getExtras().getString("category_id"), holder, position);
                            } else {
                                dbHandler.close();
                                goForQuestion(holder, position);
                            }
                        } else {
                            if (dbHandler.getAllQueTotal(SessionManager.getKeyLanguage(mContext), getIntent().getExtras().getString("category_id")).size() < Integer.parseInt(showLevelModels.get(position).getStrQueCount())) {
                                SaveQue_Api_(mContext, sessionManager, dbHandler, showLevelModels.get(position).getStrQueCount(), getIntent().getExtras().getString("category_id"), holder, position);
                            } else {
                                dbHandler.close();
                                goForQuestion(holder, position);
                            }
                        }

                        // A short blink from 70 to 100 percent opacity over 500 ms marks the
                        // tapped row.
                        Animation anim = new AlphaAnimation(0.7f, 1.0f);
                        anim.setDuration(500); //You can manage the time of the blink with this parameter
                        anim.setInterpolator(new LinearInterpolator());
                        anim.setRepeatCount(0);
                        holder.itemView.startAnimation(anim);

                        // The button sound plays only when the stored sound value is the string
                        // "false".
                        if (SessionManager.getIsSound(mContext).equals("false")) {
                            //initializing player object
                            mediaPlayer = MediaPlayer.create(mContext, R.raw.button);
                            mediaPlayer.start();
                        }
                    }
                }
            });
            // Every bind fades the row in over FADE_DURATION, including rows rebound while
            // scrolling.
            setFadeAnimation(holder.itemView);
        }

        /**
         * Waits 200 ms, then opens a free level directly or checks the fee against the balance
         * before asking for confirmation.
         */
        private void goForQuestion(final ViewHolder holder, final int position) {

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // An entry fee of exactly "0" skips the balance check and the confirm dialog.
                    if (showLevelModels.get(position).getStrEarnCoin().equals("0"))
                        web_API_Open_Level(showLevelModels.get(position).getStrId(), position, holder.itemView, showLevelModels.get(position).getStrEarnCoin(), showLevelModels.get(position).getStrQueCount());
                    else {
                        // The user may enter when the entry fee is at most their coin balance; for
                        // example, a fee of 500 with 1200 coins opens the confirm dialog. An
                        // empty stored coin value counts as 0; the fee must parse as an integer.
                        if (Integer.parseInt(showLevelModels.get(position).getStrEarnCoin()) <= (SessionManager.getCoin(mContext).length() == 0 ? 0 : Integer.parseInt(SessionManager.getCoin(mContext)))) {

                            // The confirm dialog: Yes sends the open-level request and No
                            // re-enables the row.
                            final Dialog myDialog = new Dialog(mContext, R.style.PauseDialog);
                            myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            myDialog.setContentView(R.layout.back_btn_dialog);
                            myDialog.setCancelable(false);
                            myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
                            myDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

                            TextView tvNo = myDialog.findViewById(R.id.tvNo);
                            final TextView tvYes = myDialog.findViewById(R.id.tvYes);
                            TextView tvTitle = myDialog.findViewById(R.id.tvTitle);
                            // The title shows the entry fee as the server sent it, not the crore
                            // form used in the row.
                            tvTitle.setText("You Need " + showLevelModels.get(position).getStrEarnCoin() + " QUIZO Coin to Play This Quiz? All the Best .");


                            tvYes.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    Animation btnAnimation = AnimationUtils.loadAnimation(mContext,
                                            R.anim.bubble_effect);
                                    tvYes.startAnimation(btnAnimation);
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Yes is disabled inside the delayed runnable, so a
                                            // second tap after the 260 ms animation cannot send
                                            // the request twice.
                                            tvYes.setEnabled(false);
                                            myDialog.dismiss();
                                            web_API_Open_Level(showLevelModels.get(position).getStrId(), position, holder.itemView, showLevelModels.get(position).getStrEarnCoin(), showLevelModels.get(position).getStrQueCount());
                                        }
                                    }, 260);

                                }
                            });
                            tvNo.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    Animation btnAnimation = AnimationUtils.loadAnimation(mContext,
                                            R.anim.bubble_effect);
                                    tvNo.startAnimation(btnAnimation);
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            myDialog.dismiss();
                                            holder.itemView.setEnabled(true);
                                        }
                                    }, 260);
                                }
                            });

                            // Unlike the maintenance dialog, this one can be closed by back or by
                            // touching outside.
                            myDialog.setCanceledOnTouchOutside(true);
                            myDialog.setCancelable(true);
                            myDialog.show();

                        } else {
                            // Too few coins re-enables the row so the user can pick another level.
                            holder.itemView.setEnabled(true);
                            AlertUtils.SHOW_TOAST(mContext, "You Don't Have Enough QUIZO Coin to Play this Quiz");
                        }
                    }
                }
            }, 200);
        }

        /**
         * Requests questionCount questions for the category and language, stores the ones not yet
         * saved, then continues to goForQuestion. A failed request or an error reply re-enables the
         * row and shows a toast.
         */
        private void SaveQue_Api_(Context mContext, SessionManager sessionManager, DatabaseHandler dbHandler, final String questionCount, final String category_id, ViewHolder holder, final int position) {

            String user_country, language_id;

            // The stored country is sent for India and "OTHER" for every other country.
            if (SessionManager.getCountry(mContext).equalsIgnoreCase("india"))
                user_country = SessionManager.getCountry(mContext);
            else
                user_country = "OTHER";

            // Uses the same default language "1" as the stored-question check in onBindViewHolder.
            if (SessionManager.getKeyLanguage(mContext).length() == 0)
                language_id = "1";
            else
                language_id = SessionManager.getKeyLanguage(mContext);

            RxANRequest anRequest = RxAndroidNetworking.post("https://quizo.example/RC_API_11_09_2018/display_questions.php")
                    .addBodyParameter("user_id", SessionManager.getUserId(mContext))
                    .addBodyParameter("user_email", SessionManager.getEmail(mContext))
                    .addBodyParameter("user_country", user_country)
                    .addBodyParameter("category_id", category_id)
                    .addBodyParameter("question_count", questionCount)
                    .addBodyParameter("language_id", language_id)
                    .build();

            // The request runs on the IO scheduler and results come back on the main thread, so
            // the callbacks below can touch views.
            anRequest.getJSONObjectObservable().subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<JSONObject>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failed request re-enables the row so it can be tapped again.
                            holder.itemView.setEnabled(true);
                            AlertUtils.SHOW_TOAST(mContext, "something went wrong with your internet");
                        }

                        @Override
                        public void onNext(JSONObject response) {
                            try {

                                // optBoolean gives false for a missing "error" key, so such a
                                // reply is treated as success.
                                if (!response.optBoolean("error")) {

                                    // The questions come as a JSON string that is parsed into an
                                    // array here.
                                    JSONArray jsonArray = new JSONArray(response.optString("questions"));
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject = jsonArray.optJSONObject(i);

                                        // A question already stored for this id and category is
                                        // skipped, so repeated downloads add no duplicates.
                                        if (dbHandler.CheckIsDataAlreadyInDBorNot(jsonObject.optString("question_id"), category_id)) {
                                            dbHandler.close();
                                        } else {
                                            if (SessionManager.getKeyLanguage(mContext).length() == 0)
                                                dbHandler.addQuestion_Save(jsonObject.optString("question_id"), jsonObject.optString("question_id"), jsonObject.optString("brief_question"), jsonObject.optString("option_1"),
                                                        jsonObject.optString("option_2"), jsonObject.optString("option_3"), jsonObject.optString("option_4"),
                                                        jsonObject.optString("correct_answer"), jsonObject.optString("explanation"), "1", SessionManager.getUserId(mContext), category_id);
                                            else
                                                dbHandler.addQuestion_Save(jsonObject.optString("question_id"), jsonObject.optString("question_id"), jsonObject.optString("brief_question"), jsonObject.optString("option_1"),
                                                        jsonObject.optString("option_2"), jsonObject.optString("option_3"), jsonObject.optString("option_4"),
                                                        jsonObject.optString("correct_answer"), jsonObject.optString("explanation"), SessionManager.getKeyLanguage(mContext), SessionManager.getUserId(mContext), category_id);

                                            if (dbHandler != null)
                                                dbHandler.close();
                                        }
                                    }

                                    if (dbHandler != null)
                                        dbHandler.close();

                                    // After storing, play continues through goForQuestion after
                                    // 100 ms, which then runs the fee check.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            goForQuestion(holder, position);
                                        }
                                    }, 100);
                                } else {
                                    // An error reply re-enables the row and shows the server's
                                    // message.
                                    holder.itemView.setEnabled(true);
                                    AlertUtils.SHOW_TOAST(mContext, response.optString("message"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }

        /**
         * Saves the chosen row's data on the activity, shows the progress dialog and posts the
         * open request, whose reply arrives at notifySuccess or notifyError.
         */
        private void web_API_Open_Level(String sublevelId, final int position, final View row, String participateCoin, String questionCount) {

            // For example a question count of "10" and "5" coins per question give 50; both values
            // must parse as integers.
            BeginnerLevelActivity.this.totalCoin = Integer.parseInt(showLevelModels.get(position).getStrQueCount()) * Integer.parseInt(showLevelModels.get(position).getStrPerQue());
            BeginnerLevelActivity.this.selectedIndex = position;
            BeginnerLevelActivity.this.participateCoin = participateCoin;
            BeginnerLevelActivity.this.questionCount = questionCount;
            showDialog();

            String language_id;

            if (SessionManager.getKeyLanguage(mContext).length() == 0)
                language_id = "1";
            else
                language_id = SessionManager.getKeyLanguage(mContext);

            Map<String, String> params = new HashMap<>();
            params.put("user_id", SessionManager.getUserId(mContext));
            params.put("user_email", SessionManager.getEmail(mContext));
            params.put("sublevel_id", sublevelId);
            params.put("question_count", questionCount);
            params.put("language_id", language_id);
            params.put("category_id", getIntent().getExtras().getString("category_id"));
            params.put("level_name", showLevelModels.get(position).getStrLevel());
            params.put("question_name", showLevelModels.get(position).getStrQue());
            params.put("participate_coin", participateCoin);
            params.put("user_country", SessionManager.getCountry(mContext));
            // The device id and country go with the request along with the level's own name,
            // question and fee.
            params.put("device_id", SessionManager.getImeiNo(mContext));

            volleyService.postDataVolley("POSTCALL", "https://quizo.example/RC_API_11_09_2018/display_sublevel_select_new.php", params);


            // The row is re-enabled after 1000 ms whether or not the reply has arrived.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    row.setEnabled(true);
                }
            }, 1000);
        }

        // Showing the progress dialog
        private void showDialog() {
            // A new dialog is created on each call and replaces the previous reference.
            progressDialog = new ProgressDialog(mContext);
            progressDialog.setMessage("Please Wait");
            progressDialog.show();
        }

        // Closing the progress dialog
        private void closeDialog() {
            // Dismiss and hide are both called; an IllegalArgumentException, thrown when the
            // window is no longer attached, is caught and printed.
            try {
                progressDialog.dismiss();
                progressDialog.hide();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }


        @Override
        public int getItemCount() {
            // The row count is the size of the shared level list.
            return showLevelModels.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Each position is its own view type, so a recycled holder is reused only for the same
            // position.
            return position;
        }

        /**
         * Holds the row's labels and icons so onBindViewHolder does not look them up again.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            private TextView tvLevel, tvCoin, tvEarn, tvQue, tvLife, tvEntry;
            private ImageView ivLock, ivRupee;

            public ViewHolder(View view) {
                super(view);

                ivLock = view.findViewById(R.id.ivLock);
                ivRupee = view.findViewById(R.id.ivRupee);
                tvLevel = view.findViewById(R.id.tvLevel);
                tvCoin = view.findViewById(R.id.tvCoin);
                tvEarn = view.findViewById(R.id.tvEarn);
                tvQue = view.findViewById(R.id.tvQue);
                tvLife = view.findViewById(R.id.tvLife);
                tvEntry = view.findViewById(R.id.tvEntry);

            }
        }

        /**
         * Fades the given view in from transparent to opaque.
         */
        private void setFadeAnimation(View view) {
            AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
            anim.setDuration(FADE_DURATION);
            view.startAnimation(anim);
        }
    }

    /**
     * Cancelling countDownTimer stops a pending maintenance dialog dismissal; the header layouts
     * are detached from their parents and the banner ad is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (levelModels != null)
            levelModels.clear();

        if (tvLifeLine != null)
            tvLifeLine = null;

        if (tvCoin != null)
            tvCoin = null;

        if (tvMoney != null)
            tvMoney = null;

        // llPanel and llMain come from setId, so these calls expect onCreate to have run it.
        llPanel.removeView(coinLayout);
        llPanel.removeView(lifeLineLayout);
        llPanel.removeView(withDrawLayout);
        llMain.removeView(llPanel);
        if (mAdView != null)
            mAdView.destroy();
        if (countDownTimer != null)
            countDownTimer.cancel();

        llMain.removeView(subMainLayout);

        // Requests a collection after teardown; the runtime may ignore it.
        System.gc();
    }

    /**
     * Connection failures are ignored here.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
    }

    /**
     * The interstitial callbacks from here to the end are empty, so loading, showing, clicking or
     * playing the ad has no effect on this screen.
     */
    @Override
    public void adReceived(AppLovinAd ad) {

    }

    @Override
    public void failedToReceiveAd(int errorCode) {

    }

    @Override
    public void adDisplayed(AppLovinAd ad) {

    }

    @Override
    public void adHidden(AppLovinAd ad) {

    }

    @Override
    public void adClicked(AppLovinAd ad) {

    }

    @Override
    public void videoPlaybackBegan(AppLovinAd ad) {

    }

    @Override
    public void videoPlaybackEnded(AppLovinAd ad, double percentViewed, boolean fullyWatched) {

    }
}
