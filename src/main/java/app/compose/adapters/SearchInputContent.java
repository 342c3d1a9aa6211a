/*
 * Callback with the Compose shape of a function taking a Composer and an int, which calls
 * SearchBarInputField again with the captured query, the query-change, search and clear handlers,
 * modifier, enabled flag, leading, trailing and placeholder content, text field colors, packed
 * container color and interaction source. Unlike the other single-call adapters here, it adjusts
 * both stored flag words before forwarding them. It also passes a literal 0 after them.
 */
package app.compose.adapters;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.material3.TextFieldColors;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.zalvadex.mobile.libraries.compose.ui.basic.ZalvadexSearchViewKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SearchInputContent implements Function2 {
    public final String query;
    public final Function1 onQueryChange;
    public final Function1 onSearch;
    public final Function1 onClear;
    public final Modifier modifier;
    public final boolean enabled;
    public final Function2 leadingContent;
    public final Function2 trailingContent;
    public final Function2 placeholderContent;
    public final TextFieldColors colors;
    public final long containerColor;
    public final MutableInteractionSource interactionSource;
    public final int changedFlags;
    public final int changedFlags2;

    public SearchInputContent(String query, Function1 onQueryChange, Function1 onSearch, Function1 onClear, Modifier modifier, boolean enabled,
            Function2 leadingContent, Function2 trailingContent, Function2 placeholderContent, TextFieldColors textFieldColors, long containerColor,
            MutableInteractionSource mutableInteractionSource, int changedFlags, int changedFlags2) {
        this.query = query;
        this.onQueryChange = onQueryChange;
        this.onSearch = onSearch;
        this.onClear = onClear;
        this.modifier = modifier;
        this.enabled = enabled;
        this.leadingContent = leadingContent;
        this.trailingContent = trailingContent;
        this.placeholderContent = placeholderContent;
        this.colors = textFieldColors;
        this.containerColor = containerColor;
        this.interactionSource = mutableInteractionSource;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Only the first flag word gets bit 0 before updateChangedFlags.
        int a = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        // The second word is adjusted without bit 0. Both adjusted words are passed, in this
        // order, ahead of the literal 0.
        int a2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags2);
        // The argument order differs from the constructor's only by the Composer and flags
        // appended at the end.
        ZalvadexSearchViewKt.SearchBarInputField(this.query, this.onQueryChange, this.onSearch, this.onClear, this.modifier, this.enabled, this.leadingContent, this.trailingContent, this.placeholderContent, this.colors, this.containerColor, this.interactionSource, composer, a, a2, 0);
        return Unit.INSTANCE;
    }
}
