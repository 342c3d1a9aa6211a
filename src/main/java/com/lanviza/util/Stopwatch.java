/*
 * Measures wall-clock time since creation or the last restart, in milliseconds or converted to any
 * TimeUnit; instances come only from start().
 */
package com.lanviza.util;

import java.util.concurrent.TimeUnit;

public class Stopwatch {
	long startTime;
	
	private Stopwatch() {
		restart();
	}

	public Stopwatch restart() {
		startTime = System.currentTimeMillis();
		return this;
	}

	public long elapsed(TimeUnit desiredTimeUnit) {
		return desiredTimeUnit.convert(elapsedMillis(),
				TimeUnit.MILLISECONDS);
	}

	public static Stopwatch start() {
		return new Stopwatch();
	}

	public long elapsedMillis() {
		return System.currentTimeMillis() - startTime;
	}
	
	
}
