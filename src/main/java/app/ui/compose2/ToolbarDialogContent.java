/*
 * Stores the arguments of one of two composable calls and replays them when invoked with a
 * Composer and an Integer. The constructor used sets kind and the roles of the shared fields. Kind
 * 0 keeps an int, a List and a Function1 for ChangeSelectedCardDialog. Kind 1 keeps a Modifier, a
 * Function3 and two ints for ZalvadexToolbar.
 */
package app.ui.compose2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.zalvadex.mobile.libraries.compose.ui.basic.ZalvadexToolbarKt;
import com.zalvadex.mobile.libraries.compose.ui.view.pricingDetails.DialogsKt;

import java.util.List;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ToolbarDialogContent implements Function2 {
    
    public final int kind;
    /**
     * For kind 0 this is ChangeSelectedCardDialog's leading int and is passed untouched by the
     * changed-flag math.
     */
    public final int flags;
    public final Object content;
    /**
     * Typed as the Kotlin Function supertype so it can hold either a Function1 or a Function3, and
     * invoke casts it back by kind.
     */
    public final Function lambda;
    /**
     * Kind 0 passes this value through updateChangedFlags(). Kind 1 passes flags through updateChangedFlags() and passes this value
     * as given.
     */
    public final int changedBits;

    public ToolbarDialogContent(int flags, List list, Function1 function1, int updateChanged) {
        this.kind = 0;
        this.flags = flags;
        content = list;
        lambda = function1;
        changedBits = updateChanged;
    }

    /**
     * In kind 1 the int parameters fill flags and changedBits, which invoke uses in roles opposite
     * to kind 0.
     */
    public ToolbarDialogContent(Modifier modifier, Function3 function3, int flags, int changed) {
        this.kind = 1;
        content = modifier;
        lambda = function3;
        this.flags = flags;
        changedBits = changed;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        Composer composer = (Composer) arg1;
        int intValue = ((Integer) arg2).intValue();
        switch (this.kind) {
            case 0: {
                // Bit 0 is forced on before updateChangedFlags(), so a stored 4 becomes 5.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedBits | 1);
                // ChangeSelectedCardDialog takes one changed value, so kind 0 passes only the
                // derived flags and no second int.
                DialogsKt.ChangeSelectedCardDialog(flags, (List) content, (Function1) lambda, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            default: {
                // For example, a flags value of 6 becomes 7 here, and that result is
                // ZalvadexToolbar's first int argument.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                ZalvadexToolbarKt.ZalvadexToolbar((Modifier) content, (Function3) lambda, composer, updateChangedFlags, changedBits);
                return Unit.INSTANCE;
            }
        }
    }
}
