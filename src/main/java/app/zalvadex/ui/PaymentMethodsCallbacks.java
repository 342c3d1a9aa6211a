/*
 * Serves a payment methods page as three callbacks at once: an API success handler that saves the
 * returned card through the page's payment method service, a progress handler that shows the app's
 * progress display over the page, and a list click handler that opens the add-payment flow. All
 * three act on the one activity passed in.
 */
package app.zalvadex.ui;

import com.zalvadex.mobile.android.core.factory.AndroidApplicationDisplayFactory;
import com.zalvadex.mobile.android.core.inject.InjectedActivity;
import com.zalvadex.mobile.android.core.view.RecyclerItemClickListener;
import com.zalvadex.mobile.android.driver.activity.PaymentMethodsPageActivity;
import com.zalvadex.mobile.android.driver.widget.adapter.BillingCardItemCellAdapter;
import com.zalvadex.mobile.core.model.InternalBillingCardDto;
import com.zalvadex.mobile.core.model.api.billing.card.BillingCardDto;
import com.zalvadex.mobile.core.service.SimpleApiCallback;
import com.zalvadex.mobile.libraries.model.api.PersistentEntityDto;

import java.util.ArrayList;

public final class PaymentMethodsCallbacks implements SimpleApiCallback.OnProgress, SimpleApiCallback.OnSuccess, RecyclerItemClickListener.OnItemClickListener {
    public final PaymentMethodsPageActivity activity;


    public PaymentMethodsCallbacks(PaymentMethodsPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        // The success payload must be an InternalBillingCardDto; any other type throws
        // ClassCastException.
        InternalBillingCardDto card = (InternalBillingCardDto) data;
        activity.driverServiceLocator.paymentMethodService.saveCard(card);
    }

    @Override
    public void onProgress() {
        InjectedActivity injectedActivity = activity;
        ((AndroidApplicationDisplayFactory) injectedActivity.applicationDisplayFactory).showProgress(injectedActivity);
    }

    @Override
    public void onItemClick(final int position) {
        BillingCardItemCellAdapter adapter = activity.cardAdapter;
        PersistentEntityDto card;
        // Positions outside the adapter's items give no card
        if (position >= 0) {
            ArrayList items = adapter.cards;
            if (position < items.size()) {
                card = (BillingCardDto) items.get(position);
            } else {
                card = null;
            }
        } else {
            card = null;
        }
        // An out-of-range position, such as -1 or one equal to the list size, passes null, while a
        // valid position passes that card's id.
        activity.startAddPayment(card == null ? null : card.getId());
    }
}
