/*
 * Turns a billing transaction API error into a view model event: consent errors finish with the
 * error type, and anything else shows a kind-specific error string through the navigation event.
 */
package viewmodel.callbacks;

import androidx.lifecycle.MutableLiveData;

import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.driver.mvvm.feature.billingtransaction.BillingTransactionVM;
import com.zalvadex.mobile.libraries.model.api.error.ErrorType;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class BillingErrorHandler implements Function2<ErrorType, String, Unit> {
    public final BillingTransactionVM viewModel;
    public final int kind;

    public BillingErrorHandler(BillingTransactionVM vm, int kind) {
        this.kind = kind;
        this.viewModel = vm;
    }


    @SuppressWarnings({"rawtypes", "unchecked"})
    @Override
    public Unit invoke(ErrorType errorType, String errorMessage) {
        // Kind 0 posts the fetch error string, while kind 1 and every other kind post the details
        // error string.
        switch (kind) {
            case 0:
                if (errorType == ErrorType.DRIVER_MUST_APPROVE_CONSENTS) {
                    ((MutableLiveData) viewModel.getFinishEvent()).setValue(errorType);
                } else {
                    viewModel.getNavigationEvent().setValue(R.string.billing_transaction_fetch_error);
                }
                break;
            default:
                // A null error type fails this check and falls to the details error, as it falls
                // to the fetch error in kind 0.
                if (errorType == ErrorType.DRIVER_MUST_APPROVE_CONSENTS) {
                    ((MutableLiveData) viewModel.getFinishEvent()).setValue(errorType);
                } else {
                    viewModel.getNavigationEvent().setValue(R.string.billing_transaction_details_error);
                }
                break;

        }
        return Unit.INSTANCE;
    }
}
