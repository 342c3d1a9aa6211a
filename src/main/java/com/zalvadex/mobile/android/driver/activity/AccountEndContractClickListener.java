/*
 * Handles the end-contract button on the account page: logs an analytics event, takes the contract
 * from the slider's current slide, shows a progress indicator and asks the billing plan service
 * for that contract's early termination fee, handing the answer to a TerminateContractEtfListener
 * built with the same activity, contract and currency.
 */
package com.zalvadex.mobile.android.driver.activity;

import android.view.View;

import com.zalvadex.mobile.android.core.factory.AndroidApplicationDisplayFactory;
import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil;
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticEvent;
import com.zalvadex.mobile.android.driver.view.CustomerContractSliderView;
import com.zalvadex.mobile.core.model.api.billing.BillingCustomerContractDto;
import com.zalvadex.mobile.libraries.model.api.enums.Currency;

public final class AccountEndContractClickListener implements View.OnClickListener {
  public final AccountPageActivity activity;
  public final Currency currency;

  public AccountEndContractClickListener(AccountPageActivity activity, Currency currency) {
    this.activity = activity;
    this.currency = currency;
  }

  public final void onClick(View view) {
    activity.getClass();


    AnalyticsUtil.instance.logEvent(DrAnalyticEvent.account_end_contract_button_click);

    // The current slide is cast to CustomerContractSliderView; when its contract is null, nothing
    // beyond the analytics event happens.
    BillingCustomerContractDto contract = ((CustomerContractSliderView) activity.sliderLayout.getCurrentSlider()).contract;
    if (contract != null) {
      ((AndroidApplicationDisplayFactory) activity.getApplicationDisplayFactory()).showProgress(activity);
      activity.serviceLocator.billingPlanService.fetchEarlyTerminationFee(contract.getId(), new TerminateContractEtfListener(activity, contract, currency));
    }
  }
}
