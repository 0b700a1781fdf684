/*
 * Loads the user's attendance rewards and lets each one that is not yet collected be claimed.
 * onCreate sets up both ad networks and the views, then web_API_Attendance posts the user id and
 * rebuilds attendanceModels and collectedIds from the reply. AttendanceAdapter draws one row per
 * model and checks collectedIds to decide whether a row gets a working Collect button. tvCoin acts
 * as the link back from a claim: its TextWatcher refetches the whole list whenever its text
 * changes.
 */
package com.solvavex.realcash.Activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.adcolony.sdk.AdColony;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.solvavex.realcash.Apputils.AlertUtils;
import com.solvavex.realcash.Model.FreeCoinModel;
import com.solvavex.realcash.Model.SessionManager;
import com.solvavex.realcash.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Daily attendance rewards. Collect shows an ad (AlertUtils.AdColony, with its UnityAds fallback),
 * then the coin collect dialog, which claims the reward through offerwall_collect.php and writes
 * the new coin total into tvCoin. That change reloads the list, so a claimed reward shows as
 * collected.
 */
public class AttendnceActivity extends AppCompatActivity {
    /**
     * Rows in server order. They are cleared and refilled on each successful reply, and they
     * supply the adapter's count and items.
     */
    private ArrayList<FreeCoinModel> attendanceModels = new ArrayList<>();
    /**
     * Holds ids whose "collected" field is exactly the string "1". Any other value, including a
     * missing field (optString gives ""), leaves the row collectable.
     */
    private HashSet<String> collectedIds = new HashSet<>();
    private ProgressBar rvProgressBar;
    private TextView tvNoData, tvCoin, tvMoney;
    private ListView lvAttendance;
    private ImageView ivBack, ivRupees;
    private AttendanceAdapter adapter;
    /**
     * This instance is only passed on to AlertUtils.AdColony; every other session read in this
     * class goes through static SessionManager methods.
     */
    SessionManager sessionManager;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so Calligraphy can apply its fonts to the views this activity
        // inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendnce);
        // The fullscreen and system-bar flags are applied on API 21 and above only.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        sessionManager = new SessionManager();
        // AlertUtils.AdColony needs AdColony configured, and falls back to UnityAds, which
        // HomeActivity never initialises: both are set up here as SpinnerActivity does.
        AdColony.configure(this, getString(R.string.YOUR_ADCOLONY_APP_ID), getString(R.string.ZONE_ID_1));
        UnityAds.initialize(this, getResources().getString(R.string.UnityAdsGameId), new IUnityAdsListener() {
            public void onUnityAdsReady(String s) {}
            public void onUnityAdsStart(String s) {}
            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {}
            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {}
        });
        // setId has to run before any request, because the response handlers use the adapter and
        // the views it looks up.
        setId();
        // With no network, no request is made and only the message is shown.
        if (AlertUtils.isNetworkAvaliable(AttendnceActivity.this)) {
            web_API_Attendance();
        } else {
            showNoData("something went wrong with your internet");
        }
    }

    /**
     * The body carries only the username (see getParams). A reply counts only when "Success" is 1;
     * optInt gives 0 for a missing key, so that case shows the server's message instead.
     */
    private void web_API_Attendance() {
        RequestQueue queue = AlertUtils.getRequestQueue(this);
        StringRequest request = new StringRequest(Request.Method.POST, "https://quizapi.example/RC_API_11_09_2018/attendance_offer.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                AlertUtils.loge("attendance: " + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.optInt("Success") != 1) {
                        showNoData(jsonObject.optString("message"));
                        return;
                    }
                    // getJSONArray throws when "attendance" is missing. The catch below then shows
                    // "No Data Found" and leaves the previous lists untouched.
                    JSONArray attendanceArray = jsonObject.getJSONArray("attendance");
                    // Both collections are cleared before the loop, so a refetch after a claim
                    // replaces the rows instead of appending duplicates.
                    attendanceModels.clear();
                    collectedIds.clear();
                    for (int i = 0; i < attendanceArray.length(); i++) {
                        JSONObject joOffer = attendanceArray.optJSONObject(i);
                        FreeCoinModel freeCoinModel = new FreeCoinModel();
                        freeCoinModel.setId(joOffer.optString("id"));
                        freeCoinModel.setFreecoin(joOffer.optString("freecoin"));
                        freeCoinModel.setFreecointext(joOffer.optString("freecointext"));
                        if (joOffer.optString("collected").equals("1"))
                            collectedIds.add(freeCoinModel.getId());
                        attendanceModels.add(freeCoinModel);
                    }
                    // The adapter is told about the change before the empty check, so a reply with
                    // zero rows also clears rows drawn earlier.
                    adapter.notifyDataSetChanged();
                    if (attendanceModels.isEmpty()) {
                        showNoData("No Data Found");
                        return;
                    }
                    // The list is made visible only once at least one row exists.
                    rvProgressBar.setVisibility(View.GONE);
                    tvNoData.setVisibility(View.GONE);
                    lvAttendance.setVisibility(View.VISIBLE);
                } catch (JSONException e) {
                    e.printStackTrace();
                    showNoData("No Data Found");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                AlertUtils.loge("attendanceE: " + error.toString());
                showNoData("something went wrong with your internet");
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("username", SessionManager.getUserId(AttendnceActivity.this));
                return params;
            }
        };
        queue.add(request);
    }

    /**
     * This is the single failure display, shared by server messages, parse errors, empty lists and
     * network errors. It hides both the spinner and the list so only the message remains.
     */
    private void showNoData(String message) {
        rvProgressBar.setVisibility(View.GONE);
        lvAttendance.setVisibility(View.GONE);
        tvNoData.setVisibility(View.VISIBLE);
        tvNoData.setText(message);
    }

    private void setId() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivRupees = (ImageView) findViewById(R.id.ivRupees);
        tvCoin = (TextView) findViewById(R.id.tvCoin);
        tvMoney = (TextView) findViewById(R.id.tvMoney);
        tvNoData = (TextView) findViewById(R.id.tvNoData);
        rvProgressBar = (ProgressBar) findViewById(R.id.rvProgressBar);
        lvAttendance = (ListView) findViewById(R.id.lvAttendance);
        adapter = new AttendanceAdapter();
        lvAttendance.setAdapter(adapter);
        tvCoin.setText(SessionManager.getCoin(this));
        // An empty stored rupee value is shown as "0" rather than blank.
        tvMoney.setText(SessionManager.getKeyRupee(this).length() > 0 ? SessionManager.getKeyRupee(this) : "0");
        // A case-insensitive match on "india" picks the INR icon; every other country shows the
        // USD icon.
        if (SessionManager.getCountry(this).equalsIgnoreCase("india")) {
            ivRupees.setBackground(getResources().getDrawable(R.drawable.panel_inr_icon));
        } else {
            ivRupees.setBackground(getResources().getDrawable(R.drawable.panel_usd_icon));
        }
        // AlertUtils.CollectFreeCoin writes the new coin total into tvCoin only after a successful
        // claim (the session is already updated then): refresh the money and the list.
        tvCoin.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            // The watcher is attached after tvCoin gets its initial text, so filling the header
            // does not start a second fetch. Each later change reloads tvMoney from the session
            // and requests the list again.
            public void afterTextChanged(Editable s) {
                tvMoney.setText(SessionManager.getKeyRupee(AttendnceActivity.this));
                web_API_Attendance();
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
     * The rows mirror attendanceModels by position, and getItemId returns that same position.
     */
    private class AttendanceAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return attendanceModels.size();
        }

        @Override
        public Object getItem(int position) {
            return attendanceModels.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row on every call, so the delayed re-enable below never touches a reused row.
            View rowView = LayoutInflater.from(AttendnceActivity.this).inflate(R.layout.view_attendance, parent, false);
            TextView tvOffer = (TextView) rowView.findViewById(R.id.tvOffer);
            final TextView tvCollect = (TextView) rowView.findViewById(R.id.tvCollect);
            final FreeCoinModel offer = attendanceModels.get(position);
            tvOffer.setText(offer.getFreecointext());
            // A collected row is disabled and dimmed, and it returns before any click listener is
            // attached, so tapping it does nothing.
            if (collectedIds.contains(offer.getId())) {
                tvCollect.setText("Collected");
                tvCollect.setEnabled(false);
                tvCollect.setAlpha(0.5f);
                return rowView;
            }
            tvCollect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Disabled while the ad plays; the UnityAds fallback opens the dialog after 12 s.
                    tvCollect.setEnabled(false);
                    // The button comes back after 13 s, one second past the 12 s fallback delay. A
                    // row rebuilt by a reload in the meantime is a fresh view and starts enabled.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tvCollect.setEnabled(true);
                        }
                    }, 13000);
                    // tvCoin is handed over so the claimed total lands in the view this activity
                    // watches, which triggers the reload.
                    AlertUtils.AdColony(AttendnceActivity.this, offer.getId(), SessionManager.getUserId(AttendnceActivity.this),
                            offer.getFreecoin(), sessionManager, tvCoin);
                }
            });
            return rowView;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays the leaderboard slide-out pair when leaving, whether the exit came from ivBack or
        // the system back key.
        overridePendingTransition(R.anim.slide_in_leader_onback, R.anim.slide_out_leader_onback);
    }
}
