package app.chargehistory.callbacks;

import com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory.ChargeHistoryPageVM;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ChargeHistoryBooleanSetter implements Function0<Unit> {
    public final ChargeHistoryPageVM viewModel;
    public final int kind;

    public ChargeHistoryBooleanSetter(ChargeHistoryPageVM vm, int kind) {
        this.kind = kind;
        this.viewModel = vm;
    }


    @Override
    public Unit invoke() {
        // Kinds 0 and 2 pass true, and kind 1 and any other value pass false. Renumbering a kind
        // changes which boolean messageEvent receives.
        switch (kind) {
            case 0:
                viewModel.messageEvent.k(true);
                break;
            case 1:
                viewModel.messageEvent.k(false);
                break;
            case 2:
                viewModel.messageEvent.k(true);
                break;
            default:
                viewModel.messageEvent.k(false);
                break;

        }
        return Unit.INSTANCE;
    }
}
