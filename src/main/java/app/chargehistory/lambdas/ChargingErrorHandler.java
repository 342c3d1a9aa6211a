/*
 * Callback that takes two arguments and ignores both, then marks one consumption state of the
 * charging transaction view model as TooShort or NoData. The kind fixed at construction picks the
 * state: 0 writes the consumption state and any other value writes the energy consumption state.
 */
package app.chargehistory.lambdas;

import com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory.transaction.ChargingTransactionVM;
import com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory.transaction.ConsumptionState;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ChargingErrorHandler implements Function2<Object, Object, Unit> {
    public final int kind;
    public final ChargingTransactionVM viewModel;

    public ChargingErrorHandler(ChargingTransactionVM chargingTransactionVM, int kind) {
        this.kind = kind;
        this.viewModel = chargingTransactionVM;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Unit invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                // A short transaction gets TooShort and any other gets NoData, so the two empty
                // outcomes stay distinct.
                viewModel.getConsumptionState().setValue(viewModel.isShortTransaction() ? ConsumptionState.TooShort : ConsumptionState.NoData);
                return Unit.INSTANCE;
            default:
                // Same choice as case 0, but it goes to the energy consumption state.
                viewModel.getEnergyConsumptionState().setValue(viewModel.isShortTransaction() ? ConsumptionState.TooShort : ConsumptionState.NoData);
                return Unit.INSTANCE;
        }
    }
}
