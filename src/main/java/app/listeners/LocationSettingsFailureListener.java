package app.listeners;

import android.app.Activity;
import android.content.IntentSender;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.tasks.OnFailureListener;

/**
 * The location settings check failed: when the system can turn location on, its dialog opens for
 * the activity, and the answer comes back to the activity under request code 1000.
 */
public final class LocationSettingsFailureListener implements OnFailureListener {
    public final Activity activity;

    public LocationSettingsFailureListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(Exception exception) {
        if (activity != null && exception instanceof ResolvableApiException) {
            try {
                ((ResolvableApiException) exception).startResolutionForResult(activity, 1000);
            } catch (IntentSender.SendIntentException ignored) {
                // the dialog cannot be shown; location stays off
            }
        }
    }
}
