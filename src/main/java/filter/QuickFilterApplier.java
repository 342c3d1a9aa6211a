/*
 * Hands the current value of a MutableState to a callback when invoked, with variant fixing the
 * expected filter type: 0 for AllQuickFilter, anything else for MultiChoiceQuickFilter. The state
 * is only read, never written.
 */
package filter;

import androidx.compose.runtime.MutableState;

import com.zalvadex.mobile.android.driver.mvvm.feature.home.filter.quick.AllQuickFilter;
import com.zalvadex.mobile.android.driver.mvvm.feature.home.filter.quick.MultiChoiceQuickFilter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class QuickFilterApplier implements Function0 {
    public final int variant;
    public final Function1 callback;
    public final MutableState state;

    public QuickFilterApplier(Function1 callback, MutableState mutableState, int variant) {
        this.variant = variant;
        this.callback = callback;
        this.state = mutableState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // A value of the other type throws ClassCastException at the cast; null passes through to
        // the callback.
        switch (this.variant) {
            case 0:
                this.callback.invoke((AllQuickFilter) this.state.getValue());
                return Unit.INSTANCE;
            default:
                this.callback.invoke((MultiChoiceQuickFilter) this.state.getValue());
                return Unit.INSTANCE;
        }
    }
}
