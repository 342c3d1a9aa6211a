/*
 * Callback with the Compose shape of a function taking a Composer and an int, which calls
 * ZalvadexGlideImage again with the modifier, placeholder resource, content scale and alignment
 * captured earlier. No image source is stored here; the call receives only these four values and
 * the flags.
 */
package app.compose.adapters;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.ContentScale;

import com.zalvadex.mobile.libraries.compose.ui.basic.ZalvadexGlideImageKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class GlideImageContent implements Function2 {
    public final Modifier modifier;
    public final int placeholderRes;
    public final ContentScale contentScale;
    public final Alignment alignment;
    public final int changedFlags;
    public final int changedFlags2;

    public GlideImageContent(Modifier modifier, int placeholderRes, ContentScale contentScale, Alignment alignment, int changedFlags, int changedFlags2) {
        this.modifier = modifier;
        this.placeholderRes = placeholderRes;
        this.contentScale = contentScale;
        this.alignment = alignment;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The int argument is only cast-checked; the first stored flag word gets bit 0 and goes
        // through updateChangedFlags.
        int a = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        // changedFlags2 is forwarded without adjustment as the final argument.
        ZalvadexGlideImageKt.ZalvadexGlideImage(this.modifier, this.placeholderRes, this.contentScale, this.alignment, composer, a, this.changedFlags2);
        return Unit.INSTANCE;
    }
}
