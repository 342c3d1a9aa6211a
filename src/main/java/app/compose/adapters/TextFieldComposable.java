/*
 * Holds every argument of one text field call and replays that call with the Composer given to
 * invoke. The text, change callback, modifier, enabled flag, label, single-line flag and
 * placeholder are forwarded as captured. So are the visual transformation, keyboard options and
 * actions, and a nested composable content. Two masks are built from changedFlags and defaultFlags
 * before the call, and a constant 0 ends the argument list.
 */
package app.compose.adapters;

import androidx.compose.foundation.text.KeyboardActions;
import androidx.compose.foundation.text.KeyboardOptions;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.input.VisualTransformation;

import com.zalvadex.mobile.libraries.compose.ui.basic.ZalvadexTextFieldKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Restart block for ZalvadexTextFieldKt.TextField. It replays the call with the arguments captured
 * when the scope was created.
 */
public final class TextFieldComposable implements Function2 {
    public final String text;
    public final Function1 onValueChange;
    public final Modifier modifier;
    public final boolean enabled;
    public final String label;
    public final boolean singleLine;
    public final String placeholder;
    public final VisualTransformation visualTransformation;
    public final KeyboardOptions keyboardOptions;
    public final KeyboardActions keyboardActions;
    /**
     * A nested two-argument function that is forwarded unchanged; this adapter never invokes it
     * itself.
     */
    public final Function2 content;
    public final int changedFlags;
    /**
     * Run through updateChangedFlags in invoke and sent as the second mask, directly after the
     * first.
     */
    public final int defaultFlags;

    public TextFieldComposable(String text, Function1 onValueChange, Modifier modifier,
                               boolean enabled, String label, boolean singleLine, String placeholder,
                               VisualTransformation visualTransformation, KeyboardOptions keyboardOptions,
                               KeyboardActions keyboardActions, Function2 content,
                               int changedFlags, int defaultFlags) {
        this.text = text;
        this.onValueChange = onValueChange;
        this.modifier = modifier;
        this.enabled = enabled;
        this.label = label;
        this.singleLine = singleLine;
        this.placeholder = placeholder;
        this.visualTransformation = visualTransformation;
        this.keyboardOptions = keyboardOptions;
        this.keyboardActions = keyboardActions;
        this.content = content;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Bit 0 goes only into this first mask; changedFlags of 48 enters the update as 49.
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        // No bit is added here, so defaultFlags of 48 enters as 48.
        int changed1 = RecomposeScopeImplKt.updateChangedFlags(this.defaultFlags);
        VisualTransformation visualTransformation = this.visualTransformation;
        KeyboardOptions keyboardOptions = this.keyboardOptions;
        KeyboardActions keyboardActions = this.keyboardActions;
        Function2 content = this.content;
        // Order: the eleven captured values, then the Composer, the two masks and 0; label and
        // placeholder may be passed as null if they were captured that way.
        ZalvadexTextFieldKt.ZalvadexTextField(
                this.text, this.onValueChange, this.modifier, this.enabled, this.label, this.singleLine, this.placeholder, visualTransformation, keyboardOptions, keyboardActions, content, composer, changed, changed1, 0);
        return Unit.INSTANCE;
    }
}
