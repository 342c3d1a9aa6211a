/*
 * Captures every argument of one ActivationView call so that the call is repeated on each invoke.
 * invoke casts its first argument to Composer and uses the second only for a getClass null check.
 * It then calls ActivationView with the stored values in constructor order.
 */
package app.ui.activation;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.zalvadex.mobile.libraries.compose.ui.view.activation.ActivationViewKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ActivationViewContent implements Function2 {

    public final Modifier modifier;

    /**
     * Parameter order matches the order in which invoke passes the fields to ActivationView, with
     * the Composer inserted just before the changed flags.
     */
    public ActivationViewContent(Modifier modifier, String label, boolean enabled, Function1 onValueChange, Function0 onClick, Function0 onLongClick, String hint, boolean checked, int style, int changed) {
        this.modifier = modifier;
        this.label = label;
        this.enabled = enabled;
        this.onValueChange = onValueChange;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.hint = hint;
        this.checked = checked;
        this.style = style;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // The lowest bit of changed is forced on, so 0 becomes 1 and 6 becomes 7, before
        // updateChangedFlags adjusts the value passed as the final argument.
        ActivationViewKt.ActivationView(this.modifier, this.label, this.enabled, this.onValueChange, this.onClick, this.onLongClick, this.hint, this.checked, this.style, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }

    public final String label;
    public final boolean enabled;
    public final Function1 onValueChange;
    public final Function0 onClick;
    public final Function0 onLongClick;
    public final String hint;
    public final boolean checked;
    public final int style;
    public final int changed;
}
