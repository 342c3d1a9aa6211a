/*
 * Holds every argument HomeScreen needs. When invoked with a Composer and an Integer, it calls
 * HomeScreen again with those captured arguments and returns Unit. The Integer is only
 * type-checked; the flags actually passed come from the stored changed value, so each call can be
 * rebuilt from this object alone.
 */
package app.ui.home;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.fragment.app.FragmentActivity;

import com.zalvadex.mobile.android.driver.config.ViewModelFactory;
import com.zalvadex.mobile.android.driver.mvvm.feature.home.HomeScreenKt;
import com.zalvadex.mobile.android.driver.mvvm.feature.home.map.MapLocationSource;
import com.zalvadex.mobile.android.driver.mvvm.feature.main.MainActivityController;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class HomeScreenComposable implements Function2 {
    public final FragmentActivity activity;
    public final ViewModelFactory viewModelFactory;
    public final MapLocationSource mapLocationSource;
    public final MainActivityController mainActivityController;
    public final Function1 firstHandler;
    public final Function0 firstAction;
    public final Function0 secondAction;
    public final Function0 thirdAction;
    public final Function1 secondHandler;
    public final Function1 thirdHandler;
    /**
     * Changed-flag bits captured at construction; invoke derives the flags for each call from this
     * value rather than from its Integer argument.
     */
    public final int changed;

    public HomeScreenComposable(FragmentActivity fragmentActivity, ViewModelFactory viewModelFactory, MapLocationSource mapLocationSource, MainActivityController mainActivityController, Function1 firstHandler, Function0 firstAction, Function0 secondAction, Function0 thirdAction, Function1 secondHandler, Function1 thirdHandler, int changed) {
        this.activity = fragmentActivity;
        this.viewModelFactory = viewModelFactory;
        this.mapLocationSource = mapLocationSource;
        this.mainActivityController = mainActivityController;
        this.firstHandler = firstHandler;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
        this.thirdAction = thirdAction;
        this.secondHandler = secondHandler;
        this.thirdHandler = thirdHandler;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // ORs in the lowest bit and normalizes the result with updateChangedFlags, so each re-call
        // gets flags built from the stored value; for example, a stored 0 becomes 1 before
        // normalization.
        int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        FragmentActivity fragmentActivity = this.activity;
        ViewModelFactory viewModelFactory = this.viewModelFactory;
        // Arguments are forwarded in the order the constructor took them, with the composer and
        // computed flags last.
        HomeScreenKt.HomeScreen(fragmentActivity, viewModelFactory, this.mapLocationSource, this.mainActivityController, this.firstHandler, this.firstAction, this.secondAction, this.thirdAction, this.secondHandler, this.thirdHandler, composer, updatedChanged);
        return Unit.INSTANCE;
    }
}
