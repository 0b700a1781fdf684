/*
 * Loads the signed-in user's bet history and shows it as a list, or shows a message in the list's
 * place. onCreate binds the views and fills the coin and money header from SessionManager. It then
 * sends one POST only when AlertUtils reports a network. The reply is parsed into LeaderBoardModel
 * rows and handed to ResultActivityAdapter. Every failure or empty result ends in showNoData,
 * which hides the progress bar and the list. The header's coin and withdraw areas open
 * ConvertActivity and WithDrawActivity.
 */
package com.solvavex.realcash.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.solvavex.realcash.Adapter.ResultActivityAdapter;
import com.solvavex.realcash.Apputils.AlertUtils;
import com.solvavex.realcash.Model.LeaderBoardModel;
import com.solvavex.realcash.Model.SessionManager;
import com.solvavex.realcash.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * The user's lucky-number bets, newest first: coins bet, won or lost, coins won and the date.
 */
public class ResultActivity extends AppCompatActivity {
    /**
     * Rebuilt at the start of each web_API_History call and filled in reply order; the adapter
     * gets this same list.
     */
    private ArrayList<LeaderBoardModel> resultModels;
    private ProgressBar rvProgressBar;
    private TextView tvNoData, tvCoin, tvMoney;
    private RecyclerView rvStore;
    private ImageView ivBack, ivRupees;
    private RelativeLayout rlCoin, rlWithDraw;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS exists only from API 21, so both window flags are set
        // only there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // setId must run before the request or showNoData, because both use the view fields that
        // setId assigns.
        setId();
        setOnClick();
        // Without a network no request is queued, so the progress bar is replaced by the message
        // at once.
        if (AlertUtils.isNetworkAvaliable(ResultActivity.this)) {
            web_API_History();
        } else {
            showNoData("something went wrong with your internet");
        }
    }

    /**
     * Builds a new list, queues a form POST and handles the reply in Volley's main-thread
     * callbacks. The progress bar stays visible until one of the callback branches hides it.
     */
    private void web_API_History() {
        resultModels = new ArrayList<>();
        RequestQueue queue = AlertUtils.getRequestQueue(this);
        StringRequest request = new StringRequest(Request.Method.POST, "https://api.example/RC_API_11_09_2018/bet_number_history.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                AlertUtils.loge("betHistory: " + response);
                try {
                    // An array holds the bets; an object without '[' carries only "message".
                    if (!response.contains("[")) {
                        showNoData(new JSONObject(response).optString("message"));
                        return;
                    }
                    // A reply that contains '[' but is not a valid array throws JSONException
                    // here, which leads to "No History Found".
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject joBet = jsonArray.optJSONObject(i);
                        LeaderBoardModel resultModel = new LeaderBoardModel();
                        // optString gives "" for a missing key, so a partial bet still makes a row
                        // with empty fields.
                        resultModel.setStrTOtal_Coin(joBet.optString("bet_coin"));
                        // The adapter compares this with "0", so it must never be null.
                        resultModel.setSetBouns(joBet.optString("win_status").equals("1") ? "1" : "0");
                        resultModel.setStrTotalEarn(joBet.optString("win_coin"));
                        resultModel.setStrDis(joBet.optString("bet_date"));
                        resultModels.add(resultModel);
                    }
                    // An empty array such as "[]" leaves the list empty and shows "No History
                    // Found" instead of an empty list.
                    if (resultModels.size() > 0) {
                        rvProgressBar.setVisibility(View.GONE);
                        tvNoData.setVisibility(View.GONE);
                        rvStore.setVisibility(View.VISIBLE);
                        // The layout manager and adapter are set only here, on a successful
                        // non-empty reply.
                        rvStore.setLayoutManager(new LinearLayoutManager(ResultActivity.this));
                        rvStore.setAdapter(new ResultActivityAdapter(ResultActivity.this, resultModels));
                    } else {
                        showNoData("No History Found");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showNoData("No History Found");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // HTTP errors and timeouts show the same internet message as having no network.
                AlertUtils.loge("betHistoryE: " + error.toString());
                showNoData("something went wrong with your internet");
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("username", SessionManager.getUserId(ResultActivity.this));
                params.put("user_country", SessionManager.getCountry(ResultActivity.this));
                return params;
            }
        };
        queue.add(request);
    }

    /**
     * Shared end state for the offline, error, empty and parse-failure cases.
     */
    private void showNoData(String message) {
        rvProgressBar.setVisibility(View.GONE);
        rvStore.setVisibility(View.GONE);
        tvNoData.setVisibility(View.VISIBLE);
        tvNoData.setText(message);
    }

    private void setId() {
        rlCoin = (RelativeLayout) findViewById(R.id.rlCoin);
        rlWithDraw = (RelativeLayout) findViewById(R.id.rlWithDraw);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivRupees = (ImageView) findViewById(R.id.ivRupees);
        tvCoin = (TextView) findViewById(R.id.tvCoin);
        tvMoney = (TextView) findViewById(R.id.tvMoney);
        tvNoData = (TextView) findViewById(R.id.tvNoData);
        rvProgressBar = (ProgressBar) findViewById(R.id.rvProgressBar);
        rvStore = (RecyclerView) findViewById(R.id.rvStore);
        // The header shows the stored balances as they were when the screen opened; it is not
        // refreshed after the history loads.
        tvCoin.setText(SessionManager.getCoin(this));
        // An empty stored rupee value shows "0" rather than a blank field.
        if (SessionManager.getKeyRupee(this).length() > 0) {
            tvMoney.setText(SessionManager.getKeyRupee(this));
        } else
            tvMoney.setText("0");
        // Only the country "india", in any case, gets the INR icon; any other value, including an
        // empty one, gets the USD icon.
        if (SessionManager.getCountry(this).equalsIgnoreCase("india")) {
            ivRupees.setBackground(getResources().getDrawable(R.drawable.panel_inr_icon));
        } else {
            ivRupees.setBackground(getResources().getDrawable(R.drawable.panel_usd_icon));
        }
    }

    private void setOnClick() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        rlWithDraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ResultActivity.this, WithDrawActivity.class));
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });
        rlCoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ResultActivity.this, ConvertActivity.class));
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });
    }

    /**
     * ivBack also routes here, so both ways out use the same closing animation, which is applied
     * after super finishes the activity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_leader_onback, R.anim.slide_out_leader_onback);
    }
}
