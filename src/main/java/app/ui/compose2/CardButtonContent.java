/*
 * Stores the arguments of one of three composable calls and replays that call when invoked as a
 * Function2 with a Composer and an Integer. Each constructor fixes kind and puts its values into
 * shared Object fields in different roles. invoke casts them back for the matching call: kind 0
 * calls PricingBreakdownItem, kind 1 calls ZalvadexClickableCard and kind 2 calls PrimaryButton.
 * Both int values come from construction.
 */
package app.ui.compose2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;

import com.zalvadex.mobile.libraries.compose.ui.basic.ZalvadexClickableCardKt;
import com.zalvadex.mobile.libraries.compose.ui.basic.PrimaryButtonsKt;
import com.zalvadex.mobile.libraries.compose.ui.view.pricingDetails.PricingBreakdownKt;

import java.util.List;

import kotlin.jvm.functions.Function3;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class CardButtonContent implements Function2 {

    public final int kind;
    /**
     * The role of content depends on kind: a String for kind 0, a Function0 for kind 1 and a
     * Modifier for kind 2.
     */
    public final Object content;
    /**
     * label holds a String for kinds 0 and 2 and a Modifier for kind 1.
     */
    public final Object label;
    public final boolean enabled;
    /**
     * action holds a List for kind 0, a ComposableLambdaImpl for kind 1 and a Function0 for kind
     * 2.
     */
    public final Object action;
    /**
     * changedBits is used only as the input for the changed flags derived in invoke, and the
     * composables never receive it in raw form.
     */
    public final int changedBits;
    public final int changedBits2;

    /**
     * This is the kind 2 constructor for PrimaryButton. Its Modifier goes into content and its
     * String into label, the reverse of kind 1's use of label.
     */
    public CardButtonContent(Modifier content, String label, boolean enabled, Function0 action, int updateChanged, int changed) {
        kind = 2;
        this.content = content;
        this.label = label;
        this.enabled = enabled;
        this.action = action;
        changedBits = updateChanged;
        changedBits2 = changed;
    }

    /**
     * This is the kind 1 constructor for ZalvadexClickableCard. The parameter named label is a
     * Modifier and content is a Function0, which matches how invoke casts them.
     */
    public CardButtonContent(Modifier label, boolean enabled, Function0 content, ComposableLambdaImpl action, int changedBits, int changedBits2) {
        kind = 1;
        this.label = label;
        this.enabled = enabled;
        this.content = content;
        this.action = action;
        this.changedBits = changedBits;
        this.changedBits2 = changedBits2;
    }

    /**
     * This is the kind 0 constructor for PricingBreakdownItem. It stores both Strings and the List
     * as given.
     */
    public CardButtonContent(String label, String content, boolean enabled, List action, int updateChanged, int changed) {
        this.kind = 0;
        this.label = label;
        this.content = content;
        this.enabled = enabled;
        this.action = action;
        changedBits = updateChanged;
        changedBits2 = changed;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        // kind is set only by the constructor that ran, so each case always finds the field types
        // that constructor stored.
        switch (this.kind) {
            case 0 -> {
                // arg1 must be a Composer and arg2 an Integer, or these casts throw
                // ClassCastException.
                Composer composer = (Composer) arg1;
                int intValue = ((Integer) arg2).intValue();

                // Each branch forces bit 0 on before updateChangedFlags(), so 2 becomes 3, and passes changedBits2
                // as given.
                int updateChanged = RecomposeScopeImplKt.updateChangedFlags(changedBits | 1);
                List action = (List) this.action;
                int changed = changedBits2;
                PricingBreakdownKt.PricingBreakdownItem((String) label, (String) content, enabled, action, composer, updateChanged, changed);
                return Unit.INSTANCE;
            }
            case 1 -> {
                Composer composer = (Composer) arg1;
                int intValue = ((Integer) arg2).intValue();
                
                int updateChanged = RecomposeScopeImplKt.updateChangedFlags(changedBits | 1);
                ComposableLambdaImpl action = (ComposableLambdaImpl) this.action;
                int changed = changedBits2;
                // The casts undo the kind 1 constructor's storage. The stored lambda must also be
                // a Function3 for the action cast to succeed.
                ZalvadexClickableCardKt.ZalvadexClickableCard((Modifier) label, enabled, (Function0) content, (Function3) action, composer, updateChanged, changed);
                return Unit.INSTANCE;
            }
            default -> {
                Composer composer = (Composer) arg1;
                int intValue = ((Integer) arg2).intValue();
                
                int updateChanged = RecomposeScopeImplKt.updateChangedFlags(changedBits | 1);
                Function0 action = (Function0) this.action;
                int changed = changedBits2;
                // Here content is the Modifier and label the String, so swapping the fields in the
                // kind 2 constructor would make these casts fail.
                PrimaryButtonsKt.PrimaryButton((Modifier) content, (String) label, enabled, action, composer, updateChanged, changed);
                return Unit.INSTANCE;
            }
        }
    }
}
