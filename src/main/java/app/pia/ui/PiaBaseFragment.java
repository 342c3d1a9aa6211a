/*
 * Base fragment that resumes and stops a lifecycle controller supplied by the subclass. It also
 * offers showAlert, which builds an AlertDialog that cannot be cancelled, with buttons wired to
 * the positive and negative listeners that feed a DialogCallback. When the interface configuration
 * has a label font, the title, message and both buttons get that typeface after the dialog is
 * shown.
 */
package app.pia.ui;

import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import eu.nets.pia.PiaInterfaceConfiguration;
import ui.PiaView;

public abstract class PiaBaseFragment extends Fragment implements PiaView {

    public abstract PiaLifecycleController getLifecycleController();

    @Override
    public void onResume() {
        super.onResume();
        // The controller resumes after the framework resume and receives this fragment as its
        // PiaView.
        getLifecycleController().resume(this);
    }

    @Override
    public final void onStop() {
        super.onStop();
        getLifecycleController().stop();
    }

    /**
     * A null title leaves the title out, and a null negative leaves out the second button. Any
     * exception thrown while building, showing or styling the alert is swallowed, so the alert may
     * fail to appear without any sign.
     */
    public final void showAlert(String title, String message, String positive, @Nullable String
            negative, @Nullable PiaBaseActivity.DialogCallback dialogCallback) {
        try {
            AlertDialog.Builder usageTimeoutAlertBuilder = new AlertDialog.Builder(getActivity());
            if (title != null) usageTimeoutAlertBuilder.setTitle(title);
            usageTimeoutAlertBuilder.setMessage(message);
            // Back presses and outside taps cannot close the alert, so only a button click closes
            // it, and each button cancels the dialog through its listener.
            usageTimeoutAlertBuilder.setCancelable(false);

            usageTimeoutAlertBuilder.setPositiveButton(positive, new PositiveClickListener(dialogCallback));

            if (negative != null) {
                usageTimeoutAlertBuilder.setNegativeButton(negative, new NegativeClickListener(dialogCallback));
            }

            AlertDialog usageTimeoutAlert = usageTimeoutAlertBuilder.create();
            usageTimeoutAlert.show();

            // The views are looked up in the window of the dialog that is already shown. button1
            // is the positive button and button2 is the negative one.
            if (usageTimeoutAlert.getWindow() != null && PiaInterfaceConfiguration.getInstance
                    ().getLabelFont() != null) {
                ((TextView) usageTimeoutAlert.getWindow().findViewById(android.R.id.title)).setTypeface(PiaInterfaceConfiguration.getInstance().getLabelFont());
                ((TextView) usageTimeoutAlert.getWindow().findViewById(android.R.id.message)).setTypeface(PiaInterfaceConfiguration.getInstance().getLabelFont());

                ((Button) usageTimeoutAlert.getWindow().findViewById(android.R.id.button1)).setTypeface(PiaInterfaceConfiguration.getInstance().getLabelFont());
                ((Button) usageTimeoutAlert.getWindow().findViewById(android.R.id.button2)).setTypeface(PiaInterfaceConfiguration.getInstance().getLabelFont());
            }
        } catch (Exception e) {
        }
    }


}
