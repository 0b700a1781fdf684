/*
 * Lets a signed-in user review their stored profile, set date of birth and gender (plus a referral
 * code on a social sign-in), and send the changes to a backend. onCreate sets up the window and
 * ads, then setId fills the views from SessionManager values, and setOnClick wires the taps only
 * when a network is available. The date and gender live in the fields year, month, dayOfMonth and
 * gender, which the picker, the radio group, checkValidation and web_APi_UpdateProfile all share.
 * A successful save writes gender and date of birth back to SessionManager, in the same yyyy-MM-dd
 * form that setId reads on the next launch.
 */
package com.solvavex.realcash.Activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.iid.FirebaseInstanceId;
import com.rxandroidnetworking.RxANRequest;
import com.rxandroidnetworking.RxAndroidNetworking;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.solvavex.realcash.Apputils.AlertUtils;
import com.solvavex.realcash.Model.SessionManager;
import com.solvavex.realcash.R;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONObject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EditProfileActivity extends AppCompatActivity {

    private ImageView ivBack;
    private TextView tvUpdate;
    private TextView tvUsername;
    private TextView tvEmail;
    private TextView tvMoney;
    private TextView tvCoin;
    private ImageView ivRupees;
    private TextView tvCountry;
    private TextView tvDob;
    RelativeLayout withDrawLayout,coinLayout;
    /**
     * Working date for the picker: selectDate resets these to today, onCreateDialog opens the
     * dialog on them, and pickerListener overwrites them with the chosen day. The month is
     * zero-based, as Calendar and DatePicker use it.
     */
    int year;
    int month;
    int dayOfMonth;
    private static final int DATE_PICKER_ID = 1;
    RadioButton maleButton,femaleButton;
    private RadioGroup radioGroup;
    ProgressDialog progressDialog;
    String firebaseToken;
    SessionManager sessionManager;
    String emailPattern = "[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+";
    /**
     * Empty means no gender chosen yet, and checkValidation then blocks the save. Otherwise it
     * holds "Male" or "Female", set by setId from the stored value or by the radio group listener,
     * and it is sent as is.
     */
    String gender = "";
    private EditText etRefer;
    private LinearLayout llRefer;
    ProgressDialog idleProgressDialog;

    private AdView mAdView;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature has to be requested before setContentView adds content, so this call
        // must stay above it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_edit_profile_demo);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        getWindow().setSoftInputMode(

                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        sessionManager=new SessionManager();
        StartAppSDK.init(this, getString(R.string.start_app_id),true);
        StartAppAd.disableSplash();
        // Turns on disk caching for the Realtime Database client. The current instance token is
        // then saved through SessionManager, and the update request later reads it back as
        // "token".
        FirebaseDatabase.getInstance().setPersistenceEnabled(true);
        firebaseToken = FirebaseInstanceId.getInstance().getToken();
        SessionManager.setFireBaseId_(this,firebaseToken);
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        // The interstitial is shown as soon as it finishes loading. If it fails to load, a
        // StartApp ad is shown in its place.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
            }
            @Override
            public void onAdFailedToLoad(int errorCode) {
                StartAppAd.showAd(EditProfileActivity.this);
            }
            @Override
            public void onAdClosed() {
            }
        });


        setId();

        // Without a connection no click listener is attached at all. The back icon, date field,
        // gender group, withdraw and coin panels and the update button then do nothing for this
        // instance of the screen.
        if (AlertUtils.isNetworkAvaliable(this)) {
            setOnClick();
        } else {
            AlertUtils.SHOW_TOAST(this, "Something went wrong with your Internet");
        }

    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Checks the orientation of the screen
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

            // Both orientations replace the interstitial with a fresh instance and start loading
            // it. The new instance gets no listener here, so the auto-show and StartApp fallback
            // set up in onCreate apply only to the first one.
            mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
            mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {

            mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
            mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }


    private void setId(){
        mAdView = (AdView) findViewById(R.id.adView);
        tvDob = findViewById(R.id.tvDob);
        radioGroup=findViewById(R.id.radioGroup);
        maleButton=findViewById(R.id.male);
        femaleButton=findViewById(R.id.female);
        // These setChecked calls run before setOnClick attaches the group listener, so gender is
        // set here too.
        if(SessionManager.getGender(this).length()!=0){
            if(SessionManager.getGender(this).equalsIgnoreCase("male")){
                maleButton.setChecked(true);
                gender="Male";
            }else {
                femaleButton.setChecked(true);
                gender="Female";
            }
        }
        // The stored date is compared with the text "null". Any other value is read as yyyy-MM-dd
        // and shown as dd-MM-yyyy, so 1990-03-05 shows as 05-03-1990. If it cannot be parsed, the
        // field stays empty and the user has to pick a date.
        if (!SessionManager.getDob(this).equals("null")) {
        SimpleDateFormat fromUser = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat myFormat = new SimpleDateFormat("dd-MM-yyyy");
        try {
       tvDob.setText(myFormat.format(fromUser.parse(SessionManager.getDob(this))));
        } catch (ParseException e) {
        e.printStackTrace();
        }
        }
        withDrawLayout = findViewById(R.id.rlWithDraw);
        llRefer=(LinearLayout)findViewById(R.id.llRefer);
        try {
            AlertUtils.GoogleAd(mAdView);
        }
        catch (NullPointerException e){
            e.printStackTrace();
        }
        coinLayout=findViewById(R.id.rlCoin);
        tvUpdate=(TextView)findViewById(R.id.tvUpdate);
        tvCountry=(TextView)findViewById(R.id.tvCountry);
        tvCoin=(TextView)findViewById(R.id.tvCoin);
        etRefer=(EditText)findViewById(R.id.etRefer);
        try {
            // The referral input is shown only when the screen was opened with extra "Enter" equal
            // to "Social". If extras exist but have no "Enter" key, getString returns null and
            // equals throws. The catch below then hides the referral views, the same as any other
            // entry.
            if(getIntent().getExtras()!=null) {
                if (getIntent().getExtras().getString("Enter").equals("Social")) {
                    etRefer.setVisibility(View.VISIBLE);
                    llRefer.setVisibility(View.VISIBLE);
                    tvUpdate.setVisibility(View.VISIBLE);
                } else {
                    etRefer.setVisibility(View.GONE);
                    llRefer.setVisibility(View.GONE);
                    tvUpdate.setVisibility(View.VISIBLE);
                }
            }
            else {
                etRefer.setVisibility(View.GONE);
                llRefer.setVisibility(View.GONE);
                tvUpdate.setVisibility(View.VISIBLE);
            }
        }
        catch (NullPointerException e){
            e.printStackTrace();
            etRefer.setVisibility(View.GONE);
            llRefer.setVisibility(View.GONE);
            tvUpdate.setVisibility(View.VISIBLE);
        }


        ivBack = findViewById(R.id.ivBack);

        tvUsername = findViewById(R.id.tvUsername);
        tvEmail = findViewById(R.id.tvEmail);


        try {
            tvUsername.setText(SessionManager.getName(this));
            tvEmail.setText(SessionManager.getEmail(this));
            tvCountry.setText(SessionManager.getCountry(this));

        }
        catch (NullPointerException e){
            e.printStackTrace();
        }

        tvMoney = findViewById(R.id.tvMoney);
        // An empty stored amount is shown as 0.
        if(SessionManager.getKeyRupee(this).length()>0) {
            tvMoney.setText(SessionManager.getKeyRupee(this));
        }else{
            tvMoney.setText("0");
        }

        // Coin strings of 8 or more characters are shown in crores of ten million. For example,
        // "12345678" becomes 12345678 / 10000000 = 1.2345678, which "#.##" formats as "1.23 Cr.".
        // Shorter strings are shown exactly as stored.
        if(SessionManager.getCoin(this).length()==0){
            tvCoin.setText("");
        }
        else if(SessionManager.getCoin(this).length()<8){
            tvCoin.setText(SessionManager.getCoin(this));
        }
        else{
            // large coin counts are shown in crores
            float coin=Float.parseFloat(SessionManager.getCoin(this));
            DecimalFormat twoDForm = new DecimalFormat("#.##");
            tvCoin.setText(twoDForm.format(coin/10000000)+" Cr.");
        }

        try{
            ivRupees = findViewById(R.id.ivRupees);
            // The country match ignores case, so "India" or "INDIA" gets the rupee icon. Every
            // other country, including an empty one, gets the dollar icon.
            if(SessionManager.getCountry(this).equalsIgnoreCase("india")){
                ivRupees.setBackground(getResources().getDrawable(R.drawable.panel_inr_icon));
            }
            else
                ivRupees.setBackground(getResources().getDrawable(R.drawable.panel_usd_icon));
        }catch (NullPointerException e){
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
        tvDob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectDate();
            }
        });
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The choice is read from the checked button's text: exactly "Male" sets gender to
                // Male, and any other text sets Female. A cleared group reports -1, or no button
                // is found, and then gender keeps its last value.
                RadioButton radioButton=(RadioButton)group.findViewById(checkedId);
                if(radioButton != null && checkedId>-1){
                    if(radioButton.getText().equals("Male")){
                        maleButton.setChecked(true);
                        gender="Male";
                    }
                    else{
                        femaleButton.setChecked(true);
                        gender="Female";
                    }
                }
            }
        });
        withDrawLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The panel is disabled for the 300 ms before WithDrawActivity starts, so repeated
                // taps during the bubble animation cannot start it several times. It is enabled
                // again just before the launch.
                withDrawLayout.setEnabled(false);

                Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bubble_effect);
                withDrawLayout.startAnimation(animation);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        withDrawLayout.setEnabled(true);
                        Intent intent = new Intent(EditProfileActivity.this, WithDrawActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    }
                }, 300);
            }
        });
        coinLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The launch is posted first and the fade is started right after. After 130 ms the
                // runnable clears the fade and opens ConvertActivity.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        coinLayout.clearAnimation();
                        Intent intent=new Intent(EditProfileActivity.this, ConvertActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    }
                },130);

                Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
                coinLayout.startAnimation(animation);
            }
        });
        tvUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fades the button out over 150 ms and then back in once in reverse, a 300 ms
                // blink. The blink runs whether or not validation passes.
                final Animation myAnim = new AlphaAnimation(1.0f, 0.0f);
                myAnim.setDuration(150);
                myAnim.setInterpolator(new LinearInterpolator());
                myAnim.setRepeatCount(1);
                myAnim.setRepeatMode(Animation.REVERSE);
                view.startAnimation(myAnim);
                // The save goes ahead only when the name, date of birth and gender checks pass and
                // a network is available. Each failure shows its own toast.
                if (checkValidation()){
                    if(AlertUtils.isNetworkAvaliable(EditProfileActivity.this))
                        web_APi_UpdateProfile();
                    else
                        AlertUtils.SHOW_TOAST(EditProfileActivity.this,"Something went wrong with your internet");
                }
            }
        });
    }
    /**
     * Resets the picker's start date to today, then asks the activity to show dialog
     * DATE_PICKER_ID, which onCreateDialog builds. The Activity's managed dialogs create the
     * dialog only on the first request and reuse it afterwards, so a second tap reopens the same
     * dialog.
     */
    private void selectDate() {
        final Calendar cal= Calendar.getInstance();
        year = cal.get(Calendar.YEAR);
        month = cal.get(Calendar.MONTH);
        dayOfMonth = cal.get(Calendar.DAY_OF_MONTH);
        showDialog(DATE_PICKER_ID);
    }
    @Override
    protected Dialog onCreateDialog(final int id) {
        DatePickerDialog dialog = null;
        switch (id) {
            case DATE_PICKER_ID:
                dialog = new DatePickerDialog(this, pickerListener, year, month, dayOfMonth);
                // Capping the picker at the current time keeps a future date of birth from being
                // chosen.
                dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                break;
        }
        return dialog;
    }
    private DatePickerDialog.OnDateSetListener pickerListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(final DatePicker datePicker, final int selectedYear, final int selectedMonth, final int selectedDay) {
            year = selectedYear;
            month = selectedMonth;
            dayOfMonth = selectedDay;
            // Writes the date as d-M-yyyy with a trailing space, adding 1 to the zero-based month.
            // Picking 5 March 1990 gives "5-3-1990 ". The space is trimmed before the text is sent
            // or parsed.
            tvDob.setText(dayOfMonth + "-" + (month + 1) + "-" + year + " ");
        }
    };


    /**
     * Posts the profile as form fields, with several fixed "null" values and the date exactly as
     * shown in tvDob. The work runs on the io scheduler, and the callbacks run on the main thread
     * so they can touch views. A failed request only closes the progress dialog and shows no
     * message.
     */
    private void web_APi_UpdateProfile() {
        showDialog();
        RxAndroidNetworking.post("https://app-backend.example/RC_API_11_09_2018/editprofile.php")
                .addBodyParameter("username", SessionManager.getUserId(this))
                .addBodyParameter("dob", tvDob.getText().toString().trim())
                .addBodyParameter("gender", gender)
                .addBodyParameter("address", "null")
                .addBodyParameter("zipcode", "null")
                .addBodyParameter("token", SessionManager.getFireBaseId(this))
                .addBodyParameter("txtemail", SessionManager.getEmail(this))
                .addBodyParameter("userpin", "null")
                .addBodyParameter("mobileno", "null")
                .addBodyParameter("referCode", etRefer.getText().toString().trim())
                .addBodyParameter("name", tvUsername.getText().toString().trim())
                .build()
                .getJSONObjectObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JSONObject>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        closeDialog();
                    }

                    @Override
                    public void onNext(JSONObject response) {
                        closeDialog();
                        // optBoolean gives false when "error" is missing, so a response without
                        // that key is handled as a success.
                        if(!response.optBoolean("error")){
                            // Only a saved profile keeps its date of birth and gender locally; the
                            // date is kept as yyyy-MM-dd, the form setId reads.
                            SessionManager.setGender(EditProfileActivity.this, gender);
                            try {
                            // Parsing with d-M-yyyy accepts both forms in tvDob, the picker's
                            // "5-3-1990" and setId's "05-03-1990". Both are stored as 1990-03-05.
                            // If the text cannot be parsed, the stored date is left unchanged,
                            // while gender has already been saved.
                            SessionManager.setDob(EditProfileActivity.this,new SimpleDateFormat("yyyy-MM-dd").format(new SimpleDateFormat("d-M-yyyy").parse(tvDob.getText().toString().trim())));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            // After a successful save, the referral input is hidden so that a code
                            // is entered only once on this screen.
                            etRefer.setVisibility(View.GONE);
                            llRefer.setVisibility(View.GONE);
                            AlertUtils.SHOW_TOAST(EditProfileActivity.this,response.optString("message"));
                        }else{
                            AlertUtils.SHOW_TOAST(EditProfileActivity.this,response.optString("message"));
                        }
                    }
                });
    }

    private void showDialog() {
        // Each call makes a new dialog and keeps it in progressDialog, which closeDialog dismisses
        // when the request finishes.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();
    }

    private void closeDialog() {
        progressDialog.dismiss();
        progressDialog.hide();
    }

    /**
     * Checks run in the order name, date of birth, gender. The first one that fails shows its
     * toast and returns false, so at most one message appears per tap.
     */
    private boolean checkValidation(){
        boolean result=false;
        if(tvUsername.getText().toString().trim().length()==0){
            AlertUtils.SHOW_TOAST(this,"Please Enter Name");
        }
        else  if(tvDob.getText().toString().trim().length()==0){
            AlertUtils.SHOW_TOAST(this,"Please Select DOB");
        }
        else  if(gender.length()==0){
            AlertUtils.SHOW_TOAST(this,"Please Select Gender");
        }
        else {
            result=true;
        }

        return result;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The banner is paused here and resumed in onResume, following the activity lifecycle.
        if (mAdView != null) {
            mAdView.pause();
        }
    }

    @Override
    public void onBackPressed() {
        try{
            if(getIntent().getExtras()!=null) {
                if (getIntent().getExtras().getString("Enter").equals("Social")) {
                    Intent intent = new Intent(this, HomeActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    finish();
                } else {
                    super.onBackPressed();
                    overridePendingTransition(R.anim.onback_in, R.anim.onback_out);
                }
            }
            else {
                super.onBackPressed();
                overridePendingTransition(R.anim.onback_in, R.anim.onback_out);
            }
        }
        catch (NullPointerException e){
            e.printStackTrace();
            super.onBackPressed();
            overridePendingTransition(R.anim.onback_in, R.anim.onback_out);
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
        super.onDestroy();
        if (mAdView != null) {
            mAdView.destroy();
        }
        // Only asks the runtime to collect garbage; the runtime is free to ignore it.
        Runtime.getRuntime().gc();
    }


}
