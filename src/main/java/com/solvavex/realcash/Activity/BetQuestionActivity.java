/*
 * Runs one bet quiz round on a single screen. It checks a status endpoint, moves a batch of saved
 * questions into the play table, shows them one at a time against a countdown and records each
 * answer for syncing. Control runs onCreate, then web_APi_Maintenance, web_API_Que_Save and
 * startTimer; a correct tap leads through setDialogRightQue to setOnStart_Counter, which moves on
 * to the next question or a break, while a wrong tap (setRightAns) or a timeout ends the round.
 * answeredCount, questionIndex, adCounter, questionServerList and the two timers are fields shared
 * by many posted Runnables, so each step depends on the delays set before it. Every exit clears
 * the bet tables with deleteDataBase_Bet before it starts the next activity.
 */
package com.solvavex.realcash.Activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyZone;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;
import com.chartboost.sdk.Chartboost;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.solvavex.realcash.Apputils.AlertUtils;
import com.solvavex.realcash.Helper.DatabaseHandler;
import com.solvavex.realcash.Model.QuestionModel;
import com.solvavex.realcash.Model.QuestionModel1;
import com.solvavex.realcash.Model.QuestionSaveModel;
import com.solvavex.realcash.Model.QuestionServer;
import com.solvavex.realcash.Model.SessionManager;
import com.solvavex.realcash.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Implements the four AppLovin listener interfaces so the interstitials built in
 * show_Maintenance_Dialog and showBreakAd report back here; of those callbacks, adReceived,
 * failedToReceiveAd, adDisplayed and adHidden drive the break dialog's continue button.
 */
public class BetQuestionActivity extends AppCompatActivity implements AppLovinAdClickListener, AppLovinAdDisplayListener, AppLovinAdLoadListener, AppLovinAdVideoPlaybackListener {
    private ImageView ivRupees;
    private ImageView ivBack;
    private TextView tvCoin;
    private TextView tvCounter;
    private TextView tvMoney;
    private TextView tvScore;
    private TextView tvQue;
    private TextView tvAnsOne;
    private TextView tvAnsTwo;
    private TextView tvAnsThree;
    private TextView tvAnsFour;
    /**
     * A new InterstitialAd is assigned here each time one is needed. The onAdLoaded callbacks read
     * this field rather than a local, so a later assignment makes an earlier listener check and
     * show the newer ad.
     */
    private InterstitialAd mInterstitialAd;
    private AdView mAdView;


    SessionManager sessionManager;
    ArrayList<QuestionServer> questionServerList;
    /**
     * Recreated on every option tap. The dialogs stop, release and null them as they move on, so
     * every later use either checks for null or catches NullPointerException.
     */
    MediaPlayer correctPlayer, wrongPlayer, countdownPlayer;
    DatabaseHandler databaseHandler;
    ProgressDialog progressDialog;
    /**
     * The current question's four options in display order, rebuilt by startTimer for each
     * question.
     */
    List<QuestionModel1> answerModels;
    /**
     * Questions read back with getAllQue after a batch is stored; questionIndex points into this
     * list and is reset to 0 whenever it is replaced.
     */
    List<QuestionModel> questionModels;
    /**
     * The batch read from the bet save table by web_API_Que_Save; an empty batch ends the round
     * instead of starting play.
     */
    List<QuestionSaveModel> saveModels;
    /**
     * countDownTimer drives the visible per-question countdown. mCountDownTimer runs 15 s with
     * empty callbacks. The tap handlers and every exit path cancel both.
     */
    private CountDownTimer countDownTimer, mCountDownTimer;
    /**
     * Keeps the Handler that posted startAppRunnable, so onDestroy and the exit dialog can remove
     * that Runnable if it has not run yet.
     */
    Handler handler;
    TextView tvWringScore;
    private RelativeLayout rlLifeLine;
    private TextView tvLifeLine;
    Runnable startAppRunnable;
    /**
     * Holds the AppLovin interstitial of the latest maintenance or break call; each call replaces
     * it.
     */
    private AppLovinInterstitialAdDialog interstitialAd;

    boolean backDialogOpen = false;
    final int maxTimerMs = 15 * 1000;
    /**
     * answeredCount starts at -1, so the score in startTimer (answeredCount + 2) reads 1 for the
     * first question, and each correct answer adds one in setOnStart_Counter. questionIndex
     * indexes questionModels, is reset to 0 for each new batch and is compared with
     * breakAfterCount. roundCount and levelCount are only incremented in this class.
     */
    int answeredCount = -1,
            questionIndex = 0,
            roundCount = 0,
            levelCount = 0;
    /**
     * Passed unchanged as a column value to addQuestion_Offnet for every question shown.
     */
    String offnetFlag = "0";
    /**
     * totalQuestions is parsed from the total_que extra in onCreate and stays 0 when there is no
     * network at start.
     */
    int syncCount = 0, totalQuestions = 0;
    /**
     * setDialogRightQue compares these two to choose the flag sent with Sync_insert_Que_Bet.
     * syncThreshold keeps its initial 0 in this class, and syncCounter grows by one for each
     * correct answer that finds completed rows.
     */
    int syncThreshold = 0, syncCounter = 0;
    /**
     * Chooses between the two back-key dialogs in onBackPressed; this class only reads it.
     */
    boolean backLocked = false;
    /**
     * False only until the first web_APi_Maintenance call. That call skips showDialog because
     * onCreate has already shown the progress dialog; later calls show a fresh one for
     * web_API_Que_Save to close.
     */
    boolean maintenanceShown = false;
    /**
     * Set while the break dialog's back-key notice is up. While it is set, further back presses on
     * the break dialog are consumed silently until the notice's Yes button clears it.
     */
    boolean breakKeyPressed = false;
    /**
     * The ad_count extra, parsed at each check as the number of adCounter steps between
     * interstitials.
     */
    String adCount;
    int saveCount = 0;
    /**
     * Incremented once per correct answer in setOnStart_Counter and once per wrong-answer OK in
     * setRightAns. When it equals adCount an interstitial runs and it resets to 0; each break also
     * resets it.
     */
    int adCounter = 0;
    Dialog breakDialog;
    private TextView tvLiveUser;
    /**
     * Questions per batch before a break dialog. It defaults to 5 and takes the server's
     * break_count, or -1 when the break_time extra is "0"; because questionIndex starts at 0 and
     * only grows, -1 turns breaks off.
     */
    int breakAfterCount = 5;

    /**
     * Kept as fields so the exit paths can dismiss whichever of them is open.
     */
    Dialog rightQueDialog, explanationDialog;
    /**
     * Continue button of the latest break dialog. It stays null until the first break, which is
     * why every ad callback that enables it catches NullPointerException.
     */
    TextView ivContinue;
    TextView tvBackin;

    /**
     * Initialises the ad libraries and window, binds the views, creates the sound players, then
     * with network requests the question batch and schedules the status check.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question);
        // The ad SDKs start before any views are bound, so the maintenance, break and fallback
        // interstitials can be created later. Chartboost also needs its lifecycle hooks, which
        // onStart, onResume, onStop and onDestroy below forward.
        AppLovinSdk.initializeSdk(this);

        Chartboost.startWithAppId(
                BetQuestionActivity.this,
                getString(R.string.chartBoostId),
                getString(R.string.appSignature)
        );
        Chartboost.onCreate(this);

        // Only onUnityAdsFinish does anything in this listener; it chains to AdColony and
        // Chartboost and re-enables the break button.
        BetQuestionActivity.UnityAdsListener listener = new BetQuestionActivity.UnityAdsListener();

        UnityAds.initialize(this, getResources().getString(R.string.UnityAdsGameId), listener);

        // Full-screen drawing is requested only on API 21 and above; any exception here is logged
        // and the window keeps its default mode.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        handler = new Handler();
        // StartApp is initialised from a posted Runnable, so it runs after onCreate returns to the
        // main looper. onDestroy and the exit dialog remove it if it is still pending.
        startAppRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    StartAppSDK.init(BetQuestionActivity.this, getString(R.string.start_app_id), true);
                    StartAppAd.disableSplash();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        handler.post(startAppRunnable);
        // sessionManager must exist before setId runs, because setId reads the lifeline, rupee,
        // coin and country values from it.
        sessionManager = new SessionManager();

        try {
            setId();
            setOnClick();
            // These first players serve until the first tap, which creates fresh ones.
            correctPlayer = MediaPlayer.create(BetQuestionActivity.this, R.raw.correct_tap);
            wrongPlayer = MediaPlayer.create(BetQuestionActivity.this, R.raw.wrong_answer_sound_effect);
            countdownPlayer = MediaPlayer.create(BetQuestionActivity.this, R.raw.countdown_sound);
            databaseHandler = new DatabaseHandler(this);
            // Without network at start no batch is requested and no status check is scheduled; the
            // toast is the only feedback and the options stay disabled.
            if (AlertUtils.isNetworkAvaliable(this)) {
                // total_que is used twice: parsed into totalQuestions for the score and the end
                // checks, and passed as text to SaveQue_Api_Bet.
                totalQuestions = Integer.parseInt(getIntent().getExtras().getString("total_que"));
                // This progress dialog stays up until web_API_Que_Save calls closeDialog 300 ms
                // after reading the batch.
                showDialog();
                AlertUtils.SaveQue_Api_Bet(BetQuestionActivity.this, sessionManager, getIntent().getExtras().getString("total_que"), databaseHandler);

                // adCount is read only on this path, so Integer.parseInt(adCount) later depends on
                // this extra having been present.
                adCount = getIntent().getExtras().getString("ad_count");

                // The status check starts 500 ms after SaveQue_Api_Bet was issued, and
                // web_API_Que_Save reads the bet save table only after that check answers or
                // fails.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        web_APi_Maintenance("Main");
                    }
                }, 500);

            } else {
                AlertUtils.SHOW_TOAST(this, "something went wrong with your internet");
            }

        } catch (NullPointerException e) {
            // NullPointerException, such as from missing extras, and OutOfMemoryError are only
            // logged; the screen then stays up without questions.
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the user id and country to the status endpoint. From the first array element it
     * updates the live-user label and the break size, then either loads questions or blocks play
     * with the maintenance dialog. source is "Main" from onCreate and "Cont" from the break
     * dialog's continue button, and both values lead to the same calls.
     */
    private void web_APi_Maintenance(final String source) {

        // Later calls, after a break, show a new progress dialog, which web_API_Que_Save closes
        // after its 300 ms delay.
        if (maintenanceShown) {
            showDialog();
        }
        maintenanceShown = true;
        // The queue comes from AlertUtils rather than being built here.
        RequestQueue requestQueue = AlertUtils.getRequestQueue(this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "https://quiz-api.example/RC_API_11_09_2018/maintenance_api_bet.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // The body must be a JSON array; only its element 0 is read.
                            JSONArray array = new JSONArray(response);
                            // Counts of four or more characters are shown in thousands: "1500"
                            // becomes 1.5f and displays as "1.5 K", and "12345" as "12.345 K".
                            // Shorter text such as "999" is shown unchanged.
                            if (array.optJSONObject(0).optString("live_user").length() >= 4) {
                                float liveUsers = Float.parseFloat(array.optJSONObject(0).optString("live_user"));
                                liveUsers = liveUsers / 1000;
                                tvLiveUser.setText(liveUsers + " K");
                            } else {
                                tvLiveUser.setText(array.optJSONObject(0).optString("live_user"));
                            }

                            // A literal "null" break_count leaves breakAfterCount as it was.
                            // Otherwise, a break_time extra of "0" switches breaks off with -1,
                            // and any other value takes the server count; for example, "10" puts a
                            // break after every ten questions.
                            if (!array.optJSONObject(0).optString("break_count").equalsIgnoreCase("null")) {
                                if (!getIntent().getExtras().getString("break_time").equals("0")) {
                                    breakAfterCount = Integer.parseInt(array.optJSONObject(0).optString("break_count"));
                                } else {
                                    breakAfterCount = -1;
                                }
                            }


                            // "bet" and "both" lock the screen to portrait and block play behind
                            // the maintenance dialog. "ok" and any other text go on to load
                            // questions, including the empty string optString returns for a
                            // missing key.
                            switch (array.optJSONObject(0).optString("flag_text")) {
                                case "ok":
                                    if (source.equals("Main")) {
                                        web_API_Que_Save();
                                    } else {
                                        web_API_Que_Save();
                                    }

                                    break;
                                case "bet":
                                    BetQuestionActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                    show_Maintenance_Dialog(array.optJSONObject(0).optString("time"), array.optJSONObject(0).optString("message"));
                                    break;
                                case "both":
                                    BetQuestionActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                    show_Maintenance_Dialog(array.optJSONObject(0).optString("time"), array.optJSONObject(0).optString("message"));
                                    break;
                                default:
                                    if (source.equals("Main")) {
                                        web_API_Que_Save();
                                    } else {
                                        web_API_Que_Save();
                                    }

                                    break;
                            }

                        } catch (JSONException e) {
                            // A body that does not parse as a JSON array is only logged, so the
                            // progress dialog stays open and no questions load.
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    // A network error or timeout does not block the game: questions load as if the
                    // status were ok.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (source.equals("Main")) {
                            web_API_Que_Save();

                        } else {
                            web_API_Que_Save();
                        }

                    }
                }) {
            // Form fields sent with the POST; both values come from sessionManager at send time.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> param = new HashMap<String, String>();
                param.put("user_id", sessionManager.getUserId(BetQuestionActivity.this));
                param.put("user_country", sessionManager.getCountry(BetQuestionActivity.this));
                return param;
            }
        };

        // Allows 35 s per attempt, with Volley's default retry count and backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(35000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }


    /**
     * Reads a batch from the bet save table, copies it into the play table and starts the first
     * question; when the batch is empty it ends the round instead. The count passed is total_que
     * when breaks are off and breakAfterCount otherwise, and the language falls back to "1" when
     * none is stored. For example, break_time "30" with breakAfterCount 5 asks getAllQue_Save_Bet
     * for "5" in the stored language.
     */
    private void web_API_Que_Save() {

        if (sessionManager.getKeyLanguage(BetQuestionActivity.this).length() == 0) {
            if (getIntent().getExtras().getString("break_time").equals("0")) {
                saveModels = databaseHandler.getAllQue_Save_Bet(getIntent().getExtras().getString("total_que"), "1");
            } else {
                saveModels = databaseHandler.getAllQue_Save_Bet("" + breakAfterCount, "1");
            }
        } else {
            if (getIntent().getExtras().getString("break_time").equals("0")) {
                saveModels = databaseHandler.getAllQue_Save_Bet(getIntent().getExtras().getString("total_que"), sessionManager.getKeyLanguage(BetQuestionActivity.this));
            } else {
                saveModels = databaseHandler.getAllQue_Save_Bet("" + breakAfterCount, sessionManager.getKeyLanguage(BetQuestionActivity.this));
            }
        }
        // The rest runs 300 ms later. closeDialog expects progressDialog to have been created,
        // either by onCreate or by the status check after a break.
        Handler handler3 = new Handler();
        handler3.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    closeDialog();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }

                if (saveModels.size() > 0) {
                    // The shuffle changes the order in which rows are inserted below; the display
                    // order then follows whatever getAllQue returns.
                    Collections.shuffle(saveModels);

                    // This timer and the one posted in the else branch below both run after 1200
                    // ms and assign mCountDownTimer, so the field ends up holding whichever was
                    // assigned last.
                    Handler handler2 = new Handler();
                    handler2.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            mCountDownTimer = new CountDownTimer(15000, 70) {
                                @Override
                                public void onTick(long millisUntilFinished) {

                                }

                                public void onFinish() {
                                }
                            }.start();

                        }
                    }, 1200);

                    // This branch applies when answeredCount already equals totalQuestions at
                    // reload time. The level is then reported complete through AlertUtils, and the
                    // win screen opens 1.5 s later instead of more questions.
                    if (answeredCount == totalQuestions) {
                        AlertUtils.web_api_Complete_level_Bet(BetQuestionActivity.this, getIntent().getExtras().getString("level_name"), getIntent().getExtras().getString("que_name"), getIntent().getExtras().getString("win_Money"), getIntent().getExtras().getString("participate_coin"), sessionManager);
                        // The bet tables are cleared before the win screen starts, and the screen
                        // receives only the win_Money extra.
                        Handler handlerr = new Handler();
                        handlerr.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                databaseHandler.deleteDataBase_Bet(BetQuestionActivity.this);
                                startActivity(new Intent(BetQuestionActivity.this, YouWinScreenBetActivity.class).putExtra("win_Money", getIntent().getExtras().getString("win_Money")));
                                BetQuestionActivity.this.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                BetQuestionActivity.this.finish();
                            }
                        }, 1500);
                    } else {

                        Handler handle = new Handler();

                        handle.postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                mCountDownTimer = new CountDownTimer(15000, 70) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {

                                    }

                                    public void onFinish() {
                                    }
                                }.start();
                            }
                        }, 1200);

                        saveCount = saveModels.size();

                        // Each row is copied into the play table with its explanation and question
                        // name, which are read back through getAllQue and used by
                        // setDialogRightQue and setRightAns.
                        for (int i = 0; i < saveModels.size(); i++) {
                            databaseHandler.addQuestion(
                                    saveModels.get(i).getQueId(),
                                    saveModels.get(i).getBrief_question(),
                                    saveModels.get(i).getOption1(),
                                    saveModels.get(i).getOption2(),
                                    saveModels.get(i).getOption3(),
                                    saveModels.get(i).getOption4(),
                                    saveModels.get(i).getCorrectAns(),
                                    saveModels.get(i).getExplaination(),
                                    saveModels.get(i).getQue_name()
                            );
                        }

                        // questionIndex restarts at 0 because questionModels is replaced by a
                        // fresh read of the play table on the next line.
                        questionIndex = 0;

                        questionModels = databaseHandler.getAllQue();

                        if (saveModels.size() > 0) {


                            // timer_sec is the whole number of seconds per question; for example,
                            // "15" gives a 15 s countdown.
                            startTimer(Integer.parseInt(getIntent().getExtras().getString("timer_sec")));

                        } else {
                            web_API_Que_Save();

                        }

                    }
                } else {

                    // An empty batch clears all four options and shows a waiting message; the
                    // round then ends either on the win screen or, after 2 s, at HomeActivity.
                    tvAnsOne.setBackgroundDrawable(getResources().getDrawable(R.drawable.que_option_back));
                    tvAnsTwo.setBackgroundDrawable(getResources().getDrawable(R.drawable.que_option_back));
                    tvAnsThree.setBackgroundDrawable(getResources().getDrawable(R.drawable.que_option_back));
                    tvAnsFour.setBackgroundDrawable(getResources().getDrawable(R.drawable.que_option_back));
                    tvQue.setText("Please wait for new Questions");
                    tvAnsOne.setText("");
                    tvAnsTwo.setText("");
                    tvAnsThree.setText("");
                    tvAnsFour.setText("");
                    if (answeredCount == totalQuestions) {

                        AlertUtils.web_api_Complete_level_Bet(BetQuestionActivity.this, getIntent().getExtras().getString("level_name"), getIntent().getExtras().getString("que_name"), getIntent().getExtras().getString("win_Money"), getIntent().getExtras().getString("participate_coin"), sessionManager);

                        Handler handlerr = new Handler();
                        handlerr.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                databaseHandler.deleteDataBase_Bet(BetQuestionActivity.this);
                                startActivity(new Intent(BetQuestionActivity.this, YouWinScreenBetActivity.class).putExtra("win_Money", getIntent().getExtras().getString("win_Money")));
                                BetQuestionActivity.this.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                BetQuestionActivity.this.finish();
                            }
                        }, 1500);

                    } else {

                        // With questions still owed and none available, the bet tables are cleared
                        // and the player is sent home after 2 s.
                        Handler han = new Handler();
                        han.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                databaseHandler.deleteDataBase_Bet(BetQuestionActivity.this);
                                startActivity(new Intent(BetQuestionActivity.this, HomeActivity.class));
                                BetQuestionActivity.this.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                BetQuestionActivity.this.finish();

                            }
                        }, 2000);
                    }
                }
            }
        }, 300);
    }

    /**
     * Shows an AppLovin interstitial and a full-screen, non-cancelable dialog with the server
     * message and a countdown of time milliseconds. The countdown only dismisses the dialog, while
     * OK clears the bet tables and opens HomeActivity.
     */
    private void show_Maintenance_Dialog(String time, String msg) {

        // This activity is registered as all four AppLovin listeners, so the callbacks below may
        // also try to enable ivContinue; while no break has happened, they only log the
        // NullPointerException.
        interstitialAd = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(this), this);
        interstitialAd.setAdLoadListener(this);
        interstitialAd.setAdDisplayListener(this);
        interstitialAd.setAdClickListener(this);
        interstitialAd.setAdVideoPlaybackListener(this);
        interstitialAd.show();
        final Dialog dialog = new Dialog(this, R.style.PauseDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.maintance_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        TextView title = dialog.findViewById(R.id.tvTitle);
        TextView tvOk = dialog.findViewById(R.id.tvOk);
        // The tag only labels the view; nothing in this class reads it back.
        CountdownView countdownView = dialog.findViewById(R.id.cv_countdownViewTest21);
        countdownView.setTag("test21");

        title.setText(msg);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
                databaseHandler.deleteDataBase_Bet(BetQuestionActivity.this);
                startActivity(new Intent(BetQuestionActivity.this, HomeActivity.class));
                BetQuestionActivity.this.finish();
            }
        });
        // time must be a decimal count of milliseconds, and Long.parseLong rejects anything else.
        // For example, "600000" shows a ten-minute countdown and closes the dialog after ten
        // minutes.
        long millis = Long.parseLong(time);

        countdownView.start(millis);


        // When this timer ends only the dialog is dismissed and no reload starts, so the screen
        // has no questions unless the player taps OK before then.
        CountDownTimer timer = new CountDownTimer(millis, 500) {
            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {
                dialog.dismiss();

            }
        }.start();


        // Neither touching outside nor the back key closes it; OK and the timer are the only ways
        // out.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }


    /**
     * Shows the question at questionIndex and, 1200 ms later, enables the options, logs the
     * question with addQuestion_Offnet and starts a countdown of seconds. If the countdown
     * finishes before a tap, the options lock, pending rows are synced and a time-up dialog ends
     * the round. When answeredCount has reached totalQuestions - 1, the level is reported complete
     * instead, and with no network only a toast is shown.
     */
    private void startTimer(int seconds) {

        // Network is checked again for every question, so losing it mid-round stops the flow at
        // the toast below.
        if (AlertUtils.isNetworkAvaliable(this)) {
            // Worked example: with totalQuestions 10, ten correct answers move answeredCount from
            // -1 to 9, and the call after the tenth takes this branch. With totalQuestions 0 the
            // very first call matches, since answeredCount starts at -1.
            if (answeredCount == totalQuestions - 1) {
                AlertUtils.web_api_Complete_level_Bet(BetQuestionActivity.this, getIntent().getExtras().getString("level_name"), getIntent().getExtras().getString("que_name"), getIntent().getExtras().getString("win_Money"), getIntent().getExtras().getString("participate_coin"), sessionManager);

                Handler handlerr = new Handler();
                handlerr.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        databaseHandler.deleteDataBase_Bet(BetQuestionActivity.this);
                        startActivity(new Intent(BetQuestionActivity.this, YouWinScreenBetActivity.class).putExtra("win_Money", getIntent().getExtras().getString("win_Money")));
                        BetQuestionActivity.this.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                        BetQuestionActivity.this.finish();
                    }
                }, 500);
            } else {
                // score counts the question about to be shown; for example, answeredCount 3 after
                // four correct answers gives "5 / 10".
                int score = answeredCount + 2;
                if (sessionManager.getCountry(BetQuestionActivity.this).equalsIgnoreCase("india")) {
                    tvScore.setText("" + (score) + " / " + totalQuestions);
                } else {
                    tvScore.setText("" + (score) + " / " + totalQuestions);
                }
                // The label starts from the raw extra text and is overwritten by the countdown's
                // first tick.
                tvCounter.setText(getIntent().getExtras().getString("timer_sec"));
                // Resets the lock, correct and wrong backgrounds and stops the endless blink left
                // on an option by the previous tap.
                tvAnsOne.setBackgroundDrawable(getResources().getDrawable(R.drawable.que_option_back));
                tvAnsTwo.setBackgroundDrawable(getResources().getDrawable(R.drawable.que_option_back));
                tvAnsThree.setBackgroundDrawable(getResources().getDrawable(R.drawable.que_option_back));
                tvAnsFour.setBackgroundDrawable(getResources().getDrawable(R.drawable.que_option_back));
                tvAnsOne.clearAnimation();
                tvAnsTwo.clearAnimation();
                tvAnsThree.clearAnimation();
                tvAnsFour.clearAnimation();
                // The options are wrapped in QuestionModel1 so they can be reordered before
                // display.
                answerModels = new ArrayList<>();
                answerModels.add(new QuestionModel1(questionModels.get(questionIndex).getOption1()));
                answerModels.add(new QuestionModel1(questionModels.get(questionIndex).getOption2()));
                answerModels.add(new QuestionModel1(questionModels.get(questionIndex).getOption3()));
                answerModels.add(new QuestionModel1(questionModels.get(questionIndex).getOption4()));

                tvQue.setText(questionModels.get(questionIndex).getBrief_question());
                // Three swaps with the last slot give a fixed order, not a random one:
                // [o1,o2,o3,o4] becomes [o4,o2,o3,o1], then [o4,o2,o1,o3], then [o4,o3,o1,o2].
                // Option 4 is shown first, then 3, 1 and 2; answers are matched by text, so the
                // order does not affect scoring.
                Collections.swap(answerModels, 0, (answerModels.size() - 1));
                Collections.swap(answerModels, 2, (answerModels.size() - 1));
                Collections.swap(answerModels, 1, (answerModels.size() - 1));
                // The tap handlers compare this trimmed text with the trimmed correct answer, so
                // spaces around stored options do not cause a mismatch.
                tvAnsOne.setText(answerModels.get(0).getStrOption1().trim());
                tvAnsTwo.setText(answerModels.get(1).getStrOption1().trim());
                tvAnsThree.setText(answerModels.get(2).getStrOption1().trim());
                tvAnsFour.setText(answerModels.get(3).getStrOption1().trim());

                // The options stay disabled for 1200 ms after the new text appears, and
                // countDownTimer is created only when this Runnable runs.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tvAnsTwo.setEnabled(true);
                        tvAnsThree.setEnabled(true);
                        tvAnsFour.setEnabled(true);
                        tvAnsOne.setEnabled(true);
                        Calendar cal = Calendar.getInstance();
                        // The date is stored as dd-MM-yyyy text in the device's default time zone.
                        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
                        String date = dateFormat.format(cal.getTime());

                        // Each question is logged to the offline table before its countdown
                        // starts; the tap handlers later call updateAns with this question's id.
                        databaseHandler.addQuestion_Offnet(
                                questionModels.get(questionIndex).getQueId(),
                                questionModels.get(questionIndex).getBrief_question(),
                                questionModels.get(questionIndex).getOption1(),
                                questionModels.get(questionIndex).getOption2(),
                                questionModels.get(questionIndex).getOption3(),
                                questionModels.get(questionIndex).getOption4(),
                                questionModels.get(questionIndex).getCorrectAns(),
                                sessionManager.getEmail(BetQuestionActivity.this),
                                "1",
                                sessionManager.getUserId(BetQuestionActivity.this),
                                offnetFlag,
                                0 + "",
                                getIntent().getExtras().getString("Id"),
                                date,
                                "0",
                                questionModels.get(questionIndex).getQueName()
                        );

                        // Ticks every 500 ms and shows whole seconds by integer division, so 9999
                        // ms left reads 9 and the last second reads 0; the tap handlers treat a
                        // reading of 0 as expired.
                        countDownTimer = new CountDownTimer(seconds * 1000, 500) {
                            public void onTick(long millisUntilFinished) {
                                millisUntilFinished = millisUntilFinished / 1000;
                                tvCounter.setText(String.valueOf(millisUntilFinished));
                            }

                            // Time up: all four options lock until a later startTimer enables
                            // them, and no answer is recorded with updateAns.
                            public void onFinish() {
                                tvAnsTwo.setEnabled(false);
                                tvAnsThree.setEnabled(false);
                                tvAnsFour.setEnabled(false);
                                tvAnsOne.setEnabled(false);
                                // Every completed row still at status "0" is marked "1" and sent
                                // with "true" and an answer status of "0".
                                questionServerList = databaseHandler.getAllCompleteQue(sessionManager.getUserId(BetQuestionActivity.this));

                                for (int i = 0; i < questionServerList.size(); i++) {
                                    if (questionServerList.get(i).getStrseenk_status().equals("0")) {
                                        databaseHandler.updateSyncAns("1", questionServerList.get(i).getStrquestionid());
                                        AlertUtils.Sync_insert_Que_Bet(questionServerList.get(i).getStrQueFlag(), questionServerList.get(i).getStrquestionid(), questionServerList.get(i).getStrsubllevelid(), questionServerList.get(i).getStrseenk_status(), questionServerList.get(i).getStrquestionc_id(),
                                                questionServerList.get(i).getStrquestiondate(), questionServerList.get(i).getStrUserId(), questionServerList.get(i).getStrEmail(), questionServerList.get(i).getStrLifeLine(), BetQuestionActivity.this, databaseHandler, sessionManager, "true", questionServerList.get(i).getStrQueName(), "0", tvLiveUser);
                                        // remove(i--) keeps the loop from skipping rows: removing
                                        // index i shifts the next row into i, and the decrement
                                        // makes the loop read it. For [A, B], both at "0", A is
                                        // removed at i = 0, i becomes -1 and then 0, and B is
                                        // handled next.
                                        questionServerList.remove(i--);
                                    }
                                }
                                // The time-up dialog opens 1 s after the countdown ends; it is not
                                // cancelable and only leaves through OK or the back key.
                                Handler han = new Handler();
                                han.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        {
                                            {
                                                {
                                                    explanationDialog = new Dialog(BetQuestionActivity.this, R.style.PauseDialog);
                                                    explanationDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                                    explanationDialog.setContentView(R.layout.ans_explanation_dialog);
                                                    explanationDialog.setCancelable(false);
                                                    explanationDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
                                                    explanationDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                                                    TextView tvExp = explanationDialog.findViewById(R.id.tvExp);
                                                    TextView tvExpTitle = explanationDialog.findViewById(R.id.tvExpTitle);
                                                    tvExpTitle.setText("Better Luck Next Time");
                                                    // tvTimeUp is found by the same id as tvExp, so both
                                                    // names refer to one view, which ends up hidden;
                                                    // tvOpps is the visible message.
                                                    TextView tvTimeUp = explanationDialog.findViewById(R.id.tvExp);
                                                    TextView tvOpps = explanationDialog.findViewById(R.id.tvOpps);
                                                    tvOpps.setVisibility(View.VISIBLE);
                                                    tvTimeUp.setVisibility(View.GONE);
                                                    TextView tvOk = explanationDialog.findViewById(R.id.tvOk);
                                                    tvOk.setText("OK");
                                                    tvTimeUp.setText("Time Up!");
                                                    tvTimeUp.setTextSize(25);
                                                    tvExp.setVisibility(View.GONE);
                                                    // The back key clears the bet tables and requests an
                                                    // interstitial. BetQuizActivity opens when the ad
                                                    // closes, or 500 ms after a StartApp ad when loading
                                                    // fails; this dialog is not dismissed here, and
                                                    // finish() closes the activity.
                                                    explanationDialog.setOnKeyListener(new Dialog.OnKeyListener() {

                                                        @Override
                                                        public boolean onKey(android.content.DialogInterface arg0, int keyCode,
                                                                             android.view.KeyEvent event) {
                                                            if ((keyCode == KeyEvent.KEYCODE_BACK)) {
                                                                {

                                                                    databaseHandler.deleteDataBase_Bet(BetQuestionActivity.this);
                                                                    {
                                                                        mInterstitialAd = new InterstitialAd(BetQuestionActivity.this);
                                                                        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
                                                                        AdRequest adRequest = new AdRequest.Builder().build();
                                                                        mInterstitialAd.loadAd(adRequest);
                                                                        mInterstitialAd.setAdListener(new AdListener() {
                                                                            @Override
                                                                            public void onAdClosed() {
                                                                                startActivity(new Intent(BetQuestionActivity.this, BetQuizActivity.class));
                                                                                BetQuestionActivity.this.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                                                                BetQuestionActivity.this.finish();
                                                                            }


                                                                            @Override
                                                                            public void onAdFailedToLoad(int errorCode) {
                                                                                StartAppAd.showAd(BetQuestionActivity.this);

                                                                                Handler handle = new Handler();
                                                                                handle.postDelayed(new Runnable() {
                                                                                    @Override
                                                                                    public void run() {
                                                                                        startActivity(new Intent(BetQuestionActivity.this, BetQuizActivity.class));
                                                                                        BetQuestionActivity.this.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                                                                        BetQuestionActivity.this.finish();
                                                                                    }
                                                                                }, 500);
                                                                            }

                                                                            // The ad is shown only once it has loaded; if it
                                                                            // never loads or closes, neither navigation path
                                                                            // runs.
                                                                            @Override
                                                                            public void onAdLoaded() {
                                                                                if (mInterstitialAd.isLoaded()) {
                                                                                    mInterstitialAd.show();
                                                                                }

                                                                            }
                                                                        });

                                                                    }
                                                                    return true;
                                                                }
                                                            }
                                                            // Only keys other than back reach this line, and it
                                                            // returns false for them, so they are handled
                                                            // normally.
                                                            return keyCode == KeyEvent.KEYCODE_BACK;
                                                        }
                                                    });
                                                    // OK follows the same interstitial-then-navigate
                                                    // pattern as the back key, but it ends at
                                                    // HomeActivity and dismisses the dialog first.
                                                    tvOk.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View view) {

                                                            databaseHandler.deleteDataBase_Bet(BetQuestionActivity.this);
                                                            explanationDialog.dismiss();

                                                            mInterstitialAd = new InterstitialAd(BetQuestionActivity.this);
                                                            mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
                                                            AdRequest adRequest = new AdRequest.Builder().build();
                                                            mInterstitialAd.loadAd(adRequest);
                                                            mInterstitialAd.setAdListener(new AdListener() {
                                                                @Override
                                                                public void onAdClosed() {


                                                                    startActivity(new Intent(BetQuestionActivity.this, HomeActivity.class));


                                                                    BetQuestionActivity.this.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                                                    BetQuestionActivity.this.finish();
                                                                }

                                                                @Override
                                                                public void onAdFailedToLoad(int errorCode) {
                                                                    StartAppAd.showAd(BetQuestionActivity.this);

                                                                    Handler handler = new Handler();
                                                                    handler.postDelayed(new Runnable() {
                                                                        @Override
                                                                        public void run() {
                                                                            startActivity(new Intent(BetQuestionActivity.this, HomeActivity.class));
                                                                            BetQuestionActivity.this.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                                                            BetQuestionActivity.this.finish();
                                                                        }
                                                                    }, 500);
                                                                }

                                                                @Override
                                                                public void onAdLoaded() {
                                                                    if (mInterstitialAd.isLoaded()) {
                                                                        mInterstitialAd.show();
                                                                    }

                                                                }
                                                            });





                                                        }
                                                    });

                                                    explanationDialog.setCanceledOnTouchOutside(false);

                                                    explanationDialog.show();

                                                }
                                            }

                                        }
                                    }
                                }, 1000);
                            }
                        }.start();

                    }
                }, 1200);
            }

        } else {
            // No countdown starts and the options remain as they were, so play cannot continue
            // from here.
            AlertUtils.SHOW_TOAST(BetQuestionActivity.this, "something went wrong with your internet");

        }

    }

    /**
     * Binds views and fills the header from sessionManager. An empty rupee value shows "0", while
     * an empty coin value shows nothing.
     */
    private void setId() {
        tvWringScore = (TextView) findViewById(R.id.tvWringScore);
        rlLifeLine = (RelativeLayout) findViewById(R.id.rlLifeLine);
        rlLifeLine.setVisibility(View.GONE);
        tvMoney = (TextView) findViewById(R.id.tvMoney);
        tvLifeLine = (TextView) findViewById(R.id.tvLifeLine);
        tvScore = (TextView) findViewById(R.id.tvScore);
        tvLiveUser = (TextView) findViewById(R.id.tvLiveUser);
        tvLifeLine.setText(sessionManager.getLifeline(this));
        if (sessionManager.getKeyRupee(this).length() > 0) {
            tvMoney.setText(sessionManager.getKeyRupee(this));
        } else {
            tvMoney.setText("0");
        }

        tvCoin = (TextView) findViewById(R.id.tvCoin);
        if (sessionManager.getCoin(this).length() == 0) {
            tvCoin.setText("");
        } else {
            tvCoin.setText(sessionManager.getCoin(this));
        }
        // The banner request is delegated to AlertUtils; onPause, onResume and onDestroy forward
        // the lifecycle to mAdView.
        mAdView = (AdView) findViewById(R.id.adView);
        AlertUtils.GoogleAd(mAdView);
        tvQue = (TextView) findViewById(R.id.tvQue);
        tvAnsOne = (TextView) findViewById(R.id.tvAnsOne);
        tvAnsTwo = (TextView) findViewById(R.id.tvAnsTwo);
        tvAnsThree = (TextView) findViewById(R.id.tvAnsThree);
        tvAnsFour = (TextView) findViewById(R.id.tvAnsFour);
        // The options start disabled; only the delayed Runnable in startTimer enables them.
        tvAnsTwo.setEnabled(false);
        tvAnsThree.setEnabled(false);
        tvAnsFour.setEnabled(false);
        tvAnsOne.setEnabled(false);
        ivRupees = (ImageView) findViewById(R.id.ivRupees);
        ivBack = (ImageView) findViewById(R.id.ivBack);

        tvCounter = (TextView) findViewById(R.id.tvCounter);

        // India gets the INR icon and any other country the USD icon; a null country makes
        // equalsIgnoreCase throw, which is caught and leaves the icon unset.
        try {
            if (sessionManager.getCountry(BetQuestionActivity.this).equalsIgnoreCase("india")) {
                ivRupees.setBackground(getResources().getDrawable(R.drawable.panel_inr_icon));
            } else {
                ivRupees.setBackground(getResources().getDrawable(R.drawable.panel_usd_icon));
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * The four option handlers share one sequence. Each disables every option, drops the question
     * from the bet save table and, unless the counter reads 0, stops both timers and blinks the
     * tapped option for 2.5 s before judging it. A correct answer calls updateAns with "1" and
     * opens setDialogRightQue 0.9 s later; a wrong one calls it with "0", shakes the option and
     * calls setRightAns 1.5 s later.
     */
    private void setOnClick() {

        try {
            tvAnsOne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    try {

                        // Disabling all four at once blocks a second tap until startTimer enables
                        // them again. If the counter already reads 0, nothing more happens here,
                        // and the countdown's onFinish takes over.
                        tvAnsOne.setEnabled(false);
                        tvAnsTwo.setEnabled(false);
                        tvAnsThree.setEnabled(false);
                        tvAnsFour.setEnabled(false);

                        if (AlertUtils.isNetworkAvaliable(BetQuestionActivity.this)) {

                            // The question leaves the bet save table as soon as it is tapped,
                            // whatever the outcome and even when the tap arrives after time is up.
                            databaseHandler.deleteSaveRow_Bet(questionModels.get(questionIndex).getQueId());


                            // Both "0" and "00" count as expired; the countdown's last tick and
                            // setOnStart_Counter both write "0".
                            if (!tvCounter.getText().toString().trim().equals("0") && !tvCounter.getText().toString().trim().equals("00")) {

                                countDownTimer.cancel();

                                mCountDownTimer.cancel();
                                // The pulse fades between full and 70% opacity, 700 ms each way,
                                // and repeats until startTimer clears it for the next question.
                                Animation anim = new AlphaAnimation(1.0f, 0.7f);
                                anim.setDuration(700); //You can manage the blinking time with this parameter
                                anim.setInterpolator(new LinearInterpolator());
                                anim.setRepeatCount(Animation.INFINITE);
                                anim.setRepeatMode(Animation.REVERSE);
                                // Fresh players replace the fields on each tap, because a dialog
                                // may have stopped, released and nulled the previous ones.
                                correctPlayer = MediaPlayer.create(BetQuestionActivity.this, R.raw.correct_tap);
                                wrongPlayer = MediaPlayer.create(BetQuestionActivity.this, R.raw.wrong_answer_sound_effect);
                                countdownPlayer = MediaPlayer.create(BetQuestionActivity.this, R.raw.countdown_sound);
                                // Sounds play only when getIsSound returns the text "false"; the
                                // countdown sound starts as soon as the answer is locked.
                                if (sessionManager.getIsSound(BetQuestionActivity.this).equals("false")) {
                                    countdownPlayer.start();
                                }
                                // The text is captured before the 2.5 s delay and compared as an
                                // exact, case-sensitive String.equals with the trimmed correct
                                // answer.
                                final String answer = tvAnsOne.getText().toString().trim();
                                tvAnsOne.startAnimation(anim);
                                tvAnsOne.setBackgroundDrawable(getResources().getDrawable(R.drawable.lock_answer_btn));
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (answer.equals(questionModels.get(questionIndex).getCorrectAns().trim())) {
                                            // The first argument records correct ("1") or wrong
                                            // ("0"); the second is "0" in every handler.
                                            databaseHandler.updateAns("1", "0", questionModels.get(questionIndex).getQueId());

                                            if (sessionManager.getIsSound(BetQuestionActivity.this).equals("false")) {
                                                try {
                                                    correctPlayer.start();
                                                } catch (NullPointerException e) {
                                                    e.printStackTrace();
                                                }
                                            }

                                            tvAnsOne.setBackgroundDrawable(getResources().getDrawable(R.drawable.correct_que_option_back));

                                            // The right-answer dialog opens 0.9 s after the green
                                            // highlight, about 3.4 s after the tap.
                                            Handler han = new Handler();
                                            han.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    try {
                                                        setDialogRightQue("Correct Ans");
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }, 900);
                                        } else {
                                            // Wrong path: updateAns records "0", the tapped option
                                            // shakes and turns red, and setRightAns runs 1.5 s
                                            // later, about 4 s after the tap.
                                            databaseHandler.updateAns("0", "0", questionModels.get(questionIndex).getQueId());
                                            setError(tvAnsOne);
                                            if (sessionManager.getIsSound(BetQuestionActivity.this).equals("false")) {
                                            try {
                                                wrongPlayer.start();
                                            } catch (NullPointerException e) {
                                                e.printStackTrace();
                                            }
                                            }
                                            tvAnsOne.startAnimation(anim);
                                            tvAnsOne.setBackgroundDrawable(getResources().getDrawable(R.drawable.wrong_que_option_back));

                                            Handler handler = new Handler();
                                            handler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    try {
                                                        setRightAns(questionModels.get(questionIndex).getCorrectAns());
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }, 1500);
                                        }
                                    }
                                }, 2500);
                            }

                        } else {
                            AlertUtils.SHOW_TOAST(BetQuestionActivity.this, "something went wrong with your internet");
                        }

                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }

                }
            });

            tvAnsTwo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    try {

                        // Same flow as option one, except that the text is captured before the
                        // options are disabled.
                        final String answer = tvAnsTwo.getText().toString().trim();

                        tvAnsOne.setEnabled(false);
                        tvAnsTwo.setEnabled(false);
                        tvAnsThree.setEnabled(false);
                        tvAnsFour.setEnabled(false);

                        if (AlertUtils.isNetworkAvaliable(BetQuestionActivity.this)) {

                            databaseHandler.deleteSaveRow_Bet(questionModels.get(questionIndex).getQueId());


                            if (!tvCounter.getText().toString().trim().equals("0") && !tvCounter.getText().toString().trim().equals("00")) {

                                countDownTimer.cancel();

                                mCountDownTimer.cancel();

                                Animation anim = new AlphaAnimation(1.0f, 0.7f);
                                anim.setDuration(700); //You can manage the blinking time with this parameter
                                anim.setInterpolator(new LinearInterpolator());
                                anim.setRepeatCount(Animation.INFINITE);
                                anim.setRepeatMode(Animation.REVERSE);
                                correctPlayer = MediaPlayer.create(BetQuestionActivity.this, R.raw.correct_tap);
                                wrongPlayer = MediaPlayer.create(BetQuestionActivity.this, R.raw.wrong_answer_sound_effect);
                                countdownPlayer = MediaPlayer.create(BetQuestionActivity.this, R.raw.countdown_sound);

                                if (sessionManager.getIsSound(BetQuestionActivity.this).equals("false")) {
                                    countdownPlayer.start();
                                }
                                tvAnsTwo.startAnimation(anim);
                                tvAnsTwo.setBackgroundDrawable(getResources().getDrawable(R.drawable.lock_answer_btn));


                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (answer.equals(questionModels.get(questionIndex).getCorrectAns().trim())) {
                                            databaseHandler.updateAns("1", "0", questionModels.get(questionIndex).getQueId());

                                            if (sessionManager.getIsSound(BetQuestionActivity.this).equals("false")) {
                                                try {
                                                    correctPlayer.start();
                                                } catch (NullPointerException e) {
                                                    e.printStackTrace();
                                                }
                                            }

                                            tvAnsTwo.setBackgroundDrawable(getResources().getDrawable(R.drawable.correct_que_option_back));

                                            Handler han = new Handler();
                                            han.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    setDialogRightQue("Correct Ans");
                                                }
                                            }, 900);
                                        } else {

                                            databaseHandler.updateAns("0", "0", questionModels.get(questionIndex).getQueId());

                                            setError(tvAnsTwo);
                                            if (sessionManager.getIsSound(BetQuestionActivity.this).equals("false")) {
                                                try {
                                                    wrongPlayer.start();
                                                } catch (NullPointerException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            tvAnsTwo.startAnimation(anim);
                                            tvAnsTwo.setBackgroundDrawable(getResources().getDrawable(R.drawable.wrong_que_option_back));

                                            Handler handler = new Handler();
                                            handler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    try {
                                                        setRightAns(questionModels.get(questionIndex).getCorrectAns());
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }, 1500);
                                        }
                                    }
                                }, 2500);
                            }


                        } else {
                            AlertUtils.SHOW_TOAST(BetQuestionActivity.this, "something went wrong with your internet");

                        }


                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }


                }
            });

            tvAnsThree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    try {

                        tvAnsOne.setEnabled(false);
                        tvAnsTwo.setEnabled(false);
                        tvAnsThree.setEnabled(false);
                        tvAnsFour.setEnabled(false);

                        if (AlertUtils.isNetworkAvaliable(BetQuestionActivity.this)) {
                            databaseHandler.deleteSaveRow_Bet(questionModels.get(questionIndex).getQueId());


                            if (!tvCounter.getText().toString().trim().equals("0") && !tvCounter.getText().toString().trim().equals("00")) {

                                // In this handler the blink, the lock and the text capture come
                                // before the timers are cancelled; all of it runs in one click
                                // callback, so the countdown cannot tick in between.
                                Animation anim = new AlphaAnimation(1.0f, 0.7f);
                                anim.setDuration(700); //You can manage the blinking time with this parameter
                                anim.setInterpolator(new LinearInterpolator());
                                anim.setRepeatCount(Animation.INFINITE);
                                anim.setRepeatMode(Animation.REVERSE);
                                correctPlayer = MediaPlayer.create(BetQuestionActivity.this, R.raw.correct_tap);
                                wrongPlayer = MediaPlayer.create(BetQuestionActivity.this, R.raw.wrong_answer_sound_effect);
                                countdownPlayer = MediaPlayer.create(BetQuestionActivity.this, R.raw.countdown_sound);

                                if (sessionManager.getIsSound(BetQuestionActivity.this).equals("false")) {
                                    countdownPlayer.start();
                                }
                                tvAnsThree.startAnimation(anim);
                                tvAnsThree.setBackgroundDrawable(getResources().getDrawable(R.drawable.lock_answer_btn));

                                final String answer = tvAnsThree.getText().toString().trim();
                                countDownTimer.cancel();

                                mCountDownTimer.cancel();

                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (answer.equals(questionModels.get(questionIndex).getCorrectAns().trim())) {
                                            databaseHandler.updateAns("1", "0", questionModels.get(questionIndex).getQueId());

                                            if (sessionManager.getIsSound(BetQuestionActivity.this).equals("false")) {
                                                try {
                                                    correctPlayer.start();
                                                } catch (NullPointerException e) {
                                                    e.printStackTrace();
                                                }
                                            }

                                            tvAnsThree.setBackgroundDrawable(getResources().getDrawable(R.drawable.correct_que_option_back));

                                            Handler han = new Handler();
                                            han.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    setDialogRightQue("Correct Ans");
                                                }
                                            }, 900);
                                        } else {

                                            databaseHandler.updateAns("0", "0", questionModels.get(questionIndex).getQueId());


                                            setError(tvAnsThree);
                                            if (sessionManager.getIsSound(BetQuestionActivity.this).equals("false")) {
                                                try {
                                                    wrongPlayer.start();
                                                } catch (NullPointerException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            tvAnsThree.startAnimation(anim);
                                            tvAnsThree.setBackgroundDrawable(getResources().getDrawable(R.drawable.wrong_que_option_back));

                                            Handler handler = new Handler();
                                            handler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    try {
                                                        setRightAns(questionModels.get(questionIndex).getCorrectAns());
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }, 1500);


                                        }
                                    }
                                }, 2500);

                            }


                        } else {

                            AlertUtils.SHOW_TOAST(BetQuestionActivity.this, "something went wrong with your internet");

                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }


                }
            });

            tvAnsFour.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    try {

                        tvAnsOne.setEnabled(false);
                        tvAnsTwo.setEnabled(false);
                        tvAnsThree.setEnabled(false);
                        tvAnsFour.setEnabled(false);

                        if (AlertUtils.isNetworkAvaliable(BetQuestionActivity.this)) {
                            databaseHandler.deleteSaveRow_Bet(questionModels.get(questionIndex).getQueId());


                            if (!tvCounter.getText().toString().trim().equals("0") && !tvCounter.getText().toString().trim().equals("00")) {

                                Animation anim = new AlphaAnimation(1.0f, 0.7f);
                                anim.setDuration(700); //You can manage the blinking time with this parameter
                                anim.setInterpolator(new LinearInterpolator());
                                anim.setRepeatCount(Animation.INFINITE);
                                anim.setRepeatMode(Animation.REVERSE);
                                correctPlayer = MediaPlayer.create(BetQuestionActivity.this, R.raw.correct_tap);
                                wrongPlayer = MediaPlayer.create(BetQuestionActivity.this, R.raw.wrong_answer_sound_effect);
                                countdownPlayer = MediaPlayer.create(BetQuestionActivity.this, R.raw.countdown_sound);
                                if (sessionManager.getIsSound(BetQuestionActivity.this).equals("false")) {
                                    countdownPlayer.start();
                                }
                                // Same ordering as option three: sound and lock setup, then the
                                // text capture and the timer cancellation before the blink starts.
                                final String answer = tvAnsFour.getText().toString().trim();
                                countDownTimer.cancel();

                                mCountDownTimer.cancel();
                                tvAnsFour.startAnimation(anim);
                                tvAnsFour.setBackgroundDrawable(getResources().getDrawable(R.drawable.lock_answer_btn));

                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (answer.equals(questionModels.get(questionIndex).getCorrectAns().trim())) {
                                            databaseHandler.updateAns("1", "0", questionModels.get(questionIndex).getQueId());

                                            if (sessionManager.getIsSound(BetQuestionActivity.this).equals("false")) {
                                                try {
                                                    correctPlayer.start();
                                                } catch (NullPointerException e) {
                                                    e.printStackTrace();
                                                }
                                            }


                                            tvAnsFour.setBackgroundDrawable(getResources().getDrawable(R.drawable.correct_que_option_back));

                                            Handler han = new Handler();
                                            han.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    setDialogRightQue("Correct Ans");
                                                }
                                            }, 900);
                                        } else {

                                            databaseHandler.updateAns("0", "0", questionModels.get(questionIndex).getQueId());
                                            setError(tvAnsFour);
                                            if (sessionManager.getIsSound(BetQuestionActivity.this).equals("false")) {
                                                try {
                                                    wrongPlayer.start();
                                                }catch (NullPointerException e){
                                                e.printStackTrace();
                                            }
                                            }
                                            tvAnsFour.startAnimation(anim);
                                            tvAnsFour.setBackgroundDrawable(getResources().getDrawable(R.drawable.wrong_que_option_back));

                                            Handler handler = new Handler();
                                            handler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    try {
                                                        setRightAns(questionModels.get(questionIndex).getCorrectAns());
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }, 1500);
                                        }
                                    }
                                }, 2500);

                            }


                        } else {

                            AlertUtils.SHOW_TOAST(BetQuestionActivity.this, "something went wrong with your internet");

                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }


                }
            });

            // The header back icon offers the same exit as the back key, but it does not sync
            // pending completed rows first.
            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // setCancelable(false) here is overridden by setCancelable(true) further down,
                    // so this dialog can be closed by back or by touching outside.
                    final Dialog dialog = new Dialog(BetQuestionActivity.this, R.style.PauseDialog);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.back_btn_dialog);
                    dialog.setCancelable(false);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    final TextView no = dialog.findViewById(R.id.tvNo);
                    final TextView yes = dialog.findViewById(R.id.tvYes);
                    TextView title = dialog.findViewById(R.id.tvTitle);
                    title.setText("Are you Sure Exit Game");
                    // Yes bounces the button and waits 260 ms before tearing down the round.
                    yes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            Animation animation = AnimationUtils.loadAnimation(BetQuestionActivity.this, R.anim.bubble_effect);
                            yes.startAnimation(animation);

                            Handler han = new Handler();
                            han.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    dialog.dismiss();
                                    try {
                                        if (rightQueDialog.isShowing()) {
                                            rightQueDialog.dismiss();
                                        }
                                        if (explanationDialog.isShowing()) {
                                            explanationDialog.dismiss();
                                        }
                                        countDownTimer.cancel();

                                        mCountDownTimer.cancel();

                                    } catch (NullPointerException e) {
                                        e.printStackTrace();
                                    }

                                    // Each player is stopped, released and set to null, so later
                                    // null checks skip it.
                                    if (correctPlayer != null) {
                                        correctPlayer.stop();
                                        correctPlayer.release();
                                        correctPlayer = null;
                                    }
                                    if (wrongPlayer != null) {
                                        wrongPlayer.stop();
                                        wrongPlayer.release();
                                        wrongPlayer = null;
                                    }
                                    if (countdownPlayer != null) {
                                        countdownPlayer.stop();
                                        countdownPlayer.release();
                                        countdownPlayer = null;
                                    }

                                    try {
                                        if (explanationDialog.isShowing()) {
                                            explanationDialog.hide();
                                        }
                                    } catch (NullPointerException e) {
                                        e.printStackTrace();
                                    }

                                    // Bet tables are cleared before HomeActivity starts, with the
                                    // slide transition.
                                    databaseHandler.deleteDataBase_Bet(BetQuestionActivity.this);
                                    startActivity(new Intent(BetQuestionActivity.this, HomeActivity.class));
                                    BetQuestionActivity.this.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                    BetQuestionActivity.this.finish();

                                }
                            }, 260);
                        }
                    });
                    // No closes the confirmation and leaves the round running untouched.
                    no.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            dialog.dismiss();
                            backDialogOpen = false;
                        }
                    });
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.setCancelable(true);

                    dialog.show();
                }
            });

        } catch (NullPointerException e) {
            e.printStackTrace();
        }


    }

    /**
     * Sends completed rows still at status "0", marking each "1", then shows the right-answer
     * dialog with the question's explanation. ansStatus goes to Sync_insert_Que_Bet and is
     * "Correct Ans" from every caller in this class.
     */
    private void setDialogRightQue(final String ansStatus) {

        questionServerList = databaseHandler.getAllCompleteQue(sessionManager.getUserId(BetQuestionActivity.this));
        if (questionServerList.size() > 0) {
            // Counted only when completed rows exist. While syncThreshold stays at 0, any counted
            // call meets it, so rows go out with "true"; the "false" branch applies only while
            // syncThreshold is above syncCounter.
            syncCounter++;
            if (syncThreshold <= syncCounter) {
                for (int i = 0; i < questionServerList.size(); i++) {
                    if (questionServerList.get(i).getStrseenk_status().equals("0")) {
                        databaseHandler.updateSyncAns("1", questionServerList.get(i).getStrquestionid());
                        AlertUtils.Sync_insert_Que_Bet(questionServerList.get(i).getStrQueFlag(), questionServerList.get(i).getStrquestionid(), questionServerList.get(i).getStrsubllevelid(), questionServerList.get(i).getStrseenk_status(), questionServerList.get(i).getStrquestionc_id(),
                                questionServerList.get(i).getStrquestiondate(), questionServerList.get(i).getStrUserId(), questionServerList.get(i).getStrEmail(), questionServerList.get(i).getStrLifeLine(), BetQuestionActivity.this, databaseHandler, sessionManager, "true", questionServerList.get(i).getStrQueName(), ansStatus, tvLiveUser);
                        // As elsewhere, remove(i--) keeps the next row from being skipped after a
                        // removal.
                        questionServerList.remove(i--);
                    }
                }
            } else {
                for (int i = 0; i < questionServerList.size(); i++) {
                    if (questionServerList.get(i).getStrseenk_status().equals("0")) {
                        databaseHandler.updateSyncAns("1", questionServerList.get(i).getStrquestionid());
                        AlertUtils.Sync_insert_Que_Bet(questionServerList.get(i).getStrQueFlag(), questionServerList.get(i).getStrquestionid(), questionServerList.get(i).getStrsubllevelid(), questionServerList.get(i).getStrseenk_status(), questionServerList.get(i).getStrquestionc_id(),
                                questionServerList.get(i).getStrquestiondate(), questionServerList.get(i).getStrUserId(), questionServerList.get(i).getStrEmail(), questionServerList.get(i).getStrLifeLine(), BetQuestionActivity.this, databaseHandler, sessionManager, "false", questionServerList.get(i).getStrQueName(), ansStatus, tvLiveUser);
                        questionServerList.remove(i--);
                    }
                }
            }
        }

        // The dialog is not cancelable; continue is its only exit.
        rightQueDialog = new Dialog(this, R.style.PauseDialog);
        rightQueDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        rightQueDialog.setContentView(R.layout.que_right_dialog);
        rightQueDialog.setCancelable(false);
        rightQueDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        rightQueDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        TextView ivContinue = rightQueDialog.findViewById(R.id.ivContinue);
        TextView tvExp = rightQueDialog.findViewById(R.id.tvExp);

        // An empty explanation shows a fixed notice instead of blank text.
        if (questionModels.get(questionIndex).getExplaination().length() == 0) {
            tvExp.setText("Explanations are Not Available");
        } else {
            tvExp.setText(questionModels.get(questionIndex).getExplaination());
        }

        // Continue releases all three players, dismisses the dialog and 100 ms later calls
        // setOnStart_Counter, which moves on to the next question or a break.
        ivContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (correctPlayer != null) {
                    correctPlayer.stop();
                    correctPlayer.release();
                    correctPlayer = null;
                }
                if (wrongPlayer != null) {
                    wrongPlayer.stop();
                    wrongPlayer.release();
                    wrongPlayer = null;
                }
                if (countdownPlayer != null) {
                    countdownPlayer.stop();
                    countdownPlayer.release();
                    countdownPlayer = null;
                }
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        setOnStart_Counter();
                    }
                }, 100);
                rightQueDialog.dismiss();
            }
        });
        rightQueDialog.setCanceledOnTouchOutside(false);
        rightQueDialog.show();
    }

    private void setCoin() {
    }

    /**
     * Plays R.anim.shake on the tapped option to mark it wrong.
     */
    private void setError(TextView tv) {

        Animation animShake = AnimationUtils.loadAnimation(this, R.anim.shake);
        tv.startAnimation(animShake);
    }

    /**
     * Handles a wrong answer. It syncs pending rows with "false", requests an interstitial that
     * shows as soon as it loads, and highlights the option whose text equals correctAns. 3.5 s
     * later it opens the explanation dialog, whose OK or back key ends the round at
     * BetQuizActivity.
     */
    private void setRightAns(final String correctAns) {

        questionServerList = databaseHandler.getAllCompleteQue(sessionManager.getUserId(BetQuestionActivity.this));
        if (questionServerList.size() > 0) {
            for (int i = 0; i < questionServerList.size(); i++) {
                if (questionServerList.get(i).getStrseenk_status().equals("0")) {
                    databaseHandler.updateSyncAns("1", questionServerList.get(i).getStrquestionid());
                    AlertUtils.Sync_insert_Que_Bet(questionServerList.get(i).getStrQueFlag(), questionServerList.get(i).getStrquestionid(), questionServerList.get(i).getStrsubllevelid(), questionServerList.get(i).getStrseenk_status(), questionServerList.get(i).getStrquestionc_id(),
                            questionServerList.get(i).getStrquestiondate(), questionServerList.get(i).getStrUserId(), questionServerList.get(i).getStrEmail(), questionServerList.get(i).getStrLifeLine(), BetQuestionActivity.this, databaseHandler, sessionManager, "false", questionServerList.get(i).getStrQueName(), "0", tvLiveUser);
                    questionServerList.remove(i--);
                }
            }
        }


        // This interstitial has no follow-up on close; on a load failure a StartApp ad is shown
        // instead.
        mInterstitialAd = new InterstitialAd(BetQuestionActivity.this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                StartAppAd.showAd(BetQuestionActivity.this);
            }

            @Override
            public void onAdLoaded() {
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
            }
        });


        // The explanation dialog opens 3.5 s after this call; the correct-option highlight below
        // runs at once, before it.
        Handler hand = new Handler();
        hand.postDelayed(new Runnable() {
            @Override
            public void run() {
                explanationDialog = new Dialog(BetQuestionActivity.this, R.style.PauseDialog);
                explanationDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                explanationDialog.setContentView(R.layout.ans_explanation_dialog);
                explanationDialog.setCancelable(false);
                explanationDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                explanationDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                TextView tvExp = explanationDialog.findViewById(R.id.tvExp);
                TextView tvExpTitle = explanationDialog.findViewById(R.id.tvExpTitle);
                TextView tvOpps = explanationDialog.findViewById(R.id.tvOpps);
                tvExpTitle.setText("Better Luck Next Time");
                TextView tvOk = explanationDialog.findViewById(R.id.tvOk);
                tvOk.setText("OK");
                // Without an explanation, tvOpps is shown and tvExp hidden; with one, the reverse.
                if (questionModels.get(questionIndex).getExplaination().length() == 0) {
                    tvExp.setText("Explanations are Not Available");
                    tvOpps.setVisibility(View.VISIBLE);
                    tvExp.setVisibility(View.GONE);
                } else {
                    tvOpps.setVisibility(View.GONE);
                    tvExp.setVisibility(View.VISIBLE);


                    tvExp.setText(questionModels.get(questionIndex).getExplaination());
                }

                explanationDialog.setOnKeyListener(new Dialog.OnKeyListener() {

                    @Override
                    public boolean onKey(android.content.DialogInterface arg0, int keyCode,
                                         android.view.KeyEvent event) {
                        // The back key opens a Yes/No confirmation instead of leaving at once; No
                        // just closes it, and the explanation dialog stays.
                        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
                            {
                                AlertDialog alertDialog = new AlertDialog.Builder(BetQuestionActivity.this)
                                        .setMessage("Are You Sure Quit ?")
                                        .setCancelable(true)
                                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                                // Reuses questionServerList as last loaded rather
                                                // than querying again, and this pass does not remove
                                                // entries.
                                                if (questionServerList.size() > 0) {
                                                    for (int i = 0; i < questionServerList.size(); i++) {
                                                        if (questionServerList.get(i).getStrseenk_status().equals("0")) {
                                                            databaseHandler.updateSyncAns("1", questionServerList.get(i).getStrquestionid());
                                                            AlertUtils.Sync_insert_Que_Bet(questionServerList.get(i).getStrQueFlag(), questionServerList.get(i).getStrquestionid(), questionServerList.get(i).getStrsubllevelid(), questionServerList.get(i).getStrseenk_status(), questionServerList.get(i).getStrquestionc_id(),
                                                                    questionServerList.get(i).getStrquestiondate(), questionServerList.get(i).getStrUserId(), questionServerList.get(i).getStrEmail(), questionServerList.get(i).getStrLifeLine(), BetQuestionActivity.this, databaseHandler, sessionManager, "false", questionServerList.get(i).getStrQueName(), "0", tvLiveUser);
                                                        }
                                                    }
                                                }

                                                databaseHandler.deleteDataBase_Bet(BetQuestionActivity.this);
                                                startActivity(new Intent(BetQuestionActivity.this, BetQuizActivity.class));
                                                BetQuestionActivity.this.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                                BetQuestionActivity.this.finish();

                                            }
                                        }).setNegativeButton("No", null).show();
                                return true;
                            }
                        }
                        return keyCode == KeyEvent.KEYCODE_BACK;
                    }
                });

                // OK syncs in the same way, dismisses the dialog, releases the players and then
                // decides whether an interstitial runs before BetQuizActivity.
                tvOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (questionServerList.size() > 0) {
                            for (int i = 0; i < questionServerList.size(); i++) {
                                if (questionServerList.get(i).getStrseenk_status().equals("0")) {
                                    databaseHandler.updateSyncAns("1", questionServerList.get(i).getStrquestionid());
                                    AlertUtils.Sync_insert_Que_Bet(questionServerList.get(i).getStrQueFlag(), questionServerList.get(i).getStrquestionid(), questionServerList.get(i).getStrsubllevelid(), questionServerList.get(i).getStrseenk_status(), questionServerList.get(i).getStrquestionc_id(),
                                            questionServerList.get(i).getStrquestiondate(), questionServerList.get(i).getStrUserId(), questionServerList.get(i).getStrEmail(), questionServerList.get(i).getStrLifeLine(), BetQuestionActivity.this, databaseHandler, sessionManager, "false", questionServerList.get(i).getStrQueName(), "0", tvLiveUser);
                                }
                            }
                        }
                        explanationDialog.dismiss();

                        if (correctPlayer != null) {
                            correctPlayer.stop();
                            correctPlayer.release();
                            correctPlayer = null;
                        }
                        if (wrongPlayer != null) {
                            wrongPlayer.stop();
                            wrongPlayer.release();
                            wrongPlayer = null;
                        }
                        if (countdownPlayer != null) {
                            countdownPlayer.stop();
                            countdownPlayer.release();
                            countdownPlayer = null;
                        }
                        // Example: with ad_count "3" and adCounter at 2 from earlier correct
                        // answers, this increment reaches 3, resets it and plays an interstitial
                        // before BetQuizActivity. Otherwise the round ends straight away.
                        adCounter++;
                        if (adCounter == Integer.parseInt(adCount)) {
                            adCounter = 0;
                            mInterstitialAd = new InterstitialAd(BetQuestionActivity.this);
                            mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
                            AdRequest adRequest = new AdRequest.Builder().build();
                            mInterstitialAd.loadAd(adRequest);
                            // Navigation happens on close or, after a StartApp ad, 500 ms after a
                            // load failure; both paths clear the bet tables first.
                            mInterstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    databaseHandler.deleteDataBase_Bet(BetQuestionActivity.this);
                                    startActivity(new Intent(BetQuestionActivity.this, BetQuizActivity.class));


                                    BetQuestionActivity.this.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                    BetQuestionActivity.this.finish();
                                }


                                @Override
                                public void onAdFailedToLoad(int errorCode) {
                                    StartAppAd.showAd(BetQuestionActivity.this);

                                    Handler handler = new Handler();
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            databaseHandler.deleteDataBase_Bet(BetQuestionActivity.this);
                                            startActivity(new Intent(BetQuestionActivity.this, BetQuizActivity.class));
                                            BetQuestionActivity.this.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                            BetQuestionActivity.this.finish();
                                        }
                                    }, 500);
                                }

                                @Override
                                public void onAdLoaded() {
                                    if (mInterstitialAd.isLoaded()) {
                                        mInterstitialAd.show();
                                    }

                                }
                            });


                        } else {
                            databaseHandler.deleteDataBase_Bet(BetQuestionActivity.this);
                            startActivity(new Intent(BetQuestionActivity.this, BetQuizActivity.class));
                            BetQuestionActivity.this.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                            BetQuestionActivity.this.finish();
                        }
                    }
                });
                explanationDialog.setCanceledOnTouchOutside(false);
                explanationDialog.show();
            }
        }, 3500);

        // Options are compared with correctAns as passed in, untrimmed on that side. Options one
        // and two form one if/else-if pair and three and four another, so at most one option per
        // pair, two in all, turns green.
        String answerOne = tvAnsOne.getText().toString().trim();
        String answerTwo = tvAnsTwo.getText().toString().trim();
        String answerThree = tvAnsThree.getText().toString().trim();
        String answerFour = tvAnsFour.getText().toString().trim();
        if (answerOne.equals(correctAns)) {
            // The player exists only if the tap handler created it and no dialog has released it
            // since; the null check skips the sound otherwise.
            if (sessionManager.getIsSound(BetQuestionActivity.this).equals("false") && correctPlayer != null) {
                correctPlayer.start();
            }
            tvAnsOne.setBackgroundDrawable(getResources().getDrawable(R.drawable.correct_que_option_back));

        } else if (answerTwo.equals(correctAns)) {
            if (sessionManager.getIsSound(BetQuestionActivity.this).equals("false") && correctPlayer != null) {
                correctPlayer.start();
            }
            tvAnsTwo.setBackgroundDrawable(getResources().getDrawable(R.drawable.correct_que_option_back));

        }
        if (answerThree.equals(correctAns)) {
            if (sessionManager.getIsSound(BetQuestionActivity.this).equals("false") && correctPlayer != null) {
                correctPlayer.start();
            }
            tvAnsThree.setBackgroundDrawable(getResources().getDrawable(R.drawable.correct_que_option_back));

        } else if (answerFour.equals(correctAns)) {
            if (sessionManager.getIsSound(BetQuestionActivity.this).equals("false") && correctPlayer != null) {
                correctPlayer.start();
            }
            tvAnsFour.setBackgroundDrawable(getResources().getDrawable(R.drawable.correct_que_option_back));
        }

    }

    /**
     * Disables textView, enables it again after 60 s regardless of ads, and shows an AppLovin
     * interstitial. That ad's callbacks can enable the button earlier, 7 s after an ad event, and
     * adHidden disables it again before chaining the next ad.
     */
    private void showBreakAd(final TextView textView) {

        try {
            textView.setEnabled(false);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        Handler handle = new Handler();
        handle.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    textView.setEnabled(true);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 60000);


        interstitialAd = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(BetQuestionActivity.this), BetQuestionActivity.this);
        interstitialAd.setAdLoadListener(BetQuestionActivity.this);
        interstitialAd.setAdDisplayListener(BetQuestionActivity.this);
        interstitialAd.setAdClickListener(BetQuestionActivity.this);
        interstitialAd.setAdVideoPlaybackListener(BetQuestionActivity.this);
        interstitialAd.show();

    }

    /**
     * Advances after a correct answer: it bumps the counters and, 500 ms later, opens a break if
     * questionIndex reaches breakAfterCount, plays an interstitial if adCounter reaches adCount,
     * or else calls startTimer directly. Example with breakAfterCount 5 and ad_count "3": after
     * the third correct answer adCounter is 3 and an ad plays before question four; after the
     * fifth, questionIndex is 5 and the break opens and resets adCounter.
     */
    private void setOnStart_Counter() {
        answeredCount++;
        levelCount++;
        roundCount++;
        questionIndex++;
        adCounter++;
        // The continue handler in setDialogRightQue dismisses the dialog before this runs 100 ms
        // later, so this only acts if it is still showing.
        if (rightQueDialog.isShowing()) {
            rightQueDialog.cancel();
        }

        // The counter reads 0 during the gap, so any tap before startTimer rewrites it is treated
        // as expired.
        tvCounter.setText("0");

        Handler handler1 = new Handler();
        handler1.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The break replaces the next question. Play resumes only through continue, which
                // reruns the status check and reloads a batch from index 0.
                if (questionIndex == breakAfterCount) {
                    adCounter = 0;

                    // When fewer than breakAfterCount rows remain for the stored language, or for
                    // "1" when none is stored, SaveQue_Api_Bet is asked for more using total_que;
                    // the same check runs again after deleteTable below.
                    if (sessionManager.getKeyLanguage(BetQuestionActivity.this).length() == 0) {
                        if (databaseHandler.getAllQueTotal_Bet("1").size() < breakAfterCount) {
                            AlertUtils.SaveQue_Api_Bet(BetQuestionActivity.this, sessionManager, getIntent().getExtras().getString("total_que"), databaseHandler);
                        }
                    } else {
                        if (databaseHandler.getAllQueTotal_Bet(sessionManager.getKeyLanguage(BetQuestionActivity.this)).size() < breakAfterCount) {
                            AlertUtils.SaveQue_Api_Bet(BetQuestionActivity.this, sessionManager, getIntent().getExtras().getString("total_que"), databaseHandler);
                        }
                    }
                    databaseHandler.deleteTable();

                    // The break dialog cannot be cancelled by touch or back; continue is its only
                    // exit, and it starts disabled.
                    breakDialog = new Dialog(BetQuestionActivity.this, R.style.PauseDialog);
                    breakDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    breakDialog.setContentView(R.layout.break_dialog);
                    breakDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    breakDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    ivContinue = breakDialog.findViewById(R.id.ivContinue);
                    tvBackin = breakDialog.findViewById(R.id.tvBackin);
                    ivContinue.setEnabled(false);
                    final TextView tvTimer = breakDialog.findViewById(R.id.tvTImer);
                    if (sessionManager.getKeyLanguage(BetQuestionActivity.this).length() == 0) {
                        if (databaseHandler.getAllQueTotal_Bet("1").size() < breakAfterCount) {
                            AlertUtils.SaveQue_Api_Bet(BetQuestionActivity.this, sessionManager, getIntent().getExtras().getString("total_que"), databaseHandler);
                        }
                    } else {
                        if (databaseHandler.getAllQueTotal_Bet(sessionManager.getKeyLanguage(BetQuestionActivity.this)).size() < breakAfterCount) {
                            AlertUtils.SaveQue_Api_Bet(BetQuestionActivity.this, sessionManager, getIntent().getExtras().getString("total_que"), databaseHandler);
                        }
                    }
                    // The break lasts 50 s: the label counts down in whole seconds, then shows
                    // "00", hides the back-in text and makes continue visible. Continue still has
                    // to be enabled, either by an ad callback or by showBreakAd's 60 s timer.
                    CountDownTimer timer = new CountDownTimer(50000, 500) {
                        public void onTick(long millisUntilFinished) {

                            millisUntilFinished = millisUntilFinished / 1000;
                            tvTimer.setText(String.valueOf(millisUntilFinished));
                        }

                        public void onFinish() {
                            ivContinue.setVisibility(View.VISIBLE);
                            tvTimer.setText("00");
                            tvBackin.setVisibility(View.INVISIBLE);
                        }
                    }.start();
                    // Continue reruns the status check with "Cont". Because maintenanceShown is
                    // now true, that call shows a progress dialog, and a successful reload resets
                    // questionIndex to 0.
                    ivContinue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            breakDialog.dismiss();

                            web_APi_Maintenance("Cont");
                        }
                    });
                    breakDialog.setOnKeyListener(new Dialog.OnKeyListener() {

                        @Override
                        public boolean onKey(android.content.DialogInterface arg0, int keyCode,
                                             android.view.KeyEvent event) {
                            // alert is created but never shown, so isShowing() is false and
                            // breakKeyPressed becomes true each time the notice opens. While it is
                            // true, back presses return true here and are consumed without a new
                            // notice.
                            if ((keyCode == KeyEvent.KEYCODE_BACK) && !breakKeyPressed) {
                                final AlertDialog alert = new AlertDialog.Builder(BetQuestionActivity.this).create();
                                AlertDialog.Builder builder = new AlertDialog.Builder(BetQuestionActivity.this);
                                builder.setMessage("Please Complete This break Time After Continue Game \n    !!Thank You!!   ");
                                builder.setCancelable(false);
                                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.cancel();
                                        alert.dismiss();
                                        breakKeyPressed = false;
                                    }
                                });
                                builder.show();
                                if (!alert.isShowing()) {
                                    breakKeyPressed = true;
                                }
                                return true;
                            }
                            // Returns true for back while the notice is up and false for other
                            // keys, which are handled normally.
                            return keyCode == KeyEvent.KEYCODE_BACK;
                        }
                    });


                    breakDialog.setCanceledOnTouchOutside(false);
                    breakDialog.setCancelable(false);
                    breakDialog.show();

                    // The break interstitial is requested 1 s after the dialog appears.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showBreakAd(ivContinue);

                        }
                    }, 1000);


                } else {
                    // When the counter hits adCount, the next question starts 300 ms after the ad
                    // closes or fails to load, and StartApp fills the failure case.
                    // mCountDownTimer is not recreated on this path.
                    if (adCounter == Integer.parseInt(adCount)) {
                        adCounter = 0;
                        mInterstitialAd = new InterstitialAd(BetQuestionActivity.this);
                        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
                        AdRequest adRequest = new AdRequest.Builder().build();
                        mInterstitialAd.loadAd(adRequest);
                        mInterstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {

                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        startTimer(Integer.parseInt(getIntent().getExtras().getString("timer_sec")));
                                    }
                                }, 300);
                            }


                            @Override
                            public void onAdFailedToLoad(int errorCode) {
                                StartAppAd.showAd(BetQuestionActivity.this);

                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        startTimer(Integer.parseInt(getIntent().getExtras().getString("timer_sec")));
                                    }
                                }, 300);
                            }

                            @Override
                            public void onAdLoaded() {
                                if (mInterstitialAd.isLoaded()) {
                                    mInterstitialAd.show();
                                }

                            }
                        });


                    } else {

                        // The direct path starts the question now and recreates the empty 15 s
                        // mCountDownTimer 300 ms later.
                        startTimer(Integer.parseInt(getIntent().getExtras().getString("timer_sec")));

                        Handler handler3 = new Handler();
                        handler3.postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                mCountDownTimer = new CountDownTimer(15000, 70) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {

                                    }

                                    public void onFinish() {
                                    }
                                }.start();

                            }
                        }, 300);

                    }
                }
            }
        }, 500);
    }

    /**
     * With backLocked false, the full exit dialog is shown. With it true, a dialog without No
     * appears, whose Yes only shows a toast and keeps the player in the round.
     */
    @Override
    public void onBackPressed() {
        if (!backLocked) {
            final Dialog dialog = new Dialog(this, R.style.PauseDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.back_btn_dialog);
            dialog.setCancelable(false);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            final TextView no = dialog.findViewById(R.id.tvNo);
            final TextView yes = dialog.findViewById(R.id.tvYes);

            yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Animation animation = AnimationUtils.loadAnimation(BetQuestionActivity.this, R.anim.bubble_effect);
                    yes.startAnimation(animation);
                    // Before the 460 ms exit delay, every completed row still at status "0" is
                    // marked "1" and sent with "true" and "0", so the round's answers go out even
                    // when it is abandoned.
                    questionServerList = databaseHandler.getAllCompleteQue(sessionManager.getUserId(BetQuestionActivity.this));
                    for (int i = 0; i < questionServerList.size(); i++) {
                        // Rows not at "0" are skipped; the rest are removed with remove(i--) so
                        // the next row is not missed.
                        if (!questionServerList.get(i).getStrseenk_status().equals("0")) continue;
                        databaseHandler.updateSyncAns("1", questionServerList.get(i).getStrquestionid());
                        AlertUtils.Sync_insert_Que_Bet(questionServerList.get(i).getStrQueFlag(), questionServerList.get(i).getStrquestionid(), questionServerList.get(i).getStrsubllevelid(), questionServerList.get(i).getStrseenk_status(), questionServerList.get(i).getStrquestionc_id(),
                                questionServerList.get(i).getStrquestiondate(), questionServerList.get(i).getStrUserId(), questionServerList.get(i).getStrEmail(), questionServerList.get(i).getStrLifeLine(), BetQuestionActivity.this, databaseHandler, sessionManager, "true", questionServerList.get(i).getStrQueName(), "0", tvLiveUser);
                        questionServerList.remove(i--);
                    }
                    Handler han = new Handler();

                    han.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            // Drops the StartApp init Runnable if it has not run yet.
                            handler.removeCallbacks(startAppRunnable);
                            dialog.dismiss();

                            try {
                                countDownTimer.cancel();

                                mCountDownTimer.cancel();

                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }

                            if (correctPlayer != null) {
                                correctPlayer.stop();
                                correctPlayer.release();
                                correctPlayer = null;
                            }
                            if (wrongPlayer != null) {
                                wrongPlayer.stop();
                                wrongPlayer.release();
                                wrongPlayer = null;
                            }
                            if (countdownPlayer != null) {
                                countdownPlayer.stop();
                                countdownPlayer.release();
                                countdownPlayer = null;
                            }
                            // An open explanation dialog is both dismissed and hidden before the
                            // bet tables are cleared.
                            try {
                                if (explanationDialog.isShowing()) {
                                    explanationDialog.dismiss();
                                    explanationDialog.hide();
                                }
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }

                            databaseHandler.deleteDataBase_Bet(BetQuestionActivity.this);
                            startActivity(new Intent(BetQuestionActivity.this, HomeActivity.class));
                            BetQuestionActivity.this.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                            BetQuestionActivity.this.finish();
                        }
                    }, 460);
                }
            });
            // No bounces and closes the dialog after 260 ms, leaving the round as it was.
            no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Animation animation = AnimationUtils.loadAnimation(BetQuestionActivity.this, R.anim.bubble_effect);
                    no.startAnimation(animation);

                    Handler han = new Handler();

                    han.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                        }
                    }, 260);
                }
            });
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);

            dialog.show();


        } else {
            // With backLocked true the back key cannot end the round: No is hidden and Yes only
            // closes this dialog with a toast.
            final Dialog dialog = new Dialog(BetQuestionActivity.this, R.style.PauseDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.back_btn_dialog);
            dialog.setCancelable(false);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            final TextView no = dialog.findViewById(R.id.tvNo);
            no.setVisibility(View.GONE);
            final TextView yes = dialog.findViewById(R.id.tvYes);
            yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Animation animation = AnimationUtils.loadAnimation(BetQuestionActivity.this, R.anim.bubble_effect);
                    yes.startAnimation(animation);
                    Handler han = new Handler();

                    han.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();

                            AlertUtils.SHOW_TOAST(BetQuestionActivity.this, "!@! Thank You !@!");

                        }
                    }, 260);
                }
            });
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);

            dialog.show();
        }

    }


    /**
     * Pauses the banner ad with the activity; onResume resumes it.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mAdView != null) {
            mAdView.pause();
        }
    }

    /**
     * Only onUnityAdsFinish acts; ready, start and error events are ignored.
     */
    private class UnityAdsListener implements IUnityAdsListener {
        @Override
        public void onUnityAdsReady(String s) {
        }

        @Override
        public void onUnityAdsStart(String s) {
        }

        /**
         * Whatever the finish state, an AdColony interstitial is requested from ZONE_ID_1, with
         * Chartboost's "Default" location as the fallback when the zone has no fill; continue is
         * enabled 7 s later.
         */
        @Override
        public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
            try {
                AdColonyInterstitialListener listener = new AdColonyInterstitialListener() {
                    @Override
                    public void onRequestFilled(AdColonyInterstitial ad) {
                        if (ad.show()) {

                        }
                    }

                    @Override
                    public void onRequestNotFilled(AdColonyZone zone) {
                        Chartboost.cacheInterstitial("Default");
                        Chartboost.showInterstitial("Default");
                    }
                };
                AdColony.requestInterstitial(getString(R.string.ZONE_ID_1), listener);
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // If no break has happened yet, ivContinue is null and the exception is only logged.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        ivContinue.setEnabled(true);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 7000);

        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
        }
    }

    /**
     * Forwards destroy to Chartboost, drops a pending StartApp init, destroys the banner and
     * cancels both question timers.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Chartboost.onDestroy(this);
        handler.removeCallbacks(startAppRunnable);
        if (mAdView != null) {
            mAdView.destroy();
        }
        try {
            countDownTimer.cancel();
            mCountDownTimer.cancel();

        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        // Only requests a garbage collection, which the runtime may ignore.
        Runtime.getRuntime().gc();
    }

    /**
     * Resumes the banner and forwards resume to Chartboost.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
        Chartboost.onResume(this);
    }

    /**
     * Dismisses the ProgressDialog most recently created by showDialog.
     */
    private void closeDialog() {
        progressDialog.dismiss();
    }

    /**
     * Creates a new ProgressDialog each time and replaces the field, so closeDialog reaches only
     * the latest one.
     */
    private void showDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please Wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * A loaded AppLovin ad enables continue 7 s later.
     */
    @Override
    public void adReceived(AppLovinAd appLovinAd) {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    ivContinue.setEnabled(true);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 7000);
    }

    /**
     * When AppLovin has no ad, a Unity video is shown if one is ready, and otherwise a Google
     * interstitial through AlertUtils; either way continue is enabled 7 s later.
     */
    @Override
    public void failedToReceiveAd(int i) {

        if (UnityAds.isReady()) {

            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        ivContinue.setEnabled(true);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 7000);
            UnityAds.show(BetQuestionActivity.this, "video");
        } else {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        ivContinue.setEnabled(true);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 7000);

            AlertUtils.GoogoleInterstialAdd(BetQuestionActivity.this);
        }

    }

    /**
     * Display of the AppLovin ad also schedules continue to be enabled after 7 s, which may
     * overlap with adReceived's timer.
     */
    @Override
    public void adDisplayed(AppLovinAd appLovinAd) {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    ivContinue.setEnabled(true);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 7000);
    }

    /**
     * Closing the AppLovin ad disables continue again and chains another ad: a Unity video after
     * 300 ms if one is ready, or else a Google interstitial. Both branches enable continue 7 s
     * after this callback.
     */
    @Override
    public void adHidden(AppLovinAd appLovinAd) {
        try {
            ivContinue.setEnabled(false);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (UnityAds.isReady()) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        UnityAds.show(BetQuestionActivity.this, "video");
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 300);
            Handler handlers = new Handler();
            handlers.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        ivContinue.setEnabled(true);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 7000);
        } else {

            Handler handlers = new Handler();
            handlers.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        ivContinue.setEnabled(true);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 7000);
            // After the Google ad closes, an AdColony interstitial follows, with StartApp used
            // when the zone has no fill.
            final InterstitialAd interstitial = new InterstitialAd(BetQuestionActivity.this);
            interstitial.setAdUnitId(getString(R.string.interstitial_full_screen));
            interstitial.loadAd(new AdRequest.Builder().build());

            interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {

                    AdColonyInterstitialListener listener = new AdColonyInterstitialListener() {
                        @Override
                        public void onRequestFilled(AdColonyInterstitial ad) {
                            if (ad.show()) {

                            }
                        }

                        @Override
                        public void onRequestNotFilled(AdColonyZone zone) {
                            StartAppAd.showAd(BetQuestionActivity.this);
                        }
                    };
                    AdColony.requestInterstitial(getString(R.string.ZONE_ID_1), listener);
                }


                // On a load failure AdColony is configured, then a ready Unity video is shown, or
                // AdColony is tried with Chartboost as the fallback.
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    AdColony.configure(BetQuestionActivity.this, getString(R.string.YOUR_ADCOLONY_APP_ID), getString(R.string.ZONE_ID_1));

                    if (UnityAds.isReady()) {
                        UnityAds.show(BetQuestionActivity.this, "video");
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    ivContinue.setEnabled(true);
                                } catch (NullPointerException e) {
                                    e.printStackTrace();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, 7000);

                    } else {
                        AdColonyInterstitialListener listener = new AdColonyInterstitialListener() {
                            @Override
                            public void onRequestFilled(AdColonyInterstitial ad) {
                                if (ad.show()) {

                                }
                            }

                            @Override
                            public void onRequestNotFilled(AdColonyZone zone) {
                                Chartboost.cacheInterstitial("Default");
                                Chartboost.showInterstitial("Default");

                            }
                        };
                        AdColony.requestInterstitial(getString(R.string.ZONE_ID_1), listener);
                    }

                }

                // Shows the Google interstitial as soon as it loads, using the final local rather
                // than the shared field.
                @Override
                public void onAdLoaded() {
                    if (interstitial.isLoaded()) {
                        interstitial.show();
                    }

                }
            });

        }
    }

    /**
     * Click and video playback events lead to no action in this activity.
     */
    @Override
    public void adClicked(AppLovinAd appLovinAd) {

    }

    @Override
    public void videoPlaybackBegan(AppLovinAd appLovinAd) {

    }

    @Override
    public void videoPlaybackEnded(AppLovinAd appLovinAd, double v, boolean b) {

    }

    /**
     * Marks the user live ("1") for bet_quiz whenever the screen becomes visible, before the
     * framework's onStart runs; onStop reports "0".
     */
    @Override
    protected void onStart() {

        AlertUtils.showLiveQuizUser_Bet(BetQuestionActivity.this, sessionManager.getUserId(BetQuestionActivity.this), "1", sessionManager.getCountry(BetQuestionActivity.this), "bet_quiz");
        super.onStart();
        Chartboost.onStart(this);
    }

    /**
     * Reports the user as no longer live ("0") once the screen is hidden and forwards stop to
     * Chartboost.
     */
    @Override
    protected void onStop() {
        super.onStop();
        AlertUtils.showLiveQuizUser_Bet(BetQuestionActivity.this, sessionManager.getUserId(BetQuestionActivity.this), "0", sessionManager.getCountry(BetQuestionActivity.this), "bet_quiz");
        Chartboost.onStop(this);

    }
}
