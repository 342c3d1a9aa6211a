/*
 * Lets a LongSparseArray's values be used in a for-each loop; each iterator() call starts a fresh
 * iterator at position zero.
 */
package com.zalvadex.mobile.core.util.array;

import android.util.LongSparseArray;

import java.util.Iterator;

public class LongSparseArrayIterable<T> implements Iterable<T> {

    public final LongSparseArray array;

    public LongSparseArrayIterable(LongSparseArray array) {
        this.array = array;
    }

    @Override
    public final Iterator iterator() {
        return new LongSparseArrayIterator<T>(this.array);
    }
}
