/*
 * Callback with the Compose shape of a function taking a Composer and an int, which serves two
 * different composables chosen by kind. Kind 0 calls SearchResultRow again and any other kind
 * calls SitesScreen. The loosely typed value, place and onSelect fields are cast at call time to
 * the types each target expects.
 */
package app.compose.adapters;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.zalvadex.mobile.android.driver.config.ViewModelFactory;
import com.zalvadex.mobile.android.driver.mvvm.feature.home.list.SitesScreenKt;
import com.zalvadex.mobile.libraries.compose.ui.basic.ZalvadexSearchViewKt;
import com.zalvadex.mobile.libraries.model.api.geo.AbstractPlaceDto;

import java.io.Serializable;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PickerContent implements Function2 {
    public final int kind;
    public final Modifier modifier;
    /**
     * Must be a String for kind 0 and a ViewModelFactory for other kinds, or the cast in invoke
     * throws ClassCastException.
     */
    public final Object value;
    /**
     * Must be an AbstractPlaceDto for kind 0 and a long array otherwise; both are Serializable,
     * which is why this type is used.
     */
    public final Serializable place;
    public final Function1 onChange;
    /**
     * Cast to Function1 for kind 0 and Function0 otherwise, so the callback's arity has to match
     * the kind given to the constructor.
     */
    public final Function onSelect;
    public final int changedFlags;
    public final int changedFlags2;

    public PickerContent(Modifier modifier, Object value, Serializable serializable, Function1 onChange, Function onSelect, int changedFlags,
            int changedFlags2, int kind) {
        this.kind = kind;
        this.modifier = modifier;
        this.value = value;
        this.place = serializable;
        this.onChange = onChange;
        this.onSelect = onSelect;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        Function function = this.onSelect;
        switch (i) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                // The int argument is only cast-checked; both branches set bit 0 on the stored
                // flags, pass them through updateChangedFlags and forward changedFlags2 unchanged.
                int a = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                ZalvadexSearchViewKt.SearchResultRow(this.modifier, (String) this.value, (AbstractPlaceDto) this.place, this.onChange, (Function1) function, composer, a, this.changedFlags2);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                int a2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                // Any kind other than 0 lands here, so an unexpected kind value is treated as a
                // sites-screen call.
                SitesScreenKt.SitesScreen(this.modifier, (ViewModelFactory) this.value, (long[]) this.place, this.onChange, (Function0) function, composer2, a2, this.changedFlags2);
                return Unit.INSTANCE;
        }
    }
}
