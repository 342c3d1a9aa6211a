/*
 * Handles button clicks on MaterialAlertDialog subclasses, and type decides which subclass the
 * dialog is cast to. Type 0 submits the station rating from a ChargeEndDialog. Type 1 notifies
 * that dialog's dismiss helper and closes it. Any other value closes a CallSupportDialog. If the
 * dialog does not match the type, the cast throws ClassCastException.
 */
package com.zalvadex.mobile.android.driver.widget;

import android.content.Context;
import android.content.DialogInterface;

import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.core.factory.AndroidApplicationDisplayFactory;
import com.zalvadex.mobile.android.driver.mvvm.feature.station.service.OldStationService;
import com.zalvadex.mobile.android.driver.view.material.MaterialAlertDialog;
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory;
import com.zalvadex.mobile.core.model.api.rating.StationRatingDto;
import com.zalvadex.mobile.core.service.SimpleApiCallback;

import callbacks.ChargeEndDismissListener;

public final class DialogButtonClickListener implements DialogInterface.OnClickListener {
    public final int type;
    public final MaterialAlertDialog dialog;

    public DialogButtonClickListener(MaterialAlertDialog materialAlertDialog, int type) {
        this.type = type;
        this.dialog = materialAlertDialog;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        if (this.type != 0) {
            if (this.type != 1) {
                ((CallSupportDialog) this.dialog).dismiss();
                return;
            }
            // Type 1 closes the dialog without sending a rating, and still notifies dialogHelper
            // first when one is set.
            ChargeEndDialog chargeEndDialog = (ChargeEndDialog) this.dialog;
            ChargeEndDismissListener dismissListener = chargeEndDialog.dialogHelper;
            if (dismissListener != null) {
                dismissListener.onDismiss(chargeEndDialog);
            }
            chargeEndDialog.dismiss();
            return;
        }
        ChargeEndDialog chargeEndDialog = (ChargeEndDialog) this.dialog;
        // A null station id means no request is sent and the dialog stays open.
        Long stationId = chargeEndDialog.viewModel.stationId;
        int chargerRating = (int) chargeEndDialog.ratingBarCharger.getRating();
        // Star values are truncated to int and the comment is trimmed. For example, ratings 4.0
        // and 2.0 with "  ok " become 4, 2 and "ok".
        StationRatingDto stationRatingDto = new StationRatingDto(Integer.valueOf(chargerRating), Integer.valueOf((int) chargeEndDialog.ratingBarSafe.getRating()), chargeEndDialog.etRateComments.getText().toString().trim());
        OldStationService oldStationService = chargeEndDialog.applicationServiceLocator.stationService;
        if (stationId != null) {
            ApplicationDisplayFactory displayFactory = chargeEndDialog.systemServiceLocator.applicationDisplayFactory;
            Context context = chargeEndDialog.getContext();
            chargeEndDialog.getContext().getString(R.string.common_loading);
            ((AndroidApplicationDisplayFactory) displayFactory).dismissAndShowProgress(context);
            SimpleApiCallback callback = new SimpleApiCallback<>(chargeEndDialog.getContext());
            // On success, type 4 runs onSuccess, which notifies dialogHelper and dismisses. On
            // error, type 5 shows the rating-send error toast, because its type is not 1.
            callback.onSuccessListener = new ChargeEndCallbacks(chargeEndDialog, 4);
            callback.onErrorListener = new ChargeEndCallbacks(chargeEndDialog, 5);
            // The rating is sent with the collected values, and the result arrives later through
            // the listeners set above.
            oldStationService.rateStation(stationId, stationRatingDto, callback);
        }
    }
}
