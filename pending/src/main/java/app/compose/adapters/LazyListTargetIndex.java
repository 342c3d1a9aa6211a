package app.compose.adapters;

import androidx.compose.foundation.lazy.LazyListScrollPosition;
import androidx.compose.foundation.lazy.LazyListState;

import kotlin.jvm.functions.Function0;

/**
 * Computes an item index from the list state. The int result is boxed to Integer for the Function0
 * return.
 */
public final class LazyListTargetIndex implements Function0 {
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
                int offset = lazyListState.d.b.h();
                // This uses integer division. With viewportSize 101, half is 50, so a reading of
                // 50 stays on the current index and 51 moves on.
                int half = viewportSize / 2;
                LazyListScrollPosition lazyListScrollPosition = lazyListState.d;
                return offset > half ? lazyListScrollPosition.a.h() + 1 : lazyListScrollPosition.a.h();
            }
            // Modes 1 and 2 compute exactly what mode 0 does.
            case 1: {
                LazyListScrollPosition lazyListScrollPosition = listState.d;
                return lazyListScrollPosition.b.h() > viewportSize / 2 ? lazyListScrollPosition.a.h() + 1 : lazyListScrollPosition.a.h();
            }
            case 2: {
                LazyListScrollPosition lazyListScrollPosition = listState.d;
                return lazyListScrollPosition.b.h() > viewportSize / 2 ? lazyListScrollPosition.a.h() + 1 : lazyListScrollPosition.a.h();
            }
            // Any mode other than 0-2 lands one index further. If a.h() is 4, the result is 5, or
            // 6 once past half.
            default: {
                LazyListScrollPosition lazyListScrollPosition = listState.d;
                return lazyListScrollPosition.b.h() > viewportSize / 2 ? lazyListScrollPosition.a.h() + 2 : lazyListScrollPosition.a.h() + 1;
            }
        }
    }
}
