/*
 * Runs when the user confirms terminating a contract on the AccountPageActivity reached through
 * etfListener. When the slider tag shows exactly one active contract, a second confirmation dialog
 * opens, and its positive button is a DialogClickListener of kind 0 carrying the contract. With
 * any other count, the plan is deleted right away through billingPlanService by the contract's id.
 */
package com.zalvadex.mobile.android.driver.activity;

import android.content.DialogInterface;

import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.core.model.api.billing.BillingCustomerContractDto;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.zalvadex.ui.DialogClickListener;

public final class TerminateContractClickListener implements DialogInterface.OnClickListener {

    public final TerminateContractEtfListener etfListener;
    public final BillingCustomerContractDto contract;

    public TerminateContractClickListener(TerminateContractEtfListener etfListener, BillingCustomerContractDto contract) {
        this.etfListener = etfListener;
        this.contract = contract;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AccountPageActivity accountPageActivity = etfListener.activity;
        // The tag is the active-contract count, stored as an Integer when the slider is built.
        if ((Integer) accountPageActivity.sliderLayout.getTag() == 1) {
            String message = accountPageActivity.getString(R.string.activity_account_terminate_confirm_message);

            DialogClickListener mClickListener = new DialogClickListener(0, accountPageActivity, contract);

            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(accountPageActivity, 0);
            builder.setTitle(R.string.activity_account_terminate_confirm_title);
            builder.setMessage(message);
            // A null listener on the cancel button just dismisses the dialog.
            builder.setNegativeButton(R.string.common_cancel, null);
            builder.setPositiveButton(R.string.activity_account_terminate_confirm_action, mClickListener);
            builder.show();
        } else {
            accountPageActivity.serviceLocator.billingPlanService.deleteCustomerPlan(contract.getId());
        }
    }
}
