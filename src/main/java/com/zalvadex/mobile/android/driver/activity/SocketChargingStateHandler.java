/*
 * Reacts to one socket charging state event on the station socket page. run() first returns early
 * if the activity has no service locator or socket data, then switches on the event type. Begin
 * and end events of each operation post a StationSocketRunnable to the UI thread. Success, error
 * and validation events show toasts or dialogs, start the consent activity, or change the
 * activity's charging and display state directly. Toasts and the confirm dialog go through the
 * AndroidApplicationDisplayFactory cast from the activity's service locator. The handler reads and
 * writes the activity's fields in place, so it acts on whatever state the activity holds when
 * run() executes.
 */
package com.zalvadex.mobile.android.driver.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.core.factory.AndroidApplicationDisplayFactory;
import com.zalvadex.mobile.android.core.utils.CurrencyUtils;
import com.zalvadex.mobile.android.core.utils.DateUtil;
import com.zalvadex.mobile.android.core.view.ToastView;
import com.zalvadex.mobile.android.driver.widget.otp.OTPCouponErrorDialog;
import com.zalvadex.mobile.driver.core.event.state.SocketChargingStateEvent;
import com.zalvadex.mobile.libraries.model.api.enums.Currency;
import com.zalvadex.mobile.libraries.model.api.error.ErrorType;
import com.zalvadex.mobile.libraries.model.util.EnumUtil;

import app.zalvadex.ui.StationSocketCallback;
import app.zalvadex.ui.StationSocketRunnable;
import app.otp.OtpCouponErrorClickListener;

import java.math.BigDecimal;

/**
 * Pairs one event with the activity it affects and handles it when run, typically by posting or
 * executing this runnable; every branch reaches into the activity's package-visible fields rather
 * than taking values as parameters.
 */
public final class SocketChargingStateHandler implements Runnable {
    /**
     * Target page; its fields (systemServiceLocator, stationSocketDto, socketChargingState,
     * priceMoreDetailsBtn) are read at run time, not captured at construction.
     */
    private final StationSocketPageActivity activity;
    /**
     * The event whose type selects the branch; its error, response, reservation and customError
     * fields are consulted only by the branches that need them.
     */
    private final SocketChargingStateEvent event;

    /**
     * No null checks are made here; event must be non-null because run() dereferences event.type
     * without a guard.
     */
    public SocketChargingStateHandler(StationSocketPageActivity activity, SocketChargingStateEvent event) {
        this.activity = activity;
        this.event = event;
    }

    @Override
    public final void run() {
        // Declared once and reassigned in each branch that shows a toast, so no branch depends on
        // another having set it.
        AndroidApplicationDisplayFactory displayFactory;
        // Without the locator there is no display factory to cast, and several branches read
        // stationSocketDto, so the whole event is dropped silently rather than partially handled.
        if (activity.systemServiceLocator == null || activity.stationSocketDto == null) {
            return;
        }

        switch (event.type) {
            case START_CHARGE_BEGIN:
            case STOP_CHARGE_BEGIN:
            case START_CHARGE_NOW_BEGIN:
            case RESERVE_NOW_BEGIN:
            case CANCEL_RESERVATION_BEGIN:
            case BOOST_BEGIN:
                // Every begin event of the six operations shares the same runnable and argument,
                // so they all drive one UI update; runOnUiThread runs it immediately if already on
                // the UI thread, otherwise posts it.
                activity.runOnUiThread(new StationSocketRunnable(activity, 1));
                break;

            case START_CHARGE_END:
            case STOP_CHARGE_END:
            case START_CHARGE_NOW_END:
            case RESERVE_NOW_END:
            case CANCEL_RESERVATION_END:
            case BOOST_END:
                // The matching end events share a second runnable argument, mirroring the begin
                // group above.
                activity.runOnUiThread(new StationSocketRunnable(activity, 2));
                break;

            case START_CHARGE_REJECTED:
                // A rejection always shows this fixed string regardless of any error detail in the
                // event, then clears the loading state.
                final String message = activity.getString(R.string.socketPageView_rejected_START_CHARGE_REJECTED);
                ((AndroidApplicationDisplayFactory) activity.systemServiceLocator.applicationDisplayFactory).showLongToast(message);
                activity.hideLoading();
                break;

            case START_CHARGE_ERROR:
            case STOP_CHARGE_ERROR:
            case RESERVE_NOW_ERROR:
                // Loading is hidden first so the spinner is cleared on every path below, including
                // the paths that show nothing.
                activity.hideLoading();
                if (event.error != null && event.error.getErrorType() != null) {
                    final ErrorType errorType = event.error.getErrorType();

                    String errorMessage = null;
                    switch (errorType) {
                        //Reserve failed
                        case INSUFFICIENT_LEAD_TIME_BEFORE_RESERVE:
                            // The message key carries a number that is formatted into the string;
                            // a key that is not a decimal integer makes parseInt throw
                            // NumberFormatException out of run().
                            errorMessage = activity.getString(R.string.error_type_TOO_MUCH_LEAD_TIME_BEFORE_RESERVE, Integer.parseInt(event.error.getMessageKey()));
                            break;
                        case NOT_MIN_INTERVAL_BETWEEN_RESERVATION_EXPIRATION_AND_NEW:
                            errorMessage = activity.getString(R.string.error_type_NOT_MIN_INTERVAL_BETWEEN_RESERVATION_EXPIRATION_AND_NEW, Integer.parseInt(event.error.getMessageKey()));
                            break;
                        case STATION_RESERVED_TO_OTHER_CUSTOMER:
                            errorMessage = activity.getString(R.string.error_type_STATION_RESERVED_TO_OTHER_CUSTOMER);
                            break;
                        case DRIVER_MUST_APPROVE_CONSENTS:
                            // The consent error uses the enum's localized name; this also makes
                            // errorMessage non-null so the network-error fallback further down is
                            // never reached for it.
                            errorMessage = EnumUtil.getLocalizedName(activity, event.error.getErrorType());
                            break;
                        case EXCEEDED_MAX_RESERVE_NOW_PER_DRIVER:
                            errorMessage = activity.getString(R.string.error_type_EXCEEDED_MAX_RESERVE_NOW_PER_DRIVER, Integer.parseInt(event.error.getMessageKey()));
                            break;

                        //Coupon errors are shown in the dialog below
                        case COUPON_NOT_FOUND:
                        case CAN_NOT_DELETE_COUPON_THAT_HAS_BEEN_USED_BY_DRIVER:
                        case COUPON_ALREADY_EXIST:
                        case COUPON_EXPIRED:
                        case COUPON_EXCEED_MAX_USAGE:
                            break;

                        //Generic error
                        default:
                            try {
                                // The resource name is built from the enum name, so a type X looks
                                // up socketPageView_toast_error_X; getIdentifier returns 0 when no
                                // such string exists, and getString(0) then throws the
                                // NotFoundException caught below, leaving errorMessage null.
                                final int generalTextId = activity.getResources().getIdentifier("socketPageView_toast_error_" + errorType,
                                    "string", activity.getPackageName());
                                errorMessage = activity.getString(generalTextId);
                            } catch (Resources.NotFoundException ignored) {
                                //no need to do something, error is already defined as null
                            }
                    }
                    //coupon errors get their own dialog
                    if (errorType == ErrorType.COUPON_NOT_FOUND ||
                        errorType == ErrorType.CAN_NOT_DELETE_COUPON_THAT_HAS_BEEN_USED_BY_DRIVER ||
                        errorType == ErrorType.COUPON_ALREADY_EXIST ||
                        errorType == ErrorType.COUPON_EXPIRED ||
                        errorType == ErrorType.COUPON_EXCEED_MAX_USAGE) {
                        // The dialog uses the wide style and then has its window stretched to the
                        // full screen width, with its height fitting the content.
                        OTPCouponErrorDialog dialog = new OTPCouponErrorDialog(activity, R.style.MaterialAlertDialogStyle_Wide);
                        DisplayMetrics metrics = dialog.getContext().getResources().getDisplayMetrics();
                        Window window = dialog.getWindow();
                        if (window != null) {
                            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                                    WindowManager.LayoutParams.WRAP_CONTENT);
                        }
                        dialog.setTitle(R.string.dialog_one_pay_title);
                        // Each of the three buttons gets its own listener bound to the same
                        // dialog, told apart only by the index passed in.
                        dialog.setButton(AlertDialog.BUTTON_POSITIVE,
                                dialog.getContext().getString(R.string.dialog_otp_coupon_failure_continue_charging),
                                new OtpCouponErrorClickListener(dialog, 0));
                        dialog.setButton(AlertDialog.BUTTON_NEUTRAL,
                                dialog.getContext().getString(R.string.dialog_otp_coupon_failure_try_another_coupon_button),
                                new OtpCouponErrorClickListener(dialog, 1));
                        dialog.setButton(AlertDialog.BUTTON_NEGATIVE,
                                dialog.getContext().getString(R.string.common_cancel),
                                new OtpCouponErrorClickListener(dialog, 2));
                        Window softInputWindow = dialog.getWindow();
                        if (softInputWindow != null) {
                            // Resize mode lets the window shrink when the soft keyboard opens, so
                            // the dialog content stays reachable.
                            softInputWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                        }
                        // This call replaces the title set above, so the dialog shows the
                        // localized error name.
                        dialog.setTitle(EnumUtil.getLocalizedName(dialog.getContext(), errorType));
                        // handle action
                        dialog.callback = new StationSocketPageActivityCouponCallback(activity);
                        dialog.show();
                    } else {
                        if (errorMessage == null) {
                            // When neither a specific case nor a resource lookup produced text,
                            // the localized enum name is used as a fallback.
                            errorMessage = EnumUtil.getLocalizedName(activity, errorType);
                        }
                        if (event.error.getErrorType() != null && event.error.getErrorType() == ErrorType.INVALID_REQUEST_DATA &&
                            event.error.getMessageKey() != null) {
                            // The text after "Message:" in the key replaces the toast text, so
                            // "code Message:Bad date" shows "Bad date"; a key without it keeps it.
                            String[] split = event.error.getMessageKey().split("Message:");
                            String serverMessage = split.length > 1 ? split[1] : "";
                            if (!serverMessage.isEmpty()) {
                                errorMessage = serverMessage;
                            }
                        }
                        // A non-null message is toasted and the break leaves the outer event
                        // switch, skipping the network-error fallback below.
                        if (errorMessage != null) {
                            displayFactory = (AndroidApplicationDisplayFactory) activity.systemServiceLocator.applicationDisplayFactory;
                            displayFactory.showLongToast(errorMessage);
                            break;
                        }
                        // Reached only if even the enum fallback gave null; a consent error then
                        // shows nothing, any other type shows the generic network error.
                        if (errorType != ErrorType.DRIVER_MUST_APPROVE_CONSENTS) {
                            errorMessage = activity.getString(R.string.socketPageView_network_error);
                            displayFactory = (AndroidApplicationDisplayFactory) activity.systemServiceLocator.applicationDisplayFactory;
                            displayFactory.showLongToast(errorMessage);
                        }
                    }
                } else if (event.response != null) {
                    // With no typed error but a response present, the server's reason text is
                    // shown as is.
                    String reason = event.response.getReason();
                    displayFactory = (AndroidApplicationDisplayFactory) activity.systemServiceLocator.applicationDisplayFactory;
                    displayFactory.showLongToast(reason);
                } else {
                // Neither an error nor a response means nothing came back, so the generic network
                // error is shown.
                String errorMessage = activity.getString(R.string.socketPageView_network_error);
                    displayFactory = (AndroidApplicationDisplayFactory) activity.systemServiceLocator.applicationDisplayFactory;
                    displayFactory.showLongToast(errorMessage);
                }
                break;

            case START_CHARGE_SUCCESS:
                // Start success only refreshes the charging view; the charging flag is not changed
                // here.
                activity.refreshChargingView();
                break;

            case STOP_CHARGE_SUCCESS:
                // Acts only when the activity still believes it is charging, so a duplicate stop
                // success leaves the state untouched; otherwise it switches to the after-charge
                // mode and clears the stored transaction start time.
                if (activity.socketChargingState.isCharging()) {
                    activity.setCharging(false);
                    activity.setDisplayMode(StationSocketPageActivity.DisplayMode.AFTER_CHARGE);
                    activity.stationSocketDto.setChargeTransactionStartTime(null);
                }
                break;

            case APPROVE_START_CHARGE_TIMEOUT:
                // A start-approval timeout clears the loading state and shows no message.
                activity.hideLoading();
                break;

            case CHARGING_COUNTER_TICK:
            case CHARGING_COUNTER_FETCHED:
                // The post is made while holding the activity's monitor, so it cannot interleave
                // with other code that synchronizes on the same activity.
                synchronized (activity) {
                    activity.runOnUiThread(new StationSocketRunnable(activity, 4));
                }
                break;

            // a fetched counter (CHARGING_COUNTER_FETCHED) only shows the time, it doesn't end the charge
            case LONG_CHARGE_SESSION_IS_OVER:
                synchronized (activity) {
                    activity.runOnUiThread(new StationSocketRunnable(activity, 4));
                }
                // stopCharging runs on the calling thread right after the post, so the posted UI
                // update may execute before or after it.
                activity.stopCharging();

                break;

            case ALLOWED_SOCKET_OPERATION_UPDATE:
                // Without a charging state there is nothing to update, so the event is ignored.
                if(activity.socketChargingState == null){
                    break;
                }
                activity.runOnUiThread(new StationSocketRunnable(activity, 3));
                break;

            case BOOST_ERROR:
                String boostChargeFailedText = activity.getString(R.string.charging_session_boost_failed);
                displayFactory = (AndroidApplicationDisplayFactory) activity.systemServiceLocator.applicationDisplayFactory;
                // Boost failure is shown as a long toast and success as a short one; neither
                // changes activity state.
                displayFactory.showLongToast(boostChargeFailedText);
                break;

            case BOOST_SUCCESS:
                String boostChargeSuccessText = activity.getString(R.string.charging_session_boost_success);
                displayFactory = (AndroidApplicationDisplayFactory) activity.systemServiceLocator.applicationDisplayFactory;
                displayFactory.showShortToast(boostChargeSuccessText);
                break;

            case SOCKET_VALIDATION_ERROR:
                if (event.error != null && event.error.getErrorType() != null) {
                    switch (event.error.getErrorType()) {
                        case DRIVER_MUST_APPROVE_CONSENTS:
                            // Non-paying customers are sent to the consent update screen;
                            // CLEAR_TOP with SINGLE_TOP reuses an existing instance of that screen
                            // and removes activities above it instead of stacking a new copy.
                            if (activity.systemServiceLocator.authenticationService.isNonPayingCustomer()) {
                                Intent intent = new Intent(activity.getApplicationContext(), DriverConsentUpdateActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                activity.startActivity(intent);
                            } else {
                                String text = EnumUtil.getLocalizedName(activity, event.error.getErrorType());
                                displayFactory = (AndroidApplicationDisplayFactory) activity.systemServiceLocator.applicationDisplayFactory;
                                displayFactory.showLongToast(text);
                            }
                            break;
                        case NO_MATCHING_PLAN: {
                            ErrorType planErrorType = event.error.getErrorType();
                            if (activity.hasPriceDetails() && planErrorType != ErrorType.NO_MATCHING_PLAN) {
                                activity.priceMoreDetailsBtn.setVisibility(View.VISIBLE);
                            } else {
                                activity.priceMoreDetailsBtn.setVisibility(View.GONE);
                            }
                            break;
                        }
                        default:
                            break;
                    }
                }
                // The socket status is refreshed after every validation error, including when the
                // event carries no error or an unhandled type.
                activity.updateSocketStatus(activity.stationSocketDto.getSocketStatusId());
                break;

            case RESERVE_NOW_SUCCESS:
                // The socket is refreshed only while the reservation view is visible; the success
                // toast below is shown either way.
                if (activity.isReservationViewVisible()) {
                    activity.refreshSocket();
                }

                if (event.reservation != null) {
                    // The toast text includes the reservation end time formatted by DateUtil;
                    // without a reservation object no toast is shown.
                    final String text = activity.getString(R.string.reserve_now_success, DateUtil.formatDateTime(activity, event.reservation.getEndOn()));
                    displayFactory = (AndroidApplicationDisplayFactory) activity.systemServiceLocator.applicationDisplayFactory;
                    ToastView toastView = new ToastView(displayFactory.context);
                    toastView.showSuccessText(text);
                    displayFactory.displayToast(toastView, Toast.LENGTH_LONG);
                }
                break;

            case CANCEL_RESERVATION_ERROR:
                String errorTxt;
                // Checks run in order: consent error first, then the custom reservation-cancel
                // error, then the typed error, and the network error only when none of these
                // apply.
                if (event.error != null && event.error.getErrorType() == ErrorType.DRIVER_MUST_APPROVE_CONSENTS) {
                    errorTxt = EnumUtil.getLocalizedName(activity, event.error.getErrorType());
                    ((AndroidApplicationDisplayFactory) activity.systemServiceLocator.applicationDisplayFactory).showLongToast(errorTxt);
                } else if (SocketChargingStateEvent.CustomError.RESERVATION_CANCELED == event.customError) {
                    errorTxt = activity.getString(R.string.charger_reservation_cancel_failed);
                    ((AndroidApplicationDisplayFactory) activity.systemServiceLocator.applicationDisplayFactory).showLongToast(errorTxt);
                } else if (event.error != null && event.error.getErrorType() != null) {
                    switch (event.error.getErrorType()) {
                        case REQUIRES_PAYMENT: {
                            // The message key must have the form amount:ISO code, for example
                            // 5.00:EUR gives amount 5.00 in EUR for the fee text; a key without a
                            // colon throws ArrayIndexOutOfBoundsException and a null key throws
                            // NullPointerException.
                            String localizedStr = activity.getResources().getString(R.string.fragment_reservation_cancel_confirmation_with_fee,
                                                                      CurrencyUtils.formatPrice(activity,
                                                                                                new BigDecimal(event.error.getMessageKey().split(":")[0]),
                                                                                                Currency.getByIsoCode(event.error.getMessageKey().split(":")[1]),
                                                                                                false));

                            ((AndroidApplicationDisplayFactory) activity.systemServiceLocator.applicationDisplayFactory).showConfirmDialog(activity,
                                    activity.getResources().getString(R.string.fragment_reservation_cancel_title), localizedStr,
                                    new StationSocketCallback(activity, 0));
                            break;
                        }
                        default:
                            // Any other typed error is shown by its localized enum name.
                            errorTxt = EnumUtil.getLocalizedName(activity, event.error.getErrorType());
                            ((AndroidApplicationDisplayFactory) activity.systemServiceLocator.applicationDisplayFactory).showLongToast(errorTxt);
                            break;
                    }

                } else {
                    errorTxt = activity.getString(R.string.socketPageView_network_error);
                    ((AndroidApplicationDisplayFactory) activity.systemServiceLocator.applicationDisplayFactory).showLongToast(errorTxt);
                }
                break;

            case CANCEL_RESERVATION_SUCCESS: {
                displayFactory = (AndroidApplicationDisplayFactory) activity.systemServiceLocator.applicationDisplayFactory;
                // The success toast is built from a ToastView on the factory's context and shown
                // briefly before the optional socket refresh.
                ToastView toastView = new ToastView(displayFactory.context);
                toastView.showSuccessResId(R.string.fragment_reservation_cancel_success);
                displayFactory.displayToast(toastView, Toast.LENGTH_SHORT);
                if (activity.isReservationViewVisible()) {
                    activity.refreshSocket();
                }
                break;
            }

            default:
                // Event types not listed above are ignored.
                break;
        }
    }
}
