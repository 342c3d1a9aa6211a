/*
 * Hides page elements matched by CSS selectors in WebView screenshots and drops frames where a
 * page changed during capture. start injects a MutationObserver into each WebView that
 * HitTester.findAll returns; when the last injection returns, VisualStateScheduler waits for each
 * WebView's next visual state and then hands the drawer to the sink. When that drawer runs it
 * snapshots each WebView and sends one script per selector returning the mutation count and
 * element boxes; the last result paints black boxes and, after a 64 ms delay, commits only if no
 * snapshot changed.
 */
package com.lanviza.modules.capture;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.lanviza.LogTags;
import com.lanviza.events.EventType2;
import com.lanviza.util.view.HitTester;
import com.lanviza.modules.capture.webview.Drawer;
import text.HtmlUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;

public class WebViewPainter {
    private static final String TAG = "WebViewPainter";
    /**
     * Delay before the second snapshot check; a state change within this window discards the
     * capture.
     */
    private static final long THRESHOLD_MS = 64;

    /**
     * Counts outstanding asynchronous callbacks. Each phase (observer installs, visual-state
     * callbacks, selector scripts) raises it per request, and the callback that brings it back to
     * zero starts the next step; start resets it to zero.
     */
    private final AtomicInteger pendingCount = new AtomicInteger(0);
    /**
     * One snapshot per WebView, created on its first refresh; later refreshes can only mark it
     * invalid, never valid again.
     */
    private final Map<WebView, WebViewSnapshotState> states = new HashMap<WebView, WebViewSnapshotState>();
    private final Drawer drawer;
    private final ScreenshotSink sink;
    private final CaptureCallback logger;
    private Canvas canvas = null;
    private final List<View> views;

    /**
     * The same instance is returned each time, so its started flag lets only the first draw call
     * do work for this painter.
     */
    private Drawer getDrawer() {
        return drawer;
    }

    /**
     * Builds the drawer as a closure over selectors and the selector callback; sink, logger and
     * views are read when draw runs, not here.
     */
    private Drawer createDrawer(final Set<String> selectors) {
        final SelectorResultCallback selectorCallback = createSelectorCallback(selectors);
        Drawer drawer = new Drawer() {
            // Set on the first draw with a non-null canvas; every later call returns at once.
            private boolean started = false;

            @Override
            public void draw(final Canvas canvas, final Drawer next) {
                if (started) {
                    return;
                }

                // Returns before started is set, so a later call that has a canvas can still run.
                if (null == canvas) {
                    logger.discard();
                    return;
                }

                started = true;

                // Script runs are queued and started only after the loop, so every WebView is
                // tracked and paused before any selector script is sent.
                final ArrayList<Runnable> tasks = new ArrayList<Runnable>();
                // Filled by result callbacks as they arrive; shared by every callback created in
                // this draw call.
                final ArrayList<Drawer> surfaceDrawers = new ArrayList<Drawer>();
                int count = 0;

                for (View view : views) {
                    for (final WebView webView : HitTester.findAll(view, WebView.class)) {
                        // The first track of a WebView stores the reference snapshot and switches
                        // it to a hardware layer; later ones compare the full state against it.
                        trackWebView(webView);

                        count++;

                        if (selectors.size() > 0) {
                            for (String selector : selectors) {
                                String script = buildScript(selector);
                                final View hostView = view;

                                // Paired with resumeTimers in the result callback.
                                webView.pauseTimers();

                                final String finalScript = script;
                                ValueCallback<String> callback = new ValueCallback<String>() {
                                    @Override
                                    public void onReceiveValue(String s) {

                                        // A null value and the string "null" (the script produced
                                        // no value) both discard the capture.
                                        if (s == null) {
                                            Log.w(LogTags.TAG, "Skipping WebView screenshot due to api level incompatibility");
                                            logger.discard();
                                            webView.resumeTimers();
                                            return;
                                        } else if (s.equals("null")){
                                            Log.w(LogTags.TAG, "Skipping WebView screenshot due to null response from WebView");
                                            logger.discard();
                                            webView.resumeTimers();
                                            return;
                                        }

                                        // always refresh the state in case the webview refreshed its content (no mutations)
                                        refreshState(webView, true);

                                        try {
                                            // Expected shape is [[mutationCount], [[left, top,
                                            // right, bottom], ...]] in CSS pixels from
                                            // getBoundingClientRect, as built by buildScript.
                                            JSONArray json = new JSONArray(s);

                                            Drawer surfaceDrawer = null;

                                            // A result without exactly two entries, or with no
                                            // matched boxes, yields no drawer but still counts
                                            // toward the total.
                                            if (json.length() == 2) {
                                                JSONArray positions = json.getJSONArray(1);
                                                if (positions.length() > 0) {
                                                    // Only the first matched element is painted; further
                                                    // matches for the same selector are ignored.
                                                    final JSONArray element = positions.getJSONArray(0);
                                                    final RectF rect = toRect(
                                                            element.getDouble(0),
                                                            element.getDouble(1),
                                                            element.getDouble(2),
                                                            element.getDouble(3)
                                                    );
                                                    final RectF finalOffsetRect = offsetToScreen(rect, webView, hostView);
                                                    final RectF coloredRect = intersectWithView(finalOffsetRect, webView);

                                                    // Paints one opaque black rectangle over the clipped
                                                    // area and does not call next.
                                                    surfaceDrawer = new Drawer() {
                                                        @Override
                                                        public void draw(Canvas canvas, Drawer next) {
                                                            Paint paint = new Paint();
                                                            paint.setColor(Color.BLACK);
                                                            canvas.drawRect(coloredRect, paint);
                                                        }
                                                    };
                                                }
                                            }

                                            // Every callback keeps its drawer. The callback that
                                            // brings the count to zero passes on all kept drawers
                                            // together with its own JSON.
                                            if (surfaceDrawer != null) {
                                                surfaceDrawers.add(surfaceDrawer);
                                            }
                                            if (pendingCount.decrementAndGet() == 0) {
                                                // A null drawer is passed when no script returned a
                                                // box; onSelectorResult draws and commits only with
                                                // a non-null drawer.
                                                selectorCallback.onSelectorResult(surfaceDrawers.isEmpty() ? null : new Drawer() {
                                                    @Override
                                                    public void draw(Canvas canvas, Drawer next) {
                                                        for (Drawer kept : surfaceDrawers) {
                                                            kept.draw(canvas, null);
                                                        }
                                                    }
                                                }, json);
                                            }

                                            webView.resumeTimers();
                                        } catch (JSONException e) {
                                            Log.e(LogTags.TAG, "Error during receiving selector rect: ", e);
                                        }
                                    }

                                    // Converts page pixels to host-relative coordinates. It adds
                                    // the WebView's offset inside the host and the status bar
                                    // height.
                                    private RectF offsetToScreen(RectF rect, View view, View hostView) {
                                        int[] webLoc = new int[2];
                                        int[] hostLoc = new int[2];
                                        view.getLocationOnScreen(webLoc);
                                        hostView.getLocationOnScreen(hostLoc);

                                        DisplayMetrics dm = hostView.getContext().getResources().getDisplayMetrics();
                                        // Status bar height is estimated as display height minus
                                        // the root view's measured height, floored at 0: 2340
                                        // minus 2274 gives 66.
                                        int statusBarHeight = Math.max(0, dm.heightPixels - hostView.getRootView().getMeasuredHeight());

                                        int left = webLoc[0] - hostLoc[0];
                                        int top = webLoc[1] - hostLoc[1] + statusBarHeight;

                                        // One density unit of padding on every side, rounded up:
                                        // densityDpi 420 gives ceil(2.625) = 3, so the box grows
                                        // by 6 px in each dimension.
                                        int offset = (int)Math.ceil(dm.densityDpi / 160.0f);

                                        return new RectF(
                                                rect.left + left - offset,
                                                rect.top + top - offset,
                                                rect.right + left + offset,
                                                rect.bottom + top + offset
                                        );
                                    }

                                    // Clips the box to the WebView's on-screen rectangle by taking
                                    // the larger left and top and the smaller right and bottom;
                                    // without overlap, right ends up less than left.
                                    private RectF intersectWithView(RectF elementRect, View view) {
                                        int[] webLoc = new int[2];
                                        view.getLocationOnScreen(webLoc);

                                        RectF webBound = new RectF(
                                                webLoc[0],
                                                webLoc[1],
                                                webLoc[0] + view.getWidth(),
                                                webLoc[1] + view.getHeight()
                                        );

                                        return new RectF(
                                            Math.max(elementRect.left, webBound.left),
                                            Math.max(elementRect.top, webBound.top),
                                            Math.min(elementRect.right, webBound.right),
                                            Math.min(elementRect.bottom, webBound.bottom)
                                        );
                                    }

                                    private RectF toRect(double left, double top, double right, double bottom) {
                                        return new RectF(toPixels(left), toPixels(top), toPixels(right), toPixels(bottom));
                                    }

                                    // Scales CSS pixels by the page zoom; DisplayMetrics.density
                                    // equals densityDpi / 160, so the two density factors cancel:
                                    // at densityDpi 420 and scale 2.625, 100 becomes 2.625 * 100 *
                                    // 2.625 / 2.625 = 262.5.
                                    private float toPixels(double dip) {
                                        DisplayMetrics dm = hostView.getContext().getResources().getDisplayMetrics();
                                        float density = (dm.densityDpi / 160.0f) * (float) dip;
                                        return (density * webView.getScale()) / dm.density;
                                    }
                                };

                                // Each task first draws the rest of the chain onto the canvas,
                                // then sends its counted script.
                                tasks.add(new Runnable() {
                                    @Override
                                    public void run() {
                                        next.draw(canvas, null);
                                        evaluateJavascriptCounted(webView, finalScript, callback);
                                    }
                                });
                            }
                        } else { // no selector, take regular screenshot
                            // Without selectors, only the first WebView delivers a null drawer and
                            // commits.
                            if (count == 1) {
                                sink.deliver(null);
                                logger.commit();
                                logger.log(EventType2.EventCategory.I, "Took a screenshot with " + 0 + " hidden WebView elements");
                            }
                        }
                    }
                }

                // in case there is no webviews ever, return null
                if (count == 0) {
                    sink.deliver(null);
                    logger.commit();
                    logger.log(EventType2.EventCategory.I, "Took a screenshot with " + 0 + " WebViews");
                }

                for (Runnable task : tasks) {
                    task.run();
                }
            }
        };
        return drawer;
    }

    public interface SelectorResultCallback {
        void onSelectorResult(Drawer drawer, JSONArray json);
    }

    /**
     * Builds a script returning the bounding boxes of all elements matching the selector along
     * with the mutation count since installObserver's script ran. It also disconnects and deletes
     * that observer and counter, so it depends on installObserver's script having run on the same
     * page.
     */
    private String buildScript(String selector) {
        String prefix = "(function() {" +
                "    var elements = document.querySelectorAll('";
        String suffix = "');" +
                "    var output = [];" +
                "    for (var i=0; i<elements.length; i++) {" +
                "        var box = elements[i].getBoundingClientRect();" +
                "        var size = [box.left, box.top, box.right, box.bottom];" +
                "        output.push(size);" +
                "    }" +
                "    const body = document.getElementsByTagName('body')[0];" +
                "    const count = body._lanviza_mutation_counter;" +
                "    const observer = body._lanviza_mutation_observer;" +
                "    observer.disconnect();" +
                "    delete body._lanviza_mutation_observer;" +
                "    delete body._lanviza_mutation_counter;" +
                "    return [[count], output];" +
                "})();";
        return HtmlUtil.format(prefix, selector, suffix);
    }

    /**
     * Decides, once all selector results are in, whether to commit. With the pending count at
     * zero, the first WebView found ends the method through one of its returns, so the checks
     * below run once per result.
     */
    private SelectorResultCallback createSelectorCallback(final Set<String> selectors) {
        return new SelectorResultCallback() {
            @Override
            public void onSelectorResult(Drawer surfaceDrawer, JSONArray json) {
                if (selectors.size() > 0) {
                    // filter out views that has same webview
                    Set<WebView> webViews = new HashSet<WebView>();

                    for (View view : views) {
                        for (final WebView webView : HitTester.findAll(view, WebView.class)) {
                            if (webViews.contains(webView)) {
                                continue;
                            }

                            webViews.add(webView);

                            // always refresh the state in case the webview refreshed its content (no mutations)
                            refreshState(webView, true);

                            if (json == null) {
                                Log.w(LogTags.TAG, "Skipping WebView screenshot due to api level incompatibility");
                                logger.discard();
                                return;
                            }

                            // The count must serialize to exactly "[0]": [[0],[...]] passes, while
                            // [[2],[...]] or a result without a count array discards.
                            if (json.optJSONArray(0) == null || !("[0]".equals(json.optJSONArray(0).toString()))) {
                                // if there were changes in body observer, skip sending screenshot
                                Log.v(LogTags.TAG, "Mutation observed during screenshots of WebView, skipping sending screenshots! " + json.optJSONArray(0));
                                logger.discard();
                                return;
                            }

                            // verify that all of the states are valid
                            if (pendingCount.get() == 0) {
                                // All tracked snapshots must still be valid; one invalid entry
                                // keeps valid false for the rest of the loop.
                                boolean valid = true;
                                for (WebView iterated : states.keySet()) {
                                    // always refresh the state in case the webview refreshed its content (no mutations)
                                    refreshState(webView, true);

                                    if (valid && states.get(iterated).isValid()) {
                                        valid = true;
                                    } else {
                                        valid = false;
                                    }
                                }

                                // check if all states were intact before and after counting mutations
                                if (valid && surfaceDrawer != null) {
                                    // draw current state of webview
                                    canvas = logger.obtainCanvas();
                                    // Painting happens right away on a canvas obtained from the
                                    // logger, but commit waits for the delayed second check.
                                    surfaceDrawer.draw(canvas, null);

                                    // check the states again once the threshold delay has passed
                                    view.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {

                                            // After THRESHOLD_MS every snapshot is rechecked with
                                            // the light compare, and each WebView's earlier layer
                                            // type is put back whatever the outcome.
                                            boolean valid = true;

                                            for (WebView iterated : states.keySet()) {
                                                refreshState(iterated, true);

                                                if (valid && states.get(iterated).isValid()) {
                                                    valid = true;
                                                } else {
                                                    valid = false;
                                                }

                                                states.get(iterated).restore();
                                            }

                                            if (valid) {
                                                logger.commit();
                                                logger.log(EventType2.EventCategory.I, "Took a screenshot with " + selectors.size() + " hidden web elements");
                                            } else {
                                                Log.v(LogTags.TAG, "Mutation detected during screenshots of WebView after threshold delay!");
                                                logger.discard();
                                            }
                                        }
                                    }, THRESHOLD_MS);
                                } else {
                                    // dropping frame as webview state changed due user gestures / css animations
                                    Log.v(LogTags.TAG, "Mutation detected during screenshots of WebView due to user gesture or DOM animations, skipping sending screenshots!");
                                    logger.discard();
                                }
                                return;
                            }
                        }
                    }
                } else { // no selector, take regular screenshot
                    // Without selectors, reaching zero pending callbacks delivers no drawer and
                    // commits.
                    if (pendingCount.get() == 0) {
                        sink.deliver(null);
                        logger.commit();
                        logger.log(EventType2.EventCategory.I, "Took a screenshot with " + 0 + " hidden WebView elements");
                    }
                }
            }
        };
    }

    public interface FinishCallback {
        void onFinished();
    }

    /**
     * Each call makes a new scheduler; whichever install callback brings the count to zero runs
     * its own, and it walks all views regardless.
     */
    private FinishCallback createFinishCallback(final List<View> views, final ScreenshotSink sink) {
        return new VisualStateScheduler(this, views, sink);
    }

    /**
     * Raises the count before evaluating, so a callback that decrements finds its own request
     * already counted.
     */
    private void evaluateJavascriptCounted(WebView view, String script, ValueCallback<String> callback) {
        pendingCount.incrementAndGet();
        view.evaluateJavascript(script, callback);
    }

    /**
     * Resets shared state, then installs observers; the rest of the flow runs from their
     * callbacks. With no WebViews it delivers null and commits right away.
     */
    public void start() {
        logger.log(EventType2.EventCategory.I, "Installing WebView mutation observers...");

        states.clear();
        pendingCount.set(0);

        int count = 0;

        // install mutation observer to all webviews and wait
        for (View view : views) {
            for (WebView webView : HitTester.findAll(view, WebView.class)) {
                count++;
                installObserver(webView, sink);
            }
        }

        // in case there is no webviews ever, return null
        if (count == 0) {
            sink.deliver(null);
            logger.commit();
            logger.log(EventType2.EventCategory.I, "Took a screenshot with " + 0 + " WebViews");
        }
    }

    /**
     * The script attaches a MutationObserver to body that counts attribute, child-list and subtree
     * changes, starting the counter at 0; the selector script later reads and removes both.
     */
    private void installObserver(final WebView view, final ScreenshotSink sink) {
        final FinishCallback finish = createFinishCallback(views, sink);
        String script = "(function() {" +
                "    const body = document.getElementsByTagName('body')[0];" +
                "    const config = { attributes: true, childList: true, subtree: true };" +
                "    const callback = function(mutations) {" +
                "        body._lanviza_mutation_counter++;" +
                "    };" +
                "    const observer = new MutationObserver(callback);" +
                "    observer.observe(body, config);" +
                "    body._lanviza_mutation_counter = 0;" +
                "    body._lanviza_mutation_observer = observer;" +
                "})();";
        evaluateJavascriptCounted(view, script, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String s) {
                // Only the install callback that brings the count to zero starts the visual-state
                // phase.
                if (pendingCount.decrementAndGet() == 0) {
                    finish.onFinished();
                }
            }
        });
    }

    /**
     * Waits for each WebView's next visual state, raising the shared count just before posting
     * each request so that the last matching listener brings it to zero.
     */
    private static class VisualStateScheduler implements FinishCallback {
        final WebViewPainter painter;
        final List views;
        final ScreenshotSink completion;

        public VisualStateScheduler(WebViewPainter painter, List views, ScreenshotSink completion) {
            this.painter = painter;
            this.views = views;
            this.completion = completion;
        }

        @Override
        public void onFinished() {
            int count = 0;

            // wait for the next visual state of every webview
            for (Object view : views) {
                for (WebView webView : HitTester.findAll((View) view, WebView.class)) {
                    count++;
                    painter.pendingCount.incrementAndGet();
                    // The WebView's hash code is the request id; the listener compares it with the
                    // id it is completed with.
                    long requestId = webView.hashCode();
                    VisualStateListener listener = new VisualStateListener(this, webView, requestId);
                    webView.postVisualStateCallback(requestId, listener);
                }
            }

            // in case there is no webviews ever, return null
            if (count == 0) {
                painter.logger.log(EventType2.EventCategory.I, "Took a screenshot with " + 0 + " WebViews");
                completion.deliver(null);
                painter.logger.commit();
            }
        }
    }

    private static class VisualStateListener extends WebView.VisualStateCallback {
        final VisualStateScheduler scheduler;
        final WebView view;
        final long token;

        public VisualStateListener(VisualStateScheduler scheduler, WebView view, long token) {
            this.scheduler = scheduler;
            this.view = view;
            this.token = token;
        }

        /**
         * Every completion refreshes the full-compare snapshot, but only one whose id matches the
         * token lowers the count; the one reaching zero hands the shared drawer to the sink and
         * tracks the WebView once more.
         */
        @Override
        public void onComplete(long requestId) {
            scheduler.painter.trackWebView(view);

            // listen only to and only once, for the requested id
            if (token == requestId && scheduler.painter.pendingCount.decrementAndGet() == 0) {
                scheduler.completion.deliver(scheduler.painter.getDrawer());
                scheduler.painter.trackWebView(view);
            }
        }
    }

    private void trackWebView(WebView view) {
        refreshState(view, false);
    }

    /**
     * The first call per WebView stores the reference snapshot; later calls build a fresh one and
     * invalidate the stored one if they differ, using equals when useDeepCompare is false and
     * matches when it is true. Only the first snapshot is kept, so its recorded layer type is what
     * restore puts back, while each fresh one also switches the WebView to a hardware layer.
     */
    private void refreshState(WebView webView, boolean useDeepCompare) {
        if (!states.containsKey(webView)) {
            states.put(webView, new WebViewSnapshotState(webView));
        } else {
            WebViewSnapshotState state = states.get(webView);

            WebViewSnapshotState current = new WebViewSnapshotState(webView);

            if (!useDeepCompare) {
                if (!state.equals(current)) {
                    state.invalidate();
                }
            } else {
                // light check: only the webview scale and scrollX/scrollY are compared
                if (!state.matches(current)) {
                    state.invalidate();
                }
            }
        }
    }

    /**
     * The drawer is built first; it reads sink, logger and views only when draw runs, so they need
     * only be set before then.
     */
    public WebViewPainter(final Set<String> selectors, List<View> views, ScreenshotSink sink, CaptureCallback logger) {
        this.drawer = createDrawer(selectors);
        this.sink = sink;
        this.logger = logger;
        this.views = views;
    }
}
