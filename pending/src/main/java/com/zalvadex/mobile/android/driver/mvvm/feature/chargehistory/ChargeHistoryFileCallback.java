/*
 * Handles the result of a file-creation request for the charge history page: a returned Uri is
 * handed, together with the page, to a block that is passed to the page's lifecycle scope.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory;

import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;
import androidx.lifecycle.LifecycleOwnerKt;

public final class ChargeHistoryFileCallback implements ActivityResultCallback {
    public final ChargeHistoryPageActivity activity;

    public ChargeHistoryFileCallback(ChargeHistoryPageActivity activity) {
        this.activity = activity;
    }

    @java.lang.Override()
    public final void onActivityResult(Object o) {
        // A null result skips everything. A result that is not a Uri throws ClassCastException at
        // this cast.
        Uri uri = (Uri) o;
        // No uri means the user cancelled file creation
        if (uri != null) {
            ChargeHistoryPageActivity activity = this.activity;
            LifecycleOwnerKt.getLifecycleScope(activity)
                    .e(new ChargeHistoryPageActivity$createFileLauncher$1$1$1(activity, uri, null));
        }
    }
}
