/*
 * Shows the quiz categories fetched from a server and lets the user open one, while a top panel
 * shows stored coin, money and lifeline values and links to the withdraw, convert and store
 * screens. onCreate sets up ads and the window, then setId binds the views and fills the panel
 * from SessionManager, and setOnClick attaches the panel listeners. web_API_Level then posts the
 * user's details and fills the shared categories list. On completion that list goes to
 * CategoryAdapter; on a request error a blocking maintenance dialog is shown instead. onDestroy
 * detaches the panel views and releases the ad, the request and the dialog timer.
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
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;

import com.androidnetworking.AndroidNetworking;
import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.rxandroidnetworking.RxANRequest;
import com.rxandroidnetworking.RxAndroidNetworking;
import com.squareup.picasso.Picasso;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.solvavex.realcash.Apputils.AlertUtils;
import com.solvavex.realcash.Helper.DatabaseHandler;
import com.solvavex.realcash.Model.BeginnerLevelModel;
import com.solvavex.realcash.Model.SessionManager;
import com.solvavex.realcash.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class CategoryActivity extends AppCompatActivity {

    /**
     * These view fields are filled in setId and cleared again in onDestroy.
     */
    private ImageView ivBack, ivRupees, ivLifeLine;
    private TextView tvCoin, tvMoney, tvLifeLine, tvName;
    private RecyclerView rvLevel;
    private ProgressBar rvProgressBar;
    private LinearLayout llMain, llPanel;
    /**
     * Created in onCreate before setId runs, because setId and the request both read stored user
     * values through it.
     */
    SessionManager sessionManager;
    RelativeLayout coinLayout, lifeLineLayout, withDrawLayout, subMainLayout;
    private AdView mAdView;
    private InterstitialAd mInterstitialAd;
    DatabaseHandler databaseHandler;
    /**
     * Replaced with a new list on each web_API_Level call. onNext appends to it and onCompleted
     * hands it to the adapter, which keeps the same reference.
     */
    ArrayList<BeginnerLevelModel> categories;
    Subscription subscription;
    /**
     * Held as a field only so that onDestroy can cancel the maintenance dialog's timer if it is
     * still running.
     */
    CountDownTimer countDownTimer;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so the Calligraphy library can apply its font settings to views
        // inflated by this activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        AndroidNetworking.initialize(getApplicationContext());
        AppLovinSdk.initializeSdk(CategoryActivity.this);

        // The interstitial is shown as soon as it loads. If loading fails, a StartApp ad is shown
        // instead, so one of the two ad types appears on each visit.
        mInterstitialAd = new InterstitialAd(CategoryActivity.this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                StartAppAd.showAd(CategoryActivity.this);
            }

            @Override
            public void onAdClosed() {
            }
        });
        try {
            // Full-screen and system-bar flags are only applied on Lollipop and later; any
            // exception here is logged and the screen continues without them.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        sessionManager = new SessionManager();
        // setId must run before setOnClick, because the listeners are attached to views that setId
        // looks up. A NullPointerException anywhere in this block is logged, which can leave the
        // later steps unrun.
        try {
            databaseHandler = new DatabaseHandler(CategoryActivity.this);
            databaseHandler.updateAnsSync("1");
            setId();
            setOnClick();
            // Without a connection the request is never sent, so the progress bar stays and the
            // list stays empty; only a toast tells the user.
            if (AlertUtils.isNetworkAvaliable(CategoryActivity.this)) {
                web_API_Level();
            } else {
                AlertUtils.SHOW_TOAST(CategoryActivity.this, "something went wrong with your internet");
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    private void setId() {
        mAdView = findViewById(R.id.adView);
        withDrawLayout = findViewById(R.id.rlWithDraw);
        subMainLayout = findViewById(R.id.rlSubMain);
        // The banner setup is guarded separately, so a null ad view does not stop the rest of the
        // panel from being bound.
        try {
            AlertUtils.GoogleAd(mAdView);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        coinLayout = findViewById(R.id.rlCoin);
        lifeLineLayout = findViewById(R.id.rlLifeLine);
        llMain = findViewById(R.id.llMain);
        llPanel = findViewById(R.id.llPanel);
        ivBack = findViewById(R.id.ivBack);
        ivRupees = findViewById(R.id.ivRupees);
        rvProgressBar = findViewById(R.id.rvProgressBar);
        rvLevel = findViewById(R.id.rvLevel);

        tvCoin = findViewById(R.id.tvCoin);
        tvMoney = findViewById(R.id.tvMoney);
        // An empty stored money value is shown as "0", while an empty lifeline or coin value below
        // is shown as blank text.
        if (sessionManager.getKeyRupee(this).length() > 0) {
            tvMoney.setText(sessionManager.getKeyRupee(this));
        } else {
            tvMoney.setText("0");
        }
        ivLifeLine = findViewById(R.id.ivLifeLine);
        tvLifeLine = findViewById(R.id.tvLifeLine);
        if (sessionManager.getKeyPurchaseLifeline(this).length() == 0) {
            tvLifeLine.setText("");
        } else {
            tvLifeLine.setText(sessionManager.getKeyPurchaseLifeline(this));
        }
        if (sessionManager.getCoin(this).length() == 0) {
            tvCoin.setText("");
        } else
            tvCoin.setText(sessionManager.getCoin(this));
        tvName = findViewById(R.id.tvName);
        try {
            // The comparison ignores case, so "India" or "INDIA" also select the INR icon. Any
            // other country gets the USD icon. A null country raises the caught exception and
            // leaves the default background.
            if (sessionManager.getCountry(this).equalsIgnoreCase("india")) {
                ivRupees.setBackground(getResources().getDrawable(R.drawable.panel_inr_icon));
            } else {
                ivRupees.setBackground(getResources().getDrawable(R.drawable.panel_usd_icon));
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    private void setOnClick() {
        withDrawLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The layout is disabled for the 300 ms animation delay so repeated taps cannot
                // queue several withdraw screens. It is enabled again just before the next screen
                // starts.
                withDrawLayout.setEnabled(false);
                Animation myFadeInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bubble_effect);
                withDrawLayout.startAnimation(myFadeInAnimation);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        withDrawLayout.setEnabled(true);
                        startActivity(new Intent(CategoryActivity.this, WithDrawActivity.class));
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    }
                }, 300);

            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                // Requests a garbage collection after leaving the screen; the JVM may ignore this
                // request.
                Runtime.getRuntime().gc();
            }
        });

        coinLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fade animation starts right after this post, so the user sees it for about
                // 130 ms before the delayed task clears it and opens the convert screen.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        coinLayout.clearAnimation();
                        startActivity(new Intent(CategoryActivity.this, ConvertActivity.class));
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    }
                }, 130);
                Animation myFadeInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
                coinLayout.startAnimation(myFadeInAnimation);
            }
        });

        lifeLineLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern as the coin panel, with a 120 ms delay before the store screen
                // opens.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        lifeLineLayout.clearAnimation();
                        startActivity(new Intent(CategoryActivity.this, StoreScreenActivity.class));
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    }
                }, 120);
                Animation myFadeInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
                lifeLineLayout.startAnimation(myFadeInAnimation);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applies the back-transition animations to this screen's exit.
        overridePendingTransition(R.anim.onback_in, R.anim.onback_out);
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the banner while the screen is hidden; onResume resumes it.
        if (mAdView != null) mAdView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The name is re-read on every resume, so a change made on another screen shows when the
        // user comes back.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mAdView != null) mAdView.resume();
                try {
                    tvName.setText(sessionManager.getName(CategoryActivity.this));
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void web_API_Level() {
        // A fresh list per call means a repeated request does not append to categories from an
        // earlier response.
        categories = new ArrayList<>();

        // The request runs on an io thread and its results arrive on the main thread, so the
        // callbacks below can update views directly. onDestroy unsubscribes, so none of them runs
        // after the screen is gone.
        subscription = RxAndroidNetworking.post("https://api.example/RC_API_11_09_2018/display_category.php")
                .addBodyParameter("user_id", sessionManager.getUserId(CategoryActivity.this))
                .addBodyParameter("user_country", sessionManager.getCountry(CategoryActivity.this))
                .addBodyParameter("device_id", sessionManager.getImeiNo(CategoryActivity.this))
                .addBodyParameter("language_id", sessionManager.getKeyLanguage(this))
                .build()
                .getJSONObjectObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JSONObject>() {
                    @Override
                    public void onCompleted() {
                        // An empty list leaves the progress bar visible and the list hidden. This
                        // happens when Success is not 1, when the array is empty, or when parsing
                        // failed.
                        if (categories.size() != 0) {
                            rvProgressBar.setVisibility(View.GONE);
                            rvLevel.setVisibility(View.VISIBLE);
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(CategoryActivity.this);
                            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                            rvLevel.setLayoutManager(linearLayoutManager);
                            CategoryAdapter categoryAdapter = new CategoryAdapter(CategoryActivity.this, categories);
                            rvLevel.setAdapter(categoryAdapter);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any request failure is treated as server maintenance and goes to the
                        // blocking dialog rather than a retry.
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        show_Maintenance_Dialog("123456987", "Please Wait Server is under Maintenance \n if you need more information please contact us our support team \n Email Id : support@quizapp.example ");
                    }

                    @Override
                    public void onNext(JSONObject data) {
                        AlertUtils.loge("Catogry1: " + data.toString());
                        try {
                            // optInt returns 0 when "Success" is missing or not numeric, so such a
                            // response takes the default branch and toasts the server message.
                            switch (data.optInt("Success")) {
                                case 1:
                                    // The categories value is read as a string and parsed again.
                                    // Malformed text throws JSONException, which is caught below
                                    // and leaves the list as it was.
                                    JSONArray jsonArray = new JSONArray(data.optString("categories"));

                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject itemObject = jsonArray.optJSONObject(i);
                                        BeginnerLevelModel category = new BeginnerLevelModel();
                                        // optString gives an empty string for a missing key, so an
                                        // item without a name, id or image still gets a row with
                                        // blank fields.
                                        category.setStrName(itemObject.optString("category_name"));
                                        category.setStrId(itemObject.optString("category_id"));
                                        category.setStrImageUrl(itemObject.optString("category_image"));
                                        categories.add(category);
                                    }


                                    break;
                                default:
                                    AlertUtils.SHOW_TOAST(CategoryActivity.this, data.optString("message"));

                                    break;
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                });

    }

    /**
     * Time_M is parsed with Long.parseLong and used as milliseconds for both the on-screen
     * countdown and the timer that closes the dialog. A non-numeric string would throw
     * NumberFormatException.
     */
    private void show_Maintenance_Dialog(String Time_M, String Msg_M) {
        final Dialog dialog = new Dialog(this, R.style.PauseDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.maintance_dialog);
        // The dialog cannot be closed with back or an outside touch, so it only closes through the
        // OK button or when the timer finishes.
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        dialog.getWindow().setLayout(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);
        LinearLayout llBackDialog = (LinearLayout) dialog.findViewById(R.id.llBackDialog);
        TextView tvTitle = dialog.findViewById(R.id.tvTitle);
        TextView tvOk = dialog.findViewById(R.id.tvOk);
        final CountdownView countdownView = (CountdownView) dialog.findViewById(R.id.cv_countdownViewTest21);
        countdownView.setTag("test21");
        tvTitle.setText(Msg_M);
        // OK sends the user to the home screen and closes this one. A timer finish only dismisses
        // the dialog and leaves the user on an empty category screen.
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
               startActivity(new Intent(CategoryActivity.this, HomeActivity.class));
                finish();
            }
        });
        long time = Long.parseLong(Time_M);
        countdownView.start(time);
        countDownTimer = new CountDownTimer(time, 500) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                dialog.dismiss();

            }
        };
        countDownTimer.start();

        // try-with-resources closes the asset stream even if decoding fails. An IOException is
        // logged and the dialog keeps its layout background.
        try (InputStream panel = getAssets().open("images/logout_panel.png")) {
            Drawable d = Drawable.createFromStream(panel, null);
            llBackDialog.setBackgroundDrawable(d);
        } catch (IOException e) {
            e.printStackTrace();
        }


        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Binds each category to a row with its name and image. A tap opens that category's level
     * screen and closes this activity.
     */
    private class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.MyViewHolder> {

        /**
         * Shared by all rows, so it blocks a second tap on any row, not just the same one, until
         * the 500 ms reset runs.
         */
        private boolean itemClick = false;
        private Context mContext;
        private ArrayList<BeginnerLevelModel> categories;


        public class MyViewHolder extends RecyclerView.ViewHolder {
            private ImageView ivCategory;
            private TextView tvCategory;


            public MyViewHolder(View v) {
                super(v);
                ivCategory = v.findViewById(R.id.ivCategory);
                tvCategory = v.findViewById(R.id.tvCategory);
            }


        }


        public CategoryAdapter(CategoryActivity context, ArrayList<BeginnerLevelModel> categories) {
            this.mContext = context;
            this.categories = categories;
        }

        @Override
        public CategoryAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.view_category, parent, false);

            return new CategoryAdapter.MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final CategoryAdapter.MyViewHolder holder, final int position) {

            AlertUtils.loge("Catogry: "+categories.get(position).getStrName());

            holder.tvCategory.setText(categories.get(position).getStrName());

            // The placeholder is shown while Picasso loads the URL. An empty image URL from the
            // server gets no network image.
            Picasso.with(mContext)
                    .load(categories.get(position).getStrImageUrl())
                    .placeholder(R.drawable.cat_def).into(holder.ivCategory);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.itemView.setEnabled(false);
                    if (!itemClick) {
                        itemClick = true;
                        // The position captured at bind time picks the category whose id is passed
                        // as the "category_id" extra to BeginnerLevelActivity.
                        mContext.startActivity(new Intent(mContext, BeginnerLevelActivity.class).putExtra("category_id", categories.get(position).getStrId()));
                        finish();


                    }
                    // This reset runs after every tap, including taps ignored by the flag, so the
                    // row is re-enabled 500 ms after the last tap.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            itemClick = false;
                            holder.itemView.setEnabled(true);
                        }
                    }, 500);
                }
            });

        }

        @Override
        public int getItemCount() {
            return categories.size();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing these references lets the views be collected even if something still holds this
        // activity.
        if (tvLifeLine != null) tvLifeLine = null;
        if (tvCoin != null) tvCoin = null;
        if (tvMoney != null) tvMoney = null;
        if (tvName != null) tvName = null;
        if (ivBack != null) ivBack = null;
        if (ivLifeLine != null) ivLifeLine = null;
        if (ivRupees != null) ivRupees = null;
        // Assumes setId ran, because llPanel and llMain are read without a null check.
        llPanel.removeView(coinLayout);
        llPanel.removeView(lifeLineLayout);
        llPanel.removeView(withDrawLayout);
        llMain.removeView(llPanel);
        if (mAdView != null) mAdView.destroy();
        // Unsubscribing and cancelling here keep the request callbacks and the dialog timer from
        // touching views after they are detached above.
        if (subscription != null) subscription.unsubscribe();
        if (countDownTimer != null) countDownTimer.cancel();
        llMain.removeView(subMainLayout);
        System.gc();
    }
}
