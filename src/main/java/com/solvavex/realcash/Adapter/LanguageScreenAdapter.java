/*
 * Lists selectable languages with their flags and, when a row is tapped, sends the choice to the
 * server and stores the confirmed language id in the session. onBindViewHolder fills each row,
 * fades it in and attaches a click listener. The listener animates the row and calls
 * web_Api_Select_Lang with the row's language id plus the email and user id read from
 * SessionManager. The request runs through Volley, so its listeners run later, after the click has
 * returned. The session changes only if the reply has no error flag and a parsable language
 * object.
 */
package com.solvavex.realcash.Adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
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
import com.squareup.picasso.Picasso;
import com.solvavex.realcash.Activity.LanguageScreenActivity;
import com.solvavex.realcash.Apputils.AlertUtils;
import com.solvavex.realcash.Model.LanguageModel;
import com.solvavex.realcash.Model.SessionManager;
import com.solvavex.realcash.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LanguageScreenAdapter extends RecyclerView.Adapter<LanguageScreenAdapter.ViewHolder> {

    private Context mContext;
    private ArrayList<LanguageModel> languageModels;
    /**
     * Duration in milliseconds, shared by the fade-in and the scale animation.
     */
    private static final int FADE_DURATION = 1000;
    private SessionManager sessionManager;

    public LanguageScreenAdapter(LanguageScreenActivity mContext, ArrayList<LanguageModel> languageModels) {
        this.mContext = mContext;
        this.languageModels = languageModels;
        sessionManager = new SessionManager();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.view_language_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.tvName.setText(languageModels.get(position).getCountry_name());
        Picasso.with(mContext).load(languageModels.get(position).getStrImage()).into(holder.ivFlag);
        // The fade restarts on every bind, including when a row scrolls back into view.
        setFadeAnimation(holder.itemView);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.bubble_effect);
                holder.itemView.startAnimation(animation);
                // The position captured at bind time selects which language id is sent.
                web_Api_Select_Lang(languageModels.get(position).getId(), sessionManager.getEmail(mContext), sessionManager.getUserId(mContext));
            }
        });
    }

    /**
     * Each call goes on the app's one request queue. The user id is posted under "username" and the email
     * under "txtemail".
     */
    private void web_Api_Select_Lang(final String strLanguageId, final String strEmail, final String strUserId) {
        RequestQueue requestQueue = AlertUtils.getRequestQueue(mContext);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://api.example/RC_API_11_09_2018/selectlanguage.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    // optBoolean yields false when "error" is absent, so a reply without that key
                    // is treated as success.
                    if (!object.optBoolean("error")) {
                        AlertUtils.SHOW_TOAST(mContext, object.optString("message"));
                        // The "language" value is read as a string and parsed again, which works
                        // whether the server sends a nested object or JSON text. A malformed value
                        // throws JSONException, which is caught below. By then the toast has
                        // already appeared, and the stored language stays unchanged.
                        JSONObject objLanguage = new JSONObject(object.optString("language"));
                        sessionManager.setKeyLanguage(mContext, objLanguage.optString("lang_id"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or server failures are only logged: the user sees no message and the
                // session is not touched.
                AlertUtils.loge("LanguageJnik @ Error: " + error.getMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley calls getParams when it builds the form-encoded POST body.
                Map<String, String> params = new HashMap<String, String>();
                params.put("username", strUserId);
                params.put("txtemail", strEmail);
                params.put("language_id", strLanguageId);
                return params;
            }
        };
        requestQueue.add(stringRequest);
    }

    @Override
    public int getItemCount() {
        return languageModels.size();
    }

    private void setFadeAnimation(View view) {
        AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(FADE_DURATION);
        view.startAnimation(anim);
    }

    //scale animation:-
    private void setScaleAnimation(View view) {
        try {
            // Grows the view from zero to full size on both axes, around its center, over
            // FADE_DURATION. Any exception is printed rather than rethrown.
            ScaleAnimation anim = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            anim.setDuration(FADE_DURATION);
            view.startAnimation(anim);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Holds the row's views, looked up once per inflated row so that binding does not search the
     * layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvName;
        private ImageView ivFlag;
        private CardView cardView;

        public ViewHolder(View view) {
            super(view);
            tvName = (TextView) view.findViewById(R.id.tvName);
            ivFlag = (ImageView) view.findViewById(R.id.ivFlag);
            cardView = (CardView) view.findViewById(R.id.cardView);
        }
    }
}
