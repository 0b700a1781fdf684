/*
 * Runs one quiz level as a loop: showQuestion, then finishQuestion, then a result dialog, then
 * afterRightAnswer, ending on the win or lose screen. Questions come from DatabaseHandler in
 * batches sized to what is still needed. Each shown question is logged as an offline row, flagged
 * right or wrong when answered, and pushed by syncAnswers. A single CountDownTimer serves both the
 * question time and the break time. The answered flag lets only one of a tap or a time-up end a
 * question. readExtras and setId must run before setOnClick and the first question, since those
 * use the level settings and answerViews.
 */
package com.solvavex.realcash.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidnetworking.AndroidNetworking;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.solvavex.realcash.Apputils.AlertUtils;
import com.solvavex.realcash.Helper.DatabaseHandler;
import com.solvavex.realcash.Model.QuestionSaveModel;
import com.solvavex.realcash.Model.QuestionServer;
import com.solvavex.realcash.Model.SessionManager;
import com.solvavex.realcash.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Plays one quiz level opened from BeginnerLevelActivity. The questions come from the local
 * question_save table for the category and language; every question must be answered right
 * within "seconds" to win the level. A wrong answer or a time-up loses it.
 *
 * Options are shown in the stored order (tvAnsOne = option 1 ... tvAnsFour = option 4) and the
 * right one is the view whose text equals the stored correct answer.
 */
public class QuestionActivity extends AppCompatActivity {

    // Length of the pause shown by the break dialog, the same 50 s as the bet screen's break.
    private static final int BREAK_SECONDS = 50;

    private ImageView ivRupees;
    private ImageView ivBack;
    private TextView tvCoin;
    private TextView tvMoney;
    private TextView tvScore;
    private TextView tvLiveUser;
    private TextView tvLifeLine;
    private TextView tvCounter;
    private TextView tvQue;
    private TextView tvAnsOne, tvAnsTwo, tvAnsThree, tvAnsFour;
    /**
     * The index order matches option1 to option4, which showQuestion relies on when filling the
     * texts.
     */
    private TextView[] answerViews;
    private RelativeLayout rlLifeLine;
    private AdView mAdView;
    private InterstitialAd mInterstitialAd;

    SessionManager sessionManager;
    DatabaseHandler databaseHandler;
    Handler handler;
    // The single timer of this screen: the per-question countdown, or the break countdown while
    // the break dialog is up (the two never run together).
    private CountDownTimer countDownTimer;
    /**
     * These are kept as fields so onDestroy can dismiss any that is still showing.
     */
    Dialog rightQueDialog, explanationDialog, breakDialog;

    /**
     * This is the current batch only. loadQuestions replaces it and resets questionIndex to 0.
     */
    List<QuestionSaveModel> questions = new ArrayList<>();
    QuestionSaveModel current;
    int questionIndex = 0;
    /**
     * rightCount drives the score, the win check, the break and ad spacing, and the coin totals
     * (rightCount × winCoin).
     */
    int rightCount = 0;
    /**
     * Counts lifelines spent in this level, checked against levelLifeLines. A separate flag limits
     * use to one per question.
     */
    int usedLifeLines = 0;
    /**
     * Starts as true, so taps and lifeline clicks before the first showQuestion are ignored.
     */
    boolean answered = true;
    boolean lifeLineUsedOnQuestion = false;

    // Level settings from the intent extras (see BeginnerLevelActivity's launch)
    String categoryId;
    /**
     * This is 0 when both count extras are missing or not numbers. loadQuestions still asks for 1
     * question, and the first right answer then wins, because 1 >= 0.
     */
    int totalQuestions;
    int seconds;
    /**
     * A value of 0 turns ads off, and likewise breaks for breakCount, since afterRightAnswer
     * requires each count to be greater than 0.
     */
    int adsCount;
    int breakCount;
    boolean breakOn;
    int levelLifeLines;
    /**
     * The coins given per right answer, used in syncAnswers, winLevel and loseLevel.
     */
    int winCoin;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question);

        AndroidNetworking.initialize(getApplicationContext());

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        sessionManager = new SessionManager();
        databaseHandler = new DatabaseHandler(this);
        handler = new Handler();

        readExtras();
        setId();
        setOnClick();

        // Nothing is won yet; the result screens read this value.
        SessionManager.setCoin_Temp_(this, "0");
        tvScore.setText(scoreText());

        // With questions on hand, more are fetched in the background while the first one shows.
        // With none stored, the screen waits for a refill instead.
        if (loadQuestions()) {
            topUpQuestions();
            showQuestion();
        } else {
            waitForQuestions();
        }
    }

    private void readExtras() {
        // Every extra is read through extra(), so a missing key becomes "" and toInt falls back.
        // For example, que_count "" and size "10" give 10, because parsing "" throws and the inner
        // toInt is used.
        categoryId = extra("category_id");
        // "que_count" and "size" carry the same question count.
        totalQuestions = toInt(extra("que_count"), toInt(extra("size"), 0));
        // Zero, negative and unparsable values all become 15 seconds.
        seconds = toInt(extra("seconds"), 15);
        if (seconds <= 0) {
            seconds = 15;
        }
        adsCount = toInt(extra("ads_count"), 0);
        breakCount = toInt(extra("break_count"), 0);
        // The break is on for "1" or for "true" in any letter case; anything else turns it off.
        breakOn = extra("break_status").equals("1") || extra("break_status").equalsIgnoreCase("true");
        levelLifeLines = toInt(extra("lifeLine"), 0);
        winCoin = toInt(extra("win_coin"), 0);
    }

    private void setId() {
        rlLifeLine = findViewById(R.id.rlLifeLine);
        rlLifeLine.setVisibility(View.VISIBLE);
        tvLifeLine = findViewById(R.id.tvLifeLine);
        tvMoney = findViewById(R.id.tvMoney);
        tvCoin = findViewById(R.id.tvCoin);
        tvScore = findViewById(R.id.tvScore);
        tvLiveUser = findViewById(R.id.tvLiveUser);
        tvCounter = findViewById(R.id.tvCounter);
        tvQue = findViewById(R.id.tvQue);
        tvAnsOne = findViewById(R.id.tvAnsOne);
        tvAnsTwo = findViewById(R.id.tvAnsTwo);
        tvAnsThree = findViewById(R.id.tvAnsThree);
        tvAnsFour = findViewById(R.id.tvAnsFour);
        answerViews = new TextView[]{tvAnsOne, tvAnsTwo, tvAnsThree, tvAnsFour};
        // The options stay disabled until showQuestion fills them, so nothing can be tapped
        // against an empty question.
        setOptionsEnabled(false);
        ivBack = findViewById(R.id.ivBack);
        ivRupees = findViewById(R.id.ivRupees);

        mAdView = findViewById(R.id.adView);
        // A NullPointerException from the banner setup is caught so the level can still start
        // without the ad.
        try {
            AlertUtils.GoogleAd(mAdView);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        if (SessionManager.getCountry(this).equalsIgnoreCase("india")) {
            ivRupees.setBackground(getResources().getDrawable(R.drawable.panel_inr_icon));
        } else {
            ivRupees.setBackground(getResources().getDrawable(R.drawable.panel_usd_icon));
        }
        updateHeader();
    }

    private void setOnClick() {
        // All four options share one listener; the view passed in is the tapped TextView, which
        // finishQuestion compares by its text.
        View.OnClickListener answerClick = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishQuestion((TextView) view);
            }
        };
        for (TextView tv : answerViews) {
            tv.setOnClickListener(answerClick);
        }

        rlLifeLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                useLifeLine();
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showBackDialog();
            }
        });
    }

    /**
     * Reads unanswered questions of this category and language from question_save, at most as
     * many as are still to be answered. Returns false when none is stored.
     */
    private boolean loadQuestions() {
        // Only the questions still needed are fetched, with a floor of 1. For example, 10
        // questions with 7 right asks for 3.
        int needed = Math.max(totalQuestions - rightCount, 1);
        questions = databaseHandler.getAllQue_Save(String.valueOf(needed), languageId(), categoryId);
        questionIndex = 0;
        return questions.size() > 0;
    }

    /**
     * Asks the server for more questions when question_save holds fewer than a level needs. The
     * reply is stored by AlertUtils.SaveQue_Api itself.
     */
    private void topUpQuestions() {
        // This counts every stored question for the language and category, not only the current
        // batch, before deciding to fetch more.
        if (databaseHandler.getAllQueTotal(languageId(), categoryId).size() < totalQuestions) {
            AlertUtils.SaveQue_Api(this, sessionManager, databaseHandler, String.valueOf(totalQuestions), categoryId);
        }
    }

    /**
     * No stored question is left: refill, try once more after 3 s, then give up and go back to
     * the category list.
     */
    private void waitForQuestions() {
        // Clearing current turns finishQuestion and useLifeLine into no-ops while waiting.
        current = null;
        tvQue.setText("Please wait for new Questions");
        for (TextView tv : answerViews) {
            tv.setText("");
        }
        AlertUtils.SaveQue_Api(this, sessionManager, databaseHandler, String.valueOf(totalQuestions), categoryId);
        // There is one retry after 3 s; onDestroy drops it if the screen closes first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (loadQuestions()) {
                    showQuestion();
                } else {
                    AlertUtils.SHOW_TOAST(QuestionActivity.this, "No Questions Found");
                    leaveTo(CategoryActivity.class, null);
                }
            }
        }, 3000);
    }

    /**
     * Shows the next question, records it offline (sync status "1": shown, not yet answered) and
     * starts the countdown.
     */
    private void showQuestion() {
        // Once the batch is used up it is reloaded from the table. The screen waits only when that
        // reload also comes back empty.
        if (questionIndex >= questions.size() && !loadQuestions()) {
            waitForQuestions();
            return;
        }
        current = questions.get(questionIndex);
        // Clearing answered re-arms finishQuestion and useLifeLine for the new question.
        answered = false;
        lifeLineUsedOnQuestion = false;

        tvQue.setText(text(current.getBrief_question()));
        String[] options = {current.getOption1(), current.getOption2(), current.getOption3(), current.getOption4()};
        for (int i = 0; i < answerViews.length; i++) {
            // This clears the shake from a wrong answer, brings back options a lifeline hid, and
            // resets each background.
            answerViews[i].clearAnimation();
            answerViews[i].setText(text(options[i]));
            answerViews[i].setVisibility(View.VISIBLE);
            answerViews[i].setBackgroundResource(R.drawable.que_option_back);
        }
        // This runs after the visibility reset, so all four options become enabled again.
        setOptionsEnabled(true);
        updateHeader();

        // The English locale keeps the date digits and format the same on every device.
        String date = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(Calendar.getInstance().getTime());
        // The e-mail goes in the explanation slot: getAllCompleteQue reads it back from there.
        databaseHandler.addQuestion_Offnet(current.getQueId(), current.getBrief_question(),
                current.getOption1(), current.getOption2(), current.getOption3(), current.getOption4(),
                current.getCorrectAns(), SessionManager.getEmail(this), "1",
                SessionManager.getUserId(this), "0", categoryId, extra("Id"), date, "0", current.getQue_name());

        // A time-up goes through the same path as a tap, with null standing for no choice.
        startCountDown(seconds, tvCounter, new Runnable() {
            @Override
            public void run() {
                finishQuestion(null);
            }
        });
    }

    /**
     * Ends the current question. chosen is the tapped option, or null when the time ran out
     * (which counts as a wrong answer). The question leaves question_save, its offline row gets
     * the answer flag and every answered row is synced.
     */
    private void finishQuestion(TextView chosen) {
        // The guard makes the first ending win. A tap and a timer finishing on the same question
        // cannot both score it.
        if (current == null || answered) {
            return;
        }
        // An option hidden by a lifeline never counts as an answer.
        if (chosen != null && chosen.getVisibility() != View.VISIBLE) {
            return;
        }
        answered = true;
        // The timer is cancelled so it cannot fire finishQuestion(null) later, which would end the
        // next question early.
        cancelTimer();
        setOptionsEnabled(false);

        String correct = text(current.getCorrectAns());
        // Both sides are trimmed, so surrounding spaces never turn a right answer wrong. A null
        // chosen is always wrong.
        boolean right = chosen != null && text(chosen.getText().toString()).equals(correct);
        // Deleting the question from question_save keeps it out of later batches. updateAns then
        // sets the answer flag with sync status "0", which syncAnswers looks for.
        databaseHandler.deleteSaveRow(current.getQueId());
        databaseHandler.updateAns(right ? "1" : "0", "0", current.getQueId());
        syncAnswers();
        // The index moves on before any dialog, so every later path into showQuestion takes the
        // next question.
        questionIndex++;

        if (right) {
            rightCount++;
            tvScore.setText(scoreText());
            chosen.setBackgroundResource(R.drawable.correct_que_option_back);
            playSound(R.raw.correct_tap);
            showRightDialog();
        } else {
            if (chosen != null) {
                chosen.setBackgroundResource(R.drawable.wrong_que_option_back);
                chosen.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
            }
            // The lifeline only hides wrong options, so the correct one is still visible here to
            // be highlighted.
            for (TextView tv : answerViews) {
                if (text(tv.getText().toString()).equals(correct)) {
                    tv.setBackgroundResource(R.drawable.correct_que_option_back);
                }
            }
            playSound(R.raw.wrong_answer_sound_effect);
            showLoseDialog(chosen == null);
        }
    }

    /**
     * Sends every answered offline row (sync status "0") to sync_questions_new.php. The reply
     * updates the balances and writes the live-user count into tvLiveUser.
     */
    private void syncAnswers() {
        // For example, with winCoin 5 a row flagged "1" is sent with win "5", and a row flagged
        // "0" is sent with "0".
        ArrayList<QuestionServer> rows = databaseHandler.getAllCompleteQue(SessionManager.getUserId(this));
        for (QuestionServer row : rows) {
            if ("0".equals(row.getStrseenk_status())) {
                // The row is marked "1" before it is sent, so later calls (the next answer or
                // exiting) skip it and it is not posted twice.
                databaseHandler.updateSyncAns("1", row.getStrquestionid());
                String win = "1".equals(row.getStrQueFlag()) ? String.valueOf(winCoin) : "0";
                AlertUtils.Sync_insert_Que(row.getStrQueFlag(), row.getStrquestionid(), row.getStrsubllevelid(),
                        row.getStrseenk_status(), row.getStrquestionc_id(), row.getStrquestiondate(),
                        row.getStrUserId(), row.getStrEmail(), row.getStrLifeLine(), this, databaseHandler,
                        sessionManager, "true", row.getStrQueName(), win, tvLiveUser, categoryId);
            }
        }
    }

    /**
     * Spends one of the user's lifelines on the current question and hides two wrong options.
     * Allowed once per question, up to the level's "lifeLine" allowance, while the user has one.
     */
    private void useLifeLine() {
        if (current == null || answered) {
            return;
        }
        // A missing or non-numeric stored lifeline count reads as 0.
        int owned = toInt(SessionManager.getLifeline(this), 0);
        // The checks run in order: one per question, then the level's allowance, then the user's
        // stock. A level with allowance 0 never allows a lifeline.
        if (lifeLineUsedOnQuestion) {
            AlertUtils.SHOW_TOAST(this, "Lifeline already used for this question");
            return;
        }
        if (usedLifeLines >= levelLifeLines) {
            AlertUtils.SHOW_TOAST(this, "No more lifelines allowed in this level");
            return;
        }
        if (owned <= 0) {
            AlertUtils.SHOW_TOAST(this, "You don't have any lifeline");
            return;
        }
        usedLifeLines++;
        lifeLineUsedOnQuestion = true;
        // The session count drops by one and the header shows the new value right away.
        SessionManager.setLifeline(this, String.valueOf(owned - 1));
        tvLifeLine.setText(SessionManager.getLifeline(this));
        databaseHandler.update_lifeLine("1", current.getQueId());

        String correct = text(current.getCorrectAns());
        int hidden = 0;
        // The first two wrong options in display order are hidden. For example, with option 3
        // correct, options 1 and 2 go; with option 1 correct, options 2 and 3 go.
        for (TextView tv : answerViews) {
            if (hidden < 2 && !text(tv.getText().toString()).equals(correct)) {
                tv.setVisibility(View.INVISIBLE);
                // Each hidden option is disabled here directly, since setOptionsEnabled is not
                // called again for this question.
                tv.setEnabled(false);
                hidden++;
            }
        }
    }

    private void showRightDialog() {
        rightQueDialog = newDialog(R.layout.que_right_dialog);
        TextView ivContinue = rightQueDialog.findViewById(R.id.ivContinue);
        TextView tvExp = rightQueDialog.findViewById(R.id.tvExp);
        String explanation = text(current.getExplaination());
        // A blank or null explanation shows a fixed message instead of an empty box.
        tvExp.setText(explanation.length() == 0 ? "Explanations are Not Available" : explanation);
        ivContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rightQueDialog.dismiss();
                afterRightAnswer();
            }
        });
        rightQueDialog.show();
    }

    /**
     * Continue after a right answer: the level is won when every question was answered right;
     * otherwise a break every break_count questions (when break_status is on), else an
     * interstitial every ads_count questions, then the next question.
     */
    private void afterRightAnswer() {
        // The win check comes first, and a break takes priority over an ad. For example, with
        // break_count 3, ads_count 2 and 10 questions: 3 right gives a break, 4 an ad, 6 a break,
        // and 10 a win.
        if (rightCount >= totalQuestions) {
            winLevel();
        } else if (breakOn && breakCount > 0 && rightCount % breakCount == 0) {
            showBreak();
        } else if (adsCount > 0 && rightCount % adsCount == 0) {
            showInterstitialThenQuestion();
        } else {
            showQuestion();
        }
    }

    /**
     * Wrong answer or time up: "Better Luck Next Time" with the explanation (or "Time Up!"); OK
     * leads to the lose screen.
     */
    private void showLoseDialog(boolean timeUp) {
        explanationDialog = newDialog(R.layout.ans_explanation_dialog);
        TextView tvExp = explanationDialog.findViewById(R.id.tvExp);
        TextView tvExpTitle = explanationDialog.findViewById(R.id.tvExpTitle);
        TextView tvOpps = explanationDialog.findViewById(R.id.tvOpps);
        TextView tvOk = explanationDialog.findViewById(R.id.tvOk);
        tvExpTitle.setText("Better Luck Next Time");
        tvOk.setText("OK");
        String message = timeUp ? "Time Up!" : text(current.getExplaination());
        // tvOpps shows on a time-up or when there is no explanation. tvExp hides only for an empty
        // message, and a time-up message is never empty.
        tvOpps.setVisibility(timeUp || message.length() == 0 ? View.VISIBLE : View.GONE);
        tvExp.setVisibility(message.length() == 0 ? View.GONE : View.VISIBLE);
        tvExp.setText(message);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                explanationDialog.dismiss();
                loseLevel();
            }
        });
        explanationDialog.show();
    }

    private void showBreak() {
        // More questions are fetched during the break, while the user waits anyway.
        topUpQuestions();
        breakDialog = newDialog(R.layout.break_dialog);
        final TextView ivContinue = breakDialog.findViewById(R.id.ivContinue);
        final TextView tvBackin = breakDialog.findViewById(R.id.tvBackin);
        TextView tvTimer = breakDialog.findViewById(R.id.tvTImer);
        // Continue stays hidden until the break countdown ends. The visibility check in its
        // listener blocks a tap on the invisible view.
        ivContinue.setVisibility(View.INVISIBLE);
        ivContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ivContinue.getVisibility() == View.VISIBLE) {
                    breakDialog.dismiss();
                    showQuestion();
                }
            }
        });
        breakDialog.show();
        // This reuses the shared timer; finishQuestion already cancelled the question countdown.
        startCountDown(BREAK_SECONDS, tvTimer, new Runnable() {
            @Override
            public void run() {
                ivContinue.setVisibility(View.VISIBLE);
                ivContinue.setEnabled(true);
                tvBackin.setVisibility(View.INVISIBLE);
            }
        });
    }

    private void showInterstitialThenQuestion() {
        // A new interstitial is built for each spacing point. Whether it closes or fails to load,
        // the next question follows.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        // The listener is set before loading, so an ad that loads at once is still seen.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
            }

            @Override
            public void onAdClosed() {
                showQuestion();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                showQuestion();
            }
        });
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    private void winLevel() {
        // For example, 10 right answers at 5 coins each gives "50". It is reported with the level
        // extras and saved for the win screen.
        String coins = String.valueOf(rightCount * winCoin);
        AlertUtils.web_API_Open_Level(this, languageId(), extra("Id"), sessionManager, extra("participateCoin"),
                extra("question_name"), extra("level_name"), coins, extra("Money"), categoryId);
        SessionManager.setCoin_Temp_(this, coins);
        leaveTo(YouWinScreenActivity.class, extra("Money"));
    }

    private void loseLevel() {
        // Coins earned before losing are kept as the temporary total, for example 4 right × 5 =
        // 20.
        SessionManager.setCoin_Temp_(this, String.valueOf(rightCount * winCoin));
        leaveTo(YouLoseScreenActivity.class, null);
    }

    private void showBackDialog() {
        // Unlike the other dialogs, this one can be dismissed by back or an outside tap (set
        // below).
        final Dialog dialog = newDialog(R.layout.back_btn_dialog);
        TextView no = dialog.findViewById(R.id.tvNo);
        TextView yes = dialog.findViewById(R.id.tvYes);
        TextView title = dialog.findViewById(R.id.tvTitle);
        title.setText("Are you Sure Exit Game");
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Answered rows not yet sent are synced before leaving, because no later answer
                // will trigger it.
                syncAnswers();
                leaveTo(CategoryActivity.class, null);
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // The system back key only asks for confirmation; leaving happens through the dialog's
        // Yes.
        showBackDialog();
    }

    /**
     * The timer is cancelled so no countdown fires after finish(). "Money" is attached only when a
     * value is given.
     */
    private void leaveTo(Class<?> target, String money) {
        cancelTimer();
        Intent intent = new Intent(this, target);
        if (money != null) {
            intent.putExtra("Money", money);
        }
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        finish();
    }

    /**
     * Counts secs down in view (rounded up, so it starts at secs) and runs onDone at zero.
     */
    private void startCountDown(int secs, final TextView view, final Runnable onDone) {
        // Any running timer is cancelled first, so only one countdown ever updates the screen.
        cancelTimer();
        view.setText(String.valueOf(secs));
        countDownTimer = new CountDownTimer(secs * 1000L, 500) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Ticks every 500 ms, and the remaining time is rounded up. For example, 14 200 ms
                // shows 15 and exactly 14 000 ms shows 14.
                view.setText(String.valueOf((millisUntilFinished + 999) / 1000));
            }

            @Override
            public void onFinish() {
                // The last tick can still show 1, so zero is written explicitly before onDone
                // runs.
                view.setText("0");
                onDone.run();
            }
        }.start();
    }

    private void cancelTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Builds a fullscreen, transparent-backed dialog that back and outside taps cannot close, so
     * the user has to use its own buttons.
     */
    private Dialog newDialog(int layout) {
        Dialog dialog = new Dialog(this, R.style.PauseDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return dialog;
    }

    private void setOptionsEnabled(boolean enabled) {
        for (TextView tv : answerViews) {
            // Hidden options stay disabled even when enabled is true.
            tv.setEnabled(enabled && tv.getVisibility() == View.VISIBLE);
        }
    }

    private void updateHeader() {
        tvCoin.setText(SessionManager.getCoin(this));
        tvMoney.setText(SessionManager.getKeyRupee(this).length() > 0 ? SessionManager.getKeyRupee(this) : "0");
        tvLifeLine.setText(SessionManager.getLifeline(this));
    }

    // Sounds play when the sound flag is "false", as on the other screens.
    private void playSound(int rawId) {
        if (!SessionManager.getIsSound(this).equals("false")) {
            return;
        }
        // Each sound gets its own MediaPlayer, released when playback completes.
        MediaPlayer player = MediaPlayer.create(this, rawId);
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        player.start();
    }

    private String scoreText() {
        return rightCount + " / " + totalQuestions;
    }

    private String languageId() {
        String lang = SessionManager.getKeyLanguage(this);
        // An empty stored language falls back to "1".
        return lang.length() == 0 ? "1" : lang;
    }

    private String extra(String key) {
        Bundle extras = getIntent().getExtras();
        // Works when there are no extras at all, returning "" as for a missing key.
        String value = extras == null ? null : extras.getString(key);
        return value == null ? "" : value;
    }

    private static int toInt(String value, int fallback) {
        try {
            // The value is trimmed so " 10 " parses. An empty or non-numeric string returns the
            // fallback.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static String text(String value) {
        return value == null ? "" : value.trim();
    }

    private static void dismiss(Dialog dialog) {
        // Only a dialog that exists and is showing is dismissed, so calling this on unused fields
        // does nothing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Sends status "1" when the screen becomes visible and "0" in onStop, for the "quiz" type.
        AlertUtils.showLiveQuizUser(this, SessionManager.getUserId(this), "1", SessionManager.getCountry(this), "quiz");
    }

    @Override
    protected void onStop() {
        super.onStop();
        AlertUtils.showLiveQuizUser(this, SessionManager.getUserId(this), "0", SessionManager.getCountry(this), "quiz");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The banner is paused and resumed with the activity.
        if (mAdView != null) {
            mAdView.pause();
        }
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
        // Stops the timer and the pending question retry, and dismisses open dialogs, so nothing
        // runs against this activity or leaks its window after it is gone.
        cancelTimer();
        handler.removeCallbacksAndMessages(null);
        dismiss(rightQueDialog);
        dismiss(explanationDialog);
        dismiss(breakDialog);
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }
}
