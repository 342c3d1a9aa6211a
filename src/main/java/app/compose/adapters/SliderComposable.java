/*
 * Holds the thirteen values of one slider call and replays it with the Composer passed to invoke.
 * The modifier, title, value, bounds, unit, enabled state, two text styles, slider colours and
 * change callback go straight through. changedFlags and defaultFlags each become a mask through
 * updateChangedFlags, and a constant 0 closes the argument list.
 */
package app.compose.adapters;

import androidx.compose.material3.SliderColors;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;

import com.zalvadex.mobile.libraries.compose.ui.basic.ZalvadexSliderKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Restart block for ZalvadexSliderKt.Slider. Every argument is captured at construction so Compose
 * can replay the same call when this scope is invalidated.
 */
public final class SliderComposable implements Function2 {
    public final Modifier modifier;
    public final String title;
    public final float value;
    public final float minValue;
    public final float maxValue;
    public final String unit;
    public final boolean enabled;
    public final TextStyle textStyle;
    public final TextStyle labelStyle;
    public final SliderColors colors;
    public final Function1 onValueChange;
    /**
     * Becomes the first mask after bit 0 is set.
     */
    public final int changedFlags;
    /**
     * invoke runs this through updateChangedFlags and passes it as the second mask right after the
     * first, not as a trailing defaults value.
     */
    public final int defaultFlags;

    public SliderComposable(Modifier modifier, String title, float value, float minValue,
                            float maxValue, String unit, boolean enabled, TextStyle textStyle,
                            TextStyle labelStyle, SliderColors colors, Function1 onValueChange,
                            int changedFlags, int defaultFlags) {
        this.modifier = modifier;
        this.title = title;
        this.value = value;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.unit = unit;
        this.enabled = enabled;
        this.textStyle = textStyle;
        this.labelStyle = labelStyle;
        this.colors = colors;
        this.onValueChange = onValueChange;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        // Unlike the first mask, this one gets no bit 0: defaultFlags of 6 enters the update as 6,
        // while changedFlags of 6 enters as 7.
        int changed1 = RecomposeScopeImplKt.updateChangedFlags(this.defaultFlags);
        TextStyle textStyle = this.labelStyle;
        SliderColors sliderColors = this.colors;
        Function1 onValueChange = this.onValueChange;
        // value, minValue and maxValue are forwarded without clamping; textStyle precedes
        // labelStyle, matching field order, followed by the Composer, both masks and 0.
        ZalvadexSliderKt.ZalvadexSlider(
                this.modifier, this.title, this.value, this.minValue, this.maxValue, this.unit, this.enabled, this.textStyle, textStyle, sliderColors, onValueChange, composer, changed, changed1, 0);
        return Unit.INSTANCE;
    }
}
