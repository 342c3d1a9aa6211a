/*
 * Captures one progress bottom-sheet call, namely a modifier, progress and maximum values, a style
 * and a dismiss callback, so Compose can repeat it with a new Composer. invoke casts that
 * Composer, only casts the Integer second argument, and passes everything to
 * BottomSheetCardErrorView.
 */
package app.ui.compose3;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.zalvadex.mobile.libraries.compose.ui.view.BottomSheetProgressViewKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class BottomSheetProgressComposable implements Function2 {
    public final Modifier modifier;
    public final int progress;
    public final int maxProgress;
    public final int style;
    public final Function0 onDismiss;
    public final int changedFlags;
    public final int changedFlags2;

    public BottomSheetProgressComposable(Modifier modifier, int progress, int maxProgress, int style, Function0 onDismiss, int changedFlags, int changedFlags2) {
        this.modifier = modifier;
        this.progress = progress;
        this.maxProgress = maxProgress;
        this.style = style;
        this.onDismiss = onDismiss;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
    }

    
    public Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Only the first flag word gets bit 0 set and goes through updateChangedFlags;
        // changedFlags2 is forwarded as captured.
        int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        Function0 function0 = this.onDismiss;
        int i = this.changedFlags2;
        // progress and maxProgress are forwarded without any range check, so their limits are
        // whatever BottomSheetCardErrorView accepts.
        BottomSheetProgressViewKt.BottomSheetCardErrorView(this.modifier, this.progress, this.maxProgress, this.style, function0, composer, updatedFlags, i);
        return Unit.INSTANCE;
    }

    
}
