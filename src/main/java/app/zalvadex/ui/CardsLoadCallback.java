/*
 * Receives the result of loading the cards page's list. On success, the returned list goes
 * straight to showCards. On completion, the progress indicator is dismissed unless the billing
 * account service still reports that it is loading.
 */
package app.zalvadex.ui;

import com.zalvadex.mobile.android.core.factory.AndroidApplicationDisplayFactory;
import com.zalvadex.mobile.android.driver.activity.CardsPageActivity;
import com.zalvadex.mobile.android.driver.service.AndroidCustomerBillingAccountService;
import com.zalvadex.mobile.core.service.SimpleApiCallback;

import java.util.List;

public final class CardsLoadCallback implements SimpleApiCallback.OnComplete, SimpleApiCallback.OnSuccess {
    public final CardsPageActivity activity;

    public CardsLoadCallback(CardsPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        CardsPageActivity activity = this.activity;
        // If either locator is null, the dismissal is skipped instead of throwing.
        if (activity.serviceLocator != null && activity.systemServiceLocator != null && !((AndroidCustomerBillingAccountService) activity.serviceLocator.customerBillingAccountService).loading)
            ((AndroidApplicationDisplayFactory) activity.systemServiceLocator.applicationDisplayFactory).dismissProgress();
    }

    @Override
    public void onSuccess(Object data) {
        activity.showCards((List) data);
    }
}
