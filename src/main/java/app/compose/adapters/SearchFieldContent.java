/*
 * Callback with the Compose shape of a function taking a Composer and an int, which calls
 * ZalvadexSearchView again with every value captured from an earlier call. Those values are the
 * modifier, enabled flag, current text, the text-change, search, suggestion-click and
 * active-change handlers, the suggestion list, the active flag and the trailing content. The
 * arguments are forwarded in exactly the order they were stored, so the constructor's parameter
 * order must keep matching ZalvadexSearchView's.
 */
package app.compose.adapters;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.zalvadex.mobile.libraries.compose.ui.basic.ZalvadexSearchViewKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SearchFieldContent implements Function2 {
    public final Modifier modifier;
    public final boolean enabled;
    public final String text;
    public final Function1 onTextChange;
    public final Function1 onSearch;
    /**
     * The raw List is forwarded as the same reference; no copy is made here.
     */
    public final List suggestions;
    public final Function1 onSuggestionClick;
    public final boolean active;
    public final Function1 onActiveChange;
    public final Function0 trailingContent;
    public final int changedFlags;
    public final int changedFlags2;

    public SearchFieldContent(Modifier modifier, boolean enabled, String text, Function1 onTextChange, Function1 onSearch, List suggestions,
            Function1 onSuggestionClick, boolean active, Function1 onActiveChange, Function0 trailingContent, int changedFlags, int changedFlags2) {
        this.modifier = modifier;
        this.enabled = enabled;
        this.text = text;
        this.onTextChange = onTextChange;
        this.onSearch = onSearch;
        this.suggestions = suggestions;
        this.onSuggestionClick = onSuggestionClick;
        this.active = active;
        this.onActiveChange = onActiveChange;
        this.trailingContent = trailingContent;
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
        Function0 function0 = this.trailingContent;
        int i = this.changedFlags2;
        // The trailing content and changedFlags2 were read into locals above; they are passed here
        // with the same values the fields hold.
        ZalvadexSearchViewKt.ZalvadexSearchView(this.modifier, this.enabled, this.text, this.onTextChange, this.onSearch, this.suggestions, this.onSuggestionClick, this.active, this.onActiveChange, function0, composer, a, i);
        return Unit.INSTANCE;
    }
}
