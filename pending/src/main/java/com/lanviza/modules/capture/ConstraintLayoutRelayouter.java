/*
 * Forces ConstraintLayout subtrees to lay out again before a capture when the options ask for it.
 * The constructor resolves the class and its public requestLayout method once, after a probe read;
 * if any step throws, the fields it had not yet reached stay null. relayout then calls
 * requestLayout by reflection on each ConstraintLayout that HitTester.findAll returns for the
 * given view.
 */
package com.lanviza.modules.capture;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.SharedValues;

import com.lanviza.util.view.HitTester;

import java.lang.reflect.Method;
import java.util.List;

public class ConstraintLayoutRelayouter implements ChargeEndButtonListener {
    /**
     * relayout checks both fields, so a null in either makes it do nothing.
     */
    private Class viewClass = null;
    private Method requestLayoutMethod = null;

    public ConstraintLayoutRelayouter() {
        try {
            // fails when the ConstraintLayout in use does not have this field
            SharedValues sharedValues = ConstraintLayout.p;
            viewClass = ConstraintLayout.class;
            requestLayoutMethod = ConstraintLayout.class.getMethod("requestLayout");
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void relayout(View view, CaptureOptions options) {
        if (options.needsRelayout() && null != viewClass && null != requestLayoutMethod) {
            List<View> views = HitTester.findAll(view, viewClass);

            for (View foundView : views) {
                invokeRequestLayout(foundView);
            }
        }
    }

    /**
     * Failures on one view, including exceptions thrown inside requestLayout and wrapped by
     * invoke, are swallowed, so the remaining views still get their call.
     */
    private void invokeRequestLayout(View view) {
        try {
            requestLayoutMethod.invoke(view);
        } catch (Throwable ignored) {
        }
    }
}
