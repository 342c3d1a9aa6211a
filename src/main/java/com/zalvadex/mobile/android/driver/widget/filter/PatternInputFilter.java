/*
 * Keeps only the inserted characters that fully match the regex on their own, so the pattern must
 * describe a single character: with "[0-9]", typing "a1b2" inserts "12".
 */
package com.zalvadex.mobile.android.driver.widget.filter;

import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Pattern;

public class PatternInputFilter implements InputFilter {
	public final String pattern;

	public PatternInputFilter(String pattern) {
		this.pattern = pattern;
	}

	@Override
	public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		StringBuilder builder = new StringBuilder(end - start);
		boolean patternFound = true;

		for (int i = start; i < end; i++) {
			char c = source.charAt(i);

			if (Pattern.compile(pattern).matcher(String.valueOf(c)).matches()) {
				builder.append(c);
			} else {
				patternFound = false;
			}
		}
		// Null tells the framework to accept the source as typed. A filtered copy is returned only
		// when a character was dropped, and as a SpannableString when the source carried spans.
		if (!patternFound) {
			if (source instanceof Spanned) {
				SpannableString sp = new SpannableString(builder);
				TextUtils.copySpansFrom((Spanned) source, start, builder.length(), null, sp, 0);
				return sp;
			} else {
				return builder;
			}
		} else {
			return null;
		}
	}
}
