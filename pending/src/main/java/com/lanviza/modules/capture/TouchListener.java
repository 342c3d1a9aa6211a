/*
 * Stands in as a window's Window.Callback, forwarding each callback to the one it replaced while
 * recording user input into an EventQueue. installTouchListener registers one listener per decor
 * view in two static weak maps, swaps the window callback and later creates a GestureDetector on
 * the view's thread. Each touch is recorded first as a raw coordinate event and then fed to the
 * detector, whose GestureHandler sends taps back through routeTouch and scrolls through the
 * ScrollBuffer to scrollSink. Selected system keys and EditText focus changes are also recorded.
 * Mute suspends recording, and quit restores the original callback and unregisters.
 */
package com.lanviza.modules.capture;

import android.content.Context;
import android.util.Log;
import android.view.ActionMode;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.KeyboardShortcutGroup;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SearchEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.widget.EditText;

import com.lanviza.LogTags;
import com.lanviza.events.Event;
import com.lanviza.events.TouchEvent;
import com.lanviza.executor.DelayedTask;
import com.lanviza.executor.Muteable;
import com.lanviza.executor.Quittable;
import com.lanviza.util.views.HitTester;
import com.lanviza.util.views.ViewExclusions;
import com.lanviza.util.windows.WindowResolver;
import com.lanviza.queue.EventQueue;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public abstract class TouchListener implements Window.Callback, ViewTreeObserver.OnGlobalFocusChangeListener, Muteable, Quittable {

	public interface TouchListenerStateProvider {
		boolean isHiddenInLayout(View view);
		boolean isRecordingViewTree();
		float getVideoScaling();
		boolean isUserInteractionsEnabled();
		boolean isScrollEventsEnabled();
	}

	private final EventQueue eventQueue;
	private final Window.Callback wrappedCallback;
	private final WeakReference<Window> windowRef;
	private boolean muted = false;
	private boolean finished = false;

	/**
	 * Called by ScrollBuffer when a batch is flushed; it reads stateProvider at that moment and
	 * queues the batch under the gesture's start time.
	 */
	private ScrollBuffer.ScrollBatchSink scrollSink = new ScrollBuffer.ScrollBatchSink() {
		@Override
		public void onScrollBatch(View view, List<TouchEvent.ScrollPoint> points, TouchEvent.FlingVelocity fv, long startTime) {
			if (stateProvider.isScrollEventsEnabled() &&
					stateProvider.isUserInteractionsEnabled() && !ViewExclusions.isExcluded(view)) {
				eventQueue.add(
						new TouchEvent(
								view,
								points,
								fv,
								stateProvider.isHiddenInLayout(view),
								stateProvider.isRecordingViewTree()),
						startTime);
			}
		}
	};

	/**
	 * Declared after scrollSink so that field is already set when this initializer runs; with the
	 * order reversed, a null sink would be passed and every batch would be dropped.
	 */
	private ScrollBuffer scrollBuffer = new ScrollBuffer(scrollSink);

	// Fallback used when the window had no callback of its own
	private static final Window.Callback noOpCallback = new Window.Callback() {
		@Override public boolean dispatchKeyEvent(KeyEvent event) { return false; }
		@Override public boolean dispatchKeyShortcutEvent(KeyEvent event) { return false; }
		@Override public boolean dispatchTouchEvent(MotionEvent event) { return false; }
		@Override public boolean dispatchTrackballEvent(MotionEvent event) { return false; }
		@Override public boolean dispatchGenericMotionEvent(MotionEvent event) { return false; }
		@Override public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) { return false; }
		@Override public View onCreatePanelView(int featureId) { return null; }
		@Override public boolean onCreatePanelMenu(int featureId, Menu menu) { return false; }
		@Override public boolean onPreparePanel(int l, View view, Menu m) { return false; }
		@Override public boolean onMenuOpened(int featureId, Menu menu) { return false; }
		@Override public boolean onMenuItemSelected(int featureId, MenuItem item) { return false; }
		@Override public void onWindowAttributesChanged(WindowManager.LayoutParams attrs) { }
		@Override public void onContentChanged() { }
		@Override public void onWindowFocusChanged(boolean hasFocus) { }
		@Override public void onAttachedToWindow() { }
		@Override public void onDetachedFromWindow() { }
		@Override public void onPanelClosed(int featureId, Menu menu) { }

		@Override public boolean onSearchRequested(SearchEvent searchEvent) { return false; }

		@Override public boolean onSearchRequested() { return false; }

		@Override public ActionMode onWindowStartingActionMode(ActionMode.Callback callback) { return null; }

		@Override public ActionMode onWindowStartingActionMode(ActionMode.Callback callback, int l) { return null; }

		@Override public void onActionModeStarted(ActionMode mode) { }

		@Override public void onActionModeFinished(ActionMode mode) { }
	};

	/**
	 * Returns the listener already registered for the view's window, or null when no window is
	 * found. While the view has no handler nothing is installed, and the lookup then yields null
	 * if nothing is registered. A new listener captures the window's current callback before
	 * replacing it.
	 */
	public static TouchListener installTouchListener(final View view, final EventQueue eventQueue, TouchListenerStateProvider stateProvider) {

		final Window window = WindowResolver.findWindow(view, true);

		if ( window == null || decorViewOwners.containsKey(window.getDecorView()) || view.getHandler() == null) {
			return window != null ? listenerByDecor.get(window.getDecorView()) : null;
		}

		final WeakReference<Window> windowRef = new WeakReference<Window>(window);
		final TouchListener listener = new TouchListener(eventQueue, windowRef, stateProvider, window.getCallback()) {
			@Override
			public View findTargetView() {
				// Returns the view registered as owner of this window's decor view. While that
				// view is attached, it also posts two DelayedTask objects on it, one for the view
				// and one for the window, to run after 2000 ms.
				final Window window = windowRef.get();
				if (window != null) {
					View decorView = window.getDecorView();
					View originalView = decorViewOwners.get(decorView);
					if (originalView != null) {
						if (originalView.getHandler() != null) {
							originalView.postDelayed(new DelayedTask<>(originalView), 2000);
							originalView.postDelayed(new DelayedTask<>(window), 2000);
						}
					}
					return originalView;
				} else {
					return null;
				}
			}
		};
		// Both maps are keyed by the same decor view and change together here and in quit, which
		// is how the check above finds an existing install.
		decorViewOwners.put(window.getDecorView(), view);
		listenerByDecor.put(window.getDecorView(), listener);

		// window.getCallback() was read in the constructor call above, before this replacement, so
		// the listener wraps the previous callback and not itself.
		window.setCallback(listener);
		ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
		viewTreeObserver.addOnGlobalFocusChangeListener(listener);

		try {
			if(view.getHandler() != null) {
				// Until this posted task runs, gestureDetector is null and touches are recorded
				// only as raw events.
				view.post(new Runnable() {
					@Override
					public void run() {
						listener.installGestureDetector(window.getContext().getApplicationContext());
					}
				});
			} else {
				Log.w(LogTags.TAG, "Can't listen gestures due to handler being not ready yet on window: " + window.toString());
			}
		} catch (final Throwable t) {
			Log.w(LogTags.TAG, "Can't listen gestures for window: " + window.toString());
		}

		return listener;
	}

	public TouchListener(
			EventQueue eventQueue,
			WeakReference<Window> windowRef,
			TouchListenerStateProvider stateProvider,
			Window.Callback wrappedCallback) {

		this.eventQueue = eventQueue;
		// The no-op fallback lets every forwarding method call through without null checks.
		this.wrappedCallback = wrappedCallback != null ? wrappedCallback : noOpCallback;
		this.windowRef = windowRef;
		this.stateProvider = stateProvider;

	}

	private GestureDetector gestureDetector;

	private final TouchListenerStateProvider stateProvider;

	/**
	 * Built during field initialization with this, before the constructor body runs;
	 * GestureHandler only stores the reference.
	 */
	private GestureDetector.SimpleOnGestureListener gestureListener = new GestureHandler(this) ;

	private static final Map<View, View> decorViewOwners = new WeakHashMap<View, View>();
	private static final Map<View, TouchListener> listenerByDecor = new WeakHashMap<View, TouchListener>();

	public static TouchListenerStateProvider getStateProvider(TouchListener listener) {
		return listener.stateProvider;
	}

	public static Map<View, View> getDecorViewOwners() {
		return decorViewOwners;
	}

	public static View hitTest(TouchListener listener, MotionEvent event) {
		return listener.hitTest(event);
	}

	public static EventQueue getEventQueue(TouchListener listener) {
		return listener.eventQueue;
	}

	public static void routeTouch(TouchListener listener, MotionEvent event, TouchInfo touchInfo) {
		listener.processTouch(event, touchInfo);
	}

	public static boolean getMuted(TouchListener listener) {
		return listener.muted;
	}

	public static boolean getFinished(TouchListener listener) {
		return listener.finished;
	}

	public static ScrollBuffer getScrollBuffer(TouchListener listener) {
		return listener.scrollBuffer;
	}

	public abstract View findTargetView();

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (muted || finished) {
			return wrappedCallback.dispatchKeyEvent(event);
		}

		final int[] abandonedButtomCodes = new int[]{
				KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_HOME, KeyEvent.KEYCODE_MOVE_HOME,
				KeyEvent.KEYCODE_APP_SWITCH, KeyEvent.KEYCODE_SEARCH, KeyEvent.KEYCODE_VOLUME_DOWN,
				KeyEvent.KEYCODE_VOLUME_MUTE, KeyEvent.KEYCODE_VOLUME_UP, KeyEvent.KEYCODE_MENU,
				KeyEvent.KEYCODE_ALL_APPS
		};
		// Only the listed system keys are recorded, as a map with t=1, the key action and the key
		// code. A failure while queuing is ignored, and the event is forwarded in every case.
		for (int code : abandonedButtomCodes) {
			if (code == event.getKeyCode()) {
				try {
					final Map<String, Integer> dataMap = new HashMap<String, Integer>(4);
					dataMap.put("t", 1);
					dataMap.put("act", event.getAction());
					dataMap.put("kc", event.getKeyCode());
					enqueueEvent(dataMap);
				} catch (Exception e) {
					//no op
				}
				break;
			}
		}
		return wrappedCallback.dispatchKeyEvent(event);
	}

	@Override
	public boolean dispatchKeyShortcutEvent(KeyEvent event) {
		return wrappedCallback.dispatchKeyShortcutEvent(event);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (muted || finished) {
			return wrappedCallback.dispatchTouchEvent(event);
		}

		try {
			// The raw event is recorded before the detector sees it, so its record precedes any
			// tap or scroll it completes. Errors are logged and the event still reaches the
			// wrapped callback, whose result is returned, so recording never consumes input.
			processTouch(event, null);
			if (gestureDetector != null) {
				gestureDetector.onTouchEvent(event);
			}
		} catch ( Throwable t ) {
			Log.e(LogTags.TAG, "Exception during TouchListener dispatch", t);
		}
		return wrappedCallback.dispatchTouchEvent(event);
	}

	@Override
	public boolean dispatchTrackballEvent(MotionEvent event) {
		return wrappedCallback.dispatchTrackballEvent(event);
	}

	@Override
	public boolean dispatchGenericMotionEvent(MotionEvent event) {
		if (muted || finished) {
			return wrappedCallback.dispatchGenericMotionEvent(event);
		}

		if (gestureDetector != null) {
			gestureDetector.onGenericMotionEvent(event);
		}
		return wrappedCallback.dispatchGenericMotionEvent(event);
	}

	@Override
	public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
		return wrappedCallback.dispatchPopulateAccessibilityEvent(event);
	}

	@Override
	public View onCreatePanelView(int featureId) {
		return wrappedCallback.onCreatePanelView(featureId);
	}

	@Override
	public boolean onCreatePanelMenu(int featureId, Menu menu) {
		return wrappedCallback.onCreatePanelMenu(featureId, menu);
	}

	@Override
	public boolean onPreparePanel(int featureId, View view, Menu menu) {
		return wrappedCallback.onPreparePanel(featureId, view, menu);
	}

	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		return wrappedCallback.onMenuOpened(featureId, menu);
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		return wrappedCallback.onMenuItemSelected(featureId, item);
	}

	@Override
	public void onWindowAttributesChanged(WindowManager.LayoutParams attrs) {
		wrappedCallback.onWindowAttributesChanged(attrs);
	}

	@Override
	public void onContentChanged() {
		wrappedCallback.onContentChanged();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		wrappedCallback.onWindowFocusChanged(hasFocus);
	}

	@Override
	public void onAttachedToWindow() {
		wrappedCallback.onAttachedToWindow();
	}

	@Override
	public void onDetachedFromWindow() {
		wrappedCallback.onDetachedFromWindow();
	}

	@Override
	public void onPanelClosed(int featureId, Menu menu) {
		wrappedCallback.onPanelClosed(featureId, menu);
	}

	@Override
	public boolean onSearchRequested(SearchEvent searchEvent) {
		return wrappedCallback.onSearchRequested(searchEvent);
	}

	@Override
	public boolean onSearchRequested() {
		return wrappedCallback.onSearchRequested();
	}

	@Override
	public ActionMode onWindowStartingActionMode(ActionMode.Callback callback) {
		return wrappedCallback.onWindowStartingActionMode(callback);
	}

	@Override
	public ActionMode onWindowStartingActionMode(ActionMode.Callback callback, int l) {
		return wrappedCallback.onWindowStartingActionMode(callback, l);
	}

	@Override
	public void onActionModeStarted(ActionMode mode) {
		wrappedCallback.onActionModeStarted(mode);
	}

	@Override
	public void onActionModeFinished(ActionMode mode) {
		wrappedCallback.onActionModeFinished(mode);
	}

	@Override
	public void onPointerCaptureChanged(boolean b) {
		wrappedCallback.onPointerCaptureChanged(b);

	}

	@Override
	public void onProvideKeyboardShortcuts(List<KeyboardShortcutGroup> list, Menu menu, int i) {
		wrappedCallback.onProvideKeyboardShortcuts(list, menu, i);
	}

	/**
	 * Tap record passed from GestureHandler to processTouch: the tap type, hit view, down time and
	 * raw screen coordinates.
	 */
	public static class TouchInfo {
		private TouchEvent.TapType type;
		private View view;
		private long time;
		private float x, y;

		public TouchInfo(TouchEvent.TapType type, View view, long time, float x, float y) {
			this.type = type;
			this.view = view;
			this.time = time;
			this.x = x;
			this.y = y;
		}

		public long getTime() {
			return time;
		}

		public View getView() {
			return view;
		}

		public TouchEvent.TapType getType() {
			return type;
		}

		public float getX() {
			return x;
		}

		public float getY() {
			return y;
		}
	}

	/**
	 * Raw screen coordinates are truncated to int and searched from the owner view that
	 * findTargetView supplies.
	 */
	private View hitTest(MotionEvent event) {
		int x = (int) event.getRawX();
		int y = (int) event.getRawY();
		return HitTester.findViewAt(findTargetView(), x, y);
	}

	/**
	 * With touchInfo, it records a TouchEvent for that view at that time when user interactions
	 * are enabled. Without touchInfo, it hit-tests the event and records a raw map. Nothing is
	 * recorded when no target view is found.
	 */
	private void processTouch(final MotionEvent e, TouchInfo touchInfo) {
		try {
			View target = touchInfo != null ? touchInfo.getView() : hitTest(e);

			if (target != null) {
				// An excluded view drops the tap info, so the event falls through to the raw
				// branch below.
				if (ViewExclusions.isExcluded(target)) {
					touchInfo = null;
				}

				if (touchInfo != null && stateProvider.isUserInteractionsEnabled()) {
					final long time = touchInfo.getTime();
					TouchEvent touchEvent = new TouchEvent(target, touchInfo.getType(), stateProvider.isHiddenInLayout(target),
						stateProvider.isRecordingViewTree(), touchInfo.getX(), touchInfo.getY());
					eventQueue.add(touchEvent, time);
				} else if (touchInfo == null) {
					float xx = e.getRawX();
					float yy = e.getRawY();

					// Example: a raw x of 540.7 with a scaling of 0.5 gives 270.35, which
					// truncates to 270.
					int x = (int)(xx * stateProvider.getVideoScaling());
					int y = (int)(yy * stateProvider.getVideoScaling());

					final Map<String, Integer> dataMap = new HashMap<String, Integer>(4);
					dataMap.put("t", 0);
					dataMap.put("act", e.getAction());
					dataMap.put("x", x);
					dataMap.put("y", y);

					enqueueEvent(dataMap);
				}
			}
		} catch (Throwable t) {
			Log.w(LogTags.TAG, "TouchListener Exception: ", t);
		}
	}

	public void installGestureDetector(Context context) {
		// The double-tap listener makes onSingleTapConfirmed and onDoubleTap fire. The built-in
		// long press is off because GestureHandler times long presses itself with LongPressTask.
		gestureDetector = new GestureDetector(context.getApplicationContext(), gestureListener);
		gestureDetector.setOnDoubleTapListener(gestureListener);
		gestureDetector.setIsLongpressEnabled(false);
	}

	@Override
	public boolean isMuted() {
		return muted;
	}

	@Override
	public void mute() {
		muted = true;
	}

	@Override
	public void unmute() {
		muted = false;
	}

	@Override
	public void quit() {
		// finished is set first, so touches that arrive during teardown pass straight through.
		finished = true;
		Window window = windowRef.get();
		if ( window != null) {
			// Restores the callback replaced at install; the focus listener is removed from the
			// owner view only while its observer is alive.
			window.setCallback(wrappedCallback);
			View owner = decorViewOwners.get(window.getDecorView());
			if (owner != null) {
				ViewTreeObserver observer = owner.getViewTreeObserver();
				if (observer.isAlive()) {
					observer.removeOnGlobalFocusChangeListener(this);
				}
			}
			decorViewOwners.remove(window.getDecorView());
			listenerByDecor.remove(window.getDecorView());
		}
		if (scrollBuffer != null) {
			// Cancelling flushes any pending scroll batch once and then disables the buffer.
			scrollBuffer.cancel();
		}
		if (gestureDetector != null) {
			gestureDetector.setOnDoubleTapListener(null);
			gestureDetector.setContextClickListener(null);
		}
	}

	@Override
	public void onGlobalFocusChanged(View oldFocus, View newFocus) {
		// Only EditText views are reported; when focus moves between two of them, the loss is
		// queued before the gain.
		if (oldFocus instanceof EditText) {
			eventQueue.add(
					new TouchEvent(
							(EditText) oldFocus,
							TouchEvent.FocusChange.FOCUS_LOST,
							stateProvider.isHiddenInLayout(oldFocus),
							stateProvider.isRecordingViewTree())
			);
		}
		if (newFocus instanceof EditText) {
			eventQueue.add(
					new TouchEvent(
							(EditText) newFocus,
							TouchEvent.FocusChange.FOCUS_GAINED,
							stateProvider.isHiddenInLayout(newFocus),
							stateProvider.isRecordingViewTree())
			);
		}
	}

	private void enqueueEvent(Map<String, Integer> dataMap) {
		// Raw touch and key maps are wrapped in an Event with the code 3 and queued without an
		// explicit time.
		final Event e = new Event(3, dataMap);
		eventQueue.add(e);
	}

	public interface CancellableRunnable extends Runnable {
		void cancel();
	}
}
