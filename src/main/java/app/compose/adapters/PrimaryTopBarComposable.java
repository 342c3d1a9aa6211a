/*
 * Replays one PrimaryTopBar call with its title, actions content, navigation callback and three
 * integer flag fields, using the Composer given to invoke. Only changedFlags2 becomes the changed
 * mask. colorsFlags and changedFlags are forwarded unchanged as ordinary arguments ahead of the
 * Composer, and defaultFlags follows the mask.
 */
package app.compose.adapters;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.zalvadex.mobile.libraries.compose.ui.basic.PrimaryTopBarKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class PrimaryTopBarComposable implements Function2 {
    public final String title;
    public final Function3 actions;
    public final Function0 onNavigationClick;
    public final int colorsFlags;
    public final int changedFlags;
    /**
     * Source of the changed mask: invoke sets bit 0 and runs it through updateChangedFlags, so a
     * value of 8 enters as 9.
     */
    public final int changedFlags2;
    public final int defaultFlags;

    public PrimaryTopBarComposable(String title, Function3 actions, Function0 onNavigationClick,
                                   int colorsFlags, int changedFlags, int changedFlags2, int defaultFlags) {
        this.title = title;
        this.actions = actions;
        this.onNavigationClick = onNavigationClick;
        this.colorsFlags = colorsFlags;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags2 | 1);
        int changedValue = changedFlags;
        int defaults = defaultFlags;
        Function3 actionsContent = actions;
        // Composer and mask sit between the five leading arguments and defaultFlags, which closes
        // the list.
        PrimaryTopBarKt.PrimaryTopBar(title, actionsContent, onNavigationClick, colorsFlags, changedValue, composer, changed, defaults);
        return Unit.INSTANCE;
    }
}
