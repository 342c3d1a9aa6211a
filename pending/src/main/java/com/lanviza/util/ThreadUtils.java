/*
 * Thread helpers: sleep and join calls that print and absorb InterruptedException, a check for the
 * Android main looper, and a snapshot of live threads whose names contain lanviza. threadNames and
 * getLanviZaThreads both lock on the ThreadUtils class, so only one snapshot is taken at a time.
 */
package com.lanviza.util;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import com.lanviza.h.g.StringJoiner;

public class ThreadUtils {
    /**
     * Convenient function to sleep current thread and catch exceptions
     *
     * @param milliseconds Number of milliseconds to sleep
     */
    public static void sleep(long milliseconds) {
        try {
            Thread.sleep(milliseconds);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public static void joinThread(Thread thread) {
        try {
            thread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public static String threadNames() {
        synchronized (ThreadUtils.class) {
            StringBuilder threadNames = new StringBuilder();
            threadNames.append('[');

            List<Thread> activeThreads = getLanviZaThreads();
            List<String> activeNames = new ArrayList<String>(activeThreads.size());
            for (Thread t : activeThreads) {
                activeNames.add(t.getName());
            }
            threadNames.append(StringJoiner.join(activeNames));

            threadNames.append(']');
            return threadNames.toString();
        }
    }

    public static List<Thread> getLanviZaThreads() {
        synchronized (ThreadUtils.class) {
            try {
                // activeCount is only an estimate, so the array is doubled to leave room for
                // threads started in the meantime; enumerate drops any threads beyond the array's
                // length, and unused slots stay null.
                int size = Thread.activeCount() * 2;
                Thread[] threads = new Thread[size];

                Thread.enumerate(threads);

                List<Thread> result = new ArrayList<Thread>();

                for (int i = 0; i < size; i++) {
                    Thread t = threads[i];
                    // The name match is case-sensitive substring "lanviza".
                    if (t != null && t.getName().contains("lanviza") && t.isAlive()) {
                        result.add(threads[i]);
                    }
                }

                return result;
            } catch (SecurityException e) {
                // If enumeration is denied, an empty list is returned instead of an exception.
                return new ArrayList<Thread>();
            }
        }
    }
    public static boolean isMainThread() {
        // myLooper is null on a thread without a looper, which is never equal to the main looper,
        // so the result is false.
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
