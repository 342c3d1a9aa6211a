/*
 * Receives a Boolean from a switch and writes it to toggleState, then copies toggleState's value
 * onto the AllQuickFilter in filterState: chargerAvailable for variant 0, preCheck3rdParty
 * otherwise.
 */
package filter;

import androidx.compose.runtime.MutableState;

import com.zalvadex.mobile.android.driver.mvvm.feature.home.filter.quick.AllQuickFilter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class QuickFilterToggleHandler implements Function1 {
    public final int variant;
    public final MutableState filterState;
    public final MutableState toggleState;

    public QuickFilterToggleHandler(MutableState toggleState, MutableState filterState, int variant) {
        this.variant = variant;
        this.toggleState = toggleState;
        this.filterState = filterState;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Boolean value = (Boolean) obj;
        switch (this.variant) {
            case 0:
                this.toggleState.setValue(value);
                ((AllQuickFilter) this.filterState.getValue()).setChargerAvailable((Boolean) this.toggleState.getValue());
                return Unit.INSTANCE;
            default:
                this.toggleState.setValue(value);
                ((AllQuickFilter) this.filterState.getValue()).setPreCheck3rdParty((Boolean) this.toggleState.getValue());
                return Unit.INSTANCE;
        }
    }
}
