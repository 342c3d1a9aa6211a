package com.lanviza.executor;

import java.util.LinkedList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Executor that accepts arbitrary number of tasks but runs only a limited amount concurrently.
 * You can also specify the maximum number of concurrent tasks.
 */
public class ThrottledExecutor {

	/**
	 * Tasks handed to the executor and not yet finished. Guarded by this and never above
	 * maxConcurrent.
	 */
	private int activeCount;
	private LinkedList<Runnable> queue = new LinkedList<Runnable>();
	private Executor executor;
	private int maxConcurrent;

	public synchronized void submit(Runnable runnable) {
		queue.add(runnable);
		runNextTasks();
	}

	/**
	 * Only drops tasks still waiting; tasks already handed to the executor keep running.
	 */
	public synchronized void clearQueue() {
		queue.clear();
	}

	public static void finishTask(ThrottledExecutor executor) {
		executor.onTaskFinished();
	}

	/**
	 * Construct throttled executor with a maximum number of concurrent tasks
	 * @param maxThreads Maximum number of concurrent tasks
	 */
	public ThrottledExecutor(int maxThreads) {
		maxConcurrent = maxThreads;
		// The pool matches the limit, so handed-off tasks never wait inside the executor.
		executor = maxThreads == 1 ? Executors.newSingleThreadExecutor()
				: Executors.newFixedThreadPool(maxThreads);
	}

	private synchronized void onTaskFinished() {
		activeCount--;
		runNextTasks();
	}

	private synchronized void runNextTasks() {
		while (!queue.isEmpty() && activeCount < maxConcurrent) {
			final Runnable task = queue.removeFirst();
			activeCount++;

			Runnable runnable = new Runnable() {
				@Override
				public void run() {
					try {
						task.run();
					} finally {
						// Runs in finally so a throwing task still frees its slot; otherwise
						// activeCount would never drop and the queue would stall.
						finishTask(ThrottledExecutor.this);
					}
				}
			};

			executor.execute(runnable);
		}
	}
}
