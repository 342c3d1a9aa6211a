/*
 * Walks a LongSparseArray's values by position, starting at index zero and ignoring keys.
 */
package com.zalvadex.mobile.core.util.array;

import android.util.LongSparseArray;

import java.util.Iterator;

public class LongSparseArrayIterator<T> implements Iterator<T> {

    public final LongSparseArray array;
    public int index;

    public LongSparseArrayIterator(LongSparseArray array) {
        this.array = array;
    }

    @Override
    public final boolean hasNext() {
        return this.array.size() > this.index;
    }

    @Override
    public final T next() {
        return (T) array.valueAt(this.index++);
    }

    @Override
    public final void remove() {
        // Steps the index back first, so the value that shifts into the removed slot is returned
        // by the next call to next().
        array.removeAt(--this.index);
    }
}
