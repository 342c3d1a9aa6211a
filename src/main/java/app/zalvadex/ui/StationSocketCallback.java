/*
 * Gathers the station socket page's asynchronous callbacks in one object: progress display, API
 * success and error, confirmation, card selection and the external coupon result. The action code
 * given at construction only steers onSuccess, onConfirm and onCardSelected; onProgress, onError
 * and onExternalDataComplete behave the same for every code. Which method fires depends on the
 * interface the instance was registered under, so one object can serve several roles.
 */
package app.zalvadex.ui;

import android.content.Context;

import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.core.factory.AndroidApplicationDisplayFactory;
import com.zalvadex.mobile.android.core.inject.InjectedActivity;
import com.zalvadex.mobile.android.driver.activity.StationSocketPageActivity;
import com.zalvadex.mobile.android.driver.mvvm.feature.pricing.OnCardSelectedListener;
import com.zalvadex.mobile.android.driver.widget.AutoChargeDialogs;
import com.zalvadex.mobile.android.driver.widget.ExternalCouponDialog;
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory;
import com.zalvadex.mobile.core.model.api.station.Card;
import com.zalvadex.mobile.core.service.SimpleApiCallback;
import com.zalvadex.mobile.driver.core.state.SocketChargingState;
import com.zalvadex.mobile.libraries.model.api.error.ErrorType;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.List;

public final class StationSocketCallback implements ApplicationDisplayFactory.OnConfirmListener, SimpleApiCallback.OnProgress, SimpleApiCallback.OnSuccess, OnCardSelectedListener, SimpleApiCallback.OnError {

    public final int action;
    public final StationSocketPageActivity activity;

    public StationSocketCallback(StationSocketPageActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onProgress() {
        // Progress is shown through the display factory held by the injected activity, with the
        // activity as the host of the progress display.
        InjectedActivity injectedActivity = activity;
        ((AndroidApplicationDisplayFactory) injectedActivity.applicationDisplayFactory).showProgress(injectedActivity);
    }

    @Override
    public void onSuccess(Object result) {
        switch (action) {
            // Action 3 only reloads the socket; every other code shows the auto-charge
            // confirmation dialog.
            case 3:
                activity.refreshSocket();
                return;
            default: {
                AutoChargeDialogs dialogs = activity.autoChargeDialogs;
                // The dialog is built only while the context held by AutoChargeDialogs is alive,
                // and it uses that context rather than the page. A success arriving after that
                // context is gone therefore shows nothing. The created dialog is stored back in
                // dialogs.dialog, and its message is the fixed text followed by a space and
                // dialogs.message.
                if (dialogs.isContextAlive()) {
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder((Context) dialogs.contextRef.get(), 0);
                    builder.setTitle(R.string.charger_socket_auto_charge_dialog_title);
                    builder.setPositiveButton(R.string.common_ok, null);
                    dialogs.dialog = builder.create();
                    dialogs.dialog.setMessage(dialogs.dialog.getContext().getString(R.string.charger_socket_auto_charge_dialog_message) + " " + dialogs.message);
                    dialogs.dialog.show();
                }
                return;
            }
        }
    }

    @Override
    public void onError(ErrorType errorType, String errorMessage) {
        // Errors go to AutoChargeDialogs for every action code, with Boolean.FALSE as the second
        // argument.
        activity.autoChargeDialogs.showError(errorType, Boolean.FALSE);
    }

    @Override
    public void onConfirm() {
        // Action 0 checks the charging state for null and cancels the reservation with true. Every
        // other code cancels with false and expects the charging state to be set.
        switch (action) {
            case 0: {
                SocketChargingState state = activity.socketChargingState;
                if (state != null) {
                    state.cancelSocketReservation(true);
                }
                return;
            }
            default:
                activity.socketChargingState.cancelSocketReservation(false);
                return;
        }
    }

    @Override
    public void onCardSelected(Integer index, List cards) {
        switch (action) {
            // Action 4 starts charging through the charging state with the number of the selected
            // card, and does nothing when the index or the list is missing. Other codes, including
            // 5 from StationSocketClickListener, pass both values, possibly null, to the
            // activity's startCharge.
            case 4:
                if (cards != null && index != null) {
                    activity.socketChargingState.startCharge(((Card) cards.get(index)).getNumber());
                }
                return;
            default:
                activity.startCharge(index, cards);
                return;
        }
    }

    /**
     * The external coupon check of the charging socket answered: when the site has ads, the coupon page opens once
     * for this charge (the flag clears when the socket is available again).
     */
    public void onExternalDataComplete(Integer adCount) {
        // Nothing happens for a null or zero count, or while the page is finishing. The preference
        // is written before the dialog opens, so StationSocketStatusRunnable skips further coupon
        // checks even if this dialog goes unused.
        if (adCount != null && adCount > 0 && !activity.isFinishing()) {
            activity.applicationServiceLocator.driverPreferencesService.setWasCouponShown(true);
            new ExternalCouponDialog(activity, activity.station.getAddressCountryIso2Code(), activity.station.getPropertyId());
        }
    }
}
