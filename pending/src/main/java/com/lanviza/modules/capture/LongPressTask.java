/*
 * Checks for a long press without a timer: when run, it sets the handler's longPress flag if the
 * flag is already set or if the long-press timeout has elapsed since startTime, and cancel turns
 * later runs into no-ops.
 */
package com.lanviza.modules.capture;

class LongPressTask implements TouchListener.CancellableRunnable {
    final GestureHandler handler;
    final long startTime;
    private boolean cancelled;

    public LongPressTask(GestureHandler handler , long startTime) {
        this.handler = handler;
        this.startTime = startTime;
        this.cancelled = false;
    }


    @Override
    public void cancel() {
        cancelled = true;
    }

    @Override
    public void run() {
        if (!cancelled) {
            // Example: with a 500 ms timeout and startTime 1000, a run at 1600 gives 600 >= 500
            // and sets the flag, while a run at 1300 leaves it false.
            GestureHandler.setLongPress(handler, GestureHandler.isLongPress(handler) || (System.currentTimeMillis() - startTime >= GestureHandler.getLongPressTimeout(handler)));
        }
    }
}
