/*
 * Handles the two buttons on the cards page: action 0 starts a card order, and any other action
 * opens the filter page. An order is allowed only when the billing account service holds at least
 * one contract with ACTIVE status. When none is found, a long toast shows the wrong-plan message.
 * When one is found, a CardPageEvent is published on the event bus for its subscribers to act on.
 */
package app.zalvadex.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.core.factory.AndroidApplicationDisplayFactory;
import com.zalvadex.mobile.android.driver.activity.CardsFilterPageActivity;
import com.zalvadex.mobile.android.driver.activity.CardsPageActivity;
import com.zalvadex.mobile.android.driver.service.AndroidCustomerBillingAccountService;
import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil;
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticEvent;
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory;
import com.zalvadex.mobile.core.model.api.billing.BillingCustomerContractDto;
import com.zalvadex.mobile.driver.core.event.page.CardPageEvent;
import com.zalvadex.mobile.libraries.model.api.enums.ContractStatus;

import java.util.ArrayList;
import java.util.List;

import net.engio.mbassy.bus.MBassador;

public final class CardsPageClickListener implements View.OnClickListener {
    public final int action;
    public final CardsPageActivity activity;

    public CardsPageClickListener(CardsPageActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        CardsPageActivity activity = this.activity;
        switch (action) {
            case 0: {
                AnalyticsUtil.instance.logEvent(DrAnalyticEvent.cards_order_button_click);
                AndroidCustomerBillingAccountService billingAccountService = (AndroidCustomerBillingAccountService) activity.serviceLocator.customerBillingAccountService;
                // ACTIVE contracts are collected only to test whether any exist; the list is not
                // passed on. Example: one ACTIVE contract and one with another status give a
                // single entry, so the order goes ahead.
                ArrayList activeContracts = new ArrayList<>();
                // A null contracts list counts as having no active contracts and leads to the
                // toast.
                if (billingAccountService.getContracts() != null) {
                    for (BillingCustomerContractDto contract : (List<BillingCustomerContractDto>) billingAccountService.getContracts()) {
                        if (contract.getContractStatus() == ContractStatus.ACTIVE) {
                            activeContracts.add(contract);
                        }
                    }
                }
                if (activeContracts.isEmpty()) {
                    ApplicationDisplayFactory displayFactory = activity.systemServiceLocator.applicationDisplayFactory;
                    String message = activity.getString(R.string.activity_card_wrong_plan);
                    ((AndroidApplicationDisplayFactory) displayFactory).showLongToast(message);
                } else {
                    MBassador eventBus = activity.systemServiceLocator.eventBus;
                    Long memberId = activity.customerDetailId;
                    CardPageEvent event = new CardPageEvent();
                    // The event carries the page's customerDetailId in its cardId field.
                    event.cardId = memberId;
                    event.card = event.card;
                    // This listener does not start the next page itself; whatever handles
                    // CardPageEvent on the bus takes the next step.
                    eventBus.publish(event);
                }
                break;
            }

            default: {
                AnalyticsUtil.instance.logEvent(DrAnalyticEvent.cards_filter_button_click);
                Context applicationContext = activity.getApplicationContext();
                // The filter page is started for a result, so its result comes back to this
                // activity tagged with request code 1.
                activity.startActivityForResult(new Intent(applicationContext, CardsFilterPageActivity.class), 1);
                break;
            }
        }
    }
}
