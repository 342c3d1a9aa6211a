/*
 * Holds up to three captured arguments and a stored changed mask, and when called with a Composer
 * re-runs one of ten composables chosen by $kind, passing the arguments on by position. Whoever
 * builds the object decides both $kind and which objects sit in first, second and third. invoke
 * only casts them, so a mismatched pairing shows up as a ClassCastException when it runs, not when
 * the object is built. The Integer handed to invoke is only null-checked; every branch takes its
 * flags from the stored changedFlags instead.
 */
package app.driver.ui;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.LinearGradient;
import androidx.compose.ui.graphics.Shape;

import com.zalvadex.mobile.android.driver.mvvm.feature.home.profile.MenuItem;
import com.zalvadex.mobile.android.driver.mvvm.feature.home.profile.ProfileScreenKt;
import com.zalvadex.mobile.android.driver.mvvm.feature.socket.charging.smart.CurrentSmartSettingsScreenKt;
import com.zalvadex.mobile.android.driver.mvvm.feature.socket.charging.smart.TormeVikController;
import com.zalvadex.mobile.android.driver.mvvm.feature.socket.charging.smart.TormeVikVM;
import com.zalvadex.mobile.libraries.compose.ui.anim.AnimatedShimmerCardKt;
import com.zalvadex.mobile.libraries.compose.ui.basic.PrimaryButtonsKt;
import com.zalvadex.mobile.libraries.compose.ui.view.filter.AllFilterPageKt;
import com.zalvadex.mobile.libraries.compose.ui.view.map.MapLegendKt;
import com.zalvadex.mobile.libraries.compose.ui.view.notification.NotificationPageViewKt;
import com.zalvadex.mobile.libraries.compose.ui.view.pricingDetails.DialogsKt;
import com.zalvadex.mobile.libraries.model.api.service.DriverPreferencesService;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Matches the (Composer, Integer) function shape and always returns Unit.INSTANCE; every field is
 * final, so each invocation passes the same captured values.
 */
public final class ScreenComposableLambda implements Function2 {
    /**
     * Chooses the branch in invoke: 0 to 8 pick a specific composable, and any other value reaches
     * the default branch.
     */
    public final int $kind;
    /**
     * Untyped slots whose real types depend on $kind; for example with $kind 1, first is a
     * Context, second a MenuItem array and third a Function1.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    /**
     * Mask recorded when the lambda was built; invoke uses this instead of the mask it receives.
     */
    public final int changedFlags;

    public ScreenComposableLambda(Object first, Object second, Object third, int changedFlags, int kind) {
        this.$kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.changedFlags = changedFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.$kind;
        Composer composer = (Composer) composerArg;
        Integer num = (Integer) changedArg;
        switch (kind) {
            case 0:
                // Called only so that a null changed argument fails here with
                // NullPointerException; the value itself is never used.
                num.getClass();
                // ORing in 1 sets bit 0 of the mask, the bit Compose reads as a forced call, so
                // the composable runs rather than being skipped; the result then goes through
                // updateChangedFlags before being passed on.
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                // first must be an ArrayList rather than just any List, or this cast fails.
                AllFilterPageKt.ChargerSpeedSection((ArrayList) this.first, (DriverPreferencesService) this.second, (Function1) this.third, composer, flags);
                return Unit.INSTANCE;
            case 1:
                num.intValue();
                int flags2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                // second is cast to a MenuItem array, so storing a List of items here would throw.
                ProfileScreenKt.MenuItemList((Context) this.first, (MenuItem[]) this.second, (Function1) this.third, composer, flags2);
                return Unit.INSTANCE;
            case 2:
                num.intValue();
                int flags3 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                // Same layout as kind 1, except that second is a single MenuItem.Group.
                ProfileScreenKt.GroupMenuSection((Context) this.first, (MenuItem.Group) this.second, (Function1) this.third, composer, flags3);
                return Unit.INSTANCE;
            case 3:
                num.getClass();
                int flags4 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                List secondArg = (List) this.second;
                Function0 callback = (Function0) this.third;
                MapLegendKt.MapLegend((List) this.first, secondArg, callback, composer, flags4);
                return Unit.INSTANCE;
            case 4:
                num.getClass();
                int flags5 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                List secondArg2 = (List) this.second;
                Function1 callback2 = (Function1) this.third;
                NotificationPageViewKt.NotificationsPageView((Modifier) this.first, secondArg2, callback2, composer, flags5);
                return Unit.INSTANCE;
            case 5:
                num.getClass();
                int flags6 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                Function0 secondArg3 = (Function0) this.second;
                Function0 callback3 = (Function0) this.third;
                // first is cast to a boxed Integer, so a null first slot passes the cast and
                // reaches ConfirmDialog as null.
                DialogsKt.ConfirmDialog((Integer) this.first, secondArg3, callback3, composer, flags6);
                return Unit.INSTANCE;
            case 6:
                num.getClass();
                int flags7 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                LinearGradient gradient = (LinearGradient) this.second;
                Shape shape = (Shape) this.third;
                AnimatedShimmerCardKt.LoadingCard((Modifier) this.first, gradient, shape, composer, flags7);
                return Unit.INSTANCE;
            case 7:
                num.getClass();
                int flags8 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                List secondArg5 = (List) this.second;
                Shape shape2 = (Shape) this.third;
                AnimatedShimmerCardKt.DefaultShimmerCard((Modifier) this.first, secondArg5, shape2, composer, flags8);
                return Unit.INSTANCE;
            case 8:
                num.getClass();
                int flags9 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                String string = (String) this.second;
                Function0 callback6 = (Function0) this.third;
                // Unlike every other branch here, PrimaryOutlinedButton takes the flags and
                // composer first and the captured values after them, so its argument order must
                // not be made to match the others.
                PrimaryButtonsKt.PrimaryOutlinedButton(flags9, composer, (Modifier) this.first, string, callback6);
                return Unit.INSTANCE;
            default:
                num.intValue();
                int flags10 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                // Every kind outside 0 to 8 lands here, so first must then be a TormeVikVM.
                CurrentSmartSettingsScreenKt.CurrentSmartSettingsScreen((TormeVikVM) this.first, (TormeVikController) this.second, (Function0) this.third, composer, flags10);
                return Unit.INSTANCE;
        }
    }
}
