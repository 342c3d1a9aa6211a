/*
 * Replays one of ten Compose calls when Compose invokes this object as a restart lambda with a
 * Composer and an Integer. The four captured arguments sit in untyped fields, and each branch of
 * invoke casts them to the parameter types of the composable that actionId selects, so the fields
 * must hold matching objects. The three constructors differ only in argument order and in which
 * position carries a function, so call sites can pass their values positionally. Each constructor
 * ends with the same changed bits and actionId.
 */
package app.compose.actions;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.fragment.app.FragmentActivity;

import app.ui.actions.SwitchLambda;

import com.zalvadex.mobile.android.driver.config.ViewModelFactory;
import com.zalvadex.mobile.android.driver.mvvm.feature.home.MainScreenKt;
import com.zalvadex.mobile.android.driver.mvvm.feature.home.map.MapLocationSource;
import com.zalvadex.mobile.android.driver.mvvm.feature.home.map.MapScreenKt;
import com.zalvadex.mobile.android.driver.mvvm.feature.home.search.SearchScreenKt;
import com.zalvadex.mobile.android.driver.mvvm.feature.main.MainActivityController;
import com.zalvadex.mobile.libraries.compose.ui.basic.ElevatedButtonKt;
import com.zalvadex.mobile.libraries.compose.ui.utils.UtilsKt;
import com.zalvadex.mobile.libraries.compose.ui.view.BannerViewKt;
import com.zalvadex.mobile.libraries.compose.ui.view.home.invoice.InvoiceViewKt;
import com.zalvadex.mobile.libraries.compose.ui.view.pricingDetails.ChargingDurationKt;
import com.zalvadex.mobile.libraries.compose.ui.view.pricingDetails.PricingBreakdownKt;
import com.zalvadex.mobile.libraries.compose.ui.view.pricingDetails.SocketPricingDetailsKt;
import com.zalvadex.mobile.libraries.model.app.banner.Banner;
import com.zalvadex.mobile.libraries.model.app.banner.BannersState;
import com.zalvadex.mobile.libraries.model.app.home.invoice.Invoice;
import com.zalvadex.mobile.libraries.model.app.pricingDetails.PricingDetailsViewState;
import com.zalvadex.mobile.libraries.model.app.pricingDetails.SocketDurationTariffs;

import java.util.List;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.Flow;

/**
 * Recomposition entry for several composables; {@code actionId} selects which one is called.
 */
public final class ComposableDispatcher implements Function2 {
    /**
     * 0 MapScreen, 1 InvoiceItem, 2 ChargingDuration, 3 PricingBreakdown, 4 CardData, 5
     * SearchScreen, 6 ElevatedButton, 7 MainScreen, 8 ObserveEvents, 9 BannerView, and any other
     * value BannersListSection.
     */
    public final int actionId;
    /**
     * Untyped slots whose meaning depends on the branch: first, for example, is a ViewModelFactory
     * for ids 0, 5 and 7 but a Modifier for id 1 and for the default branch.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    /**
     * Changed bits from the original call; every branch sets their lowest bit and passes them
     * through updateChangedFlags.
     */
    public final int changed;

    public ComposableDispatcher(Object first, Object second, Object third, Object fourth, int changed, int actionId) {
        this.actionId = actionId;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.changed = changed;
    }

    /**
     * The fourth argument, a Function, is stored in third and the third argument in fourth, so a
     * call with (a, b, c, fn) gives first=a, second=b, third=fn, fourth=c.
     */
    public ComposableDispatcher(Object first, Object second, Object fourth, Function third, int changed, int actionId) {
        this.actionId = actionId;
        this.first = first;
        this.second = second;
        this.fourth = fourth;
        this.third = third;
        this.changed = changed;
    }

    /**
     * The Function1 given second goes into third and the third argument into second, so a call
     * with (a, fn, b, c) gives first=a, second=b, third=fn, fourth=c.
     */
    public ComposableDispatcher(Object first, Function1 third, Object second, Object fourth, int changed, int actionId) {
        this.actionId = actionId;
        this.first = first;
        this.third = third;
        this.second = second;
        this.fourth = fourth;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The constructors accept any objects, so a field of the wrong type for the chosen branch
        // throws ClassCastException here, not at construction.
        switch (this.actionId) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // Arguments are passed in the order first, second, fourth, third: fourth holds the
                // MainActivityController and third the Function1.
                MapScreenKt.MapScreen((ViewModelFactory) this.first, (MapLocationSource) this.second, (MainActivityController) this.fourth, (Function1) this.third, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                InvoiceViewKt.InvoiceItem((Modifier) this.first, (Invoice) this.second, (kotlin.jvm.functions.Function1) this.fourth, (Function0) this.third, composer2, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).intValue();
                // Here first is a Function0, and the two String values come from second and
                // fourth.
                ChargingDurationKt.ChargingDuration((Function0) this.first, (Function1) this.third, (String) this.second, (String) this.fourth, composer3, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 3:
                Composer composer4 = (Composer) obj;
                ((Integer) obj2).intValue();
                PricingBreakdownKt.PricingBreakdown((PricingDetailsViewState) this.first, (SocketDurationTariffs) this.second, (String) this.fourth, (Function0) this.third, composer4, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 4:
                Composer composer5 = (Composer) obj;
                ((Integer) obj2).intValue();
                SocketPricingDetailsKt.CardData((String) this.first, (Integer) this.second, (List) this.fourth, (Function1) this.third, composer5, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 5:
                Composer composer6 = (Composer) obj;
                ((Integer) obj2).intValue();
                SearchScreenKt.SearchScreen((ViewModelFactory) this.first, (Function1) this.third, (Function1) this.second, (Function0) this.fourth, composer6, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 6:
                Composer composer7 = (Composer) obj;
                ((Integer) obj2).getClass();
                ElevatedButtonKt.ElevatedButton((String) this.first, (Modifier) this.second, (Integer) this.fourth, (Function0) this.third, composer7, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 7:
                Composer composer8 = (Composer) obj;
                ((Integer) obj2).getClass();
                MainScreenKt.MainScreen((ViewModelFactory) this.first, (MapLocationSource) this.second, (FragmentActivity) this.third, (MainActivityController) this.fourth, composer8, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 8:
                Composer composer9 = (Composer) obj;
                ((Integer) obj2).getClass();
                // ObserveEvents and BannersListSection take an extra trailing int after the
                // changed bits. This call passes 0 in that slot, which is where
                // MapScreenComposable passes its stored defaults.
                UtilsKt.ObserveEvents((Flow) this.first, (Object) this.second, (Object) this.fourth, (Function1) this.third, composer9, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), 0);
                return Unit.INSTANCE;
            case 9:
                Composer composer10 = (Composer) obj;
                ((Integer) obj2).intValue();
                BannerViewKt.BannerView((Banner) this.first, (Modifier) this.second, (Function1) this.third, (Function1) this.fourth, composer10, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            // Any actionId not matched above, including negative values and values above 9, runs
            // BannersListSection.
            default:
                Composer composer11 = (Composer) obj;
                ((Integer) obj2).getClass();
                BannerViewKt.BannersListSection((Modifier) this.first, (BannersState) this.second, (Function1) this.third, (Function1) this.fourth, composer11, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), 0);
                return Unit.INSTANCE;
        }
    }
}
