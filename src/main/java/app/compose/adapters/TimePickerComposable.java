/*
 * Replays one time picker call with a captured modifier, header and body text styles, 24-hour
 * switch, initial time pair, selected time in milliseconds, dialog visibility and content lambda.
 * invoke derives the changed mask from changedFlags. It then calls TimePickerKt.TimerPicker with
 * these values, the Composer, the mask and a trailing 0.
 */
package app.compose.adapters;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;

import com.zalvadex.mobile.libraries.compose.ui.basic.TimePickerKt;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class TimePickerComposable implements Function2 {
    public final Modifier modifier;
    public final TextStyle headerTextStyle;
    public final TextStyle textStyle;
    public final boolean is24Hour;
    /**
     * A raw kotlin Pair whose element types are not fixed here; it is forwarded unchanged.
     */
    public final Pair initialTime;
    /**
     * A boxed Long, so a null selection can be forwarded.
     */
    public final Long selectedMillis;
    public final boolean showDialog;
    public final Function3 content;
    public final int changedFlags;

    public TimePickerComposable(Modifier modifier, TextStyle headerTextStyle, TextStyle textStyle,
                                boolean is24Hour, Pair initialTime,
                                Long selectedMillis, boolean showDialog, Function3 content,
                                int changedFlags) {
        this.modifier = modifier;
        this.headerTextStyle = headerTextStyle;
        this.textStyle = textStyle;
        this.is24Hour = is24Hour;
        this.initialTime = initialTime;
        this.selectedMillis = selectedMillis;
        this.showDialog = showDialog;
        this.content = content;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        int changed = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
        boolean dialogShown = showDialog;
        Function3 content = this.content;
        // The callee is spelled TimerPicker in TimePickerKt, and showDialog is passed just before
        // the content lambda.
        TimePickerKt.TimerPicker(modifier, headerTextStyle, textStyle, is24Hour, initialTime, selectedMillis, dialogShown, content, composer, changed, 0);
        return Unit.INSTANCE;
    }
}
