package splash;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * The buttons of the splash's version dialogs: variants 1 and 2 open the app's store page to
 * update it, any other variant closes the app.
 */
public final class VersionDialogAction implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final int variant;

    public VersionDialogAction(Activity activity, int variant) {
        this.activity = activity;
        this.variant = variant;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (variant) {
            case 1:
            case 2:
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
                return;
            default:
                activity.finishAffinity();
        }
    }
}
