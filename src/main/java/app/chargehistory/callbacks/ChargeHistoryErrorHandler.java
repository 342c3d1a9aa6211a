/*
 * Maps an API error from a charge history request onto view model events, with the kind fixed at
 * construction choosing which request's handling applies. A consent error always goes to the
 * finish event, carrying the error type, and other errors become a string resource on the
 * navigation event. Kind 0 also fires the error event after either branch.
 */
package app.chargehistory.callbacks;

import androidx.lifecycle.MutableLiveData;

import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory.ChargeHistoryPageVM;
import com.zalvadex.mobile.libraries.model.api.error.ErrorType;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ChargeHistoryErrorHandler implements Function2<ErrorType, String, Unit> {
    public final ChargeHistoryPageVM viewModel;
    public final int kind;

    public ChargeHistoryErrorHandler(ChargeHistoryPageVM vm, int kind) {
        this.kind = kind;
        this.viewModel = vm;
    }


    @SuppressWarnings({"rawtypes", "unchecked"})
    @Override
    public Unit invoke(ErrorType errorType, String errorMessage) {
        switch (kind) {
            case 0:
                if (errorType == ErrorType.DRIVER_MUST_APPROVE_CONSENTS) {
                    ((MutableLiveData) viewModel.getFinishEvent()).setValue(errorType);
                } else {
                    viewModel.getNavigationEvent().setValue(R.string.act_usage_history_find_members_error);
                }
                // Runs after both branches, so listeners of the error event see it for consent
                // errors too.
                viewModel.getErrorEvent().setValue(Unit.INSTANCE);
                break;
            default: {
                // Consents to approve finish, an invalid range is reported as such, and every other
                // error, a null one included, gives the generic find error.
                int mapping = errorType == ErrorType.DRIVER_MUST_APPROVE_CONSENTS ? 1
                        : errorType == ErrorType.INVALID_DATE_RANGE_FOR_REPORT ? 2 : -1;
                // For example kind 1 with INVALID_DATE_RANGE_FOR_REPORT gives mapping 2 and posts
                // the invalid date range string.
                switch (mapping) {
                    case 1:
                        ((MutableLiveData) viewModel.getFinishEvent()).setValue(errorType);
                        break;
                    case 2:
                        viewModel.getNavigationEvent().setValue(R.string.act_usage_history_invalid_date_range);
                        break;
                    default:
                        viewModel.getNavigationEvent().setValue(R.string.act_usage_history_find_error);
                        break;
                }
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
