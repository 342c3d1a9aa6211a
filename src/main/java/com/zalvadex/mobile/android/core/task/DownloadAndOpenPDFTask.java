package com.zalvadex.mobile.android.core.task;

import app.ui.dispatch.DeferredTaskRunnable;

import app.map.DispatchingCallback;

import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator;
import com.zalvadex.mobile.android.core.utils.FileUtils;
import com.zalvadex.mobile.android.driver.activity.MyStatementsPageActivity;

/**
 * Downloads a file into fileUri on a background thread, then, once it is written, posts a deferred
 * runnable to the activity's main looper. Set all public fields before calling execute().
 */
public class DownloadAndOpenPDFTask extends AsyncTask<String, Void, Void> {

    public MyStatementsPageActivity activity;
    public Uri fileUri;
    public AndroidSystemServiceLocator serviceLocator;
    public String path;
    public Long statementId = null;
    public DispatchingCallback callback;

    private boolean downloadFailed = false;

    @Override
    public final Void doInBackground(String... params) {
        try {
            String backendUrl = serviceLocator.apiService.buildBaseUrl();
            // For example, backendUrl "B", path "statements" and statementId 7 give
            // "B/apiServer/secured/statements/7". A null or -1 id gives
            // "B/apiServer/secured/statements/" instead.
            String url = statementId != null && statementId != -1 ?
                    String.format("%s/apiServer/secured/%s/%d", backendUrl, path, statementId) : backendUrl + "/apiServer/secured/" + path + "/";
            downloadFailed = !FileUtils.downloadFile(activity, url, fileUri);
        } catch (Exception e) {
            Log.e("DownloadAndOpenPDFTask", "File download failed", e);
            downloadFailed = true;
            return null;
        }

        return null;
    }

    @Override
    public final void onPostExecute(Void result) {
        super.onPostExecute(result);

        if (downloadFailed) {
            return;
        }

        Handler handler = new Handler(activity.getMainLooper());

        // report back on the main thread
        handler.post(new DeferredTaskRunnable(this, 0));
    }

}
