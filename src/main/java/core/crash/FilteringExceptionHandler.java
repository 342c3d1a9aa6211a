/*
 * Acts as a thread's uncaught-exception handler and decides, per throwable, whether to pass it on
 * to the wrapped default handler or drop it.
 */
package core.crash;

import com.zalvadex.mobile.android.core.app.ZalvadexApplication;

import java.util.concurrent.atomic.AtomicBoolean;

public final class FilteringExceptionHandler implements Thread.UncaughtExceptionHandler {
    public final ZalvadexApplication application;
    /**
     * Called without a null check, so it must be non-null.
     */
    public final Thread.UncaughtExceptionHandler defaultHandler;

    public FilteringExceptionHandler(ZalvadexApplication zalvadexApplication, Thread.UncaughtExceptionHandler defaultHandler) {
        super();
        this.application = zalvadexApplication;
        this.defaultHandler = defaultHandler;
    }

    // Swallows the Play services "Results have already been set" crash off the main thread;
    // everything else goes to the default handler.
    @Override // java.lang.Thread.UncaughtExceptionHandler
    public final void uncaughtException(Thread thread, Throwable throwable) {
        AtomicBoolean espressoTestRunning = ZalvadexApplication.espressoTestRunning;
        this.application.getClass();
        // Any failed check delegates. Example: a throwable on thread id 12 whose top frame
        // contains com.google.android.gms and whose message contains the phrase is dropped; the
        // same throwable on thread id 1 is delegated.
        if (throwable == null || thread.getId() == 1L || throwable.getStackTrace() == null || throwable.getStackTrace().length <= 0
                || !throwable.getStackTrace()[0].toString().contains("com.google.android.gms")
                || throwable.getMessage() == null
                || !throwable.getMessage().contains("Results have already been set")) {
            this.defaultHandler.uncaughtException(thread, throwable);
        }
    }
}
