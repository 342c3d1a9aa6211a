/*
 * Receives the result of an early termination fee lookup for a customer contract and turns it into
 * a confirmation dialog on the account screen. onComplete hides the progress indicator, and
 * onError shows the localized error type as a long toast. onEarlyTerminationFeeReceived builds the
 * dialog, whose confirm button passes this listener and the contract to
 * TerminateContractClickListener.
 */
package com.zalvadex.mobile.android.driver.activity;

import android.text.format.DateUtils;


import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.core.factory.AndroidApplicationDisplayFactory;
import com.zalvadex.mobile.android.core.utils.CurrencyUtils;
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory;
import com.zalvadex.mobile.core.model.api.billing.BillingCustomerContractDto;
import com.zalvadex.mobile.core.util.ObjUtil;
import com.zalvadex.mobile.driver.core.service.BillingPlanService;
import com.zalvadex.mobile.libraries.model.api.enums.Currency;
import com.zalvadex.mobile.libraries.model.api.error.ErrorType;
import com.zalvadex.mobile.libraries.model.util.EnumUtil;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.math.BigDecimal;

class TerminateContractEtfListener implements BillingPlanService.OnETFReceivedListener {
    public final AccountPageActivity activity;
    public final BillingCustomerContractDto contract;
    public final Currency currency;

    public TerminateContractEtfListener(final AccountPageActivity activity, final BillingCustomerContractDto contract, final Currency currency) {
        this.activity = activity;
        this.contract = contract;
        this.currency = currency;
    }

    @Override
    public void onComplete() {
        final ApplicationDisplayFactory displayFactory = activity.systemServiceLocator.applicationDisplayFactory;
        ((AndroidApplicationDisplayFactory) displayFactory).dismissProgress();
    }

    @Override
    public void onError(final ErrorType errorType) {
        final ApplicationDisplayFactory displayFactory = activity.systemServiceLocator.applicationDisplayFactory;
        final String errorMessage = EnumUtil.getLocalizedName(activity, errorType);
        ((AndroidApplicationDisplayFactory) displayFactory).showLongToast(errorMessage);
    }

    @Override
    public void onEarlyTerminationFeeReceived(final BigDecimal etf) {
        final StringBuilder messageBuilder = new StringBuilder();
        String title = activity.getString(R.string.activity_account_terminate_title);
        // A fee counts only when ObjUtil finds it positive and its float value is above
        // DEFAULT_INT. For example, a fee of 25.00 gives the fee title and a message containing
        // the minimum-term end date, shown with an abbreviated month and the year, plus the
        // formatted fee. A fee of zero gives the plain active-contract message.
        if (ObjUtil.isPositive(etf) && etf.floatValue() > AccountPageActivity.DEFAULT_INT) {
            title = activity.getString(R.string.activity_account_terminate_etf_title);
            messageBuilder.append(activity.getString(R.string.activity_account_dialog_remove_with_etf,
                    DateUtils.formatDateTime(activity, contract.getMinimumTermEndDate().getTime(),
                            DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_ABBREV_MONTH),
                    CurrencyUtils.formatPrice(activity, etf, currency, false)));
        } else {
            messageBuilder.append(activity.getString(R.string.activity_account_terminate_active));
        }
        final MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(activity, 0);
        dialogBuilder.setTitle(title);
        dialogBuilder.setMessage(messageBuilder.toString());
        // Cancel has no listener, so it only closes the dialog and the contract stays as it is.
        dialogBuilder.setNegativeButton(R.string.common_cancel, null);
        dialogBuilder.setPositiveButton(R.string.activity_account_terminate_confirm_action, new TerminateContractClickListener(this, contract));
        dialogBuilder.show();
    }
}
