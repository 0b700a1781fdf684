/*
 * Callback contract that reports a request's outcome, tagged by requestType, as a JSON object, a
 * JSON array or an error.
 */
package com.solvavex.realcash.Interface;

import org.json.JSONArray;
import org.json.JSONObject;

public interface IResult {
    public void notifySuccess(String requestType,JSONObject response);
    public void notifySuccessArray(String requestType,JSONArray arrayResponse);
    public void notifyError(String requestType,Throwable error);
}
