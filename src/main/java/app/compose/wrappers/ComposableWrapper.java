/*
 * Bundles up to four arguments, a callback and a changed mask so that one of several composables
 * can be called later as a Function2 taking a Composer and an int. The kind field picks which
 * composable runs; each branch casts the stored slots to that composable's parameter types,
 * derives the changed mask and returns Unit. The general constructor stores slots in argument
 * order, while the two fixed-kind constructors place arguments into the slots their branch reads.
 * All fields are final, so an instance can be invoked any number of times.
 */
package app.compose.wrappers;

import android.content.Context;

import androidx.compose.material3.SegmentedButtonColors;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.paging.compose.LazyPagingItems;

import com.zalvadex.mobile.android.driver.config.ViewModelFactory;
import com.zalvadex.mobile.android.driver.mvvm.feature.home.HomePageVM;
import com.zalvadex.mobile.android.driver.mvvm.feature.home.bottom.SiteListBottomSheetScreenKt;
import com.zalvadex.mobile.android.driver.mvvm.feature.home.favorite.FavoriteVM;
import com.zalvadex.mobile.android.driver.mvvm.feature.home.filter.quick.MultiChoiceQuickFilter;
import com.zalvadex.mobile.android.driver.mvvm.feature.home.filter.sheet.MultiChoiceFilterScreenKt;
import com.zalvadex.mobile.android.driver.mvvm.feature.home.map.MapLocationSource;
import com.zalvadex.mobile.android.driver.mvvm.feature.station.screen.StationMapScreenKt;
import com.zalvadex.mobile.android.driver.mvvm.feature.station.vm.StationPageVM;
import com.zalvadex.mobile.core.service.ServiceProviderManager;
import com.zalvadex.mobile.driver.core.service.ConfigurationManager;
import com.zalvadex.mobile.libraries.compose.ui.basic.ZalvadexSingleChoiceSegmentedButtonsKt;
import com.zalvadex.mobile.libraries.compose.ui.basic.SegmentedButtonData;
import com.zalvadex.mobile.libraries.compose.ui.view.charging.CurrentChargingIndicationKt;
import com.zalvadex.mobile.libraries.compose.ui.view.connector.ConnectorItemKt;
import com.zalvadex.mobile.libraries.compose.ui.view.filter.AllFilterPageKt;
import com.zalvadex.mobile.libraries.model.api.service.DriverPreferencesService;
import com.zalvadex.mobile.libraries.model.app.site.Site;
import com.zalvadex.mobile.libraries.model.app.socket.Soc;
import com.zalvadex.mobile.libraries.model.app.socket.StationSocket;
import com.zalvadex.mobile.libraries.model.app.station.ChargerStatus;

import java.util.List;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposableWrapper implements Function2 {
    /**
     * Selects the branch in invoke: 0 to 6 name specific composables, and every other value
     * reaches the default branch for StationMapScreen.
     */
    public final int kind;
    /**
     * Generic argument slots whose meaning depends on kind; for kind 1 they hold a Modifier, a
     * StationSocket and two Strings.
     */
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;
    public final Object fourthArg;
    /**
     * Holds the lambda passed as the composable's callback; its expected type varies, Function0
     * for kinds 0 and 4 and Function1 otherwise.
     */
    public final Function callback;
    /**
     * Changed mask forwarded to the composable after its lowest bit is set in invoke.
     */
    public final int changed;

    /**
     * Stores each slot in parameter order; the caller must supply objects matching the casts of
     * the chosen kind, or invoke throws ClassCastException.
     */
    public ComposableWrapper(Object first, Object second, Object third, Object fourth, Function callback, int changed, int kind) {
        this.kind = kind;
        this.firstArg = first;
        this.secondArg = second;
        this.thirdArg = third;
        this.fourthArg = fourth;
        this.callback = callback;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        switch (this.kind) {
            case 1:
                Composer composer = (Composer) composerArg;
                ((Integer) flagsArg).getClass();
                // ORs 1 into the stored mask before RecomposeScopeImplKt.updateChangedFlags; for
                // example changed 6 becomes 7 and 7 stays 7, so repeated invocations pass the same
                // input.
                int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                StationSocket socket = (StationSocket) this.secondArg;
                String teslaNaviAddress = (String) this.fourthArg;
                Function1 onClick = (Function1) this.callback;
                // The slots map in order here: first to the Modifier, second to the socket, third
                // and fourth to the two Strings.
                ConnectorItemKt.ConnectorItem((Modifier) this.firstArg, socket, (String) this.thirdArg, teslaNaviAddress, onClick, composer, updatedChanged);
                return Unit.INSTANCE;
            case 2:
                Composer composer2 = (Composer) composerArg;
                ((Integer) flagsArg).intValue();
                int updatedChanged2 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                // Slot order differs from parameter order: fourthArg supplies the Long second
                // parameter, matching how the kind-2 constructor stores selectedId.
                AllFilterPageKt.PlansSection((java.util.List) this.firstArg, (Long) this.fourthArg, (DriverPreferencesService) this.secondArg, (Context) this.thirdArg, (Function1) this.callback, composer2, updatedChanged2);
                return Unit.INSTANCE;
            case 3:
                Composer composer3 = (Composer) composerArg;
                ((Integer) flagsArg).getClass();
                int updatedChanged3 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                SegmentedButtonColors colors = (SegmentedButtonColors) this.fourthArg;
                Function1 onSelect = (Function1) this.callback;
                // Only this branch passes one more int, 0, after the derived changed mask.
                ZalvadexSingleChoiceSegmentedButtonsKt.ZalvadexSingleChoiceSegmentedButtons((Modifier) this.firstArg, (java.util.List) this.secondArg, (SegmentedButtonData) this.thirdArg, colors, onSelect, composer3, updatedChanged3, 0);
                return Unit.INSTANCE;
            case 4:
                Composer composer4 = (Composer) composerArg;
                ((Integer) flagsArg).intValue();
                int updatedChanged4 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                // The callback slot holds the Function0 and fourthArg the Function1, matching the
                // kind-4 constructor's placement.
                SiteListBottomSheetScreenKt.SiteListBottomSheetScreen((LazyPagingItems) this.firstArg, (HomePageVM.HomeUiState) this.secondArg, (FavoriteVM) this.thirdArg, (Function0) this.callback, (Function1) this.fourthArg, composer4, updatedChanged4);
                return Unit.INSTANCE;
            case 5:
                Composer composer5 = (Composer) composerArg;
                ((Integer) flagsArg).getClass();
                int updatedChanged5 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                Site site = (Site) this.secondArg;
                FavoriteVM favoriteVM = (FavoriteVM) this.thirdArg;
                HomePageVM.HomeUiState homeUiState = (HomePageVM.HomeUiState) this.fourthArg;
                Function1 onClick2 = (Function1) this.callback;
                // Kind 5 uses the same model types as kind 4 but renders a single Site, with a
                // Modifier first.
                SiteListBottomSheetScreenKt.DisplaySiteItem((Modifier) this.firstArg, site, favoriteVM, homeUiState, onClick2, composer5, updatedChanged5);
                return Unit.INSTANCE;
            case 6:
                Composer composer6 = (Composer) composerArg;
                ((Integer) flagsArg).intValue();
                int updatedChanged6 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                MultiChoiceFilterScreenKt.MultiChoiceFilterBottomScreen((MultiChoiceQuickFilter) this.firstArg, (ServiceProviderManager) this.secondArg, (ConfigurationManager) this.thirdArg, (DriverPreferencesService) this.fourthArg, (Function1) this.callback, composer6, updatedChanged6);
                return Unit.INSTANCE;
            // Every kind not matched by another case lands here, including negatives and values
            // above 6.
            default:
                Composer composer7 = (Composer) composerArg;
                ((Integer) flagsArg).intValue();
                int updatedChanged7 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                StationMapScreenKt.StationMapScreen((ViewModelFactory) this.firstArg, (StationPageVM) this.secondArg, (MapLocationSource) this.thirdArg, (Function1) this.fourthArg, (Function1) this.callback, composer7, updatedChanged7);
                return Unit.INSTANCE;
            // Although written after default, case 0 is still matched exactly; Java switch order
            // does not make default take it.
            case 0:
                Composer composer8 = (Composer) composerArg;
                ((Integer) flagsArg).intValue();
                int updatedChanged8 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                CurrentChargingIndicationKt.CurrentChargingIndication((ChargerStatus.Charging) this.firstArg, (Soc) this.secondArg, (String) this.thirdArg, (Long) this.fourthArg, (Function0) this.callback, composer8, updatedChanged8);
                return Unit.INSTANCE;
        }
    }

    /**
     * Fixed kind-4 constructor: argument order differs from slot order, placing the Function0 in
     * callback and the Function1 in fourthArg.
     */
    public ComposableWrapper(LazyPagingItems lazyPagingItems, HomePageVM.HomeUiState homeUiState, FavoriteVM favoriteVM, Function0 function0, Function1 function1, int changed) {
        this.kind = 4;
        this.firstArg = lazyPagingItems;
        this.secondArg = homeUiState;
        this.thirdArg = favoriteVM;
        this.callback = function0;
        this.fourthArg = function1;
        this.changed = changed;
    }

    /**
     * Fixed kind-2 constructor: selectedId goes into fourthArg and the service and context into
     * second and third, as case 2 reads them.
     */
    public ComposableWrapper(List list, Long selectedId, DriverPreferencesService driverPreferencesService, Context context, Function1 function1, int changed) {
        this.kind = 2;
        this.firstArg = list;
        this.fourthArg = selectedId;
        this.secondArg = driverPreferencesService;
        this.thirdArg = context;
        this.callback = function1;
        this.changed = changed;
    }
}
