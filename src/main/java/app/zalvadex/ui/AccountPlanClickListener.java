/*
 * Turns clicks on the account page's plan buttons into an analytics event and a jump to
 * AvailableBillingPlanSubscriptionActivity. Mode 0 opens the plan list with no extras. Any other
 * mode swaps the contract shown in the page's current slider, passing its id and, when present,
 * its minimum term end date.
 */
package app.zalvadex.ui;

import android.content.Intent;
import android.view.View;

import com.zalvadex.mobile.android.driver.activity.AccountPageActivity;
import com.zalvadex.mobile.android.driver.activity.AvailableBillingPlanSubscriptionActivity;
import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil;
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticEvent;
import com.zalvadex.mobile.android.driver.view.CustomerContractSliderView;

import java.util.Date;

public final class AccountPlanClickListener
implements View.OnClickListener {
    // 0: add a plan, otherwise swap the current plan
    public final int mode;
    public final AccountPageActivity activity;

    public AccountPlanClickListener(AccountPageActivity accountPageActivity, int mode) {
        this.mode = mode;
        this.activity = accountPageActivity;
    }

    @Override
    public final void onClick(View view) {
        AccountPageActivity accountPageActivity = this.activity;
        switch (this.mode) {
            case 0: {
                AnalyticsUtil.instance.logEvent(DrAnalyticEvent.account_add_plan_button_click);
                Intent intent = new Intent(accountPageActivity, AvailableBillingPlanSubscriptionActivity.class);
                accountPageActivity.startActivity(intent);
                return;
            }
            default: {
                AnalyticsUtil.instance.logEvent(DrAnalyticEvent.account_swap_plan_button_click);
                // The current slider must be a CustomerContractSliderView here, or the cast throws
                // ClassCastException.
                CustomerContractSliderView customerContractSliderView = (CustomerContractSliderView)accountPageActivity.sliderLayout.getCurrentSlider();
                Long l = customerContractSliderView.contract.getId();
                Date date = customerContractSliderView.contract.getMinimumTermEndDate();
                Intent intent = new Intent(accountPageActivity.getApplicationContext(), AvailableBillingPlanSubscriptionActivity.class);
                intent.putExtra("swapid", l);
                if (date != null) {
                    // The date travels as epoch milliseconds in a long extra. Without a minimum
                    // term end date, only "swapid" is sent.
                    intent.putExtra("swapPlanDate", date.getTime());
                }
                accountPageActivity.startActivity(intent);
                return;
            }
        }
    }
}
