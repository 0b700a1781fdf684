/*
 * Lists bet quiz levels in a RecyclerView and runs the flow from a tap on a level to the question
 * screen. Each bound row fades in, and only after a delay does it get its texts and a click
 * handler. A tap checks the level's entry cost against the stored coin balance and then asks for
 * confirmation. Yes posts the bet on an IO thread, stores the returned balances and questions, and
 * opens BetQuestionActivity while finishing the current screen. The shared itemClick flag and
 * per-row enabling keep the taps of one bet from overlapping, and refusals and server messages go
 * through a one-button dialog that leads to the level screen.
 */
package com.solvavex.realcash.Adapter;

import android.app.Activity;
import android.app.ActivityOptions;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.rxandroidnetworking.RxAndroidNetworking;
import com.solvavex.realcash.Activity.BetQuestionActivity;
import com.solvavex.realcash.Activity.BetQuizActivity;
import com.solvavex.realcash.Activity.ShowLevelScreenActivity;
import com.solvavex.realcash.Helper.DatabaseHandler;
import com.solvavex.realcash.Model.BeginnerLevelModel;
import com.solvavex.realcash.Model.SessionManager;
import com.solvavex.realcash.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * A position captured at bind time is used again at tap time and after the server replies, each
 * time indexing showLevelModels afresh, so a row and its data stay matched only while the list
 * keeps its order.
 */
public class BetQuizAdapter extends RecyclerView.Adapter<BetQuizAdapter.ViewHolder> {
    private ArrayList<BeginnerLevelModel> showLevelModels;
    private Context mContext;
    /**
     * Source of the user id, language, country and coin balance read for a bet, and the store that
     * a successful reply writes new balances back into; each read and write takes mContext.
     */
    private SessionManager sessionManager;
    /**
     * Length in milliseconds of the fade played on each bound row and of the scale animation.
     */
    private static final int FADE_DURATION = 1000;
    /**
     * This flag is shared by the whole adapter, so only one row at a time can be between tap and
     * result. A tap sets it; it is cleared by No, by too few coins, by a failed request and by
     * completion.
     */
    private boolean itemClick = false;
    /**
     * Local store that receives the questions of a taken bet before the question screen opens.
     */
    DatabaseHandler databaseHandler;

    /**
     * The parameter type is BetQuizActivity, so the later casts of mContext to Activity, used to
     * finish the screen, hold.
     */
    public BetQuizAdapter(BetQuizActivity mContext, ArrayList<BeginnerLevelModel> showLevelModels) {
        this.mContext = mContext;
        this.showLevelModels = showLevelModels;
        sessionManager = new SessionManager();
        databaseHandler = new DatabaseHandler(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is not read, so every row uses the same layout even though getItemViewType
        // gives each position its own type.
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_item_bet_level, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The row is disabled now and becomes clickable only 1500 ms later, while the 1000 ms fade
        // below starts at once, so a tap during the fade does nothing.
        holder.itemView.setEnabled(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                holder.itemView.setEnabled(true);
                // Texts are set inside the delayed runnable, so for the first 1500 ms a freshly
                // created holder shows its layout's default texts.
                holder.tvEarn.setText(showLevelModels.get(position).getStrCoin());
                holder.tvQue.setText(showLevelModels.get(position).getStrQue());
                holder.tvParticipate.setText(showLevelModels.get(position).getStrEntry());
                // The timer label is built from the per-question seconds: a working value of 15
                // gives "15 SEC. PER QUE.".
                holder.tvEntry.setText(""+showLevelModels.get(position).getStrWorking()+" SEC. PER QUE.");

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The flag stops taps on other rows while one is in use. Disabling stops
                        // more taps on this row.
                        if (itemClick != false) {
                            return;
                        }
                        holder.itemView.setEnabled(false);
                        itemClick = true;
                        // A 500 ms fade from 70% to full opacity marks the tap, and the coin check
                        // below is posted for 400 ms later, so it runs before the fade ends.
                        Animation mAnimation = new AlphaAnimation(0.7F, 1.0F);
                        mAnimation.setDuration(500);
                        mAnimation.setInterpolator(new LinearInterpolator());
                        mAnimation.setRepeatCount(0);
                        holder.itemView.startAnimation(mAnimation);
                        new Handler().postDelayed(new Runnable() {
                            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                            @Override
                            public void run() {
                                // Both the entry cost and the stored balance go through
                                // Integer.parseInt, so both must be plain decimal integer strings.
                                // With entry "50", a balance of "80" opens the confirmation and a
                                // balance of "40" takes the else branch.
                                int entry = Integer.parseInt(showLevelModels.get(position).getStrEntry());
                                if (entry <= Integer.parseInt(sessionManager.getCoin(mContext))) {
                                    // The confirmation dialog uses the update_dialog layout and
                                    // fills the window. Cancel is turned off here and again below,
                                    // so only Yes or No can close it.
                                    final Dialog dialog_allDetail = new Dialog(mContext, R.style.PauseDialog);
                                    dialog_allDetail.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    dialog_allDetail.setContentView(R.layout.update_dialog);
                                    dialog_allDetail.setCancelable(false);
                                    dialog_allDetail.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
                                    dialog_allDetail.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                    final TextView tvYes = (TextView) dialog_allDetail.findViewById(R.id.tvYes);
                                    final TextView tvNo = (TextView) dialog_allDetail.findViewById(R.id.tvNo);
                                    // The same layout is reused by getRadyUpdate, which hides No,
                                    // so it has to be made visible here.
                                    tvNo.setVisibility(View.VISIBLE);
                                    tvYes.setText("YES");
                                    TextView tvTitle = (TextView) dialog_allDetail.findViewById(R.id.tvTitle);
                                    tvTitle.setText("Do you want to participate by spending  "+ showLevelModels.get(position).getStrEntry()+" JNIK Coins ?");
                                    tvYes.setOnClickListener(new View.OnClickListener() {
                                        public void onClick(View view) {
                                            // Yes stays disabled while the request runs. onError
                                            // turns it back on so the still-open dialog can send
                                            // again, and onNext dismisses the dialog.
                                            tvYes.setEnabled(false);
                                            Animation animTranslate = AnimationUtils.loadAnimation(mContext, R.anim.bubble_effect);
                                            tvYes.startAnimation(animTranslate);
                                            web_api_bet_question_display(sessionManager, position, dialog_allDetail, tvYes);
                                        }
                                    });

                                    tvNo.setOnClickListener(new View.OnClickListener() {
                                        public void onClick(View view) {
                                            // No undoes the tap: the row and the shared flag are
                                            // reset before the dialog closes, so any row can be
                                            // tapped again.
                                            holder.itemView.setEnabled(true);
                                            itemClick = false;
                                            Animation animTranslate = AnimationUtils.loadAnimation(mContext, R.anim.bubble_effect);
                                            tvNo.startAnimation(animTranslate);
                                            dialog_allDetail.dismiss();
                                        }
                                    });
                                    dialog_allDetail.setCanceledOnTouchOutside(false);
                                    dialog_allDetail.setCancelable(false);
                                    dialog_allDetail.show();
                                } else {
                                    // With too few coins the row and flag are reset, but the
                                    // message dialog's OK then leaves this screen.
                                    holder.itemView.setEnabled(true);
                                    getRadyUpdate("You do not have Enough JNIK Coin.", mContext);
                                    itemClick = false;
                                }
                            }
                        }, 400);

                    }
                });
            }
        }, 1500);

        // The fade runs on every bind, including rebinding during scrolling, and starts before the
        // delayed runnable has filled the row.
        setFadeAnimation(holder.itemView);

    }

    /**
     * Sends the selected level's bet and acts on the reply. The dialog and the Yes button are
     * passed in so the callbacks can close or re-enable them.
     */
    private void web_api_bet_question_display(final SessionManager sessionManager, final int position, final Dialog dialog, final TextView tvYes) {
        String key_Language = sessionManager.getKeyLanguage(mContext);
        // An empty stored language is sent as "1", and onNext applies the same default when it
        // saves the questions.
        if (key_Language.length() == 0){
            key_Language = "1";
        }
        // Form fields come from the row model and the session at call time. The request runs on an
        // IO thread and its callbacks on the main thread, which lets them touch dialogs and views
        // and start activities.
        RxAndroidNetworking.post("https://api.quizserver.example/RC_API_11_09_2018/bet_question_display.php")
                .addBodyParameter("user_id", sessionManager.getUserId(mContext))
                .addBodyParameter("level_name",showLevelModels.get(position).getStrLevel())
                .addBodyParameter("language_id",key_Language)
                .addBodyParameter("question_name", showLevelModels.get(position).getStrQue())
                .addBodyParameter("participate_coin", showLevelModels.get(position).getStrEntry())
                .addBodyParameter("question_count", showLevelModels.get(position).getStrQuestionCount())
                .addBodyParameter("user_country", sessionManager.getCountry(mContext))
                .build()
                .getJSONObjectObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JSONObject>() {
                    // Set by onNext when the server takes the bet (Success 1).
                    boolean betTaken;

                    @Override
                    public void onCompleted() {
                        // onCompleted runs after any response, whatever its Success value and even
                        // if parsing in onNext failed. The question screen opens only for a bet the
                        // server took.
                        itemClick = false;
                        if (!betTaken) {
                            return;
                        }
                        // The extras carry the fields the question screen reads from the row
                        // model, and type is fixed to "rs" on this path.
                        Intent intent = new Intent(mContext, BetQuestionActivity.class);
                        intent.putExtra("level_name",showLevelModels.get(position).getStrLevel());
                        intent.putExtra("que_name",showLevelModels.get(position).getStrQue());
                        intent.putExtra("ad_count",showLevelModels.get(position).getStrAds());
                        intent.putExtra("break_time",showLevelModels.get(position).getStrBreakTime());
                        intent.putExtra("total_que",showLevelModels.get(position).getStrQuestionCount());
                        intent.putExtra("timer_sec",showLevelModels.get(position).getStrWorking());
                        intent.putExtra("win_Money",showLevelModels.get(position).getStrCoin());
                        intent.putExtra("participate_coin",showLevelModels.get(position).getStrEntry());
                        intent.putExtra("type","rs");
                        // The screen opens with the from_middle/to_middle transition, and this
                        // activity is then finished, so Back does not return to the bet list.
                        ActivityOptions options = ActivityOptions.makeCustomAnimation(mContext, R.anim.from_middle, R.anim.to_middle);
                        mContext.startActivity(intent, options.toBundle());
                        ((Activity) mContext).finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a request failure the dialog stays open: Yes is re-enabled so the bet
                        // can be sent again, and the flag is cleared.
                        tvYes.setEnabled(true);
                        itemClick = false;
                    }

                    @Override
                    public void onNext(JSONObject response) {
                        try {
                            // The confirmation dialog closes on any reply, before the Success
                            // value is looked at.
                            dialog.dismiss();
                            // Only Success 1 takes the bet. optInt gives 0 for a missing or
                            // non-numeric field; any other value shows the server's message.
                            switch (response.optInt("Success")) {
                                case 1:
                                    // betTaken is set before the balances and questions are
                                    // stored, so reaching this case is what makes onCompleted open
                                    // the question screen.
                                    betTaken = true;

                                    // Balances from the reply replace the stored ones, and
                                    // optString gives an empty string for a missing field.
                                    sessionManager.setCoin_(mContext, response.optString("user_coin"));
                                    sessionManager.setKeyRupee(mContext, response.optString("user_rs"));
                                    sessionManager.setKeySpin(mContext, response.optString("user_spin"));
                                    sessionManager.setLifeline(mContext, response.optString("user_storelifeline"));
                                    // questions is read with optString, which also turns a nested
                                    // array into its text, and is then parsed. A value that is not
                                    // JSON array text throws JSONException, which is caught below,
                                    // and nothing is saved.
                                    JSONArray array = new JSONArray(response.optString("questions"));
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject object = array.optJSONObject(i);
                                        // Each question is stored with the session language, or
                                        // with "1" when none is set, matching the value sent in
                                        // the request.
                                        if (sessionManager.getKeyLanguage(mContext).length() == 0){
                                            // question_id fills both the first and the second
                                            // argument.
                                            databaseHandler.addQuestion_Save_Bet(object.optString("question_id"),
                                                    object.optString("question_id"), object.optString("brief_question"),
                                                    object.optString("option_answer1"),object.optString("option_answer2"),
                                                    object.optString("option_answer3"), object.optString("option_answer4"),
                                                    object.optString("correct_answer"), object.optString("explanation"),
                                                    "1", sessionManager.getUserId(mContext)
                                            );
                                        } else {
                                            databaseHandler.addQuestion_Save_Bet(object.optString("question_id"),
                                                    object.optString("question_id"), object.optString("brief_question"),
                                                    object.optString("option_answer1"),object.optString("option_answer2"),
                                                    object.optString("option_answer3"), object.optString("option_answer4"),
                                                    object.optString("correct_answer"), object.optString("explanation"),
                                                    sessionManager.getKeyLanguage(mContext), sessionManager.getUserId(mContext)
                                            );
                                        }

                                    }

                                    break;
                                default:
                                    // Any other Success value, including a missing one, shows the
                                    // server's message in the one-button dialog, whose OK goes to
                                    // the level screen.
                                    getRadyUpdate(response.optString("message"), mContext);
                                    break;
                            }
                        } catch (JSONException e) {
                            // A parse failure is only logged. The dialog is already dismissed at
                            // this point, and onCompleted still runs afterwards.
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Shows strmsg in a one-button dialog that cannot be cancelled, so OK is the only way out. OK
     * opens ShowLevelScreenActivity and finishes the current activity.
     */
    private void getRadyUpdate(String strmsg, Context context){
        final Dialog dialog_allDetail = new Dialog(context, R.style.PauseDialog);
        dialog_allDetail.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_allDetail.setContentView(R.layout.update_dialog);
        dialog_allDetail.setCancelable(false);
        dialog_allDetail.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        dialog_allDetail.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        final TextView tvYes = (TextView) dialog_allDetail.findViewById(R.id.tvYes);
        TextView tvNo = (TextView) dialog_allDetail.findViewById(R.id.tvNo);
        tvNo.setVisibility(View.GONE);
        tvYes.setText("OK");
        TextView tvTitle = (TextView) dialog_allDetail.findViewById(R.id.tvTitle);
        tvTitle.setText(strmsg);
        tvYes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                Animation animTranslate = AnimationUtils.loadAnimation(context, R.anim.bubble_effect);
                tvYes.startAnimation(animTranslate);
                // The cast assumes context is an Activity, and both callers pass mContext, which
                // the constructor takes as a BetQuizActivity.
                context.startActivity(new Intent(context, ShowLevelScreenActivity.class));
                ((Activity) context).finish();
            }
        });
        dialog_allDetail.setCanceledOnTouchOutside(false);
        dialog_allDetail.setCancelable(false);
        dialog_allDetail.show();
    }

    @Override
    public int getItemCount() {
        // There is one row per model, and an empty list shows no rows.
        return showLevelModels.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvEarn, tvQue, tvParticipate, tvEntry;
        private ImageView ivRupee;
        public ViewHolder(View itemView) {
            super(itemView);
            // Each view is looked up once per holder, so binding does no searches.
            ivRupee = itemView.findViewById(R.id.ivRupee);
            tvEarn = itemView.findViewById(R.id.tvEarn);
            tvQue = itemView.findViewById(R.id.tvQue);
            tvParticipate = itemView.findViewById(R.id.tvParticipate);
            tvEntry = itemView.findViewById(R.id.tvEntry);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes each row its own view type, so RecyclerView reuses a holder
        // only for the position it was created for. With 5 rows there are 5 separate types.
        return position;
    }

    private void setFadeAnimation(View view) {
        // Fades the view from fully transparent to opaque over FADE_DURATION.
        AlphaAnimation anim = new AlphaAnimation(0.0F, 1.0F);
        anim.setDuration(FADE_DURATION);
        view.startAnimation(anim);
    }

    private void setScaleAnimation(View view) {
        // Grows the view from zero to full size around its centre, where both pivots are 0.5 of
        // its own size.
        ScaleAnimation anim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(FADE_DURATION);
        view.startAnimation(anim);
    }
}
