/*
 * Static collection helpers: copy into a HashSet, keep the array items a filter accepts in their
 * original order, and test whether any element is an instance of a given class.
 */
package com.lanviza.util;

import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

public class CollectionUtils {

	public static Collection toSet(Collection list) {
		return new HashSet(list);
	}

	public static <T> List<T> filter(T[] list, ItemFilter<T> filter) {
		// A null array yields null rather than an empty list.
		if (list == null) return null;

		LinkedList<T> result = new LinkedList<T>();
		for (T item : list) {
			if (filter.accept(item)) {
				result.add(item);
			}
		}

		return result;
	}

	public static boolean containsInstance(Collection collection, Class clazz) {
		for (Object obj : collection) {
			if (clazz.isInstance(obj)) {
				return true;
			}
		}

		return false;
	}
}
