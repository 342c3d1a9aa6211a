/*
 * Shows a full-screen progress dialog with a tinted spinner, consumes the back key, and defers
 * dismissal until the fragment is resumed. dismiss either acts at once when the fragment is
 * resumed or sets dismissPending; onResume then completes a pending dismissal through the parent's
 * dismiss. A dismiss requested while the fragment is paused or stopped therefore takes effect on
 * the next resume.
 */
package app.ui.progress;

import android.app.Dialog;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.zalvadex.mobile.android.cez.driver.R;

import eu.nets.pia.ui.themes.PiaTheme;

public class ProgressDialogCompatFragment extends DialogFragment {
    /**
     * Set by dismiss when the fragment is not resumed, and read by onResume.
     */
    public boolean dismissPending = false;

    @Override
    public final void dismiss() {
        if (isResumed()) {
            super.dismiss();
        } else {
            dismissPending = true;
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);

        final Window window = dialog.getWindow();

        // Hide title from dialog
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Set the layout to use
        dialog.setContentView(R.layout.pia_custom_dialog_progress);

        // The spinner is looked up only after setContentView, since the layout's views exist in
        // the window only from then on.
        final ProgressBar spinner = (ProgressBar) window.findViewById(R.id.progress_indicator_pb);

        dialog.setOnKeyListener(new ProgressDialogCompatBackKeyListener());

        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getActivity(), R.color.pia_spinner_background_color)));
        spinner.getIndeterminateDrawable().setColorFilter(PiaTheme.getUiTheme(getActivity()).getToolbarColor(), PorterDuff.Mode.SRC_IN);

        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        final WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);

        return dialog;
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (dismissPending) {
            // Calls the parent's dismiss directly, skipping this class's override, so the resumed
            // check is not repeated.
            super.dismiss();
        }
    }
}
