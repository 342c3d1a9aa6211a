/*
 * Reacts to item clicks on the card page's lists. Action 0 reads the chosen billing contract from
 * the contract adapter; any other action only re-runs the page validator.
 */
package app.zalvadex.ui;

import android.view.View;
import android.widget.AdapterView;

import com.zalvadex.mobile.android.driver.activity.CardPageActivity;
import com.zalvadex.mobile.core.model.api.billing.BillingCustomerContractDto;

public final class CardItemClickListener implements AdapterView.OnItemClickListener {

    public final int action;
    public final CardPageActivity activity;

    public CardItemClickListener(CardPageActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        switch (action) {
            case 0: {
                BillingCustomerContractDto billingCustomerContract = (BillingCustomerContractDto) activity.contractAdapter.items.get(position);
                // A null entry at that position counts as no contract chosen. Ordering is then
                // disabled and the price section hidden, instead of showing contract details.
                if (billingCustomerContract == null) {
                    activity.orderButton.setEnabled(false);
                    activity.setPriceSectionVisible(false);
                } else activity.showBillingContract(billingCustomerContract);
                return;
            }
            default:
                // The clicked position and item are not passed on; only the page's validator is
                // run.
                activity.validator.validate();
                return;
        }
    }
}
