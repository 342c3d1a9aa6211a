/*
 * Shows dialogs, one tracked progress dialog and custom-view toasts for the app. A toast request
 * is moved onto the main thread, then either shown at once or appended to a first-in, first-out
 * queue. Each shown ToastView reports back through a status listener: toastBusy is set when the
 * toast appears, and when it hides the flag is cleared and the oldest queued entry goes back
 * through displayToast. The confirm, OK and progress methods return without showing anything when
 * their context is a finishing activity.
 */
package com.zalvadex.mobile.android.core.factory;

import com.zalvadex.mobile.android.driver.widget.ChargeEndDialog;
import com.zalvadex.mobile.core.model.ChargeEndViewModel;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.core.app.ZalvadexApplication;
import com.zalvadex.mobile.android.core.view.ToastView;
import com.zalvadex.mobile.core.event.PushNotificationEvent;
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.zalvadex.ui.GenericDialogClickListener;

import java.util.ArrayDeque;

public class AndroidApplicationDisplayFactory implements ApplicationDisplayFactory {

    /**
     * Holds toasts waiting for a visible activity or for the current toast to hide, oldest first;
     * entries are taken from the front one at a time.
     */
    public final ArrayDeque<ToastQueue> pendingToasts;
    /**
     * Used to build every ToastView; its application context is what each Toast is created with.
     */
    public final Context context;
    public final Handler mainHandler;
    /**
     * The only progress dialog this factory knows about, kept so the next showProgress or
     * dismissProgress can close it; it is not cleared after dismissal.
     */
    public ProgressMaterialDialog progressDialog;
    /**
     * True between a toast's onShown and onHidden callbacks; while it is set, new toasts are
     * queued instead of shown.
     */
    public boolean toastBusy;

    public AndroidApplicationDisplayFactory(Context context) {
        this.pendingToasts = new ArrayDeque<>();
        this.toastBusy = false;
        this.context = context;
        // Bound to the main looper so displayToast can repost itself when called from another
        // thread.
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * True for an activity that is finishing. A non-activity context always gives false.
     */
    public static boolean isActivityFinishing(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity)context;
            if (activity.isFinishing()) {
                return true;
            }
        }
        return false;
    }

    public final void dismissProgress() {
        ProgressMaterialDialog progressMaterialDialog = this.progressDialog;
        if (progressMaterialDialog != null) {
            // An IllegalArgumentException from dismiss is swallowed so closing a dialog that can
            // no longer be dismissed does not crash the caller.
            try {
                progressMaterialDialog.dismiss();
            }
            catch (IllegalArgumentException unused) {
                return;
            }
        }
    }

    public final AlertDialog showConfirmDialog(Context context, String title, String message, ApplicationDisplayFactory.OnConfirmListener listener) {
        if (isActivityFinishing(context)) {
            return null;
        }
        // A theme override of 0 leaves the dialog on the context's default dialog theme.
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context, 0);
        builder.setTitle(title);
        builder.setMessage(message);
        // Yes calls the listener only if one was given; No has an empty handler, so pressing it
        // just closes the dialog.
        builder.setPositiveButton(R.string.common_yes, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int which) {
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        builder.setNegativeButton(R.string.common_no, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int which) {
            }
        });

        return builder.show();
    }

    public final void showLongToastResId(int resId) {
        // Long toasts use the error styling, while showShortToast pairs the success styling with
        // LENGTH_SHORT.
        ToastView toastView = new ToastView(this.context);
        toastView.showErrorResId(resId);
        this.displayToast(toastView, Toast.LENGTH_LONG);
    }

    public final void showLongToast(String text) {
        ToastView toastView = new ToastView(this.context);
        toastView.showErrorText(text);
        this.displayToast(toastView, Toast.LENGTH_LONG);
    }

    public final void dismissAndShowProgress(Context context) {
        // Dismissing here duplicates the first step of showProgress, so a single tracked dialog is
        // replaced.
        this.dismissProgress();
        this.showProgress(context);
    }

    public final void showNextQueuedToast() {
        // The polled entry goes back through displayToast, so it can be queued again if no
        // activity is visible at that moment.
        if (!this.pendingToasts.isEmpty()) {
            final ToastQueue toastQueue = this.pendingToasts.pollFirst();
            this.displayToast(toastQueue.toastView, toastQueue.duration);
        }
    }

    public final AlertDialog showOkDialog(Context context, String text, ApplicationDisplayFactory.OnConfirmListener listener) {
        if (isActivityFinishing(context)) {
            return null;
        }
        // Any exception while building or showing the dialog gives null instead of reaching the
        // caller.
        try {
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context, 0);
            builder.setTitle(null);
            builder.setMessage(text);
            // The listener may be null, as showPushNotification passes.
            builder.setPositiveButton(R.string.common_ok, new GenericDialogClickListener(listener, 5));

            return builder.show();
        }
        catch (Exception ex) {
            return null;
        }
    }

    /**
     * Shows a push notification's text that arrived while the app is in front.
     */
    public final void showPushNotification(Activity activity, PushNotificationEvent event) {
        showOkDialog(activity, event.payload, null);
    }

    public final void showProgress(Context context) {
        if (isActivityFinishing(context)) {
            return;
        }
        // Closing the old dialog first keeps the tracked field and the visible dialog in step when
        // the field is overwritten below.
        this.dismissProgress();
        try {
            this.progressDialog = new ProgressMaterialDialog(context);
            this.progressDialog.show();
        }
        catch (Exception ex) {
        }
    }

    public final void showShortToast(String text) {
        ToastView toastView = new ToastView(this.context);
        toastView.showSuccessText(text);
        this.displayToast(toastView, Toast.LENGTH_SHORT);
    }

    // Toasts are queued while no activity is visible or another toast is still on screen.
    public final void displayToast(ToastView toastView, int duration) {
        // Calls off the main thread repost themselves and return, so the queue and toastBusy are
        // only touched here on the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            this.mainHandler.post(() -> displayToast(toastView, duration));
            return;
        }

        // The visibility check needs ZalvadexApplication. With any other application class, the
        // toast goes straight to the busy check.
        if (context.getApplicationContext() instanceof ZalvadexApplication) {
            ZalvadexApplication application = (ZalvadexApplication)context.getApplicationContext();
            Activity currentActivity = application.currentActivity;

            // Queues the toast when no activity is started, none is current, or the current one is
            // finishing; for example, a toast requested while startedActivityCount is 0 waits in
            // pendingToasts.
            if (application.startedActivityCount <= 0 || currentActivity == null || currentActivity.isFinishing())
            {
                this.pendingToasts.add(new ToastQueue(toastView, duration));

                return;
            }
        }

        if (!this.toastBusy) {
            // The main-thread path builds the toast inline; the other path leaves the same work to
            // PostToastRunnable on the main handler.
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                final Toast toast = new Toast(context.getApplicationContext());

                toast.setDuration(duration);
                toast.setView(toastView);
                toast.show();
                // The listener is attached after show; its onHidden is what pulls the next queued
                // toast.
                toastView.setOnStatusListener(new ToastView.OnToastStatusListener() {
                    @Override
                    public final void onShown() {
                        AndroidApplicationDisplayFactory.this.toastBusy = true;
                    }
                    @Override
                    public final void onHidden() {
                        AndroidApplicationDisplayFactory.this.toastBusy = false;
                        AndroidApplicationDisplayFactory.this.showNextQueuedToast();
                    }
                });
            }
            else {
                this.mainHandler.post(new PostToastRunnable(this, toastView, duration));
            }
            return;
        }

        // Reached only while a toast is on screen, so requests keep their arrival order behind it.
        this.pendingToasts.add(new ToastQueue(toastView, duration));
    }

    /**
     * Pairs a prepared view with its duration so a later displayToast call can show it unchanged.
     */
    public static class ToastQueue
    {
        public final int duration;
        public final ToastView toastView;

        public ToastQueue(ToastView toastView, int duration) {
            this.toastView = toastView;
            this.duration = duration;
        }

    }

    /**
     * Shows the charge-end summary over the given activity; closing it lets the navigator show the
     * next charge end.
     */
    public final void showChargeEnd(Activity activity, ChargeEndViewModel model) {
        ChargeEndDialog dialog = new ChargeEndDialog(activity);
        // The helper receives the dialog itself and clears the navigator service's charge-end
        // model through that dialog's service locator.
        dialog.dialogHelper = endDialog -> endDialog.applicationServiceLocator.navigatorService.setChargeEndViewModel(null);
        dialog.bindViewModel(model);
        dialog.show();
    }
}
