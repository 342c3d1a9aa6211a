/*
 * Packs the arguments for one of three screen composables into a single Function2 and, when
 * invoked with a Composer and an Integer, calls that composable again with them. Each constructor
 * fixes the variant and stores its parameters in shared Object-typed fields, and invoke casts
 * those fields back according to the variant. The field names list the alternative types a slot
 * can hold; which one is present depends only on the constructor used. Flags for each call come
 * from the stored changed value, not from the Integer argument.
 */
package driver.ui.site;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.paging.compose.LazyPagingItems;

import com.zalvadex.mobile.android.driver.config.ViewModelFactory;
import com.zalvadex.mobile.android.driver.mvvm.feature.home.HomePageVM;
import com.zalvadex.mobile.android.driver.mvvm.feature.home.bottom.MapBottomSheetKt;
import com.zalvadex.mobile.android.driver.mvvm.feature.home.filter.quick.AllQuickFilter;
import com.zalvadex.mobile.android.driver.mvvm.feature.home.filter.sheet.AllFiltersScreenKt;
import com.zalvadex.mobile.android.driver.mvvm.feature.home.landingpage.MainListPageScreenKt;
import com.zalvadex.mobile.android.driver.mvvm.feature.home.map.vm.SiteMapVM;
import com.zalvadex.mobile.android.driver.mvvm.feature.main.MainActivityController;
import com.zalvadex.mobile.core.service.ServiceProviderManager;
import com.zalvadex.mobile.driver.core.service.ConfigurationManager;
import com.zalvadex.mobile.driver.core.service.KotlinBillingPlansService;
import com.zalvadex.mobile.libraries.model.api.service.DriverPreferencesService;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class MapScreenComposable implements Function2 {
    // 0: map bottom sheet, 1: all filters screen, 2: main list page screen.
    public final int variant;
    /**
     * Holds a LazyPagingItems for variant 0, an AllQuickFilter for variant 1 and a Modifier for
     * variant 2.
     */
    public final Object itemsFilterOrModifier;
    /**
     * ViewModelFactory for variants 0 and 2, DriverPreferencesService for variant 1.
     */
    public final Object factoryOrPreferences;
    /**
     * SiteMapVM for variant 0, ServiceProviderManager for variant 1, MainActivityController for
     * variant 2.
     */
    public final Object mapVmProviderOrController;
    /**
     * First Function0 action for variants 0 and 2, KotlinBillingPlansService for variant 1.
     */
    public final Object actionOrBillingService;
    /**
     * Typed as kotlin.Function so it can hold the Function1 of variant 1 and the Function0 second
     * action of variants 0 and 2.
     */
    public final Function extraCallback;
    /**
     * HomeUiState for variant 0, ConfigurationManager for variant 1, the third Function0 action
     * for variant 2.
     */
    public final Object uiStateConfigOrAction;
    public final Function1 callback;
    public final int changed;

    /**
     * Builds variant 1. Slots do not follow parameter order: the ServiceProviderManager goes to
     * mapVmProviderOrController and the ConfigurationManager to uiStateConfigOrAction, matching
     * the casts in invoke.
     */
    public MapScreenComposable(AllQuickFilter allQuickFilter, ServiceProviderManager serviceProviderManager, ConfigurationManager configurationManager, DriverPreferencesService driverPreferencesService, KotlinBillingPlansService kotlinBillingPlansService, Function1 callback, Function1 extraCallback, int changed) {
        this.variant = 1;
        this.itemsFilterOrModifier = allQuickFilter;
        this.mapVmProviderOrController = serviceProviderManager;
        this.uiStateConfigOrAction = configurationManager;
        this.factoryOrPreferences = driverPreferencesService;
        this.actionOrBillingService = kotlinBillingPlansService;
        this.callback = callback;
        this.extraCallback = extraCallback;
        this.changed = changed;
    }

    /**
     * Builds variant 0; the second action is kept in extraCallback and cast back to Function0
     * before it is passed to MapBottomSheet.
     */
    public MapScreenComposable(LazyPagingItems lazyPagingItems, SiteMapVM siteMapVM, HomePageVM.HomeUiState homeUiState, ViewModelFactory viewModelFactory, Function1 callback, Function0 firstAction, Function0 secondAction, int changed) {
        this.variant = 0;
        this.itemsFilterOrModifier = lazyPagingItems;
        this.mapVmProviderOrController = siteMapVM;
        this.uiStateConfigOrAction = homeUiState;
        this.factoryOrPreferences = viewModelFactory;
        this.callback = callback;
        this.actionOrBillingService = firstAction;
        this.extraCallback = secondAction;
        this.changed = changed;
    }

    /**
     * Builds variant 2, which invoke handles in its default branch.
     */
    public MapScreenComposable(Modifier modifier, ViewModelFactory viewModelFactory, MainActivityController mainActivityController, Function0 firstAction, Function0 secondAction, Function0 thirdAction, Function1 callback, int changed) {
        this.variant = 2;
        this.itemsFilterOrModifier = modifier;
        this.factoryOrPreferences = viewModelFactory;
        this.mapVmProviderOrController = mainActivityController;
        this.actionOrBillingService = firstAction;
        this.extraCallback = secondAction;
        this.uiStateConfigOrAction = thirdAction;
        this.callback = callback;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        // Because variant is final and each constructor fills every slot with the types its branch
        // casts to, the casts below line up with what was stored.
        switch (this.variant) {
            case 0: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                // Same flag derivation in all three branches: the lowest bit is ORed into the
                // stored value, then normalized by updateChangedFlags.
                int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                LazyPagingItems lazyPagingItems = (LazyPagingItems) this.itemsFilterOrModifier;
                SiteMapVM siteMapVM = (SiteMapVM) this.mapVmProviderOrController;
                HomePageVM.HomeUiState homeUiState = (HomePageVM.HomeUiState) this.uiStateConfigOrAction;
                ViewModelFactory viewModelFactory = (ViewModelFactory) this.factoryOrPreferences;
                Function0 firstAction = (Function0) this.actionOrBillingService;
                Function0 secondAction = (Function0) this.extraCallback;
                // MapBottomSheet receives callback before the two Function0 actions, matching the
                // order of the variant 0 constructor parameters.
                MapBottomSheetKt.MapBottomSheet(lazyPagingItems, siteMapVM, homeUiState, viewModelFactory, this.callback, firstAction, secondAction, composer, updatedChanged);
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                AllQuickFilter allQuickFilter = (AllQuickFilter) this.itemsFilterOrModifier;
                ServiceProviderManager serviceProviderManager = (ServiceProviderManager) this.mapVmProviderOrController;
                ConfigurationManager configurationManager = (ConfigurationManager) this.uiStateConfigOrAction;
                DriverPreferencesService driverPreferencesService = (DriverPreferencesService) this.factoryOrPreferences;
                KotlinBillingPlansService kotlinBillingPlansService = (KotlinBillingPlansService) this.actionOrBillingService;
                Function1 extraCallback = (Function1) this.extraCallback;
                // callback and extraCallback are both Function1 here, passed in the order the
                // variant 1 constructor took them.
                AllFiltersScreenKt.AllFiltersScreen(allQuickFilter, serviceProviderManager, configurationManager, driverPreferencesService, kotlinBillingPlansService, this.callback, extraCallback, composer, updatedChanged);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                Modifier modifier = (Modifier) this.itemsFilterOrModifier;
                ViewModelFactory viewModelFactory = (ViewModelFactory) this.factoryOrPreferences;
                MainActivityController mainActivityController = (MainActivityController) this.mapVmProviderOrController;
                Function0 firstAction = (Function0) this.actionOrBillingService;
                Function0 secondAction = (Function0) this.extraCallback;
                Function0 thirdAction = (Function0) this.uiStateConfigOrAction;
                // The three actions are passed in constructor order: actionOrBillingService,
                // extraCallback, then uiStateConfigOrAction.
                MainListPageScreenKt.MainListPageScreen(modifier, viewModelFactory, mainActivityController, firstAction, secondAction, thirdAction, this.callback, composer, updatedChanged);
                return Unit.INSTANCE;
            }
        }
    }
}
