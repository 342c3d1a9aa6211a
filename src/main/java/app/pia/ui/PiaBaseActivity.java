/*
 * Base activity that forwards pause, resume and stop to a lifecycle controller supplied by the
 * subclass. On create it registers itself with PiASDK as the running activity and reads a
 * registration response from the launching intent; onDestroy and finishWithResult clear that
 * registration again. Whether the response is present decides, in finishWithResult, which extra
 * carries the result and whether a cancellation yields RESULT_CANCELED.
 */
package app.pia.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;

import androidx.appcompat.app.AppCompatActivity;

import app.core.ItemHolder;
import app.reference.ParcelableResultContract;

import eu.nets.pia.ProcessResult;
import eu.nets.pia.card.RegistrationResponseCapture;
import eu.nets.pia.data.model.PiaResult;
import eu.nets.pia.wallets.PiASDK;
import ui.PiaView;

public abstract class PiaBaseActivity extends AppCompatActivity implements PiaView {

    public ItemHolder handler;
    public RegistrationResponseCapture registrationResponse;

    /**
     * The result is used without a null check on every pause, resume and stop, so it must not be
     * null.
     */
    public abstract PiaLifecycleController getLifecycleController();

    @Override
    public final void onPause() {
        getLifecycleController().pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The controller resumes only after the framework resume, and it receives this activity as
        // its PiaView.
        getLifecycleController().resume(this);
    }

    @Override
    public void onBackPressed() {
        // Back press reports a Cancellation that carries the registration response, which may be
        // null, and then runs the default back handling.
        finishWithResult(new ProcessResult.Cancellation(registrationResponse), new PiaResult(false));
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PiASDK.setCurrentRunningActivity(null);
    }

    @Override
    public void onStop() {
        getLifecycleController().stop();
        super.onStop();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        handler = new ItemHolder();
        PiASDK.setCurrentRunningActivity(this);
        Intent intent = getIntent();


        // This is null when the intent has no extra under the contract key, and that null later
        // selects the result path in finishWithResult.
        registrationResponse = intent.getParcelableExtra(ParcelableResultContract.getKey());
    }

    public void finishWithResult(ProcessResult processResult, PiaResult completeResult) {
        Intent intent = new Intent();
        Pair<Integer, Intent> resolution;
        // With a registration response, the process result goes under the contract key and the
        // code reports RESULT_OK, even for a Cancellation.
        if (registrationResponse != null) {
            intent.putExtra(ParcelableResultContract.getKey(), processResult);
            resolution = Pair.create(RESULT_OK, intent);
        } else {
            // Without a registration response, the completion result is placed under a fixed key.
            // A non-cancelled result returns it with RESULT_OK.
            intent.putExtra("BUNDLE_COMPLETE_RESULT", completeResult);
            // a cancelled flow returns no data
            if (processResult instanceof ProcessResult.Cancellation) {
                resolution = Pair.create(RESULT_CANCELED, null);
            } else {
                resolution = Pair.create(RESULT_OK, intent);
            }
        }

        setResult(resolution.first, resolution.second);
        PiASDK.setCurrentRunningActivity(null);
        finish();
    }

    /**
     * Receives the button choice from PiaBaseFragment.showAlert through PositiveClickListener and
     * NegativeClickListener.
     */
    public interface DialogCallback {
        void onPositive();

        void onNegative();
    }
}
