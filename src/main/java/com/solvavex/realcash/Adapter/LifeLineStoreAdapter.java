/*
 * Shows the lifeline store offers as a list and buys one when its button is tapped.
 * onBindViewHolder fills each row from the LifeLineStoreModel list: one to five heart icons, a
 * formatted coin price, and a buy button wired to web_API_Purchase_Lifeline. That method shows a
 * progress dialog and posts the user's id, email and the offer id through Volley. On success it
 * writes the returned lifeline, coin, spin and rupee values into SessionManager, then restarts
 * StoreScreenActivity one second later. The progressDialog field is shared by showDialog and
 * closeDialog, so a request opens it before its Volley callback closes it.
 */
package com.solvavex.realcash.Adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.solvavex.realcash.Activity.StoreScreenActivity;
import com.solvavex.realcash.Apputils.AlertUtils;
import com.solvavex.realcash.Model.LifeLineStoreModel;
import com.solvavex.realcash.Model.MyBounceInterpolator;
import com.solvavex.realcash.Model.SessionManager;
import com.solvavex.realcash.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LifeLineStoreAdapter extends RecyclerView.Adapter<LifeLineStoreAdapter.ViewHolder> {
    /**
     * The success path casts this to Activity to finish it; the constructor only accepts
     * StoreScreenActivity, so the cast holds.
     */
    private Context mContext;
    private ArrayList<LifeLineStoreModel> storeModels;
    /**
     * Milliseconds for the alpha animation in setFadeAnimation.
     */
    private static final int FADE_DURATION = 1000;
    /**
     * Replaced with a new dialog by every showDialog call and dismissed by closeDialog from the
     * Volley callbacks.
     */
    ProgressDialog progressDialog;
    private SessionManager sessionManager;
    private String strId;

    /**
     * The list is kept as passed, not copied, so binding and getItemCount read the caller's list
     * directly.
     */
    public LifeLineStoreAdapter(StoreScreenActivity storeScreenActivity, ArrayList<LifeLineStoreModel> storeModels) {
        this.mContext = storeScreenActivity;
        this.storeModels = storeModels;
        sessionManager = new SessionManager();

    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Passing the parent with attach false gives the row the parent's layout params and leaves
        // attaching to RecyclerView.
        View v = LayoutInflater.from(mContext).inflate(R.layout.view_item_store, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        holder.lifeId.setText(storeModels.get(position).getStrLifeId());
        holder.lifeLineCount.setText(storeModels.get(position).getStrTotalHeart());
        // The suffix is stripped so the count can be matched, e.g. "3 HEART LIFE" becomes "3",
        // which shows ivLife1 to ivLife3 and hides the other two. Any other value, such as "5" or
        // text without that exact suffix, falls to default and shows all five.
        String heartCount = storeModels.get(position).getStrTotalHeart().replace(" HEART LIFE", "");
        switch (heartCount) {
            // Every case sets all five icons, because a recycled holder keeps the visibility left
            // by its previous row.
            case "1":
                holder.ivLife1.setVisibility(View.VISIBLE);
                holder.ivLife2.setVisibility(View.GONE);
                holder.ivLife3.setVisibility(View.GONE);
                holder.ivLife4.setVisibility(View.GONE);
                holder.ivLife5.setVisibility(View.GONE);
                break;
            case "2":
                holder.ivLife1.setVisibility(View.VISIBLE);
                holder.ivLife2.setVisibility(View.VISIBLE);
                holder.ivLife3.setVisibility(View.GONE);
                holder.ivLife4.setVisibility(View.GONE);
                holder.ivLife5.setVisibility(View.GONE);
                break;
            case "3":
                holder.ivLife1.setVisibility(View.VISIBLE);
                holder.ivLife2.setVisibility(View.VISIBLE);
                holder.ivLife3.setVisibility(View.VISIBLE);
                holder.ivLife4.setVisibility(View.GONE);
                holder.ivLife5.setVisibility(View.GONE);
                break;
            case "4":
                holder.ivLife1.setVisibility(View.VISIBLE);
                holder.ivLife2.setVisibility(View.VISIBLE);
                holder.ivLife3.setVisibility(View.VISIBLE);
                holder.ivLife4.setVisibility(View.VISIBLE);
                holder.ivLife5.setVisibility(View.GONE);
                break;
            default:
                holder.ivLife1.setVisibility(View.VISIBLE);
                holder.ivLife2.setVisibility(View.VISIBLE);
                holder.ivLife3.setVisibility(View.VISIBLE);
                holder.ivLife4.setVisibility(View.VISIBLE);
                holder.ivLife5.setVisibility(View.VISIBLE);
        }
        // Totals shorter than 8 characters are shown as given. Longer ones are divided into
        // crores.
        if (storeModels.get(position).getStrTotalCoin().length() < 8) {
            holder.tvCoinTotal.setText(storeModels.get(position).getStrTotalCoin());
            // Padding is given in dp and converted with the screen density. At density 2.0 this is
            // 60 px on the left and 34 px on the right.
            float density = mContext.getResources().getDisplayMetrics().density;
            holder.tvCoinTotal.setPadding((int) (30 * density), 0, (int) (17 * density), 0);
        } else {
            // For example "12345678" parses to 12345678, divided by 10000000 gives 1.2345678, and
            // "#.##" shows "1.23 Cr.". Non-numeric text makes Float.parseFloat throw
            // NumberFormatException, which is not caught here.
            float strTotal = Float.parseFloat(storeModels.get(position).getStrTotalCoin());
            DecimalFormat precision = new DecimalFormat("#.##");
            holder.tvCoinTotal.setText(precision.format(strTotal / 10000000) + " Cr.");
            float density = mContext.getResources().getDisplayMetrics().density;
            holder.tvCoinTotal.setPadding((int) (40 * density), 0, (int) (25 * density), 0);
        }
        // A new listener is set on each bind. It captures the bind-time position and uses it to
        // pick the offer id.
        holder.tvBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation myAnim = AnimationUtils.loadAnimation(mContext, R.anim.bubble_effect);
                // The bounce interpolator shapes the bubble animation. The request below is sent
                // at once, without waiting for the animation to end.
                MyBounceInterpolator interpolator = new MyBounceInterpolator(0.2, 20);
                myAnim.setInterpolator(interpolator);
                holder.tvBuy.startAnimation(myAnim);
                web_API_Purchase_Lifeline(storeModels.get(position).getStrLifeId());

            }
        });
        // Runs on every bind, so rows animate each time they scroll into view.
        setScaleAnimation(holder.itemView);

    }

    /**
     * Posts a purchase for one offer id. Volley delivers both callbacks on the main thread, which
     * is where the dialog, toasts and Handler are used.
     */
    private void web_API_Purchase_Lifeline(final String strLifeId) {
        showDialog();
        RequestQueue requestQueue = AlertUtils.getRequestQueue(mContext);

        StringRequest getRequest = new StringRequest(Request.Method.POST, "https://backend.example/RC_API_11_09_2018/lifeline_purchase.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        // Closed before parsing, so the dialog goes away even when the body is not
                        // valid JSON.
                        closeDialog();
                        try {
                            JSONObject jMain = new JSONObject(s.toString());
                            // When "error" is true, only the server message is shown and the
                            // session values stay unchanged.
                            if (jMain.optBoolean("error")) {
                                AlertUtils.SHOW_TOAST(mContext, jMain.optString("message"));
                            } else {
                                AlertUtils.SHOW_TOAST(mContext, jMain.optString("message"));
                                // optString returns an empty string for a missing key, so an
                                // absent field stores "" in the session.
                                sessionManager.setKeyPurchaseLifeline(mContext, jMain.optString("user_life_line"));
                                sessionManager.setCoin_(mContext, jMain.optString("user_coin"));
                                sessionManager.setKeySpin(mContext, jMain.optString("spin"));
                                sessionManager.setKeyRupee(mContext, jMain.optString("user_rs"));

                                // Waits 1000 ms, then starts a fresh StoreScreenActivity and
                                // finishes the current one, so the store is rebuilt with the new
                                // balances.
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        mContext.startActivity(new Intent(mContext, StoreScreenActivity.class));
                                        ((Activity) mContext).finish();
                                    }
                                }, 1000);


                            }
                        } catch (JSONException e) {
                            // A parse failure is only logged. The user sees no message, and the
                            // dialog is already closed.
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Network or server errors close the dialog and are logged only. No toast is
                // shown.
                closeDialog();
                AlertUtils.loge("StoreJnik @ Error: " + volleyError.getMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("username", sessionManager.getUserId(mContext));
                params.put("txtemail", sessionManager.getEmail(mContext));
                params.put("storeflag", "true");
                params.put("storeid", strLifeId);
                return params;
            }
        };

        requestQueue.add(getRequest);
    }


    /**
     * A new dialog is created on every call.
     */
    private void showDialog() {
        progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage("Please Wait");
        progressDialog.show();
    }

    /**
     * Dismisses the dialog opened by the latest showDialog call.
     */
    private void closeDialog() {
        progressDialog.dismiss();
        progressDialog.hide();
    }

    @Override
    public int getItemCount() {
        return storeModels.size();
    }

    /**
     * Returning the position gives every row its own view type. RecyclerView then only reuses a
     * holder for the same position and inflates a new one for each position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Fades the view from fully transparent to opaque over FADE_DURATION.
     */
    private void setFadeAnimation(View view) {
        AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(FADE_DURATION);
        view.startAnimation(anim);
    }

    private void setScaleAnimation(View view) {
        // Width stays at 1.0 while height grows from 0 to 1, pivoting on the bottom edge, so the
        // row unfolds upward over 600 ms. It ends at full size, so not holding the end state
        // changes nothing visible.
        Animation anim = new ScaleAnimation(
                1.0f, 1.0f, 0.0f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f);
        anim.setFillAfter(false);
        anim.setDuration(600);
        view.startAnimation(anim);
    }

    /**
     * Looks up the row's views once, when the holder is created, so binding does not search the
     * layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView lifeId, lifeLineCount, tvCoinTotal, tvBuy;
        private ImageView ivLife1, ivLife2, ivLife3, ivLife4, ivLife5;

        public ViewHolder(View itemView) {
            super(itemView);
            lifeId = (TextView) itemView.findViewById(R.id.lifeId);
            lifeLineCount = (TextView) itemView.findViewById(R.id.lifeLineCount);
            tvCoinTotal = (TextView) itemView.findViewById(R.id.tvCoinTotal);
            tvBuy = (TextView) itemView.findViewById(R.id.tvBuy);
            ivLife1 = (ImageView) itemView.findViewById(R.id.ivLife1);
            ivLife2 = (ImageView) itemView.findViewById(R.id.ivLife2);
            ivLife3 = (ImageView) itemView.findViewById(R.id.ivLife3);
            ivLife4 = (ImageView) itemView.findViewById(R.id.ivLife4);
            ivLife5 = (ImageView) itemView.findViewById(R.id.ivLife5);
        }
    }
}
