package app.chargehistory.callbacks;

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


    @Override
    public Unit invoke(ErrorType errorType, String errorMessage) {
        // Kind 0 handles the members lookup error, and any other kind handles the history search
        // error.
        switch (kind) {
            case 0:
                if (errorType == ErrorType.DRIVER_MUST_APPROVE_CONSENTS) {
                    viewModel.finishEvent.k(errorType);
                } else {
                    viewModel.navigationEvent.k(R.string.act_usage_history_find_members_error);
                }
                // errorEvent fires after either branch, the consent case included.
                viewModel.errorEvent.k(Unit.INSTANCE);
                break;
            default: {
                // A null errorType maps to -1, so ordinal() is never called on null. The -1 then
                // lands in the default case.
                int mapping = errorType == null
                        ? -1
                        : ChargeHistoryPageVM.WhenMappings.$SwitchMap$com$zalvadex$mobile$libraries$model$api$error$ErrorType[errorType.ordinal()];
                // Mapping 1 finishes, mapping 2 reports an invalid date range, and every other
                // value gives the generic find error.
                switch (mapping) {
                    case 1:
                        viewModel.finishEvent.k(errorType);
                        break;
                    case 2:
                        viewModel.navigationEvent.k(R.string.act_usage_history_invalid_date_range);
                        break;
                    default:
                        viewModel.navigationEvent.k(R.string.act_usage_history_find_error);
                        break;
                }
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
