/*
 * Turns a button tap into one of three actions, chosen by kind and each tied to a different
 * activity type. Kind 0 computes a reservation window on a CalendarActivity and asks for the terms
 * of that window. Kind 1 sends the three consent checkboxes of a DriverConsentUpdateActivity to
 * the users API. Any other kind refreshes the wallet of a ProfilePageActivity and wires its
 * delete-account button. The activity is cast on each tap to the type its kind expects, so a
 * mismatch fails with a ClassCastException only when the button is pressed.
 */
package com.zalvadex.mobile.android.driver.activity;

import android.view.View;

import com.zalvadex.mobile.android.core.inject.InjectedActivity;
import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil;
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticEvent;
import com.zalvadex.mobile.core.client.UsersApi;
import com.zalvadex.mobile.core.service.AuthenticationService;
import com.zalvadex.mobile.core.service.UpdatePendingConsentCallback;
import com.zalvadex.mobile.core.service.SimpleApiCallback;
import com.zalvadex.mobile.driver.core.service.CustomerBillingAccountService;

import app.zalvadex.ui.ConsentUpdateCallback;
import app.zalvadex.ui.ProfileUpdateCallback;
import app.ui.callbacks.ClickHandler;

import java.util.Calendar;
import java.util.Date;

public final class ActionClickListener implements View.OnClickListener {

    public final int kind;
    public final InjectedActivity activity;

    public ActionClickListener(InjectedActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                CalendarActivity activity = (CalendarActivity) this.activity;
                Calendar calendar = Calendar.getInstance();
                // The start keeps the day of reservationDate and takes its hour and minute from
                // the timeFrom picker; fields below the minute come from reservationDate
                // unchanged.
                calendar.setTime(activity.reservationDate);
                calendar.set(Calendar.HOUR_OF_DAY, activity.timeFrom.getCurrentHour());
                calendar.set(Calendar.MINUTE, activity.timeFrom.getCurrentMinute());

                Date start = calendar.getTime();

                // The end is the start plus the picked hours, then plus getDurationMinutes. For
                // example, a 14:30 start with 1 hour and 45 minutes gives 16:15, and Calendar.add
                // carries past midnight into the next day.
                calendar.add(Calendar.HOUR, activity.timePickerHour.getValue());
                calendar.add(Calendar.MINUTE, activity.getDurationMinutes());

                Date end = calendar.getTime();

                // The terms of this range come first: CalendarActivity confirms their fees, then reserves.
                activity.driverServiceLocator.reservationService.fetchFutureTerms(activity.stationSocketId, start, end);
                break;
            case 1:
                DriverConsentUpdateActivity consentActivity = (DriverConsentUpdateActivity) this.activity;
                // This is logged before the request is sent, so it counts taps whether or not the
                // update succeeds.
                AnalyticsUtil.instance.logEvent(DrAnalyticEvent.consent_save_button_click);
                AuthenticationService authService = consentActivity.systemServiceLocator.authenticationService;
                boolean acceptedProfiling = consentActivity.profiling.isChecked();
                boolean acceptedTerms = consentActivity.agreement.isChecked();
                boolean subscribedToEmailUpdates = consentActivity.marketing.isChecked();

                // ConsentUpdateCallback becomes the success listener of apiCallback, which
                // UpdatePendingConsentCallback then wraps together with the authentication
                // service.
                SimpleApiCallback<Void> apiCallback = new SimpleApiCallback<>(consentActivity);
                apiCallback.onSuccessListener =
                        new ConsentUpdateCallback(consentActivity, 1);
                UpdatePendingConsentCallback consentCallback =
                        new UpdatePendingConsentCallback(apiCallback, authService);
                UsersApi usersApi = authService.getUsersApi();
                // The booleans are passed in the order profiling, terms, marketing, matching the
                // checkboxes read above.
                usersApi.enqueue
                        (usersApi.usersService.updatePendingConsent(acceptedProfiling,
                                acceptedTerms, subscribedToEmailUpdates), consentCallback);
                break;
            default:
                ProfilePageActivity profileActivity = (ProfilePageActivity) this.activity;
                CustomerBillingAccountService billingAccountService = profileActivity.customerBillingAccountService;
                SimpleApiCallback<Boolean> billingApiCallback = new SimpleApiCallback<>(profileActivity);
                // Progress is shown before refreshWallet starts, so it covers the whole request.
                billingApiCallback.showProgress();
                billingApiCallback.onSuccessListener = new ProfileUpdateCallback(profileActivity, 4);
                billingAccountService.refreshWallet(billingApiCallback);

                // Each tap of this branch replaces the delete button's listener with a new
                // ClickHandler.
                profileActivity.deleteMyAccountButton.setOnClickListener
                        (new ClickHandler(profileActivity, 7));
        }
    }
}
