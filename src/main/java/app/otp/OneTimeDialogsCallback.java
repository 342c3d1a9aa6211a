/*
 * Receives progress and success events from SimpleApiCallback requests made for the one-time
 * payment dialogs, with kind picking the reaction. Progress shows the display factory's progress
 * on the station activity, whatever the kind. On success, kind 3 turns an InternalBillingCardDto
 * into a billing card and submits it. Any other kind treats the result as a BillingPlanDto, clears
 * and reloads the customer fields, and then either shows a signup promo dialog or goes straight to
 * the person dialog.
 */
package app.otp;

import android.text.Html;
import android.text.Spanned;


import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.core.factory.AndroidApplicationDisplayFactory;
import com.zalvadex.mobile.android.driver.widget.otp.OneTimeDialogs;
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory;
import com.zalvadex.mobile.core.model.InternalBillingCardDto;
import com.zalvadex.mobile.core.model.api.config.ConfigurationParamType;
import com.zalvadex.mobile.core.service.SimpleApiCallback;
import com.zalvadex.mobile.driver.core.service.ConfigurationManager;
import com.zalvadex.mobile.libraries.model.api.billing.BillingPlanDto;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public final class OneTimeDialogsCallback implements SimpleApiCallback.OnProgress, SimpleApiCallback.OnSuccess {
    /**
     * Picks the reaction in both callbacks: kinds 1, 2 and all others show the same progress, and
     * only 3 differs on success.
     */
    public final int kind;
    public final OneTimeDialogs dialogs;

    public OneTimeDialogsCallback(OneTimeDialogs oneTimeDialogs, int kind) {
        this.kind = kind;
        this.dialogs = oneTimeDialogs;
    }

    @Override // com.zalvadex.mobile.core.service.SimpleApiCallback.OnProgress
    public void onProgress() {
        ApplicationDisplayFactory applicationDisplayFactory;
        switch (this.kind) {
            case 1:
                OneTimeDialogs oneTimeDialogs = this.dialogs;
                // The cast below assumes the locator holds an AndroidApplicationDisplayFactory;
                // any other implementation throws ClassCastException.
                applicationDisplayFactory = oneTimeDialogs.systemServiceLocator.applicationDisplayFactory;
                ((AndroidApplicationDisplayFactory) applicationDisplayFactory).showProgress(oneTimeDialogs.stationActivity);
                return;
            case 2:
                OneTimeDialogs oneTimeDialogs2 = this.dialogs;
                applicationDisplayFactory = oneTimeDialogs2.systemServiceLocator.applicationDisplayFactory;
                ((AndroidApplicationDisplayFactory) applicationDisplayFactory).showProgress(oneTimeDialogs2.stationActivity);
                return;
            default:
                OneTimeDialogs oneTimeDialogs3 = this.dialogs;
                applicationDisplayFactory = oneTimeDialogs3.systemServiceLocator.applicationDisplayFactory;
                ((AndroidApplicationDisplayFactory) applicationDisplayFactory).showProgress(oneTimeDialogs3.stationActivity);
                return;
        }
    }

    @Override // com.zalvadex.mobile.core.service.SimpleApiCallback.OnSuccess
    public void onSuccess(Object obj) {
        switch (this.kind) {
            case 3:
                // The cast ties kind 3 to requests that return an InternalBillingCardDto; another
                // result type throws ClassCastException.
                InternalBillingCardDto billingCardDto = (InternalBillingCardDto) obj;
                this.dialogs.submitBillingCard(billingCardDto.toBillingCard(this.dialogs.stationActivity));
                return;
            default:
                BillingPlanDto billingPlanDto = (BillingPlanDto) obj;
                // With no system service locator nothing happens, so the plan is not stored and no
                // dialog opens.
                if (this.dialogs.systemServiceLocator != null) {
                    OneTimeDialogs oneTimeDialogs = this.dialogs;
                    oneTimeDialogs.setBillingPlan(billingPlanDto);
                    // Empty strings clear customer details left from an earlier attempt before
                    // loadSavedPerson fills in what is stored.
                    oneTimeDialogs.setCustomerFirstName("");
                    oneTimeDialogs.setCustomerLastName("");
                    oneTimeDialogs.setCustomerEmail("");
                    oneTimeDialogs.setCustomerPhone("");
                    oneTimeDialogs.loadSavedPerson();
                    ConfigurationManager configurationManager = oneTimeDialogs.applicationServiceLocator.configurationManager;
                    ConfigurationParamType paramType = ConfigurationParamType.APP_SERVER;
                    // The promo appears only when the APP_SERVER setting showSignupPromoInOTP is
                    // true (false if absent) and the charge is not free; otherwise the person
                    // dialog opens directly.
                    if (configurationManager.getBoolean(paramType, "showSignupPromoInOTP", false) && !oneTimeDialogs.isFreeCharging()) {
                        MaterialAlertDialogBuilder materialAlertDialogBuilder = new MaterialAlertDialogBuilder(oneTimeDialogs.stationActivity, 0);
                        ConfigurationManager promoConfigurationManager = oneTimeDialogs.applicationServiceLocator.configurationManager;
                        // The promo text is parsed as HTML, so markup in the setting is shown as
                        // styled text.
                        Spanned signupPromoTextInOTP = Html.fromHtml(promoConfigurationManager.getString(paramType, "signupPromoTextInOTP"));
                        materialAlertDialogBuilder.setMessage(signupPromoTextInOTP);
                        // OK goes on to the person dialog through click kind 0, and the signup
                        // button uses click kind 1.
                        materialAlertDialogBuilder.setPositiveButton(R.string.common_ok, new OneTimeDialogsClickListener(oneTimeDialogs, 0));
                        materialAlertDialogBuilder.setNegativeButton(R.string.home_signup, new OneTimeDialogsClickListener(oneTimeDialogs, 1));
                        // Dismiss kind 0 refreshes the payment page, and because AlertDialog
                        // buttons close the dialog, this also runs after either button.
                        materialAlertDialogBuilder.setOnDismissListener(new OneTimeDialogsDismissListener(oneTimeDialogs, 0));
                        materialAlertDialogBuilder.show();
                        return;
                    }
                    oneTimeDialogs.showPersonDialog();
                    return;
                }
                return;
        }
    }
}
