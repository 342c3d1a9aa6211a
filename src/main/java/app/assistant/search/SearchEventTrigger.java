/*
 * A Function0 callback that, each time it is invoked, pushes Unit.INSTANCE into the search view
 * model's uiEvent, so observers of that event are signalled once per call.
 */
package app.assistant.search;

import com.zalvadex.mobile.android.driver.mvvm.feature.assistant.search.AbstractAstSearchVM;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SearchEventTrigger implements Function0<Unit> {

    public final int mode;
    public final AbstractAstSearchVM viewModel;
    
    public SearchEventTrigger(AbstractAstSearchVM viewModel, int mode) {
        this.mode = mode;
        this.viewModel = viewModel;
    }

    @Override
    public Unit invoke() {
        viewModel.getUiEvent().setValue(Unit.INSTANCE);
        return Unit.INSTANCE;
    }
}
