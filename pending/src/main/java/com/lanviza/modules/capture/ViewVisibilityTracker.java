/*
 * Snapshots a view's placement at construction and later reports whether it is still in the same
 * spot. The constructor stores its window and screen bounds and the hash codes of its parent
 * chain; checkStillValid compares current window bounds, the parent chain and the visible area
 * against that snapshot. A false result latches, because the next call returns false at once.
 * offsetBounds shifts only the screen-bounds copy, and only when the given window is the one
 * holding the view.
 */
package com.lanviza.modules.capture;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewParent;
import android.view.Window;

import com.lanviza.util.window.WindowResolver;
import com.lanviza.util.view.HitTester;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewVisibilityTracker, tracks whether a view stays in place:
 * - its bounds
 * - its chain of parents
 * - its visible area
 */
class ViewVisibilityTracker {
    final View view;
    /**
     * Ordered from the direct parent up to the root; an empty list means the view had no parent
     * when tracked.
     */
    final List<Integer> parentHashes = new ArrayList<Integer>();
    final Rect originalBounds;
    /**
     * adjustedBounds starts as screen bounds and changes only through offsetBounds;
     * checkStillValid compares against originalBounds, which holds window bounds.
     */
    final Rect adjustedBounds;

    boolean stillVisible = true;

    public boolean isVisibleOnScreen() {
        return HitTester.isShown(view) && view.getLocalVisibleRect(new Rect());
    }

    /**
     * Both edges move by the same amount, so size is kept: (10, 20, 110, 70) with dx 5 and dy -10
     * becomes (15, 10, 115, 60).
     */
    public void offsetBounds(Window window, int dx, int dy) {
        if (window != null && window == WindowResolver.resolve(view.getRootView(), true)) {
            adjustedBounds.left += dx;
            adjustedBounds.right += dx;
            adjustedBounds.top += dy;
            adjustedBounds.bottom += dy;
        }
    }

    public ViewVisibilityTracker(View view) {
        adjustedBounds = HitTester.getScreenBounds(view);
        originalBounds = HitTester.getWindowBounds(view);
        this.view = view;
        ViewParent parent = view.getParent();
        while (parent != null) {
            parentHashes.add(parent.hashCode());
            parent = parent.getParent();
        }
    }

    public String describe() {
        return HitTester.describeView(view) + " - visible: " + view.getLocalVisibleRect(new Rect()) + " - " + HitTester.getDisplayFrame(view).toString();
    }

    public boolean checkStillValid() {
        if (!stillVisible) {
            return false;
        }

        Rect currentScreenRect = HitTester.getWindowBounds(view);
        Rect currentVisibleRect = HitTester.getVisibleBounds(view);

        stillVisible = stillVisible && originalBounds.equals(currentScreenRect);

        ViewParent parent = view.getParent();

        // A view that had parents when tracked but is now detached counts as moved.
        if (parent == null && parentHashes.size() > 0) {
            stillVisible = false;
        } else {
            int index = 0;

            while (parent != null) {
                // A current chain longer than the recorded one fails on the index bound; a shorter
                // chain whose entries all match passes, because the loop stops at the first null
                // parent.
                stillVisible = stillVisible && index < parentHashes.size() && parentHashes.get(index) == parent.hashCode();
                if (!stillVisible) {
                    // no point iterating more collecting data
                    break;
                }
                parent = parent.getParent();
                index++;
            }
        }

        // an empty visible area counts as a change
        if (currentVisibleRect.height() == 0 || currentVisibleRect.width() == 0) {
            stillVisible = false;
        }

        // a view that is not shown is not reported as changed
        return stillVisible = stillVisible || !HitTester.isShown(view);
    }
}
