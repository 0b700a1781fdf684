/*
 * Static helpers that post the user's quiz, coin, login and ad actions to a backend, then copy the
 * balances and profile fields it returns into SessionManager. Volley requests all go through one
 * lazily built queue and deliver on the main thread. The RxAndroidNetworking calls run on an IO
 * scheduler and are observed on the main thread, so every response handler may touch views and
 * dialogs. The ad helpers show interstitials from several networks, and for free-coin offers they
 * open a coin dialog that posts the collection itself. Several paths cast the Context to Activity,
 * so callers must pass an Activity there.
 */
package com.solvavex.realcash.Apputils;

import android.app.Activity;
import android.app.ActivityOptions;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyReward;
import com.adcolony.sdk.AdColonyRewardListener;
import com.adcolony.sdk.AdColonyZone;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.plattysoft.leonids.ParticleSystem;
import com.rxandroidnetworking.RxAndroidNetworking;
import com.unity3d.ads.UnityAds;
import com.solvavex.realcash.Activity.HomeActivity;
import com.solvavex.realcash.Activity.TearmAndConditionActivity;
import com.solvavex.realcash.Helper.DatabaseHandler;
import com.solvavex.realcash.Model.SessionManager;
import com.solvavex.realcash.R;
import com.solvavex.realcash.SplashScreenActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AlertUtils {

    /**
     * Built on first use by getRequestQueue under the class lock; every Volley call in this class
     * reaches it through that method, never through this field directly.
     */
    private static RequestQueue requestQueue;

    /**
     * Writes at error level under one fixed tag, so every message from these helpers can be
     * filtered together in logcat.
     */
    public static void loge(String msg) {
        Log.e("Log Of RealCash :: ", msg);
    }

    /** The app's one Volley queue: a queue made for each request keeps its threads running for good. */
    public static synchronized RequestQueue getRequestQueue(Context context) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }

    /**
     * Re-shows the same toast on each one-second tick of a five-second timer and cancels it when
     * the timer ends, so the message stays up for about the timer's length rather than only the
     * short toast duration.
     */
    public static void SHOW_TOAST(final Context context, final String message) {

        try {
            final Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
            // The first argument is the total run in milliseconds and the second is the tick
            // interval, so onTick fires about five times before onFinish cancels the toast.
            CountDownTimer timer = new CountDownTimer(5000, 1000)
            {

                public void onTick(long millisUntilFinished) {toast.show();}
                public void onFinish() {toast.cancel();}

            };
            toast.show();
            timer.start();


        }
        catch (Exception e)
        {
            // Any failure while building or showing the toast is only logged; callers never see an
            // exception from this helper.
            e.printStackTrace();
        }

    }

    /**
     * Returns true only when the mobile or the Wi-Fi network reports CONNECTED; any other network
     * type, or a null info for both, gives false.
     */
    public static boolean isNetworkAvaliable(Context ctx)
    {
        ConnectivityManager cm = (ConnectivityManager)ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        // && binds tighter than ||, so each side pairs its own null check with its own state test
        // before the two results are OR-ed.
        return cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED ||
                cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null && cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED;
    }

    /**
     * Shows an AppLovin interstitial only if one is already cached; when nothing is ready the
     * method does nothing at all, so no coin dialog opens and no coin is collected.
     */
    public static void AppLovinInterstitialAd (final Context context,final String freeCoinId,
                                               final String username,final String coinText,
                                               final SessionManager sessionManager,final TextView tvCoinLvl) {
        // Static readiness check against the shared SDK state; the dialog created below is checked
        // again before the coin dialog is scheduled.
        if (AppLovinInterstitialAd.isAdReadyToDisplay(context))
        {
            AppLovinSdk sdk =AppLovinSdk.getInstance(context);
            AppLovinInterstitialAdDialog interstitialAd= AppLovinInterstitialAd.create(sdk, context);

            // Offer id "1" gets the ad but no coin dialog; any other id opens the coin-collect
            // dialog one second after the ad starts showing.
            if (interstitialAd.isAdReadyToDisplay() && !freeCoinId.equals("1") )
            {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showCollectCoinDialog(context,freeCoinId,username,coinText,sessionManager,tvCoinLvl);
                    }
                },1000);
            }
            // The click listener is empty, so ad clicks change nothing here.
            interstitialAd.setAdClickListener(new AppLovinAdClickListener() {
                @Override
                public void adClicked(AppLovinAd appLovinAd) {

                }
            });
            // Shown whenever the outer check passed, whatever the free-coin id.
            interstitialAd.show();
        }
    }

    /**
     * Builds a full-screen, non-cancelable coin dialog and starts the server collection at once;
     * the tap only plays the effects and closes the dialog. The context must be an Activity,
     * because the particle effect casts it.
     */
    public static void showCollectCoinDialog(final Context context,final String freeCoinId,
                                             final String username, final String coinText,
                                             final SessionManager sessionManager,final TextView tvCoinLvl)
    {
        final Dialog dialog=new Dialog(context, R.style.PauseDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.coin_collect_dialog);
        // The background colour carries a small alpha over black, so the screen behind stays
        // visible under a light tint.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#20000000")));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        final TextView ivCollectCoin=(TextView)dialog.findViewById(R.id.ivCollectCoin);
        ivCollectCoin.setEnabled(true);
        TextView tvCoin=(TextView)dialog.findViewById(R.id.tvCoin);
        tvCoin.setText(coinText);

        Drawable drawable = context.getResources().getDrawable(R.drawable.coin_sign);
        // Both bounds use the intrinsic width, so the icon is drawn square at half width; a
        // 64-pixel-wide coin is drawn 32 by 32 whatever its height.
        drawable.setBounds(0, 0, (int)(drawable.getIntrinsicWidth()*0.5),
                (int)(drawable.getIntrinsicWidth()*0.5));
        tvCoin.setCompoundDrawables(drawable, null, null, null);
        tvCoin.setCompoundDrawablePadding(5);

        // A one-element array lets the click handler change this flag from inside the anonymous
        // class, which can only capture effectively final locals.
        final String[] playFire = {"True"};

        // The coin is requested from the server as soon as the dialog opens, before and
        // independent of any tap; the label tvCoinLvl is updated when that response arrives.
        CollectFreeCoin(freeCoinId,username,context,sessionManager,tvCoinLvl);

        ivCollectCoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // The bubble animation starts right away; the button is disabled, the dialog
                // closed and the burst launched only after 300 ms, so taps inside that window
                // schedule the block again.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        ivCollectCoin.setEnabled(false);

                        // The flag moves from "True" to "false" once and is read only here, so
                        // later taps leave it unchanged.
                        if (playFire[0].equals("True"))
                        {
                            playFire[0] ="false";
                        }

                        // The dialog closes 50 ms after the burst is set up, and the particles run
                        // on the Activity rather than inside the dialog.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                            }
                        },50);
                        // Up to 100 coin particles, each living 1500 ms; the cast throws
                        // ClassCastException if the context is not an Activity.
                        ParticleSystem particleSystem = new ParticleSystem((Activity)
                                context, 100, context.getResources().getDrawable(R.drawable.coin_64), 1500);
                        particleSystem.setScaleRange(0.7f, 1.3f);
                        particleSystem.setSpeedRange(0.1f, 0.25f);
                        particleSystem.setAcceleration(0.0001f,90);
                        particleSystem.setRotationSpeedRange(90, 180);
                        particleSystem.setFadeOut(400, new AccelerateInterpolator());


                        // Emits one burst from the tapped view instead of a continuous stream.
                        particleSystem.oneShot(view, 180);

                    }
                },300);
                // Starts immediately on tap, ahead of the delayed block, so the press feedback
                // shows even though the dialog stays open another 300 ms or more.
                Animation animation = AnimationUtils.loadAnimation(context,R.anim.bubble_effect);
                ivCollectCoin.startAnimation(animation);
            }
        });

        // Neither an outside touch nor Back closes the dialog; the collect button is the only way
        // out.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        dialog.show();
    }

    /**
     * Loads a plain ad request, with no targeting, into the banner the caller passes in.
     */
    public static void GoogleAd(AdView adView)
    {
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }


    /**
     * Refreshes coin, earnings, lifeline and spin totals from the server into the session; nothing
     * is returned, and callers read the session afterwards.
     */
    public static void web_API_Update_Coin(final Context context,final String username,
                                           final String txtemail,
                                           final SessionManager sessionManager) {

        // No request is sent when both the username and the email are empty; one non-empty value
        // is enough to send.
        if (username.length()==0 && txtemail.length()==0) {

        }
        else {

            RequestQueue queue= getRequestQueue(context);
            StringRequest request=new StringRequest(Request.Method.POST, "https://quizapi.example/RC_API_11_09_2018/usertotalcoin.php", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        // The reply must be a JSON array whose first object holds the totals; a
                        // non-array body throws JSONException, which is caught below.
                        JSONArray array=new JSONArray(response);
                        sessionManager.setKeyPurchaseLifeline(context, array.optJSONObject(0).optString("totallifeline"));
                        sessionManager.setCoin_(context,array.optJSONObject(0).optString("totalcoin"));
                        sessionManager.setKeyRupee(context, array.optJSONObject(0).optString("totalearn"));
                        sessionManager.setKeySpin(context,array.optJSONObject(0).optString("spin"));

                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                    catch (NullPointerException npe)
                    {
                        // optJSONObject(0) returns null for an empty array, and the first
                        // dereference of that null is caught here, leaving the session unchanged.
                        npe.printStackTrace();
                    }

                }

            }, new Response.ErrorListener() {
                // Network and server errors are dropped silently, so the session keeps its last
                // stored totals.
                @Override
                public void onErrorResponse(VolleyError error) {}
            }){
                @Override
                protected Map<String, String> getParams()
                {
                    // getParams runs when Volley builds the body, so the country and device id are
                    // read from the session at send time, not when this method was called.
                    Map<String, String> params=new HashMap<String, String>();
                    params.put("username",username);
                    params.put("txtemail",txtemail);
                    params.put("user_country",sessionManager.getCountry(context));
                    params.put("device_id", sessionManager.getImeiNo(context));
                    return params;
                }
            };
            queue.add(request);
        }

    }

    /**
     * Registers or logs in a social-sign-in user, stores the returned profile in the session, then
     * sends the user to country selection, to the home screen, or back out of Google sign-in. The
     * context must be an Activity, since it is finished after navigation.
     */
    public static void web_APi_SignUp_Social(final Context context, final String username,
                                             final String email,
                                             final String mobileno,
                                             final String FileImage, final String dob,
                                             final String gender,
                                             final String social,
                                             final SessionManager sessionManager,
                                             final String country_code,
                                             final ProgressDialog pdd,
                                             String instid,
                                             final ImageView ivProfile, final GoogleApiClient mGoogleApiClient,
                                             final String UUid_)
    {
        // Shown for the length of the request and dismissed in both onNext and onError;
        // onCompleted leaves it alone.
        final ProgressDialog pd=new ProgressDialog(context);
        pd.setMessage("Please Wait...");
        pd.show();

        // The refer code is always sent empty and the entry source is always "app" on this path.
        final String txtrefercode="";
        final String enter="app";

        Date date = new Date() ;
        // The login time uses the device's default time zone in a year-first, 24-hour format.
        SimpleDateFormat dateFormat = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss");
        final String logintime=dateFormat.format(date);

        String txtcountry="";

        try{

            // A "+1" code maps to USA and any other code to INDIA; "+44" is sent as INDIA.
            txtcountry=country_code.equals("+1")?"USA":"INDIA";

        }
        catch (NullPointerException e)
        {
            // A null country code throws NullPointerException on equals, and this path falls back
            // to INDIA.
            e.printStackTrace();
            txtcountry="INDIA";
        }

        String txtfile;

        // An empty image path is sent as the four-letter string "null" rather than as an empty
        // field.
        if (FileImage.length()==0)
        {
            txtfile="null";
        }
        else
        {
            txtfile=FileImage;
        }
        final String txttoken=sessionManager.getFireBaseId(context);
        final String txtsocial=social;


        RxAndroidNetworking.post("https://quizapi.example/RC_API_11_09_2018/signup_social.php")
                .addBodyParameter("txtname",username)
                .addBodyParameter("txtemail",email)
                .addBodyParameter("txtsocial",txtsocial)
                .addBodyParameter("imieno",sessionManager.getImeiNo(context))
                .addBodyParameter("emisino",sessionManager.getImsiNo(context))
                .addBodyParameter("realse_version",sessionManager.getRelese(context))
                .addBodyParameter("modealno",sessionManager.getModelNo(context))
                .addBodyParameter("logintime",logintime)
                .addBodyParameter("txtrefercode",txtrefercode)
                .addBodyParameter("android_device_id",UUid_)
                .addBodyParameter("enter",enter)
                .addBodyParameter("txtcountry",txtcountry)
                .addBodyParameter("txtfile",txtfile)
                .addBodyParameter("txttoken",txttoken)
                .build()
                .getJSONObjectObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JSONObject>() {
                    @Override
                    public void onCompleted() {}
                    // A transport or parse failure only closes the progress dialog; the user stays
                    // on the current screen with no message.
                    @Override
                    public void onError(Throwable e) {
                        pd.dismiss();
                        pd.hide();
                    }

                    @Override
                    public void onNext(JSONObject o) {

                        pd.dismiss();
                        pd.hide();

                        // optBoolean returns false when "error" is missing, so a reply without
                        // that key is handled as success.
                        boolean error=o.optBoolean("error");
                        if (!error)
                        {
                            try
                            {
                                AlertUtils.SHOW_TOAST(context,o.optString("message"));

                                // The "user" value is itself a JSON string parsed a second time;
                                // if it is not valid JSON, the catch below skips every session
                                // write and all navigation.
                                JSONObject object=new JSONObject(o.optString("user"));
                                sessionManager.setUserId(context,object.optString("userid"));
                                sessionManager.setEmail_(context,object.optString("emailid"));
                                sessionManager.setName_(context,object.optString("username"));
                                sessionManager.setIsEmie_Dup(context,object.optString("logincount"));
                                sessionManager.setTerm(context,object.optString("termconditioncheck"));
                                sessionManager.setCountry(context,object.optString("country"));
                                sessionManager.setKeyLanguage(context,object.optString("language_id"));
                                sessionManager.setGender(context,object.optString("gender"));
                                sessionManager.setDob(context,object.optString("dob"));
                                sessionManager.setReferCode_(context,object.optString("refercode"));
                                sessionManager.setUserToken_(context,object.optString("token"));
                                sessionManager.setEmailStatus(context,object.optString("emailstatus"));
                                // The server's sound flag is inverted: "0" stores sound on and any
                                // other value stores it off. webApiLogOut sends the reverse
                                // mapping back.
                                if (object.optString("soundstuts").equals("0"))
                                {
                                    sessionManager.setIsSound_(context,"true");
                                }
                                else
                                {
                                    sessionManager.setIsSound_(context,"false");
                                }
                                final String term=sessionManager.getTerm(context);
                                // "0" means the terms have not been accepted, so the user must
                                // first pick a country on the way to the terms screen; any other
                                // value goes straight to home.
                                if (term.equals("0"))
                                {

                                    // Filled by the country response and read later by the popup,
                                    // so the picker shows whatever list the last response loaded.
                                    final ArrayList<String> countryArray=new ArrayList<>();

                                    RequestQueue queue= getRequestQueue(context);
                                    // Nested request for the country list, sent with a fixed
                                    // product id of "0" and the user id just saved above.
                                    StringRequest request=new StringRequest(Request.Method.POST, "https://quizapi.example/RC_API_11_09_2018/get_country.php", new Response.Listener<String>() {
                                        @Override
                                        public void onResponse(String response) {
                                            try {

                                                JSONObject object=new JSONObject(response);
                                                // Only a Success value of 1 is handled; any other
                                                // value, or a missing key that reads as 0, shows
                                                // nothing and leaves the user on the current screen.
                                                int succes=object.optInt("Success");
                                                {
                                                    switch (succes){

                                                        case 1:
                                                            // The country list arrives as a JSON string inside
                                                            // the object and is parsed a second time; each entry
                                                            // contributes its "name" field.
                                                            JSONArray jsonArray=new JSONArray(object.optString("country"));

                                                            for (int i=0 ; i < jsonArray.length();i++)
                                                            {
                                                                JSONObject jsonObject=jsonArray.optJSONObject(i);
                                                                countryArray.add(jsonObject.optString("name"));
                                                            }
                                                            // An empty list opens no dialog, so the user is left
                                                            // without navigation.
                                                            if (countryArray.size()>0)
                                                            {
                                                                final Dialog dialog=new Dialog(context, R.style.PauseDialog);
                                                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                                                dialog.setContentView(R.layout.country_dialog);
                                                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
                                                                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                                                // The picker cannot be dismissed by Back or an
                                                                // outside touch; only a valid OK closes it.
                                                                dialog.setCanceledOnTouchOutside(false);
                                                                dialog.setCancelable(false);
                                                                final TextView tvCountry=(TextView)dialog.findViewById(R.id.etCountry);
                                                                TextView tvOk=(TextView)dialog.findViewById(R.id.tvNo);
                                                                TextView tvTitle=(TextView)dialog.findViewById(R.id.tvTitle);
                                                                tvTitle.setText("Select Your Country");
                                                                tvCountry.setOnClickListener(new View.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(View view) {

                                                                        // The popup is rebuilt on every tap, with each menu
                                                                        // item id equal to the country's list index.
                                                                        PopupMenu popup  = new PopupMenu(context,view);
                                                                        for ( int i=0;i<countryArray.size();i++)
                                                                            popup.getMenu().add(Menu.NONE, i, Menu.NONE, countryArray.get(i));
                                                                        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                                                            @Override
                                                                            public boolean onMenuItemClick(MenuItem menuItem)
                                                                            {
                                                                                // Only the visible text is set; the OK handler reads
                                                                                // it back from the field.
                                                                                tvCountry.setText(menuItem.getTitle());
                                                                                return true;
                                                                            }
                                                                        });

                                                                        popup.show();
                                                                    }
                                                                });

                                                                tvOk.setOnClickListener(new View.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(View view) {
                                                                        // OK passes only when the trimmed country text is
                                                                        // non-empty; otherwise the dialog stays up and a
                                                                        // toast asks for input.
                                                                        if (tvCountry.getText().toString().trim().length()>0 )
                                                                        {
                                                                            dialog.dismiss();
                                                                            // The chosen country and the marker "countryIn" go
                                                                            // to the terms screen, and the current Activity is
                                                                            // finished so Back does not return to sign-in.
                                                                            context.startActivity(new Intent(context, TearmAndConditionActivity.class)
                                                                                    .putExtra("country",tvCountry.getText().toString().trim())
                                                                                    .putExtra("first","countryIn")
                                                                            );
                                                                            ((Activity)context).finish();

                                                                        }
                                                                        else
                                                                        {
                                                                            AlertUtils.SHOW_TOAST(context,"Please Enter your Country");
                                                                        }
                                                                    }
                                                                });
                                                                dialog.show();
                                                            }


                                                            break;

                                                    }
                                                }



                                            } catch (JSONException e)
                                            {
                                                e.printStackTrace();
                                            }
                                        }
                                    },
                                            new Response.ErrorListener() {
                                                @Override
                                                public void onErrorResponse(VolleyError error) {
                                                    // A failed country request is only logged; no dialog
                                                    // is shown.
                                                    loge("Error @ Country: "+error.toString());
                                                }
                                            }) {
                                        @Override
                                        protected Map<String,String> getParams() {
                                            Map<String,String> params = new HashMap<String, String>();
                                            params.put("product_id","0");
                                            params.put("user_id",sessionManager.getUserId(context));
                                            return params;
                                        }
                                    };
                                    queue.add(request);
                                }
                                else
                                {

                                    // Users who already accepted the terms go straight to home
                                    // with a custom enter and exit animation, and the sign-in
                                    // Activity is finished.
                                    ActivityOptions options = ActivityOptions.makeCustomAnimation(context, R.anim.from_middle, R.anim.to_middle);
                                    context.startActivity( new Intent(context, HomeActivity.class), options.toBundle());
                                    ((Activity)context).finish();

                                }
                            }

                            catch (JSONException e)
                            {
                                e.printStackTrace();
                            }
                        }
                        else
                        {
                            // A reply with error true signs the Google account out so the next
                            // attempt starts fresh; the result callback is empty.
                            Auth.GoogleSignInApi.signOut(mGoogleApiClient).setResultCallback(new ResultCallback<Status>() {
                                @Override
                                public void onResult(Status status) {
                                }
                            });
                            pd.dismiss();
                            pd.hide();
                            // Sets a rotation animation on the profile image beside the server's
                            // error message.
                            ivProfile.setAnimation(AnimationUtils.loadAnimation(context,R.anim.clock_rotate));
                            SHOW_TOAST(context,o.optString("message"));
                        }
                    }
                });

    }

    /**
     * Sends one answered question to the server; on success it removes the pending local row and
     * refreshes the session balances and the live-player label.
     */
    public static void Sync_insert_Que(String question_flag, String que_id, String sub_level_id,
                                       String sync_status, String qc_id, String que_date,
                                       String userId, String userEmail, String lifeLine
            , final Context context, final DatabaseHandler db, final SessionManager sessionManager, String syncdb
            , String queName,String winCoin , TextView tvLiveCount, final String categoryID

    ) {

        String languageId="";
        // An empty language is fixed to "1" both in the session and in this request, so later
        // reads see "1" too.
        if (sessionManager.getKeyLanguage(context).length()==0)
        {
            sessionManager.setKeyLanguage(context,"1");
            languageId="1";
        }
        else {languageId=sessionManager.getKeyLanguage(context);}

        final String finalLanguageId = languageId;
        // user_id, country and device id come from the session at call time rather than from the
        // arguments.
        RxAndroidNetworking.post("https://quizapi.example/RC_API_11_09_2018/sync_questions_new.php")
                .addBodyParameter("user_id",sessionManager.getUserId(context))
                .addBodyParameter("user_country",sessionManager.getCountry(context))
                .addBodyParameter("device_id",sessionManager.getImeiNo(context))
                .addBodyParameter("user_email",userEmail)
                .addBodyParameter("question_flag",question_flag)
                .addBodyParameter("question_id",que_id)
                .addBodyParameter("sublevel_id",sub_level_id)
                .addBodyParameter("category_id",categoryID)
                .addBodyParameter("sync_status",sync_status)
                .addBodyParameter("questionc_id",qc_id)
                .addBodyParameter("questiondate",que_date)
                .addBodyParameter("lifeline",lifeLine)
                .addBodyParameter("que_name",queName)
                .addBodyParameter("win_coin",winCoin)
                .addBodyParameter("language_id", finalLanguageId)
                .addBodyParameter("user_country",sessionManager.getCountry(context))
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

                    }

                    @Override
                    public void onNext(JSONObject o) {

                        // Only Success 1 deletes the local row; any other value keeps it and shows
                        // a toast.
                        if(o.optInt("Success")==1)
                        {
                            // Rows are removed by question id only after the server confirms, so a
                            // failed sync leaves the row for a retry.
                            db.deleteResponseOk(que_id);
                            sessionManager.setCoin_(context,o.optString("user_coin"));
                            sessionManager.setKeyRupee(context,o.optString("user_rs"));
                            sessionManager.setKeyPurchaseLifeline(context, o.optString("user_storelifeline"));
                            sessionManager.setKeySpin(context,o.optString("spin"));
                            // The live count changes only when the live status is "1"; otherwise
                            // the label keeps its previous text.
                            if (o.optString("live_status").equals("1"))
                            {
                                // Values of four or more characters are shown in thousands: "2500"
                                // becomes 2.5 and then "2.5 K", while "850" is shown as is; a long
                                // non-numeric value makes parseFloat throw NumberFormatException.
                                if (o.optString("live_user").length()>=4)
                                {
                                    float live_user=Float.parseFloat(o.optString("live_user"))/1000;
                                    tvLiveCount.setText(live_user +" K");
                                }
                                else {
                                    tvLiveCount.setText(o.optString("live_user"));
                                }
                            }

                        }
                        else
                        {
                            AlertUtils.SHOW_TOAST(context,"N");
                        }
                    }
                });
    }

    /**
     * The betting version of the question sync: it posts the answer to a separate endpoint and on
     * success only removes the local row, touching no balances or labels. The sync status goes out
     * under the key "seenk_status".
     */
    public static  void Sync_insert_Que_Bet( String question_flag, String que_id, String sub_level_id
            , String sync_status, String qc_id, String que_date,
                                            String userId, String userEmail, String lifeLine
            , final Context context, final DatabaseHandler db, final SessionManager sessionManager, String syncdb
            , String queName,String winCoin , TextView tvLiveCount) {

        String languageId="";
        // Defaults an empty language to "1" for this request only; unlike Sync_insert_Que, the
        // session is not updated.
        if (sessionManager.getKeyLanguage(context).length()==0)
        {languageId="1";}
        else {languageId=sessionManager.getKeyLanguage(context);}

        final String finalLanguageId = languageId;
        RxAndroidNetworking.post("https://quizapi.example/RC_API_11_09_2018/bet_question_sync.php")
                .addBodyParameter("user_id",userId)
                .addBodyParameter("user_email",userEmail)
                .addBodyParameter("question_flag",question_flag)
                .addBodyParameter("question_id",que_id)
                .addBodyParameter("language_id", finalLanguageId)
                .addBodyParameter("seenk_status",sync_status)
                .addBodyParameter("questionc_id",qc_id)
                .addBodyParameter("questiondate",que_date)
                .addBodyParameter("question_name",queName)
                .addBodyParameter("win_coin",winCoin)
                .addBodyParameter("user_country",sessionManager.getCountry(context))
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

                    }

                    @Override
                    public void onNext(JSONObject o) {

                        // The row is removed only on Success 1; other replies and failures keep
                        // it.
                        if(o.optInt("Success")==1)
                        {
                            db.deleteResponseOk(que_id);

                        }
                    }
                });
    }

    /**
     * Opens a confirm dialog with three outcomes: log out, cancel, or a rating that logs out and
     * opens the store page. It reuses the rate dialog layout and only changes the title.
     */
    public static void logout(final Context context, final String email, final String username,
                              final SessionManager sessionManager, final GoogleApiClient mGoogleApiClient)
    {
        final Dialog dialog=new Dialog(context, R.style.PauseDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        dialog.setContentView(R.layout.rate_dialog);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        final TextView tvCancel=(TextView)dialog.findViewById(R.id.tvCancel);
        TextView tvTitle=(TextView)dialog.findViewById(R.id.tvTitle);
        tvTitle.setText("Are You Sure ?");
        final TextView tvLogOut=(TextView)dialog.findViewById(R.id.tvLogOut);
        // Any rating change, from the user or not, starts the rate-and-logout path below.
        RatingBar ratingBar=(RatingBar)dialog.findViewById(R.id.ratingBar1);



        tvLogOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // Closing the dialog and calling the server wait 230 ms, which lets the bubble
                // animation on the button play first.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        // The "logout" type makes webApiLogOut sign out of Google, clear the
                        // session and restart at the splash once the server replies.
                        webApiLogOut(username,email,sessionManager,context,null,"logout",
                                String.valueOf(System.currentTimeMillis()),mGoogleApiClient);


                    }
                },230);

                Animation animation = AnimationUtils.loadAnimation(context,R.anim.bubble_effect);
                tvLogOut.startAnimation(animation);

            }
        });

        // Only closes the dialog after the same 230 ms animation delay; nothing else changes.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();

                    }
                },230);

                Animation animation = AnimationUtils.loadAnimation(context,R.anim.bubble_effect);
                tvCancel.startAnimation(animation);

            }
        });

        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {

                dialog.dismiss();
                // The splash screen is started at once with a cleared task, before the server
                // logout call below.
                context.startActivity(new Intent(context, SplashScreenActivity.class)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                );
                // The "rate" type only shows the thank-you progress and tells the server; the
                // local logout for this path is done in the delayed block below.
                webApiLogOut(username,email,sessionManager,context,null,"rate",
                        String.valueOf(System.currentTimeMillis()),mGoogleApiClient);


                // Opening the store waits 100 ms after the splash was started.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent rateIntent = new Intent(Intent.ACTION_VIEW);
                        try {
                            rateIntent.setData(Uri.parse(sessionManager.getMarket(context)));
                            // The second setData replaces the first, so the intent opens the
                            // session's link value.
                            rateIntent.setData(Uri.parse(sessionManager.getLink(context)));
                            context.startActivity(rateIntent);
                            // The session is cleared only after the store intent starts; if the
                            // start throws, the catch below runs and this line is skipped.
                            sessionManager.logOut(context);

                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                            // Any failure to open the link, such as no app able to handle it,
                            // shows this toast instead.
                            Toast.makeText(context, "Could not open Android market, please install the app.", Toast.LENGTH_SHORT).show();

                        }
                    }
                }, 100);

            }
        });

        // Unlike the coin and country dialogs, this one can be closed with Back or an outside
        // touch.
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Posts the logout time and sound preference to the server behind a progress dialog. For the
     * "logout" type it then signs out of Google, clears the session and restarts at the splash;
     * for any other type the server reply changes nothing on the device.
     */
    private static void webApiLogOut(final String username, final String email, final SessionManager sessionManager,
                                     final Context context, final ProgressDialog pd, final String types, final String lastTime,
                                     final GoogleApiClient mGoogleApiClient) {

        final ProgressDialog progressDialog =new ProgressDialog(context);

        // Any type other than "logout" gets the rating message, so "rate" and any unknown value
        // look the same.
        if (types.equals("logout"))
        {
            progressDialog.setMessage("Thanks For Visit...");
        }
        else
        {
            progressDialog.setMessage("Thanks For Rating...");
        }

        progressDialog.show();

        Date date = new Date() ;
        SimpleDateFormat dateFormat = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss");
        // Logout time uses the same year-first, 24-hour format as the sign-up login time.
        final String logouttime=dateFormat.format(date);

        RequestQueue queue= getRequestQueue(context);
        StringRequest request=new StringRequest(Request.Method.POST, "https://quizapi.example/RC_API_11_09_2018/logout.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {

                    // dismiss throws IllegalArgumentException if the dialog's window is already
                    // detached, for example after its Activity was cleared; the catch keeps that
                    // from crashing the callback.
                    progressDialog.dismiss();

                    if (types.equals("logout"))
                    {
                        // The session is cleared and the splash started only inside the sign-out
                        // result, so this happens after Google reports back, not when the server
                        // replies.
                        Auth.GoogleSignInApi.signOut(mGoogleApiClient).setResultCallback(new ResultCallback<Status>() {
                            @Override
                            public void onResult(Status status) {

                                sessionManager.logOut(context);
                                context.startActivity(new Intent(context, SplashScreenActivity.class)
                                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                );
                            }
                        });
                    }


                } catch (IllegalArgumentException e)
                {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                try
                {
                    // On a network error only the progress dialog closes; the session is kept, so
                    // for "logout" the user stays signed in on the device.
                    progressDialog.dismiss();

                }
                catch (IllegalArgumentException e)
                {
                    e.printStackTrace();
                }
            }
        }){
            @Override
            protected Map<String, String>  getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("username",username);
                params.put("logouttime",logouttime);
                params.put("txtemail",email);
                // Sound on is sent as "0" and sound off as "1", the reverse of the flag read back
                // during social sign-up.
                if (sessionManager.getIsSound(context).equals("true"))
                {
                    params.put("soundstatus","0");
                }
                else
                {
                    params.put("soundstatus","1");
                }

                return params;
            }
        };

        queue.add(request);



    }

    /**
     * Reports a sub-level as opened or won, with its coin and money values, and shows the server's
     * message whatever the outcome. Coin and rupee totals update only on Success 1.
     */
    public static void web_API_Open_Level(final Context context, String language_id, final String sublevelId,
                                          final SessionManager sessionManager, String coin_rate, String ques_nama,
                                          String level_name, String win_coin, String win_money, final String category) {



        RequestQueue queue= getRequestQueue(context);
        StringRequest request=new StringRequest(Request.Method.POST, "https://quizapi.example/RC_API_11_09_2018/display_sublevel_win.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try
                {

                    JSONObject object=new JSONObject(response);

                    if (object.optInt("Success")==1)
                    {
                        SHOW_TOAST(context,object.optString("message"));
                        sessionManager.setCoin_(context,object.optString("user_coin"));
                        sessionManager.setKeyRupee(context,object.optString("user_rs"));

                    }
                    else
                    {
                        SHOW_TOAST(context,object.optString("message"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }){
            @Override
            protected Map<String, String>  getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id",sessionManager.getUserId(context));
                params.put("user_email",sessionManager.getEmail(context));
                params.put("sublevelflag","true");
                params.put("sublevel_id",sublevelId);
                // The request language comes from the session with a default of "1", not from the
                // language_id argument.
                if (sessionManager.getKeyLanguage(context).length()==0)
                {
                    params.put("language_id","1");
                }
                else
                {
                    params.put("language_id",sessionManager.getKeyLanguage(context));
                }
                params.put("category_id",category);
                params.put("win_coin",win_coin);
                params.put("win_money",win_money);
                params.put("participate_coin",coin_rate);
                params.put("level_name",level_name);
                params.put("question_name",ques_nama);
                params.put("user_country",sessionManager.getCountry(context));
                return params;
            }
        };

        queue.add(request);


    }

    /**
     * Loads a Google interstitial with the unit id from string resources and shows it as soon as
     * it loads; if it never loads, nothing is shown.
     */
    public static void GoogoleInterstialAdd(final Context context)
    {

        final InterstitialAd interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getString(R.string.interstitial_full_screen));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);

        // Show is triggered from the load callback, so the ad appears as soon as it is ready
        // instead of waiting for a later call.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                showInterstitialGoogle(interstitialAd);
            }
        });
    }

    /**
     * Shows the ad only if it reports loaded; otherwise the call does nothing.
     */
    private static void showInterstitialGoogle(InterstitialAd interstitialAd)
    {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    /**
     * Requests an AdColony interstitial for the configured zone and opens the coin dialog after it
     * shows. When the zone has no fill, it falls back to a Unity Ads rewarded video, and failing
     * that it shows a toast.
     */
    public static void AdColony( final Context context,final String freeCoinId,final String username,final String coinText,
                                 final SessionManager sessionManager,final TextView tvCoinLvl)
    {

        AdColonyInterstitialListener listener = new AdColonyInterstitialListener() {
            // Ad passed back in request filled callback, ad can now be shown
            @Override
            public void onRequestFilled(AdColonyInterstitial ad)
            {

                // The coin dialog is scheduled only when show returns true; this path does not
                // check for offer id "1", so every offer id gets the dialog 1.2 seconds later.
                if (ad.show())
                {

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            showCollectCoinDialog(context,freeCoinId,username,coinText,sessionManager,tvCoinLvl);
                        }
                    },1200);
                }
            }

            @Override
            public void onRequestNotFilled(AdColonyZone zone) {
                // This toast appears even when the Unity fallback below succeeds, and a second
                // identical toast follows when it does not.
                SHOW_TOAST(context, "Please Try Again Offer Not Available");

                if (UnityAds.isReady())
                {
                    // The cast requires an Activity context, and the placement name must match one
                    // set up for the Unity project.
                    UnityAds.show((Activity)context, "rewardedVideo");
                    if (!freeCoinId.equals("1")) {
                        // The coin dialog waits 12 seconds after the Unity video starts and is
                        // skipped for offer id "1", the same rule as in the AppLovin path.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showCollectCoinDialog(context,freeCoinId,username,coinText,sessionManager,tvCoinLvl);
                            }
                        },12000);
                    }
                }
                else
                {
                    SHOW_TOAST(context, "Please Try Again Offer Not Available");
                }
            }
        };

        AdColony.requestInterstitial(context.getString(R.string.ZONE_ID_1), listener);
        // The reward listener is empty, so coins come only from the collect dialog, not from
        // AdColony's reward callback.
        AdColony.setRewardListener(new AdColonyRewardListener() {
            @Override
            public void onReward(AdColonyReward adColonyReward) {

            }
        });
    }


    /**
     * Posts a free-coin claim and, on a reply without error, copies coins, rupees, lifelines and
     * spins into the session and shows the new coin total on the given label. Any error message
     * from the server is shown as a toast.
     */
    public static void CollectFreeCoin(final String freeCoin_id, final String username,final Context context,final SessionManager sessionManager,final TextView tvCoinLvl)
    {
        Date date = new Date() ;
        // Day-first format, unlike the year-first timestamps sent at sign-up and logout.
        SimpleDateFormat dateFormat = new SimpleDateFormat( "dd-MM-yyyy HH:mm:ss");
        final String dateTime=dateFormat.format(date);

        RequestQueue queue= getRequestQueue(context);
        StringRequest request=new StringRequest(Request.Method.POST, "https://quizapi.example/RC_API_11_09_2018/offerwall_collect.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try
                {
                    JSONObject object=new JSONObject(response);
                    boolean error=object.optBoolean("error");
                    // optBoolean reads a missing "error" key as false, so such a reply is treated
                    // as success and empty strings are written to the session.
                    if (!error)
                    {
                        sessionManager.setCoin_(context, object.optString("usercoin"));
                        sessionManager.setKeyRupee(context, object.optString("user_rs"));
                        sessionManager.setKeyPurchaseLifeline(context, object.optString("user_life_line"));
                        sessionManager.setKeySpin(context, object.optString("spin"));
                        // The label gets the raw coin string from the server, the same value
                        // stored in the session on the line above.
                        tvCoinLvl.setText(object.optString("usercoin"));
                    }
                    else
                    {
                        SHOW_TOAST(context,object.optString("message"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {}
        }){
            @Override
            protected Map<String, String>  getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("username",username);
                params.put("datetime",dateTime);
                params.put("freecoin_id",freeCoin_id);
                return params;
            }
        };
        queue.add(request);

    }

    /**
     * Stops any animation running on the view, such as the bubble effect started on buttons here.
     */
    public static void clearAnimation(TextView view) {
        view.clearAnimation();
    }




    // Fetches questions for a category and saves the ones not yet stored locally
    public static void SaveQue_Api(final Context context, final SessionManager sessionManager ,final DatabaseHandler db ,final String countShow,final String categoryId)
    {
        // The stored country is sent unchanged when it equals "india" in any case, and every other
        // country is sent as "OTHER": "India" stays "India", "USA" becomes "OTHER".
        final String country=sessionManager.getCountry(context).equalsIgnoreCase("india")?sessionManager.getCountry(context):"OTHER";
        String languageId="";
        // An empty language defaults to "1" for this request only; the session is left unchanged.
        if (sessionManager.getKeyLanguage(context).length()==0)
        {languageId="1";}
        else {languageId=sessionManager.getKeyLanguage(context);}

        final String finalLanguageId = languageId;
        RxAndroidNetworking.post("https://quizapi.example/RC_API_11_09_2018/display_questions.php")
                .addBodyParameter("user_id",sessionManager.getUserId(context))
                .addBodyParameter("user_email",sessionManager.getEmail(context))
                .addBodyParameter("user_country",country)
                .addBodyParameter("category_id",categoryId)
                .addBodyParameter("question_count",countShow)
                .addBodyParameter("language_id", finalLanguageId)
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

                    }

                    @Override
                    public void onNext(JSONObject o)
                    {
                        // A missing "error" key reads as false, so the questions field is parsed;
                        // an absent or invalid list throws JSONException, which is caught below.
                        boolean error=o.optBoolean("error");
                        try {

                            if (!error)
                            {
                                // The questions arrive as a JSON string inside the object and are
                                // parsed a second time.
                                JSONArray jsonArray=new JSONArray(o.optString("questions"));
                                for (int i=0; i<jsonArray.length() ; i++ )
                                {
                                    JSONObject question=jsonArray.optJSONObject(i);
                                    String qid=question.optString("question_id");

                                    // Questions are matched by id and category, so the same id can
                                    // be saved again under another category.
                                    final boolean isInDB = db.CheckIsDataAlreadyInDBorNot(qid,categoryId);
                                    if(isInDB)
                                    {
                                        db.close();
                                    }
                                    else
                                    {
                                        // The saved language matches the request: "1" when the
                                        // session has none, otherwise the session value; the
                                        // question id fills both of the first two columns.
                                        if (sessionManager.getKeyLanguage(context).length()==0)
                                        {
                                            db.addQuestion_Save(question.optString("question_id"),question.optString("question_id"),question.optString("brief_question"),question.optString("option_1"),
                                                    question.optString("option_2"),question.optString("option_3"),question.optString("option_4"),question.optString("correct_answer"),question.optString("explanation"),"1",
                                                    sessionManager.getUserId(context),categoryId);

                                        }
                                        else
                                        {
                                            db.addQuestion_Save(question.optString("question_id"),question.optString("question_id"),question.optString("brief_question"),question.optString("option_1"),
                                                    question.optString("option_2"),question.optString("option_3"),question.optString("option_4"),question.optString("correct_answer"),question.optString("explanation"),sessionManager.getKeyLanguage(context),
                                                    sessionManager.getUserId(context),categoryId);

                                        }

                                        if (db!=null)
                                        {
                                            db.close();
                                        }
                                    }
                                }
                                if (db!=null)
                                {
                                    db.close();
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                });


    }


    /**
     * Reports a finished betting level with its reward and entry coin amounts and shows the
     * server's message in every case. Balances in the session update only on Success 1.
     */
    public static void web_api_Complete_level_Bet(final Context context, final String levelName,
                                                  final String levelQue, final String rewardCoin,
                                                  final String participateCoin, final SessionManager sessionManager)
    {
        RequestQueue requestQueue= getRequestQueue(context);
        StringRequest request=new StringRequest(Request.Method.POST, "https://quizapi.example/RC_API_11_09_2018/bet_level_complete.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try
                {
                    JSONObject jsonObject=new JSONObject(response);
                    // Success 1 updates the balances; any other value, including a missing key
                    // that reads as 0, only shows the message.
                    switch (jsonObject.optInt("Success"))
                    {
                        case 1:
                            SHOW_TOAST(context, jsonObject.optString("message"));
                            sessionManager.setCoin_(context,jsonObject.optString("user_coin"));
                            sessionManager.setKeyRupee(context,jsonObject.optString("user_rs"));
                            sessionManager.setKeySpin(context, jsonObject.optString("user_spin"));
                            // Lifelines go through setLifeline here, while the sync and collect
                            // calls use setKeyPurchaseLifeline, so the two write through different
                            // session setters.
                            sessionManager.setLifeline(context, jsonObject.optString("user_storelifeline"));
                            break;

                        default:
                            SHOW_TOAST(context, jsonObject.optString("message"));
                            break;

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }){
            @Override
            protected Map<String, String>  getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id",sessionManager.getUserId(context));
                params.put("level_name",levelName);
                params.put("question_name",levelQue);
                params.put("reward_coin",rewardCoin);
                params.put("participate_coin",participateCoin);
                params.put("user_country",sessionManager.getCountry(context));
                return params;

            }
        };

        requestQueue.add(request);
    }

     /**
      * Downloads betting questions and saves each one not already stored, matched by question
      * name, into the betting table of the local database. Nothing is returned and failures are
      * ignored.
      */
     public static void SaveQue_Api_Bet(final Context context, final SessionManager session,final String countShow,final DatabaseHandler db)

    {
        final RequestQueue queue= getRequestQueue(context);
        StringRequest request=new StringRequest(Request.Method.POST, "https://quizapi.example/RC_API_11_09_2018/displayquestions_.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response)
            {


                // A body without "[" is skipped before parsing, so a non-array reply writes
                // nothing.
                if (response.contains("["))
                {
                    try {
                        JSONArray jsonArray=new JSONArray(response);
                        for (int i=0; i<jsonArray.length() ; i++ )
                        {
                            JSONObject question=jsonArray.optJSONObject(i);
                            String queName=question.optString("name");

                            // Duplicates are detected by name, not id, so two questions with the
                            // same name keep only the first.
                            final boolean isInDB = db.CheckIsDataAlreadyInBetDB(queName);
                            if(isInDB)
                            {
                            }
                            else
                            {
                                // The betting feed uses its own field names, such as
                                // option_answer1 and "explaination", and these must match the
                                // server's reply exactly.
                                if (session.getKeyLanguage(context).length()==0)
                                {
                                    db.addQuestion_Save_Bet(question.optString("id"),question.optString("name"),question.optString("brief_question"),question.optString("option_answer1"),
                                            question.optString("option_answer2"),question.optString("option_answer3"),question.optString("option_answer4"),question.optString("correct_answer"),question.optString("explaination"),"1",session.getUserId(context));

                                }
                                else
                                {
                                    db.addQuestion_Save_Bet(question.optString("id"),question.optString("name"),question.optString("brief_question"),question.optString("option_answer1"),
                                            question.optString("option_answer2"),question.optString("option_answer3"),question.optString("option_answer4"),question.optString("correct_answer"),question.optString("explaination"),session.getKeyLanguage(context),session.getUserId(context));

                                }

                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {


            }
        }){
            @Override // body parameters sent with the POST request
            protected Map<String, String>  getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // The "username" field carries the session's user id, not a display name.
                params.put("username",session.getUserId(context));
                params.put("txtemail",session.getEmail(context));
                params.put("user_country",session.getCountry(context));
                if (session.getKeyLanguage(context).length()==0)
                {
                    params.put("languageid","1");
                }
                else
                {
                    params.put("languageid",session.getKeyLanguage(context));
                }

                return params;
            }

        };

        queue.add(request);
    }

    /**
     * Tells the server that a user has entered or left a live quiz; the reply and any error are
     * ignored.
     */
    public static void showLiveQuizUser(final Context context, final String username, final String enter_flag,
                                        final String country,final String play_type)
    {
        RequestQueue queue= getRequestQueue(context);
        StringRequest request=new StringRequest(Request.Method.POST, "https://quizapi.example/RC_API_11_09_2018/live_user_quiz.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {}
        }){
            @Override
            protected Map<String, String>  getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("username",username);
                params.put("enter_flag",enter_flag);
                params.put("play_type",play_type);
                params.put("user_country",country);
                return params;
            }
        };

        queue.add(request);


    }

    /**
     * Same report as showLiveQuizUser but sent to the betting live-user endpoint; the reply and
     * errors are ignored.
     */
    public static void showLiveQuizUser_Bet(final Context context, final String username, final String enter_flag,
                                            final String country, final String play_type)
    {

        RequestQueue queue= getRequestQueue(context);
        StringRequest request=new StringRequest(Request.Method.POST, "https://quizapi.example/RC_API_11_09_2018/live_user_bet.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }){
            @Override
            protected Map<String, String>  getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("username",username);
                params.put("enter_flag",enter_flag);
                params.put("play_type",play_type);
                params.put("user_country",country);
                return params;
            }
        };

        queue.add(request);


    }

    /**
     * The same live-user report sent to whatever URL the caller supplies, so the endpoint must
     * accept the same four fields; the reply and errors are ignored.
     */
    public static void showLiveSpinnerUser(final Context context, final String username, final String enter_flag,
                                            final String country, final String play_type, final String url)
    {

        RequestQueue queue= getRequestQueue(context);
        StringRequest request=new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response)
            {

            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {}
        }){
            @Override
            protected Map<String, String>  getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("username",username);
                params.put("enter_flag",enter_flag);
                params.put("play_type",play_type);
                params.put("user_country",country);
                return params;
            }
        };

        queue.add(request);


    }
}
