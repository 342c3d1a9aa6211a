/*
 * Shows an auto-charge error either as a long toast or as a dialog with try-again and OK buttons.
 * The context and the service locator are held through weak references, and each is checked before
 * use so that nothing is shown after they are gone. The currently open dialog is stored in a field
 * so the next error can dismiss it first. Whether that dialog was showing then decides, together
 * with the caller's flag, between the toast and a new dialog.
 */
package com.zalvadex.mobile.android.driver.widget;

import android.app.Activity;
import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.core.factory.AndroidApplicationDisplayFactory;
import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator;
import com.zalvadex.mobile.libraries.model.api.error.ErrorType;
import com.zalvadex.mobile.libraries.model.util.EnumUtil;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.zalvadex.ui.StationSocketCallback;

import java.lang.ref.WeakReference;

public class AutoChargeDialogs {

    public WeakReference<Context> contextRef;
    public WeakReference<AndroidSystemServiceLocator> serviceLocatorRef;

    public StationSocketCallback callback;
    public String message;

    public AlertDialog dialog;

    /**
     * The context counts as alive when it has not been collected and, if it is an Activity, that
     * Activity is not finishing.
     */
    public final boolean isContextAlive() {

        return contextRef.get() != null && !(contextRef.get() instanceof Activity && ((Activity) contextRef.get()).isFinishing());
    }

    /**
     * showDialogOnlyIfNoToastVisible is a boxed Boolean that gets unboxed, so a null argument
     * throws. Any previous dialog is always dismissed and cleared, even when the method then
     * returns without showing anything.
     */
    public final void showError(ErrorType errorType, Boolean showDialogOnlyIfNoToastVisible) {

        boolean toastVisible = false;

        if (dialog != null) {
            toastVisible = dialog.isShowing();
            dialog.dismiss();
            dialog = null;
        }

        // This check comes after the dismissal, so a dead context still gets its old dialog closed
        // but no new UI.
        if (!isContextAlive()) {
            return;
        }

        // A toast is shown only when no dialog was showing; otherwise the error dialog is shown
        if (!toastVisible && showDialogOnlyIfNoToastVisible) {
            // Without a live service locator no toast can be shown, so the error is dropped.
            if (serviceLocatorRef.get() == null) {
                return;
            }
            ((AndroidApplicationDisplayFactory) serviceLocatorRef.get().applicationDisplayFactory).showLongToast(EnumUtil.getLocalizedName(contextRef.get(), errorType));
        } else {
            MaterialAlertDialogBuilder materialAlertDialogBuilder = new MaterialAlertDialogBuilder(contextRef.get(), 0);
            materialAlertDialogBuilder.setTitle(R.string.charger_socket_auto_charge_dialog_error_title);
            materialAlertDialogBuilder.setMessage(EnumUtil.getLocalizedName(contextRef.get(), errorType));
            materialAlertDialogBuilder.setPositiveButton(R.string.common_try_again, new AutoChargeClickListener(this, 0));
            materialAlertDialogBuilder.setNegativeButton(R.string.common_ok, new DialogClickListener(0));
            // Storing the shown dialog lets the next showError call detect and dismiss it.
            dialog = materialAlertDialogBuilder.show();
        }

    }

}
