package com.lanviza.modules.sensors.scheduledSensors;

import android.view.View;

import com.lanviza.events.Event;
import com.lanviza.util.window.WindowResolver;
import com.lanviza.util.ui.ViewNode;
import com.lanviza.util.ui.HitTester;
import com.lanviza.modules.capture.HiddenViews;
import com.lanviza.queue.EventQueue;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Queues the view tree whenever its string form differs from the last tree sent.
 */
public class ViewTreeSensor extends ScheduledSensor {
    private int sequence = 0;
    private ViewNode lastViewTree = null;

    public ViewTreeSensor(EventQueue queue) {
        super(queue);
    }

    /**
     * True only for a non-null tree that either has no predecessor or differs from it in toString.
     * A null current tree never counts as a change.
     */
    private boolean isTreeChanged(ViewNode tree, ViewNode lastViewTree) {
        boolean result = false;
        if (tree != null || lastViewTree != null) {
            if (tree != null) {
                if (lastViewTree != null) {
                    String currentTree = tree.toString();
                    if (!lastViewTree.toString().equals(currentTree)) {
                        result = true;
                    }
                } else {
                    result = true;
                }
            }
        }

        return result;
    }

    @Override
    public void collect() {
        View[] views = WindowResolver.getRootViews();
        if (views == null || views.length == 0) return;

        List<View> viewList = HitTester.toViewList(views);


        int maxDepth = HitTester.getMaxDepth(viewList);
        int maxClickedViews = HitTester.getMaxClickedViews(viewList);

        // Trees with zero depth or no clicked views are neither sent nor remembered.
        if (maxClickedViews > 0 && maxDepth > 0) {
            ViewNode viewNode = HitTester.buildViewTree(viewList, new HiddenViews(), maxClickedViews, maxDepth, new HashSet<>());
            if (!isTreeChanged(viewNode, this.lastViewTree)) return ;
            this.lastViewTree = viewNode;

            Map<String, Object> map = new HashMap<>(2);
            // The sequence starts at 0 and only advances for trees that are actually sent.
            map.put("seq", sequence++);
            map.put("viewNode", viewNode);
            Event event = new Event(23, map);
            getQueue().add(event);
        }
    }

}
