/*
 * Static wrappers for platform text-segmentation, broadcast and activity-option calls. The option
 * setters return whatever the platform setter returns, so callers can chain them.
 */
package app.compat2;

import android.app.ActivityOptions;
import android.app.BroadcastOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.GraphemeClusterSegmentFinder;
import android.text.SegmentFinder;

import androidx.compose.ui.text.platform.AndroidTextPaint;

public abstract class PlatformHelper {
    public static SegmentFinder toSegmentFinder(Object object) {
        return (SegmentFinder) object;
    }

    public static ActivityOptions allowBackgroundStart(ActivityOptions activityOptions) {
        // Marks background activity starts as allowed for a PendingIntent sent with these options.
        return activityOptions.setPendingIntentBackgroundActivityStartMode(ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED);
    }

    public static void doNothing() {
    }

    public static GraphemeClusterSegmentFinder newGraphemeClusterSegmentFinder(CharSequence charSequence, AndroidTextPaint androidTextPaint) {
        return new GraphemeClusterSegmentFinder(charSequence, androidTextPaint);
    }

    public static void sendBroadcastWithOptions(Context context, Intent intent, Bundle bundle) {
        // A null receiver permission lets any registered receiver get the broadcast, and the
        // bundle carries the broadcast options.
        context.sendBroadcast(intent, null, bundle);
    }

    public static BroadcastOptions enableShareIdentity(BroadcastOptions broadcastOptions) {
        return broadcastOptions.setShareIdentityEnabled(true);
    }
}
