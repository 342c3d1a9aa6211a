package com.lanviza.modules.capture;

import android.util.Log;
import android.view.View;

import com.lanviza.util.views.HitTester;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

//
// this is a workaround for generating good screenshots for RecyclerView
// RecyclerView implements a smart layout process that does hide (elimiinate) most UI elements on screen
// this tricks our screenshot process because canvas.draw() does not "draw" the canvas properly
// the following workaround forces RecyclerView (and its children) to forcefully relayout (defeating RecyclerView internals)
//
public class RecyclerViewFixer implements ChargeEndButtonListener {

    /**
     * Hash codes of views already patched, so each view is patched at most once per fixer.
     */
    private Set<Integer> patchedViews;

    public RecyclerViewFixer() {
        patchedViews = new HashSet<>();
    }

    @Override
    public void prepare(View base, CaptureOptions capture) {
        // The whole pass is skipped unless the capture options enable the fix.
        if (capture.isRecyclerViewFixEnabled()) {
            try {
                Class recyclerViewClass = HitTester.getRecyclerViewClass();

                if (recyclerViewClass != null) {
                    List<View> views = HitTester.findViewsByClass(base, recyclerViewClass);

                    for (View view : views) {
                        if (!patchedViews.contains(view.hashCode())) {
                            patchedViews.add(view.hashCode());

                            Log.d(com.lanviza.LogTags.TAG, "Applying compatibility fix for RecyclerView: " + view.toString());

                            // Marks the view for layout now; the posted task runs later, on the
                            // view's own message queue.
                            view.forceLayout();
                            view.post(new ForceLayoutTask(view));
                        }
                    }
                }
            } catch (Throwable t) {
            }
        }
    }
}
