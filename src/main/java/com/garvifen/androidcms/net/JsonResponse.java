/*
 * Extracts parts of the API's JSON answers: the Data records, the Result flag, the ReturnID and
 * the Errors texts. toJsonObject is the entry point for a raw HttpResponse; it buffers the body
 * and puts the buffered entity back, so parseResultErrors can parse the same response a second
 * time. The getters use the throwing org.json accessors, so a missing key or wrong type surfaces
 * as an exception to the caller.
 */
package com.garvifen.androidcms.net;

import com.garvifen.androidcms.model.ApiResult;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Reads the API's answers. Every answer except login is an object with the keys Data (a list of
 * records), Result (a boolean), ReturnID (the id of a created record) and Errors (a list of texts).
 */
public class JsonResponse {

    /**
     * The records of the answer.
     */
    public static ArrayList<JSONObject> dataObjects(JSONObject response) {
        ArrayList<JSONObject> records = new ArrayList<>();
        // The answer must carry Data as an array; an element that is not an object becomes a null
        // entry in the list.
        JSONArray data = response.optJSONArray("Data");
        for (int i = 0; i < data.length(); i++) {
            records.add(data.optJSONObject(i));
        }
        return records;
    }

    /**
     * The first record; throws when there is none.
     */
    public static JSONObject firstDataObject(JSONObject response) throws Exception {
        // An empty Data array makes getJSONObject(0) throw a JSONException.
        return response.getJSONArray("Data").getJSONObject(0);
    }

    public static boolean getPostResult(JSONObject response) throws Exception {
        // org.json also accepts the strings true and false here.
        return response.getBoolean("Result");
    }

    public static String getReturnId(JSONObject json) throws Exception {
        return json.getString("ReturnID");
    }

    public static boolean hasNoErrors(JSONObject json) throws Exception {
        return json.getJSONArray("Errors").length() == 0;
    }

    /**
     * The error texts joined by new lines.
     */
    public static String getErrorMessage(JSONObject json) throws Exception {
        StringBuilder message = new StringBuilder();
        JSONArray errors = json.getJSONArray("Errors");
        for (int i = 0; i < errors.length(); i++) {
            // The separator goes before every text but the first, so the texts a and b give a, a
            // new line, then b, and an empty list gives an empty string.
            if (message.length() > 0) {
                message.append("\n");
            }
            message.append(errors.getString(i));
        }
        return message.toString();
    }

    public static ApiResult parseErrors(JSONObject response) throws Exception {
        String message = getErrorMessage(response);
        // The flag is true exactly when the joined text is not empty.
        return new ApiResult(!message.isEmpty(), message);
    }

    /**
     * Parses the body. The body is kept in memory in the response, so parseResultErrors can read
     * it again later on the UI thread.
     */
    public static JSONObject toJsonObject(HttpResponse response) throws Exception {
        // BufferedHttpEntity reads the stream fully into memory; a streamed entity can be read
        // only once, so without setting it back the second read would fail.
        HttpEntity entity = new BufferedHttpEntity(response.getEntity());
        response.setEntity(entity);
        return new JSONObject(EntityUtils.toString(entity, "UTF-8"));
    }

    /**
     * The errors of a response already read by toJsonObject. The callers run outside a try.
     */
    public static ApiResult parseResultErrors(HttpResponse response) {
        try {
            return parseErrors(toJsonObject(response));
        } catch (Exception e) {
            // Wraps the checked exceptions in an unchecked one, so a body that is not JSON or
            // lacks Errors fails at the call.
            throw new IllegalStateException(e);
        }
    }
}
