/*
 * Sends one form POST through the queue from AlertUtils and parses the reply either as an object
 * or as an array, depending on the method called. requestType is handed back in every callback, so
 * a single IResult can tell its requests apart.
 */
package com.solvavex.realcash.Apputils;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.solvavex.realcash.Interface.IResult;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts form fields with Volley and hands the parsed reply to an IResult. A network failure or a
 * reply that is not the expected JSON goes to notifyError.
 */
public class VolleyService {
    private IResult resultCallback;
    private Context mContext;

    public VolleyService(IResult resultCallback, Context context) {
        this.resultCallback = resultCallback;
        this.mContext = context;
    }

    /**
     * Expects a JSON object; an array reply fails to parse and reaches notifyError with a
     * JSONException.
     */
    public void postDataVolley(final String requestType, String url, Map<String, String> params) {
        post(requestType, url, params, false);
    }

    /**
     * Expects a JSON array; an object reply reaches notifyError in the same way.
     */
    public void postDataVolleyArray(final String requestType, String url, Map<String, String> params) {
        post(requestType, url, params, true);
    }

    private void post(final String requestType, String url, final Map<String, String> params, final boolean isArray) {
        RequestQueue queue = AlertUtils.getRequestQueue(mContext);
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                AlertUtils.loge("volleyService: " + response);
                try {
                    if (isArray) {
                        JSONArray array = new JSONArray(response);
                        resultCallback.notifySuccessArray(requestType, array);
                    } else {
                        JSONObject object = new JSONObject(response);
                        resultCallback.notifySuccess(requestType, object);
                    }
                } catch (JSONException e) {
                    // Parse failures and network errors share notifyError, so callers can tell
                    // them apart only by the exception type.
                    resultCallback.notifyError(requestType, e);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                resultCallback.notifyError(requestType, error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Returns the caller's map as it is at send time, so it must not be changed before
                // the request goes out.
                return params;
            }
        };
        queue.add(request);
    }
}
