/*
 * Helpers for saving a PDF: createPdfIntent builds a system create-document request, and
 * downloadFile fetches a URL with the app's session cookies and streams the body into a content
 * Uri. downloadFile takes its cookies from the process-wide CookieHandler, which must already be
 * installed.
 */
package com.zalvadex.mobile.android.core.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.zalvadex.mobile.core.client.http.AcceptLanguageHeaderInterceptor;
import com.zalvadex.mobile.core.client.http.JEESessionCookieManager;
import com.zalvadex.mobile.core.client.http.TimeoutInterceptor;

import java.io.IOException;
import java.io.OutputStream;
import java.net.CookieHandler;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.JavaNetCookieJar;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okio.BufferedSink;
import okio.Okio;

public abstract class FileUtils {

    /**
     * The caller starts this for a result and receives the chosen Uri; EXTRA_TITLE only suggests
     * the file name to the picker.
     */
    public static Intent createPdfIntent(String fileNameWithoutExtension) {
        Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("application/pdf");
        intent.putExtra(Intent.EXTRA_TITLE, fileNameWithoutExtension);
        return intent;
    }

    /**
     * Blocks on the network, so run it off the main thread. Every error is printed and swallowed;
     * the result tells whether the file was written.
     */
    public static boolean downloadFile(Context context, String url, Uri fileToDownload) {
        try {
            // Precondition: the default CookieHandler must be a JEESessionCookieManager; a
            // different type fails the cast and a null one fails at getSessionCookie, and both end
            // in the catch that returns false.
            JEESessionCookieManager cookieManager = (JEESessionCookieManager) CookieHandler.getDefault();
            OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder()
                    .connectTimeout(20, TimeUnit.SECONDS)
                    .writeTimeout(20, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .cookieJar(new JavaNetCookieJar(cookieManager))
                    .addInterceptor(new AcceptLanguageHeaderInterceptor())
                    .addInterceptor(new TimeoutInterceptor());
            final String sessionCookie = cookieManager.getSessionCookie();
            final String rememberMeCookie = cookieManager.getRememberMeCookie();
            final OkHttpClient client = httpClientBuilder.build();
            Request.Builder reqBuilder = new Request.Builder();
            reqBuilder.url(url);
            List<String> cookiesList = new ArrayList();
            if (sessionCookie != null) {
                cookiesList.add(sessionCookie);
            }
            if (rememberMeCookie != null) {
                cookiesList.add(rememberMeCookie);
            }
            if (!cookiesList.isEmpty()) {
                // Both cookies also go into an explicit header, e.g. "A; B", and the header is
                // left out when neither is present.
                reqBuilder.addHeader("Cookie", TextUtils.join("; ", cookiesList));
            }

            reqBuilder.addHeader("Cache-Control", "no-store");

            final Request request = reqBuilder.build();
            try (Response response = client.newCall(request).execute()) {
                // A non-2xx status is turned into an IOException so it reaches the same catch, and
                // the target Uri is not opened in that case.
                if (!response.isSuccessful()) {
                    throw new IOException("Unexpected HTTP status " + response.code());
                }
                ContentResolver cr = context.getContentResolver();
                OutputStream os = cr.openOutputStream(fileToDownload);
                // Closing the sink closes the output stream, and the outer try closes the
                // response, so both are released even if the copy fails midway.
                try (BufferedSink sink = Okio.buffer(Okio.sink(os))) {
                    sink.writeAll(response.body().source());
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

}
