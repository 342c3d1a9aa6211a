/*
 * Shows Saripaar validation errors on the form views that failed and, when a scroll view is given,
 * scrolls to the error nearest the top. For each error, the first non-blank rule message goes on
 * the view itself if it is a text field or spinner, or into a long toast otherwise, and the
 * keyboard is hidden. Vertical offsets are found by adding each view's top position up the parent
 * chain to the scroll view, and the smallest offset wins.
 */
package com.zalvadex.mobile.android.core.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;

import ui.callbacks.ScrollRunnable;

import com.zalvadex.mobile.android.core.factory.AndroidApplicationDisplayFactory;
import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator;
import com.zalvadex.mobile.android.driver.view.material.Material3InputEditText;
import com.zalvadex.mobile.android.driver.view.material.Material3InputEditTextKt;
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory;
import com.google.android.material.textfield.TextInputEditText;
import com.mobsandgeeks.saripaar.Rule;
import com.mobsandgeeks.saripaar.ValidationError;

import java.util.Iterator;
import java.util.List;

public abstract class ValidatorErrorUtil {

    /**
     * Returns the vertical distance in pixels from top to item by adding getTop of each view on
     * the way up. top must be an ancestor of item, because the recursion stops only on reaching
     * it. For example, an item at 20 inside a card at 300 that is a direct child of top gives 320.
     */
    public static int getOffsetFromAncestor(View item, View top) {
        if (item.getParent() == top) {
            return item.getTop();
        }
        else if (item instanceof TextInputEditText) {
            // A text field inside a TextInputLayout is measured from that layout rather than from
            // itself, so the edit text's own offset within the layout is left out.
            final View textInputLayout = Material3InputEditTextKt.findParentTextInputLayout((TextInputEditText) item);
            int offset = textInputLayout.getTop();
            if (textInputLayout.getParent() == top) {
                return offset;
            }
            return offset + getOffsetFromAncestor((View) textInputLayout.getParent(), top);
        }
        else {
            int offset = item.getTop();
            return offset + getOffsetFromAncestor((View) item.getParent(), top);
        }
    }

    public static void showValidationErrors(final Context context,
                                            @Nullable final ScrollView scrollView,
                                            ApplicationDisplayFactory applicationDisplayFactory,
                                            final List<ValidationError> errors) {
        // -1 means no offset has been recorded yet. After the loop it holds the smallest offset,
        // which belongs to the topmost error view.
        int bestOffset = -1;

        for (final ValidationError error : errors) {
            final View view = error.getView();
            if (scrollView != null) {
                final int distance = ValidatorErrorUtil.getOffsetFromAncestor(view, scrollView);
                if (bestOffset == -1 || bestOffset > distance) {
                    bestOffset = distance;
                }
            }
            final List<Rule> failedRules = error.getFailedRules();
            final StringBuilder message = new StringBuilder();
            final Iterator<Rule> iterator = failedRules.iterator();
            while (iterator.hasNext()) {
                // Only the first rule whose trimmed message is non-empty is shown, and later
                // failed rules are dropped. If every message is blank, the shown message is empty.
                final String errorPart = iterator.next().getMessage(context)
                                                 .trim();
                if (errorPart.length() > 0) {
                    message.append(errorPart);
                    break;
                }
            }

            final String msg = message.toString()
                                      .trim();
            if (view instanceof Material3InputEditText) {
                ((Material3InputEditText) view).setError(msg);
            }
            if (view instanceof EditText) {
                ((EditText) view).setError(msg);
            }
            else if (view instanceof Spinner) {
                // A spinner's selected item view stands in for the field: it gets an empty error
                // and the message as red text. A spinner with no selected view falls back to a
                // toast.
                TextView textView = (TextView) ((Spinner) view).getSelectedView();
                if (textView != null) {
                    textView.setError("");
                    textView.setTextColor(Color.RED);
                    textView.setText(msg);
                }
                else {
                    ((AndroidApplicationDisplayFactory) applicationDisplayFactory).showLongToast(msg);
                }
            }
            else {
                ((AndroidApplicationDisplayFactory) applicationDisplayFactory).showLongToast(msg);
            }

            KeyboardUtils.hideKeyboard(context, view);
        }
        if (scrollView != null && bestOffset != -1) {
            // Scrolling is posted to run 100 ms later instead of running now, and it happens once
            // for all errors.
            scrollView.postDelayed(new ScrollRunnable(scrollView, bestOffset, 0), 100);
        }
    }

    public static void showValidationErrorsWithoutScroll(final Context context,
            AndroidSystemServiceLocator androidSystemServiceLocator,
                                                         final List<ValidationError> errors) {
        // Passing no scroll view skips offset measuring and scrolling, while messages are shown
        // the same way.
        showValidationErrors(context, null, androidSystemServiceLocator.applicationDisplayFactory, errors);
    }
}
