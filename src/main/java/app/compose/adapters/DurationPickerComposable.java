/*
 * Captures every argument of one DurationPicker call in final fields so the same call can be
 * replayed with whatever Composer the caller later supplies. The constructor stores the values
 * unchanged. invoke takes the Composer from its first argument and rebuilds the changed mask from
 * the stored flags. It then passes the list, modifier, selected index, picker state, selection
 * callback, visible item count, list state and both text styles straight through, ending with a
 * constant 0. The fields are final, so repeated invocations pass the same references.
 */
package app.compose.adapters;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;

import com.zalvadex.mobile.libraries.compose.ui.basic.DurationPickerKt;
import com.zalvadex.mobile.libraries.compose.ui.basic.PickerState;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class DurationPickerComposable implements Function2 {
    public final List items;
    public final Modifier modifier;
    public final int selectedIndex;
    public final PickerState pickerState;
    public final Function1 onItemSelected;
    public final int visibleItemCount;
    public final LazyListState listState;
    public final TextStyle itemTextStyle;
    public final TextStyle selectedTextStyle;
    /**
     * Changed mask captured from the original call; invoke never forwards it as is, only after
     * setting bit 0 and running it through updateChangedFlags.
     */
    public final int changedFlags;

    public DurationPickerComposable(List items, Modifier modifier, int selectedIndex,
                                    PickerState pickerState, Function1 onItemSelected,
                                    int visibleItemCount, LazyListState listState,
                                    TextStyle itemTextStyle, TextStyle selectedTextStyle,
                                    int changedFlags) {
        this.items = items;
        this.modifier = modifier;
        this.selectedIndex = selectedIndex;
        this.pickerState = pickerState;
        this.onItemSelected = onItemSelected;
        this.visibleItemCount = visibleItemCount;
        this.listState = listState;
        this.itemTextStyle = itemTextStyle;
        this.selectedTextStyle = selectedTextStyle;
        this.changedFlags = changedFlags;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        // Only the Composer is used: the second argument must be a non-null Integer, since the
        // cast and getClass() on the next line throw otherwise, and its value is ignored.
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Bit 0 is forced on before the stored mask goes through updateChangedFlags, and the
        // result becomes the replayed call's changed argument; stored flags of 6 enter the update
        // as 7.
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        List list = this.items;
        TextStyle textStyle = this.itemTextStyle;
        TextStyle textStyle2 = this.selectedTextStyle;
        // The argument order must match the callee exactly: the nine captured values, then the
        // Composer, the derived mask and a constant 0.
        DurationPickerKt.DurationPicker(
                list, this.modifier, this.selectedIndex, this.pickerState, this.onItemSelected, this.visibleItemCount, this.listState, textStyle, textStyle2, composer, changed, 0);
        return Unit.INSTANCE;
    }
}
