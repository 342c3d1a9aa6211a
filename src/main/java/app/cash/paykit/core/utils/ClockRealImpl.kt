/*
 * Gives the current time in microseconds at millisecond resolution: 1500 ms becomes 1500000.
 */
package app.cash.paykit.core.utils

import java.util.concurrent.TimeUnit

class ClockRealImpl : Clock {
  fun currentTimeMicros(): Long {
    return TimeUnit.MILLISECONDS.toMicros(System.currentTimeMillis())
  }
}
