/*
 * Holds the arguments of one MapSiteHorizontalList call, including the list state, paging items,
 * both view models, a coroutine scope and a padding value, so Compose can repeat the call with a
 * new Composer. invoke casts its first argument to Composer, only casts the Integer second
 * argument, and passes the stored values straight through. Each recomposition therefore reuses the
 * same captured objects rather than fresh ones.
 */
package app.home.list;

import android.content.Context;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.paging.compose.LazyPagingItems;

import com.zalvadex.mobile.android.driver.mvvm.feature.home.favorite.FavoriteVM;
import com.zalvadex.mobile.android.driver.mvvm.feature.home.list.MapSiteHorizontalListKt;
import com.zalvadex.mobile.android.driver.mvvm.feature.home.map.vm.FindSiteListVM;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.internal.ContextScope;

public final class MapSiteHorizontalListContent implements Function2 {
    public final Modifier modifier;
    public final LazyListState listState;
    public final LazyPagingItems pagingItems;
    public final Context context;
    public final FindSiteListVM findSiteVM;
    public final FavoriteVM favoriteVM;
    public final ContextScope coroutineScope;
    public final float padding;
    public final Function1 onSiteSelected;
    public final int changedFlags;

    public MapSiteHorizontalListContent(Modifier modifier, LazyListState listState, LazyPagingItems lazyPagingItems, Context context, FindSiteListVM findSiteListVM, FavoriteVM favoriteVM, ContextScope coroutineScope, float padding, Function1 function1, int i) {
        this.modifier = modifier;
        this.listState = listState;
        this.pagingItems = lazyPagingItems;
        this.context = context;
        this.findSiteVM = findSiteListVM;
        this.favoriteVM = favoriteVM;
        this.coroutineScope = coroutineScope;
        this.padding = padding;
        this.onSiteSelected = function1;
        this.changedFlags = i;
    }

    
    public Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // OR-ing in 1 sets the lowest changed bit before updateChangedFlags rewrites the word;
        // unlike the item wrapper, MapSiteHorizontalList takes a single flag word, so none other
        // is stored.
        int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        FindSiteListVM findSiteListVM = this.findSiteVM;
        FavoriteVM favoriteVM = this.favoriteVM;
        ContextScope contextScope = this.coroutineScope;
        float f = this.padding;
        Function1 function1 = this.onSiteSelected;
        // The captured scope and view models are the ones present at construction; replacing them
        // means building a new instance, because every field is final.
        MapSiteHorizontalListKt.MapSiteHorizontalList(this.modifier, this.listState, this.pagingItems, this.context, findSiteListVM, favoriteVM, contextScope, f, function1, composer, updatedFlags);
        return Unit.INSTANCE;
    }

}
