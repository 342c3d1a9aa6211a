/*
 * Callback that sets one consumption state of the charging transaction view model to Loading. Kind
 * 0 targets the energy consumption state and any other kind targets the consumption state. That is
 * the reverse of the numbering in ChargingErrorHandler, so a loading action and an error handler
 * for the same state carry different kind values.
 */
package app.chargehistory.lambdas;

import com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory.transaction.ChargingTransactionVM;
import com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory.transaction.ConsumptionState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ChargingLoadingAction implements Function0<Unit> {
    public final int kind;
    public final ChargingTransactionVM viewModel;

    public ChargingLoadingAction(ChargingTransactionVM chargingTransactionVM, int kind) {
        this.kind = kind;
        this.viewModel = chargingTransactionVM;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        switch (this.kind) {
            case 0:
                viewModel.getEnergyConsumptionState().setValue(ConsumptionState.Loading);
                return Unit.INSTANCE;
            default:
                viewModel.getConsumptionState().setValue(ConsumptionState.Loading);
                return Unit.INSTANCE;
        }
    }
}
