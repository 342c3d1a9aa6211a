/*
 * One restart block is shared by two composables. The first constructor sets kind to 0 and replays
 * the switch; the second sets kind to 1 and replays ElevatedActionMenuIconButton. Both use the
 * modifier, boolean and callback fields, with callback stored as a plain Function and cast back to
 * Function1 or Function0 according to kind. The two branches read changedFlags and otherFlags in
 * swapped roles, so each constructor's arguments must stay tied to its branch.
 */
package app.compose.adapters;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.zalvadex.mobile.libraries.compose.ui.basic.ZalvadexSwitchKt;
import com.zalvadex.mobile.libraries.compose.ui.basic.ElevatedActionMenuIconButtonKt;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ToggleOrMenuButtonComposable implements Function2 {
    // 0 = switch, 1 = elevated action menu icon button
    public final int kind;
    public final Modifier modifier;
    public final boolean checked;
    /**
     * Holds a Function1 for the switch and a Function0 for the menu button; the cast in invoke
     * relies on kind matching the constructor that stored it.
     */
    public final Function callback;
    public final int changedFlags;
    public final int otherFlags;

    public ToggleOrMenuButtonComposable(Modifier modifier, boolean checked, Function1 onValueChange,
                                        int changedFlags, int otherFlags) {
        kind = 0;
        this.modifier = modifier;
        this.checked = checked;
        callback = onValueChange;
        this.changedFlags = changedFlags;
        this.otherFlags = otherFlags;
    }

    /**
     * Here checked carries the menu-open state, and the parameter order differs from the first
     * constructor.
     */
    public ToggleOrMenuButtonComposable(int changedFlags, int otherFlags, Modifier modifier, Function0 onClick,
                                        boolean isMenuOpen) {
        kind = 1;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
        checked = isMenuOpen;
        callback = onClick;
        this.otherFlags = otherFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (kind) {
            case 0: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                // In the switch branch changedFlags becomes the mask and otherFlags is passed
                // unchanged as the last argument.
                int changed = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                Function1 callback = (Function1) this.callback;
                int otherFlags = this.otherFlags;
                ZalvadexSwitchKt.ZalvadexSwitch(modifier, checked, callback, composer, changed, otherFlags);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                // In the menu branch the mask comes from otherFlags, while changedFlags is
                // forwarded below as an ordinary int right after the modifier.
                int changed = RecomposeScopeImplKt.updateChangedFlags(this.otherFlags | 1);
                boolean isMenuOpen = this.checked;
                Function0 on_click = (Function0) this.callback;
                ElevatedActionMenuIconButtonKt.ElevatedActionMenuIconButton(modifier, this.changedFlags, isMenuOpen, on_click, composer, changed);
                return Unit.INSTANCE;
            }
        }
    }
}
