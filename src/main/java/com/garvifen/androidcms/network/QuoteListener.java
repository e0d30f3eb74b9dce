/*
 * Routes the first data object of a full-quote response to the quote edit or quote view screen,
 * whichever the loader was started for, after showing any API error message as a toast.
 */
package com.garvifen.androidcms.network;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.garvifen.androidcms.activities.QuoteEditActivity;
import com.garvifen.androidcms.activities.QuoteViewActivity;
import com.garvifen.androidcms.model.ActivityName;
import com.garvifen.androidcms.model.ApiResult;
import com.garvifen.androidcms.net.JsonResponse;

import org.json.JSONObject;

class QuoteListener implements Response.Listener<JSONObject> {

    final QuoteLoader loader;

    QuoteListener(QuoteLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onResponse(JSONObject response) {
        handleQuote(response);
    }

    public void handleQuote(JSONObject response) {

        try {
            ApiResult apiResult = JsonResponse.parseErrors(response);
            // An error message does not stop the flow; the quote is still read and handed on.
            if (apiResult.hasErrors()) {
                Toast.makeText(loader.context, apiResult.getMessage(), Toast.LENGTH_SHORT).show();
            }
            JSONObject quote = JsonResponse.firstDataObject(response);
            // Each branch casts loader.context, so the context must be the activity its
            // activityType names; any other type drops the quote.
            if (loader.activityType == ActivityName.QuoteEditActivity) {
                ((QuoteEditActivity)loader.context).onJsonLoaded(quote);
            }
            if (loader.activityType == ActivityName.QuoteViewActivity) {
                ((QuoteViewActivity)loader.context).populateQuote(quote);
            }


        } catch (Exception e) {
            Log.w("errors", e.toString());
        }

    }
}
