/*
 * Joins values into one string with a fixed separator. Every join overload ends in the Iterator
 * version, which appends the first element and then the separator before each further one; a null
 * separator or element is rejected with NullPointerException.
 */
package com.zalvadex.mobile.android.core.utils;

import java.io.IOException;
import java.util.AbstractList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Objects;

public class Joiner {

    //region fields
    public final String separator;
    //endregion

    //region static methods
    public static Joiner on(String separator) {
        return new Joiner(separator);
    }
    //endregion

    //region constructors
    public Joiner(String separator) {
        if (separator == null)
            throw new NullPointerException();
        this.separator = separator;
    }
    //endregion

    //region joining
    public final String join(final Object first, final Object second, final Object... rest) {
        Objects.requireNonNull(rest);
        // Wraps the arguments in a read-only list view instead of copying them; e.g. separator "-"
        // with "a", 2, "c" gives "a-2-c".
        return join(new AbstractList<Object>() {
            @Override
            public int size() {
                return rest.length + 2;
            }

            @Override
            public Object get(int index) {
                switch (index) {
                    case 0:
                        return first;
                    case 1:
                        return second;
                    default:
                        return rest[index - 2];
                }
            }
        });
    }

    public final String join(Iterable<?> parts) {
        return join(parts.iterator());
    }

    public final String join(Iterator<?> parts) {
        // An empty iterator gives ""; CharSequence elements are appended as they are and others
        // through toString, and a null element stops the join midway with NullPointerException.
        StringBuilder sb = new StringBuilder();
        try {
            if (parts.hasNext()) {
                Object o = parts.next();
                Objects.requireNonNull(o);
                ((Appendable) sb).append(o instanceof CharSequence ? (CharSequence) o : o.toString());
                while (parts.hasNext()) {
                    ((Appendable) sb).append(separator);
                    o = parts.next();
                    Objects.requireNonNull(o);
                    ((Appendable) sb).append(o instanceof CharSequence ? (CharSequence) o : o.toString());
                }
            }
        } catch (IOException e) {
            // StringBuilder never throws IOException, so this catch only satisfies the Appendable
            // signature.
            throw new AssertionError(e);
        }
        return sb.toString();
    }
    //endregion

    //region public methods
    public final String join(Object[] strings) {
        return join(Arrays.asList(strings));
    }
    //endregion
}
