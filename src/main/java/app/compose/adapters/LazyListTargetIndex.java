/*
 * Computes a target item index from a LazyListState each time it is invoked. Once the first
 * visible item's scroll offset passes half of viewportSize, the result rounds on to the next item.
 * Modes 0, 1 and 2 yield the same value, and any other mode adds one more. The state is read
 * afresh on every call, so the result follows the list's current scroll position rather than the
 * one at construction.
 */
package app.compose.adapters;

import androidx.compose.foundation.lazy.LazyListState;

import kotlin.jvm.functions.Function0;

public final class LazyListTargetIndex implements Function0 {
    /**
     * Selects the branch in invoke; only values outside 0 to 2 change the result.
     */
    public final int mode;
    public final LazyListState listState;
    public final int viewportSize;

    public LazyListTargetIndex(LazyListState lazyListState, int viewportSize, int mode) {
        this.mode = mode;
        listState = lazyListState;
        this.viewportSize = viewportSize;
    }

    // Moves on to the next index once the scroll offset passes half of viewportSize
    @Override
    public final Object invoke() {
        switch (mode) {
            case 0: {
                LazyListState lazyListState = listState;
                int offset = lazyListState.getFirstVisibleItemScrollOffset();
                // Integer division: a viewportSize of 101 gives 50, so an offset of exactly 50
                // keeps the current index and 51 moves on; a viewportSize of 0 or 1 gives 0, so
                // any positive offset moves on.
                int half = viewportSize / 2;
                LazyListState lazyListScrollPosition = lazyListState;
                // The comparison is strict, and the int is returned boxed because Function0
                // returns Object.
                return offset > half ? lazyListScrollPosition.getFirstVisibleItemIndex() + 1 : lazyListScrollPosition.getFirstVisibleItemIndex();
            }
            case 1: {
                LazyListState lazyListScrollPosition = listState;
                return lazyListScrollPosition.getFirstVisibleItemScrollOffset() > viewportSize / 2 ? lazyListScrollPosition.getFirstVisibleItemIndex() + 1 : lazyListScrollPosition.getFirstVisibleItemIndex();
            }
            case 2: {
                LazyListState lazyListScrollPosition = listState;
                return lazyListScrollPosition.getFirstVisibleItemScrollOffset() > viewportSize / 2 ? lazyListScrollPosition.getFirstVisibleItemIndex() + 1 : lazyListScrollPosition.getFirstVisibleItemIndex();
            }
            // Any mode other than 0-2 lands one index further. If the first visible index is 4, the result is 5, or
            // 6 once past half.
            default: {
                LazyListState lazyListScrollPosition = listState;
                return lazyListScrollPosition.getFirstVisibleItemScrollOffset() > viewportSize / 2 ? lazyListScrollPosition.getFirstVisibleItemIndex() + 2 : lazyListScrollPosition.getFirstVisibleItemIndex() + 1;
            }
        }
    }
}
