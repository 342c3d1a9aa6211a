/*
 * Rejects a whole insertion when any of its characters is a surrogate, such as half of most emoji,
 * or an other-symbol; returning "" drops the insertion and null keeps it unchanged.
 */
package com.zalvadex.mobile.android.driver.widget.filter;

import android.text.InputFilter;
import android.text.Spanned;

public class IgnoreEmoticonsInputFilter implements InputFilter {

	@Override
	public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		for (int i = start; i < end; i++) {
			int type = Character.getType(source.charAt(i));

			if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
				return "";
			}
		}
		return null;
	}
}
