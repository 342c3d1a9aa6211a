/*
 * A dialog-button listener shared by several pages, where the action code decides both what the
 * untyped target is and what a tap does. The target is cast to the type its branch expects, so the
 * creator must pair the target and action code correctly or the cast fails at click time. The
 * branches open this app's system settings page, select the default payment card, fetch the
 * profile again, enroll a card for socket charging, store the tapped index in an int array, pass
 * on a confirmation, or run a splash action.
 */
package app.zalvadex.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.driver.activity.CouponActivity;
import com.zalvadex.mobile.android.driver.activity.PaymentMethodPageActivity;
import com.zalvadex.mobile.android.driver.activity.ProfilePageActivity;
import com.zalvadex.mobile.android.driver.activity.StationSocketPageActivity;
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory;
import com.zalvadex.mobile.core.service.OperationCallback;
import com.zalvadex.mobile.core.service.SimpleApiCallback;
import com.zalvadex.mobile.driver.core.service.OldCustomerDetailService;
import com.zalvadex.mobile.driver.core.state.SocketChargingState;

import splash.SplashUiAction;

public final class GenericDialogClickListener implements DialogInterface.OnClickListener {
    public final int action;
    /**
     * Its runtime type depends on the action: CouponActivity (0), PaymentMethodPageActivity (1),
     * ProfilePageActivity (2), StationSocketPageActivity (3), int[] (4), OnConfirmListener (5),
     * and SplashUiAction (6 and any other).
     */
    public final Object target;

    public GenericDialogClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (action) {
            case 0: {
                // Opens the system settings page of this application
                Context context = (CouponActivity) target;
                Intent intent = new Intent();
                // The package: URI tells the settings screen which app to show. NO_HISTORY and
                // EXCLUDE_FROM_RECENTS keep that screen out of the history stack and the recents
                // list once the user leaves it.
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.addCategory("android.intent.category.DEFAULT");
                intent.setData(Uri.parse("package:" + context.getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                context.startActivity(intent);
                break;
            }

            case 1:
                PaymentMethodPageActivity activity1 = (PaymentMethodPageActivity) target;
                // The billing card currently shown on the page becomes the selected card, so
                // billingCard must be non-null when the button is tapped.
                activity1.serviceLocator.paymentMethodService.selectCard(activity1.billingCard.getId());
                break;

            case 2: {
                ProfilePageActivity activity2 = (ProfilePageActivity) target;
                OldCustomerDetailService customerDetailService = activity2.customerDetailService;
                SimpleApiCallback callback = new SimpleApiCallback<>(activity2);
                // The callback is given the common loading text as its wait message, and
                // ProfileUpdateCallback action 0 handles the fetched profile.
                callback.waitMessageId = R.string.common_loading;
                callback.onSuccessListener = new ProfileUpdateCallback(activity2, 0);
                customerDetailService.fetchProfile(callback);
                break;
            }

            case 3: {
                StationSocketPageActivity activity3 = (StationSocketPageActivity) target;
                SocketChargingState state = activity3.socketChargingState;
                // The OperationCallback reports progress and success separately: progress goes to
                // StationSocketCallback action 2 and success to action 3.
                SimpleApiCallback callback = new OperationCallback<>(activity3);
                callback.onProgressListener = new StationSocketCallback(activity3, 2);
                callback.onSuccessListener = new StationSocketCallback(activity3, 3);
                state.enrollCard(callback);
                break;
            }

            case 4:
                ((int[]) target)[0] = which;
                break;

            case 5:
                ApplicationDisplayFactory.OnConfirmListener listener = (ApplicationDisplayFactory.OnConfirmListener) target;
                // With a null listener, the button only closes the dialog.
                if (listener != null)
                    listener.onConfirm();
                break;

            case 6:
                ((SplashUiAction) target).invoke();
                break;
            // Action 6 and every other code run the splash action in the same way.
            default:
                ((SplashUiAction) target).invoke();
                break;
        }
    }
}
