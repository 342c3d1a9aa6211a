/*
 * Adjusts a bottom sheet when its dialog is shown, with target typed by variant. For variant 0
 * target is a BottomSheetBehavior, which is expanded, set to skip the collapsed state and made
 * hideable. For any other variant target is the BottomSheetDialog, whose sheet view is made
 * undraggable, stretched to full height and expanded. The DialogInterface passed to onShow is not
 * read.
 */
package tormevik;

import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zalvadex.mobile.android.cez.driver.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class BottomSheetShowListener implements DialogInterface.OnShowListener {
    public final int variant;
    public final Object target;

    public BottomSheetShowListener(Object target, int variant) {
        this.variant = variant;
        this.target = target;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        if (variant == 0) {
            // A null behavior turns all three calls into no-ops.
            BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) target;
            if (bottomSheetBehavior != null) {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
            if (bottomSheetBehavior != null) {
                bottomSheetBehavior.setSkipCollapsed(true);
            }
            if (bottomSheetBehavior != null) {
                bottomSheetBehavior.setHideable(true);
                return;
            }
            return;
        }
        BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) target;
        // Looked up by the Material library's sheet container id; if it is missing, every later
        // step is skipped.
        FrameLayout frameLayout = (FrameLayout) bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
        ViewGroup.LayoutParams layoutParams = frameLayout != null ? frameLayout.getLayoutParams() : null;
        BottomSheetBehavior behavior = frameLayout != null ? BottomSheetBehavior.from(frameLayout) : null;
        if (behavior != null) {
            behavior.setDraggable(false);
        }
        if (layoutParams != null) {
            // The sheet fills its parent's height.
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        if (frameLayout != null) {
            // Setting the layout params back is what applies the changed height to the view.
            frameLayout.setLayoutParams(layoutParams);
        }
        if (behavior != null) {
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }
}
