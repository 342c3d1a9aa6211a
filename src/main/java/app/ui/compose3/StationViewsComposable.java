/*
 * Holds the arguments of one station composable call: a modifier, a nullable Float ratio, a title,
 * a station list and a click callback. On invoke, mode chooses between StationCard and
 * StationDetails; both branches cast the first argument to Composer, only cast the Integer second
 * argument, and set bit 0 of the stored flags before updateChangedFlags.
 */
package app.ui.compose3;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.zalvadex.mobile.libraries.compose.ui.view.StationViewsKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class StationViewsComposable implements Function2 {
    public final int mode;
    public final Modifier modifier;
    public final Float ratio;
    public final String title;
    public final List stations;
    public final Function0 onClick;
    public final int changedFlags;

    /**
     * mode is the last parameter; it comes after changedFlags, so the two ints are easy to swap.
     */
    public StationViewsComposable(Modifier modifier, Float ratio, String title, List stations, Function0 onClick, int changedFlags, int mode) {
        this.mode = mode;
        this.modifier = modifier;
        this.ratio = ratio;
        this.title = title;
        this.stations = stations;
        this.onClick = onClick;
        this.changedFlags = changedFlags;
    }

    
    public Object invoke(Object obj, Object obj2) {
        // Mode 0 draws StationCard; every other value, for example 1, draws StationDetails.
        switch (this.mode){
            default:
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                String str = this.title;
                List list = this.stations;
                Function0 function0 = this.onClick;
                // The second flag word is always passed as 0, since no second word is stored.
                StationViewsKt.StationDetails(this.modifier, this.ratio, str, list, function0, composer, updatedFlags, 0);
                return Unit.INSTANCE;
            case 0:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                int updatedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                List list2 = this.stations;
                Function0 function02 = this.onClick;
                StationViewsKt.StationCard(this.modifier, this.ratio, this.title, list2, function02, composer2, updatedFlags2, 0);
                return Unit.INSTANCE;
        }
    }

}
