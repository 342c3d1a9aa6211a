/*
 * Keeps the ids of views to be masked in screenshots, a count of newly added ids, and a set of
 * quote-escaped strings. hideView gives a view with no id a generated one and records it.
 * shouldMask then masks a view that is recorded by id, tagged with HIDDEN_TAG, an EditText with
 * both the text-class and password bits, or below an ancestor whose id is recorded.
 */
package com.lanviza.modules.capture;

import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.ViewParent;
import android.widget.EditText;

import com.lanviza.util.views.HitTester;

import java.util.HashSet;
import java.util.Set;

// Utility class that keeps track of hidden views
public class HiddenViews {
    /**
     * Counts ids that were new to hiddenIds when added through addHiddenId; adding the same id
     * again leaves it unchanged.
     */
    private int hiddenCount;
    private Set<Integer> hiddenIds;
    private Set<String> escapedTexts;

    /**
     * A view whose tag equals this string is masked by shouldMask without its id being recorded.
     */
    public static final String HIDDEN_TAG = "_tfhidden";

    public HiddenViews() {
        hiddenCount = 0;
        escapedTexts = new HashSet<>();
        hiddenIds = new HashSet<>();
    }

    public boolean hideView(View view) {
        if (view == null) {
            Log.d(com.lanviza.LogTags.TAG, "View is null. Cannot hide null views.");
            return false;
        }

        // Ids are the only key stored, so a view with View.NO_ID gets one before it can be
        // recorded.
        if (view.getId() == View.NO_ID) {
            // generate an id and assign it dynamically
            view.setId(HitTester.generateViewId());
        }

        return addHiddenId(view.getId());
    }

    public boolean isHidden(View view) {
        return hiddenIds.contains(view.getId());
    }

    public boolean shouldMask(View view) {
        if (hiddenIds.contains(view.getId())) {
            return true;
        }

        if (HIDDEN_TAG.equals(view.getTag())) {
            return true;
        }

        if (view instanceof EditText) {
            EditText edit = (EditText) view;
            int type = edit.getInputType();

            // Example: input type 0x81 (text class 0x01 plus password variation 0x80) passes both
            // tests, while a plain text field, 0x01, fails the second.
            boolean edittable = (type & InputType.TYPE_CLASS_TEXT) > 0;
            boolean password = (type & InputType.TYPE_TEXT_VARIATION_PASSWORD) > 0;

            if (edittable && password) {
                return true;
            }
        }

        Set<Object> parents = new HashSet<>(16);
        ViewParent parent = view.getParent();

        while (parent != null) {
            parents.add(parent);

            // Parents that are not Views have no id and are passed over, but the walk continues
            // above them.
            if (parent instanceof View && hiddenIds.contains(((View) parent).getId())) {
                // some of view's parents is hidden
                return true;
            }

            parent = parent.getParent();
            if (parents.contains(parent)) {
                // parent already visited, stop to avoid looping on a cyclic chain
                break;
            }
        }

        return false;
    }

    /**
     * Returns the set itself, not a copy, so a caller that changes it changes what is masked.
     */
    public Set<Integer> getHiddenIds() {
        return hiddenIds;
    }

    public boolean addHiddenId(Integer id) {
        int len = hiddenIds.size();

        hiddenIds.add(id);

        if (hiddenIds.size() != len) {
            hiddenCount++;
            return true;
        }

        return false;
    }

    public void addEscapedText(String text) {
        // Each single quote gains two backslashes, so it's is stored as it\\'s, and repeated texts
        // collapse to one entry.
        escapedTexts.add(text.replace("'", "\\\\'"));
    }

    public Set<String> getEscapedTexts() {
        // make a clone, just in case
        Set<String> set = new HashSet<>();
        for (String text : escapedTexts) {
            set.add(text);
        }

        return set;
    }

    public int getHiddenCount() {
        return hiddenCount;
    }

    public boolean hasNoHiddenIds() {
        return hiddenIds.isEmpty();
    }
}
