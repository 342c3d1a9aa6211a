/*
 * Captures one or more windows into a shared canvas with PixelCopy and paints black rectangles
 * over views that must be masked. For each target, captureWindow collects mask trackers, sizes a
 * bitmap to the decor view and waits for the next draw. That draw posts a delayed task that copies
 * either a single qualifying SurfaceView or the whole window. Each copy result draws its bitmap
 * and adds mask rectangles under the capturer's lock. Every path, timeouts and early failures
 * included, increments completedCopies, and the increment that reaches the target count reports
 * the result.
 */
package com.lanviza.modules.capture;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.InputType;
import android.util.Log;
import android.view.PixelCopy;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.lanviza.Consumer;
import com.lanviza.LogTags;
import com.lanviza.events.EventType2;
import com.lanviza.util.views.HitTester;
import com.lanviza.util.views.ViewInfo;
import com.lanviza.util.windows.WindowResolver;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One instance serves a single capture round: completedCopies, active and maskRects are never
 * reset here, so reuse would start from the previous state.
 */
public class ScreenshotCapturer {
    /**
     * Time to wait after draw event before scheduling
     * the pixel copy request, in milliseconds.
     */
    private static final long COPY_DELAY_MS = 64;

    /**
     * Time to wait for draw to happen before the capture
     * times out, in milliseconds.
     */
    private static final long TIMEOUT_MS = 1000;

    /**
     * A lone SurfaceView whose class name starts with this prefix is copied directly, whatever its
     * size.
     */
    private static final String FLUTTER_VIEW_PREFIX = "io.flutter.view.";

    /**
     * Every window's bitmap is drawn here, from PixelCopy result threads, under the capturer's
     * monitor.
     */
    private final Canvas canvas;
    private final List<View> targetViews;
    private final boolean forceLayout;
    private final List<ViewInfo> viewInfos;
    private final HiddenViews hiddenViews;
    private final CaptureOptions options;
    /**
     * When present and the masks need external rectangles, it is handed a callback that receives a
     * Rect array; copies wait for it both before and after PixelCopy runs.
     */
    private final Consumer<Consumer<Rect[]>> scheduler;
    /**
     * PixelCopy results are delivered on this thread's looper when it is running, else on the main
     * looper.
     */
    private final HandlerThread handlerThread;
    private final CaptureCallback callback;
    /**
     * Shared by every target view, so trackers from all windows accumulate here and each copy
     * result iterates all of them.
     */
    private final MaskCollection masks = new MaskCollection();
    /**
     * Counts targets that have finished by any path; the increment that reaches targetViews.size()
     * triggers the report.
     */
    private AtomicInteger completedCopies = new AtomicInteger(0);
    /**
     * Cleared the first time a copy sees invalid masks or fails with an error, and never set
     * again; once false, no mask
     * rectangles are added and success is refused.
     */
    private AtomicBoolean active = new AtomicBoolean(true);
    /**
     * Mask rectangles gathered from every copy, painted black on the canvas only when the last
     * copy succeeds.
     */
    private List<Rect> maskRects = new LinkedList<>();

    public ScreenshotCapturer(
            Canvas canvas,
            List<View> targetViews,
            boolean forceLayout,
            List<ViewInfo> viewInfos,
            HiddenViews hiddenViews,
            CaptureOptions options,
            Consumer<Consumer<Rect[]>> scheduler,
            HandlerThread handlerThread,
            CaptureCallback callback
    ) {
        this.canvas = canvas;
        this.targetViews = targetViews;
        this.forceLayout = forceLayout;
        this.viewInfos = viewInfos;
        this.hiddenViews = hiddenViews;
        this.options = options;
        this.scheduler = scheduler;
        this.handlerThread = handlerThread;
        this.callback = callback;
    }

    /**
     * Adds a visibility tracker for every view under base that must be masked, and invalidates
     * each one (after forceLayout when enabled) so it is redrawn before the copy.
     */
    private void collectMaskViews(final HiddenViews hiddenViews, View base) {
        for (int hiddenId : hiddenViews.getHiddenIds()) {
            for (View hiddenView : HitTester.findViewsById(base, hiddenId)) {
                masks.add(new ViewVisibilityTracker(hiddenView));
                if (forceLayout) {
                    hiddenView.forceLayout();
                }
                hiddenView.invalidate();
            }
        }

        // By default only password fields are masked; with maskAllEditTexts, every visible
        // EditText is masked instead.
        if (!options.maskAllEditTexts()) {
            List<TextView> textViews = HitTester.findViewsByClass(base, TextView.class);

            for (TextView textView : textViews) {
                // Example: 0x81 (text class plus password variation) matches the first test; 0x12
                // (number class 0x02 plus number password 0x10) matches the second after the class
                // and variation masks strip flag bits such as signed.
                int inputType = textView.getInputType();

                // if it's a password field that is visible on-screen
                if (((inputType & (InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT)) == (InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT)
                        || (inputType & (InputType.TYPE_MASK_CLASS | InputType.TYPE_MASK_VARIATION)) == (InputType.TYPE_NUMBER_VARIATION_PASSWORD | InputType.TYPE_CLASS_NUMBER))
                        && textView.getVisibility() == View.VISIBLE) {
                    masks.add(new ViewVisibilityTracker(textView));
                    if (forceLayout) {
                        textView.forceLayout();
                    }
                    textView.invalidate();
                }
            }
        } else {
            // mask only visible text fields
            List<EditText> editViews = HitTester.findViewsByClass(base, EditText.class);

            for (EditText textView : editViews) {
                if (textView.getVisibility() == View.VISIBLE) {
                    masks.add(new ViewVisibilityTracker(textView));
                    if (forceLayout) {
                        textView.forceLayout();
                    }
                    textView.invalidate();
                }
            }
        }
    }

    /**
     * View infos are collected right after each capture is started, not when its copy finishes.
     */
    public void captureAll() {
        for (View base : targetViews) {
            captureWindow(hiddenViews, base);
            viewInfos.addAll(HitTester.collectViewInfos(base));
        }
    }

    private void captureWindow(final HiddenViews hiddenViews, View base) {
        // A missing window or decor view counts this target as finished and, if it is the last,
        // reports failure.
        final Window originalWindow = WindowResolver.findWindow(base, true);
        if (originalWindow == null || originalWindow.peekDecorView() == null) {
            if (completedCopies.incrementAndGet() >= targetViews.size()) {
                Log.d(LogTags.TAG, "Window is not ready for pixel copy");
                callback.onFailure();
            }
            return;
        }

        // Masks are collected before the size check, so a zero-sized window still adds trackers to
        // the shared collection.
        collectMaskViews(hiddenViews, base);

        final long start = System.currentTimeMillis();
        // Bitmap.createBitmap rejects zero or negative sizes, so an unmeasured decor view ends
        // this target here, counted like a missing window.
        if (originalWindow.peekDecorView().getWidth() <= 0 || originalWindow.peekDecorView().getHeight() <= 0) {
            if (completedCopies.incrementAndGet() >= targetViews.size()) {
                Log.d(LogTags.TAG, "Window is not ready for pixel copy");
                callback.onFailure();
            }
            return;
        }
        // The same bitmap is used later whether the window or a single SurfaceView ends up being
        // copied.
        final Bitmap targetBitmap = Bitmap.createBitmap(
                originalWindow.peekDecorView().getWidth(),
                originalWindow.peekDecorView().getHeight(),
                Bitmap.Config.ARGB_8888
        );

        // draw and schedule pixel copy after
        final DrawListener listener = createDrawListener(new WeakReference<>(originalWindow), base, targetBitmap, masks, start);

        // forceLayout, invalidate and requestLayout together push a new frame so that the draw
        // listener fires.
        if (forceLayout) {
            base.forceLayout();
        }

        // request a redraw
        base.invalidate();

        // Avoids asking for another layout while a layout pass is already running on this view.
        if (!base.isInLayout()) {
            base.requestLayout();
        }

        // The listener acts only on the first draw it sees after registration.
        base.getViewTreeObserver().addOnDrawListener(listener);
        // register a callback that will fire "TIMEOUT_MS" milliseconds later if the draw does not fire
        listener.schedule();
    }

    @android.annotation.SuppressLint("NewApi")
    private DrawListener createDrawListener(
            WeakReference<Window> window,
            View view,
            Bitmap bitmap,
            final MaskCollection masks,
            long start
    ) {
        return new WindowDrawListener(this, view, window, bitmap, masks, start);
    }

    @android.annotation.SuppressLint("NewApi")
    private synchronized void copyWindowPixels(
            final Window originalWindow,
            final Bitmap targetBitmap,
            final MaskCollection masks,
            final long start
    ) {
        // HandlerThread.getLooper returns null if the thread is not running, so the main looper is
        // the fallback.
        final Handler handler;
        if (handlerThread != null && handlerThread.getLooper() != null) {
            handler = new Handler(handlerThread.getLooper());
        } else {
            handler = new Handler(Looper.getMainLooper());
        }

        // The decor view's screen position becomes the offset at which this window's bitmap and
        // masks are placed on the shared canvas.
        View decorView = originalWindow.peekDecorView();

        final int[] location = new int[2];
        decorView.getLocationOnScreen(location);

        // With external rectangles, the scheduler supplies them first and the copy is requested
        // inside its callback; those rectangles then travel with the result as baseRects.
        if (masks.needsExternalRects() && scheduler != null) {
            scheduler.accept(new Consumer<Rect[]>() {
                @Override
                public void accept(Rect[] rects) {
                    PixelCopy.request(
                            originalWindow,
                            targetBitmap,
                            createPixelCopyListener(originalWindow, targetBitmap, location[0], location[1], masks, rects, start, CaptureSource.WINDOW),
                            handler
                    );
                }
            });
        } else {
            // Without external rectangles the copy starts at once and baseRects is null, so no
            // second fetch follows.
            PixelCopy.request(
                    originalWindow,
                    targetBitmap,
                    createPixelCopyListener(originalWindow, targetBitmap, location[0], location[1], masks, null, start, CaptureSource.WINDOW),
                    handler
            );
        }
    }

    @android.annotation.SuppressLint("NewApi")
    private synchronized void copySurfacePixels(
            final SurfaceView surfaceView,
            final Bitmap targetBitmap,
            final MaskCollection masks,
            final long start
    ) {
        final Handler handler;
        if (handlerThread != null && handlerThread.getLooper() != null) {
            handler = new Handler(handlerThread.getLooper());
        } else {
            handler = new Handler(Looper.getMainLooper());
        }

        // Surface copies pass no window and offset 0,0, unlike window copies.
        if (masks.needsExternalRects() && scheduler != null) {
            scheduler.accept(new Consumer<Rect[]>() {
                @Override
                public void accept(Rect[] rects) {
                    PixelCopy.request(
                            surfaceView,
                            targetBitmap,
                            createPixelCopyListener(null, targetBitmap, 0, 0, masks, rects, start, CaptureSource.SURFACE),
                            handler
                    );
                }
            });
        } else {
            PixelCopy.request(
                    surfaceView,
                    targetBitmap,
                    createPixelCopyListener(null, targetBitmap, 0, 0, masks, null, start, CaptureSource.SURFACE),
                    handler
            );
        }
    }

    @android.annotation.SuppressLint("NewApi")
    private PixelCopy.OnPixelCopyFinishedListener createPixelCopyListener(Window window, Bitmap targetBitmap, int left, int top, final MaskCollection masks, Rect[] baseRects, long start, CaptureSource source) {
        return new PixelCopyCallback(this, masks, baseRects, start, window, left, top, targetBitmap, source);
    }

    /**
     * Receives one PixelCopy result and folds it into the capturer's shared canvas, mask list and
     * counter.
     */
    static class PixelCopyCallback implements PixelCopy.OnPixelCopyFinishedListener {
        final Bitmap bitmap;
        final MaskCollection masks;
        final ScreenshotCapturer capturer;
        final Rect[] baseRects;
        final long startTime;
        final Window window;
        final int offsetX;
        final int offsetY;
        final CaptureSource source;

        PixelCopyCallback(ScreenshotCapturer capturer, MaskCollection masks, Rect[] baseRects, long startTime,
                          Window window, int offsetX, int offsetY, Bitmap bitmap,CaptureSource source) {
            this.capturer = capturer;
            this.masks = masks;
            this.baseRects = baseRects;
            this.startTime = startTime;
            this.window = window;
            this.offsetX = offsetX;
            this.offsetY = offsetY;
            this.bitmap = bitmap;
            this.source = source;
        }

        /**
         * Runs under the capturer's monitor, the same one the copy methods use, so results update
         * bitmaps, mask lists and the counter one at a time.
         */
        private void processCopyResult(int result, Rect[] baseRects, Rect[] maskingRects) {
            synchronized (capturer) {
                long now = System.currentTimeMillis();
                // counted and reported let the catch block finish the bookkeeping without counting
                // this target twice or reporting twice.
                boolean counted = false;
                boolean last = false;
                boolean reported = false;

                try {
                    boolean suitableFrame = HitTester.isSuitableFrame(
                            baseRects,
                            maskingRects
                    );

                    // Only while still active, swaps the flag for this copy's mask validity in one
                    // step; the inner get then tells whether those masks were valid.
                    if (capturer.active.compareAndSet(true, masks.isValid())) {
                        if (capturer.active.get()) {
                            // External rectangles are kept only for a frame that HitTester judges
                            // suitable.
                            if (suitableFrame && maskingRects != null) {
                                capturer.maskRects.addAll(Arrays.asList(maskingRects));
                            }

                            for (ViewVisibilityTracker masked : masks) {
                                // With maskVisibleViewsOnly, trackers that are not visible on
                                // screen add no rectangle.
                                if (capturer.options.maskVisibleViewsOnly() && !masked.isVisibleOnScreen()) {
                                    continue;
                                }

                                // The tracker receives the window and its screen offset before its
                                // adjusted bounds are recorded; surface copies pass no window and
                                // 0,0.
                                masked.offsetBounds(window, offsetX, offsetY);
                                capturer.maskRects.add(masked.adjustedBounds);
                            }
                        }
                    }

                    // The bitmap is drawn even when the copy result is an error; the result only
                    // decides what is reported.
                    capturer.canvas.drawBitmap(bitmap, offsetX, offsetY, null);

                    counted = true;
                    // Example: with two targets, the first result raises the count to 1 and only
                    // draws; the second raises it to 2 and reports.
                    last = capturer.completedCopies.incrementAndGet() >= capturer.targetViews.size();
                    if (last) {
                        if (result != PixelCopy.SUCCESS) {
                            Log.d(LogTags.TAG, "PixelCopy Result Error " + (now - startTime));
                            capturer.callback.logEvent(EventType2.EventCategory.I,
                                    "PixelCopy result error " + result + ", time: " + (now - startTime));

                            reported = true;
                            capturer.callback.onFailure();
                        } else {
                            // Success also needs a suitable frame and masks that stayed valid
                            // through every copy so far.
                            if (suitableFrame && capturer.active.get()) {
                                String window_type = source == ScreenshotCapturer.CaptureSource.WINDOW ? "window" : "window with surface(s)";

                                String message = "Took a screenshot with " + capturer.targetViews.size() + " " + window_type + ", "
                                        + masks.size() + " hidden views, time: " + (now - startTime);

                                capturer.callback.logEvent(EventType2.EventCategory.I, message);

                                // Rectangles from all copies are painted after the bitmaps drawn
                                // so far, so they lie on top of them.
                                for (Rect rect : capturer.maskRects) {
                                    Paint p = new Paint();
                                    p.setColor(Color.BLACK);
                                    capturer.canvas.drawRect(rect, p);
                                }

                                reported = true;
                                capturer.callback.onSuccess();
                            } else {
                                capturer.callback.logEvent(EventType2.EventCategory.I,
                                        "Skipping invalid screenshot, time: " + (now - startTime));

                                reported = true;
                                capturer.callback.onFailure();
                            }
                        }
                    }
                } catch (Throwable t) {
                    Log.d(LogTags.TAG, "Draw error during pixel copy " + (now - startTime), t);
                    capturer.active.set(false);
                    if (!counted) {
                        last = capturer.completedCopies.incrementAndGet() >= capturer.targetViews.size();
                    }
                    if (last && !reported) {
                        capturer.callback.onFailure();
                    }
                }
            }
        }

        @Override
        public void onPixelCopyFinished(final int result) {
            // When the copy was made with external rectangles, a second set is fetched after it,
            // and both sets reach processCopyResult through RectsConsumer.
            if (masks.needsExternalRects() && capturer.scheduler != null && baseRects != null) {
                if (capturer.scheduler != null) {
                    capturer.scheduler.accept(new RectsConsumer(this, result));
                } else {
                    if (capturer.completedCopies.incrementAndGet() >= capturer.targetViews.size()) {
                        long now = System.currentTimeMillis();
                        Log.d(LogTags.TAG, "Draw error during external capture " + (now - startTime));
                        capturer.callback.onFailure();
                    }
                }
            } else {
                // Otherwise the result is processed at once, with no external rectangles on either
                // side.
                processCopyResult(result, null, null);
            }
        }

        /**
         * Carries the copy result until the scheduler supplies the rectangles taken after the
         * copy.
         */
        static class RectsConsumer implements Consumer<Rect[]> {
            final PixelCopyCallback pixelCopy;
            final int result;

            RectsConsumer(PixelCopyCallback pixelCopy, int result) {
                this.pixelCopy = pixelCopy;
                this.result = result;
            }

            @Override
            public void accept(Rect[] maskingRects) {
                pixelCopy.processCopyResult(result, pixelCopy.baseRects, maskingRects);
            }
        }
    }

    @android.annotation.SuppressLint("NewApi")
    public abstract static class DrawListener implements ViewTreeObserver.OnDrawListener {
        public abstract void schedule();
    }

    /**
     * Waits for one draw of the target, then posts the copy after COPY_DELAY_MS; a timeout fails
     * the target if no draw arrives.
     */
    static class WindowDrawListener extends DrawListener {
        final ScreenshotCapturer capturer;
        final View view;
        final WeakReference reference;
        final Bitmap bitmap;
        final MaskCollection masks;
        final long startTime;
        /**
         * The listener itself, used both as the monitor shared with TimeoutTask and as the object
         * removed from the ViewTreeObserver.
         */
        final DrawListener lock;
        /**
         * True until onDraw or TimeoutTask claims it, whichever comes first; the other then does
         * nothing, so only one of them handles a target.
         */
        private boolean drawPending = true;
        /**
         * Set when the fallback cannot post; any later run of RetryCaptureTask then counts the
         * target as not ready.
         */
        private boolean copyFailed = false;
        private Runnable timeoutTask;
        private Runnable retryTask;
        private Runnable removeTask;

        /**
         * Posts the same retry and removal tasks through a main-looper Handler when posting
         * through the view failed.
         */
        private void scheduleFallback() {
            try {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(retryTask, COPY_DELAY_MS);
                handler.post(removeTask);
            } catch (Throwable t) {
                copyFailed = true;
            }
        }

        @Override
        public void schedule() {
            // The timeout is not cancelled after a draw; drawPending makes it do nothing then.
            view.postDelayed(timeoutTask, TIMEOUT_MS);
        }

        WindowDrawListener(ScreenshotCapturer capturer, View view, WeakReference window, Bitmap bitmap, MaskCollection masks, long startTime) {
            this.lock = this;
            this.timeoutTask = new TimeoutTask(this);
            this.retryTask = new RetryCaptureTask(this);
            this.removeTask = new RemoveListenerTask(this);

            this.capturer = capturer;
            this.view = view;
            this.reference = window;
            this.bitmap = bitmap;
            this.masks = masks;
            this.startTime = startTime;
        }

        @Override
        public void onDraw() {
            synchronized (lock) {
                if (drawPending) {
                    drawPending = false;
                    try {
                        // Removal is posted rather than done here, since ViewTreeObserver does not
                        // allow removing a draw listener while draw listeners are being
                        // dispatched.
                        view.postDelayed(retryTask, COPY_DELAY_MS);
                        // we're done with this listener, remove it
                        view.post(removeTask);
                    } catch (NullPointerException t) {
                        // If posting through the view throws NullPointerException, the main-looper
                        // fallback schedules the same tasks.
                        scheduleFallback();
                    }
                }
            }
        }

        /**
         * Fires TIMEOUT_MS after schedule; if no draw was seen, it claims the target, removes the
         * listener directly and counts the target as finished.
         */
        static class TimeoutTask implements Runnable {
            final WindowDrawListener listener;

            TimeoutTask(WindowDrawListener listener) {
                this.listener = listener;
            }

            public void run() {
                synchronized (listener.lock) {
                    if (listener.drawPending) {
                        listener.drawPending = false;
                        listener.removeTask.run();

                        if (listener.capturer.completedCopies.incrementAndGet() >= listener.capturer.targetViews.size()) {
                            Log.d(LogTags.TAG, "Pixel copy timeout");
                            listener.capturer.callback.onFailure();
                        }
                    }
                }
            }
        }

        static class RetryCaptureTask implements Runnable {
            final WindowDrawListener listener;

            RetryCaptureTask(WindowDrawListener listener) {
                this.listener = listener;
            }

            public void run() {
                // The window is held weakly; if it was collected or lost its decor view, the
                // target is counted as not ready.
                final Window originalWindow = (Window) listener.reference.get();
                if (!listener.copyFailed &&
                        originalWindow != null &&
                        originalWindow.peekDecorView() != null
                ) {
                    try {
                        List<SurfaceView> surfaces = HitTester.findViewsByClass(
                                listener.view,
                                SurfaceView.class
                        );

                        // A single SurfaceView is copied directly when it is a Flutter view or at
                        // least getMinSurfaceSize; no surfaces, two or more, or one small one fall
                        // back to copying the whole window.
                        if (surfaces.size() == 1 && (
                                surfaces.get(0).getClass().getName().startsWith(FLUTTER_VIEW_PREFIX) ||
                                        HitTester.getViewSize(surfaces.get(0)) >= listener.capturer.options.getMinSurfaceSize()
                        )) {
                            listener.capturer.copySurfacePixels(
                                    surfaces.get(0),
                                    listener.bitmap,
                                    listener.masks,
                                    listener.startTime
                            );
                        } else {
                            listener.capturer.copyWindowPixels(
                                    originalWindow,
                                    listener.bitmap,
                                    listener.masks,
                                    listener.startTime
                            );
                        }
                    } catch (IllegalArgumentException iae) {
                        // PixelCopy.request throws IllegalArgumentException for sources it cannot
                        // copy, such as one without a valid surface; the target then counts as
                        // finished.
                        if (listener.capturer.completedCopies.incrementAndGet() >= listener.capturer.targetViews.size()) {
                            Log.d(LogTags.TAG, "Illegal pixel copy request", iae);
                            listener.capturer.callback.onFailure();
                        }
                    }
                } else {
                    if (listener.capturer.completedCopies.incrementAndGet() >= listener.capturer.targetViews.size()) {
                        Log.d(LogTags.TAG, "Window is not ready for pixel copy");
                        listener.capturer.callback.onFailure();
                    }
                }
            }
        }

        /**
         * Removes the listener once, whether run from onDraw's post or from TimeoutTask; run is
         * synchronized so the two cannot both remove it.
         */
        static class RemoveListenerTask implements Runnable {
            private boolean listenerRemoved;
            final WindowDrawListener listener;

            RemoveListenerTask(WindowDrawListener listener) {
                this.listener = listener;
                this.listenerRemoved = false;
            }

            public synchronized void run() {
                if (!listenerRemoved && listener.view.getViewTreeObserver() != null) {
                    listenerRemoved = true;
                    listener.view.getViewTreeObserver().removeOnDrawListener(listener.lock);
                }
            }
        }
    }

    public enum CaptureSource {
        WINDOW,
        SURFACE;

        /**
         * Enum.valueOf throws IllegalArgumentException for an unknown name and
         * NullPointerException for null, so names must match WINDOW or SURFACE exactly.
         */
        public static CaptureSource fromName(String name) {
            return CaptureSource.valueOf(CaptureSource.class, name);
        }
    }
}
