/*
 * Exponential backoff delay: adjust doubles it, up to MAX_DELAY_MS, when the measured time exceeds
 * THRESHOLD_MS, and halves it, down to the starting minimum, when the time is below it.
 */
package com.lanviza.modules.capture;

public class AdaptiveDelay {
    public static final long THRESHOLD_MS = 150;
    public static final long MAX_DELAY_MS = 32000;

    private long delay;
    private final long minDelay;

    public AdaptiveDelay(long minDelay) {
        this.minDelay = minDelay;
        delay = minDelay;
    }

    public void adjust(long ms) {

        if (ms > THRESHOLD_MS) {
            // Example: with minDelay 1000, adjust(200) gives 2000, adjust(100) then returns it to
            // 1000, and exactly 150 leaves it unchanged.
            delay = Math.min(MAX_DELAY_MS, delay * 2);
        } else if (ms < THRESHOLD_MS) {
            delay = Math.max(minDelay, delay / 2);
        }

    }

    public long getDelay() {
        return delay;
    }
}
