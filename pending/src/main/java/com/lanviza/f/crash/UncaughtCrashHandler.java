package com.lanviza.f.crash;

public class UncaughtCrashHandler {

    private static final Thread.UncaughtExceptionHandler handler;
    private static CrashListener listener;
    private static Thread.UncaughtExceptionHandler previousHandler, defaultHandler;
    private static boolean inCrashHandler;

    /**
     * Once set, the flag is never cleared, so every later crash goes to previousHandler (or to
     * defaultHandler when there is none) and isCrashing stays true.
     */
    private static void dispatchCrash(Thread t, Throwable e) {
        // avoid multiple error catches
        if (inCrashHandler) {
            (previousHandler != null ? previousHandler : defaultHandler).uncaughtException(t, e);
            return;
        }
        inCrashHandler = true;
        if (listener != null) {
            listener.didCrash(t, e);
        }
        // The listener runs before the chained handler, which may end the process.
        defaultHandler.uncaughtException(t, e);
    }

    public static void handleCrash(Thread thread, Throwable e) {
        dispatchCrash(thread, e);
    }

    public static void restoreDefaultHandler() {
        if (defaultHandler != null) {
            Thread.setDefaultUncaughtExceptionHandler(defaultHandler);
        }
    }

    public static boolean isCrashing() {
        return inCrashHandler;
    }

    public static void install(CrashListener listener) {
        UncaughtCrashHandler.listener = listener;
        final Thread.UncaughtExceptionHandler oldOne = Thread.getDefaultUncaughtExceptionHandler();
        // Installing again while this handler is already the default changes nothing except the
        // listener, so the handler never chains to itself.
        if (oldOne != handler) {
            previousHandler = defaultHandler;
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
    }

    static {
        handler = new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                handleCrash(t, e);
            }
        };
    }

}
