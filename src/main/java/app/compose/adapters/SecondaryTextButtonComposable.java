/*
 * Captures one SecondaryTextButton call and replays it with the Composer handed to invoke. The
 * modifier, text, nullable icon resource, enabled state, text style, paddingFlags and click
 * callback are passed through. They are followed by the Composer, a changed mask derived from
 * changedFlags, and defaultFlags unchanged.
 */
package app.compose.adapters;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;

import com.zalvadex.mobile.libraries.compose.ui.basic.SecondaryTextButtonKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SecondaryTextButtonComposable implements Function2 {
    public final Modifier modifier;
    public final String text;
    /**
     * A boxed Integer, so a null icon can be forwarded to the callee as is.
     */
    public final Integer iconRes;
    public final boolean enabled;
    public final TextStyle textStyle;
    public final int paddingFlags;
    public final float letterSpacing;
    public final Function0 onClick;
    public final int changedFlags;
    /**
     * Forwarded unchanged as the final argument.
     */
    public final int defaultFlags;

    public SecondaryTextButtonComposable(Modifier modifier, String text, Integer iconRes,
                                         boolean enabled, TextStyle textStyle, int paddingFlags,
                                         float letterSpacing, Function0 onClick, int changedFlags,
                                         int defaultFlags) {
        this.modifier = modifier;
        this.text = text;
        this.iconRes = iconRes;
        this.enabled = enabled;
        this.textStyle = textStyle;
        this.paddingFlags = paddingFlags;
        this.letterSpacing = letterSpacing;
        this.onClick = onClick;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Bit 0 is set before updateChangedFlags; flags of 16 enter as 17.
        int changed = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
        Function0 onClick = this.onClick;
        int defaults = defaultFlags;
        // paddingFlags travels as an ordinary int between textStyle and onClick; only changedFlags
        // is transformed.
        SecondaryTextButtonKt.SecondaryTextButton(modifier, text, iconRes, enabled, textStyle, paddingFlags, onClick, composer, changed, defaults);
        return Unit.INSTANCE;
    }
}
