/*
 * Asks an external coupon endpoint for an ad count on a background thread and reports it to a
 * StationSocketCallback on the main looper of the given context. The constructor builds the query
 * string once. doInBackground runs a blocking GET, parses the body with Jackson and leaves the
 * outcome in adCount or error. onPostExecute reads those fields, posts the callback only when
 * error is still null, and then drops the context.
 */
package com.zalvadex.mobile.android.core.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zalvadex.mobile.libraries.model.api.socket.ExternalCouponResponse;
import com.fasterxml.jackson.databind.ObjectMapper;

import app.zalvadex.ui.StationSocketCallback;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

public class ExternalCouponCheckTask extends AsyncTask<String, Void, Void> {

    public Context context;
    public final StationSocketCallback callback;
    public final String url;
    public Integer adCount;

    public Exception error;

    public ExternalCouponCheckTask(Context context, String currentCountry, Long siteId,
                                   String url, StationSocketCallback callback) {
        this.context = context;
        // The url must not carry a query yet; e.g. siteId 7 and country "DE" append
        // "?property=7&country=de", and a null siteId is written as "property=null".
        url += "?property=" + siteId;
        if (currentCountry != null && ! currentCountry.isEmpty()) {
            url += "&country=" + currentCountry.toLowerCase();
        }
        this.url = url;
        this.callback = callback;
    }

    @Override
    public final Void doInBackground(String... params) {
        try {
            final OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(15_000, TimeUnit.MILLISECONDS)
                    .readTimeout(15_000, TimeUnit.MILLISECONDS)
                    .build();
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.addHeader("Content-Type", "application/json");
            requestBuilder.url(url);

            ObjectMapper mapper = new ObjectMapper();
            requestBuilder.get();

            okhttp3.Response response = client.newCall(requestBuilder.build()).execute();

            ResponseBody responseBody = response.body();
            // An empty body leaves both adCount and error null, so the callback still runs, with a
            // null count.
            if (responseBody == null) return null;

            byte[] bytes = responseBody.bytes();
            try {
                ExternalCouponResponse cpnResponse = mapper.readValue(bytes, ExternalCouponResponse.class);
                // The HTTP status is not checked, so whatever body arrives is parsed; adCount
                // stays null when the reply has no ads value.
                if (cpnResponse != null && cpnResponse.getAds() != null) {
                    adCount = cpnResponse.getAds();
                }
            } catch (IOException e) {
                error = e;
            }
        } catch (Exception e) {
            error = e;
        }

        return null;
    }

    @Override
    public final void onPostExecute(Void result) {
        super.onPostExecute(result);

        Handler handler = new Handler(context.getMainLooper());

        if (error == null && callback != null) {

            handler.post(() -> {
                callback.onExternalDataComplete(adCount);
            });

        }

        // The posted lambda captures only callback and adCount, so clearing context here does not
        // affect it.
        context = null;

    }

}
